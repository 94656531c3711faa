/*
 * Main screen that plays a looping chant with a matching Krishna animation for the normal, bless
 * or dance mode, plus a talk mode that relies on the background AudioRecorderThread. Each mode
 * button toggles through its tag. Selecting a mode resets the other buttons' tags and images and
 * stops the other loops. The normal, bless and dance buttons also stop any capture and remove
 * pending messages 0, 1 and 2 from soundHandler. Sound_Click reads the mode flags and sets
 * soundOn; the other click methods read soundOn before creating a loop. The recorder thread is
 * created and started once in onCreate and reports through soundHandler.
 */
package com.cyvano.apps.dance.krishna;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.c_2;

@SuppressLint("NewApi")
public class MainActivity extends Activity implements View.OnClickListener 
{
	
	Button danceButton;
	Button blessButton;
	Button normalButton;
	Button talkButton;
	ImageView krishnaView;
	ImageView bellView;
	Button popupButton;
	MediaPlayer normalPlayer;
	MediaPlayer extraPlayer;
	MediaPlayer dancePlayer;
	MediaPlayer blessPlayer;
	MediaPlayer shankhPlayer;
	Display display;
	int screenWidth;
	int screenHeight;
	Handler handler;
	Runnable updateTask = new ResetBackgroundRunnable(this);
	/**
	 * Every mode click sets exactly one of these flags, and deselecting a mode clears its flag.
	 * Sound_Click reads them to decide which loop to recreate when sound is switched back on.
	 */
	Boolean normalMode = false, blessMode = false, danceMode = false, talkMode = false;
	Boolean soundOn = true;
	Boolean pendingFlag = false;
	private MediaRecorder recorder = null;
	private int recordState = 0;  
	private int[] audioSources = new int[] {
			MediaRecorder.AudioSource.VOICE_UPLINK,
			MediaRecorder.AudioSource.MIC,
	};
	private String[] fileExtensions = new String[] {
			".3gp",
	};
	int wrongCounter = 0;

	int index = -1;
	float volume = 1.0f;
	/**
	 * Receives the recorder thread's messages. Leaving talk mode removes its pending messages 0, 1
	 * and 2, so a result that is still queued is not handled afterwards.
	 */
	Handler soundHandler = new MainActivityHandler(this);
	AudioManager audioManager = null;

	/**
	 * When this is nonzero, mode clicks keep the Krishna image's current background and only
	 * restart its animation.
	 */
	int state = 0;
	AudioRecorderThread recordThread = null;
	PcmPlayerThread playerThread = null;
	
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
    	try
    	{
	        super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_main);

			final AdView adView = (AdView) findViewById(R.id.adView1);
			final b_2 request = new c_2().a();
			adView.a(request);

			display = getWindowManager().getDefaultDisplay();
			screenHeight = display.getHeight();
			screenWidth = display.getWidth();
			krishnaView = (ImageView)findViewById(R.id.imageView_maa);
			krishnaView.setBackgroundResource(R.drawable.normal_animation);
			bellView = (ImageView)findViewById(R.id.imageViewbell);
			danceButton = (Button) findViewById(R.id.button_dance);
			blessButton = (Button) findViewById(R.id.button_bless);
			normalButton = (Button) findViewById(R.id.button_normal);
			talkButton = (Button) findViewById(R.id.button_talk);
			popupButton = (Button) findViewById(R.id.imageView_popup);
			bellView.setOnClickListener(this);
			((AnimationDrawable)krishnaView.getBackground()).start();
			// The screen opens in normal mode with its loop already playing, matching normalMode
			// and the "normal" tag set below. Because of that tag, the first tap on the normal
			// button goes to the deselect branch.
			normalPlayer = MediaPlayer.create(getApplicationContext(), R.raw.maha);
			normalPlayer.start();
			normalPlayer.setLooping(true);
			normalMode = true;
			handler = new Handler();
			bellView.bringToFront();
			normalButton.setTag("normal");
			normalButton.setBackgroundResource(R.drawable.normal_hover);
			// Built with soundHandler, so its messages arrive there. The thread does nothing until
			// startCapture sets its flags.
			recordThread = new AudioRecorderThread(soundHandler);
			recordThread.start();	
    	}
    	catch(Exception e)
    	{
    		String message = e.toString();
    	}
			
    }
	@SuppressWarnings("deprecation")
	public void Sound_Click(View bview)
	{
		if (popupButton.getVisibility() == View.VISIBLE) 
		{
			popupButton.setVisibility(View.GONE);
		}
		// The tag "On" means sound is currently on, so this tap turns it off and stops every
		// player, including the conch.
		String Tag = bview.getTag().toString();
		if(Tag.equalsIgnoreCase("On"))
		{
			soundOn = false;
			bview.setBackgroundResource(R.drawable.sound_off);
			bview.setTag("Off");
			if (blessPlayer!=null) 
			{
				blessPlayer.stop();
			}
			if(dancePlayer!=null)
			{
				dancePlayer.stop();
			}
			if(extraPlayer!=null)
			{
				extraPlayer.stop();
			}
			if (shankhPlayer!=null) 
			{ 
				shankhPlayer.stop();
			}
			if (normalPlayer!=null) 
			{
				normalPlayer.stop();
			}		
		}
		else
		{
			soundOn = true;
			bview.setBackgroundResource(R.drawable.sound_on);
			bview.setTag("On");
			// Turning sound back on creates a new looping player for whichever of normal, bless or
			// dance is selected, because a stopped MediaPlayer cannot simply be started again.
			if (!talkMode) 
			{
				if (normalMode) 
				{
					normalPlayer = MediaPlayer.create(getApplicationContext(), R.raw.maha);
					normalPlayer.start();
					normalPlayer.setLooping(true);
				}
				if(blessMode)
				{
					blessPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bless);
					blessPlayer.start();
					blessPlayer.setLooping(true);
				}
				if(danceMode)
				{
					dancePlayer = MediaPlayer.create(getApplicationContext(), R.raw.dancing);
					dancePlayer.start();
					dancePlayer.setLooping(true);
				}
			}
			else 
			{
				// In talk mode, turning sound on instead stops the capture, removes the pending
				// recorder messages and stops all players.
				if (recordThread != null && recordThread.isAlive()) 
				{
					recordThread.stopCapture();
					soundHandler.removeMessages(0);
					soundHandler.removeMessages(2);
					soundHandler.removeMessages(1);
					if (blessPlayer!=null) 
					{
						blessPlayer.stop();
					}
					if(dancePlayer!=null)
					{
						dancePlayer.stop();
					}
					if(extraPlayer!=null)
					{
						extraPlayer.stop();
					}
					if (shankhPlayer!=null) 
					{ 
						shankhPlayer.stop();
					}
					if (normalPlayer!=null) 
					{
						normalPlayer.stop();
					}
				}
			}

		}
	}
	public void bless_click(View bview)
	{
		if (recordThread != null && recordThread.isAlive()) 
		{
			recordThread.stopCapture();
			soundHandler.removeMessages(0);
			soundHandler.removeMessages(2);
			soundHandler.removeMessages(1);
		}
		popupButton.setVisibility(View.GONE);
		danceMode = false;
		blessMode = true;
		normalMode = false;
		talkMode = false;
		if (normalPlayer!=null) 
		{
			normalPlayer.stop();
		}
		if(dancePlayer!=null)
		{
			dancePlayer.stop();
		}
		if(extraPlayer!=null)
		{
			extraPlayer.stop();
		}

		// The tag is read before the other buttons are reset. "not_bless" means this button was
		// unselected, so the tap selects it; any other tag deselects it.
		String tag = bview.getTag().toString();
		danceButton.setTag("not_dance");
		talkButton.setTag("not_talk");
		normalButton.setTag("not_normal");
		danceButton.setBackgroundResource(R.drawable.dance);
		normalButton.setBackgroundResource(R.drawable.normal);
		talkButton.setBackgroundResource(R.drawable.talk);
		if(tag.equalsIgnoreCase("not_bless"))
		{
			bview.setTag("bless");
			bview.setBackgroundResource(R.drawable.bless_hover);
			if (state == 0) 
			{
				krishnaView.setBackgroundResource(R.drawable.bless_animation);	
			}
			((AnimationDrawable)krishnaView.getBackground()).start();

			if (soundOn) 
			{
				// A player that is still playing is kept. One that was stopped is released and
				// created again, because a stopped MediaPlayer must be prepared again before it
				// can start.
				if (blessPlayer == null) 
				{
					blessPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bless);
					blessPlayer.start();
					blessPlayer.setLooping(true);
				}
				else
				{
					if (!blessPlayer.isPlaying()) 
					{
						blessPlayer.release();
						blessPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bless);
						blessPlayer.start();
						blessPlayer.setLooping(true);
					}
				}				
			}
		}
		else
		{	
			// Deselecting shows the still image krishna1 when state is 0 and clears blessMode, so
			// no mode flag is left set.
			if (state == 0) 
			{
				krishnaView.setBackgroundResource(R.drawable.krishna1);	
			}
			if (blessPlayer != null)
			{
				blessPlayer.stop();
			}
			blessMode = false;
			bview.setTag("not_bless");
			bview.setBackgroundResource(R.drawable.bless);	
		}

	}
	public void dance_click(View bview)
	{
		popupButton.setVisibility(View.GONE);
		if (recordThread != null && recordThread.isAlive()) 
		{
			recordThread.stopCapture();
			soundHandler.removeMessages(0);
			soundHandler.removeMessages(2);
			soundHandler.removeMessages(1);
		}
		danceMode = true;
		blessMode = false;
		normalMode = false;
		talkMode = false;
		pendingFlag = false;
		if (blessPlayer!=null) 
		{
			blessPlayer.stop();
		}
		if(normalPlayer!=null)
		{
			normalPlayer.stop();
		}
		if(extraPlayer!=null)
		{
			extraPlayer.stop();
		}

		String tag = bview.getTag().toString();
		blessButton.setTag("not_bless");
		talkButton.setTag("not_talk");
		normalButton.setTag("not_normal");
		blessButton.setBackgroundResource(R.drawable.bless);
		normalButton.setBackgroundResource(R.drawable.normal);
		talkButton.setBackgroundResource(R.drawable.talk);
		// The selected tag for dance is "dancing", and any tag other than "not_dance" deselects.
		// The player is reused or recreated by the same rule as in bless_click.
		if(tag.equalsIgnoreCase("not_dance"))
		{
			bview.setTag("dancing");
			bview.setBackgroundResource(R.drawable.dance_hover);
			if (state == 0) 
			{
				krishnaView.setBackgroundResource(R.drawable.dance_animation);	
			}
			((AnimationDrawable)krishnaView.getBackground()).start();
			if (soundOn) 
			{
				if (dancePlayer == null) 
				{
					dancePlayer = MediaPlayer.create(getApplicationContext(), R.raw.dancing);
					dancePlayer.start();
					dancePlayer.setLooping(true);
				}
				else
				{
					if (!dancePlayer.isPlaying()) 
					{
						dancePlayer.release();
						dancePlayer = MediaPlayer.create(getApplicationContext(), R.raw.dancing);
						dancePlayer.start();
						dancePlayer.setLooping(true);
					}
				}
			}			
		}
		else
		{
			if (state == 0) 
			{
				krishnaView.setBackgroundResource(R.drawable.krishna1);	
			}
			if (dancePlayer != null)
			{
				dancePlayer.stop();
			}
			danceMode = false;
			bview.setTag("not_dance");
			bview.setBackgroundResource(R.drawable.dance);				
		}
	}
	public void normal_click(View bview)
	{		
		
		if (recordThread != null && recordThread.isAlive()) 
		{
			recordThread.stopCapture();
			soundHandler.removeMessages(0);
			soundHandler.removeMessages(2);
			soundHandler.removeMessages(1);
		}
		popupButton.setVisibility(View.GONE);
		danceMode = false;
		blessMode = false;
		normalMode = true;
		talkMode = false;
		if (blessPlayer!=null) 
		{
			blessPlayer.stop();
		}
		if(dancePlayer!=null)
		{
			dancePlayer.stop();
		}
		if(extraPlayer!=null)
		{
			extraPlayer.stop();
		}
		String tag = bview.getTag().toString();
		blessButton.setTag("not_bless");
		danceButton.setTag("not_dance");
		talkButton.setTag("not_talk");
		danceButton.setBackgroundResource(R.drawable.dance);
		talkButton.setBackgroundResource(R.drawable.talk);
		blessButton.setBackgroundResource(R.drawable.bless);
		if(tag.equalsIgnoreCase("not_normal"))
		{
			bview.setTag("normal");
			bview.setBackgroundResource(R.drawable.normal_hover);
			if (state == 0) 
			{
				krishnaView.setBackgroundResource(R.drawable.normal_animation);	
			}
			((AnimationDrawable)krishnaView.getBackground()).start();
			if (soundOn) 
			{
				if (normalPlayer == null) 
				{
					normalPlayer = MediaPlayer.create(getApplicationContext(), R.raw.maha);
					normalPlayer.start();
					normalPlayer.setLooping(true);
				}
				else
				{
					if (!normalPlayer.isPlaying()) 
					{
						normalPlayer.release();
						normalPlayer = MediaPlayer.create(getApplicationContext(), R.raw.maha);
						normalPlayer.start();
						normalPlayer.setLooping(true);
					}
				}
			}
		}
		else
		{
			if (state == 0) 
			{
				krishnaView.setBackgroundResource(R.drawable.krishna1);	
			}
			normalPlayer.stop();
			normalMode = false;
			bview.setTag("not_normal");
			bview.setBackgroundResource(R.drawable.normal);	
		}
	}
	/**
	 * Unlike the normal, bless and dance buttons, this does not stop extraPlayer, and it stops
	 * capture only when talk mode is being deselected.
	 */
	public void talk_click(View bview)
	{

		popupButton.setVisibility(View.GONE);
		danceMode = false;
		blessMode = false;
		normalMode = false; 
		pendingFlag = false;
		talkMode = true;
		
		if (blessPlayer!=null) 
		{
			blessPlayer.stop();
		}
		if(dancePlayer!=null)
		{
			dancePlayer.stop();
		}
		if(normalPlayer!=null)
		{
			normalPlayer.stop();
		}

		String tag = bview.getTag().toString();
		danceButton.setTag("not_dance");
		blessButton.setTag("not_bless");
		normalButton.setTag("not_normal");
		danceButton.setBackgroundResource(R.drawable.dance);
		normalButton.setBackgroundResource(R.drawable.normal);
		blessButton.setBackgroundResource(R.drawable.bless);
		if(tag.equalsIgnoreCase("not_talk"))
		{
			// The thread is normally already alive from onCreate and is started here only if it is
			// not.
			if (!recordThread.isAlive()) 
			{
				recordThread.start();
			}
			// Selecting talk posts message 0 to soundHandler and shows popupButton; this method
			// does not call startCapture itself.
			soundHandler.sendEmptyMessage(0);
			bview.setTag("talk");
			bview.setBackgroundResource(R.drawable.talk_hover);
			popupButton.setVisibility(View.VISIBLE);

		}
		else
		{
			popupButton.setVisibility(View.GONE);
			bview.setTag("not_talk");
			bview.setBackgroundResource(R.drawable.talk);	
			if (recordThread != null && recordThread.isAlive()) 
			{
				recordThread.stopCapture();
				soundHandler.removeMessages(0);
				soundHandler.removeMessages(2);
				soundHandler.removeMessages(1);
			}
		}		
	}
	@Override
	public void onBackPressed() 
	{
		// Stops the looping players and any capture, then opens FirstPage and finishes. The conch
		// player is not stopped here.
		super.onBackPressed();
		if (normalPlayer!=null) 
		{
			normalPlayer.stop();
		}
		if(dancePlayer!=null)
		{
			dancePlayer.stop();
		}
		if(extraPlayer!=null)
		{
			extraPlayer.stop();
		}
		if(blessPlayer!=null)
		{
			blessPlayer.stop();
		}
		if (recordThread.isAlive()) 
		{
			recordThread.stopCapture();
			soundHandler.removeMessages(0);
			soundHandler.removeMessages(2);
			soundHandler.removeMessages(1);
		}
		Intent I = new Intent(this.getApplicationContext(),FirstPage.class);
		startActivity(I);
		finish();
	}
	
	/**
	 * Bell tap: the "not_Shank" tag plays the conch sound once while sound is on, and any other
	 * tag stops it. The tag ends as "shankh" because the "Move" value is overwritten immediately.
	 */
	@Override
	public void onClick(View view) 
	{
		String Tag = view.getTag().toString();
		if(Tag.equalsIgnoreCase("not_Shank"))
		{
			shankhPlayer = MediaPlayer.create(getApplicationContext(), R.raw.shankh);
			if (soundOn) 
			{
				shankhPlayer.start();
			}
			view.setTag("Move");
			// ShankhCompletionListener's onCompletion is empty, so the tag stays "shankh" after
			// the conch ends and the next tap runs the stop branch.
			shankhPlayer.setOnCompletionListener(new ShankhCompletionListener(this));
			view.setTag("shankh");
		}
		else
		{
			shankhPlayer.stop();
			view.setTag("not_Shank");
		}
	}
}

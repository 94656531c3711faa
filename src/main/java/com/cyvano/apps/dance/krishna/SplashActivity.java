package com.cyvano.apps.dance.krishna;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Splash screen. A separate thread does the waiting so the UI thread stays free.
 */
public class SplashActivity extends Activity {
	SplashTimerThread splashTimerThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_splash);            

			// Wait briefly, then open the first page
			splashTimerThread = new SplashTimerThread(this);
			splashTimerThread.start();
		}
		catch(Exception e)
		{

			String message = e.toString();
		}
	}

	// Leaving the splash screen (Back) ends the wait, so the first page does not open afterwards.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		splashTimerThread.interrupt();
	}
}

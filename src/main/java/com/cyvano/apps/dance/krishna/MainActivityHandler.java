package com.cyvano.apps.dance.krishna;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MainActivityHandler extends Handler
{
    final MainActivity activity;
    
    MainActivityHandler(MainActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        try {
            // Code 0 restarts recording; code 1 plays the audio passed in the message.
            switch (msg.what) {
            case 0:
            	// The background changes only in animation state 0.
            	if (activity.animationState == 0)  
        			activity.krishnaView.setBackgroundResource(R.drawable.krishna1);
            	if (activity.recordThread != null && !activity.recordThread.isRecording())
            		activity.recordThread.startRecording();
                break;
            case 1:
            	if (activity.animationState == 0)  
        			activity.krishnaView.setBackgroundResource(R.drawable.talk_animation);
                ((AnimationDrawable) activity.krishnaView.getBackground()).start();
                // Each message builds a new player thread.
                activity.playThread = new PcmPlayerThread(activity.soundHandler);
                // A missing "size" reads as 0 and a missing "array" as null.
                int size = msg.getData().getInt("size");
                byte b[] = msg.getData().getByteArray("array");
                activity.playThread.setAudio(size, b);
                activity.playThread.start();
                break;
            }
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), "Error in Thread=" + e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Handles two codes for MainActivity. Code 0 sets the krishna1 background and starts recordThread
 * capture if that thread exists and is not active. Code 1 starts the talk animation and hands the
 * message's bytes to a new PcmPlayerThread. Any exception is shown as a long toast.
 */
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
            switch (msg.what) {
            case 0:
            	if (activity.state == 0)  
        			activity.krishnaView.setBackgroundResource(R.drawable.krishna1);
            	if (activity.recordThread != null && !activity.recordThread.isActive())
            		activity.recordThread.startCapture();
                break;
            case 1:
            	if (activity.state == 0)  
        			activity.krishnaView.setBackgroundResource(R.drawable.talk_animation);
                ((AnimationDrawable) activity.krishnaView.getBackground()).start();
                activity.playerThread = new PcmPlayerThread(activity.soundHandler);
                // The sender must put an int under size and a byte array under array in the
                // message bundle; a missing size reads as 0.
                int size = msg.getData().getInt("size");
                byte[] data = msg.getData().getByteArray("array");
                activity.playerThread.setAudio(size, data);
                activity.playerThread.start();
                break;
            }
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), "Error in Thread=" + e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}

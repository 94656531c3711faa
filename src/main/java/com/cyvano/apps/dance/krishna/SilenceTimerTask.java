/*
 * Timer task run 650 ms after the input level drops. It clears speechActive and capturing to end
 * the capture loop, and clears stopRequested so run sends the recorded audio as message 1.
 */
package com.cyvano.apps.dance.krishna;

import java.util.TimerTask;

final class SilenceTimerTask extends TimerTask 
{
    final AudioRecorderThread recorderThread;

    SilenceTimerTask(AudioRecorderThread recorderThread) 
    {
        this.recorderThread = recorderThread;
    }

    @Override
    public final void run() 
    {
        recorderThread.speechActive = false;
        recorderThread.capturing = false;
        recorderThread.stopRequested = false;
    }
}

/*
 * Completion callback for the conch player. Its body is empty, so the sound finishing changes no
 * state in MainActivity.
 */
package com.cyvano.apps.dance.krishna;

import android.media.MediaPlayer;

final class ShankhCompletionListener implements MediaPlayer.OnCompletionListener {
    final MainActivity mainActivity;

    ShankhCompletionListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mplayer)

    {
    }
}

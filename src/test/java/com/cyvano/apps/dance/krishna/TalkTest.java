/*
 * Drives the talk feature end to end with a scripted Microphone as the audio source. Each test
 * sets the microphone's quiet and speech runs, clicks talk and lets real time pass while idling
 * the main looper. It then checks what reached the speaker and the record thread's flags. Speaker
 * output is caught by an audio data listener that launch installs before the activity is built.
 */
package com.cyvano.apps.dance.krishna;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TalkTest {
    /**
     * Every byte written to any AudioTrack, in order; the listener and the tests both take its
     * lock.
     */
    private final ByteArrayOutputStream played = new ByteArrayOutputStream();
    /**
     * Frame 0's color of the face animation at the latest write, or 0 when that animation was not
     * running.
     */
    private int playedColor;
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        Host.up();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            synchronized (played) {
                // Reads activity at play time, so audio is only expected after the activity is
                // assigned below.
                AnimationDrawable face = (AnimationDrawable) activity.krishnaView.getBackground();
                playedColor = face.isRunning() ? ((ColorDrawable) face.getFrame(0)).getColor() : 0;
                played.write(data, 0, data.length);
            }
        });
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper for about the given time, as the app would live through it. */
    private static void live(long millis) throws InterruptedException {
        // Real time must pass, since the microphone sleeps about one buffer's length per read;
        // idling every 20 ms delivers what the app posts meanwhile.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private int playedSize() {
        synchronized (played) {
            return played.size();
        }
    }

    @Test
    public void talkRecordsSpeechPlaysItBackAndListensAgain() throws Exception {
        // Four quiet buffers, then six speech buffers, then quiet for good, so those six should be
        // played back.
        Microphone microphone = new Microphone(false, 4, 6);
        ShadowAudioRecord.setSource(microphone);
        activity.talkButton.performClick();
        // Waits up to about 5 s for playback to begin, then 200 ms more for it to finish.
        for (int i = 0; i < 250 && playedSize() == 0; i++) {
            live(20);
        }
        live(200);
        byte[] playback;
        synchronized (played) {
            playback = played.toByteArray();
        }
        ByteArrayOutputStream said = new ByteArrayOutputStream();
        for (byte[] buffer : microphone.speech) {
            said.write(buffer, 0, buffer.length);
        }
        assertTrue(said.size() > 0);
        // The playback must begin with the speech buffers, byte for byte and in order; any tail
        // after them is not checked.
        assertArrayEquals(said.toByteArray(), Arrays.copyOf(playback, said.size()));
        assertEquals(0xFF2E7D32, playedColor);
        assertTrue(activity.recordThread.capturing);
    }

    @Test
    public void quietAndALoneLoudBufferStartNoSpeech() throws Exception {
        // One loud buffer after six quiet ones: a single buffer must not count as speech.
        ShadowAudioRecord.setSource(new Microphone(false, 6, 1));
        activity.talkButton.performClick();
        live(2000);
        assertTrue(activity.recordThread.capturing);
        assertFalse(activity.recordThread.speechActive);
        assertEquals(0, playedSize());
    }

    /** Each way of leaving talk while a recording waits to be played: it is dropped and capture ends. */
    @Test
    public void leavingTalkDropsWhatWasRecorded() throws Exception {
        // Repeats 2 quiet, 4 speech and 14 quiet buffers, so every round meets speech again.
        ShadowAudioRecord.setSource(new Microphone(true, 2, 4, 14));
        View sound = activity.findViewById(R.id.button_sound);
        Runnable[] leaves = {
            () -> activity.blessButton.performClick(),
            () -> activity.talkButton.performClick(),
            () -> sound.performClick(),
            () -> activity.onBackPressed(),
        };
        for (Runnable leave : leaves) {
            if ("talk".equals(activity.talkButton.getTag())) {
                activity.talkButton.performClick();
            }
            activity.talkButton.performClick();
            // For the sound leave, sound is clicked once beforehand, so the leave is its second
            // click.
            if (leave == leaves[2]) {
                sound.performClick();
            }
            live(100);
            // Message 1 on the sound handler marks a recording waiting to be played; waits up to
            // about 6 s (300 × 20 ms) for it.
            for (int i = 0; i < 300 && !activity.soundHandler.hasMessages(1); i++) {
                Thread.sleep(20);
            }
            assertTrue(activity.soundHandler.hasMessages(1));
            leave.run();
            live(300);
            assertFalse(activity.recordThread.capturing);
            // Reads the private recorder field to check the AudioRecord itself stopped, not only
            // the flag.
            AudioRecord microphone = ReflectionHelpers.getField(activity.recordThread, "recorder");
            assertEquals(AudioRecord.RECORDSTATE_STOPPED, microphone.getRecordingState());
            // played is never cleared, so zero here also covers every earlier round.
            assertEquals(0, playedSize());
        }
    }
}

/*
 * Robolectric tests of MainActivity's three modes: normal, bless and dance. Each mode pairs a
 * looping player with an animation colour and a button whose tag and drawable switch between the
 * "mode" and "not_mode" states. The tests also cover the sound toggle, the bell, and Back, which
 * stops the players and capture. Host.up gives every media source a 1000 ms duration so the
 * players can prepare.
 */
package com.cyvano.apps.dance.krishna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        Host.up();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The first frame's colour of the character's running animation. */
    private int animationColor() {
        // The cast fails unless the background is an AnimationDrawable; it must also be running,
        // or the returned colour proves nothing.
        AnimationDrawable animation = (AnimationDrawable) activity.krishnaView.getBackground();
        assertTrue(animation.isRunning());
        return ((ColorDrawable) animation.getFrame(0)).getColor();
    }

    /**
     * Returns the resource id the view's background was loaded from, so the button drawables can
     * be compared by id.
     */
    private static int drawableOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void modesSwitchLoopsAnimationsAndButtons() {
        // The activity opens in normal mode: its player is playing and its button shows the hover
        // drawable.
        assertTrue(activity.normalPlayer.isPlaying());
        assertEquals(0xFF1565C0, animationColor());
        assertEquals("normal", activity.normalButton.getTag());
        assertEquals(R.drawable.normal_hover, drawableOf(activity.normalButton));

        // Tapping another mode stops the current player and resets the current button's tag and
        // drawable before the new mode starts.
        activity.blessButton.performClick();
        assertTrue(activity.blessPlayer.isPlaying());
        assertFalse(activity.normalPlayer.isPlaying());
        assertEquals(0xFFF9A825, animationColor());
        assertEquals("bless", activity.blessButton.getTag());
        assertEquals(R.drawable.bless_hover, drawableOf(activity.blessButton));
        assertEquals("not_normal", activity.normalButton.getTag());
        assertEquals(R.drawable.normal, drawableOf(activity.normalButton));

        activity.danceButton.performClick();
        assertTrue(activity.dancePlayer.isPlaying());
        assertFalse(activity.blessPlayer.isPlaying());
        assertEquals(0xFFAD1457, animationColor());
        assertEquals("not_bless", activity.blessButton.getTag());
        assertEquals(R.drawable.bless, drawableOf(activity.blessButton));
        assertEquals(R.drawable.dance_hover, drawableOf(activity.danceButton));

        // Tapping the active mode again turns it off: the player stops and the still image
        // krishna1 replaces the animation.
        activity.danceButton.performClick();
        assertFalse(activity.dancePlayer.isPlaying());
        assertEquals(R.drawable.krishna1, drawableOf(activity.krishnaView));
        assertEquals("not_dance", activity.danceButton.getTag());
        assertEquals(R.drawable.dance, drawableOf(activity.danceButton));
    }

    @Test
    public void soundOffStopsEveryLoopAndOnRestartsTheModesLoop() {
        View sound = activity.findViewById(R.id.button_sound);
        activity.blessButton.performClick();
        MediaPlayer bless = activity.blessPlayer;
        // Sound off stops the player that was looping.
        sound.performClick();
        assertFalse(bless.isPlaying());
        assertEquals(R.drawable.sound_off, drawableOf(sound));
        sound.performClick();
        assertEquals(R.drawable.sound_on, drawableOf(sound));
        assertEquals("On", sound.getTag());
        // Sound on makes a new bless player instead of restarting the stopped one, and only the
        // active mode's player starts.
        assertNotSame(bless, activity.blessPlayer);
        assertTrue(activity.blessPlayer.isPlaying());
        assertFalse(activity.normalPlayer.isPlaying());
        // Bless is tapped off first, so after off and on no mode player restarts.
        activity.blessButton.performClick();
        sound.performClick();
        sound.performClick();
        assertFalse(activity.blessPlayer.isPlaying());
    }

    @Test
    public void bellRingsOnceAndStopsOnTheNextTap() {
        activity.bellView.performClick();
        MediaPlayer shankh = activity.shankhPlayer;
        assertTrue(shankh.isPlaying());
        // The shankh player plays once and does not loop; a second tap stops it and sets the tag
        // to "not_Shank".
        assertFalse(shankh.isLooping());
        assertEquals("shankh", activity.bellView.getTag());
        activity.bellView.performClick();
        assertFalse(shankh.isPlaying());
        assertEquals("not_Shank", activity.bellView.getTag());
    }

    @Test
    public void backStopsLoopsAndCaptureAndOpensTheFirstPage() {
        // Capture is started first so Back can be seen to stop it: capturing becomes false and
        // stopRequested true.
        activity.recordThread.startCapture();
        activity.onBackPressed();
        assertFalse(activity.normalPlayer.isPlaying());
        assertFalse(activity.recordThread.capturing);
        assertTrue(activity.recordThread.stopRequested);
        assertEquals(FirstPage.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        // Back must start FirstPage and finish this activity, after stopping the normal player
        // that setup started.
        assertTrue(activity.isFinishing());
    }
}

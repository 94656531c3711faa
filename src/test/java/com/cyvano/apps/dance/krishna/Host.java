package com.cyvano.apps.dance.krishna;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.security.Permission;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import promotion.PromotionServer;

/** The host's part, for the tests and the start: what a device and the maker's server would give. */
final class Host {
    static HttpServer server;
    private static ExecutorService background;

    /**
     * Promotion server up, media known to MediaPlayer, AsyncTasks run one at a time in the
     * background, as AsyncTask.execute() runs them, on a thread that settle() waits for.
     */
    static void up() throws Exception {
        if (server == null) {
            server = PromotionServer.start();
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Stops System.exit: it throws a SecurityException that names the status instead. */
    static void stopExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
    }

    static void serverDown() {
        server.stop(0);
        server = null;
    }

    /** Waits for the background tasks started so far, then runs what they posted to the main looper. */
    static void settle() throws Exception {
        background.shutdown();
        background.awaitTermination(20, TimeUnit.SECONDS);
        background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

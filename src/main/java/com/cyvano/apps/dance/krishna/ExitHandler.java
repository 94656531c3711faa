/*
 * Handler for ExitActivity messages. Only code 0 does anything: it shows the shuffled otherApps
 * list when that list is not empty, and other codes such as 99 are ignored.
 */
package com.cyvano.apps.dance.krishna;

import android.os.Handler;
import android.os.Message;

final class ExitHandler extends Handler {
    final ExitActivity exitActivity;

    ExitHandler(ExitActivity exitActivity) {
        this.exitActivity = exitActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (exitActivity.otherApps.size() > 0) {
                    ExitActivity.showAppList(exitActivity, exitActivity.otherApps);
                }
        }
    }
}

/*
 * Holds a Context and an IntentFilter for the CLOSE_SYSTEM_DIALOGS broadcast action. The callback
 * and closeListener fields start null and are not assigned here.
 */
package com.cyvano.apps.dance.krishna;

import android.content.Context;
import android.content.IntentFilter;

public final class CloseDialogReceiver {
    IntentFilter filter;
    Context context;
    CloseCallback callback;
    CloseDialogBroadcastReceiver closeListener;

    public CloseDialogReceiver(Context context) {
        this.context = context;
        this.filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    }
}

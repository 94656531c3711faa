package com.cyvano.apps.dance.krishna;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for the receiver's filter; hands each broadcast on to the receiver's callback.
 */
final class CloseDialogBroadcastReceiver extends BroadcastReceiver
{
    final CloseDialogReceiver receiver;

    CloseDialogBroadcastReceiver(CloseDialogReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        receiver.callback.onDialogClosed();
    }
}

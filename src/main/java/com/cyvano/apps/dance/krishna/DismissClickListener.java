/*
 * Click listener that dismisses whichever dialog delivered the click, whatever button was pressed.
 */
package com.cyvano.apps.dance.krishna;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    final ExitActivity exitActivity;

    DismissClickListener(ExitActivity activity) 
    {
        this.exitActivity = activity;
    }

    @Override
    public final void onClick (DialogInterface dialog, int which) 
    {
        dialog.dismiss();
    }
}

/*
 * Click listener that dismisses the AlertDialog given at construction, whichever button was
 * pressed and whatever dialog onClick receives.
 */
package com.cyvano.apps.dance.krishna;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener 
{

    final ExitActivity exitActivity;
    private final AlertDialog dialog;

    DialogDismissListener(ExitActivity exitActivity, AlertDialog dialog) 
    {
        this.exitActivity = exitActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
        this.dialog.dismiss();
    }
}

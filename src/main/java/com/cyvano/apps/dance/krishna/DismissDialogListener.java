/*
 * Dialog click handler that dismisses the dialog whatever button was pressed; onClick ignores both
 * the button index and the stored FirstPage.
 */
package com.cyvano.apps.dance.krishna;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
	final FirstPage page;
    
	DismissDialogListener(FirstPage firstPage)
    {
        super();
        this.page = firstPage;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

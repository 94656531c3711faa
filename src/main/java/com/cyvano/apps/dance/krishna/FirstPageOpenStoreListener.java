/*
 * Handles the positive button of the first page's store dialog by starting an ACTION_VIEW intent
 * on the store's market details URI for the package chosen when the dialog was built.
 */
package com.cyvano.apps.dance.krishna;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The store dialog's "Yes": opens the chosen app's page in the store.
 */
final class FirstPageOpenStoreListener implements DialogInterface.OnClickListener
{
    final FirstPage page;
    private final String packageName;

    FirstPageOpenStoreListener(FirstPage firstPage, String packageName)
    {
        this.page = firstPage;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}

/*
 * Click handler that opens FirstPage's store dialog for the first AppModel in its list, passing
 * that app's name and package name.
 */
package com.cyvano.apps.dance.krishna;

import android.view.View;

import java.util.ArrayList;

final class FirstPageButtonClickListener implements View.OnClickListener
{
    final FirstPage page;
    private ArrayList items;
    
    FirstPageButtonClickListener(FirstPage parent, ArrayList items)
    {
        this.page = parent;
        this.items = items;
    }
    
    @Override
    public final void onClick(View v)
    {
        // items must not be empty, or get(0) throws.
        FirstPage.showOpenStoreDialog(page, ((AppModel) items.get(0)).getAppName(), ((AppModel) items.get(0)).getPackageName());
    }
}

/*
 * View click handler that always targets the first AppModel of its list and hands its name and
 * package name to FirstPage.showOpenStoreDialog.
 */
package com.cyvano.apps.dance.krishna;

import android.view.View;

import java.util.ArrayList;

final class FirstPageClickListener implements View.OnClickListener
{
	final FirstPage page;
    private ArrayList items;
    
    FirstPageClickListener(FirstPage parent, ArrayList items)
    {
        this.page = parent;
        this.items = items;
    }
    
    @Override
    public final void onClick(View v)
    {
        // An empty items list makes get(0) throw here.
        FirstPage.showOpenStoreDialog(page, ((AppModel) items.get(0)).getAppName(), ((AppModel) items.get(0)).getPackageName());
    }
}

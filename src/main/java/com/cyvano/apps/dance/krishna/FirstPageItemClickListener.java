/*
 * List item click handler that opens FirstPage's store dialog for the AppModel at the clicked
 * position.
 */
package com.cyvano.apps.dance.krishna;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class FirstPageItemClickListener implements AdapterView.OnItemClickListener
{
	final FirstPage page;
    private ArrayList items;
    
    FirstPageItemClickListener(FirstPage parent, ArrayList items)
    {
        this.page = parent;
        this.items = items;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // position indexes items directly, so items must hold the adapter's rows in the same
        // order.
        FirstPage.showOpenStoreDialog(page, ((AppModel) items.get(position)).getAppName(), ((AppModel) items.get(position)).getPackageName());
    }
}

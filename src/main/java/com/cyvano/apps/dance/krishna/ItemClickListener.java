/*
 * Item click listener for the exit app list. It takes the AppModel at the clicked position from
 * the list given at construction and passes its name and package name to
 * ExitActivity.showOpenStoreDialog.
 */
package com.cyvano.apps.dance.krishna;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class ItemClickListener implements AdapterView.OnItemClickListener 
{
    final ExitActivity exitActivity;
    private final ArrayList items;

    ItemClickListener(ExitActivity activity, ArrayList itemsList) 
    {
        exitActivity = activity;
        this.items = itemsList;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        ExitActivity.showOpenStoreDialog(exitActivity, ((AppModel)this.items.get(position)).getAppName(), ((AppModel)this.items.get(position)).getPackageName());
    }
}

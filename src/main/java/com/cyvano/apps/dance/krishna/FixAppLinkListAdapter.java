/*
 * Fills FirstPage's link rows with an AppModel's icon and name, loading icons through
 * page.imageLoader. Row views are recycled through a FixAppLinkViewHolder stored in each view's
 * tag and also in page.holder.
 */
package com.cyvano.apps.dance.krishna;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class FixAppLinkListAdapter extends ArrayAdapter {
    ArrayList items;
    final FirstPage page;
    Context context;
    int layoutId;
    
    /**
     * context must be an Activity, because getView casts it to get a layout inflater.
     */
    public FixAppLinkListAdapter(FirstPage firstPage, Context context, ArrayList items) {
        super (context, R.layout.fixapplink_listitem, items);
        this.page = firstPage;
        this.layoutId = R.layout.fixapplink_listitem;
        this.context = context;
        this.items = items;
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AppModel item;
        // With no view to recycle, the row is inflated and its two child views are looked up once;
        // reused rows get them back from the tag.
        if(view == null) {
            view = ((Activity) context).getLayoutInflater().inflate(layoutId,parent,false);
            // The holder goes into page.holder and is also kept as the row's tag for reuse.
            page.holder = new FixAppLinkViewHolder();
            page.holder.appIcon = (ImageView) view.findViewById(R.id.appicon);
            page.holder.appName = (TextView) view.findViewById(R.id.appname);
            view.setTag(page.holder);
        } else {
            page.holder = (FixAppLinkViewHolder) view.getTag();
        }
        // position comes from the adapter over this same list, so it is within the range of items.
        item = (AppModel) items.get(position);
        // The icon is loaded from item.getAppIcon(), and the name shows item.getAppName().
        page.imageLoader.displayImage(item.getAppIcon(), page.holder.appIcon);
        page.holder.appName.setText(item.getAppName());
        page.holder = (FixAppLinkViewHolder) view.getTag();
        return view;
    }
}

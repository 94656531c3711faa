/*
 * Fills exit-list rows from AppModel entries and recycles row views through an ExitViewHolder kept
 * in each view's tag and mirrored in ExitActivity.holder. Each bind loads the icon through the
 * activity's imageLoader, sets the name and description in a serif font and picks a random star
 * image.
 */
package com.cyvano.apps.dance.krishna;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

final class ExitListAdapter extends ArrayAdapter {
    ArrayList items;
    Context context;
    int layoutId;
    ExitActivity activity;
    
    /**
     * context must be an Activity, because getView casts it to get a layout inflater. items is the
     * backing list itself, so adapter positions index it directly.
     */
    public ExitListAdapter(ExitActivity activity, Context context, ArrayList items) {
        super (context, R.layout.exit_listitem, items);
        this.activity = activity;
        this.layoutId = R.layout.exit_listitem;
        this.context = context;
        this.items = items;
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AppModel item;
        Random generator;
        // A null convertView means there is no row to recycle: a row is inflated, its child views
        // are looked up once into a holder, and the holder is stored as the view's tag so reuse
        // skips findViewById.
        if(view == null) {
            view = ((Activity) context).getLayoutInflater().inflate(layoutId,parent,false);
            // The holder goes into the shared activity.holder field, which each getView call
            // overwrites.
            this.activity.holder = new ExitViewHolder();
            this.activity.holder.appIcon = (ImageView) view.findViewById(R.id.appicon);
            this.activity.holder.appRating = (ImageView) view.findViewById(R.id.apprating);
            this.activity.holder.appName = (TextView) view.findViewById(R.id.appname);
            this.activity.holder.appDescription = (TextView) view.findViewById(R.id.appdescription);
            view.setTag(this.activity.holder);
        } else {
            this.activity.holder = (ExitViewHolder) view.getTag();
        }
        item = (AppModel) items.get(position);
        // The icon is loaded from the app's icon address; the title shows its name and the
        // description its description.
        this.activity.imageLoader.displayImage(item.getAppIcon(), this.activity.holder.appIcon);
        this.activity.holder.appName.setText(item.getAppName());
        this.activity.holder.appDescription.setText(item.getAppDesc());
        this.activity.holder.appName.setTypeface(Typeface.SERIF);
        this.activity.holder.appDescription.setTypeface(Typeface.SERIF);
        // setTextSize(float) takes scaled pixels, so the name shows at 18sp and the description at
        // 12sp.
        this.activity.holder.appName.setTextSize(18);
        this.activity.holder.appDescription.setTextSize(12);
        this.activity.holder.appRating.setImageResource(R.drawable.ad_star3);
        generator = new Random();
		// nextInt(2) returns 0 or 1, so each bind picks ad_star3 or ad_star2 with even odds. The
		// pick is redrawn on every getView call, so a row's stars can change when it scrolls back
		// into view.
		switch (generator.nextInt(2)) {
		case 0:
			this.activity.holder.appRating.setImageResource(R.drawable.ad_star3);
			break;
		case 1:
			this.activity.holder.appRating.setImageResource(R.drawable.ad_star2);
			break;
		case 2:
			this.activity.holder.appRating.setImageResource(R.drawable.ad_star1);
			break;
		default:
			this.activity.holder.appRating.setImageResource(R.drawable.ad_star3);
			this.activity.holder = (ExitViewHolder) view.getTag();
			break;
		}
        return view;
    }
}

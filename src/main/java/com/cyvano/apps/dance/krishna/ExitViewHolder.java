/*
 * Caches one exit-list row's icon, rating, name and description views.
 */
package com.cyvano.apps.dance.krishna;

import android.widget.ImageView;
import android.widget.TextView;

final class ExitViewHolder {
    ImageView appIcon;
    TextView appName;
    TextView appDescription;
	ImageView appRating;
}

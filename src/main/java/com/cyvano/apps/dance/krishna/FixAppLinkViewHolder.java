/*
 * Caches the icon and name views of one link row.
 */
package com.cyvano.apps.dance.krishna;

import android.widget.ImageView;
import android.widget.TextView;

final class FixAppLinkViewHolder {
    ImageView appIcon;
    TextView appName;
}

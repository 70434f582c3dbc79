/*
 * Row views found once in newView and kept as the row tag, plus the bound entry id.
 */
package com.mivorio.dev4168.app21923;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
   TextView titleView = null;
   TextView descriptionView = null;
   TextView dateView = null;
   ImageView thumbnailView = null;
   int entryId = 0;
   
   ViewHolder() {
      /* empty */
   }
}

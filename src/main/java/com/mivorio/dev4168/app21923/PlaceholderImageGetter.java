/*
 * Answers every image request from Html.fromHtml with the one shared transparent drawable,
 * whatever the source string.
 */
package com.mivorio.dev4168.app21923;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class PlaceholderImageGetter implements Html.ImageGetter {
   PlaceholderImageGetter() {
      /* empty */
   }
   
   @Override
   public final Drawable getDrawable(String source) {
      return EntryCursorAdapter.transparentDrawable;
   }
}

/*
 * Decodes an entry's thumbnail off the UI thread and hands it back to the list row that asked for
 * it. The image is read through the content resolver at the entry URI; back on the UI thread, the
 * bitmap is cached in the adapter's shared map and shown only if the row's tag still names this
 * task, so recycled rows keep their newer images.
 */
package com.mivorio.dev4168.app21923;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class ThumbnailLoadTask extends AsyncTask {
   /**
    * Weak, so a pending task does not keep a scrolled-away row alive.
    */
   private final WeakReference viewRef;
   private Uri uri;
   
   @Override
   protected final Object doInBackground(Object[] params) {
      return loadBitmap((Uri[]) params);
   }
   
   @Override
   protected final void onPostExecute(Object params) {
      Bitmap result = (Bitmap) params;
      if(result != null)
         EntryCursorAdapter.imageCache.put(uri.toString(),
            new SoftReference(result));
      if(viewRef != null) {
         final ImageView view = (ImageView)viewRef.get();
         // Only update the view if it still waits for this task
         if(view != null && this
            == view.getTag()) {
            if(result != null)
               view.setImageBitmap(result);
            else
               view.setImageResource(R.drawable.rss_feed_default);
            view.setTag(null);
         }
      }
   }
   
   public ThumbnailLoadTask(EntryCursorAdapter adapter, ImageView view) {
      owner = adapter;
      viewRef = new WeakReference(view);
   }
   
   private Bitmap loadBitmap(Uri[] uris) {
      uri = uris[0];
      // Any failure to open or decode leaves null, which shows the default feed image.
      Bitmap image = null;
      try {
         Context context = owner.context;
         InputStream is = context.getContentResolver().openInputStream(uri);
         BufferedInputStream bis = new BufferedInputStream(is, 4096);
         image = BitmapFactory.decodeStream(bis);
         bis.close();
         is.close();
      } catch(Exception e) {
         /* empty */
      }
      return image;
   }
   
   final EntryCursorAdapter owner;
}

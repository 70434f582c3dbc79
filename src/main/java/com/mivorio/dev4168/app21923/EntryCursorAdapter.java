/*
 * Binds rows of an entries cursor to list rows showing title, summary, date and, in one of two
 * layouts, a thumbnail. newView inflates a row and caches its child views in a ViewHolder tag;
 * bindView fills them from the cursor, taking thumbnails from a shared soft-reference cache or
 * starting a ThumbnailLoadTask, which puts decoded bitmaps into that cache and sets them on the
 * view if the view's tag still names that task. Relative dates come from comparing the parsed
 * pubdate with the current time. When the cursor's content changes, the adapter requeries and
 * scrolls the list back to the entry that was at its top.
 */
package com.mivorio.dev4168.app21923;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class EntryCursorAdapter extends CursorAdapter {
   /**
    * Media row layout with a thumbnail image; the cursor must have the _id, title, summary, link,
    * content, pubdate and thumb columns or getColumnIndexOrThrow throws IllegalArgumentException.
    */
   public EntryCursorAdapter(Context context, Cursor cursor, ListView listView, boolean hasHeader) {
      // The true flag makes CursorAdapter requery on content changes, which is what drives
      // onContentChanged below.
      super(context, cursor, true);
      this.context = context;
      inflater = LayoutInflater.from(context);
      rowLayout = R.layout.rss_media_entry_row;
      idColumn = cursor.getColumnIndexOrThrow(EntryColumns._ID);
      titleColumn = cursor.getColumnIndexOrThrow("title");
      summaryColumn = cursor.getColumnIndexOrThrow("summary");
      linkColumn = cursor.getColumnIndexOrThrow("link");
      contentColumn = cursor.getColumnIndexOrThrow("content");
      pubdateColumn = cursor.getColumnIndexOrThrow("pubdate");
      thumbColumn = cursor.getColumnIndexOrThrow("thumb");
      titleViewId = R.id.entry_title;
      descriptionViewId = R.id.entry_description;
      dateViewId = R.id.entry_date;
      thumbnailViewId = R.id.thumbnail;
      hasThumbnails = true;
      this.listView = listView;
      this.hasHeader = hasHeader;
   }
   
   /**
    * Plain text row layout; hasThumbnails keeps its false default, so no thumbnail view is looked
    * up or loaded.
    */
   public EntryCursorAdapter(Context context, Cursor cursor, ListView listView, boolean hasHeader,
      byte i) {
      super(context, cursor, true);
      this.context = context;
      inflater = LayoutInflater.from(context);
      rowLayout = R.layout.rss_entry_row;
      idColumn = cursor.getColumnIndexOrThrow(EntryColumns._ID);
      titleColumn = cursor.getColumnIndexOrThrow("title");
      summaryColumn = cursor.getColumnIndexOrThrow("summary");
      linkColumn = cursor.getColumnIndexOrThrow("link");
      contentColumn = cursor.getColumnIndexOrThrow("content");
      pubdateColumn = cursor.getColumnIndexOrThrow("pubdate");
      thumbColumn = cursor.getColumnIndexOrThrow("thumb");
      titleViewId = R.id.entry_title;
      descriptionViewId = R.id.entry_description;
      dateViewId = R.id.entry_date;
      this.listView = listView;
      this.hasHeader = hasHeader;
   }
   
   @Override
   public final View newView(Context context, Cursor cursor, ViewGroup parent) {
      // Passing false leaves attaching the row to the list, while parent still supplies its layout
      // parameters.
      View view = inflater.inflate(rowLayout, parent, false);
      if(view != null) {
         // Each child is looked up once per inflated row; bindView then reuses the holder instead
         // of searching the view tree on every bind.
         ViewHolder holder = new ViewHolder();
         holder.titleView = (TextView)view.findViewById(titleViewId);
         holder.descriptionView = (TextView)view.findViewById(descriptionViewId);
         holder.dateView = (TextView)view.findViewById(dateViewId);
         if(hasThumbnails)
            holder.thumbnailView = (ImageView)view.findViewById(thumbnailViewId);
         else holder.thumbnailView = null;
         view.setTag(holder);
      }
      return view;
   }
   
   @Override
   public final void bindView(View view, Context context, Cursor cursor) {
      if(view != null && cursor != null) {
         ViewHolder holder = (ViewHolder)view.getTag();
         if(holder != null) {
            // Kept so onContentChanged can tell which entry the top row shows.
            holder.entryId = cursor.getInt(idColumn);
            if(hasThumbnails && holder.thumbnailView != null) {
               // Clears any earlier task tag first, so a task started for this view's previous
               // entry no longer matches and will not overwrite the new image.
               holder.thumbnailView.setTag(null);
               try {
                  // The entry URI is both the cache key and the source the load task reads the
                  // image from; the thumb column is only checked for being non-empty.
                  Uri uri = ContentUris.withAppendedId(EntryColumns.ENTRIES_URI, cursor.getInt(idColumn));
                  if(uri != null) {
                     String uriName = uri.toString();
                     SoftReference reference =
                        (SoftReference) imageCache.get(uriName);
                     Bitmap image = null;
                     if(reference != null) {
                        image = (Bitmap) reference.get();
                        // The bitmap behind the soft reference was reclaimed, so the stale key is
                        // dropped and the image is loaded again below.
                        if(image == null)
                           imageCache.remove(uriName);
                     }
                     if(image != null) {
                        holder.thumbnailView.setImageBitmap(image);
                        holder.thumbnailView.setTag(null);
                     }
                     else {
                        String thumb = cursor.getString(thumbColumn);
                        if(thumb != null && !thumb.equals("")) {
                           // Load the thumbnail in the background; the tag marks the pending task for this view
                           holder.thumbnailView.setImageBitmap(null);
                           ThumbnailLoadTask loader = new ThumbnailLoadTask(this, holder.thumbnailView);
                           holder.thumbnailView.setTag(loader);
                           loader.execute(new Uri[] { uri });
                        } else
                           holder.thumbnailView.setImageResource(R.drawable.rss_feed_default);
                     }
                  }
               } catch (Exception e) {
                  // Any failure here leaves the row with the default feed image and no pending
                  // task.
                  holder.thumbnailView.setTag(null);
                  holder.thumbnailView.setImageResource(R.drawable.rss_feed_default);
               }
            }
            if(holder.titleView != null) {
               String text = cursor.getString(titleColumn);
               if(text != null)
                  holder.titleView.setText(Html.fromHtml(text, imageGetter, null));
               else holder.titleView.setText("");
            }
            if(holder.descriptionView != null) {
               String summary = cursor.getString(summaryColumn);
               if(summary != null) {
                  String title = cursor.getString(titleColumn);
                  // A summary that repeats the title or is empty would add nothing, so the
                  // description row is hidden.
                  if(summary.equals(title) || summary.equals(""))
                     holder.descriptionView.setVisibility(View.GONE);
                  else {
                     // Strips leading whitespace only; trailing whitespace stays.
                     holder.descriptionView.setText(summary.replaceAll("^\\s+", ""));
                     if(holder.descriptionView.getVisibility() != View.VISIBLE)
                        holder.descriptionView.setVisibility(View.VISIBLE);
                  }
               } else holder.descriptionView.setVisibility(View.GONE);
            }
            if(holder.dateView != null) {
               String pubdate = cursor.getString(pubdateColumn);
               if(pubdate != null && !pubdate.equals("")) {
                  // When DateParser.parse returns null, the date text is left empty.
                  Date dt = DateParser.parse(pubdate);
                  Date today = new Date();
                  if(dt != null) {
                     // Entries younger than three days get a relative time, older ones the full date
                     String dateText;
                     if(context != null) {
                        long diff = today.getTime() - dt.getTime();
                        // A publication time in the future gets the absolute date and time instead
                        // of a negative relative age.
                        if(diff < 0L)
                           dateText =
                              DateFormat.getDateInstance(DateFormat.MEDIUM).format(dt) + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(dt);
                        else if(diff < DateUtils.MINUTE_IN_MILLIS) {
                           // Example: a diff of 42,000 ms gives 42 and the seconds_ago plural for
                           // 42.
                           long seconds = diff / DateUtils.SECOND_IN_MILLIS;
                           dateText = this.context.getResources().getQuantityString(
                              R.plurals.seconds_ago, (int)seconds, seconds);
                        } else if(diff < DateUtils.HOUR_IN_MILLIS) {
                           long minutes = diff / DateUtils.MINUTE_IN_MILLIS;
                           if(minutes >= 0L)
                              dateText = this.context.getResources().getQuantityString(
                                 R.plurals.minutes_ago, (int)minutes, minutes);
                           else
                              dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(dt) + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(dt);
                        } else if(diff < DateUtils.DAY_IN_MILLIS) {
                           // Example: an entry 90 minutes old has a diff of 5,400,000 ms, below a
                           // day, so hours is 1 and the hours_ago plural for 1 is chosen.
                           long hours = diff / DateUtils.HOUR_IN_MILLIS;
                           if(hours >= 0L)
                              dateText = this.context.getResources().getQuantityString(
                                 R.plurals.hours_ago, (int)hours, hours);
                           else
                              dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(dt) + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(dt);
                        } else if(diff < 259200000L) {
                           // 259,200,000 ms is three days; example: an entry 50 hours old gives
                           // days 2, shown with the days_ago plural followed by the time of day.
                           long days = diff / DateUtils.DAY_IN_MILLIS;
                           if(days >= 0L)
                              dateText = this.context.getResources().getQuantityString(
                                 R.plurals.days_ago, (int)days, days) + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(dt);
                           else
                              dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(dt) + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(dt);
                        } else
                           dateText =
                              DateFormat.getDateInstance(DateFormat.MEDIUM).format(dt) + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(dt);
                     } else
                        dateText =
                           DateFormat.getDateInstance(DateFormat.MEDIUM).format(dt) + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(dt);
                     holder.dateView.setText(dateText);
                  } else
                     holder.dateView.setText("");
               } else holder.dateView.setText("");
            }
         }
      }
   }
   
   @Override
   protected final void onContentChanged() {
      // -1 means there is no entry to restore; firstVisible becomes a cursor row index once the
      // header offset is removed.
      int firstVisibleEntryID = -1;
      int firstVisible = 0;
      View view;
      // Save current list position
      if(listView != null) {
         firstVisible = listView.getFirstVisiblePosition();
         // With a header, list position 0 is the header, so list position 5 is cursor row 4.
         if(hasHeader)
            --firstVisible;
         // No need to fetch entry id of the first visible position if it'll be -1 anyway
         if(firstVisible >= 0) {
            // Fetch view at top of the list
            view = listView.getChildAt(0);
            if(view != null) {
               ViewHolder holder = (ViewHolder)view.getTag();
               if(holder != null)
                  firstVisibleEntryID = holder.entryId;
            }
         }
      }
      // Requeries the cursor; entries may now sit at other rows.
      super.onContentChanged();
      // Position list to the current position before list was re-built.
      if(firstVisibleEntryID != -1 && listView != null) {
         Cursor cursor = getCursor();
         if(cursor == null || cursor.isClosed())
            return;
         // Scans the cursor linearly for the saved entry; count ends as that entry's new row
         // index.
         if(cursor.moveToFirst()) {
            int count = 0;
            do {
               if(cursor.getInt(idColumn) == firstVisibleEntryID) {
                  // Example with a header: the saved entry was at cursor row 4 and is now at row
                  // 7; if the list still reports first position 5, position is 7 - (4 - 5) = 8,
                  // the header-shifted list index, and the current first child's top offset is
                  // kept so the partly scrolled row does not jump.
                  if(count != firstVisible) {
                     int position = count -
                        (firstVisible - listView.getFirstVisiblePosition());
                     int selFromTop;
                     view = listView.getChildAt(0);
                     if(view != null)
                        selFromTop = view.getTop();
                     else selFromTop = 0;
                     listView.setSelectionFromTop(position,
                        selFromTop);
                     return;
                  }
                  // The entry is at the same row as before, so the list is already in place.
                  return;
               }
               ++count;
            } while(cursor.moveToNext());
         }
      }
   }
   
   /**
    * Package-visible so ThumbnailLoadTask can reach the content resolver through it.
    */
   Context context;
   private final LayoutInflater inflater;
   private ListView listView;
   private boolean hasHeader;
   /**
    * Column indices are resolved once in the constructor and used for every later cursor, so any
    * replacement cursor needs the same column layout.
    */
   private int idColumn;
   private int titleColumn;
   private int summaryColumn;
   private int linkColumn;
   private int contentColumn;
   private int pubdateColumn;
   private int thumbColumn;
   /**
    * Set to true only by the media-row constructor.
    */
   private boolean hasThumbnails = false;
   private int titleViewId;
   private int descriptionViewId;
   private int dateViewId;
   private int thumbnailViewId;
   private int rowLayout;
   /**
    * Shared by every adapter instance; keys are entry URI strings and values soft references to
    * bitmaps, and a key is removed only when bindView finds its reference cleared.
    */
   static final ConcurrentHashMap imageCache
      = new ConcurrentHashMap(15);
   /**
    * A fully transparent drawable that stands in for every image in titles.
    */
   static ColorDrawable transparentDrawable =
      new ColorDrawable(Color.TRANSPARENT);
   /**
    * Shared across all adapters and passed to Html.fromHtml when titles are bound.
    */
   static Html.ImageGetter imageGetter = new PlaceholderImageGetter();
}

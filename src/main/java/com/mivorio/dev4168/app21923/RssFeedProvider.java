/*
 * Serves the rssfeed_channel and rssfeed_entry tables opened through DatabaseHelper. URIs match to
 * channels, the entry list under two paths, or one entry by numeric id. Queries register a
 * notification URI for their table, and inserts and channel updates notify the URI they were
 * given, so open cursors learn of changes. New entry rows get a cache file path in _data.
 */
package com.mivorio.dev4168.app21923;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves channels and entries from DatabaseHelper, and each entry's cached file through openFile.
 */
public final class RssFeedProvider extends ContentProvider {
   private static final int CHANNELS = 1;
   private static final int ENTRIES = 2;
   private static final int ENTRY = 3;
   private static final int ENTRIES_LIST = 4;
   /**
    * NO_MATCH makes unregistered URIs match -1, which query, insert and update reject with
    * IllegalArgumentException.
    */
   private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

   static {
      String authority = ChannelColumns.CHANNELS_URI.getAuthority();
      MATCHER.addURI(authority, "channels", CHANNELS);
      MATCHER.addURI(authority, "entries", ENTRIES);
      // # matches one numeric segment, so entries/42 is ENTRY and entries/abc matches nothing.
      MATCHER.addURI(authority, "entries/#", ENTRY);
      MATCHER.addURI(authority, "entrieslist", ENTRIES_LIST);
   }

   private DatabaseHelper helper;

   @Override
   public final boolean onCreate() {
      helper = new DatabaseHelper(getContext());
      return true;
   }

   @Override
   public final Cursor query(Uri uri, String[] projection, String selection,
         String[] selectionArgs, String sortOrder) {
      SQLiteDatabase db = helper.getReadableDatabase();
      Cursor cursor;
      switch(MATCHER.match(uri)) {
         case CHANNELS:
            cursor = db.query("rssfeed_channel", projection, selection, selectionArgs, null, null, sortOrder);
            // Channel cursors watch CHANNELS_URI, which channel inserts and updates notify.
            cursor.setNotificationUri(getContext().getContentResolver(), ChannelColumns.CHANNELS_URI);
            return cursor;
         case ENTRY:
            // The caller's selection is replaced: entries/42 becomes _id=? with the argument "42".
            selection = "_id=?";
            selectionArgs = new String[] { uri.getLastPathSegment() };
            // fall through: one entry is queried as the list is
         case ENTRIES:
         case ENTRIES_LIST:
            cursor = db.query("rssfeed_entry", projection, selection, selectionArgs, null, null, sortOrder);
            // Every entry cursor, whether for the list or a single entry, watches ENTRIES_URI, so
            // an insert through that URI notifies them.
            cursor.setNotificationUri(getContext().getContentResolver(), EntryColumns.ENTRIES_URI);
            return cursor;
         default:
            throw new IllegalArgumentException("Unknown URI " + uri);
      }
   }

   /**
    * A new entry gets a file named after its id in the cache folder. An entry whose channel and
    * link match a stored one updates that row instead, so a refresh adds no duplicates.
    */
   @Override
   public final Uri insert(Uri uri, ContentValues values) {
      SQLiteDatabase db = helper.getWritableDatabase();
      Uri result;
      switch(MATCHER.match(uri)) {
         case CHANNELS:
            result = ContentUris.withAppendedId(ChannelColumns.CHANNELS_URI,
               db.insertOrThrow("rssfeed_channel", null, values));
            break;
         case ENTRIES:
            // channel_id and link form the duplicate key. A refresh that sees the same link again
            // overwrites that row with the new values.
            String[] key = { values.getAsString("channel_id"), values.getAsString("link") };
            Cursor cursor = db.query("rssfeed_entry", new String[] { "_id" },
               "channel_id=? AND link=?", key, null, null, null);
            long id;
            try {
               if(cursor.moveToFirst()) {
                  id = cursor.getLong(0);
                  db.update("rssfeed_entry", values, "_id=?", new String[] { String.valueOf(id) });
               } else {
                  id = db.insertOrThrow("rssfeed_entry", null, values);
                  // The file is only named here, under the external storage cache folder; nothing
                  // is written to it.
                  File dir = new File(Environment.getExternalStorageDirectory()
                     + "/Android/data/com.mivorio.dev4168.app21923/cache");
                  dir.mkdirs();
                  ContentValues data = new ContentValues();
                  // Example: a new row with id 7 gets a _data path ending in cache/7, which
                  // openFileHelper reads back.
                  data.put("_data", new File(dir, String.valueOf(id)).getPath());
                  db.update("rssfeed_entry", data, "_id=?", new String[] { String.valueOf(id) });
               }
            } finally {
               cursor.close();
            }
            result = ContentUris.withAppendedId(EntryColumns.ENTRIES_URI, id);
            break;
         default:
            throw new IllegalArgumentException("Unknown URI " + uri);
      }
      // Notification goes out for the URI passed in, so channel inserts reach channel cursors and
      // entry inserts reach entry cursors.
      getContext().getContentResolver().notifyChange(uri, null);
      return result;
   }

   @Override
   public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      // Only channel rows can be updated, which refresh does to stamp last_update.
      if(MATCHER.match(uri) != CHANNELS)
         throw new IllegalArgumentException("Unknown URI " + uri);
      int count = helper.getWritableDatabase().update("rssfeed_channel", values, selection, selectionArgs);
      getContext().getContentResolver().notifyChange(uri, null);
      return count;
   }

   @Override
   public final int delete(Uri uri, String selection, String[] selectionArgs) {
      throw new UnsupportedOperationException("Entries are deleted by DatabaseHelper only");
   }

   @Override
   public final String getType(Uri uri) {
      return null;
   }

   @Override
   public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      // openFileHelper queries this URI for its _data column and opens that path in the given
      // mode, so this works for entries/<id>.
      return openFileHelper(uri, mode);
   }
}

/*
 * Creates and versions the local SQLite store of feed channels and their entries, and prunes old
 * entries each time a helper is built. The constructor opens the writable database, which runs
 * onCreate or onUpgrade first when needed, and then trims oversized channels. The entry rows'
 * _data column holds paths of cached files, so pruning deletes those files before it removes the
 * rows that name them.
 */
package com.mivorio.dev4168.app21923;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;

final class DatabaseHelper extends SQLiteOpenHelper {
   DatabaseHelper(Context context) {
      // Schema version 2; a device holding version 1 goes through onUpgrade before trimEntries
      // reads the tables.
      super(context, "rssfeed.db", null, 2);
      // Runs on every construction, so each new helper makes a full pass over all channels.
      trimEntries();
   }
   
   @Override
   public final void onCreate(SQLiteDatabase db) {
      // Channel title and link are each UNIQUE, so inserting a second channel with an existing
      // title or link fails the constraint.
      db.execSQL("CREATE TABLE " + "rssfeed_channel" + " ("
            + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "title" + " TEXT UNIQUE," + "link" + " TEXT UNIQUE,"
            + "last_update" + " TEXT" + ");");
      // Entries point at channels only through channel_id, with no foreign key constraint
      // declared.
      db.execSQL("CREATE TABLE " + "rssfeed_entry" + " ("
            + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "channel_id" + " INTEGER," + "title" + " TEXT,"
            + "description" + " TEXT," + "summary" + " TEXT,"
            + "content" + " TEXT," + "link" + " TEXT,"
            + "pubdate" + " TEXT," + "updated" + " TEXT,"
            + "author" + " TEXT," + "thumb" + " TEXT,"
            + "has_been_read" + " boolean," + "media_link" + " TEXT,"
            + "_data" + " TEXT" + ");");
   }
   
   @Override
   public final void onUpgrade(SQLiteDatabase db, int oldVersion,
         int newVersion) {
      assert newVersion == 2;
      // Going from 1 to 2 keeps existing data and only adds media_link; any other pair of versions
      // rebuilds both tables empty.
      if(oldVersion == 1 && newVersion == 2) {
         try {
            // An SQLException, for example when the column is already there, is swallowed so the
            // upgrade still completes.
            db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN media_link TEXT");
         } catch(SQLException e) {
            /* empty */
         }
      } else {
         // Wipes every channel and entry; the cached files go too because no row points to them
         // any more.
         db.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
         db.execSQL("DROP TABLE IF EXISTS rssfeed_entry");
         deleteCachedFiles();
         onCreate(db);
      }
   }
   
   /**
    * Deletes the entries directly inside the app's cache folder on external storage; only its
    * direct children are visited.
    */
   private static void deleteCachedFiles() {
      String cacheDir = Environment.getExternalStorageDirectory()
            + "/Android/data/com.mivorio.dev4168.app21923/cache";
      File fdir = new File(cacheDir);
      if(fdir.isDirectory()) {
         String[] files = fdir.list();
         // Loop through each file and call file.delete();
         for(int i = 0; i < files.length; i++) {
            File file = new File(fdir, files[i]);
            file.delete();
         }
      }
   }
   
   // Channels with more than 200 entries are cut back to their newest 100, cached files included
   private void trimEntries() {
      Cursor channels = null;
      Cursor cursor = null;
      SQLiteDatabase db = getWritableDatabase();
      channels = db.rawQuery(
         "SELECT * FROM rssfeed_channel", null);
      if(channels != null) {
         if(channels.moveToFirst()) {
            do {
               long entryCount = 0L;
               // Column 0 of SELECT * is _id, the first column in the channel table's definition.
               long channelId = channels.getLong(0);
               SQLiteStatement stmt = db
                  .compileStatement("SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id=" + channelId);
               // Counts this channel's entries in one scalar query; the statement is closed right
               // away because a new one is compiled for each channel.
               entryCount = stmt.simpleQueryForLong();
               stmt.close();
               // Example: a channel with 250 entries is over 200 and loses 150, keeping 100; one
               // with exactly 200 is left alone.
               if(entryCount > 200) {
                  // Only one entry cursor stays open at a time; the previous channel's cursor is
                  // closed before the next query.
                  if(cursor != null)
                     cursor.close();
                  // Picks the rows to drop: ordered by pubdate text descending, OFFSET 100 skips
                  // the first 100 rows and LIMIT -1 sets no upper bound in SQLite, so every
                  // remaining row is returned.
                  cursor = db
                     .rawQuery(
                        "SELECT * FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id="
                              + channelId
                              + " ORDER BY pubdate DESC LIMIT -1 OFFSET 100)",
                        null);
                  // Files are deleted first, while the rows still name them; after the DELETE
                  // below their paths could no longer be looked up.
                  if(cursor.moveToFirst()) {
                     do {
                        int index = cursor
                           .getColumnIndex("_data");
                        if(index != -1) {
                           String filename = cursor.getString(index);
                           if(filename != null) {
                              File f = new File(filename);
                              if(f.exists())
                                 f.delete();
                           }
                        }
                     } while(cursor.moveToNext());
                  }
                  // Uses the same subquery as the SELECT above to choose the rows to delete.
                  db.execSQL("DELETE FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id="
                        + channelId
                        + " ORDER BY pubdate DESC LIMIT -1 OFFSET 100)");
               }
            } while(channels.moveToNext());
         }
      }
      if(channels != null)
         channels.close();
      if(cursor != null)
         cursor.close();
   }
}

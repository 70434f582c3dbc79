/*
 * Holds the entry content URIs, with the _id column name inherited from BaseColumns; ENTRIES_URI
 * gets an entry id appended by the list adapter and the thumbnail load task.
 */
package com.mivorio.dev4168.app21923;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntryColumns implements BaseColumns {
   public static final Uri ENTRIES_URI =
      Uri.parse("content://com.mivorio.dev4168.app21923.provider.RSSFeed/entries");
   public static final Uri ENTRIES_LIST_URI =
      Uri.parse("content://com.mivorio.dev4168.app21923.provider.RSSFeed/entrieslist");
}

/*
 * Holds the channels content URI, with the _id column name inherited from BaseColumns.
 */
package com.mivorio.dev4168.app21923;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelColumns implements BaseColumns {
   public static final Uri CHANNELS_URI =
      Uri.parse("content://com.mivorio.dev4168.app21923.provider.RSSFeed/channels");
}

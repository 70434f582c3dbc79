/*
 * Stores each value it is handed, null included, as the thumb field of the target FeedItemStore,
 * for thumbnails inside the media group element.
 */
package com.mivorio.dev4168.app21923;

final class YoutubeThumbnailRule extends com.a.a.a.a {
   YoutubeThumbnailRule(ItemDefinition definition,
         com.a.a.a.c type, String path, String... attrs) {
      super(type, path, attrs);
      spec = definition;
   }
   
   @Override
   public final void a(int index, String value, Object target) {
      FeedItemStore store = (FeedItemStore) target;
      store.setField("thumb", value);
   }
   
   final ItemDefinition spec;
}

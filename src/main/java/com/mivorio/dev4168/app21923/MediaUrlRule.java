/*
 * Stores each value it is handed, null included, as the media_link field of the target
 * FeedItemStore; RssItemDefinition adds it when media is included.
 */
package com.mivorio.dev4168.app21923;

final class MediaUrlRule extends com.a.a.a.a {
   MediaUrlRule(RssItemDefinition definition,
         com.a.a.a.c type, String path, String... attrs) {
      super(type, path, attrs);
      spec = definition;
   }
   
   @Override
   public final void a(int index, String value, Object target) {
      FeedItemStore store = (FeedItemStore) target;
      store.setField("media_link", value);
   }
   
   final RssItemDefinition spec;
}

/*
 * Describes RSS 2.0 items: the field map points title, link, description, pubDate and the content
 * module's encoded element at paths below /rss/channel/item. Keys missing from the map, such as
 * content and updated, get no text rule from FeedParserRules.
 */
package com.mivorio.dev4168.app21923;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class RssItemDefinition extends ItemDefinition {
   public RssItemDefinition(boolean includeMedia) {
      this.includeMedia = includeMedia;
   }
   
   @Override
   public final Map getFieldPaths() {
      Map map = new HashMap();
      map.put("title", "/rss/channel/item/title");
      map.put("link", "/rss/channel/item/link");
      map.put("description", "/rss/channel/item/description");
      map.put("pubdate", "/rss/channel/item/pubDate");
      map
         .put("encoded",
            "/rss/channel/item/[http://purl.org/rss/1.0/modules/content/]encoded");
      map.put("ITEM", "/rss/channel/item");
      return map;
   }
   
   @Override
   public final String getItemPath() {
      return "/rss/channel/item";
   }
   
   @Override
   public final void addRules(ArrayList rules) {
      // Only with media enabled does the media content url attribute go to the media_link field.
      if(includeMedia) {
         rules.add(new MediaUrlRule(this,
            com.a.a.a.c.ATTRIBUTE, "/rss/channel/item"
               + "/[" + "http://search.yahoo.com/mrss/"
               + "]content", new String[] { "url" }));
      }
   }
   
   private boolean includeMedia;
}

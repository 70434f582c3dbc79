/*
 * Base for item formats: subclasses supply the item's element path and a map from field keys to
 * element paths, and the default methods add rules for Media RSS thumbnails and group elements
 * below that item path. Paths write a namespaced element as its namespace in square brackets
 * followed by the local name.
 */
package com.mivorio.dev4168.app21923;

import java.util.ArrayList;
import java.util.Map;

abstract class ItemDefinition {
   ItemDefinition() {
      /* empty */
   }
   
   public abstract Map getFieldPaths();
   
   public abstract String getItemPath();
   
   public void addRules(ArrayList rules) {
      /* empty */
   }
   
   /**
    * Example: an item path of /rss/channel/item gives that path followed by /[Media RSS
    * namespace]group.
    */
   public String getGroupPath() {
      return getItemPath() + "/["
            + "http://search.yahoo.com/mrss/" + "]group";
   }
   
   public void addThumbnailRules(ArrayList rules, boolean addOverride) {
      rules.add(new ItemThumbnailRule(this,
         com.a.a.a.c.ATTRIBUTE, getItemPath() + "/["
            + "http://search.yahoo.com/mrss/" + "]thumbnail", new String[] { "url" }));
      if(addOverride)
         rules.add(new GroupThumbnailRule(this,
            com.a.a.a.c.ATTRIBUTE, getGroupPath() + "/["
               + "http://search.yahoo.com/mrss/" + "]thumbnail",
            new String[] { "url" }));
   }
   
   /**
    * Reads thumbnail, content, upload time and description from the group element; the uploaded
    * element feeds the updated field.
    */
   public void addExtraRules(ArrayList rules) {
      rules.add(new YoutubeThumbnailRule(this,
         com.a.a.a.c.ATTRIBUTE, getGroupPath() + "/["
            + "http://search.yahoo.com/mrss/" + "]thumbnail", new String[] { "url" }));
      rules.add(new RssElementHandler(this,
         com.a.a.a.c.ATTRIBUTE, getGroupPath() + "/["
            + "http://search.yahoo.com/mrss/" + "]content", new String[] { "url",
            "[" + "http://gdata.youtube.com/schemas/2007" + "]format" }));
      FeedParserRules.addTextRule(rules, "updated", getGroupPath()
         + "/["
         + "http://gdata.youtube.com/schemas/2007"
         + "]uploaded");
      FeedParserRules.addTextRule(rules, "description",
         getGroupPath() + "/["
            + "http://search.yahoo.com/mrss/" + "]description");
   }
}

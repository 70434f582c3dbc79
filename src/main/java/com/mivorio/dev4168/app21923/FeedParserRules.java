/*
 * Builds the list of parsing rules for one item format from an ItemDefinition's map of field keys
 * to element paths. Each text field present in the map gets a TextFieldRule, the ITEM path gets an
 * ItemElementRule, and the definition then adds its own rules, followed by either its extra rules
 * or its thumbnail rules.
 */
package com.mivorio.dev4168.app21923;

import java.util.ArrayList;
import java.util.Map;

public final class FeedParserRules {
   public final void addItemRules(ArrayList rules,
         ItemDefinition spec, boolean hasThumbnail, boolean isYoutube) {
      Map map = spec.getFieldPaths();
      String path = (String) map.get("title");
      if(path != null)
         addTextRule(rules, "title", path);
      path = (String) map.get("link");
      if(path != null)
         addTextRule(rules, "link", path);
      path = (String) map.get("description");
      if(path != null)
         addTextRule(rules, "description", path);
      path = (String) map.get("content");
      if(path != null)
         addTextRule(rules, "content", path);
      path = (String) map.get("pubdate");
      if(path != null)
         addTextRule(rules, "pubdate", path);
      path = (String) map.get("updated");
      if(path != null)
         addTextRule(rules, "updated", path);
      path = (String) map.get("encoded");
      if(path != null)
         addTextRule(rules, "encoded", path);
      // The ITEM key names the item element itself, not a text field.
      path = (String) map.get("ITEM");
      if(path != null)
         rules.add(new ItemElementRule(this,
            com.a.a.a.c.TAG, path, new String[0]));
      spec.addRules(rules);
      // The extra rules replace the thumbnail rules instead of adding to them; in the else branch
      // isYoutube is false, so the group override rules are always requested.
      if(isYoutube)
         spec.addExtraRules(rules);
      else if(hasThumbnail)
         spec.addThumbnailRules(rules, !isYoutube);
   }
   
   public static void addTextRule(ArrayList rules, String fieldName, String path) {
      rules
      .add(new TextFieldRule(com.a.a.a.c.CHARACTER, path, new String[0], fieldName));
   }
}

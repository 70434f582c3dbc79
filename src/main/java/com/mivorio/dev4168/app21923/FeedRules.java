/*
 * Describes where Atom entry fields live as element paths, each with the bracketed namespace URI
 * before the local name. It also adds attribute rules for entry links and for xml:base on entries
 * and on the feed.
 */
package com.mivorio.dev4168.app21923;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Field paths for Atom entries, with rules for the entry link and the feed's and entry's xml:base.
 */
public final class FeedRules extends ItemDefinition {
   static final String ATOM = "[http://www.w3.org/2005/Atom]";
   static final String XML_BASE = "[http://www.w3.org/XML/1998/namespace]base";

   @Override
   public final Map getFieldPaths() {
      Map map = new HashMap();
      map.put("title", getItemPath() + "/" + ATOM + "title");
      // Atom's summary fills description and published fills pubdate, which is the column the
      // lists sort by.
      map.put("description", getItemPath() + "/" + ATOM + "summary");
      map.put("content", getItemPath() + "/" + ATOM + "content");
      map.put("pubdate", getItemPath() + "/" + ATOM + "published");
      map.put("updated", getItemPath() + "/" + ATOM + "updated");
      // ITEM holds the entry path itself rather than the path of a field.
      map.put("ITEM", getItemPath());
      return map;
   }

   @Override
   public final String getItemPath() {
      return "/" + ATOM + "feed/" + ATOM + "entry";
   }

   @Override
   public final void addRules(ArrayList rules) {
      // The link rule reads the rel, type and href attributes of each entry link element.
      rules.add(new LinkRule(this, com.a.a.a.c.ATTRIBUTE, getItemPath() + "/" + ATOM + "link",
         new String[] { "rel", "type", "href" }));
      rules.add(new XmlBaseRule(this, com.a.a.a.c.ATTRIBUTE, getItemPath(),
         new String[] { XML_BASE }));
      rules.add(new FeedXmlBaseRule(this, com.a.a.a.c.ATTRIBUTE, "/" + ATOM + "feed",
         new String[] { XML_BASE }));
   }
}

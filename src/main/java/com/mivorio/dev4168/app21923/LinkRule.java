/*
 * Turns a link element's callbacks into the entry link, remembering the values at indices 0 and 1
 * as rel and type for the check made at index 2.
 */
package com.mivorio.dev4168.app21923;

final class LinkRule extends com.a.a.a.a {
   LinkRule(FeedRules rules, com.a.a.a.c type, String path, String... attrs) {
      super(type, path, attrs);
      href = "";
      rel = "";
      this.type = "";
      feedRules = rules;
   }

   @Override
   public final void a(int index, String value, Object target) {
      FeedItemStore store = (FeedItemStore)target;
      // The check reads rel and type from earlier calls, so it relies on indices 0 and 1 arriving
      // before 2 for the same element.
      switch(index) {
         case 0:
            rel = value;
            break;
         case 1:
            type = value;
            break;
         case 2:
            href = value;
            // Only HTML links marked as self or alternate become the entry link
            if((type == null || type.equals("text/html"))
                  && (rel == null || rel.equals("self")
                     || rel.equals("alternate")))
               store.setField("link", value);
            break;
      }

   }

   private String href;
   private String rel;
   private String type;
   final FeedRules feedRules;
}

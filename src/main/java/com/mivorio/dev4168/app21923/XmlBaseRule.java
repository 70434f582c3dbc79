/*
 * Records a rule callback's first value under the xmlbase field of the target FeedItemStore; null
 * values and any other index are ignored.
 */
package com.mivorio.dev4168.app21923;

final class XmlBaseRule extends com.a.a.a.a {
   XmlBaseRule(FeedRules rules,
         com.a.a.a.c type, String path, String... attrs) {
      super(type, path, attrs);
      feedRules = rules;
   }

   @Override
   public final void a(int index, String value, Object target) {
      FeedItemStore store = (FeedItemStore)target;
      switch(index) {
         case 0:
            if(value != null)
               store.setField("xmlbase", value);
            break;
      }

   }

   final FeedRules feedRules;
}

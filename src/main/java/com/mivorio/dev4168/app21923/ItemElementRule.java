package com.mivorio.dev4168.app21923;

/**
 * Marks item boundaries. The target must be a FeedItemStore or the cast fails; fields set in
 * between belong to one item.
 */
final class ItemElementRule extends com.a.a.a.a {
   ItemElementRule(FeedParserRules parser, com.a.a.a.c type,
         String path, String... attrs) {
      super(type, path, attrs);
      this.parser = parser;
   }

   // Start of an item clears the store, its end saves the item
   @Override
   public final void a(boolean start, Object target) {
      FeedItemStore store = (FeedItemStore)target;
      if(start)
         store.reset();
      else store.save();
   }

   final FeedParserRules parser;
}

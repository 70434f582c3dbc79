package com.mivorio.dev4168.app21923;

final class TextFieldRule extends com.a.a.a.a {
   /**
    * Store field that receives the element text with leading whitespace stripped.
    */
   final String value;

   TextFieldRule(com.a.a.a.c c, String path, String attrs[], String name) {
      super(c, path, attrs);
      value = name;
   }

   @Override
   public final void a(String text, Object param) {
      ((FeedItemStore)param).setField(value, text.replaceAll("^\\s+", ""));
   }
}

/*
 * Stores an element's text, with leading whitespace removed, under the field name the rule was
 * built with.
 */
package com.mivorio.dev4168.app21923;

final class TextFieldRule extends com.a.a.a.a {
   final String fieldName;

   TextFieldRule(com.a.a.a.c type, String path, String attrs[], String fieldName) {
      super(type, path, attrs);
      this.fieldName = fieldName;
   }

   @Override
   public final void a(String text, Object target) {
      ((FeedItemStore)target).setField(fieldName, text.replaceAll("^\\s+", ""));
   }
}

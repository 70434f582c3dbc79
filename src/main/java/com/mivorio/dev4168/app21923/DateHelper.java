package com.mivorio.dev4168.app21923;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The stored form of dates: UTC text that sorts in time order.
 */
final class DateHelper {
   static final String STORED_FORM = "yyyy-MM-dd HH:mm:ss";

   private DateHelper() {
   }

   /**
    * The date in the stored form, or the value unchanged when it does not parse.
    */
   static String formatDate(String value) {
      Date date = DateParser.parse(value);
      return date == null ? value : format(date);
   }

   /**
    * Now, in the stored form.
    */
   static String defaultDate() {
      return format(new Date());
   }

   private static String format(Date date) {
      SimpleDateFormat format = new SimpleDateFormat(STORED_FORM, Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      return format.format(date);
   }
}

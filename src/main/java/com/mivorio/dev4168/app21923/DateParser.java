package com.mivorio.dev4168.app21923;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the dates that feeds carry: RFC 822 (RSS), RFC 3339 (Atom) and the stored form.
 */
final class DateParser {
   private static final String[] PATTERNS = {
      "EEE, d MMM yyyy HH:mm:ss Z", "d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm Z",
      "yyyy-MM-dd'T'HH:mm:ssZ", DateHelper.STORED_FORM };

   private DateParser() {
   }

   /**
    * Returns null when the text fits none of the forms.
    */
   static Date parse(String text) {
      if(text == null)
         return null;
      String value = text.trim();
      // RFC 3339: fractions of a second are dropped, and Z or +hh:mm become +0000 or +hhmm.
      if(value.matches("\\d{4}-\\d\\d-\\d\\dT.*")) {
         value = value.replaceFirst("\\.\\d+", "").replaceFirst("[zZ]$", "+0000")
            .replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
      }
      for(String pattern : PATTERNS) {
         SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
         format.setTimeZone(TimeZone.getTimeZone("UTC"));
         ParsePosition position = new ParsePosition(0);
         Date date = format.parse(value, position);
         if(date != null && position.getIndex() == value.length())
            return date;
      }
      return null;
   }
}

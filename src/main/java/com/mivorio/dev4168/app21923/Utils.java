/*
 * Holds no members; the private constructor stops it from being instantiated.
 */
package com.mivorio.dev4168.app21923;

public final class Utils {
   private Utils() {
      /* empty */
   }
}

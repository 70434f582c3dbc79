// Stand-in for the ad service's request (com.google.ads). The ad service is not rebuilt.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class c {

  /** The emulator's test-device id. */
  public static final String a = "TEST_EMULATOR";

  final Set<String> testDevices = new HashSet<String>();

  /** Adds a test device. */
  public void b(String device) {
    testDevices.add(device);
  }
}

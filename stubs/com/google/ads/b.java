// Stand-in for the ad service's listener (com.google.ads). The ad service is not rebuilt.
package com.google.ads;

public interface b {
  /** No ad came. */
  void a();
}

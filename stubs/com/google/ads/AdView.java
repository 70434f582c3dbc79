// Stand-in for the ad service's view (com.google.ads.AdView). The ad service is not rebuilt: there
// is no ad network here, so every request fails at once.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

  private b listener;

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Keeps the listener. */
  public void a(b listener) {
    this.listener = listener;
  }

  /** Finds no ad network, so tells the listener at once that no ad came. */
  public void a(c request) {
    if (listener != null) {
      listener.a();
    }
  }
}

// Stand-in for the action-bar widget library (com.markupartist.android.widget), written for this
// project: the listener of the bar's drop-down list.
package com.markupartist.android.widget;

public interface h {
  /** Called with the position of the chosen item. */
  boolean a(int position);
}

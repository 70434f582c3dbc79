// Stand-in for the action-bar widget library (com.markupartist.android.widget), written for this
// project: an action of the bar, shown as a button with its word and icon.
package com.markupartist.android.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

public class e {

  private final CharSequence title;
  private int icon;
  private View.OnClickListener listener;

  e(CharSequence title) {
    this.title = title;
  }

  /** Sets the action's icon. */
  public e a(int drawableId) {
    icon = drawableId;
    return this;
  }

  /** Sets what a tap does. */
  public void a(View.OnClickListener listener) {
    this.listener = listener;
  }

  /** Makes a tap start the intent. */
  public void a(final Intent intent) {
    listener = view -> view.getContext().startActivity(intent);
  }

  Button button(Context context) {
    final Button button = new Button(context);
    button.setText(title);
    button.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    button.setOnClickListener(view -> {
      if (listener != null) {
        listener.onClick(view);
      }
    });
    return button;
  }
}

// Stand-in for the action-bar widget library (com.markupartist.android.widget), written for this
// project: a small working bar with only the members the app calls.
package com.markupartist.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/** A horizontal bar: home icon, title or drop-down list, action buttons, progress indicator. */
public class ActionBar extends LinearLayout {

  private final e homeAction = new e("Home");
  private final Menu menu;
  private final TextView title;
  private final Spinner list;
  private final ProgressBar progress;
  private int selection;

  public ActionBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setBackgroundColor(0xFF27415E);
    menu = new PopupMenu(context, this).getMenu();
    title = new TextView(context);
    title.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    title.setTextColor(0xFFFFFFFF);
    addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    list = new Spinner(context);
    list.setVisibility(GONE);
    addView(list, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    progress = new ProgressBar(context);
    progress.setVisibility(GONE);
    addView(progress);
  }

  /** The bar's own menu, from which c(int) makes actions. */
  public Menu f() {
    return menu;
  }

  /** An action for the f() menu item with that id, or null where the menu has none. */
  public e c(int itemId) {
    final MenuItem item = menu.findItem(itemId);
    return item == null ? null : new e(item.getTitle());
  }

  /** Shows the action as a button in the bar. */
  public void a(e action) {
    addView(action.button(getContext()), getChildCount() - 1);
  }

  /** The home action. */
  public e g() {
    return homeAction;
  }

  /** Shows the home action first in the bar. */
  public void d() {
    addView(homeAction.button(getContext()), 0);
  }

  /** Mode 1 is list navigation: the drop-down list takes the title's place. */
  public void a(int mode) {
    title.setVisibility(mode == 1 ? GONE : VISIBLE);
    list.setVisibility(mode == 1 ? VISIBLE : GONE);
  }

  /** Selects that item of the list, now or once the adapter arrives. */
  public void b(int position) {
    selection = position;
    if (list.getAdapter() != null) {
      list.setSelection(position);
    }
  }

  /** The list's items; choosing one calls the listener with its position. */
  public void a(SpinnerAdapter adapter, final h listener) {
    list.setAdapter(adapter);
    list.setSelection(selection);
    list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        listener.a(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  /** Shows or hides the progress indicator. */
  public void d(int visibility) {
    progress.setVisibility(visibility);
  }

  public void c() {
  }

  public void b() {
  }
}

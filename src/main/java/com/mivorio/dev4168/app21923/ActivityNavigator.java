package com.mivorio.dev4168.app21923;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

/**
 * Launches the activity at the chosen position of activity_classes. Both arrays are read once at
 * construction and must list their entries in the same order.
 */
final class ActivityNavigator implements com.markupartist.android.widget.h {

  final Context context;
  final int position;
  final String packageName;
  final ActionBar actionBar;
  String[] classNames;
  String[] titles;

  ActivityNavigator(final Context context, final int position, final String packageName,
                    final ActionBar actionBar) {
    this.context = context;
    this.position = position;
    this.packageName = packageName;
    this.actionBar = actionBar;
    this.titles = this.context.getResources().getStringArray(R.array.activity_titles);
    this.classNames = this.context.getResources().getStringArray(R.array.activity_classes);
  }

  @Override
  public final boolean a(final int position) {
    // title is read before the bounds check, so position must be within activity_titles.
    final String title = titles[position];
    if (position == this.position) {
      // The currently selected item in navigation spinner is wanted. Bail out.
      return true;
    }

    // Try to launch the destination activity.
    if (position < this.classNames.length) {
      final String fqClassName = this.packageName + "." + this.classNames[position];
      try {
        final Class destinationClass = Class.forName(fqClassName);
        final Intent intent = new Intent(this.context, destinationClass);
        // CLEAR_TOP closes the activities above an existing instance of the target instead of
        // starting another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.context.startActivity(intent);
      } catch (ClassNotFoundException exception) {
        exception.printStackTrace();
        Toast.makeText(this.context, "Unknown class '" + fqClassName + "' for '" + title + "' activity.", Toast.LENGTH_SHORT).show();

        // Reselect the previous item (e.g. the title of the current screen), as
        // the click was not correctly handled.
        this.actionBar.b(this.position);
      }
    } else {
      Toast.makeText(this.context, "The '" + title + "' activity does not exist yet.", Toast.LENGTH_SHORT).show();

      // Reselect the previous item (e.g. the title of the current screen), as
      // the click was not correctly handled.
      this.actionBar.b(this.position);
    }
    // Every path reports the selection as handled, including the failures.
    return true;
  }
}

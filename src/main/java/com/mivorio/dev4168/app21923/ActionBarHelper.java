/*
 * Ties each activity to its place in the activity_classes and activity_titles string arrays, which
 * must list entries in the same order since one index is used for both. getActivityIndex finds the
 * caller's index, and setupActionBar uses it to fill the action bar: it inflates the bar's menu,
 * hands it the home-icon intent, and passes a title list adapter together with an
 * ActivityNavigator, which starts the activity at a chosen position.
 */
package com.mivorio.dev4168.app21923;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuInflater;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

import junit.framework.Assert;

final class ActionBarHelper {

  /**
   * Returns the first index whose entry, prefixed with the package name and a dot, equals the
   * runtime class name of context, or -1 if none match.
   */
  static int getActivityIndex(final Context context) {
    final String[] activityClasses = context.getResources().getStringArray(R.array.activity_classes);
    final String activityClassName = context.getClass().getName();

    for (int i = 0, length = activityClasses.length; i < length; ++i) {
      final String listedClassName = context.getPackageName() + "." + activityClasses[i];
      if (activityClassName.equals(listedClassName)) {
        return i;
      }
    }
    return -1;
  }

  static String getActivityTitle(final Context context, final int activityIndex) {
    final String[] activityTitles = context.getResources().getStringArray(R.array.activity_titles);
    // Any index outside the array, including -1 from getActivityIndex, yields an empty title.
    return ((activityTitles != null) && (activityIndex >= 0) && (activityIndex < activityTitles.length)) ?
           activityTitles[activityIndex] : "";
  }

  static void setupActionBar(final Context context, final int activityIndex, final Intent intent) {
    if (context instanceof Activity) {
      final Activity activity = (Activity) context;
      final ActionBar actionBar = (ActionBar) activity.findViewById(R.id.actionbar);
      if (actionBar == null) {
        return; // no action bar available, so (sadly) we cannot use it
      }
      final MenuInflater menuInflater = activity.getMenuInflater();
      menuInflater.inflate(R.menu.actionbar, actionBar.f());

      // Attach the intent to the home icon.
      final com.markupartist.android.widget.e homeIcon = actionBar.g();
      if (homeIcon != null) {
        homeIcon.a(intent);
        actionBar.d();
      } else {
        Toast.makeText(context, "No home icon for this activity.", Toast.LENGTH_SHORT).show();
      }

      actionBar.c();
      actionBar.b();

      final String packageName = context.getPackageName();

      // Navigation above activities.
      Assert.assertTrue(activityIndex >= 0);

      // The assertion above throws for a negative index, so callers must pass a matched index from
      // getActivityIndex.
      actionBar.a(1);
      actionBar.b(activityIndex);

      final ArrayAdapter<CharSequence> listAdapter = ArrayAdapter.createFromResource(
          context, R.array.activity_titles, R.layout.actionbar_list_mode_title);
      listAdapter.setDropDownViewResource(R.layout.actionbar_list_dropdown_item);
      actionBar.a(listAdapter, new ActivityNavigator(context, activityIndex, packageName, actionBar));
    }
  }
}

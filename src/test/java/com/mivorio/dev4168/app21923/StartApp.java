/*
 * Starts the app as a launcher would, under Robolectric on a 411x891dp screen. It resolves the
 * package's MAIN/LAUNCHER intent, builds the first matching activity through setup, and prints the
 * text of each shown TextView in the window's view tree. It asserts nothing; it fails only if no
 * launcher activity resolves or the start throws.
 */
package com.mivorio.dev4168.app21923;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's start under Robolectric: opens the manifest's launcher and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(context.getPackageName());
    // get(0) throws when the manifest declares no launcher activity.
    ResolveInfo launcher = context.getPackageManager().queryIntentActivities(main, 0).get(0);
    Class<? extends Activity> type =
        Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
    print(Robolectric.buildActivity(type, main).setup().get().getWindow().getDecorView());
  }

  private static void print(View view) {
    // The walk is depth-first in child order. Hidden views are skipped, and TextView subclasses
    // such as Button are printed too.
    if (view instanceof TextView && view.isShown()) {
      System.out.println(((TextView) view).getText());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}

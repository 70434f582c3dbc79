/*
 * Opens the dashboard launcher under Robolectric and checks that its list holds nine titles, from
 * "Home page" at position 0 to "Welcome" at position 8, and that clicking an item starts the
 * matching screen.
 */
package com.mivorio.dev4168.app21923;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

  @Test
  public void listsTheNineTitlesAndOpensTheChosenScreen() {
    MivorioDashboardActivity launcher = Robolectric.setupActivity(MivorioDashboardActivity.class);
    ListView list = launcher.getListView();
    assertEquals(9, list.getAdapter().getCount());
    assertEquals("Home page", list.getAdapter().getItem(0).toString());
    assertEquals("Welcome", list.getAdapter().getItem(8).toString());

    // Position 4, the fifth title, must start Rss4072.
    shadowOf(list).performItemClick(4);
    Intent started = shadowOf(launcher).getNextStartedActivity();
    assertEquals(Rss4072.class.getName(), started.getComponent().getClassName());
  }
}

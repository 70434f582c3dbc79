/*
 * Tests the web-page screens under Robolectric through the shadow WebView and the action bar. The
 * bar's children have no ids, so inBar finds them by type and caption. The tests cover page
 * loading, refresh, progress, back navigation and the About dialog, the fallback shown after a
 * failed ad request, the bar's drop-down list and Home button, ActionBarHelper for a screen
 * outside the list, and the custom page's inline HTML. Screens are built with setupActivity, and
 * the main looper is idled or advanced whenever posted work must run before an assertion.
 */
package com.mivorio.dev4168.app21923;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The web-page screens, their action bar and ads, and the custom page. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

  /** The first view of that type in the action bar, which has no ids of its own. */
  private static <T extends View> T inBar(Activity activity, Class<T> type, String text) {
    // Only direct children of the bar are searched. When text is non-null the child is cast to
    // TextView, so a type asked for with a caption must be a TextView.
    ViewGroup bar = activity.findViewById(R.id.actionbar);
    for (int i = 0; i < bar.getChildCount(); i++) {
      View child = bar.getChildAt(i);
      if (type.isInstance(child)
          && (text == null || text.equals(((TextView) child).getText().toString()))) {
        return type.cast(child);
      }
    }
    // Fails the test instead of returning null when nothing matches.
    throw new AssertionError("no " + type.getSimpleName() + " " + text);
  }

  @Test
  public void eachPageScreenLoadsItsPage() {
    Class<?>[] screens = { Html1654.class, Html1655.class, Html1656.class, Html1657.class };
    for (int i = 0; i < screens.length; i++) {
      Activity screen = Robolectric.setupActivity(screens[i].asSubclass(Activity.class));
      WebView webView = screen.findViewById(R.id.webView1);
      // Screen i loads page 1654+i; for example, Html1656 at i=2 loads page1656.html.
      assertEquals("http://localhost:8080/page" + (1654 + i) + ".html", shadowOf(webView).getLastLoadedUrl());
    }
  }

  @Test
  public void pageScreenRefreshesGoesBackShowsProgressAndAbout() {
    Html1654 screen = Robolectric.setupActivity(Html1654.class);
    ShadowWebView webView = shadowOf(screen.webView);

    inBar(screen, Button.class, "Refresh").performClick();
    // Refresh must cause exactly one reload.
    assertEquals(1, webView.getReloadInvocations());

    ProgressBar progress = inBar(screen, ProgressBar.class, null);
    // The page callbacks are called directly on the registered client. The progress indicator must
    // show at start and be GONE, not INVISIBLE, at finish.
    webView.getWebViewClient().onPageStarted(screen.webView, "http://localhost:8080/page1655.html", null);
    assertEquals(View.VISIBLE, progress.getVisibility());
    webView.getWebViewClient().onPageFinished(screen.webView, "http://localhost:8080/page1655.html");
    assertEquals(View.GONE, progress.getVisibility());

    // With back history present, the back key must be consumed and go back inside the WebView
    // instead of closing the screen.
    webView.setCanGoBack(true);
    assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertEquals(1, webView.getGoBackInvocations());

    assertTrue(shadowOf(screen).clickMenuItem(R.id.about));
    // Dialog id 0 is expected to be the About dialog opened by the menu item.
    AlertDialog about = (AlertDialog) shadowOf(screen).getDialogById(0);
    assertTrue(about.isShowing());
    assertEquals("Version 1.0", shadowOf(about).getMessage().toString());
  }

  @Test
  public void failedAdShowsTheFallbackWhichOpensTheBrowserAndSlidesAway() {
    Html1654 screen = Robolectric.setupActivity(Html1654.class);
    View ad = screen.findViewById(R.id.adView);
    View fallback = screen.findViewById(R.id.mivorio_ad);
    // Right after setup the ad view is already GONE and the fallback VISIBLE, so the failed-ad
    // path must run during setup.
    assertEquals(View.GONE, ad.getVisibility());
    assertEquals(View.VISIBLE, fallback.getVisibility());

    fallback.performClick();
    Intent browser = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    // The intent names the browser package explicitly.
    assertEquals("com.android.browser", browser.getComponent().getPackageName());

    // The default test screen is 470 pixels high, a small screen.
    View adLayout = (View) fallback.getParent();
    // Advances the clock past the helper's ad delay plus a one-second margin; on this small screen
    // the layout holding the fallback must then be GONE.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdViewHelper.getAdDelayMillis() + 1000));
    assertEquals(View.GONE, adLayout.getVisibility());
  }

  @Test
  public void barListOpensOtherScreensAndHomeReturnsToTheLauncher() {
    Html1656 screen = Robolectric.setupActivity(Html1656.class);
    Spinner list = inBar(screen, Spinner.class, null);
    // Html1656 sits at position 2 in the bar list and is preselected on setup.
    assertEquals(2, list.getSelectedItemPosition());

    // Selecting the screen's own position again must start nothing.
    list.setSelection(2);
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(screen).getNextStartedActivity());

    list.setSelection(5);
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf(screen).getNextStartedActivity();
    assertEquals(Rss4073.class.getName(), next.getComponent().getClassName());
    // CLEAR_TOP is set, so the started screen clears any activities above an existing instance
    // instead of stacking a new one.
    assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

    inBar(screen, Button.class, "Home").performClick();
    Intent home = shadowOf(screen).getNextStartedActivity();
    assertEquals(MivorioDashboardActivity.class.getName(), home.getComponent().getClassName());
    assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
  }

  @Test
  public void unlistedScreensHaveNoIndexAndNoTitle() {
    MivorioDashboardActivity launcher = Robolectric.setupActivity(MivorioDashboardActivity.class);
    // The launcher is not in the bar list, so its index is -1 and the title for -1 is empty, while
    // 8 maps to "Welcome".
    assertEquals(-1, ActionBarHelper.getActivityIndex(launcher));
    assertEquals("", ActionBarHelper.getActivityTitle(launcher, -1));
    assertEquals("Welcome", ActionBarHelper.getActivityTitle(launcher, 8));
  }

  @Test
  public void customPageShowsItsHtmlAndReloads() {
    Custompage11158 page = Robolectric.setupActivity(Custompage11158.class);
    // The page is loaded as data with a base URL, not fetched from a URL.
    assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("Welcome to Mivorio"));
    // A PopupMenu provides a Menu to fill, because the test calls onCreateOptionsMenu itself.
    Menu menu = new PopupMenu(page, null).getMenu();
    page.onCreateOptionsMenu(menu);
    assertTrue(menu.performIdentifierAction(R.id.item_refresh, 0));
    assertEquals(1, shadowOf(page.webView).getReloadInvocations());
    assertFalse(menu.findItem(R.id.about).getTitle().toString().isEmpty());
  }
}

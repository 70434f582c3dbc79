/*
 * Runs the feed screens against a local sample site and waits out each refresh. It then checks
 * list rows, taps, long taps, the menu refresh and the entry viewer's page. It also checks the
 * adapter's date labels and the list's scroll position when entries arrive. Screens are opened
 * through open, which points them at the site before onCreate. await polls while idling the main
 * looper, so work posted back from background threads gets run.
 */
package com.mivorio.dev4168.app21923;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The feed screens against the sample site, served on a free port, and the entry viewer. */
@RunWith(RobolectricTestRunner.class)
public class FeedScreensTest {

  private final SiteServer site;

  public FeedScreensTest() throws Exception {
    site = new SiteServer();
  }

  @After
  public void stopSite() {
    site.close();
  }

  private static void await(BooleanSupplier done) throws InterruptedException {
    // Up to 1000 rounds of 10 ms, about ten seconds, before the final assert fails.
    for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      // Idling runs posted main-thread work such as onPostExecute and cursor reloads.
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }

  /** Starts the screen on that file of the site and waits for its first refresh. */
  private <T extends FeedListActivity> T open(Class<T> type, String file) throws Exception {
    org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type);
    controller.get().feedUrl = site.url(file);
    T screen = controller.setup().get();
    // get waits for doInBackground only; onPostExecute is posted to the main looper, hence the
    // await. refreshTask is set because a new channel has an empty last_update.
    screen.refreshTask.get();
    await(() -> screen.refreshTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
    return screen;
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test
  public void rss4072ListsRefreshesAndShowsTheContent() throws Exception {
    Rss4072 screen = open(Rss4072.class, "/rss.xml");
    ListView list = screen.getListView();
    assertEquals(2, list.getCount());
    View top = list.getChildAt(0);
    assertEquals("Latest news", text(top, R.id.entry_title));
    assertEquals("The latest story, in full.", text(top, R.id.entry_description));
    assertFalse(text(top, R.id.entry_date).isEmpty());
    ImageView thumbnail = top.findViewById(R.id.thumbnail);
    // The thumbnail arrives later, so the test waits until the image view holds a bitmap.
    await(() -> thumbnail.getDrawable() instanceof BitmapDrawable);

    // A PopupMenu supplies a real Menu to inflate into. performIdentifierAction fires the listener
    // the screen attached to the refresh item.
    Menu menu = new PopupMenu(screen, null).getMenu();
    screen.onCreateOptionsMenu(menu);
    menu.performIdentifierAction(R.id.item_refresh, 0);
    screen.refreshTask.get();
    await(() -> screen.refreshTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
    // Still two rows, because the provider updates entries with the same channel and link instead
    // of adding them.
    assertEquals(2, list.getCount());

    shadowOf(list).performItemClick(0);
    Intent show = shadowOf(screen).getNextStartedActivity();
    assertEquals(ContentUris.withAppendedId(EntryColumns.ENTRIES_URI, list.getItemIdAtPosition(0)), show.getData());
    RssContentActivity viewer = Robolectric.buildActivity(RssContentActivity.class, show).setup().get();
    String page = shadowOf(viewer.webView).getLastLoadDataWithBaseURL().data;
    // The viewer's HTML keeps the entry's markup unescaped and appends the media link.
    assertTrue(page.contains("Latest news") && page.contains("<b>latest</b>"));
    assertTrue(page.contains(site.url("/media/latest.mp3")));
  }

  @Test
  public void rss4073OpensLinksInTheAppAndRss4074InTheBrowser() throws Exception {
    Rss4073 blog = open(Rss4073.class, "/atom.xml");
    assertEquals(2, blog.getListView().getCount());
    assertTrue(blog.getListView().getChildAt(0).findViewById(R.id.thumbnail) == null);
    // Position 1 is the older entry. Its web link goes to the viewer, which loads it as a URL.
    shadowOf(blog.getListView()).performItemClick(1);
    Intent inApp = shadowOf(blog).getNextStartedActivity();
    assertEquals(RssContentActivity.class.getName(), inApp.getComponent().getClassName());
    RssContentActivity viewer = Robolectric.buildActivity(RssContentActivity.class, inApp).setup().get();
    assertEquals(site.url("/blog/posts/first.html"), shadowOf(viewer.webView).getLastLoadedUrl());

    Rss4074 press = open(Rss4074.class, "/rss.xml");
    shadowOf(press.getListView()).performItemClick(1);
    Intent browser = shadowOf(press).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals(site.url("/news/older.html"), browser.getDataString());

    View row = blog.getListView().getChildAt(0);
    // The listener is called directly with row 0, the newest entry, and ends in a browser intent.
    blog.getListView().getOnItemLongClickListener().onItemLongClick(blog.getListView(), row, 0, 0);
    Intent longTap = shadowOf(blog).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, longTap.getAction());
    assertEquals(site.url("/blog/archive/second.html"), longTap.getDataString());
  }

  @Test
  public void youtube2863ShowsTheDescriptionAndTheMediaLink() throws Exception {
    Youtube2863 videos = open(Youtube2863.class, "/videos.xml");
    ListView list = videos.getListView();
    assertEquals(1, list.getCount());
    assertEquals("How the app works.", text(list.getChildAt(0), R.id.entry_description));
    ImageView thumbnail = list.getChildAt(0).findViewById(R.id.thumbnail);
    await(() -> thumbnail.getDrawable() instanceof BitmapDrawable);

    shadowOf(list).performItemClick(0);
    Intent show = shadowOf(videos).getNextStartedActivity();
    RssContentActivity viewer = Robolectric.buildActivity(RssContentActivity.class, show).setup().get();
    String page = shadowOf(viewer.webView).getLastLoadDataWithBaseURL().data;
    // With no content the viewer falls back to the description, and the media link is appended.
    assertTrue(page.contains("How the app works.") && page.contains(site.url("/video/welcome.swf")));
  }

  @Test
  public void aFeedThatCannotBeFetchedShowsAToastAndKeepsTheList() throws Exception {
    Rss4072 screen = open(Rss4072.class, "/rss.xml");
    // Points the live screen at a path the site does not serve; force bypasses the stored
    // last_update.
    screen.feedUrl = site.url("/missing.xml");
    screen.refresh(true);
    screen.refreshTask.get();
    await(() -> screen.refreshTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
    assertEquals(screen.getString(R.string.refresh_failed), ShadowToast.getTextOfLatestToast());
    // The failure skipped the last_update stamp and removed nothing, so both earlier rows stay.
    assertEquals(2, screen.getListView().getCount());
  }

  @Test
  public void rowsTellTheirAgeUntilThreeDaysThenShowTheDate() {
    android.database.MatrixCursor cursor = new android.database.MatrixCursor(
        new String[] { "_id", "title", "summary", "link", "content", "pubdate", "thumb" });
    long now = System.currentTimeMillis();
    // Ages in ms: 45 s, 5 min, 3 h, 30 h, 10 days, and one minute in the future.
    long[] ages = { 45_000L, 5 * 60_000L, 3 * 3_600_000L, 30 * 3_600_000L, 10 * 86_400_000L, -60_000L };
    for (int i = 0; i < ages.length; i++) {
      java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
      // Each pubdate is in the stored UTC form, and each summary repeats the title.
      cursor.addRow(new Object[] { i, "Title", "Title", "", "", format.format(now - ages[i]), "" });
    }
    // An unparsable pubdate, which is expected to give an empty date label.
    cursor.addRow(new Object[] { 9, "Title", "", "", "", "yesterday", "" });
    android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
    EntryCursorAdapter adapter = new EntryCursorAdapter(context, cursor, null, false, (byte) 0);
    String[] dates = new String[cursor.getCount()];
    for (int i = 0; i < dates.length; i++) {
      View row = adapter.getView(i, null, null);
      dates[i] = text(row, R.id.entry_date);
      // Every row keeps its description hidden, whether its summary repeats the title or is empty.
      assertEquals(View.GONE, row.findViewById(R.id.entry_description).getVisibility());
    }
    // The range 44 to 46 allows for time passing between now and getView.
    assertTrue(dates[0].matches("4[4-6] seconds ago"));
    assertEquals("5 minutes ago", dates[1]);
    assertEquals("3 hours ago", dates[2]);
    // 30 hours shows as one day plus the date after a dash. Ten days and future times show only
    // the date.
    assertTrue(dates[3].startsWith("1 day ago - "));
    assertTrue(dates[4].contains(" - ") && !dates[4].contains("ago"));
    assertTrue(dates[5].contains(" - ") && !dates[5].contains("ago"));
    assertEquals("", dates[6]);
  }

  @Test
  public void theListKeepsItsTopEntryWhenEntriesArriveAbove() throws Exception {
    // In touch mode the list has no selection to follow, only the adapter keeps the top entry.
    org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    Rss4073 screen = open(Rss4073.class, "/atom.xml");
    for (int i = 0; i < 20; i++) {
      // Twenty entries written through FeedItemStore, the same writer the refresh uses, each with
      // a distinct link so none replaces another.
      FeedItemStore store = new FeedItemStore(screen.getContentResolver(), screen.channelId);
      store.setField("title", "Old " + i);
      store.setField("link", "http://localhost/old/" + i);
      store.setField("pubdate", "2020-01-01T00:00:" + (10 + i) + "Z");
      store.save();
    }
    // 2 fetched plus 20 stored. The wait relies on the insert notification reaching the list's
    // cursor.
    await(() -> screen.getListView().getCount() == 22);
    ListView list = screen.getListView();
    list.setSelection(5);
    shadowOf(Looper.getMainLooper()).idle();
    long topId = list.getItemIdAtPosition(list.getFirstVisiblePosition());
    assertEquals(5, list.getFirstVisiblePosition());

    ContentValues values = new ContentValues();
    values.put("channel_id", screen.channelId);
    values.put("title", "Newest");
    values.put("link", "http://localhost/newest");
    // A stored-form pubdate later than all the others, so DESC order puts this entry at position 0
    // and shifts the rest down by one.
    values.put("pubdate", "2030-01-01 00:00:00");
    screen.getContentResolver().insert(EntryColumns.ENTRIES_URI, values);
    await(() -> list.getCount() == 23);
    // The same entry is still first visible, now at position 6, so the list followed its top entry
    // rather than its index.
    assertEquals(topId, list.getItemIdAtPosition(list.getFirstVisiblePosition()));
    assertNotNull(list.getChildAt(0));
  }
}

/*
 * Tests the feed pipeline end to end under Robolectric. Feed XML is fetched from a local
 * SiteServer and parsed with rule lists built by FeedParserRules into a FeedItemStore, and the
 * entries are then read back through the content resolver. Further tests check the date forms
 * DateParser and DateHelper accept, how DatabaseHelper trims a channel with too many entries, and
 * how it handles upgrades. load() is the shared path: build the rules, parse over HTTP, then query
 * all entries newest first with the cursor already on the first row.
 */
package com.mivorio.dev4168.app21923;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Feeds read by the parser on FeedParserRules' rules into FeedItemStore and the provider. */
@RunWith(RobolectricTestRunner.class)
public class FeedStoreTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private final ContentResolver resolver = context.getContentResolver();
  /**
   * JUnit 4 builds a new test instance for each test method, so each test gets its own server on
   * its own port.
   */
  private final SiteServer site;

  public FeedStoreTest() throws Exception {
    site = new SiteServer();
  }

  @After
  public void stopSite() {
    // Frees the port and the server's threads after each test.
    site.close();
  }

  /** Loads the feed as the feed screens do and returns its entries, newest first. */
  private Cursor load(String file, boolean isYoutube) throws Exception {
    // Both rule sets go into this one list, which is handed to the parser.
    ArrayList rules = new ArrayList();
    FeedParserRules parserRules = new FeedParserRules();
    // YouTube feeds skip the RSS item rules and get only FeedRules, with the last flag set to
    // true.
    if (!isYoutube) {
      parserRules.addItemRules(rules, new RssItemDefinition(true), true, false);
    }
    parserRules.addItemRules(rules, new FeedRules(), true, isYoutube);
    // The feed comes over HTTP from SiteServer, which rewrites its links to the live port; that is
    // why the assertions build URLs with site.url().
    try (InputStream in = new URL(site.url(file)).openStream()) {
      // Passes the rules to b, along with a FeedItemStore for channel 1 that receives the parsed
      // fields.
      new com.a.a.a.b(rules).a(in, new FeedItemStore(resolver, 1));
    }
    // Returns entries from every channel, ordered by pubdate text; the stored "yyyy-MM-dd
    // HH:mm:ss" form sorts correctly as text.
    Cursor cursor = resolver.query(EntryColumns.ENTRIES_LIST_URI, null, null, null, "pubdate DESC");
    // On an empty result the cursor stays before the first row, and get() would then throw.
    cursor.moveToFirst();
    return cursor;
  }

  private static String get(Cursor cursor, String column) {
    // getColumnIndexOrThrow fails at once on a misspelt column name instead of returning -1.
    return cursor.getString(cursor.getColumnIndexOrThrow(column));
  }

  @Test
  public void rssFeedBecomesEntryRowsWithScaledThumbnails() throws Exception {
    Cursor cursor = load("/rss.xml", false);
    assertEquals(2, cursor.getCount());
    assertEquals("Latest news", get(cursor, "title"));
    assertEquals(site.url("/news/latest.html"), get(cursor, "link"));
    assertEquals("<p>The <b>latest</b> story, in full.</p>", get(cursor, "content"));
    // The first item's description is expected to equal its content.
    assertEquals(get(cursor, "content"), get(cursor, "description"));
    // The summary is the content with its tags stripped.
    assertEquals("The latest story, in full.", get(cursor, "summary"));
    // Dates are stored in the normalized "yyyy-MM-dd HH:mm:ss" form.
    assertEquals("2026-12-15 09:00:00", get(cursor, "pubdate"));
    assertEquals(site.url("/media/latest.mp3"), get(cursor, "media_link"));
    assertEquals(site.url("/thumb"), get(cursor, "thumb"));
    // 240x180 is sampled down by 2 and kept as JPEG in the entry's file.
    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    // The entry URI with the row's id opens the image file stored for that entry, through the
    // provider.
    try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(EntryColumns.ENTRIES_URI, id))) {
      Bitmap bitmap = BitmapFactory.decodeStream(in);
      assertEquals(120, bitmap.getWidth());
      assertEquals(90, bitmap.getHeight());
    }

    cursor.moveToNext();
    // The second entry's summary holds a plain "&", so entities are decoded.
    assertEquals("The older story & its summary.", get(cursor, "summary"));
    assertEquals("2026-12-14 09:30:00", get(cursor, "pubdate"));
    // An item with no content stores an empty string rather than null.
    assertEquals("", get(cursor, "content"));
  }

  @Test
  public void atomFeedChoosesLinksAndResolvesXmlBase() throws Exception {
    Cursor cursor = load("/atom.xml", false);
    assertEquals(2, cursor.getCount());
    assertEquals("Second post", get(cursor, "title"));
    // The link is resolved against the feed's xml:base, which gives a path under /blog/archive/.
    assertEquals(site.url("/blog/archive/second.html"), get(cursor, "link"));
    assertEquals("2026-12-15 11:00:00", get(cursor, "pubdate"));
    cursor.moveToNext();
    assertEquals(site.url("/blog/posts/first.html"), get(cursor, "link"));
    assertEquals("2026-12-13 07:00:00", get(cursor, "pubdate"));
    assertEquals("The first post.", get(cursor, "description"));
    assertEquals("<p>First post, in full.</p>", get(cursor, "content"));

    // An absolute https link or media link keeps its own address under an xml base.
    FeedItemStore store = new FeedItemStore(resolver, 2);
    // A base is set, but both links are absolute, so they must come through unchanged.
    store.setField("xmlbase", "http://localhost/blog/");
    store.setField("link", "https://localhost/secure/post.html");
    store.setField("media_link", "https://localhost/secure/clip.mp3");
    store.save();
    // Channel 2 keeps this row apart from the channel 1 rows that load() wrote.
    cursor = resolver.query(EntryColumns.ENTRIES_URI, null, "channel_id=2", null, null);
    assertTrue(cursor.moveToFirst());
    assertEquals("https://localhost/secure/post.html", get(cursor, "link"));
    assertEquals("https://localhost/secure/clip.mp3", get(cursor, "media_link"));
  }

  @Test
  public void videoFeedReadsTheMediaGroup() throws Exception {
    // With the YouTube flag set, only FeedRules apply.
    Cursor cursor = load("/videos.xml", true);
    assertEquals(1, cursor.getCount());
    assertEquals(site.url("/watch/welcome"), get(cursor, "link"));
    assertEquals(site.url("/thumb"), get(cursor, "thumb"));
    assertEquals(site.url("/video/welcome.swf"), get(cursor, "media_link"));
    assertEquals("2026-12-10 16:45:00", get(cursor, "pubdate"));
    assertEquals("How the app works.", get(cursor, "description"));
  }

  @Test
  public void aFailedThumbnailLeavesThumbEmptyAndSummariesStopAt300() {
    FeedItemStore store = new FeedItemStore(resolver, 1);
    store.setField("title", "No picture");
    // SiteServer answers /missing with 404, so the thumbnail fetch fails and thumb must be stored
    // as "".
    store.setField("thumb", site.url("/missing"));
    // Ninety copies of "word ", 450 characters, inside a paragraph tag.
    store.setField("description", "<p>" + "word ".repeat(90) + "</p>");
    store.save();
    Cursor cursor = resolver.query(EntryColumns.ENTRIES_URI, null, null, null, null);
    assertTrue(cursor.moveToFirst());
    assertEquals("", get(cursor, "thumb"));
    // The summary is cut at 300 characters: 60 copies × 5 characters = 300, with the tags already
    // gone.
    assertEquals("word ".repeat(60), get(cursor, "summary"));
  }

  @Test
  public void datesParseInEachForm() {
    long expected = 1797325200000L; // 2026-12-15 09:00:00 UTC
    // 10:00 at +0100 is 09:00 UTC, the same instant as expected.
    assertEquals(expected, DateParser.parse("Tue, 15 Dec 2026 10:00:00 +0100").getTime());
    assertEquals(expected, DateParser.parse("15 Dec 2026 09:00:00 GMT").getTime());
    assertEquals(expected, DateParser.parse("2026-12-15T09:00:00Z").getTime());
    // 04:00 at -05:00 is 09:00 UTC; the millisecond part is accepted as well.
    assertEquals(expected, DateParser.parse("2026-12-15T04:00:00.000-05:00").getTime());
    assertEquals(expected, DateParser.parse("2026-12-15 09:00:00").getTime());
    // Text that matches no form gives null.
    assertNull(DateParser.parse("next Tuesday"));
    // When parsing fails, formatDate returns its input unchanged.
    assertEquals("next Tuesday", DateHelper.formatDate("next Tuesday"));
    assertEquals("2026-12-15 09:00:00", DateHelper.formatDate("Tue, 15 Dec 2026 10:00:00 +0100"));
    // The default date must be in a form DateParser itself can read.
    assertNotNull(DateParser.parse(DateHelper.defaultDate()));
  }

  @Test
  public void aChannelOver200EntriesKeepsItsNewest100AndTheirFiles() throws Exception {
    SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
    db.execSQL("INSERT INTO rssfeed_channel (title, link) VALUES ('News', 'http://localhost/rss')");
    File dir = context.getCacheDir();
    for (int i = 0; i < 250; i++) {
      File file = new File(dir, "entry" + i);
      assertTrue(file.createNewFile());
      ContentValues values = new ContentValues();
      values.put("channel_id", 1);
      // Minutes and seconds come from i, so each pubdate is unique and rises with i; for example,
      // i=150 gives 00:02:30.
      values.put("pubdate", String.format("2026-01-01 00:%02d:%02d", i / 60, i % 60));
      values.put("_data", file.getPath());
      db.insert("rssfeed_entry", null, values);
    }
    db.close();

    // Opened afresh through a new helper before counting, so trimming must have happened by this
    // point.
    db = new DatabaseHelper(context).getReadableDatabase();
    Cursor cursor = db.rawQuery("SELECT MIN(pubdate), COUNT(*) FROM rssfeed_entry", null);
    cursor.moveToFirst();
    assertEquals(100, cursor.getInt(1));
    // The newest 100 are i=150..249, so the oldest kept pubdate is 00:02:30, that of i=150.
    assertEquals("2026-01-01 00:02:30", cursor.getString(0));
    // entry149's file must be deleted along with its row, while entry150's file stays.
    assertFalse(new File(dir, "entry149").exists());
    assertTrue(new File(dir, "entry150").exists());
  }

  @Test
  public void upgradesFromVersion1KeepRowsAndOthersRebuild() {
    // Builds a version 1 database by hand at the helper's file name, without a media_link column.
    SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("rssfeed.db"), null);
    old.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,"
        + " link TEXT UNIQUE, last_update TEXT)");
    old.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,"
        + " title TEXT, pubdate TEXT, _data TEXT)");
    old.execSQL("INSERT INTO rssfeed_entry (channel_id, title) VALUES (1, 'Kept')");
    old.setVersion(1);
    old.close();

    DatabaseHelper helper = new DatabaseHelper(context);
    SQLiteDatabase db = helper.getWritableDatabase();
    // Selecting media_link works only if the upgrade from version 1 added that column while
    // keeping the 'Kept' row.
    Cursor cursor = db.rawQuery("SELECT title, media_link FROM rssfeed_entry", null);
    assertTrue(cursor.moveToFirst());
    assertEquals("Kept", cursor.getString(0));

    // Called directly from version 0, onUpgrade takes the other path: tables are rebuilt empty,
    // with the has_been_read column.
    helper.onUpgrade(db, 0, 2);
    assertEquals(0, db.rawQuery("SELECT * FROM rssfeed_entry", null).getCount());
    // getColumnIndex returns -1 when the column is absent.
    assertNotEquals(-1, db.rawQuery("SELECT * FROM rssfeed_entry", null).getColumnIndex("has_been_read"));
  }
}

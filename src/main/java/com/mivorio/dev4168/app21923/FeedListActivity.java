/*
 * Each feed screen builds on this class. onCreate resolves the feed URL, finds or creates the
 * channel row for it, and lists that channel's entries newest first through the content provider.
 * It starts a download only if the channel was never updated. RefreshTask parses the feed off the
 * main thread into FeedItemStore under channelId and then stamps the channel's last_update.
 * Subclasses pass the URL resource and flags, attach listeners after super.onCreate, and choose
 * which open method a tap runs.
 */
package com.mivorio.dev4168.app21923;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * The feed screens' common work: the channel of the screen's feed, its entries listed newest
 * first, the download that refreshes them, and the actions on an entry. Each screen registers its
 * own listeners and decides what a tap does.
 */
abstract class FeedListActivity extends ListActivity {

	/** Read from feedUrlResource in onCreate unless set before. */
	String feedUrl;
	/**
	 * String resource id of the feed URL, used only when feedUrl is still null.
	 */
	final int feedUrlResource;
	final boolean hasThumbnails;
	/**
	 * True skips the RSS item rules and passes true to the Atom rules, so only Atom entries are
	 * read.
	 */
	final boolean isYoutube;
	int activityIndex;
	long channelId;
	/**
	 * Stored-form text of the last successful refresh, or empty when there was none.
	 * refresh(false) proceeds only while this is null or empty.
	 */
	String lastUpdate;
	/**
	 * The task most recently started by refresh; it stays null until a refresh starts.
	 */
	RefreshTask refreshTask;

	FeedListActivity(final int feedUrlResource, final boolean hasThumbnails, final boolean isYoutube) {
		this.feedUrlResource = feedUrlResource;
		this.hasThumbnails = hasThumbnails;
		this.isYoutube = isYoutube;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.feed_list);
		// Left alone when set before onCreate, as the test does to point a screen at its own
		// server.
		if (feedUrl == null)
			feedUrl = getString(feedUrlResource);
		// Must be known before findChannel, which titles a new channel with it.
		activityIndex = ActionBarHelper.getActivityIndex(this);
		ActionBarHelper.setupActionBar(this, activityIndex, MivorioDashboardActivity.createHomeAction(this));

		channelId = findChannel();
		Cursor cursor = getContentResolver().query(EntryColumns.ENTRIES_LIST_URI, null,
				"channel_id=?", new String[] { String.valueOf(channelId) }, "pubdate DESC");
		// The byte argument picks the adapter form used for screens without thumbnails.
		setListAdapter(hasThumbnails ? new EntryCursorAdapter(this, cursor, getListView(), false)
				: new EntryCursorAdapter(this, cursor, getListView(), false, (byte) 0));
		refresh(false);
	}

	/**
	 * The id of the channel row for feedUrl, inserted with the screen's title when there is none.
	 */
	private long findChannel() {
		ContentResolver resolver = getContentResolver();
		Cursor cursor = resolver.query(ChannelColumns.CHANNELS_URI, null, "link=?",
				new String[] { feedUrl }, null);
		try {
			if (cursor.moveToFirst()) {
				lastUpdate = cursor.getString(cursor.getColumnIndexOrThrow("last_update"));
				return cursor.getLong(cursor.getColumnIndexOrThrow(ChannelColumns._ID));
			}
		} finally {
			cursor.close();
		}
		// A new channel starts with an empty last_update, so onCreate's refresh(false) downloads
		// it.
		lastUpdate = "";
		ContentValues values = new ContentValues();
		values.put("title", ActionBarHelper.getActivityTitle(this, activityIndex));
		values.put("link", feedUrl);
		values.put("last_update", lastUpdate);
		return ContentUris.parseId(resolver.insert(ChannelColumns.CHANNELS_URI, values));
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActionBar bar = (ActionBar) findViewById(R.id.actionbar);
		if (bar != null)
			bar.b(activityIndex);
	}

	/**
	 * Downloads the feed in the background; without force only when the channel was never updated.
	 */
	void refresh(boolean force) {
		// A stored timestamp stops a non-forced refresh.
		if (!force && lastUpdate != null && !lastUpdate.equals(""))
			return;
		ActionBar bar = (ActionBar) findViewById(R.id.actionbar);
		if (bar != null)
			bar.d(View.VISIBLE);
		refreshTask = new RefreshTask();
		refreshTask.execute(feedUrl);
	}

	final class RefreshTask extends AsyncTask<String, Void, Exception> {
		@Override
		protected Exception doInBackground(String... urls) {
			ArrayList rules = new ArrayList();
			FeedParserRules parserRules = new FeedParserRules();
			// The RSS screens read both RSS 2.0 and Atom.
			if (!isYoutube)
				parserRules.addItemRules(rules, new RssItemDefinition(true), hasThumbnails, false);
			parserRules.addItemRules(rules, new FeedRules(), hasThumbnails, isYoutube);
			try {
				InputStream in = new URL(urls[0]).openStream();
				try {
					// Parsed items go through FeedItemStore under channelId. The stream is closed
					// even when parsing throws.
					new com.a.a.a.b(rules).a(in, new FeedItemStore(getContentResolver(), channelId));
				} finally {
					in.close();
				}
				// last_update is stamped only after the whole feed was read. Any exception above
				// skips this, so the channel keeps its old value.
				String now = DateHelper.defaultDate();
				ContentValues values = new ContentValues();
				values.put("last_update", now);
				getContentResolver().update(ChannelColumns.CHANNELS_URI, values, "_id=?",
						new String[] { String.valueOf(channelId) });
				lastUpdate = now;
				return null;
			} catch (Exception e) {
				// Errors are returned rather than thrown so that onPostExecute, on the main
				// thread, can report them.
				return e;
			}
		}

		@Override
		protected void onPostExecute(Exception error) {
			ActionBar bar = (ActionBar) findViewById(R.id.actionbar);
			if (bar != null)
				bar.d(View.GONE);
			// A failed refresh only shows a toast; entries already stored stay in the list.
			if (error != null)
				Toast.makeText(FeedListActivity.this, R.string.refresh_failed, Toast.LENGTH_LONG).show();
		}
	}

	/** Shows the entry's content in the entry viewer. */
	void showEntryContent(long id) {
		startActivity(new Intent(this, RssContentActivity.class)
				.setData(ContentUris.withAppendedId(EntryColumns.ENTRIES_URI, id)));
	}

	/** Opens the entry's link in the entry viewer. */
	void openLinkInApp(int position) {
		// The viewer gets a web URI here, so it loads the page instead of reading an entry.
		startActivity(new Intent(this, RssContentActivity.class).setData(Uri.parse(linkAt(position))));
	}

	/** Opens the entry's link in the browser. */
	void openLinkInBrowser(int position) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkAt(position))));
	}

	void handleItemLongClick(int position) {
		openLinkInBrowser(position);
	}

	private String linkAt(int position) {
		// The cursor adapter moves its cursor to this position and returns it. Positions follow
		// pubdate DESC, so position 0 is the newest entry.
		Cursor cursor = (Cursor) getListAdapter().getItem(position);
		return cursor.getString(cursor.getColumnIndexOrThrow("link"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The refresh item comes from the actionbar menu. Subclasses attach its listener after
		// calling this.
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.default_options_menu, menu);
		menuInflater.inflate(R.menu.actionbar, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.about) {
			showDialog(0);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 0) {
			try {
				return AboutDialogBuilder.create(this);
			} catch (PackageManager.NameNotFoundException e) {
				return null;
			}
		}
		return super.onCreateDialog(id);
	}
}

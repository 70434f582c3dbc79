/*
 * A feed screen with thumbnails whose flags make the refresh read only Atom entries, with the
 * YouTube handling passed to those rules. Its tap action comes from linkAction through
 * YoutubeLinkActionSwitchMap.
 */
package com.mivorio.dev4168.app21923;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

public class Youtube2863 extends FeedListActivity {

	YoutubeLinkAction linkAction = YoutubeLinkAction.SHOW_RSS_CONTENT;

	public Youtube2863() {
		super(R.string.Youtube2863_feed_url, true, true);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		getListView().setOnItemLongClickListener(new YoutubeItemLongClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.findItem(R.id.item_refresh).setOnMenuItemClickListener(new YoutubeMenuClickListener(this));
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Case 1 passes the row id, so the viewer reads the entry from the provider. Numbers
		// outside 1 to 3 run nothing.
		switch (YoutubeLinkActionSwitchMap.CASE_NUMBERS[linkAction.ordinal()]) {
		case 1:
			showEntryContent(id);
			break;
		case 2:
			openLinkInApp(position);
			break;
		case 3:
			openLinkInBrowser(position);
			break;
		}
	}
}

/*
 * A feed screen with thumbnails whose items are read by both the RSS and Atom rules. A tap maps
 * linkAction through the switch map's case number to one of the three open actions.
 */
package com.mivorio.dev4168.app21923;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

public class Rss4072 extends FeedListActivity {

	LinkAction linkAction = LinkAction.SHOW_RSS_CONTENT;

	public Rss4072() {
		super(R.string.Rss4072_feed_url, true, false);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		getListView().setOnItemLongClickListener(new Rss4072ItemLongClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.findItem(R.id.item_refresh).setOnMenuItemClickListener(new Rss4072MenuClickListener(this));
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// A case number outside 1 to 3 matches no case, and the tap does nothing.
		switch (LinkActionSwitchMap.CASE_NUMBERS[linkAction.ordinal()]) {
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

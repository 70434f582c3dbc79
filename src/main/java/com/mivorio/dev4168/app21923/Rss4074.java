/*
 * A feed screen with thumbnails that reads RSS and Atom items. Taps default to
 * OPEN_LINK_IN_BROWSER, which its switch map numbers 3, so a tap sends the entry's link to the
 * browser.
 */
package com.mivorio.dev4168.app21923;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

public class Rss4074 extends FeedListActivity {

	Rss4074LinkAction linkAction = Rss4074LinkAction.OPEN_LINK_IN_BROWSER;

	public Rss4074() {
		super(R.string.Rss4074_feed_url, true, false);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		getListView().setOnItemLongClickListener(new Rss4074ItemLongClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.findItem(R.id.item_refresh).setOnMenuItemClickListener(new Rss4074MenuClickListener(this));
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Example: OPEN_LINK_IN_BROWSER has ordinal 2 and CASE_NUMBERS[2] is 3, so
		// openLinkInBrowser runs with the row's position.
		switch (Rss4074LinkActionSwitchMap.CASE_NUMBERS[linkAction.ordinal()]) {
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

/*
 * Menu click handler that calls the owner's refresh with true and marks the click handled.
 */
package com.mivorio.dev4168.app21923;

import android.view.MenuItem;

final class Rss4073MenuClickListener implements MenuItem.OnMenuItemClickListener {

	final Rss4073 owner;

	Rss4073MenuClickListener(final Rss4073 owner) {
		this.owner = owner;
	}

	public final boolean onMenuItemClick(MenuItem item) {
		owner.refresh(true);
		return true;
	}
}

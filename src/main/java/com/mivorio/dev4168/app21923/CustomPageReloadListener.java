/*
 * Menu click handler that reloads the owner's webView and returns true to mark the click as
 * handled.
 */
package com.mivorio.dev4168.app21923;

import android.view.MenuItem;

final class CustomPageReloadListener implements MenuItem.OnMenuItemClickListener {
	
	final Custompage11158 owner;
	
	CustomPageReloadListener(final Custompage11158 owner) {
		this.owner = owner;
	}
	
	public final boolean onMenuItemClick(MenuItem item) {
		owner.webView.reload();
		return true;
	}
}

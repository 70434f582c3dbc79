/*
 * Long-press handler that passes the row position to the owner's handleItemLongClick and returns
 * true to mark the long click consumed.
 */
package com.mivorio.dev4168.app21923;

import android.view.View;
import android.widget.AdapterView;

final class Rss4074ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final Rss4074 owner;

	Rss4074ItemLongClickListener(final Rss4074 owner) {
		this.owner = owner;
	}

	public final boolean onItemLongClick(AdapterView adapterView, View view,
			int position, long id) {
		owner.handleItemLongClick(position);
		return true;
	}
}

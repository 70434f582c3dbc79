/*
 * Long-press handler that passes the row position to the owner's handleItemLongClick and returns
 * true to mark the long click consumed.
 */
package com.mivorio.dev4168.app21923;

import android.view.View;
import android.widget.AdapterView;

final class YoutubeItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final Youtube2863 owner;

	YoutubeItemLongClickListener(final Youtube2863 owner) {
		this.owner = owner;
	}

	public final boolean onItemLongClick(AdapterView adapterView, View view,
			int position, long id) {
		owner.handleItemLongClick(position);
		return true;
	}
}

package com.mivorio.dev4168.app21923;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher and home: lists the activity_titles and opens the chosen screen.
 */
public class MivorioDashboardActivity extends ListActivity {

	/**
	 * An intent back to this launcher that closes the screens above it.
	 */
	static Intent createHomeAction(final Context context) {
		final Intent intent = new Intent(context, MivorioDashboardActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setListAdapter(ArrayAdapter.createFromResource(this, R.array.activity_titles,
				android.R.layout.simple_list_item_1));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The launcher is not in the arrays, so no position is its own.
		new ActivityNavigator(this, -1, getPackageName(), null).a(position);
	}
}

/*
 * Shows one fixed HTML page from a string resource in a WebView under the shared action bar. It
 * adds the default options menu, a refresh item handled by CustomPageReloadListener, and an About
 * dialog.
 */
package com.mivorio.dev4168.app21923;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;

/**
 * A page of the app's own, kept as HTML in a string resource.
 */
public class Custompage11158 extends Activity {

	WebView webView;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.custompage11158);
		ActionBarHelper.setupActionBar(this, ActionBarHelper.getActivityIndex(this),
				MivorioDashboardActivity.createHomeAction(this));
		webView = (WebView) findViewById(R.id.webView1);
		// With a null base URL the page loads as about:blank, so relative links in the resource
		// have nothing to resolve against.
		webView.loadDataWithBaseURL(null, getString(R.string.Custompage11158_content),
				"text/html", "utf-8", null);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 is the dialog that showDialog(0) asks for from the About item. A failed package
		// lookup yields null, so no dialog is shown.
		if (id == 0) {
			try {
				return AboutDialogBuilder.create(this);
			} catch (PackageManager.NameNotFoundException e) {
				return null;
			}
		}
		return super.onCreateDialog(id);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.default_options_menu, menu);
		menuInflater.inflate(R.menu.actionbar, menu);
		menu.findItem(R.id.item_refresh).setOnMenuItemClickListener(new CustomPageReloadListener(this));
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
}

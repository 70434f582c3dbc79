/*
 * Forwards a WebView's page start and page finish to the owning Html1655 screen's showProgress and
 * hideProgress, so the indicator stays up in between.
 */
package com.mivorio.dev4168.app21923;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the screen's progress indicator while a page loads.
 */
final class Html1655WebViewClient extends WebViewClient {

	final Html1655 owner;

	Html1655WebViewClient(final Html1655 owner) {
		this.owner = owner;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		owner.showProgress();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		owner.hideProgress();
	}
}

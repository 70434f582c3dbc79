/*
 * Swaps a failed ad for a fallback view: a() hides the view with id adView inside the held root,
 * shows the mivorio_ad view and registers itself as that view's click listener, so a tap opens a
 * fixed address in the stock browser activity.
 */
package com.mivorio.dev4168.app21923;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.lang.ref.WeakReference;

public final class AdFallbackListener implements View.OnClickListener, com.google.ads.b {

	/**
	 * Held weakly so a pending callback does not keep the ad layout alive; a() does nothing once
	 * the view is collected.
	 */
	final WeakReference viewRef;
	final int fallbackAdViewId, adViewId;

	public AdFallbackListener(final View view) {
		this.viewRef = new WeakReference(view);
		this.fallbackAdViewId = R.id.mivorio_ad;
		this.adViewId = R.id.adView;
	}

	/**
	 * Hides the ad view and shows the fallback ad instead.
	 */
	public final void a() {
		if (viewRef != null) {
			final View view = (View) viewRef.get();

			if (view != null) {
				View adView = view.findViewById(adViewId);
				if (adView != null) {
					// hide the ad that did not come back
					adView.setVisibility(View.GONE);
				}
				View fallbackAdView = view.findViewById(fallbackAdViewId);
				if (fallbackAdView != null) {
					fallbackAdView.setVisibility(View.VISIBLE);
					fallbackAdView.setOnClickListener(this);
				}
			}
		}
	}

	public final void onClick(View view) {
		final Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		final Context context = view.getContext();
		if (context != null) {
			browserIntent.setData(Uri.parse("www.appbuilder.example"));
			browserIntent.setClassName("com.android.browser",
					"com.android.browser.BrowserActivity");

			// Without that browser activity the exception is swallowed and the tap does nothing.
			try {
				context.startActivity(browserIntent);
			} catch (ActivityNotFoundException e) {
			}
		}
	}
}

/*
 * Creates ad views and ad requests and schedules views to be hidden. createAdView inflates one of
 * two ad layouts and hands an AdFallbackListener to the ad view inside it; hideDelayed posts a
 * StartAnimationTask that slides a view down by its own height, after which
 * HideAfterAnimationListener sets it to GONE.
 */
package com.mivorio.dev4168.app21923;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.ads.AdView;

import java.util.Random;

public final class AdViewHelper {

	private static boolean preferUserAds = true;

	/**
	 * Creates a ad view that the specified object can use.
	 * 
	 * @param inflater
	 *            The layout inflater to use to create the view.
	 * @return A initialized view that can be added to a layout.
	 */
	public static View createAdView(LayoutInflater inflater) {
		// nextInt(100) gives 0 to 99, so values under 50 pick the user layout half the time; with
		// preferUserAds false the mivorio layout is always used.
		boolean useCpc = preferUserAds && new Random().nextInt(100) < 50;
		int layoutIdentifier = useCpc ? R.layout.ad_mob_user
				: R.layout.ad_mob_mivorio;

		// Inflated with no parent; the caller adds the returned view to its layout.
		View adView = inflater.inflate(layoutIdentifier, null);
		if (adView != null) {
			AdView gmsAdView = (AdView) adView.findViewById(R.id.adView);
			if (gmsAdView != null) {
				AdFallbackListener listener = new AdFallbackListener(adView);
				gmsAdView.a(listener);
			}
		}
		return adView;
	}

	/**
	 * Creates a new default ad request.
	 * 
	 * @return A ad request object.
	 */
	public static com.google.ads.c createAdRequest() {
		com.google.ads.c result = new com.google.ads.c();
		result.b(com.google.ads.c.a);
		result.b("C39203941AC786B976B85F06ACEB89BE");
		result.b("5444FE11789FF7333B9F56DB9EC0C446");
		result.b("390628E1FDFD79E35567637E2603A8EB");
		return result;
	}

	static final boolean isSmallScreen(final Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels <= 500;
	}

	static final int getAdDelayMillis() {
		return 20000;
	}

	static final void hideDelayed(final View view, final int delayMillis) {
		// The Handler binds to the calling thread's Looper, so this must run on a thread that has
		// one, usually the UI thread.
		final Handler handler = new Handler();
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1);
		animation.setDuration(500);
		animation.setInterpolator(new AccelerateInterpolator(1.0F));
		animation.setAnimationListener(new HideAfterAnimationListener(view));
		Runnable r = new StartAnimationTask(view, animation);
		handler.postDelayed(r, delayMillis);
	}
}

package com.mivorio.dev4168.app21923;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class StartAnimationTask implements Runnable {

	/**
	 * View.
	 */
	private final WeakReference viewRef;

	/**
	 * Animation to start.
	 */
	private final Animation animation;

	/**
	 * Initializes a new instance of the {@link StartAnimationTask} class.
	 * 
	 * @param view
	 *            The view to animate.
	 * @param animation
	 *            The animation.
	 */
	public StartAnimationTask(final View view, final Animation animation) {
		this.viewRef = new WeakReference(view);
		this.animation = animation;
	}

	public void run() {
		final View view = (View) this.viewRef.get();
		// Skips the start when the view was collected or is already GONE, so a hidden view is not
		// slid out again.
		if ((view != null) && (animation != null)
				&& (view.getVisibility() != View.GONE)) {
			view.startAnimation(animation);
		}
	}
}

/*
 * Animation listener that sets its view to GONE when the animation ends, so a slide-out leaves the
 * view hidden rather than back in place.
 */
package com.mivorio.dev4168.app21923;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideAfterAnimationListener implements Animation.AnimationListener {

	final WeakReference viewRef;
    final int visibility;
    
    public HideAfterAnimationListener(final View view) {
        this.viewRef = new WeakReference(view);
        this.visibility = View.GONE;
    }
    
    public void onAnimationEnd(Animation animation) {
        final View view = (View)this.viewRef.get();
        // The view is held weakly and may already be collected; then nothing happens.
        if (view != null) {
			view.setVisibility(this.visibility);
		}
    }
    
    public void onAnimationRepeat(Animation animation) {
    }
    
    public void onAnimationStart(Animation animation) {
    }
}

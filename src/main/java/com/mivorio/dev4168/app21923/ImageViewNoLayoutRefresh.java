/*
 * An ImageView whose requestLayout does nothing, so this view never asks its parents for a new
 * layout pass, for instance when its image changes; redrawing through invalidate is unaffected.
 */
package com.mivorio.dev4168.app21923;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewNoLayoutRefresh extends ImageView {

	public ImageViewNoLayoutRefresh(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageViewNoLayoutRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void requestLayout() {
		// Layout requests are ignored on purpose
	}

}

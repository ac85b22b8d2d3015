/*
 * Sets Mcs.dirty during the animation; at its end it clears the expanded id and the flag, grows
 * the layout's bottom by scrollOffset, then resets the parent height and the scroll offset.
 */
package com.dratefen.act;

import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * Extends the layout's bottom by the scroll offset when its animation ends.
 */
final class SlideUpAnimationListener implements Animation.AnimationListener {
	final Mcs mcs;
	private final LinearLayout layout;

	SlideUpAnimationListener(final Mcs mcs, final LinearLayout layout) {
		this.mcs = mcs;
		this.layout = layout;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		this.mcs.clearExpandedId();
		this.mcs.dirty = false;
		this.layout.clearAnimation();
		// The bottom grows while the top stays, e.g. bottom 400 and offset 50 give 450;
		// scrollOffset has to be read here, before clearScrollOffset runs below.
		this.layout.layout(this.layout.getLeft(), this.layout.getTop(),
				this.layout.getRight(), (int) (this.layout.getBottom() + 1.0F
						* this.mcs.scrollOffset));
		this.mcs.resetParentHeight();
		this.mcs.clearScrollOffset();
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
		this.mcs.dirty = true;
	}
}

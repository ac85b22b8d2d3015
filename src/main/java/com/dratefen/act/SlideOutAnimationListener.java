/*
 * While the animation runs Mcs.dirty stays true; at its end the layout is hidden with GONE, the
 * given BottomCollapseAnimation restores its bottom margin, Mcs forgets the expanded id, and dirty
 * is cleared.
 */
package com.dratefen.act;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * Hides the layout when its animation ends.
 */
final class SlideOutAnimationListener implements Animation.AnimationListener {
	final Mcs mcs;
	private final LinearLayout layout;
	private final BottomCollapseAnimation nextAction;

	SlideOutAnimationListener(final Mcs mcs, final LinearLayout layout,
			final BottomCollapseAnimation nextAction) {
		this.mcs = mcs;
		this.layout = layout;
		this.nextAction = nextAction;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		this.layout.setVisibility(View.GONE);
		// Runs after GONE, so the margin is restored on a view that no longer takes space.
		this.nextAction.restoreBottomMargin();
		this.mcs.clearExpandedId();
		this.mcs.dirty = false;
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
		this.mcs.dirty = true;
	}
}

/*
 * Keeps the shared dirty flag on Mcs true from an animation's start until its end, so other code
 * can tell that an animation is running; repeats leave the flag unchanged.
 */
package com.dratefen.act;

import android.view.animation.Animation;

/**
 * Marks the Mcs screen as animating while the animation runs.
 */
final class FlagAnimationListener implements Animation.AnimationListener {
	final Mcs mcs;

	FlagAnimationListener(final Mcs mcs) {
		this.mcs = mcs;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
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

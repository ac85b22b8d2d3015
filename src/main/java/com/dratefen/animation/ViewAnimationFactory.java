package com.dratefen.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Builds the horizontal slide of the logo images on the Mcs screen. Positions are given in
 * multiples of the view's own width, so 0 to -1 moves it out to the left and 1 to 0 moves it
 * in from the right.
 */
public class ViewAnimationFactory {

	public Animation createAnimation(View view, float fromXValue, float toXValue) {
		// The view may start invisible (the right logo); it has to be visible to be seen sliding in.
		view.setVisibility(View.VISIBLE);
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXValue,
				Animation.RELATIVE_TO_SELF, toXValue, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);
		animation.setDuration(1000L);
		// Keeps the end position, so the left logo stays out and the right logo stays in.
		animation.setFillAfter(true);
		return animation;
	}
}

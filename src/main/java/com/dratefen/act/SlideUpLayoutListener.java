package com.dratefen.act;

import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * A listener that after the animation ends, clears the animation and moves the
 * layout up by the expanded offset.
 * 
 */
final class SlideUpLayoutListener implements Animation.AnimationListener
{
	final Mcs2 activity;
    private final LinearLayout layout;
    SlideUpLayoutListener(Mcs2 activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

    public final void onAnimationEnd(Animation ignored)
    {
        activity.pendingSync = false;
        layout.clearAnimation();
        // Moves the top and bottom by the same amount, so the height stays the same. For example,
        // an offset of 40 moves top 100 to 60 and bottom 300 to 260.
        layout.layout(layout.getLeft(), (int) (layout.getTop() + (-1f * activity.expandedOffset)), layout
        .getRight(), (int) (layout.getBottom() + (-1f * activity.expandedOffset)));
    }

    public final void onAnimationRepeat(Animation ignored)
    {
    }

    public final void onAnimationStart(Animation ignored)
    {
        activity.pendingSync = true;
    }
}

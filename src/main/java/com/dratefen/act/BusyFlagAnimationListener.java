/*
 * Keeps activity.pendingSync true while an animation runs and false once it ends.
 * ToolbarClickListener ignores menu clicks while the flag is true.
 */
package com.dratefen.act;

import android.view.animation.Animation;

final class BusyFlagAnimationListener implements Animation.AnimationListener
{
	final Mcs2 activity;
    BusyFlagAnimationListener(Mcs2 activity) {
		this.activity = activity;
	}
    public final void onAnimationEnd(Animation animation)
    {
        activity.pendingSync = false;
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
        activity.pendingSync = true;
    }
}

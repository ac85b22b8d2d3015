/*
 * Ends a slide-down. pendingSync is true during the animation; at the end the expanded id is
 * cleared, the layout's bottom edge is moved, and resetMenuHeight and clearExpandedOffset are
 * called.
 */
package com.dratefen.act;

import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * A listener that after the animation ends, clears the animation and moves the
 * layout's bottom edge by the expanded offset.
 * 
 */
final class SlideDownLayoutListener implements Animation.AnimationListener
{
    private final LinearLayout layout;
    final Mcs2 activity;

    SlideDownLayoutListener(Mcs2 activity, LinearLayout layout)
    {
        this.activity = activity;
        this.layout = layout;
    }

    public final void onAnimationEnd(Animation ignored)
    {
        Mcs2.clearExpandedId(activity);
        activity.pendingSync = false;
         layout.clearAnimation();
         // A bottom of 800 with an offset of 120 becomes 920. Only the bottom moves, so the layout
         // grows by the offset. clearExpandedOffset comes after this line, which reads
         // expandedOffset.
         layout.layout(layout.getLeft(), layout.getTop(), layout
         .getRight(), (int)(layout.getBottom() + (1f * activity.expandedOffset)));
         Mcs2.resetMenuHeight(activity);
         Mcs2.clearExpandedOffset(activity);
    }

    public final void onAnimationRepeat(Animation ignored)
    {

    }

    public final void onAnimationStart(Animation ignored)
    {
        activity.pendingSync = true;
    }
}

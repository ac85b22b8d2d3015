/*
 * Listener for hiding a panel. pendingSync is true during the animation; at the end the layout is
 * hidden, the PanelCollapseAnimation's margin is restored and the expanded id is cleared.
 */
package com.dratefen.act;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

final class HidePanelAnimationListener implements Animation.AnimationListener
{
    private final LinearLayout layout;
    private final PanelCollapseAnimation panelAnimation;
    final Mcs2 activity;

    HidePanelAnimationListener(Mcs2 activity, LinearLayout layout, PanelCollapseAnimation panelAnimation)
    {
        this.activity = activity;
        this.layout = layout;
        this.panelAnimation = panelAnimation;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // GONE comes first, so the layout takes no space when restoreBottomMargin puts its
        // original margin back.
        layout.setVisibility(View.GONE);
        panelAnimation.restoreBottomMargin();
        Mcs2.clearExpandedId(activity);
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

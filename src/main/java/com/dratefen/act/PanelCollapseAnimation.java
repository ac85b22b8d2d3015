/*
 * Animates a panel closing over 500 ms. The inherited ScaleAnimation squeezes its drawing on Y
 * from full to zero, while each frame moves its LinearLayout bottom margin toward a negative end
 * value and lays out the parent again. HidePanelAnimationListener calls restoreBottomMargin when
 * the hide ends; that resets the margin saved at construction, provided some frame changed it.
 */
package com.dratefen.act;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class PanelCollapseAnimation extends ScaleAnimation
{

    private View view;
    private boolean transformed = false;
    private int originalBottomMargin = 0;
    private int startBottomMargin;
    private int endBottomMargin;

    private LinearLayout.LayoutParams layoutParams;

    final Mcs2 activity;

    public PanelCollapseAnimation(Mcs2 activity, View view)
    {
        super(1, 1, 1, 0);
        this.activity = activity;
        setDuration(500);
        this.view = view;
        float toYScale = 0;
        float fromYScale = 1;
        layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
        originalBottomMargin = layoutParams.bottomMargin;
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
        View.MeasureSpec.UNSPECIFIED));
        // The height from the measure pass above, known even before the view's first layout.
        int height = view.getMeasuredHeight();
        // With height 60 and margin 4: 60 + 4 - 60 = 4, so the start value is the current margin.
        startBottomMargin = (int)(fromYScale * height) + layoutParams.bottomMargin - height;
        // Same numbers: -(0 + 4) - 60 = -64.
        endBottomMargin = (int)(0 - (toYScale * height + layoutParams.bottomMargin)) - height;
    }

    public void restoreBottomMargin()
    {
        if (!transformed)
        {
            return;
        }
        else
        {
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
            originalBottomMargin);
            view.getParent().requestLayout();
            return;
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation)
    {
        super.applyTransformation(interpolatedTime, transformation);
        // Time 1 itself is excluded. At time 0.25 the margin is 4 + (int)(-68 * 0.25) = -13.
        if (interpolatedTime < 1)
        {
            int bottomMargin = startBottomMargin + (int)((endBottomMargin - startBottomMargin) * interpolatedTime);
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
            bottomMargin);
            view.getParent().requestLayout();
            transformed = true;
        }
    }
}

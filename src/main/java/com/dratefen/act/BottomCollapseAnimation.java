/*
 * Collapses a view vertically over 500 ms. The ScaleAnimation base shrinks its drawing on Y from 1
 * to 0, and each frame also pushes the view's LinearLayout bottom margin further negative and asks
 * the parent to lay out again. The constructor measures the view once and fixes the start and end
 * margins. applyTransformation steps between those margins, and restoreBottomMargin puts back the
 * margin saved at construction, but only if at least one frame has run.
 */
package com.dratefen.act;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class BottomCollapseAnimation extends ScaleAnimation
{

    private View view;

    private boolean ready = false;
    private boolean transformed = false;
    private int originalBottomMargin = 0;
    private int startBottomMargin;
    private int endBottomMargin;

    private LinearLayout.LayoutParams layoutParams;

    final Mcs activity;

    public BottomCollapseAnimation(Mcs activity, View view)
    {
        super(1, 1, 1, 0);
        this.activity = activity;
        setDuration(500);
        this.view = view;
        this.ready = true;
        float toYScale = 0;
        float fromYScale = 1;
        layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
        originalBottomMargin = layoutParams.bottomMargin;
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
        View.MeasureSpec.UNSPECIFIED));
        // getMeasuredHeight gives the height from the measure pass above, so it is known even
        // before the first layout.
        int height = view.getMeasuredHeight();
        // With height 100 and margin 10 this is 100 + 10 - 100 = 10, so the start value is the
        // unchanged margin.
        startBottomMargin = (int)(fromYScale * height) + layoutParams.bottomMargin - height;
        // Same example: -(0 * 100 + 10) - 100 = -110, which is minus the height plus the margin.
        endBottomMargin = (int)(0 - (toYScale * height + layoutParams.bottomMargin)) - height;
    }

    /**
     * Does nothing until applyTransformation has changed the margin at least once.
     */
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
        // The frame at exactly time 1 is skipped, so the last margin set is from the final frame
        // before the end.
        if (interpolatedTime < 1)
        {
            // At time 0.5 in the example above: 10 + (int)(-120 * 0.5) = -50. The cast truncates
            // toward zero.
            int bottomMargin = startBottomMargin + (int)((endBottomMargin - startBottomMargin) * interpolatedTime);
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
            bottomMargin);
            view.getParent().requestLayout();
            transformed = true;
        }
    }
}

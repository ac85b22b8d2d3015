/*
 * Handles toolbar buttons. menuButton6 opens CostManagerPayment at any time. Other buttons do
 * nothing while pendingSync marks a running animation; otherwise they expand the panel for the
 * clicked button when it is collapsed and collapse it when it is expanded.
 */
package com.dratefen.act;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.dratefen.purchase.CostManagerPayment;

final class ToolbarClickListener implements View.OnClickListener
{
	final Mcs2 activity;
    ToolbarClickListener(Mcs2 activity) {
		this.activity = activity;
	}

    public final void onClick(View view)
    {
    	if (view.getId() == activity.menuButton6.getId()) {
    		activity.startActivity(new Intent(activity, CostManagerPayment.class));
    	} else {
	        if (!activity.pendingSync)
	        {
	            if (!activity.expanded)
	            {
	                // Because of this cast, the listener must be set only on Buttons, apart from
	                // menuButton6.
	                Button button = (Button) view;
	                Mcs2.slideMenuToButton(activity, button);
	                Mcs2.showPanel(activity, button);
	                activity.expanded = true;
	                activity.expandedButton = button;
	            }
	            else
	            {
	            	activity.collapseMenu();
	            }
	        }
    	}
    }
}

/*
 * Handles clicks on the Mcs menu buttons: one button opens settings, and the others expand or
 * collapse a detail view, depending on the activity's dirty and animating flags.
 */
package com.dratefen.act;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.dratefen.setting.MainSetting;

final class MenuButtonClickListener implements android.view.View.OnClickListener {
    final Mcs activity;	
    MenuButtonClickListener(Mcs maincontroller) { 
    	activity = maincontroller;
    }    
    public final void onClick(View view) { 
        // The settings button works whatever the dirty or animating state is.
        if(view.getId() == activity.btnRow3Right.getId())  { 
       	    Intent intent = new Intent(activity, MainSetting.class);
            activity.startActivity(intent);
            return; 
        }        
        // While dirty is set, every other click is ignored.
        if(!activity.dirty) { 
            if(!activity.animating)  { 
                // The cast assumes every other view wired to this listener is a Button.
                Button button = (Button)view;
                activity.focusButton(button);
                activity.expandDetail(button);
                activity.animating = true;
                activity.selectedButton = button;
                return; 
            }else{
           	    // While animating is set, a click collapses the current detail rather than opening
           	    // the clicked button; animating is not cleared here.
           	    activity.collapse();
            } 
        }    
    }
}

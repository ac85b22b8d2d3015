/*
 * Starts a share for the tapped menu row and then hides the share layer. The row's label, under
 * key tv in activity.shareItems, is passed to one of three Mcs2 share methods, chosen by position.
 */
package com.dratefen.act;


import com.dratefen.R;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import java.util.Map;

// 分享菜单项的点击处理
final class MenuItemClickListener implements AdapterView.OnItemClickListener
{

    final Mcs2 activity;
    MenuItemClickListener(Mcs2 activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Read before the switch, so every tapped position, including unmatched ones, must exist
        // in shareItems.
        String fxzl = (String) ((Map) activity.shareItems.get(position)).get("tv");
        switch (position)
        {
        case 0:
            Mcs2.showShare(activity, fxzl);
            break;
        case 1:
            Mcs2.showShareAsTitle(activity, fxzl);
            break;
        case 2:
            Mcs2.showShare(activity, fxzl);
            break;
        case 3:
            Mcs2.showShare(activity, fxzl);
            break;
        case 4:
            Mcs2.showShareWithLink(activity, fxzl);
            break;
        case 5:
            Mcs2.showShareWithLink(activity, fxzl);
            break;
        // Positions above 5 start no share, but the layer is still hidden below.
        default:
            break;
        }
        // 隐藏分享层并重新初始化
        activity.shareDialogLayout.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.share_menu_hidden));
        activity.shareDialogLayout.setVisibility(View.GONE);
        Mcs2.setPanelHidden(activity);
    }
}

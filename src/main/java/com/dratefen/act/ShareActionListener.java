/*
 * Forwards share results to the activity's syncHandler as code 1 for cancel, 2 for success and 3
 * for error, which ShareSyncHandler turns into toasts.
 */
package com.dratefen.act;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareActionListener implements PlatformActionListener
{
	final Mcs2 activity;
    ShareActionListener(Mcs2 activity)
    {
        this.activity = activity;
    }

    public final void onCancel(Platform platform, int action)
    {
        activity.syncHandler.sendEmptyMessage(1);
    }

    public final void onComplete(Platform platForm, int action, HashMap<String, Object> result)
    {
        // A completed share on the platform named QQ sends no message, so no success toast
        // appears.
        if (!platForm.getName().equals("QQ"))
        {
            activity.syncHandler.sendEmptyMessage(2);
        }
    }

    public final void onError(Platform platform, int action, Throwable error)
    {
        activity.syncHandler.sendEmptyMessage(3);
    }
}

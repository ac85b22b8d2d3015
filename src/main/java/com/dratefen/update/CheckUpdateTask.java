/*
 * Runs on a background thread: it fetches the latest-version JSON over HTTP into the checker's
 * responseJson. For a usable reply, it posts message 3 so the checker's handler shows the update
 * dialog on its own thread.
 */
package com.dratefen.update;

import android.text.TextUtils;

import com.dratefen.utils.NetworkUtils;

final class CheckUpdateTask
    implements Runnable
{
    final UpdateChecker owner;

    CheckUpdateTask(UpdateChecker checker) {
        owner = checker;
    }

    @Override
    public final void run() {
        owner.responseJson = NetworkUtils
				.httpGet("http://rest.appserver.example/REST/MCSAppEditioinHandler/GetNewApk");
        // A reply that is null, empty or contains "error" anywhere ends the check silently, with
        // no dialog.
        if (!TextUtils.isEmpty(owner.responseJson)&&!owner.responseJson.contains("error")) {
        	 // 通知显示版本更新通知对话框。
            owner.handler.sendEmptyMessageDelayed(3, 1);
        }
    }
}

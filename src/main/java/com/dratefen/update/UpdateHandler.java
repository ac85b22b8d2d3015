/*
 * Handles messages on the checker's looper thread. Message 1 copies the download percentage to the
 * progress bar, message 3 shows the update dialog, and message 2 installs the downloaded APK.
 * Installation happens only if the APK file exists and is signed with the same certificates as the
 * installed app. It then launches the package installer, notifies the callback with 38 and ends
 * the process.
 */
package com.dratefen.update;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.Arrays;

import com.dratefen.act.SysApplication;

final class UpdateHandler
    extends Handler
{
    final UpdateChecker owner;

    UpdateHandler(UpdateChecker checker)
    {
        super();
        owner = checker;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:                                         // 下载进度更新。
            owner.progressBar.setProgress(owner.progress);
            break;
        case 2:                                         // 安装更新。
            // Same path that DownloadThread wrote: apkDir plus updateInfo's versionName.
            File file = new File(owner.apkDir,UpdateChecker.updateInfo.get("versionName"));
            // If either check fails, nothing happens and the file stays where it is.
            if (file.exists() && hasMatchingSignature(file)) {
            	 Log.i("version", UpdateChecker.updateInfo.get("versionName"));
                			    	 Intent intent = new Intent(Intent.ACTION_VIEW);
                			    		 intent.setDataAndType(Uri.parse("file://" + file.toString()),
    			    		                               "application/vnd.android.package-archive");
                			    		    owner.context.startActivity(intent);
    			    		    // 通知调用方更新完成
                			    if (owner.callback != null) {
                	                owner.callback.sendEmptyMessageDelayed(38, 1);
                	            }
            	 	// The app ends itself here three ways in sequence, so the installer can
            	 	// replace it.
            	 	SysApplication.getInstance().exitApp();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
    			    		    }
            break;
        case 3:                                         // 显示版本更新通知对话框。
            owner.showUpdateDialog();
            break;
        }
    }

    private boolean hasMatchingSignature(File file)
    {
        PackageManager pm = owner.context.getPackageManager();
        String packageName = owner.context.getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(),
                                                       PackageManager.GET_SIGNATURES);
        // The archive must parse, declare this app's package name and carry at least one
        // signature.
        if (archive == null || !packageName.equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName,
                                                      PackageManager.GET_SIGNATURES);
            // Arrays.equals requires the same number of signatures, in the same order, each with
            // equal bytes.
            return Arrays.equals(archive.signatures, installed.signatures);
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

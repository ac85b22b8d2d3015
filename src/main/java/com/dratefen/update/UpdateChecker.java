/*
 * Coordinates the in-app update. checkUpdate starts CheckUpdateTask on a new thread; its JSON
 * lands in responseJson and message 3 reaches UpdateHandler, which calls showUpdateDialog on the
 * handler's thread. isNewerVersion parses the reply into the static updateInfo and compares
 * versions. The confirm and cancel listeners then drive DownloadThread and exit handling through
 * this object's package-private fields: cancelled, progress, apkDir, progressBar, progressDialog
 * and callback.
 */
package com.dratefen.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONObject;

import com.dratefen.R;

public final class UpdateChecker
{
    Context                 context;
    /**
     * Cleared by UpdateConfirmListener when a download starts.
     */
    public static boolean   updateChecking = false;                         // 版本更新是否正在检查。

    boolean                 forceUpdate;                                    // 是否强制更新。
    private boolean         needsRefresh;
    /**
     * Static, so it is shared by every checker; DownloadThread and UpdateHandler read versionName
     * from it to name the APK file.
     */
    static HashMap<String, String>  updateInfo;                            // 更新的版本信息。

    /**
     * Set by the download dialog's cancel button and polled by DownloadThread after each chunk.
     */
    boolean                 cancelled      = false;
    InputStream             inputStream    = null;
    String                  apkDir;
    /**
     * Percentage written by the download thread and applied to progressBar by message 1.
     */
    int                     progress;
    /**
     * Built in a field initializer with the no-argument Handler constructor, so messages run on
     * the looper of the thread that creates this checker.
     */
    Handler                 handler        = new UpdateHandler(this);
    ProgressBar             progressBar;
    Dialog                  progressDialog;
    /**
     * May be null; it receives message 38 on forced-update cancel and before installation.
     */
    Handler                 callback;

    public UpdateChecker(Context context, Handler callback) {
        this.context = context;
        this.needsRefresh = false;
        this.callback = callback;
    }
    
    String responseJson;
    /** 比较版本号文本，判断是否有新版本。 */
    private boolean isNewerVersion()
    {
        boolean needsUpdate = false;
        // Stays empty if the package lookup fails, which makes the result false.
        String versionName = "";
        try {
            PackageManager  manager   = context.getPackageManager();
            PackageInfo     pkgInfo  = manager.getPackageInfo(
                                            context.getPackageName(),
                                            PackageManager.GET_CONFIGURATIONS);
            versionName = pkgInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        /* 检查是否有更新版本 */
            if(!TextUtils.isEmpty(responseJson))
            {
                new UpdateParser();
                try
				{
                	HashMap<String , String> map = new HashMap<String , String>();
                	JSONObject json = new JSONObject(responseJson);
                	// ResultData is read as a string and reparsed, so it can arrive as a nested
                	// object or as a JSON-encoded string.
                	JSONObject resultData = new JSONObject(json.getString("ResultData"));
                	if (resultData.has("ID")) {
                		map.put("ID",resultData.getString("ID"));
                	}
                	if (resultData.has("Descr")) {
                		map.put("Remark",resultData.getString("Descr"));
                	}
                	if (resultData.has("FileName")) {
                		map.put("FileName",resultData.getString("FileName"));
                	}
                	if (resultData.has("Edition")) {
                		// The server's Edition field is stored as versionName and Descr as Remark;
                		// the other keys are copied unchanged.
                		map.put("versionName",resultData.getString("Edition"));
                	}
                	if (resultData.has("AppType")) {
                		map.put("AppType",resultData.getString("AppType"));
                	}
                	if (resultData.has("CreateBy")) {
                		map.put("CreateBy",resultData.getString("CreateBy"));
                	}
                	if (resultData.has("CreateName")) {
                		map.put("CreateName",resultData.getString("CreateName"));
                	}
                	if (resultData.has("IsForce")) {
                		map.put("IsForce",resultData.getString("IsForce"));
                	}
                	// Replaced only when parsing succeeds; if a parse fails, any earlier
                	// updateInfo is kept and still compared below.
                	updateInfo = map;
				}
                catch (Exception e)
				{
					e.printStackTrace();
				}
            }
        
        if (updateInfo != null)
        {
            String  newVersion  = updateInfo.get("versionName");
            if(!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(newVersion)){
            	// Positive means the server's version is newer.
            	needsUpdate = compareVersions(newVersion, versionName) > 0;
            }
        }
        return needsUpdate;
    }

    /** 按点分隔的各段数字依次比较两个版本号。 */
    private static int compareVersions(String a, String b) {
        // Compares dot-separated segments numerically without parsing, so long segments cannot
        // overflow. Example: "1.10" vs "1.9": the first segments match, then "10" is longer than
        // "9", so the result is positive. "1.0" vs "1" is 0, since "0" strips to "" and a missing
        // segment is "".
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? versionDigits(pa[i]) : "";
            String y = i < pb.length ? versionDigits(pb[i]) : "";
            // Once leading zeros are gone, a longer digit string is the larger number, and equal
            // lengths compare correctly character by character.
            int c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /** 取版本段开头的数字，去掉前导零。 */
    private static String versionDigits(String s) {
        // Only the leading digits count: "007rc" gives "7", while "0" and "abc" both give "".
        int end = 0;
        while (end < s.length() && s.charAt(end) >= '0' && s.charAt(end) <= '9') {
            end++;
        }
        int start = 0;
        while (start < end && s.charAt(start) == '0') {
            start++;
        }
        return s.substring(start, end);
    }

    /** 在后台线程获取最新版本信息。 */
    private void startDownload() {
        // The thread gets this checker, so its result lands in responseJson and the dialog request
        // goes through handler.
        Thread thread = new Thread(new CheckUpdateTask(this));
        thread.start();
    }

    /** 显示版本更新通知对话框。 */
    public final void showUpdateDialog()
    {
        if (isNewerVersion())
        {
            String isForce = updateInfo.get("IsForce");
            String cancelMess = "";
            if(!TextUtils.isEmpty(isForce)){
            	// Only "Y" forces the update. A missing or empty IsForce leaves cancelMess empty,
            	// so the negative button has a blank label.
            	if(isForce.equals("Y")){
            		cancelMess=context.getString(R.string.update_forcemess);
                	forceUpdate = true;
            	}else{
            		 cancelMess = context.getString(R.string.update_cancelnew);
            	}
            }
            /* 显示对话框 */
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            String updatetitle=context.getString(R.string.update_versionmessage);
            updatetitle=updatetitle+": V"+updateInfo.get("versionName");
            dialog.setTitle(updatetitle);
            dialog.setMessage(updateInfo.get("Remark"));
            // Not cancelable, so the dialog closes only through one of its two buttons.
            dialog.setCancelable(false);
            dialog.setPositiveButton(R.string.update_confirmedit,
                                     new UpdateConfirmListener(this));
            dialog.setNegativeButton(cancelMess,
                                     new UpdateCancelListener(this));
            dialog.create().show();
        }
    }
    public final void checkUpdate() {
        SharedPreferences sp = context.getSharedPreferences("updatev",
                                                            Context.MODE_PRIVATE);
        long lastBegin = sp.getLong("lbegin", 0);
        // 24 hours in milliseconds, 86,400,000.
        long duration = 24 * 60 * 60 * 1000;
        long currentTime = System.currentTimeMillis();
        // needsRefresh is set only in the constructor and only to false, so every call ends in the
        // else branch and starts a check; the timestamp branch runs only when needsRefresh is
        // true.
        if (currentTime - lastBegin > duration && needsRefresh) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("lbegin", System.currentTimeMillis());
            editor.commit();
            startDownload();
        }
        else {
            if (!needsRefresh) {
                startDownload();
            }
        }
    }
}

/*
 * Background thread that downloads the new APK into an "mcs" folder on external storage, naming
 * the file after updateInfo's versionName. Each 1024-byte chunk updates owner.progress and posts
 * message 1. The end of the stream posts message 2 to start installation, and setting
 * owner.cancelled stops the loop. Nothing happens when storage is not mounted. The progress dialog
 * is dismissed in every case, including after an IOException.
 */
package com.dratefen.update;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadThread
    extends Thread
{
    final UpdateChecker owner;

    DownloadThread(UpdateChecker checker) {
        super();
        owner = checker;
    }

    @Override
    public final void run() {
        try {
            if (Environment.getExternalStorageState()
                            .equals(Environment.MEDIA_MOUNTED))
            {
                String storageDir = Environment.getExternalStorageDirectory()
                                    + "/";
                // apkDir is shared with UpdateHandler, which rebuilds the same file path to
                // install it.
                this.owner.apkDir = storageDir + "mcs";
                URL url = new URL(
                        "http://www.appserver.example/APK/MCS.apk");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                conn.connect();
                int length = conn.getContentLength();
                is = conn.getInputStream();
                File dir = new File(owner.apkDir);
                if (!dir.exists()){
                	// mkdir creates only the last folder level, which is enough because the
                	// external storage root already exists.
                	dir.mkdir();
                }
                File file = new File(owner.apkDir,UpdateChecker.updateInfo.get("versionName"));
                fos = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int ch = -1, count = 0;
                do {
                    ch = is.read(buf);
                    count += ch;
                    // Example: 1024 of 2048 bytes gives 50. getContentLength returns -1 when the
                    // server sends no length.
                    owner.progress = (int)(((float)count/length) * 100);

                    // 通知更新下载进度。
                    owner.handler.sendEmptyMessage(1);
                    // read returns -1 at end of stream, so this posts the install message and
                    // leaves the loop; that -1 is also added to count just above.
                    if (ch <= 0){
                        // 通知安装更新。
                        owner.handler.sendEmptyMessage(2);
                        break;
                    }
                    fos.write(buf, 0, ch);
                }
                while (!owner.cancelled);
                } finally {
                    // Nested finally blocks make sure the stream and the connection are still
                    // closed even if closing the file throws.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } finally {
                            conn.disconnect();
                        }
                    }
                }
            }
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        owner.progressDialog.dismiss();
    }
}

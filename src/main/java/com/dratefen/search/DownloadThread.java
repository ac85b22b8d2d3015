/*
 * Downloads a URL to a file on its own thread. Bytes are written to filePath plus ".temp", and
 * that file is renamed to filePath once the stream ends, so the final name only appears after a
 * full read. Nothing happens unless external storage is mounted, and URL or I/O errors are only
 * printed.
 */
package com.dratefen.search;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class DownloadThread extends Thread {
    private String filePath;
    private String url;

    public DownloadThread(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    @Override
    public final synchronized void run() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(this.url).openConnection();
                httpURLConnection.connect();
                InputStream inputStream = httpURLConnection.getInputStream();
                File file = new File(new StringBuilder(String.valueOf(this.filePath)).append(".temp").toString());
                FileOutputStream outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                try {
                    while (true) {
                        int read = inputStream.read(buffer);
                        // A read returning 0 or -1 ends the copy. The rename happens before the
                        // finally block closes the output stream, the input stream and the
                        // connection.
                        if (read <= 0) {
                            file.renameTo(new File(this.filePath));
                            return;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                } finally {
                    outputStream.close();
                    inputStream.close();
                    httpURLConnection.disconnect();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

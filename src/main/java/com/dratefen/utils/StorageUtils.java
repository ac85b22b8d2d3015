/*
 * Builds paths under an application folder, creates the folders and files those paths need, copies
 * and reads files, and reports external storage state and free space. basePath is shared static
 * state: it starts at the external storage root. getAppDir and getFilePath replace it with the
 * app's internal files directory whenever external storage is not mounted. That replacement holds
 * for all later calls, because nothing here sets basePath back.
 */
package com.dratefen.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

/**
 * Android文件操作工具类
 */
public final class StorageUtils {


    /**
     * Evaluated once, when the class loads.
     */
    public static String basePath = Environment.getExternalStorageDirectory().getPath();

    //软件目录
    public static String appDir = "/mcs/";

    public static String copyDbName="mcs_copy.db";

    public static String dbName = "mcs.db";

    public static String getAppDir(Context c){
        if(!isExternalStorageMounted())
        {
            basePath=c.getFilesDir().getPath().toString();
        }
        StringBuffer path = new StringBuffer();
        path.append(basePath);
        path.append(appDir);
        return path.toString();
    }


    /**
     * 生成文件路径
     * @param type
     * @param name
     * @return
     */
    public static String getFilePath(Context c,String type, String name){
        // For example, type "log" and name "a.txt" create basePath/mcs/ and basePath/mcs/log/ if
        // they are absent, then an empty a.txt, and return basePath + "/mcs/log/a.txt".
        if(!isExternalStorageMounted())
        {
            basePath=c.getFilesDir().getPath().toString();
        }
        StringBuffer temp = new StringBuffer();
        temp.append(basePath);
        temp.append(appDir);
        ensureDir(temp.toString());

        temp.append(type);
        temp.append("/");
        ensureDir(temp.toString());

        temp.append(name);
        temp.delete(0, temp.length());
        temp.append(basePath);
        temp.append(appDir);
        temp.append(type);
        temp.append("/");
        temp.append(name);
        // A failed create is ignored, and the path is returned either way.
        createFileIfAbsent(temp.toString());
        return temp.toString();
    }

    /**
     * 读取指定位置文件
     * @param f
     * @return
     */
    public static String readFile(File f){
        String str = null;
        try (BufferedReader br = new BufferedReader(new FileReader(f))) {
            StringBuilder sb = new StringBuilder();
            // readLine strips line endings, so the lines are joined with nothing between them. The
            // reader uses the platform default charset, and any I/O error returns null.
            while((str = br.readLine()) != null)
            {
                sb.append(str);
            }
            return sb.toString();

        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

        return null;
    }


    private static void ensureDir(String path) {
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            // A missing source does nothing, and an existing destination is overwritten. The
            // running byte total is only printed.
            if (oldfile.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                fs.flush();
                fs.close();
                inStream.close();
                }
            }
        }
        catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }

    }

    /**
     * 判断用户手机SD卡是否可用
     * @return
     */
    public static boolean isExternalStorageMounted(){
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        boolean canRead = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (canRead) {
            return true;
        } else {
            return false;
        }

    }

    public static double getAvailableSpaceMb(){
        File path = Environment.getExternalStorageDirectory(); //取得sdcard文件路径
        StatFs stat = new StatFs(path.getPath());

        long blockSize = stat.getBlockSize();

        long availableBlocks = stat.getAvailableBlocks();
        // All operands are long, so the division truncates to whole MiB before the result widens
        // to double. For example 1,500,000,000 free bytes give 1430.0, not 1430.51. External
        // storage is queried even when it is not mounted.
        return availableBlocks*blockSize/1024/1024;
    }

    /**
     * 文件不存在时创建，创建失败返回null
     * @param filepath
     * @return
     */
    private static File createFileIfAbsent(String filepath) {
        File file = new File(filepath);
        boolean exists = file.exists();
        if (!exists){
            try {
                file.createNewFile();
            } catch (IOException e) {
                file=null;
            }
        }
        return file;
    }
}

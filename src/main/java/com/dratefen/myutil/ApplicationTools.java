package com.dratefen.myutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import com.dratefen.act.SysApplication;
import com.dratefen.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 应用公用工具：网络、文件目录、图片
 */
public class ApplicationTools {
	/** 选中或拍摄的图片路径 */
	public static String image_path;
	/** 图片是否已设置 */
	public static int set_image;

	public static boolean isConnect(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	/**
	 * SD卡下的目录，以"/"结尾，不存在时创建
	 */
	public static String getRootFilePath(String dir) {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dir + "/";
		new File(path).mkdirs();
		return path;
	}

	/**
	 * 删除文件或目录（含子文件）
	 */
	public static void DeleteFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				DeleteFile(child);
			}
		}
		file.delete();
	}

	/**
	 * 今天 yyyy-MM-dd
	 */
	public static String formatData() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static Bitmap loadBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap getImage(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	/**
	 * 图片转为上传用的Base64(JPEG)字符串
	 */
	public static String upload(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	public static void addActivity(Activity activity) {
		SysApplication.getInstance().registerActivity(activity);
	}
}

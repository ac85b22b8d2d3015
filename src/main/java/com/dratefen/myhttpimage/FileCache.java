package com.dratefen.myhttpimage;

import android.content.Context;
import android.os.Environment;

import com.dratefen.myutil.ApplicationTools;

import java.io.File;

/**
 * 图片文件缓存：SD卡的 mcs/Image 目录（没有SD卡时用应用的缓存目录）。
 * 文件名取URL的最后一段，商品图片 .../商户/商品ID/商品ID.jpg 存为 商品ID.jpg，
 * ImageActivity 按同样的名字读本地图片；ProductApi 修改商品后删除整个目录。
 */
public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = new File(ApplicationTools.getRootFilePath("mcs/Image"));
		} else {
			cacheDir = context.getCacheDir();
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public File getFile(String url) {
		String fileName = url.substring(url.lastIndexOf('/') + 1);
		if (fileName.length() == 0) {
			fileName = String.valueOf(url.hashCode());
		}
		// the directory may have been deleted since the constructor ran
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return new File(cacheDir, fileName);
	}
}

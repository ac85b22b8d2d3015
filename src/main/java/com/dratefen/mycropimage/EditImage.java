package com.dratefen.mycropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.dratefen.myutil.ApplicationTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片裁剪：在 CropImageView 上放裁剪框，按裁剪框截取图片，保存到本地。
 */
public class EditImage {

	private static final String TAG = "EditImage";

	/** 正在保存/已保存，此时 CropImageView 不响应触摸 */
	public boolean mSaving;

	private CropImageView mImageView;
	/** 正在编辑的图片 */
	private Bitmap mBitmap;

	public EditImage(Context context, CropImageView imageView, Bitmap bm) {
		mImageView = imageView;
		mBitmap = bm;
	}

	/**
	 * 在图片中间放一个裁剪框（边长为图片短边的4/5），进入裁剪状态
	 */
	public void crop(Bitmap bm) {
		mBitmap = bm;
		int width = bm.getWidth();
		int height = bm.getHeight();
		Rect imageRect = new Rect(0, 0, width, height);

		int cropSize = Math.min(width, height) * 4 / 5;
		int x = (width - cropSize) / 2;
		int y = (height - cropSize) / 2;
		RectF cropRect = new RectF(x, y, x + cropSize, y + cropSize);

		HighlightView hv = new HighlightView(mImageView);
		hv.setup(mImageView.getBitmapMatrix(), imageRect, cropRect);
		mImageView.mHighlightViews.clear();
		mImageView.mHighlightViews.add(hv);
		mImageView.setState(CropImageView.STATE_HIGHLIGHT);
		mImageView.invalidate();
	}

	/**
	 * 按裁剪框截取图片，去掉裁剪框
	 * 
	 * @return 截取后的图片；没有裁剪框时返回原图
	 */
	public Bitmap cropAndSave(Bitmap bm) {
		if (mImageView.mHighlightViews.isEmpty()) {
			return bm;
		}
		HighlightView hv = mImageView.mHighlightViews.get(0);
		Rect r = hv.getCropRect();
		// 裁剪框按 crop() 时的图片定位，限制在当前图片内
		if (!r.intersect(0, 0, bm.getWidth(), bm.getHeight())) {
			return bm;
		}
		Bitmap croppedImage = Bitmap.createBitmap(bm, r.left, r.top, r.width(), r.height());
		mImageView.mHighlightViews.clear();
		mImageView.setState(CropImageView.STATE_NONE);
		mBitmap = croppedImage;
		return croppedImage;
	}

	/**
	 * 把图片存为SD卡 Image 目录下的 yyyyMMddHHmmss.jpg，路径记入 ApplicationTools.image_path
	 * （商品编辑页据此显示并上传）
	 * 
	 * @return 文件路径，保存失败返回null
	 */
	public String saveToLocal(Bitmap bm) {
		String path = ApplicationTools.getRootFilePath("Image")
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
		OutputStream out = null;
		try {
			out = new FileOutputStream(new File(path));
			if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				return null;
			}
		} catch (Exception e) {
			Log.e(TAG, "save " + path, e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
		ApplicationTools.image_path = path;
		ApplicationTools.set_image = 1;
		return path;
	}
}

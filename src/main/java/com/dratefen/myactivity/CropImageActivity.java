/*
 * An Android screen that loads a picture from a path in the launching intent, shows it in a crop
 * view and lets the user crop, save, cancel or confirm. onCreate reads the path, and getBitmap
 * loads the picture asynchronously. Its callback stores the bitmap and calls initView, which wires
 * the buttons and enters crop mode. mBitmap holds the current base image and mTmpBmp the working
 * one, and prepare, reset and resetToOriginal keep the view in step with them.
 */
package com.dratefen.myactivity;


import com.dratefen.R;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.imagelib.bitmap.BitmapLoader;
import com.imagelib.bitmap.ViewInjector;
import com.imagelib.bitmap.display.DisplayConfig;
import com.imagelib.bitmap.display.ScreenSizeHelper;
import com.imagelib.bitmap.display.callback.LoadCallback;
import com.imagelib.bitmap.display.callback.LoadSource;
import com.dratefen.masterdata.ProductDetail;
import com.dratefen.mycropimage.CropImageView;
import com.dratefen.mycropimage.EditImage;
import com.dratefen.myutil.BitmapHelp;

public class CropImageActivity extends Activity implements View.OnClickListener {
	private String path;
	private BitmapLoader bitmapUtils;
	private DisplayConfig bigPicDisplayConfig;
	private EditImage mEditImage;
	Bitmap mBitmap;
	Bitmap mTmpBmp;
	private Button edit;
	private Button cancle;
	private Button submit;
	public boolean mSaving;
	public boolean mWaitingToPick;

	private CropImageView mImageView;

	/**
	 * Returns to the base image in state 0 without hiding highlights, lets EditImage crop the
	 * working bitmap, then redisplays it.
	 */
	private void crop() {
		prepare(1, 0, false);
		mEditImage.crop(mTmpBmp);
		reset();
	}

	private void getBitmap() {
		if (bitmapUtils == null) {
			bitmapUtils = BitmapHelp.getBitmapUtils(this);
		}
		bigPicDisplayConfig = new DisplayConfig();
		mImageView = (CropImageView) findViewById(R.id.image_edit);
		// RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888, halving memory for large
		// pictures at the cost of alpha.
		bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);// 设置图片的解码类型
		bigPicDisplayConfig.showOriginal();
		// Caps the decoded size at the screen size, so very large files are not held at full
		// resolution.
		bigPicDisplayConfig.setMaxSize(ScreenSizeHelper.getScreenSize(this));
		bitmapUtils.display(mImageView, path, bigPicDisplayConfig,
				new LoadCallback<ImageView>() {// 加载大图的监听

					@Override
					public void onLoadCompleted(ImageView container,
							String uri, Bitmap bitmap,
							DisplayConfig config, LoadSource from) {
						super.onLoadCompleted(container, uri, bitmap, config,
								from);
						// A null bitmap means the load failed, so the screen closes instead of
						// working on nothing.
						if (bitmap == null) {
							Toast.makeText(CropImageActivity.this, "图片获取失败", Toast.LENGTH_LONG)
									.show();
							CropImageActivity.this.finish();
						} else {
							mBitmap = bitmap;
							// Both fields start out pointing to the same loaded bitmap until a
							// save replaces them.
							mTmpBmp = mBitmap;
							initView();
						}
					}

					@Override
					public void onLoadStarted(ImageView container, String uri,
								DisplayConfig config) {
						super.onLoadStarted(container, uri, config);
					}

				});
	}

	/**
	 * Runs only from the load callback, because EditImage and the view need a loaded mBitmap; the
	 * buttons get no listeners before then.
	 */
	final void initView() {
		edit = (Button) findViewById(R.id.edit);
		cancle = (Button) findViewById(R.id.cancle);
		submit = (Button) findViewById(R.id.submit);

		mImageView.setImageBitmap(mBitmap);
		mImageView.setImageBitmapResetBase(mBitmap, true);
		mEditImage = new EditImage(this, mImageView, mBitmap);
		mImageView.setEditImage(mEditImage);
		edit.setOnClickListener(this);
		cancle.setOnClickListener(this);
		submit.setOnClickListener(this);
		crop();
	}

	/**
	 * Always restores the base image first, so every mode starts from mBitmap rather than an
	 * earlier working result.
	 */
	private void prepare(int effect, int editState, boolean showEffectUI) {
		resetToOriginal();
		mEditImage.mSaving = false;
		if (showEffectUI) {
			mImageView.hideHighlightView();
		}
		mImageView.setState(editState);

		mImageView.invalidate();
	}

	private void reset() {
		mImageView.setImageBitmap(mTmpBmp);
		mImageView.invalidate();
	}

	private void resetToOriginal() {
		mTmpBmp = mBitmap;
		mImageView.setImageBitmap(mBitmap);
		mEditImage.mSaving = true;
		// Clearing the highlight views drops any crop rectangle left from a previous pass.
		mImageView.mHighlightViews.clear();
	}

	private void save() {
		mTmpBmp = mEditImage.cropAndSave(mTmpBmp);
		// Making the crop the new base means a later resetToOriginal returns to the cropped image,
		// not the one first loaded.
		mBitmap = mTmpBmp;
		reset();
		mEditImage.mSaving = true;
	}

	private String saveBitmap(Bitmap mBitmap) {
		return mEditImage.saveToLocal(mBitmap);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.edit:
			// Guards against a click that arrives before the picture has loaded.
			if (mBitmap != null) {
				edit.setVisibility(View.GONE);
				submit.setVisibility(View.VISIBLE);
				save();
				saveBitmap(mBitmap);
			}
			break;
		case R.id.cancle:
			CropImageActivity.this.finish();
			break;
		case R.id.submit:
			// Sets a shared static field read elsewhere, then releases both bitmaps and empties
			// every loader cache before closing.
			ProductDetail.uploadMode = "2";
			if (mBitmap != null) {
                mBitmap=null;
			}
			if (mTmpBmp != null) {
				mTmpBmp=null;
			}
			bitmapUtils.clearCache();
			bitmapUtils.clearMemoryCache();
			bitmapUtils.clearDiskCache();
			CropImageActivity.this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_product_edit_image);
		ViewInjector.inject(this);
		path = this.getIntent().getStringExtra("path");
		// A missing or empty path cannot be loaded, so the screen ends at once.
		if (path == null || path.equals("")) {
			Toast.makeText(this, "图片路径获取失败", Toast.LENGTH_LONG).show();
			CropImageActivity.this.finish();
		} else {
			getBitmap();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CropImageActivity.this.finish();
		}
		// The key is still passed to the base class after finish has been requested.
		return super.onKeyDown(keyCode, event);
	}

}

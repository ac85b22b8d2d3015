package com.dratefen.mycropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 显示待裁剪图片的ImageView：图片居中按比例缩放显示，上面画裁剪框（HighlightView）。
 * 处于 STATE_HIGHLIGHT 时触摸操作裁剪框；EditImage 保存时（mSaving）不响应触摸。
 */
public class CropImageView extends ImageView {

	/** 无裁剪框操作 */
	public static final int STATE_NONE = 0;
	/** 裁剪框可拖动 */
	public static final int STATE_HIGHLIGHT = 1;

	public ArrayList<HighlightView> mHighlightViews = new ArrayList<HighlightView>();
	private HighlightView mMotionHighlightView;
	private int mMotionEdge;
	private float mLastX, mLastY;

	private int mState = STATE_NONE;
	private EditImage mEditImage;

	/** 图片（Drawable）到屏幕的矩阵 */
	private Matrix mBaseMatrix;
	/** Bitmap坐标到屏幕的矩阵，裁剪框使用 */
	private Matrix mBitmapMatrix;

	public CropImageView(Context context) {
		super(context);
		init();
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mBaseMatrix = new Matrix();
		mBitmapMatrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
		updateBaseMatrix();
	}

	/**
	 * 设置图片并重新计算显示位置
	 * 
	 * @param resetSupp true时去掉原有的裁剪框（它们是按上一张图片的坐标定的）
	 */
	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		if (resetSupp) {
			mHighlightViews.clear();
			mMotionHighlightView = null;
		}
		setImageBitmap(bitmap);
	}

	public void setEditImage(EditImage editImage) {
		mEditImage = editImage;
	}

	public void setState(int state) {
		mState = state;
		if (state != STATE_HIGHLIGHT) {
			mMotionHighlightView = null;
		}
	}

	public void hideHighlightView() {
		for (HighlightView hv : mHighlightViews) {
			hv.setHidden(true);
		}
		invalidate();
	}

	/** 裁剪框使用的矩阵（随图片和控件大小更新） */
	Matrix getBitmapMatrix() {
		return mBitmapMatrix;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateBaseMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	/**
	 * 图片按比例缩放后居中
	 */
	private void updateBaseMatrix() {
		// ImageView的构造方法里也会调用 setImageDrawable
		if (mBaseMatrix == null) {
			return;
		}
		Drawable d = getDrawable();
		float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		if (d == null || viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		int w = d.getIntrinsicWidth();
		int h = d.getIntrinsicHeight();
		if (w <= 0 || h <= 0) {
			return;
		}
		float scale = Math.min(viewWidth / w, viewHeight / h);
		mBaseMatrix.reset();
		mBaseMatrix.postScale(scale, scale);
		mBaseMatrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
		setImageMatrix(mBaseMatrix);

		// Drawable的大小可能按屏幕密度缩放过，裁剪框按Bitmap的像素计算
		mBitmapMatrix.set(mBaseMatrix);
		if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
			Bitmap b = ((BitmapDrawable) d).getBitmap();
			mBitmapMatrix.preScale((float) w / b.getWidth(), (float) h / b.getHeight());
		}
		mBitmapMatrix.postTranslate(getPaddingLeft(), getPaddingTop());
		for (HighlightView hv : mHighlightViews) {
			hv.invalidate();
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mEditImage != null && mEditImage.mSaving) {
			return false;
		}
		if (mState != STATE_HIGHLIGHT) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			for (HighlightView hv : mHighlightViews) {
				if (hv.mHidden) {
					continue;
				}
				int edge = hv.getHit(event.getX(), event.getY());
				if (edge != HighlightView.GROW_NONE) {
					mMotionEdge = edge;
					mMotionHighlightView = hv;
					mLastX = event.getX();
					mLastY = event.getY();
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mMotionHighlightView != null) {
				mMotionHighlightView.handleMotion(mMotionEdge, event.getX() - mLastX, event.getY() - mLastY);
				mLastX = event.getX();
				mLastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mMotionHighlightView = null;
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (HighlightView hv : mHighlightViews) {
			hv.draw(canvas);
		}
	}
}

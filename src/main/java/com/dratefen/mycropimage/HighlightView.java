package com.dratefen.mycropimage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * 裁剪框：mCropRect 是图片（Bitmap）坐标，经 mMatrix 映射为屏幕上的 mDrawRect。
 * 拖动框内移动，拖动边缘改变大小，框外变暗。
 */
public class HighlightView {

	public static final int GROW_NONE = 1 << 0;
	public static final int GROW_LEFT_EDGE = 1 << 1;
	public static final int GROW_RIGHT_EDGE = 1 << 2;
	public static final int GROW_TOP_EDGE = 1 << 3;
	public static final int GROW_BOTTOM_EDGE = 1 << 4;
	public static final int MOVE = 1 << 5;

	private View mView; // 所在的 CropImageView
	boolean mHidden;

	Rect mDrawRect; // 屏幕坐标
	private RectF mImageRect; // 图片范围，图片坐标
	RectF mCropRect; // 裁剪范围，图片坐标
	private Matrix mMatrix;

	private final float mDensity;
	private final Paint mDimPaint = new Paint();
	private final Paint mOutlinePaint = new Paint();
	private final Paint mHandlePaint = new Paint();

	public HighlightView(View view) {
		mView = view;
		mDensity = view.getResources().getDisplayMetrics().density;
	}

	/**
	 * @param m 图片坐标到屏幕坐标的矩阵（与 CropImageView 共用，随之更新）
	 * @param imageRect 图片范围
	 * @param cropRect 初始裁剪范围
	 */
	public void setup(Matrix m, Rect imageRect, RectF cropRect) {
		mMatrix = m;
		mImageRect = new RectF(imageRect);
		mCropRect = new RectF(cropRect);
		mDrawRect = computeLayout();

		mDimPaint.setARGB(125, 50, 50, 50);
		mOutlinePaint.setStrokeWidth(2F * mDensity);
		mOutlinePaint.setStyle(Paint.Style.STROKE);
		mOutlinePaint.setAntiAlias(true);
		mOutlinePaint.setColor(0xFFFF8A00);
		mHandlePaint.setStyle(Paint.Style.FILL);
		mHandlePaint.setColor(Color.WHITE);
	}

	public void setHidden(boolean hidden) {
		mHidden = hidden;
	}

	public void draw(Canvas canvas) {
		if (mHidden) {
			return;
		}
		Rect r = mDrawRect;
		int w = mView.getWidth();
		int h = mView.getHeight();
		// 框外变暗
		canvas.drawRect(0, 0, w, r.top, mDimPaint);
		canvas.drawRect(0, r.bottom, w, h, mDimPaint);
		canvas.drawRect(0, r.top, r.left, r.bottom, mDimPaint);
		canvas.drawRect(r.right, r.top, w, r.bottom, mDimPaint);
		canvas.drawRect(r, mOutlinePaint);

		// 四条边中点的拖动块
		float half = 4F * mDensity;
		float cx = r.exactCenterX();
		float cy = r.exactCenterY();
		canvas.drawRect(r.left - half, cy - half, r.left + half, cy + half, mHandlePaint);
		canvas.drawRect(r.right - half, cy - half, r.right + half, cy + half, mHandlePaint);
		canvas.drawRect(cx - half, r.top - half, cx + half, r.top + half, mHandlePaint);
		canvas.drawRect(cx - half, r.bottom - half, cx + half, r.bottom + half, mHandlePaint);
	}

	/**
	 * 触点落在哪条边（可组合）、框内（MOVE）还是框外（GROW_NONE）
	 */
	public int getHit(float x, float y) {
		Rect r = computeLayout();
		final float hysteresis = 20F * mDensity;
		int retval = GROW_NONE;

		boolean verticalCheck = (y >= r.top - hysteresis) && (y < r.bottom + hysteresis);
		boolean horizCheck = (x >= r.left - hysteresis) && (x < r.right + hysteresis);

		if ((Math.abs(r.left - x) < hysteresis) && verticalCheck) {
			retval |= GROW_LEFT_EDGE;
		}
		if ((Math.abs(r.right - x) < hysteresis) && verticalCheck) {
			retval |= GROW_RIGHT_EDGE;
		}
		if ((Math.abs(r.top - y) < hysteresis) && horizCheck) {
			retval |= GROW_TOP_EDGE;
		}
		if ((Math.abs(r.bottom - y) < hysteresis) && horizCheck) {
			retval |= GROW_BOTTOM_EDGE;
		}
		if (retval == GROW_NONE && r.contains((int) x, (int) y)) {
			retval = MOVE;
		}
		return retval;
	}

	/**
	 * 按屏幕上的移动距离 dx, dy 移动或改变裁剪框
	 */
	public void handleMotion(int edge, float dx, float dy) {
		Rect r = computeLayout();
		if (edge == GROW_NONE || r.width() == 0 || r.height() == 0) {
			return;
		}
		// 屏幕距离换算为图片距离
		float xDelta = dx * (mCropRect.width() / r.width());
		float yDelta = dy * (mCropRect.height() / r.height());
		if (edge == MOVE) {
			moveBy(xDelta, yDelta);
		} else {
			growBy(edge, xDelta, yDelta, 25F * mDensity * (mCropRect.width() / r.width()));
		}
	}

	private void moveBy(float dx, float dy) {
		mCropRect.offset(dx, dy);
		// 不超出图片
		mCropRect.offset(Math.max(0, mImageRect.left - mCropRect.left),
				Math.max(0, mImageRect.top - mCropRect.top));
		mCropRect.offset(Math.min(0, mImageRect.right - mCropRect.right),
				Math.min(0, mImageRect.bottom - mCropRect.bottom));
		invalidate();
		mView.invalidate();
	}

	private void growBy(int edge, float dx, float dy, float minSize) {
		RectF r = new RectF(mCropRect);
		if ((edge & GROW_LEFT_EDGE) != 0) {
			r.left = Math.max(mImageRect.left, Math.min(r.left + dx, r.right - minSize));
		}
		if ((edge & GROW_RIGHT_EDGE) != 0) {
			r.right = Math.min(mImageRect.right, Math.max(r.right + dx, r.left + minSize));
		}
		if ((edge & GROW_TOP_EDGE) != 0) {
			r.top = Math.max(mImageRect.top, Math.min(r.top + dy, r.bottom - minSize));
		}
		if ((edge & GROW_BOTTOM_EDGE) != 0) {
			r.bottom = Math.min(mImageRect.bottom, Math.max(r.bottom + dy, r.top + minSize));
		}
		mCropRect.set(r);
		invalidate();
		mView.invalidate();
	}

	/** 裁剪范围（图片坐标），限制在图片内 */
	public Rect getCropRect() {
		Rect r = new Rect((int) mCropRect.left, (int) mCropRect.top,
				(int) mCropRect.right, (int) mCropRect.bottom);
		r.intersect((int) mImageRect.left, (int) mImageRect.top,
				(int) mImageRect.right, (int) mImageRect.bottom);
		return r;
	}

	private Rect computeLayout() {
		RectF r = new RectF(mCropRect);
		mMatrix.mapRect(r);
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}

	/** 矩阵或裁剪范围改变后重新计算屏幕位置 */
	public void invalidate() {
		mDrawRect = computeLayout();
	}
}

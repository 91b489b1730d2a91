package com.lordalor.chatbar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** Image view that can be zoomed by pinch and double tap, and dragged and flung while zoomed. */
public class TouchImageView extends ImageView {
	final Context context;
	final Matrix matrix = new Matrix();
	final float[] matrixValues = new float[9];
	State state = State.NONE;
	float currentZoom = 1f, minScale = 1f, maxScale = 3f;
	float doubleTapScale;
	private float superMinScale = 0.75f, superMaxScale = 3.75f;
	int viewWidth, viewHeight;
	private float matchViewWidth, matchViewHeight;
	FlingRunnable fling;
	final ScaleGestureDetector scaleDetector;
	final GestureDetector gestureDetector;
	GestureDetector.OnDoubleTapListener doubleTapListener;
	OnTouchListener userTouchListener;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this, (byte) 0));
		gestureDetector = new GestureDetector(context, new GestureListener(this, (byte) 0));
		setClickable(true);
		setScaleType(ScaleType.MATRIX);
		super.setOnTouchListener(new TouchListener(this, (byte) 0));
	}

	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		userTouchListener = listener;
	}

	public void setMaxScale(float scale) {
		maxScale = scale;
	}

	/** Zoom a double tap goes to; by default the max scale. */
	public void setDoubleTapZoomScale(float scale) {
		doubleTapScale = scale;
	}

	void setState(State state) {
		this.state = state;
	}

	float getImageWidth() {
		return matchViewWidth * currentZoom;
	}

	float getImageHeight() {
		return matchViewHeight * currentZoom;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitImageToView();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImageToView();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitImageToView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getMeasuredWidth() != viewWidth || getMeasuredHeight() != viewHeight) {
			viewWidth = getMeasuredWidth();
			viewHeight = getMeasuredHeight();
			fitImageToView();
		}
	}

	/** Fits the whole picture into the view, centred, at zoom 1. */
	private void fitImageToView() {
		Drawable d = getDrawable();
		if (matrix == null || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || viewWidth == 0 || viewHeight == 0)
			return;
		float scale = Math.min((float) viewWidth / d.getIntrinsicWidth(), (float) viewHeight / d.getIntrinsicHeight());
		matchViewWidth = d.getIntrinsicWidth() * scale;
		matchViewHeight = d.getIntrinsicHeight() * scale;
		currentZoom = 1f;
		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - matchViewWidth) / 2, (viewHeight - matchViewHeight) / 2);
		setImageMatrix(matrix);
	}

	/** Keeps the picture from being moved past its edges; a picture smaller than the view stays centred. */
	void fixTrans() {
		matrix.getValues(matrixValues);
		float transX = matrixValues[Matrix.MTRANS_X], transY = matrixValues[Matrix.MTRANS_Y];
		float fixX = getImageWidth() <= viewWidth ? (viewWidth - getImageWidth()) / 2 - transX : getFixTrans(transX, viewWidth, getImageWidth());
		float fixY = getImageHeight() <= viewHeight ? (viewHeight - getImageHeight()) / 2 - transY : getFixTrans(transY, viewHeight, getImageHeight());
		if (fixX != 0 || fixY != 0)
			matrix.postTranslate(fixX, fixY);
	}

	private static float getFixTrans(float trans, float viewSize, float contentSize) {
		float min = viewSize - contentSize, max = 0;
		if (trans < min)
			return min - trans;
		if (trans > max)
			return max - trans;
		return 0;
	}

	/** A drag moves the picture along an axis only where it is larger than the view. */
	static float getFixDragTrans(float delta, float viewSize, float contentSize) {
		return contentSize <= viewSize ? 0 : delta;
	}

	void scaleImage(double deltaScale, float focusX, float focusY, boolean stretchImageToSuper) {
		float lower = stretchImageToSuper ? superMinScale : minScale;
		float upper = stretchImageToSuper ? superMaxScale : maxScale;
		float origScale = currentZoom;
		currentZoom *= deltaScale;
		if (currentZoom > upper) {
			currentZoom = upper;
			deltaScale = upper / origScale;
		} else if (currentZoom < lower) {
			currentZoom = lower;
			deltaScale = lower / origScale;
		}
		matrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
		fixTrans();
	}

	/** Turns a point on the view into a point on the picture (in picture pixels). */
	PointF bitmapPoint(float x, float y) {
		matrix.getValues(matrixValues);
		Drawable d = getDrawable();
		float origW = d == null ? 0 : d.getIntrinsicWidth(), origH = d == null ? 0 : d.getIntrinsicHeight();
		float bx = getImageWidth() == 0 ? 0 : (x - matrixValues[Matrix.MTRANS_X]) * origW / getImageWidth();
		float by = getImageHeight() == 0 ? 0 : (y - matrixValues[Matrix.MTRANS_Y]) * origH / getImageHeight();
		return new PointF(Math.min(Math.max(bx, 0), origW), Math.min(Math.max(by, 0), origH));
	}

	/** Turns a point on the picture into a point on the view. */
	PointF transformCoordBitmapToTouch(float bx, float by) {
		matrix.getValues(matrixValues);
		Drawable d = getDrawable();
		float origW = d == null || d.getIntrinsicWidth() <= 0 ? 1 : d.getIntrinsicWidth();
		float origH = d == null || d.getIntrinsicHeight() <= 0 ? 1 : d.getIntrinsicHeight();
		return new PointF(matrixValues[Matrix.MTRANS_X] + getImageWidth() * bx / origW,
				matrixValues[Matrix.MTRANS_Y] + getImageHeight() * by / origH);
	}

	void compatPostOnAnimation(Runnable runnable) {
		postOnAnimation(runnable);
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		matrix.getValues(matrixValues);
		float x = matrixValues[Matrix.MTRANS_X];
		if (getImageWidth() < viewWidth)
			return false;
		if (x >= -1 && direction < 0)
			return false;
		return !(Math.abs(x) + viewWidth + 1 >= getImageWidth() && direction > 0);
	}
}

package com.lordalor.chatbar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.ImageUtils;
import com.lordalor.chatbar.weight.SquareImageView;

/**
 * 名片控件
 * 
 */
public class CardView extends LinearLayout {
	/**
	 * Card that shows one user's face, nickname, age, sex and picture count.
	 */
	private RelativeLayout praiseView;
	private TextView picNumView;
	private SexAndAgeView sexAndAgeView;
	private ImageView dynamicIcon;

	CardImageCallback callback;
	protected UserInfo user;// 保存原始的对象

	public Bitmap faceBitmap;
	public SquareImageView faceView;
	private TextView nicknameView;
	private TextView oneView;

	/**
	 * Resting transform that clearAnimation puts back. The defaults are no offset and a scale of
	 * 1.0.
	 */
	public float translationY = 0;
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;

	private Rect rect;

	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);

		LayoutInflater.from(context).inflate(R.layout.card_view_children, this, true);

		faceView = (SquareImageView) findViewById(R.id.iv_face);
		// Detaching must not recycle the face image, so it stays usable after the card leaves the
		// window.
		faceView.setAutoRecycleWhenOnDetachedFromWindow(false);

		nicknameView = (TextView) findViewById(R.id.tv_nickname);
		picNumView = (TextView) findViewById(R.id.tv_pic_sum);
		sexAndAgeView = (SexAndAgeView) findViewById(R.id.sex_and_age_view);
		dynamicIcon = (ImageView) findViewById(R.id.iv_up_dynamic);
		oneView = (TextView) findViewById(R.id.tv_one);
		praiseView = (RelativeLayout) findViewById(R.id.praise);
	}

	/**
	 * 绑定名片数据，显示到界面，交由此方法绑定名片控件和名片数据的映射
	 */
	public final void bind(UserInfo info, CardImageCallback callback) {
		// 保存原始数据对象
		this.callback = callback;
		// Cleared on every bind, so a bitmap from the previous user never survives a rebind.
		this.user = info;
		this.faceBitmap = null;

		// A null user hides the card instead of showing empty fields.
		if (info == null) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
			String nickname = info.getNickname();
			nicknameView.setText(nickname);
			sexAndAgeView.setAgeAndSex(info.getAge(), info.getSex());
			// Asks for the face at a size bounded by 240x240 through the URL size spec.
			ImageLoader.getInstance().displayImage(ImageUtils.buildImageUrl(info.getBigface(), "240x240>"), faceView, Const.getLoadingOptions(),
					imageLoadingListener);
			picNumView.setText(info.getPicnum());
		}

		invalidate();
	}

	private ImageLoadingListener imageLoadingListener = new CardImageLoadListener(this);

	/**
	 * After an animation is cleared, puts back the stored translation and scale so the card does
	 * not jump to an untransformed state.
	 */
	@Override
	public void clearAnimation() {
		super.clearAnimation();
		ViewHelper.setTranslationY(this, translationY);
		ViewHelper.setScaleY(this, scaleY);
		ViewHelper.setScaleX(this, scaleX);
	}

	public UserInfo getData() {
		return user;
	}
	
	public ImageView getImageViewFace() {
		return faceView;
	}

	/**
	 * The bounds are cached on the first call, so later layout changes are not reflected.
	 */
	public Rect getRect() {
		if (rect == null) {
			rect = new Rect(getLeft(), getTop(), getRight(), getBottom());
		}
		return rect;
	}

	boolean isTouchedDown;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only records whether a touch is in progress. CANCEL leaves the flag unchanged, and
		// interception is always left to the base class.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isTouchedDown = true;
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_MOVE:
			isTouchedDown = true;
			break;
		case MotionEvent.ACTION_UP:
			isTouchedDown = false;
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Binds with no image callback.
	 */
	public void setData(UserInfo o) {
		bind(o, null);
	}

	public void setIsTouchedDown(boolean isTouchedDown) {
		this.isTouchedDown = isTouchedDown;
	}
}

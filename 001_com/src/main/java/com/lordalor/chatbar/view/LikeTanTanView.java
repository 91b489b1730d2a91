/*
 * Swipeable stack of three user cards with undo, fed by a paged server request. loadCards posts
 * the homepage query and hands the response to CardListResponseHandler. The static helpers
 * bindCards, hideLoading, finishLoading, performSwipeOut and restoreTopCard are the entry points
 * for the listener and task classes that receive this view. Users wait in pendingUsers, and swiped
 * users go onto removedUsers for the left button to restore. The topCard, middleCard and
 * bottomCard references rotate on each swipe or undo, with spare views taken from cardPool or
 * inflated, and layoutStack runs after each rotation so every card animates to its layer.
 */
package com.lordalor.chatbar.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.weight.RecyclingImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class LikeTanTanView extends RelativeLayout implements View.OnClickListener
{
	MobileApplication app = MobileApplication.getInstance();
	UserPrefs userPrefs = app.getPrefsHelper();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd");

	private List<CardView> cardPool = new ArrayList<CardView>();

	/**
	 * Minimum gap between handled button clicks. Both buttons share lastClickTime, so a left click
	 * within 300 ms of a right click is ignored too.
	 */
	private long clickIntervalMs = 300;
	List<UserInfo> pendingUsers = new ArrayList<UserInfo>();

	// 最多可以撤销的步骤数
	private final int maxHistory = 50;
	/**
	 * Undo history. Stack extends Vector, so index 0 holds the oldest entry, and that entry is the
	 * one dropped once maxHistory is exceeded.
	 */
	private Stack<UserInfo> removedUsers = new Stack<UserInfo>();

	int page=1;
	// 上一条数据刷新的时间
	int lastTime = 0;
	// 上一条数据刷新的用户数
	int contactNum = 0;
	// 首次获取数据
	boolean firstPage = true;
	//用户性别
	private String sex=null;

	public LikeTanTanView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		// stackOffsetY starts as a fraction of the width and is turned into pixels below, e.g. 0.1
		// of a 1080 px width gives 108 px; applyStackLayout then scales it per layer.
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		dismissDistance = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.15);
		// 2.设置卡片的间距
		stackOffsetY = stackOffsetY * context.getResources().getDisplayMetrics().widthPixels;

		// 3.初始化inflater
		inflater = LayoutInflater.from(context);

		// Inflating with attachToRoot true adds the three layer cards and the controls as
		// children, so the findViewById calls below search this view.
		inflater.inflate(R.layout.like_tantan_children, this, true);

		// 4.卡片
		bottomCard = (CardView) findViewById(R.id.bottom_layer);
		middleCard = (CardView) findViewById(R.id.middle_layer);
		topCard = (CardView) findViewById(R.id.top_layer);

		// 初始化以后，卡片隐藏
		bottomCard.setVisibility(View.GONE);
		middleCard.setVisibility(View.GONE);
		topCard.setVisibility(View.GONE);

		topCardParams = (LayoutParams) topCard.getLayoutParams();

		// 5.副标题与备注
		bottomContainer = (ViewGroup) findViewById(R.id.bottomView); // 副标题容器
		noteContainer = (ViewGroup) findViewById(R.id.note_container); // 备注容器
		noteText = (TextView) findViewById(R.id.tv_doingnote); // 备注文字

		// 6.底部按钮
		leftButton = findViewById(R.id.btn_left);
		rightButton = findViewById(R.id.btn_right);

		// 7.错误页面
		errorPage = findViewById(R.id.error_page);
		errorPage.setVisibility(View.GONE);
		reloadButton = findViewById(R.id.btn_reload); // 重新加载

		// 8.加载动画
		loadingView = findViewById(R.id.loading);

		// 9.模糊背景
		blurredImage = (RecyclingImageView) findViewById(R.id.blurredImageView);
		blurredBackground = (RecyclingImageView) findViewById(R.id.blurredImageViewBackground);
		blurredImage.setAutoRecycleWhenOnDetachedFromWindow(false);
		blurredBackground.setAutoRecycleWhenOnDetachedFromWindow(false);

		// 10.绑定事件
		bottomCard.setOnClickListener(cardClickListener);
		middleCard.setOnClickListener(cardClickListener);
		topCard.setOnClickListener(cardClickListener);
		loadingView.setOnClickListener(this);

		reloadButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		// Runs before any data is bound, so the hidden cards already sit at their layer offsets
		// and scales.
		layoutStack();
	}

	public LikeTanTanView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public LikeTanTanView(Context context)
	{
		this(context, null);
	}

	Activity activity;

	/** 屏幕宽度 */
	int screenWidth;

	/** 屏幕宽度的15% */
	int dismissDistance;

	/** LayoutInflater */
	private LayoutInflater inflater;

	// 3个卡片
	CardView bottomCard, middleCard, topCard;

	/** 顶层卡片参数 */
	private LayoutParams topCardParams;

	RecyclingImageView blurredImage, blurredBackground;

	private ViewGroup bottomContainer;

	ViewGroup noteContainer;

	TextView noteText;

	private View leftButton, rightButton;

	private View errorPage;

	View loadingView;

	private View reloadButton;

	/** 顶层卡片的原始位置 */
	Rect cardBounds;

	/** 是否正在侧滑卡片 */
	boolean swiping = false;
	/** 是否需要动态layout */
	private boolean needLayout = true;

	/** 卡片的间距，是屏幕宽度的比例，假如值是0.1，就是宽度的10% */
	private float stackOffsetY = 0.1f;

	/** 卡片的纵向缩放比例 */
	private float stackScaleY = 1.1f;
	/** 卡片的横向缩放比例 */
	private float stackScaleX = 1.1f;

	/** 动画持续时间 */
	int animDuration = 200;

	/** 手势偏移量，按下时清零 */
	double dragX;
	double dragY;

	/** 卡片手势监听 */
	private android.view.GestureDetector.OnGestureListener gestureListener = new CardGestureListener(this);

	/** 判定滑到屏幕某边的分割比例 */
	private float edgeRatio = 0.25f;

	/** 判定滑到屏幕某边的横坐标 */
	int thresholdX;
	/** 判定滑到屏幕某边的纵坐标 */
	int thresholdY;
	/** 最小滑动距离 */
	int minSwipe = 50;

	private long lastClickTime;

	private float touchDownX;

	private float touchDownY;

	/** 侧滑手势探测器 */
	private GestureDetector gestureDetector = new GestureDetector(gestureListener);

	/** 是否首次加载 */
	private boolean pendingFirstLoad = true;

	/** 是否正在加载数据 */
	boolean loading = false;

	/** Dismiss掉的卡片 */
	List<CardView> dismissedCards = new ArrayList<CardView>();

	private OnClickListener cardClickListener = new AvatarClickListener(this);

	/**
	 * 显示错误页
	 */
	public final void showError()
	{
		loadingView.setVisibility(View.GONE);
		errorPage.setVisibility(View.VISIBLE);
	}

	public String getDataSex() {
		return sex;
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		// Only the first attach starts a load; later re-attachments keep the existing cards.
		if (pendingFirstLoad)
		{
			pendingFirstLoad = false;

			loadCards();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		case R.id.btn_reload:
			// 重新加载
			errorPage.setVisibility(GONE);
			// Retries after an error; loadCards ignores the call while a load is still running.
			loadCards();
			break;
		case R.id.btn_left:
			// 点击左按钮
			long currentEventClickTime = System.currentTimeMillis();

			// A click closer than clickIntervalMs to the previous handled click is dropped, e.g. a
			// second tap 200 ms later does nothing.
			if(currentEventClickTime - lastClickTime > clickIntervalMs)
			{
				lastClickTime = currentEventClickTime ;

				// Returns null when the undo history is empty; the click then changes nothing
				// except lastClickTime.
				UserInfo removedUserInfo = getRemovedItem();

				if (removedUserInfo != null)
				{
					// 将bottomCard的userInfo放入pendingUsers
					if (bottomCard.getData() != null)
					{
						// The bottom card leaves the stack in this step, so its user goes back to
						// the end of pendingUsers.
						pendingUsers.add(bottomCard.getData());
					}

					// Despite its name, this holds the outgoing bottom card, which is removed
					// after the animation.
					CardView oldTopCard = bottomCard;

					// 依次下移
					bottomCard = middleCard;
					middleCard = topCard;

					// 从回收站找出一个空卡片
					if (cardPool.size() > 0)
					{
						topCard = cardPool.remove(0);

						// 如果卡片在依附了，就删除
						if (topCard.getParent() != null)
						{
							// 删除
							removeView(bottomCard);
						}
					}
					else
					{
						topCard = (CardView) inflater.inflate(R.layout.card_view, this, false);

						// 绑定事件
						topCard.setOnClickListener(cardClickListener);
					}

					// 插入topCard
					int loadingIndex = indexOfChild(loadingView);
					if (loadingIndex == this.getChildCount())
					{
						addView(topCard, loadingIndex);
					}
					else
					{
						addView(topCard);
					}

					// 初始化topCard
					ViewHelper.setScaleX(topCard, stackScaleX);
					ViewHelper.setScaleY(topCard, stackScaleY);
					ViewHelper.setTranslationY(topCard, stackOffsetY);

					ViewHelper.setTranslationX(topCard, -cardBounds.right);

					// 绑定数据
					topCard.bind(removedUserInfo, new DefaultCardBitmapListener(this));

					// 当前userInfo备注
					if (TextUtils.isEmpty(topCard.getData().getNote()))
					{
						noteContainer.setVisibility(View.INVISIBLE);
					}
					else
					{
						noteText.setText(topCard.getData().getNote());
						noteContainer.setVisibility(View.VISIBLE);
					}

					// 重新布局堆叠(带动画)
					layoutStack();

					// 回收旧卡片(延迟)
					dismissedCards.add(oldTopCard);

					// The outgoing card stays attached and listed in dismissedCards until
					// CardRemoveTask runs after animDuration, so the stack animation can finish
					// first.
					postDelayed(new CardRemoveTask(this, oldTopCard), animDuration);
				}
			}

			break;
		case R.id.btn_right:
			long currentEventTime = System.currentTimeMillis();

			if(currentEventTime - lastClickTime > clickIntervalMs)
			{
				lastClickTime = currentEventTime ;

				// 点击了右边按钮，滑出卡片
				if (cardBounds == null)
					cardBounds = topCard.getRect();
				// dx moves the card's left edge to the screen's right edge, e.g. a 1080 px width
				// and a left of 40 give a 1040 px slide.
				swipeOut(screenWidth - cardBounds.left, 0);
			}

			break;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		boolean result = false;
		super.onInterceptTouchEvent(ev);

		switch (ev.getAction())
		{
		// 在手指触摸的时候
		case MotionEvent.ACTION_DOWN:

			// The down event goes through onTouchEvent here, so the touch start and gesture state
			// are recorded even when a child card ends up handling the touch.
			onTouchEvent(ev);

			if (topCard != null)
			{
				// Reset on every down, so interception of the following moves depends on the flag
				// being set again during this gesture.
				topCard.setIsTouchedDown(false);
			}

			break;
		// 在手指滑动的时候
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();

			// 如果当前卡片没有数据，则不拦截
			if (topCard.getData() == null)
			{
				result = false;
				break;
			}
			// 只有手指按在卡片上，并且滑动超过5像素才拦截
			if (topCard.isTouchedDown)
			{

				// A move under 5 px on both axes stays with the child, which lets taps reach the
				// card's click listener, e.g. (3, 4) is not intercepted but (6, 0) is.
				if (Math.abs(x - touchDownX) < 5 && Math.abs(y - touchDownY) < 5)
				{
					result = false;
				}
				else
				{
					result = true;
				}
			}
			break;
		// 在手指离开的时候
		case MotionEvent.ACTION_UP:
			result = false;
			break;
		}
		return result;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Repeats on every measure pass until the bottom card reports a non-zero height; the
		// thresholds are only recomputed during those passes.
		if (needLayout)
		{
			// 1.根据父控件的高度，计算副标题的位置
			if (bottomCard != null && bottomContainer != null)
			{
				LayoutParams params = (LayoutParams) bottomContainer.getLayoutParams();

				int height = bottomCard.getMeasuredHeight();

				if (height != 0)
				{
					needLayout = false;
				}

				// The subtitle sits below the scaled card plus the full stack offset, e.g. a
				// height of 800 with scale 1.1 and offset 108 gives a 988 px top margin.
				params.topMargin = (int) (height * stackScaleY + stackOffsetY);

				bottomContainer.setLayoutParams(params);
			}

			// 2.计算阈值
			if (blurredImage != null)
			{
				// A quarter of the view's measured size on each axis, e.g. 270 px for a 1080 px
				// wide view.
				thresholdX = (int) (getMeasuredWidth() * edgeRatio);
				thresholdY = (int) (getMeasuredHeight() * edgeRatio);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean rtn = false;
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// 只有点击在top卡片上，才处理动作手势
			if (topCard.getData() != null)
			{
				// 按下的位置
				touchDownX = event.getX();
				touchDownY = event.getY();

				// Drag totals are zeroed at each down so values from the previous gesture do not
				// carry over.
				dragX = 0;
				dragY = 0;

				// 记录卡片的原始位置
				if (cardBounds == null)
				{
					cardBounds = topCard.getRect();
				}
				rtn = gestureDetector.onTouchEvent(event);
			}

			break;

		case MotionEvent.ACTION_MOVE:
			// 只有点击在top卡片上，才处理动作手势
			if (topCard.getData() != null && topCard.isTouchedDown)
			{
				rtn = gestureDetector.onTouchEvent(event);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:

			// Every up or cancel reaches the gesture detector, even when the top card was not
			// touched, so the detector sees the end of each gesture.
			boolean handled = gestureDetector.onTouchEvent(event);

			// 只有点击在top卡片上，才处理动作手势
			if (topCard.getData() != null && topCard.isTouchedDown)
			{
				// 松手时没有在滑出
				if (! swiping)
				{
					// When the release has not started a swipe-out, CardSwipeTask is posted to run
					// after this event and the event is consumed; otherwise the detector's result
					// is returned.
					post(new CardSwipeTask(this));

					rtn = true;
				}
				else
				{
					rtn = handled;
				}
			}

			break;
		default:
			break;
		}
		return rtn;
	}

	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * Swipe掉顶层卡片 dx、dy：移动距离
	 */
	private void swipeOut(float dx, float dy)
	{
		// Nothing happens when the top card is missing or has no data, so the right button does
		// nothing once the stack runs out.
		if (topCard == null)
		{
			return;
		}

		if(topCard.getData() == null)
		{
			return ;
		}

		CardView oldTopCard = topCard;

		// 回收站
		final UserInfo removedUserInfo = topCard.getData();
		if (removedUserInfo != null)
		{
			// Each swiped user enters the undo history; at 51 entries the oldest is dropped,
			// keeping at most maxHistory.
			removedUsers.push(removedUserInfo);

			// 如果撤销历史大于指定个数，删除最早的一条
			if (removedUsers.size() > maxHistory) removedUsers.remove(0);
		}

		// 1.将卡片移出父控件
		Animation anim = new TranslateAnimation(0, dx, 0, dy);
		anim.setDuration(animDuration);
		// fillAfter keeps the outgoing card at its slid position after the animation ends.
		anim.setFillAfter(true);

		// The references rotate before the new bottom card is placed, so layoutStack below moves
		// each remaining card up one layer.
		topCard = middleCard;
		middleCard = bottomCard;

		// 2.从回收站里找一个空的cardView
		if (cardPool.size() > 0)
		{
			// A pooled card may still carry translation and scale from an earlier use, so these
			// are reset before it joins the bottom layer.
			bottomCard = cardPool.remove(0);
			
			if(ViewHelper.getTranslationX(bottomCard) !=  0)
			{
				ViewHelper.setTranslationX(bottomCard, 0);
			}
			
			if(ViewHelper.getTranslationY(bottomCard) !=  0)
			{
				ViewHelper.setTranslationY(bottomCard, 0);
			}
			
			if(ViewHelper.getScaleX(bottomCard) !=  1)
			{
				ViewHelper.setScaleX(bottomCard, 1);
			}
			
			if(ViewHelper.getScaleY(bottomCard) !=  0)
			{
				ViewHelper.setScaleY(bottomCard, 1);
			}
			
			// 如果卡片在依附了，就删除
			if (bottomCard.getParent() != null)
			{
				// 删除
				removeView(bottomCard);
			}
		}
		else
		{
			bottomCard = (CardView) inflater.inflate(R.layout.card_view, this, false);

			// 绑定事件
			bottomCard.setOnClickListener(cardClickListener);
		}

		// 4.添加底部卡片

		// 插入副标题容器之上
		int loadingIndex = indexOfChild(bottomContainer);
		// Inserted directly after bottomContainer in child order, so it is drawn after that
		// container and before any child that follows it.
		addView(bottomCard, loadingIndex + 1);

		// 5.改变布局堆叠

		// 是否需要加载数据
		if (pendingUsers.size() == 0)
		{
			// The front of pendingUsers feeds the new bottom card. An empty queue leaves the card
			// without data, and the touch and swipe code skips cards without data.
			bottomCard.setData(null);
		}
		else
		{
			bottomCard.setData(pendingUsers.remove(0));
		}

		// 重新堆叠布局
		layoutStack();

		// 回收旧的上层
		dismissedCards.add(oldTopCard);

		anim.setAnimationListener(new CardAnimationListener2(this, oldTopCard));

		oldTopCard.startAnimation(anim);


	}

	/**
	 * 回收卡片
	 */
	final synchronized void recycleCard(CardView card)
	{
		// Only attached cards are processed, so a second call for the same card does nothing.
		if (card.getParent() != null)
		{
			// 1.清理残影
			card.clearAnimation();

			// 2.删除view
			removeView(card);

			// 3.去掉数据
			card.setVisibility(View.GONE);

			// Clearing the face image drops this card's reference to its bitmap.
			card.faceView.setImageDrawable(null);
		}
	}

	/**
	 * 布置CardView应该处于哪个层(100,50,0)
	 * 
	 * @param cardView
	 * @param layer
	 */
	private void applyStackLayout(CardView cardView, int layer)
	{
		// Layers 100, 50 and 0 map to ratios 1, 0.5 and 0. With an offset of 108 and scale 1.1,
		// the top card gets 108 px and 1.1, the middle 54 px and 1.05, and the bottom 0 px and
		// 1.0.
		float ratio = layer / 100f;

		float offsetY = stackOffsetY * ratio;

		float scaleYOffset = (stackScaleY - 1.0f) * ratio;
		float scaleY = 1 + scaleYOffset;

		float scaleXOffset = ratio * (stackScaleX - 1.0f);
		float scaleX = 1 + scaleXOffset;

		AnimationSet moveSet = new AnimationSet(true);
		moveSet.setDuration(animDuration);
		moveSet.setFillAfter(true);
		moveSet.setAnimationListener(new CardAnimationListener(this, cardView));

		// 相对自己的动画,需要先取消掉
		float currentTranslationY = ViewHelper.getTranslationY(cardView);

		float currentTranslationX = ViewHelper.getTranslationX(cardView);
		// The live translation is zeroed and replayed as a view animation from the old values to
		// the target, so the card does not jump when the animation starts.
		if (currentTranslationY != offsetY || currentTranslationX != 0)
		{
			TranslateAnimation move = new TranslateAnimation(
					currentTranslationX, 0,
					currentTranslationY,
					offsetY);

			moveSet.addAnimation(move);

			ViewHelper.setTranslationY(cardView, 0);

			ViewHelper.setTranslationX(cardView, 0);
		}

		// The target offset and scales are recorded in the card's fields whether or not an
		// animation was needed.
		cardView.translationY = offsetY;

		// 相对自己的动画,需要先取消掉
		float currentScaleX = ViewHelper.getScaleX(cardView);
		float currentScaleY = ViewHelper.getScaleY(cardView);
		if (currentScaleX != scaleX || currentScaleY != scaleY) {
			// Scaling pivots on the card's centre, so the card grows equally on both sides.
			ScaleAnimation shrink = new ScaleAnimation(
					ViewHelper.getScaleX(cardView), scaleX,
					ViewHelper.getScaleY(cardView), scaleY,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			moveSet.addAnimation(shrink);

			ViewHelper.setScaleY(cardView, 1);
			ViewHelper.setScaleX(cardView, 1);
		}

		cardView.scaleX = scaleX;
		cardView.scaleY = scaleY;

		cardView.startAnimation(moveSet);
	}

	static void performSwipeOut(LikeTanTanView view, float dx, float dy)
	{
		view.swipeOut(dx, dy);
	}

	/**
	 * Layout三张卡片
	 */
	private void layoutStack()
	{
		applyStackLayout(topCard, 100);
		applyStackLayout(middleCard, 50);
		applyStackLayout(bottomCard, 0);
	}

	/**
	 * 将卡片放回顶层位置
	 */
	static void restoreTopCard(LikeTanTanView view, CardView card)
	{
		view.applyStackLayout(card, 100);
	}

	/**
	 * 加载卡片数据
	 */
	final void loadCards()
	{

		// The loading flag blocks overlapping requests until finishLoading clears it.
		if (!loading)
		{
		
			// 每天重置刷新条件
			String now = dateFormat.format(new Date());

			if (!now.equals(userPrefs.getHomepageRefreshTime()))
			{
				page = 1;
				lastTime = 0;
				contactNum = 0;
				firstPage = true;

				/**
				 * 保存当前日期
				 */
				userPrefs.saveHomepageRefreshTime(now);

			}

			// Any load made while firstPage is false also restarts paging at page 1.
			if (!firstPage)
			{
				page = 1;
				lastTime = 0;
				contactNum = 0;
				firstPage = true;
			}
			
			// 显示加载中
			loadingView.setVisibility(View.VISIBLE);
			/**
			 * true表示正在加载数据
			 */
			loading = true;
			/**
			 * 获取响应数据
			 */
			CardListResponseHandler listener = new CardListResponseHandler(this);
			// 获取接口地址
			StringBuffer sbUrl = new StringBuffer("");
			sbUrl.append(MobileApplication.getInstance().serverAddress + "chatbar_space.php");
			// 获取请求参数
			Map<String, String> params = new HashMap<String, String>();
			params.put("do", "homepage");
			/**
			 * 分页
			 */
			params.put("page", "" + page);

			UserInfo userInfo = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
			String lbuid = userInfo.getUid();
			// A missing or empty uid is sent as 0.
			if (lbuid == null || lbuid.isEmpty())
				lbuid = "0";
			params.put("lbuid", lbuid);
			params.put("lasttime", "" + lastTime);
			params.put("contactnum", "" + contactNum);
			/**
			 * 用户性别
			 */
			String sexF=userPrefs.getUserInfo(false).getSex();
			// The request asks for the other sex: a stored sex of 2 sends 1, and any other value,
			// including null, sends 2. getDataSex returns the last value sent.
			if("2".equals(sexF))
				sex="1";
			else
				sex="2";
			params.put("sex",sex);
			
			MyRequestParams2 requestmsg = new MyRequestParams2(sbUrl, null, params);
			/**
			 * 发送请求
			 */
			HttpUtils2.sendPostRequest(sbUrl.toString(), requestmsg, listener);
		}
	}

	/**
	 * 获取撤销历史内的用户
	 * 
	 * @return
	 */
	private UserInfo getRemovedItem()
	{
		UserInfo rtn = null;

		if (removedUsers.size() > 0)
		{
			rtn = removedUsers.pop();
		}

		return rtn;
	}

	/**
	 * 隐藏加载中
	 */
	static void hideLoading(LikeTanTanView view)
	{
		view.loadingView.setVisibility(View.GONE);
	}

	/**
	 * 从待显示列表尾部取数据，绑定三张卡片
	 */
	static void bindCards(LikeTanTanView view)
	{
		// Cards are filled from the tail of pendingUsers, e.g. [A, B, C, D] gives top D, middle C
		// and bottom B and leaves [A]. A card with nothing left gets null data.
		int size = view.pendingUsers.size();
		if (size != 0)
		{
			// Only the top card is bound with a bitmap listener and drives the note bar; the
			// middle and bottom cards just receive data.
			view.topCard.bind(view.pendingUsers.remove(size - 1), new CardBitmapListener(view));

			// 当前userInfo备注
			if (TextUtils.isEmpty(view.topCard.getData().getNote()))
			{
				view.noteContainer.setVisibility(View.INVISIBLE);
			}
			else
			{
				view.noteText.setText(view.topCard.getData().getNote());
				view.noteContainer.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			view.topCard.setData(null);
		}

		int middleSize = view.pendingUsers.size();
		if (middleSize != 0)
		{
			view.middleCard.setData(view.pendingUsers.remove(middleSize - 1));
		}
		else
		{
			view.middleCard.setData(null);
		}

		int bottomSize = view.pendingUsers.size();
		if (bottomSize != 0)
		{
			view.bottomCard.setData(view.pendingUsers.remove(bottomSize - 1));
		}
		else
		{
			view.bottomCard.setData(null);
		}
	}

	/**
	 * 加载结束
	 */
	static void finishLoading(LikeTanTanView view)
	{
		view.loading = false;
	}

}

/*
 * Lets the user comment on, reply to, or forward a friends-feed post that arrives as the "key"
 * parcelable. The "type" extra picks the mode: startComment sets 0 and startForward sets 1.
 * onCreate reads the extras, then either builds a preview of the forwarded post, with a thumbnail
 * from its media or the author's face, or shows the comment bar, the anonymous checkbox and the
 * emoji pager. The send button in onClick checks the text and the submitting flag, then calls
 * FriendsDynamicLogic with submitCallback as the shared response handler. The keyboard is hidden
 * on back, on pause and when the emoji panel opens.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.util.ImageUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordalor.chatbar.HX.adapter.ExpressionAdapter;
import com.lordalor.chatbar.HX.adapter.ExpressionPagerAdapter;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.logic.FriendsDynamicLogic;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.TextLengthWatcher;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.view.JazzyViewPager;
import com.lordalor.chatbar.weight.ExpandGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 转发或评论动态
 */
public class ForwardDynamicActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Shown only in comment mode and hidden when forwarding.
	 */
	@ViewInject(R.id.ll_bottom)
	LinearLayout ll_bottom; // 底部框
	/**
	 * Visible only when commenting on a post that is not itself anonymous; the checkbox inside it
	 * then sets the anonymous flag of the comment.
	 */
	@ViewInject(R.id.anonymous_container)
	View anonymousContainer; // 匿名容器
	@ViewInject(R.id.cb_anonymous)
	CheckBox anonymousCb; // 匿名复选框

	FriendsDynamicEntity dynamicEntity; // 朋友圈动态
	InputMethodManager inputMethodManager; // 输入法管理
	final private int maxLength = 140; // 留言最大字数
	/**
	 * Read from the "type" extra; any value other than 1 is handled as a comment.
	 */
	int type; // 功能类型{0: 评论，1: 转发}
	@ViewInject(R.id.et_sendmessage)
	EditText messageEdit; // 留言内容
	@ViewInject(R.id.iv_forward_img)
	ImageView messageImg; // 动态缩略图
	@ViewInject(R.id.tv_forward_nickname)
	TextView nicknameTV; // 转发故事昵称
	@ViewInject(R.id.tv_forward_msg)
	TextView msgTV; // 转发故事信息
	@ViewInject(R.id.lv_forward)
	RelativeLayout lv_forward; // 转发容器

	@ViewInject(R.id.face_ll)
	LinearLayout faceLinearLayout; // 表情布局
	private ViewPager face_pager; // 表情分页

	/**
	 * Id of the comment being replied to; it is "0" when the extra is absent, which means a plain
	 * comment on the post and also selects the title.
	 */
	private String upid; // 回复的id
	/**
	 * Resource names of the emoji, one per entry in ExpressionUtil.emoticons, paged 20 per grid by
	 * getGridChildView.
	 */
	private List<String> reslist; // 表情列表
	private ImageLoader loader;
	private DisplayImageOptions options; // 显示图像设置

	private JazzyViewPager.TransitionEffect[] mEffects = {
			JazzyViewPager.TransitionEffect.Standard,
			JazzyViewPager.TransitionEffect.Tablet,
			JazzyViewPager.TransitionEffect.CubeIn,
			JazzyViewPager.TransitionEffect.CubeOut,
			JazzyViewPager.TransitionEffect.FlipVertical,
			JazzyViewPager.TransitionEffect.FlipHorizontal,
			JazzyViewPager.TransitionEffect.Stack,
			JazzyViewPager.TransitionEffect.ZoomIn,
			JazzyViewPager.TransitionEffect.ZoomOut,
			JazzyViewPager.TransitionEffect.RotateUp,
			JazzyViewPager.TransitionEffect.RotateDown,
			JazzyViewPager.TransitionEffect.Accordion, };
	/**
	 * Set to true when a request is sent; while it is true, taps on send only show a wait toast.
	 */
	boolean submitting = false;
	/**
	 * One response handler shared by the forward request and both comment requests, built with
	 * this activity as its argument.
	 */
	com.loopj.android.http.AsyncHttpResponseHandler submitCallback = new ForwardDynamicResultHandler(this);

	/**
	 * 初始化表情
	 */
	private void initFace() {
		int count = ExpressionUtil.emoticons.size();
		// 表情list
		reslist = new ArrayList<String>();
		for (int i = 0; i < count; ++i) {
			// Names run consecutively from "ee_36", so the emoji at index i maps to the suffix 36
			// + i.
			reslist.add("ee_" + (36 + i));
		}
		// 初始化表情viewpager
		int itemPerPage = 20;
		// Page count rounds up: 45 emoji give 45 / 20 = 2 plus 1 for the remainder, so 3 pages,
		// the last holding 5 emoji.
		int pageCount = count % itemPerPage == 0 ? count / itemPerPage : count
				/ itemPerPage + 1;
		List<View> views = new ArrayList<View>();
		View gv;
		for (int pager = 1; pager <= pageCount; ++pager) {
			// 表情gridview
			gv = getGridChildView(pager);
			views.add(gv);
		}
		face_pager.setAdapter(new ExpressionPagerAdapter(views));
		// The panel starts hidden; the emoji button in onClick toggles it.
		faceLinearLayout.setVisibility(View.GONE);
	}

	/**
	 * Opens forward mode (type 1) with the caller's request code; no "upid" is put, so onCreate
	 * falls back to "0".
	 */
	public static void startForward(Activity activity, int request,
			FriendsDynamicEntity t) {
		Intent intent = new Intent(activity, ForwardDynamicActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("key", t);
		activity.startActivityForResult(intent, request);
	}

	/**
	 * Opens comment mode (type 0) with the fixed request code 5009; as in startForward, no "upid"
	 * is passed.
	 */
	public static void startComment(Activity activity, FriendsDynamicEntity t) {
		Intent intent = new Intent(activity, ForwardDynamicActivity.class);
		intent.putExtra("type", 0);
		intent.putExtra("key", t);
		activity.startActivityForResult(intent, 5009);
	}

	/**
	 * Shows an http URL or a local file path in iv through the shared ImageLoader; a null src
	 * leaves the view unchanged. If display throws OutOfMemoryError, it clears the memory cache,
	 * asks for garbage collection and decodes a scaled bitmap (360 by 800 bounds) from the
	 * disk-cached copy or the local file.
	 */
	private void loadImage(String src, ImageView iv) {
		if (src != null) {
			File file = null;
			if (src.startsWith("http")) {
				try {
					loader.displayImage(src, iv, options);
					return;
				} catch (OutOfMemoryError oom) {
					LogUtils.e("OutOfMemoryError", oom);
					loader.clearMemoryCache();
					System.gc();
					file = ImageLoader.getInstance().getDiscCache().get(src);
				}

			} else {
				try {
					loader.displayImage("file://" + src, iv, options);
					return;
				} catch (OutOfMemoryError oom) {
					LogUtils.e("OutOfMemoryError", oom);
					loader.clearMemoryCache();
					System.gc();

					file = new File(src);
				}
			}
			// Nothing is shown if the URL was never cached to disk or the local file is gone; a
			// second OutOfMemoryError is only logged.
			if (file != null && file.exists()) {
				try {
					Bitmap bitmap = ImageUtils.decodeScaleImage(
							file.getAbsolutePath(), 360, 800);
					iv.setImageBitmap(bitmap);
				} catch (OutOfMemoryError oom) {
					LogUtils.e("OutOfMemoryError", oom);
				}
			}
		}

	}

	/**
	 * 隐藏输入键盘
	 */
	private void hideKeyboard() {
		// Sets the window mode so the keyboard stays hidden, then closes any keyboard currently
		// open for the message field.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		inputMethodManager.hideSoftInputFromWindow(
				messageEdit.getWindowToken(), 0);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumes every Enter key event before the views see it, so the message field never gets
		// a line break.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Handles the send button (deleteButton), the back layout and the emoji button; the annotation
	 * binds one more view id to this method.
	 */
	@Override
	@OnClick(R.id.iv_chatitem_clock)
	public void onClick(View v) {
		if (deleteButton == v) { // 提交
			if (submitting) {
				ToastUtils.showToast(this, "请稍候,正在提交中...", Toast.LENGTH_SHORT);
			} else {
				String message = messageEdit.getText().toString().trim();
				// A forward may go out with empty text; a comment needs at least one non-space
				// character.
				boolean isNull = type == 1 ? false : (TextUtils.isEmpty(message) || TextUtils
						.isEmpty(message.trim()));
				if (isNull) {
					ToastUtils.showToast(this, "写点感受或者心情会增加带来更多人气哦",
							Toast.LENGTH_SHORT);
				} else {
					// Marked before the request so that repeated taps are rejected while it runs.
					submitting = true;
					if (type == 1) { // 转发动态
						FriendsDynamicLogic.forwardDynamic(submitCallback, message,
								String.valueOf(dynamicEntity.doid));
					} else {
						// For a post that is already anonymous, the comment is always sent as
						// anonymous and the checkbox, hidden in that case, is ignored; otherwise
						// the checkbox decides.
						if (dynamicEntity.isCryptonym()) { // 匿名评论
							FriendsDynamicLogic.getDoingDetail(String.valueOf(dynamicEntity.doid),
									upid,
									messageEdit.getText().toString().trim(),
									true, submitCallback);
						} else { // 实名评论
							FriendsDynamicLogic.getDoingDetail(String.valueOf(dynamicEntity.doid),
									upid,
									messageEdit.getText().toString().trim(),
									anonymousCb.isChecked(), submitCallback);
						}
					}
				}
			}
		} else {
			// Back returns RESULT_CANCELED; the switch below still runs but only reacts to the
			// emoji button.
			if (backLayout == v) { // 返回
				hideKeyboard();
				setResult(RESULT_CANCELED);
				finish();
			}

			switch (v.getId()) {
			case R.id.face_btn: {
				// Opening the panel closes the keyboard if it is up and otherwise refocuses the
				// field; closing the panel refocuses the field so the user can type again.
				if (faceLinearLayout.getVisibility() == View.GONE) {
					if (inputMethodManager.isActive(messageEdit)) {
						hideKeyboard();
					} else {
						messageEdit.clearFocus();
						messageEdit.requestFocusFromTouch(); // 请求获得焦点
					}
					faceLinearLayout.setVisibility(View.VISIBLE);
				} else {
					messageEdit.clearFocus();
					faceLinearLayout.setVisibility(View.GONE);
					messageEdit.requestFocusFromTouch(); // 请求获得焦点
				}
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * 获取表情的gridview的子view
	 * 
	 * @param i
	 *            页码，从1开始
	 * @return 该页表情的视图
	 */
	private View getGridChildView(int i) {
		// Page i (counting from 1) covers emoji 20*(i-1) up to 20*i, clamped to the list size:
		// with 45 emoji, page 3 gets indices 40 to 44. A "delete_expression" entry is appended as
		// the last cell of every page, and clicks go to ExpressionItemClickListener with this
		// page's adapter.
		View rootView = View.inflate(this, R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) rootView.findViewById(R.id.gridview);
		final List<String> list = new ArrayList<String>();
		int start = i * 20 - 20;
		int end = i * 20;
		if (end > reslist.size()) {
			end = reslist.size();
		}
		list.addAll(reslist.subList(start, end));
		list.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this,
				list);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new ExpressionItemClickListener(this, expressionAdapter));
		return rootView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_dynamic_comment_edit);

		deleteButton.setText("发送");

		deleteButton.setOnClickListener(this);
		Bundle bundle = getIntent().getExtras();
		type = bundle.getInt("type");
		upid = bundle.getString("upid");
		// A missing upid becomes "0", meaning a plain comment rather than a reply.
		if (upid == null) {
			upid = "0";
		}
		// A null entity ends the activity with an error toast at the bottom of onCreate.
		dynamicEntity = bundle.getParcelable("key");
		face_pager = (ViewPager) findViewById(R.id.face_pager);

		inputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);

		// Images are cached on disk but not in memory and are decoded as RGB_565, which uses half
		// the memory per pixel of ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_background) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.loading_failure_background) // 设置图片Uri为空或是错误的时候显示的图片
				.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();// 构建完成
		loader = ImageLoader.getInstance();

		if (dynamicEntity != null) {
			// fde is the same object as dynamicEntity, so the media fields written below change
			// the entity held by this activity.
			FriendsDynamicEntity fde = dynamicEntity;
			if (type == 1) { // 转发动态
				setTitle("转发动态");
				lv_forward.setVisibility(View.VISIBLE);
				String nickname = dynamicEntity.getNickname();

				// Example: author "Tom" becomes "@Tom"; an anonymous post shows "@" followed by
				// the anonymous nickname string.
				nickname = ("@" + (dynamicEntity.cryptonym == 1 ? getResources()
						.getString(R.string.ananymous_nickname) : nickname));
				SpannableString taoString = null;
				// For a post that was itself a forward, the preview shows the original post's
				// author (without "@") and its message instead.
				if (!TextUtils.isEmpty(dynamicEntity.formdo)) {
					FriendsDynamicEntity.Fromdo fromdo = dynamicEntity
							.getFromdoObj();
					if (fromdo != null && !TextUtils.isEmpty(fromdo.message)) {
						nickname = (fromdo.cryptonym == 1 ? getResources()
								.getString(R.string.ananymous_nickname)
								: fromdo.nickname);
						taoString = new SpannableString(nickname + ":"
								+ fromdo.message);
					} else {
						taoString = new SpannableString(nickname);
					}
				} else {
					if (!TextUtils.isEmpty(dynamicEntity.message)) { // 非转发
																		// 故事
						taoString = new SpannableString(nickname + ":"
								+ dynamicEntity.message);
					} else {
						taoString = new SpannableString(nickname);
					}
				}
				// The nickname style covers only the leading name: for "@Tom:hi" the span runs
				// over characters 0 to 4, which is "@Tom".
				taoString.setSpan(new TextAppearanceSpan(this,
						R.style.tv_dynamic_item_nickname), 0, nickname.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				nicknameTV.setText(taoString);
				String audio = fde.getAudio();
				String pic = fde.getPic();
				String video = fde.getVideo();
				// For a forwarded post the media comes from the original post, serialised back to
				// JSON so one parsing path handles both cases.
				if (!TextUtils.isEmpty(fde.getFormdo()) && fde.getFromdoObj() != null) {
					FriendsDynamicEntity.Fromdo fromdo = fde.getFromdoObj();
					audio = fromdo.audioList == null ? null : JsonUtil.toJson(fromdo.audioList);
					video = fromdo.videoList == null ? null : JsonUtil.toJson(fromdo.videoList);
					pic = fromdo.picList == null ? null : JsonUtil.toJson(fromdo.picList);
				}
				ArrayList<FriendsDynamicEntity.Audio> audios = null;
				ArrayList<FriendsDynamicEntity.Pic> pics = null;
				ArrayList<FriendsDynamicEntity.Video> videos = null;
				// Only the first kind with a JSON string longer than 2 characters is parsed, in
				// the order audio, picture, video; the length check skips empty strings and "[]".
				if (audio != null && audio.length() > 2) {
					audios = FriendsDynamicEntity.getList(audio,
							FriendsDynamicEntity.Audio.class);
					fde.audio = audio;
					fde.audioList = audios;
				} else if (pic != null && pic.length() > 2) {
					pics = FriendsDynamicEntity.getList(pic,
							FriendsDynamicEntity.Pic.class);
					fde.pic = pic;
					fde.picList = pics;
				} else if (video != null && video.length() > 2) {
					videos = FriendsDynamicEntity.getList(video,
							FriendsDynamicEntity.Video.class);
					fde.video = video;
					fde.videoList = videos;
				}
				// Thumbnail priority is the audio icon, then the first picture thumb, then the
				// first video thumb, then the anonymous head or the author's small face.
				if (audios != null && audios.size() > 0) {
					messageImg.setImageResource(R.drawable.collect_audio);
				} else if (pics != null && pics.size() > 0) {
					loadImage(pics.get(0).getThumb(), messageImg);
				} else if (videos != null && videos.size() > 0) {
					loadImage(videos.get(0).getThumb(), messageImg);
				} else {
					if (1 == dynamicEntity.cryptonym || // 实名的评论的匿名。
							(dynamicEntity.getFromdoObj() != null && dynamicEntity
									.getFromdoObj().cryptonym == 1)) {
						messageImg.setImageResource(R.drawable.icon_anonymous_head);
					} else {
						loadImage(dynamicEntity.getSmallface(), messageImg);
					}
				}

				// Forward mode shows only the preview and the text field; the bottom bar and the
				// anonymous option are hidden.
				msgTV.setVisibility(View.GONE);
				lv_forward.setVisibility(View.VISIBLE);
				ll_bottom.setVisibility(View.GONE);
				anonymousContainer.setVisibility(View.GONE);
			} else { // 评论动态
				// A upid of "0" means commenting on the post itself; any other id means replying
				// to a comment.
				if (upid.equals("0")) {
					setTitle("评论");
				} else {
					setTitle("回复评论");
				}
				lv_forward.setVisibility(View.GONE);
				ll_bottom.setVisibility(View.VISIBLE);
				if (dynamicEntity != null && !dynamicEntity.isCryptonym()) {
					anonymousContainer.setVisibility(View.VISIBLE);
				} else {
					anonymousContainer.setVisibility(View.GONE);
				}
				// Emoji pages are built only in comment mode; face_pager gets no adapter when
				// forwarding.
				initFace();
			}
			messageEdit.addTextChangedListener(new TextLengthWatcher(this,
					messageEdit));
			messageEdit.addTextChangedListener(new TextLengthWatcher(this,
					messageEdit));

			this.messageEdit.setOnFocusChangeListener(new ForwardDynamicFocusListener(this));

			// Focus goes to the text field at start in both modes.
			messageEdit.requestFocusFromTouch();
		} else {
			ToastUtils.showToast(context, "数据有误!", Toast.LENGTH_LONG);
			this.finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the keyboard whenever the screen leaves the foreground, including after finish.
		hideKeyboard();
	}
}

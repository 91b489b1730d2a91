/*
 * Lists the leave-messages for one service, with pull-to-refresh and load-more. Viewers who do not
 * own the service can open ServiceLeaveMessageActivity to add a message. onCreate reads the
 * extras, decides ownership from the logged-in uid, configures the global ImageLoader, attaches a
 * ChatMessageAdapter and requests the first page. The refresh and load-more listeners, the list
 * callback and the comment callback all receive this activity. The static finishLoading and
 * markRefreshing set its isLoading and isRefreshing flags.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ServiceCommentEntity;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.DateUtils2;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

public class ServiceLeaveMessageListActivity extends BaseActivity implements
		View.OnClickListener {

	private String callId;
	private String serviceId;
	private String serviceNickname;



	@ViewInject(R.id.tv_add)
	TextView addButton;
	@ViewInject(R.id.lv_comment_list)
	LikeNeteasePull2RefreshListView listView;
	ChatMessageAdapter adapter;

	/**
	 * An alias for this, passed to ServiceLeaveMessageActivity.start in onClick.
	 */
	ServiceLeaveMessageListActivity self;
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;

	/**
	 * Sent with every list request. Nothing in this class changes it from 1.
	 */
	int page = 1;
	private String loginUid;
	private String uid;
	private String myUid;
	/**
	 * Holds "0" until loadComments stores the current time in seconds.
	 */
	private String lastTime = "0";
	boolean isLoading = false;
	boolean isRefreshing = false;
	/**
	 * True only when the uid extra equals the logged-in uid. The add button's visibility is
	 * computed separately from loginUid.
	 */
	boolean isSelf;


	/**
	 * 评论的实体传递者
	 */
	CommentListener commentCallback = new LeaveMessageCallback(this);

	public static void open(Context context, String serviceId,
			String serviceNickname, String uid) {
		Intent i = new Intent(context, ServiceLeaveMessageListActivity.class);
		i.putExtra("serviceId", serviceId);
		i.putExtra("serviceNickname", serviceNickname);
		i.putExtra("uid", uid);
		context.startActivity(i);
	}

	static void finishLoading(ServiceLeaveMessageListActivity activity) {
		activity.isLoading = false;
	}

	static void markRefreshing(ServiceLeaveMessageListActivity activity) {
		activity.isRefreshing = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_service_leave_message_list);
		self = this;
		Bundle extra = getIntent().getExtras();
		serviceNickname = extra.getString("serviceNickname");
		serviceId = extra.getString("serviceId");
		uid = extra.getString("uid");
		callId = extra.getString("callid");
		if(uid != null)
		{
			myUid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
			if(uid.equals(myUid))
			{
				isSelf = true;
			}
		}
		setTitle("" + serviceNickname + "的留言");

		loginUid=MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();

		// The service owner cannot leave a message on their own service. The last line of onCreate
		// sets this visibility again for both cases.
		if(loginUid.equals(uid)){
			addButton.setVisibility(View.GONE);
		}

		// Image options: loading and empty-URI placeholders, memory and disc caching, EXIF
		// handling, exact stretching and RGB_565 bitmaps.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_background)
				.showImageForEmptyUri(R.drawable.loading_failure_background)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// 创建一个全局的ImageLoader，根据Config书香加载图片
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(displayOptions)
				.memoryCache(new WeakMemoryCache()).build();
		// Configures the process-wide ImageLoader singleton with these defaults and a
		// weak-reference memory cache.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);

		adapter = new ChatMessageAdapter(this);
		listView.setAdapter(adapter);

		// The first request goes out before the list's load and refresh listeners are attached.
		// Its result arrives in CommentListCallback.
		loadComments();

		listView.setCanLoadMore(true);
		listView.setCanRefresh(true);
		listView.setAutoLoadMore(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		listView.setOnLoadListener(new LeaveMessageLoadMoreListener(this));

		listView.setOnRefreshListener(new LeaveMessageRefreshListener(this));
		addButton.setVisibility(loginUid.equals(uid) ? View.GONE : View.VISIBLE);
	}

	public final void loadComments() {
		if (!TextUtils.isEmpty(serviceId)) {
			// Each request sends the current Unix time in seconds; for example, 12345678 ms
			// becomes "12345".
			lastTime = String.valueOf(System.currentTimeMillis() / 1000);
			RequestLogic.postWithParams(ServiceCommentEntity.COMMENT_LIST,
					new CommentListCallback(this, getWaitingLayout()),
					serviceId, page, lastTime);
		}
	}

	/**
	 * Converts seconds to milliseconds by appending "000", so "12345" becomes 12345000 before
	 * formatting. Non-numeric input makes Long.parseLong throw.
	 */
	public static String formatTime(String tamp){
		String time_tamp = tamp + "000";
		long timestamp=Long.parseLong(time_tamp);
		return DateUtils2.formatChatTime(timestamp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// A result for request code 1 with RESULT_OK reloads the list. Other codes are only passed
		// to super.
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				loadComments();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@OnClick({ R.id.tv_add })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add:
			// Follows start(context, callId, serviceUID, ...): uid fills the callId slot and
			// serviceId fills the serviceUID slot.
			ServiceLeaveMessageActivity.start(self, uid, serviceId, serviceNickname, commentCallback);
			break;
		}
	}
}

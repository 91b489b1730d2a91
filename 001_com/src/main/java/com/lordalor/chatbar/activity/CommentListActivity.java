/*
 * Shows a paged, pull-to-refresh list of comments for either a service or a call, chosen by which
 * id the launching intent carries. startForService and startForCall put the id, nickname and owner
 * flag into the intent; onCreate reads them, hides the list, configures it and calls loadComments.
 * loadComments posts a request for the current page and hands the reply to a callback object built
 * with this activity. The package-level methods work on the list view and adapter to bind rows and
 * switch load-more on or off. Listeners passed to addRefreshListener sit in a static list shared
 * by every instance; they are notified on pause once a comment was added, and the list is emptied
 * on destroy.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.BaseRequestParams;
import com.lordalor.chatbar.entity.ServiceCommentEntity;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.DateUtils2;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一些模块的评论列表
 */
public class CommentListActivity extends BaseActivity implements View.OnClickListener {

	private static final int GO_ADD_COMMENT = 1;
	/**
	 * Static, so it outlives a single screen and is shared by every instance of this activity;
	 * entries are only called from onPause while needsRefresh is true.
	 */
	private static List<CommentDoneListener> pendingListeners = new ArrayList<CommentDoneListener>();
	@ViewInject(R.id.lv_comment_list)
	LikeNeteasePull2RefreshListView commentListView;
	CommentListAdapter commentAdapter;
	CommentListActivity activity;
	private String serviceNickname;
	private String serviceId;
	private String callId;
	private boolean isCallList = false;
	private int unusedCount = 0;

	boolean needsRefresh = false;

	@Override
	protected void onPause() {
		super.onPause();
		// Listeners fire on every pause after a refresh was flagged, not just when the screen
		// finishes.
		if (needsRefresh) {
			for (CommentDoneListener listener : pendingListeners) {
				listener.onDone();
			}
		}
	}

	/**
	 * The "serviceId" extra makes loadComments take the service-comment branch.
	 */
	public static void startForService(Context context, final String serviceId,
			String serviceNickname, boolean isOwn) {
		Intent intent = new Intent(context, CommentListActivity.class);
		intent.putExtra("serviceId", serviceId);
		intent.putExtra("serviceNickname", serviceNickname);
		intent.putExtra("is_own", isOwn);
		context.startActivity(intent);
	}

	/**
	 * The key "callid" is lowercase and must match what onCreate reads.
	 */
	public static void startForCall(Context context, final String callid,
			String serviceNickname, boolean isOwn) {
		Intent intent = new Intent(context, CommentListActivity.class);
		intent.putExtra("callid", callid);
		intent.putExtra("serviceNickname", serviceNickname);
		intent.putExtra("is_own", isOwn);
		context.startActivity(intent);
	}

	/**
	 * Null is ignored, but duplicates are not checked, so a listener added twice is notified
	 * twice.
	 */
	public static void addRefreshListener(CommentDoneListener l) {
		if (l != null) {
			pendingListeners.add(l);
		}
	}

	public static void removeRefreshListener(CommentDoneListener l) {
		if (l != null) {
			pendingListeners.remove(l);
		}
	}

	boolean isOwn;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Because the list is static, this also drops listeners that other screens registered.
		pendingListeners.clear();
	}

	@Override
	@OnClick({ R.id.btn_rightImage })
	public void onClick(View v) {
	}

	/**
	 * The timestamp is in seconds as a decimal string, and appending "000" turns it into
	 * milliseconds as text, e.g. "1500000000" becomes 1500000000000. A non-numeric or null value
	 * ("null000") makes parseLong throw NumberFormatException.
	 */
	private static String formatDate(String timestamp) {
		return DateUtils2.formatChatTime(Long.parseLong(timestamp + "000"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_coomment_list);
		this.activity = this;
		// Both starters always add extras, so data is non-null when launched through them.
		Bundle data = this.getIntent().getExtras();
		serviceNickname = data.getString("serviceNickname");
		serviceId = data.getString("serviceId");
		callId = data.getString("callid");
		isOwn = data.getBoolean("is_own", false);

		if (TextUtils.isEmpty(serviceNickname)) {
			this.setTitle("评价");
		} else {
			this.setTitle(serviceNickname + "的评价");
		}
		commentListView.setVisibility(View.GONE);
		commentAdapter = new CommentListAdapter(this);
		commentListView.setAdapter(commentAdapter);
		commentListView.setMoveToFirstItemAfterRefresh(true);
		commentListView.setCanLoadMore(true);
		commentListView.setCanRefresh(true);
		commentListView.setAutoLoadMore(true);
		// This later call with false is the setting that stays in effect.
		commentListView.setMoveToFirstItemAfterRefresh(false);
		commentListView.setDoRefreshOnUIChanged(false);
		commentListView.setOnLoadListener(new CommentLoadMoreListener(this));
		commentListView
				.setOnRefreshListener(new CommentRefreshListener(this));
		loadComments();
	}

	boolean isLoading = false;
	boolean hasMore = false;

	CommentListener commentCallback = new CommentRetryListener(this);

	/**
	 * The page number goes into the URL as an extra "&page=" parameter; it starts at 1.
	 */
	int page = 1;

	public final void loadComments() {
		// The call branch runs when a call id exists or the list is already in call mode. If both
		// ids are present, both requests go out and the service branch then sets isCallList back
		// to false. Each branch uses a different callback class.
		if (!TextUtils.isEmpty(callId) || isCallList) {
			isCallList = true;
			String ul = RequestLogic
					.buildUrlWithUid(ServiceCommentEntity.CALL_COMMENT_LIST);
			RequestParams rp = BaseRequestParams.getReqParamsByUrl(
					ServiceCommentEntity.CALL_COMMENT_LIST, callId);
			String url = ul + "&page=" + page;
			RequestLogic.sendRequest(url, HttpRequest.HttpMethod.POST, rp,
					new CommentLoadCallback(this));
		}
		if (!TextUtils.isEmpty(serviceId)) {
			isCallList = false;
			String ul = RequestLogic
					.buildUrlWithUid(ServiceCommentEntity.SERVICE_COMMENT_LIST);
			RequestParams rp = BaseRequestParams.getReqParamsByUrl(
					ServiceCommentEntity.SERVICE_COMMENT_LIST, serviceId);
			String url = ul + "&page=" + page;
			RequestLogic.sendRequest(url, HttpRequest.HttpMethod.POST, rp,
					new CommentRefreshCallback(this));

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// A successful add-comment result flags the listeners for notification on pause and
		// reloads the current page.
		case GO_ADD_COMMENT:
			if (resultCode == Activity.RESULT_OK) {
				this.needsRefresh = true;
				loadComments();
			}
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	final void updateListVisibility() {
		commentListView.setVisibility(View.VISIBLE);
	}

	void markNeedsRefresh() {
		needsRefresh = true;
	}

	/**
	 * With fewer than 10 rows in the adapter, load-more is switched off (7 rows turns it off, 10
	 * turns it on). The list is then made visible, since onCreate hid it.
	 */
	void updateLoadMoreState(CommentListAdapter adapter) {
		if (adapter.getCount() < 10) {
			commentListView.setCanLoadMore(false);
		} else {
			commentListView.setCanLoadMore(true);
		}
		updateListVisibility();
	}

	/**
	 * Reply rows use the right-hand views; the left reply area and the right report button are
	 * hidden.
	 */
	void bindReplyItem(ServiceCommentEntity entity, CommentViewHolder holder) {
		holder.replyLeft.setVisibility(View.GONE);
		holder.bodyRight.setVisibility(View.VISIBLE);
		holder.pubdateRight.setText(formatDate(entity.dateline));
		holder.nicknameRight.setText(entity.getNickNameString());
		holder.contentRight.setText(entity.message);
		entity.showImg(activity, holder.headRightIcon, entity.bigface);
		holder.reportRight.setVisibility(View.GONE);
	}

	/**
	 * True only when the new page is empty and the adapter holds nothing, so an empty later page
	 * after earlier rows does not count as empty.
	 */
	boolean isEmptyResult(List<?> list) {
		return (list == null || list.isEmpty()) && commentAdapter.getCount() == 0;
	}

	void bindCommentItem(ServiceCommentEntity entity, CommentViewHolder holder) {
		holder.pubdateLeft.setText(formatDate(entity.dateline));
		holder.nicknameLeft.setText(entity.getNickNameString());
		holder.contentLeft.setText(entity.message);
		entity.showImg(activity, holder.headLeftIcon, entity.bigface);
		// only the owner gets the extra action on each comment
		if (isOwn) {
			holder.reportLeft.setVisibility(View.VISIBLE);
			holder.reportLeft.setOnClickListener(new CommentUserClickListener(this, entity));
		} else {
			holder.reportLeft.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds up the comments in every group and skips groups whose list is null. For example, groups
	 * of 5 and 4 give 9, which is below 12, so load-more is turned off. With null or no groups,
	 * load-more is turned off and the list's visibility is left unchanged.
	 */
	void onCallCommentsLoaded(List<ServiceCommentGroup> groups) {
		if (groups != null && !groups.isEmpty()) {
			int total = 0;
			for (ServiceCommentGroup group : groups) {
				List<ServiceCommentEntity> comments = group.getComments();
				if (comments != null) {
					total = comments.size() + total;
				}
			}
			if (total < 12) {
				commentListView.setCanLoadMore(false);
			} else {
				commentListView.setCanLoadMore(true);
			}
			commentListView.scrollTo(0, 0);
			commentListView.setVisibility(View.VISIBLE);
			return;
		}
		commentListView.setCanLoadMore(false);
	}

	void resetLoading() {
		isLoading = false;
	}
}

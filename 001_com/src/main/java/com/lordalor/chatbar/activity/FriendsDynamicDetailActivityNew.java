/*
 * Shows one friend post with a tabbed list of its forwards, comments and likes below it. onCreate
 * reads either a full entity or only an id from the intent, builds two copies of the tab bar (a
 * hover bar that starts hidden and a second list header), routes every tap to one shared click
 * listener, picks the starting tab, draws the post, and then fetches it by id through
 * FriendsDynamicLogic. switchDataType keeps one adapter for all three lists, changes which list it
 * shows, and remembers each tab's scroll offset. Results from the reward, comment and forward
 * screens update the counters. Back navigation returns the entity as RESULT_OK.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.WhistleBlowDialog;
import com.lordalor.chatbar.logic.FriendsDynamicLogic;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.view.DynamicDetailView;

public class FriendsDynamicDetailActivityNew extends BaseActivity {

	/**
	 * Floating copy of the tab bar. It starts GONE. It is package-private, so helper classes in
	 * this package that receive this activity can reach it.
	 */
	ViewGroup hoverBar;
	private ViewGroup hoverForwardContainer;
	private TextView hoverForwardText;
	private ImageView hoverForwardArrow;

	private ViewGroup hoverCommentContainer;
	private TextView hoverCommentText;
	private ImageView hoverCommentArrow;

	private ViewGroup hoverLikeContainer;
	TextView hoverLikeText;
	private ImageView hoverLikeArrow;

	ListView listView;
	private ViewGroup headerView;
	private DynamicDetailView detailView;

	ViewGroup statsHeaderView;
	private ViewGroup headerForwardContainer;
	private TextView headerForwardText;
	private ImageView headerForwardArrow;

	private ViewGroup headerCommentContainer;
	private TextView headerCommentText;
	private ImageView headerCommentArrow;

	private ViewGroup headerLikeContainer;
	TextView headerLikeText;
	private ImageView headerLikeArrow;

	private View giftButton;
	private View relayButton;
	private View msgButton;
	private View upButton;
	ImageView upIcon;

	/**
	 * Single adapter for all tabs. It holds forwardList, commentList and likeList with their own
	 * hasMore flags, and dataType selects which one is shown.
	 */
	FriendsDynamicAdapter adapter;

	/**
	 * Which list the adapter shows. Tab indexes 0, 1 and 2 from the intent map to FORWARD, COMMENT
	 * and LIKE in that order.
	 */
	public static enum DataType {
		DATA_TYPE_FORWARD, DATA_TYPE_COMMENT, DATA_TYPE_LIKE
	}

	MobileApplication app = MobileApplication.getInstance();
	UserPrefs userHelper = app.getPrefsHelper();
	/**
	 * Read once when the activity is constructed. refreshDynamicInfo compares its uid with the
	 * post's uid to hide the gift button on the user's own post.
	 */
	UserInfo currentUser = userHelper.getUserInfo(false);		//当前用户

	/**
	 * 0 is forward, 1 is comment and 2 is like. Any other value, including the -1 from launchById,
	 * opens the comment tab.
	 */
	int currentTab;
	private String dynamicId;		//动态ID
	FriendsDynamicEntity dynamic;	//动态

	private LayoutInflater layoutInflater;
	int screenWidth;

	private View rootView;
	
	DataType currentDataType = null;

	//以下用于保存当前滚动状态
	boolean firstLoad = true;
	/**
	 * Saved per tab: the first visible adapter position and the pixel top of the first visible
	 * child. They are captured when leaving a tab and restored with setSelectionFromTop when
	 * returning to it.
	 */
	private int forwardScrollPosition;
	private int forwardScrollTop;
	private int commentScrollPosition;
	private int commentScrollTop;
	private int likeScrollPosition;
	private int likeScrollTop;

	private MediaPlayerDialog mediaPlayerDialog;

	/**
	 * One listener serves the title-bar image, both tab bars and the bottom action buttons.
	 */
	private View.OnClickListener clickListener = new FriendsDynamicDetailClickListener(this);

	boolean pendingRefresh = false;

	/**
	 * The tab index is stored as a boxed Integer, which onCreate reads back with getIntExtra. The
	 * result comes back under request code 1.
	 */
	public static void launch(Activity activity, FriendsDynamicEntity entity, int tabIndex) {
		Intent dyDetail = new Intent(activity, FriendsDynamicDetailActivityNew.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("keyEntity", entity);
		bundle.putSerializable("current_tab", tabIndex);
		dyDetail.putExtras(bundle);
		activity.startActivityForResult(dyDetail, 1);
	}

	/**
	 * Only the id travels here, and onCreate parses it as an int, so it must be a decimal integer
	 * string. Tab -1 falls through to the comment tab.
	 */
	public static void launchById(Activity activity, String id) {
		Intent dyDetail = new Intent(activity, FriendsDynamicDetailActivityNew.class);
		Bundle bundle = new Bundle();
		bundle.putString("keyId", id);
		bundle.putSerializable("current_tab", -1);
		dyDetail.putExtras(bundle);
		activity.startActivityForResult(dyDetail, -1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_friends_dynamic_detail);
		setTitle("详情");

		showRightImage().setImageResource(R.drawable.icon_more);
		showRightImage().setOnClickListener(clickListener);

		layoutInflater = LayoutInflater.from(this);
		screenWidth = getResources().getDisplayMetrics().widthPixels;

		rootView = findViewById(R.id.container);
		hoverBar = (ViewGroup) rootView.findViewById(R.id.hover);
		hoverForwardContainer = (ViewGroup) hoverBar.findViewById(R.id.forward_container);
		hoverForwardText = (TextView) hoverBar.findViewById(R.id.forward_text);
		hoverForwardArrow = (ImageView) hoverBar.findViewById(R.id.forward_arrow);

		hoverCommentContainer = (ViewGroup) hoverBar.findViewById(R.id.comment_container);
		hoverCommentText = (TextView) hoverBar.findViewById(R.id.comment_text);
		hoverCommentArrow = (ImageView) hoverBar.findViewById(R.id.comment_arrow);

		hoverLikeContainer = (ViewGroup) hoverBar.findViewById(R.id.like_container);
		hoverLikeText = (TextView) hoverBar.findViewById(R.id.like_text);
		hoverLikeArrow = (ImageView) hoverBar.findViewById(R.id.like_arrow);

		// The arrows under each tab stay hidden until switchDataType marks the selected tab.
		hoverBar.setVisibility(View.GONE);
		hoverForwardArrow.setVisibility(View.GONE);
		hoverCommentArrow.setVisibility(View.GONE);
		hoverLikeArrow.setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.listView);
		// Inflated against listView with attachToRoot false, so the view gets list layout params
		// but is added only through addHeaderView.
		headerView = (ViewGroup) layoutInflater.inflate(R.layout.friends_dynamic_detail_header, listView, false);
		listView.addHeaderView(headerView);

		detailView = (DynamicDetailView) headerView.findViewById(R.id.dynamicDetailView);

		statsHeaderView = (ViewGroup) layoutInflater.inflate(R.layout.friends_dynamic_detail_header2, listView, false);
		headerForwardContainer = (ViewGroup) statsHeaderView.findViewById(R.id.forward_container);
		headerForwardText = (TextView) statsHeaderView.findViewById(R.id.forward_text);
		headerForwardArrow = (ImageView) statsHeaderView.findViewById(R.id.forward_arrow);

		headerCommentContainer = (ViewGroup) statsHeaderView.findViewById(R.id.comment_container);
		headerCommentText = (TextView) statsHeaderView.findViewById(R.id.comment_text);
		headerCommentArrow = (ImageView) statsHeaderView.findViewById(R.id.comment_arrow);

		headerLikeContainer = (ViewGroup) statsHeaderView.findViewById(R.id.like_container);
		headerLikeText = (TextView) statsHeaderView.findViewById(R.id.like_text);
		headerLikeArrow = (ImageView) statsHeaderView.findViewById(R.id.like_arrow);

		headerForwardArrow.setVisibility(View.GONE);
		headerCommentArrow.setVisibility(View.GONE);
		headerLikeArrow.setVisibility(View.GONE);

		// Added after the post header, so the post sits at list position 0 and this stats bar at
		// position 1. switchDataType relies on position 1 to pin the bar at the top.
		listView.addHeaderView(statsHeaderView);

		giftButton = findViewById(R.id.ll_dynamic_gift);
		relayButton = findViewById(R.id.ll_dynamic_relay);
		msgButton = findViewById(R.id.ll_dynamic_msg);
		upButton = findViewById(R.id.ll_dynamic_up);
		upIcon = (ImageView) findViewById(R.id.iv_up_dynamic);

		giftButton.setVisibility(View.GONE);
		
		// Pauses image loading while the list scrolls and while it flings, and forwards every
		// scroll event to scrollListener.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, scrollListener));

		headerForwardContainer.setOnClickListener(clickListener);
		headerCommentContainer.setOnClickListener(clickListener);
		headerLikeContainer.setOnClickListener(clickListener);

		hoverForwardContainer.setOnClickListener(clickListener);
		hoverCommentContainer.setOnClickListener(clickListener);
		hoverLikeContainer.setOnClickListener(clickListener);

		giftButton.setOnClickListener(clickListener);
		relayButton.setOnClickListener(clickListener);
		msgButton.setOnClickListener(clickListener);
		upButton.setOnClickListener(clickListener);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			currentTab = intent.getIntExtra("current_tab", 0);
			// With only an id, a placeholder entity carrying just the doid is drawn until the
			// fetch at the end of onCreate returns. Its counters keep their defaults.
			if (bundle.containsKey("keyId")) {
				dynamicId = intent.getStringExtra("keyId");
				dynamic = new FriendsDynamicEntity();
				dynamic.setDoid(Integer.parseInt(dynamicId));
			} else {
				dynamic = (FriendsDynamicEntity) bundle.getParcelable("keyEntity");
				dynamicId = String.valueOf(dynamic.getDoid());

				// 转发或者评论为空时转到相关页面
				if (currentTab == 1 && dynamic.getReplynum() == 0) {
					ForwardDynamicActivity.startComment(this, dynamic);
				}
				if (currentTab == 0 && dynamic.getReprintnum() == 0) {
					ForwardDynamicActivity.startForward(this, 5008, dynamic);
				}
			}
		}
		
		
		// oldType is null here, so switchDataType saves no scroll state and only creates the
		// adapter and highlights the tab.
		switch (currentTab) {
		case 0:
			switchDataType(DataType.DATA_TYPE_FORWARD, null);
			break;
		case 1:
			switchDataType(DataType.DATA_TYPE_COMMENT, null);
			break;
		case 2:
			switchDataType(DataType.DATA_TYPE_LIKE, null);
			break;
		default:
			switchDataType(DataType.DATA_TYPE_COMMENT, null);
			break;
		}

		refreshDynamicInfo();
		
		// Asynchronous fetch of the post by id. The result is delivered to LoadDynamicCallback,
		// which holds this activity.
		FriendsDynamicLogic.getFriendInfo(new LoadDynamicCallback(this), dynamicId);
	}

	/**
	 * Redraws the post and all counters from dynamic. Only one MediaPlayerDialog is created and
	 * reused on later calls, so onPause and onDestroy can stop and release it.
	 */
	final void refreshDynamicInfo() {
		if(mediaPlayerDialog == null){
			mediaPlayerDialog = new MediaPlayerDialog(this);
		}
		detailView.bind(this, dynamic, true, mediaPlayerDialog, new DynamicItemListener(this), null, -1);

		// A zero count shows only the label, so reprintnum 0 gives "转发 " and reprintnum 3 gives
		// "转发 3". The hover bar gets the same text so both bars stay in sync.
		headerForwardText.setText("转发 " + (dynamic.reprintnum > 0 ? dynamic.reprintnum : ""));
		headerCommentText.setText("评论 " + (dynamic.replynum > 0 ? dynamic.replynum : ""));
		headerLikeText.setText("点赞 " + (dynamic.good > 0 ? dynamic.good : ""));

		hoverForwardText.setText("转发 " + (dynamic.reprintnum > 0 ? dynamic.reprintnum : ""));
		hoverCommentText.setText("评论 " + (dynamic.replynum > 0 ? dynamic.replynum : ""));
		hoverLikeText.setText("点赞 " + (dynamic.good > 0 ? dynamic.good : ""));

		// isclick equal to 1 shows the filled up icon, and any other value shows the plain one.
		if ((dynamic.isclick == 1)) {
			upIcon.setImageResource(R.drawable.up_dynamic2);
		} else {
			upIcon.setImageResource(R.drawable.up_dynamic);
		}

		// The post's uid is compared as a string. The gift button is hidden on one's own post and
		// shown on anyone else's.
		if (currentUser.getUid().equals(dynamic.uid + "")) {
			giftButton.setVisibility(View.GONE);
		} else {
			giftButton.setVisibility(View.VISIBLE);
		}
	}

	
	/**
	 * Does nothing when the tab is unchanged. The first call creates the adapter with the chosen
	 * type. Later calls reuse the cached lists and save and restore per-tab scroll.
	 */
	void switchDataType(DataType dataType, DataType oldType) {
		if (dataType != oldType) {
			currentDataType = dataType;
			if (adapter == null) {
				adapter = new FriendsDynamicAdapter(this, this, dynamicId, dataType);
				listView.setAdapter(adapter);
			} else if (adapter.dataType != dataType) {
				// The type is set directly, and setDataType is called only when the target list is
				// empty and may have more. For example, switching back to comments that already
				// hold 20 items just redisplays them through notifyDataSetChanged.
				adapter.dataType = dataType;

				switch (dataType) {
				case DATA_TYPE_FORWARD:
					if (adapter.forwardList.size() == 0 && adapter.forwardHasMore) {
						adapter.setDataType(dataType);
					}
					break;
				case DATA_TYPE_COMMENT:
					if (adapter.commentList.size() == 0 && adapter.commentHasMore) {
						adapter.setDataType(dataType);
					}
					break;
				case DATA_TYPE_LIKE:
					if (adapter.likeList.size() == 0 && adapter.likeHasMore) {
						adapter.setDataType(dataType);
					}
					break;
				}

				adapter.notifyDataSetChanged();
			}

			//保存旧标签的滚动位置
			int previousPosition = 0;
			int previousPositionValue = 0;
			// getChildAt(0) is the first visible row. Its top is 0 or negative when it is partly
			// scrolled off, which is what setSelectionFromTop expects later.
			if (oldType != null) {
				switch (oldType) {
				case DATA_TYPE_FORWARD:
					headerForwardArrow.setVisibility(View.GONE);
					hoverForwardArrow.setVisibility(View.GONE);
					forwardScrollPosition = listView.getFirstVisiblePosition();
					forwardScrollTop = listView.getChildAt(0).getTop();
					previousPosition = forwardScrollPosition;
					previousPositionValue = forwardScrollTop;
					break;
				case DATA_TYPE_COMMENT:
					headerCommentArrow.setVisibility(View.GONE);
					hoverCommentArrow.setVisibility(View.GONE);
					commentScrollPosition = listView.getFirstVisiblePosition();
					commentScrollTop = listView.getChildAt(0).getTop();
					previousPosition = commentScrollPosition;
					previousPositionValue = commentScrollTop;
					break;
				case DATA_TYPE_LIKE:
					headerLikeArrow.setVisibility(View.GONE);
					hoverLikeArrow.setVisibility(View.GONE);
					likeScrollPosition = listView.getFirstVisiblePosition();
					likeScrollTop = listView.getChildAt(0).getTop();
					previousPosition = likeScrollPosition;
					previousPositionValue = likeScrollTop;
					break;
				}
			}

			// The selected tab gets title_text and the other two get color_828282, identically in
			// both bars.
			switch (dataType) {
			case DATA_TYPE_FORWARD:
				hoverForwardText.setTextColor(getResources().getColor(R.color.title_text));
				hoverCommentText.setTextColor(getResources().getColor(R.color.color_828282));
				hoverLikeText.setTextColor(getResources().getColor(R.color.color_828282));

				headerForwardText.setTextColor(getResources().getColor(R.color.title_text));
				headerCommentText.setTextColor(getResources().getColor(R.color.color_828282));
				headerLikeText.setTextColor(getResources().getColor(R.color.color_828282));
				break;
			case DATA_TYPE_COMMENT:
				hoverForwardText.setTextColor(getResources().getColor(R.color.color_828282));
				hoverCommentText.setTextColor(getResources().getColor(R.color.title_text));
				hoverLikeText.setTextColor(getResources().getColor(R.color.color_828282));

				headerForwardText.setTextColor(getResources().getColor(R.color.color_828282));
				headerCommentText.setTextColor(getResources().getColor(R.color.title_text));
				headerLikeText.setTextColor(getResources().getColor(R.color.color_828282));
				break;
			case DATA_TYPE_LIKE:
				hoverForwardText.setTextColor(getResources().getColor(R.color.color_828282));
				hoverCommentText.setTextColor(getResources().getColor(R.color.color_828282));
				hoverLikeText.setTextColor(getResources().getColor(R.color.title_text));

				headerForwardText.setTextColor(getResources().getColor(R.color.color_828282));
				headerCommentText.setTextColor(getResources().getColor(R.color.color_828282));
				headerLikeText.setTextColor(getResources().getColor(R.color.title_text));
				break;
			}

			//列表在顶部时沿用旧位置，否则让新标签的统计栏停在顶部
			switch (dataType) {
			case DATA_TYPE_FORWARD:
				headerForwardArrow.setVisibility(View.VISIBLE);
				hoverForwardArrow.setVisibility(View.VISIBLE);

				// When the old tab was at position 0 (post header still visible), the new tab
				// takes over that exact offset so the page does not jump. Otherwise, an unscrolled
				// new tab goes to (1, 0), putting the stats bar at the top. For example, leaving
				// forwards at position 5 for a never-viewed comment tab selects (1, 0). A tab with
				// a saved non-zero position returns to it.
				if(previousPosition==0){
					forwardScrollPosition = previousPosition;
					forwardScrollTop = previousPositionValue;
				} else if(forwardScrollPosition==0){
					forwardScrollPosition = 1;
					forwardScrollTop = 0;
				}
				listView.setSelectionFromTop(forwardScrollPosition, forwardScrollTop);
				break;
			case DATA_TYPE_COMMENT:
				headerCommentArrow.setVisibility(View.VISIBLE);
				hoverCommentArrow.setVisibility(View.VISIBLE);

				if(previousPosition==0){
					commentScrollPosition = previousPosition;
					commentScrollTop = previousPositionValue;
				} else if(commentScrollPosition==0){
					commentScrollPosition = 1;
					commentScrollTop = 0;
				}
				listView.setSelectionFromTop(commentScrollPosition, commentScrollTop);
				break;
			case DATA_TYPE_LIKE:
				headerLikeArrow.setVisibility(View.VISIBLE);
				hoverLikeArrow.setVisibility(View.VISIBLE);

				if(previousPosition==0){
					likeScrollPosition = previousPosition;
					likeScrollTop = previousPositionValue;
				} else if(likeScrollPosition==0){
					likeScrollPosition = 1;
					likeScrollTop = 0;
				}
				listView.setSelectionFromTop(likeScrollPosition, likeScrollTop);
				break;
			}
		}

	}

	//删除动态确认框
	void showDeleteDialog(String id) {
		// Asks the user to confirm deleting the post with the given id. The activity is passed
		// both as context and as a second argument to the dialog.
		new DeleteConfirmDialog(this, this, "确定要删除这条动态", id).show();
	}

	//举报
	void showWhistleBlowDialog() {
		// The reason picked in the report dialog goes to ReportReasonListener.
		new WhistleBlowDialog(this, new ReportReasonListener(this)).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog exists only after refreshDynamicInfo has run, hence the null check.
		if(mediaPlayerDialog != null){
			mediaPlayerDialog.release();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any playing audio when the screen leaves the foreground.
		if(mediaPlayerDialog != null){
			mediaPlayerDialog.stop();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Only awardnum changes here, and no counter text on this screen shows it. The value
		// travels back to the caller with the entity.
		case 4677://打赏
			if (resultCode == Activity.RESULT_OK) {
				dynamic.awardnum ++;
			}
			break;
		case 5009://评论
			if (resultCode == Activity.RESULT_OK) {
				dynamic.replynum ++;

				headerCommentText.setText("评论 " + (dynamic.replynum > 0 ? dynamic.replynum : ""));
				hoverCommentText.setText("评论 " + (dynamic.replynum > 0 ? dynamic.replynum : ""));

				// Passes the comment type to the adapter's setDataType, the same call
				// switchDataType uses to start loading an empty list.
				adapter.setDataType(DataType.DATA_TYPE_COMMENT);
			} else if(currentTab==1 && dynamic.getReplynum()==0){
				setResult(Activity.RESULT_CANCELED);
				onBackPressed();
			}
			break;
		case 5008://转发
			if (resultCode == Activity.RESULT_OK) {
				dynamic.reprintnum ++;

				headerForwardText.setText("转发 " + (dynamic.reprintnum > 0 ? dynamic.reprintnum : ""));
				hoverForwardText.setText("转发 " + (dynamic.reprintnum > 0 ? dynamic.reprintnum : ""));

				// Passes the forward type to the adapter's setDataType after the reprint count and
				// both forward labels are updated.
				adapter.setDataType(DataType.DATA_TYPE_FORWARD);
			} else if(currentTab==0 && dynamic.getReprintnum()==0){
				setResult(Activity.RESULT_CANCELED);
				onBackPressed();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Returns the entity with its current counters under the "entity" extra to whichever
		// screen launched this one.
		Intent data = new Intent();
		data.putExtra("entity", dynamic);
		setResult(Activity.RESULT_OK, data);
		super.onBackPressed();
	}

	/**
	 * Declared last but initialised during construction, so it is already set when onCreate passes
	 * it to PauseOnScrollListener.
	 */
	private AbsListView.OnScrollListener scrollListener = new DetailScrollListener(this);
}

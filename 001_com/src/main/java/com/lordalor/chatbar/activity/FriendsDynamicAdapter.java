/*
 * Supplies the list rows for a dynamic's detail screen across three tabs: forwards, comments and
 * likes. Each tab keeps its own list, count, page number, loading flag and has-more flag.
 * setDataType starts a page-1 load for a tab, the page callbacks fill the list, set the count and
 * call notifyDataSetChanged, and getView asks for the next page when the last data row is bound.
 * Every tab ends with one footer row whose height pads the list to fill the screen, and an empty
 * tab shows a loading or no-data row in place of data. Rendered views are cached per tab so that
 * the footer height can be measured.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.FriendsDynamicDetailActivityNew.DataType;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ClickUserEntity;
import com.lordalor.chatbar.entity.DoingReplyEntity;
import com.lordalor.chatbar.entity.DoingReprintEntity;
import com.lordalor.chatbar.logic.FriendsDynamicLogic;
import com.lordalor.chatbar.util.ChatTimeUtils;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.LinkMovementHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Avatar clicks arrive in onClick, which opens the user centre for the uid stored as the avatar's
 * tag.
 */
final class FriendsDynamicAdapter extends BaseAdapter implements View.OnClickListener {
	final FriendsDynamicDetailActivityNew host;
	/**
	 * Starts every tab on page 1, not loading and with more pages expected, then loads the chosen
	 * tab at once through setDataType. anonymousLikes starts true, so the like tab sends no
	 * request until that field is cleared elsewhere.
	 */
	public FriendsDynamicAdapter(FriendsDynamicDetailActivityNew host, Activity activity,
			String targetId, DataType dataType) {
		this.host = host;
		
		forwardList = new ArrayList<DoingReprintEntity>();
		commentList = new ArrayList<DoingReplyEntity>();
		likeList = new ArrayList<ClickUserEntity>();
		
		forwardPage = 1;
		commentPage = 1;
		likePage = 1;
		
		forwardLoading = false;
		commentLoading = false;
		likeLoading = false;
		
		forwardHasMore = true;
		commentHasMore = true;
		likeHasMore = true;
		
		anonymousLikes = true;
		
		scrollToFirstComment = true;

		// Rows are measured at most as wide as the screen. A footer height of -1 means it has not
		// yet been computed for that tab.
		footerMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				host.screenWidth, View.MeasureSpec.AT_MOST);
		forwardFooterHeight = -1;
		commentFooterHeight = -1;
		likeFooterHeight = -1;
		
		forwardViews = new SparseArray<View>();
		commentViews = new SparseArray<View>();
		likeViews = new SparseArray<View>();
		
		this.activity = activity;
		this.targetId = targetId;
		inflater = LayoutInflater.from(activity);
		imageLoader = ImageLoader.getInstance();
		this.dataType = dataType;
		displayOptions = Const.getCircleOptions();
		setDataType(dataType);
	}
	
	/**
	 * Fetches the next page of the current tab. The like tab stays idle while anonymousLikes is true.
	 */
	private void loadNextPage() {
		// Each case checks its tab's loading flag first, so repeated binds of the tail row send
		// only one request. The flag is cleared in the matching callback's onFinish.
		switch (dataType) {
		case DATA_TYPE_FORWARD:
			if (!forwardLoading && forwardHasMore) {
				forwardLoading = true;
				loadForwardPage();
			}
			break;
		case DATA_TYPE_COMMENT:
			if (!commentLoading && commentHasMore) {
				commentLoading = true;
				loadCommentPage();
			}
			break;
		case DATA_TYPE_LIKE:
			// Anonymous dynamics never request likes, which leaves the no-data row showing the
			// anonymous message.
			if (!likeLoading && likeHasMore && !anonymousLikes) {
				likeLoading = true;
				FriendsDynamicLogic.getUpList(new LikePageCallback(this), likePage, targetId);
			}
			break;
		}
	}
	
	/**
	 * Requests the current forwardPage; ForwardPageCallback advances the page only after a
	 * non-empty reply.
	 */
	private void loadForwardPage() {
		FriendsDynamicLogic.getForwardList(new ForwardPageCallback(this), forwardPage, targetId);
	}
	
	private void loadCommentPage() {
		FriendsDynamicLogic.getReplayList(new CommentPageCallback(this), commentPage, targetId);
	}
	
	/**
	 * 返回footer的高度
	 */
	private int computeFooterHeight() {
		// Returns the cached height for the current tab when one exists. notifyDataSetChanged
		// resets it to -1, so a change in the data forces a new measurement.
		switch (dataType) {
		case DATA_TYPE_FORWARD:
			if (forwardFooterHeight != -1) return forwardFooterHeight;
			break;
		case DATA_TYPE_COMMENT:
			if (commentFooterHeight != -1) return commentFooterHeight;
			break;
		case DATA_TYPE_LIKE:
			if (likeFooterHeight != -1) return likeFooterHeight;
			break;
		}
		// The available space is the list's bottom edge minus the stats header. Rows are measured
		// in order, leaving out the footer at the last position, until they fill that space. For
		// example, with h=1000 and two rows of 300, the footer is 400; with four rows of 300 the
		// total reaches 1200, so the footer becomes 0.
		int h = host.listView.getBottom() - host.statsHeaderView.getMeasuredHeight();
		int viewHeight = 0;
		View view;
		for (int i = 0; i < getCount() - 1; i ++) {
			switch (dataType) {
			case DATA_TYPE_FORWARD:
				view = forwardViews.get(i);
				break;
			case DATA_TYPE_COMMENT:
				view = commentViews.get(i);
				break;
			case DATA_TYPE_LIKE:
				view = likeViews.get(i);
				break;
			default:
				view = null;
				break;
			}
			// A row not yet in the cache is built through getView, which also stores it in the
			// tab's cache.
			if (view == null)
				view = getView(i, null, host.listView);
			view.measure(footerMeasureSpec, 0);
			viewHeight += view.getMeasuredHeight();
			if (viewHeight >= h) break;
		}
		h -= viewHeight;
		// The height is clamped so that a full screen of rows gives a zero-height footer instead
		// of a negative one.
		if (h < 0) h = 0;
		switch(dataType) {
		case DATA_TYPE_FORWARD:
			forwardFooterHeight = h;
			break;
		case DATA_TYPE_COMMENT:
			commentFooterHeight = h;
			break;
		case DATA_TYPE_LIKE:
			likeFooterHeight = h;
			break;
		}
		return h;
	}
	
	/**
	 * Unlike loadNextPage, this resets the tab to page 1 with has-more set to true, so the
	 * callback clears and refills the list. It does nothing while that tab is already loading. It
	 * does not change the dataType field; the constructor sets that field before calling here.
	 */
	public void setDataType(DataType dataType) {
		switch (dataType) {
		case DATA_TYPE_FORWARD:
			if (!forwardLoading) {
				forwardLoading = true;
				forwardPage = 1;
				forwardHasMore = true;
				loadForwardPage();
			}
			break;
		case DATA_TYPE_COMMENT:
			if (!commentLoading) {
				commentLoading = true;
				commentPage = 1;
				commentHasMore = true;
				loadCommentPage();
			}
			break;
		case DATA_TYPE_LIKE:
			if (!likeLoading && !anonymousLikes) {
				likeLoading = true;
				likePage = 1;
				likeHasMore = true;
				FriendsDynamicLogic.getUpList(new LikePageCallback(this), likePage, targetId);
			}
			break;
		}
	}

	@Override
	public int getCount() {
		int count = 0;
		switch (dataType) {
		case DATA_TYPE_FORWARD:
			count = forwardCount;
			break;
		case DATA_TYPE_COMMENT:
			count = commentCount;
			break;
		case DATA_TYPE_LIKE:
			count = likeCount;
			break;
		}
		// One row past the data is the footer. An empty tab still has 2 rows, a loading or no-data
		// row plus the footer. For example, 5 comments give 6 rows and 0 comments give 2.
		if (count == 0) {
			count = 2;
		} else {
			count += 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty tab. getView asks for items only at data positions below the
		// tab's count.
		Object item = null;
		switch (dataType) {
		case DATA_TYPE_FORWARD:
			if (forwardCount != 0) {
				item = forwardList.get(position);
			}
			break;
		case DATA_TYPE_COMMENT:
			if (commentCount != 0) {
				item = commentList.get(position);
			}
			break;
		case DATA_TYPE_LIKE:
			if (likeCount != 0) {
				item = likeList.get(position);
			}
			break;
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getItemViewType(int position) {
		// throbber holds the tab's row count and type holds its loading state. For likes, the
		// host's firstLoad also counts as loading.
		int throbber;
		boolean type = false;
		int viewType = 0;
		switch (dataType) {
		case DATA_TYPE_FORWARD:
			throbber = forwardCount;
			type = forwardLoading;
			viewType = viewTypeForward;
			break;
		case DATA_TYPE_COMMENT:
			throbber = commentCount;
			type = commentLoading;
			viewType = viewTypeComment;
			break;
		case DATA_TYPE_LIKE:
			throbber = likeCount;
			type = host.firstLoad || likeLoading;
			viewType = viewTypeLike;
			break;
		default:
			throbber = 0;
			break;
		}
		// With 0 rows, position 0 is the loading row while a fetch runs and the no-data row
		// otherwise, and position 1 is the footer. With 3 rows, positions 0 to 2 use the tab's
		// item type and position 3 is the footer.
		if (throbber == 0) {
			if (position == 0) {
				if (type) {
					viewType = viewTypeLoading;
				} else {
					viewType = viewTypeNoData;
				}
			} else {
				viewType = viewTypeFooter;
			}
		} else {
			if (position < throbber) {
				viewType = viewType;
			} else {
				viewType = viewTypeFooter;
			}
		}
		return viewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		int type = getItemViewType(position);
		// The text is set on every bind because a recycled no-data view may have been built for
		// another tab.
		if (type == viewTypeNoData) {
			if (view == null) {
				view = inflater.inflate(R.layout.notice_no_data, parent, false);
				view.setBackgroundColor(Color.WHITE);
			}
			TextView	textView = (TextView)view.findViewById(R.id.textView);
			switch (dataType) {
			case DATA_TYPE_FORWARD:
				textView.setText("当前还没有转发");
				break;
			case DATA_TYPE_COMMENT:
				textView.setText("当前还没有评论");
				break;
			case DATA_TYPE_LIKE:
				if (anonymousLikes) {
					textView.setText("匿名动态点赞列表不可见");
				} else {
					textView.setText("当前还没有点赞");
				}
				break;
			}	
		} else if (type == viewTypeLoading) {
			// The loading text is set only when the view is inflated, since it is the same text on
			// every tab.
			if (view == null) {
				view = inflater.inflate(R.layout.notice_no_data, parent, false);
				view.setBackgroundColor(Color.WHITE);
				TextView textView = (TextView)view.findViewById(R.id.textView);
				textView.setText("数据加载中...");
			}
		} else if (type == viewTypeFooter) {
			if (view == null) {
				view  = new View(activity);
				view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			}
			// The height is applied on every bind, but computeFooterHeight returns the cached
			// per-tab value until notifyDataSetChanged clears it.
			AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)view.getLayoutParams();
			layoutParams.height = computeFooterHeight();
			view.setLayoutParams(layoutParams);
		} else {
			ItemViewHolder holder;
			// Views are recycled by view type, so a convertView of this type already carries its
			// ItemViewHolder as its tag.
			if (view == null) {
				holder = new ItemViewHolder(this);
				switch (type) {
					case viewTypeForward:
						view = inflater.inflate(R.layout.item_dynamic_forward_, parent, false);
						holder.icon = (ImageView)view.findViewById(R.id.iv_avator);
						holder.icon.setOnClickListener(this);
						holder.nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
						holder.timeView = (TextView) view.findViewById(R.id.tv_time);
						holder.contentView = (TextView) view.findViewById(R.id.tv_content);
						// Only forward rows install LinkMovementHelper as the movement method, so
						// spans in the forwarded message can receive touches.
						holder.contentView.setMovementMethod(LinkMovementHelper.getInstance());
						holder.dividerView = view.findViewById(R.id.divider);
						break;
					case viewTypeComment:
						view = inflater.inflate(R.layout.item_dynamic_forward_, parent, false);
						holder.icon = (ImageView)view.findViewById(R.id.iv_avator);
						holder.icon.setOnClickListener(this);
						holder.nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
						holder.timeView = (TextView) view.findViewById(R.id.tv_time);
						holder.contentView = (TextView) view.findViewById(R.id.tv_content);
						holder.dividerView = view.findViewById(R.id.divider);
						break;
					case viewTypeLike:
						// The like layout has no time or content views, so those holder fields
						// stay null for like rows.
						view = inflater.inflate(R.layout.item_dynamic_up_, parent, false);
						holder.icon = (ImageView)view.findViewById(R.id.iv_avator);
						holder.icon.setOnClickListener(this);
						holder.nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
						holder.dividerView = view.findViewById(R.id.divider);
						break;
					default:
						return null;
				}
				view.setTag(holder);
			} else {
				holder = (ItemViewHolder)view.getTag();
			}
			switch (type) {
			case viewTypeForward:
				DoingReprintEntity forward = (DoingReprintEntity)getItem(position);
				// onClick reads this uid tag to open the user centre.
				holder.icon.setTag(forward.uid);
				imageLoader.displayImage(forward.bigface, holder.icon, displayOptions);
				holder.nicknameView.setText(forward.nickname);
				// dateline is treated as seconds, and appending "000" turns it into milliseconds;
				// for example, "1400000000" becomes 1400000000000.
				holder.timeView.setText(ChatTimeUtils.getTimeLabel(
						new Date(Long.parseLong(forward.dateline + "000")),
						new Date()));
				holder.contentView.setText(forward.getMessageHandled(activity));
				
				// The first row hides its divider so that no line appears above it.
				if (position == 0) {
					holder.dividerView.setVisibility(View.GONE);
				} else {
					holder.dividerView.setVisibility(View.VISIBLE);
				}
				if (position == getCount() - 1) {
					loadNextPage();
				}
				// Binding the last data row, the one just before the footer, requests the next
				// page. loadNextPage ignores the call while a request is running or when no pages
				// remain.
				if (position == getCount() - 2) {
					loadNextPage();
				}
				break;
			case viewTypeComment:
				DoingReplyEntity comment = (DoingReplyEntity)getItem(position);
				holder.icon.setTag(comment.uid);
				// Anonymous comments, where cryptonym is "1", show a fixed drawable and disable
				// the avatar so that it cannot open the user centre.
				if ("1".equals(comment.cryptonym)) {
					imageLoader.displayImage("drawable://2130838064", holder.icon, displayOptions);
					holder.icon.setEnabled(false);
					
				} else {
					imageLoader.displayImage(comment.bigface, holder.icon, displayOptions);
					holder.icon.setEnabled(true);
				}
				holder.nicknameView.setText(comment.nickname);
				holder.timeView.setText(ChatTimeUtils.getTimeLabel(
						new Date(Long.parseLong(comment.dateline + "000")),
						new Date()));
				DisplayMetrics metrics = host.getResources().getDisplayMetrics();
				holder.contentView.setText(ExpressionUtil.getSpannable(activity, comment.message, metrics),
							TextView.BufferType.SPANNABLE);
				
				if (position == 0) {
					holder.dividerView.setVisibility(View.GONE);
				} else {
					holder.dividerView.setVisibility(View.VISIBLE);
				}
				// This is the same next-page trigger that forward rows use.
				if (position == getCount() - 2) {
					loadNextPage();
				}
				break;
			case viewTypeLike:
				ClickUserEntity like = (ClickUserEntity)getItem(position);
				holder.icon.setTag(like.uid);
				imageLoader.displayImage(like.bigface, holder.icon, displayOptions);
				holder.nicknameView.setText(like.nickname);
				
				if (position == 0) {
					holder.dividerView.setVisibility(View.GONE);
				} else {
					holder.dividerView.setVisibility(View.VISIBLE);
				}
				if (position == getCount() - 2) {
					loadNextPage();
				}
				break;
			default:
				return null;
			}
		}
		// Views that reach this point are stored by position in the tab's cache, so
		// computeFooterHeight can measure them without rebuilding them.
		switch (dataType) {
		case DATA_TYPE_FORWARD:
			forwardViews.put(position, view);
			break;
		case DATA_TYPE_COMMENT:
			commentViews.put(position, view);
			break;
		case DATA_TYPE_LIKE:
			likeViews.put(position, view);
			break;
		}
		return view;
	}
	@Override
	public int getViewTypeCount() {
		// There are six types (loading, no-data, forward, comment, like and footer), which match
		// the constants 0 to 5 below.
		return 6;
	}

	@Override
	public void notifyDataSetChanged() {
		// Clearing the current tab's view cache and footer height before the base notify makes the
		// next footer bind measure the new rows.
		switch (dataType) {
		case DATA_TYPE_FORWARD		:
			forwardViews.clear();
			forwardFooterHeight = -1;
			break;
		case DATA_TYPE_COMMENT:
			commentViews.clear();
			commentFooterHeight = -1;
			break;
		case DATA_TYPE_LIKE:
			likeViews.clear();
			likeFooterHeight = -1;
			break;
		}
		super.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Only avatars have this listener, and their tag is the row's uid string. A view without a
		// tag does nothing.
		Object tag = v.getTag();
		if (tag != null) {
			String uid = (String)tag;
			UserInfo user = new UserInfo();
			user.setUid(uid);
			FriendsDynamicLogic.openUserCenter(activity, user);
		}
	}
	
	/**
	 * ListView recycling needs every type id to stay between 0 and getViewTypeCount() minus one.
	 */
	private final int viewTypeLoading = 0;
	private final int viewTypeNoData = 1;
	private final int viewTypeForward = 2;
	private final int viewTypeComment = 3;
	private final int viewTypeLike = 4;
	private final int viewTypeFooter = 5;
	
//----Data-------------------------------------------
	DataType dataType;
	
	/**
	 * Each tab's data belongs to this adapter and is filled by its page callback.
	 */
	List<DoingReprintEntity> forwardList;
	List<DoingReplyEntity> commentList;
	List<ClickUserEntity> likeList;
	
	/**
	 * The counts follow the list sizes and are the values that getCount and getItemViewType read.
	 */
	int forwardCount;
	int commentCount;
	int likeCount;
	
	/**
	 * The next page to request for each tab, starting at 1.
	 */
	int forwardPage;
	int commentPage;
	int likePage;
	
	/**
	 * Set before a request is sent and cleared in the callback's onFinish.
	 */
	boolean forwardLoading;
	boolean commentLoading;
	boolean likeLoading;
	
	/**
	 * Set to false by an empty page or by an error; setDataType sets it back to true.
	 */
	boolean forwardHasMore;
	boolean commentHasMore;
	boolean likeHasMore;
	
	/**
	 * While this is true, the like tab never loads, and its no-data row says that likes are
	 * hidden.
	 */
	boolean anonymousLikes;
	
	/**
	 * Consumed once by CommentPageCallback, after it scrolls to the first comment.
	 */
	boolean scrollToFirstComment;
	
//----UI---------------------------------------------
	private int forwardFooterHeight;
	/**
	 * -1 marks a height that has not yet been computed.
	 */
	private int commentFooterHeight;
	private int likeFooterHeight;
	/**
	 * The views last returned by getView for each position, cleared in notifyDataSetChanged.
	 */
	private SparseArray<View> forwardViews;
	private SparseArray<View> commentViews;
	private SparseArray<View> likeViews;
	
//----Resource---------------------------------------
	private int footerMeasureSpec;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private String targetId;
	private DisplayImageOptions displayOptions;
	Activity activity;
	
}

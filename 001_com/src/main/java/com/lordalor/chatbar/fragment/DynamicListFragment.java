/*
 * Hosts four swipeable feed pages in a ViewPager, each a pull-to-refresh list with its own
 * adapter, waiting layout, entity list and paging cursor kept at the same index across parallel
 * arrays. onCreateView must run first: it inflates rootView and creates the per-page lists, then
 * initViews builds the lists and adapters over them, so the lazy view getters only work
 * afterwards. Page selection, pull to refresh, load more and login results all end in resetTab or
 * loadData, which picks the FriendsDynamicLogic request for the page. onActivityResult takes
 * results from publish, detail and login screens and either starts uploads, adds pending entries
 * to adapters or reloads a page.
 */
package com.lordalor.chatbar.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.DynamicListAdapter;
import com.lordalor.chatbar.adapter.PagerListAdapter;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.FindMoreActivity;
import com.lordalor.chatbar.activity.PushVideoDynamicActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.UploadRequestEntity;
import com.lordalor.chatbar.logic.FriendsDynamicLogic;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.reveiver.NetworkChangedReceiver;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.view.DynamicActionListener;
import com.lordalor.chatbar.view.DynamicDetailCallback;
import com.lordalor.chatbar.view.DynamicDetailView;
import com.lordalor.chatbar.view.observablescrollview.ScrollViewCallbacks;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.LoadMoreListener;
import com.lordalor.chatbar.weight.PullToRefreshListener;
import com.lordalor.chatbar.weight.WaitingLayout;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 热门Fragment.
 * 
 * 包含了用来显示内容的ViewPager
 */
@SuppressLint("NewApi")
public class DynamicListFragment extends Fragment implements ScrollViewCallbacks {
	/**
	 * Analytics event names logged by updateTabUi and indexed by the current page, so there must
	 * be one entry for each of the four pages.
	 */
	private static final String[] TAB_TAGS = new String[] { "fx_wsp", "fx_lmdt", "fx_yyq",
			"fx_gzdt" };
	String background;
	FriendsDynamicEntity dynamicEntity;
	DynamicDetailView detailView;
	ImageView backgroundImage;
	private String middleFace;
	private TextView titleView, moreView;
	private ImageView rightButton, titleRightView;
	private View rootView;
	private FrameLayout frameLayout;
	ViewPager viewPager;
	private String anonymousName, nickname;
	/**
	 * Request codes matched by the switch in onActivityResult; each one selects how a returned
	 * result is handled.
	 */
	private final int code1 = 1, code2 = 2, code3 = 3, code4 = 4, code5 = 5, code6 = 6, code7 = 7,
			code8 = 8, code9 = 9, code10 = 10, code20 = 20;
	private MobileApplication app = MobileApplication.getInstance();
	private UserPrefs prefs = app.getUserPrefs();
	/**
	 * Read once when the fragment is constructed; onCreateView copies nickname, face and
	 * background from it.
	 */
	UserInfo currentUser = prefs.getUserInfo(false);
	String title, avatarUrl;
	private int selectedTab = 1;
	int pageTag;
	/**
	 * Upload types passed to RequestLogic.startUploadWithType: anonymous audio and video both use
	 * type4, non-anonymous audio uses type1 and non-anonymous video uses the literal 6.
	 */
	private final int type4 = 4, type1 = 1, type0 = 0, type2 = 2, type3 = 3;
	/**
	 * Parallel per-page arrays: index i in each belongs to ViewPager page i, so all of them must
	 * keep length 4 to match tabButtons and TAB_TAGS.
	 */
	LikeNeteasePull2RefreshListView[] listViews = new LikeNeteasePull2RefreshListView[4];
	WaitingLayout[] loadingLayouts = new WaitingLayout[4];
	DynamicListAdapter[] adapters = new DynamicListAdapter[4];
	List<FriendsDynamicEntity>[] entityLists = new List[4];
	/**
	 * onCreateView sets all four to true; refreshIfPending clears one the first time its page is
	 * selected.
	 */
	boolean[] pendingRefresh = new boolean[4];
	/**
	 * Paging cursor for each page, sent with every list request; resetTab sets it back to page 1
	 * and id "0" so loading starts from the top.
	 */
	int[] pageNumbers = new int[4];
	String[] lastIds = new String[4];
	private RadioButton[] tabButtons = new RadioButton[4];
	String latitude = "", longitude = "", address = "";
	private ViewPager.OnPageChangeListener pageChangeListener = new HotPageChangeListener(this);
	private LoadMoreListener loadMoreListener = new OnReloadListener(this);
	private PullToRefreshListener refreshListener = new OnRefreshListener(this);
	private DynamicDetailCallback detailCallback = new DynamicItemClickListener(this);
	private DynamicActionListener actionListener = new DynamicActionHandler(this);
	private View.OnClickListener titleClickListener = new HeaderClickListener(this);
	private View.OnClickListener tabClickListener = new TabClickListener(this);
	/**
	 * Only tabFlags[1] is read here: by loadData to pick the feed, by the title code and by
	 * isAnonymousTab.
	 */
	int[] tabFlags = new int[4];// tab2中的标志位，0为匿名动态，1为我匿名的动态
	/**
	 * Clickable span placed over the login prompt that page 3 shows when the user is not logged
	 * in.
	 */
	private ClickableSpan loginSpan = new LoginLinkSpan(this);
	/**
	 * Receives the response of text posts sent through FriendsDynamicLogic.publishDoing.
	 */
	private com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new HomeTabResultHandler(this);
	private AbstractUploadServiceReceiver uploadReceiver = new UploadProgressReceiver(this);

	/**
	 * Lazily looked up and cached; the lookup goes through rootView, so these getters may only be
	 * called after onCreateView has inflated it.
	 */
	final ImageView getTitleRightView() {
		if (titleRightView == null) {
			titleRightView = (ImageView) findViewById(R.id.iv_title_right);
		}
		return titleRightView;
	}

	protected final TextView getTitleView() {
		if (titleView == null) {
			titleView = (TextView) findViewById(R.id.tv_title);
		}
		return titleView;
	}

	private void setTitle(String title) {
		getTitleView().setText(title);
	}

	private ImageView getRightButton() {
		if (rightButton == null) {
			rightButton = (ImageView) findViewById(R.id.img_myRightBtn);
		}
		return rightButton;
	}

	/**
	 * Searches only inside the fragment's own inflated layout, not the whole activity.
	 */
	private View findViewById(int resId) {
		return rootView.findViewById(resId);
	}

	public DynamicListFragment() {
		super();
	}

	// 切换到某个tab时，若该tab尚未加载过则重新加载
	final void refreshIfPending(int tab) {
		// The flag is cleared before resetTab, so selecting the same page again only updates the
		// tab UI and does not reload it.
		if (pendingRefresh[tab]) {
			pendingRefresh[tab] = false;
			resetTab(tab);
		}
	}

	final void showDeleteDialog(String doid) {
		new DeleteConfirmDialog(this, getActivity(), "确定要删除这条动态", doid).show();
	}

	// 将上传失败的动态插入到对应列表的最前面
	final void addFailedUploads(int tab) {
		// Maps a page to the upload type whose failed uploads belong on it: page 0 uses 6 and page
		// 1 uses 4, the values video and anonymous uploads start with, and page 2 uses 1, as
		// non-anonymous audio does; any other page returns without change.
		int type;
		switch (tab) {
		case 0:
			type = 6;
			break;
		case 1:
			type = 4;
			break;
		case 2:
			type = 1;
			break;
		case 3:
			type = 0;
			break;
		default:
			return;
		}
		List<FriendsDynamicEntity> failedEntities = FriendsDynamicEntity
				.getErrorEntitysFromUploadEntity(getActivity(), type);
		if (failedEntities != null) {
			// Inserts at index 0 of the same list object that initViews passed to this page's
			// adapter, so failed items come before loaded ones; a null result adds nothing.
			entityLists[tab].addAll(0, failedEntities);
		}
	}

	final void showError(String msg) {
		ToastUtils.showToast(getActivity(), msg, Toast.LENGTH_SHORT);
	}

	/**
	 * Loads the visible page without resetting it, so the request continues from the current
	 * pageNumbers and lastIds.
	 */
	final void loadCurrent() {
		loadData(viewPager.getCurrentItem());
	}

	// 匿名动态与我的匿名之间切换后刷新标题和列表
	final void onAnonymousModeChanged() {
		// Pauses media on every page before the anonymous feed source changes.
		clearLists();
		// A flag other than 0 or 1 keeps the previous title.
		switch (tabFlags[1]) {
		case 0:
			title = "匿名动态";
			break;
		case 1:
			title = "我的匿名";
			break;
		default:
			break;
		}
		setTitle(title);
		// Hides page 1's waiting layout; reloadCurrent then resets the cursor of whichever page is
		// visible and loads it again.
		loadingLayouts[1].setVisibility(View.GONE);
		reloadCurrent();
	}

	private void initViews() {
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		moreView = (TextView) findViewById(R.id.tvMore);
		tabButtons[0] = (RadioButton) findViewById(R.id.item1);
		tabButtons[1] = (RadioButton) findViewById(R.id.item2);
		tabButtons[2] = (RadioButton) findViewById(R.id.item3);
		tabButtons[3] = (RadioButton) findViewById(R.id.item4);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setVisibility(View.VISIBLE);
		// entityLists must already hold its four lists, because each adapter is created over
		// entityLists[i]; tabButtons[i] must also be looked up before this loop uses it.
		for (int i = 0; i < listViews.length; ++i) {
			listViews[i] = (LikeNeteasePull2RefreshListView) LayoutInflater.from(getActivity())
					.inflate(R.layout.pulltorefreshlistview, viewPager, false);
			listViews[i].setAutoLoadMore(true);
			listViews[i].setCanRefresh(true);
			listViews[i].setScrollViewCallbacks(this);
			listViews[i].setOnRefreshListener(refreshListener);
			listViews[i].setOnLoadListener(loadMoreListener);
			// Pauses image loading while the list is scrolled by touch and while it is flung.
			listViews[i].setOnExScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
					true, true));
			tabButtons[i].setOnClickListener(tabClickListener);
			loadingLayouts[i] = new WaitingLayout(getActivity());
			adapters[i] = DynamicListAdapter.create(getActivity(), listViews[i],
					loadingLayouts[i], entityLists[i], detailCallback, actionListener);
		}
		// The pager pages are the list views themselves, in array order, so a page index equals a
		// tab index everywhere else.
		PagerListAdapter pagerAdapter = new PagerListAdapter(listViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		updateTabUi();
	}

	final void resetTab(int tab) {
		// Restarts paging with the same "0" id and page 1 that onCreateView starts with.
		lastIds[tab] = "0";
		pageNumbers[tab] = 1;
		// Null only if initViews has not yet run for this index.
		if (loadingLayouts[tab] != null) {
			loadingLayouts[tab].setVisibility(View.INVISIBLE);
		}
		loadData(tab);
	}

	final void updateTabUi() {
		int currentTab = viewPager.getCurrentItem();
		// Media on every page is paused at each switch, so audio or video from the page just left
		// stops.
		for (int i = 0; i < tabButtons.length; ++i) {
			tabButtons[i].setChecked(false);
			adapters[i].pauseMedia();
		}
		if (detailView != null) {
			DynamicDetailView.stopCurrentVideo();
		}
		tabButtons[currentTab].setChecked(true);
		// Default title that each case 0 to 3 replaces; the right-hand views are hidden first and
		// shown again only where a case enables them.
		title = "热门";
		boolean canAddItem = false;
		getTitleRightView().setVisibility(View.GONE);
		getRightButton().setVisibility(View.GONE);
		switch (currentTab) {
		case 0:
			title = "微视频";
			canAddItem = true;
			break;
		case 1:
			title = "匿名动态";
			getTitleRightView().setVisibility(View.VISIBLE);
			getTitleRightView().setImageResource(R.drawable.down_arrow);
			getTitleView().setOnClickListener(titleClickListener);
			getTitleRightView().setOnClickListener(titleClickListener);
			canAddItem = true;
			// On page 1 a flag of 1 shows the own-anonymous title, which matches the feed loadData
			// requests for that flag.
			if (tabFlags[currentTab] == 1) {
				title = "我的匿名";
			}
			break;
		case 2:
			title = "语音墙";
			canAddItem = true;
			break;
		case 3:
			title = "关注";
			canAddItem = true;
			break;
		default:
			break;
		}
		setTitle(title);
		// Every page case from 0 to 3 sets canAddItem, so the add button appears on all four
		// pages.
		if (canAddItem) {
			getRightButton().setImageResource(R.drawable.add_title);
			getRightButton().setVisibility(View.VISIBLE);
			getRightButton().setOnClickListener(titleClickListener);
		}
		// currentTab indexes TAB_TAGS directly, so it must be between 0 and 3.
		BaseActivity.logEvent(getActivity(), TAB_TAGS[currentTab]);
	}

	final void loadData(int tab) {
		// When offline no request is sent and both the refresh and load-more indicators are
		// finished, so the list does not stay in a loading state; the waiting layout shows the
		// no-data message.
		boolean noNetwork = !NetworkChangedReceiver.isNetworkAvailable(getActivity());
		if (noNetwork) {
			if (loadingLayouts[tab] != null) {
				loadingLayouts[tab].onComplete("没有数据哦");
			}
			listViews[tab].onRefreshComplete();
			listViews[tab].onLoadMoreComplete();
			return;
		}
		// Each request gets its own callback bound to the page index tab.
		DynamicListCallback callback = new DynamicListCallback(this, tab);
		switch (tab) {
		case 0:
			FriendsDynamicLogic.getVideoWallList(pageNumbers[tab], lastIds[tab], callback);
			break;
		case 1: {
			// Flag 0 loads the public anonymous feed and 1 loads the user's own; both share one
			// page cursor, which is why onAnonymousModeChanged resets it after the flag changes.
			if (tabFlags[1] == 0) {
				FriendsDynamicLogic.getCrypList(callback, pageNumbers[tab], lastIds[tab]);
			} else {
				FriendsDynamicLogic.getMyCrypList(pageNumbers[tab], lastIds[tab], callback);
			}
			break;
		}
		case 2:
			FriendsDynamicLogic.getAudioWallList(pageNumbers[tab], lastIds[tab], callback);
			break;
		case 3:
			// When logged out, page 3 sends no request and shows a prompt with a clickable login
			// part instead.
			if (!LoginUtils.isLoggedIn()) {
				String msgFirst = "抱歉，您还没有登录，";
				String msgSecond = "点击登录";
				String msgThird = "查看更多精彩！";
				String msg = msgFirst + msgSecond + msgThird;
				SpannableString spannableMessage = new SpannableString(msg);
				// The span covers only the middle phrase: the first part is 10 characters and the
				// second is 4, so the span runs from 10 to 14 of the joined message.
				spannableMessage.setSpan(loginSpan, msgFirst.length(),
						msgFirst.length() + msgSecond.length(), 0);
				loadingLayouts[tab].showSpannableMessage(spannableMessage);
			} else {
				FriendsDynamicLogic.getFriendList(callback, pageNumbers[tab], lastIds[tab]);
			}
			break;
		default:
			break;
		}
	}

    final void reloadCurrent() {
        // Resets the cursor of the visible page and loads it again from its first page.
        int tab = viewPager.getCurrentItem();
        resetTab(tab);
    }

    private boolean isAnonymousTab() {
        // True when page 1 is visible or when page 1's flag is 1, whichever page is visible; the
        // publish and upload paths use it to pick the anonymous type and the "1"/"0" argument.
        return (viewPager.getCurrentItem() == 1 || tabFlags[1] == 1);
    }

    /**
     * Only pauses media and stops the current detail video; the entity lists keep their contents.
     */
    final void clearLists() {
        if (adapters != null) {
            for (DynamicListAdapter adapter : adapters) {
                adapter.pauseMedia();
            }
        }
        if (detailView != null) {
            // stopCurrentVideo is static and is called only once a detail view has been set.
            DynamicDetailView.stopCurrentVideo();
        }
    }

	@Override
	public final void clearPendingList() {
		// Brings the floating more button back if scrolling had hidden it.
		if (moreView.getVisibility() == View.GONE) {
			moreView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onDownMotionEvent(int distance) {
	}

	@Override
	public final void onUpMotionEvent(int distance) {
	}

	@Override
	public final void onScrollChanged(int direction) {
		// Direction 0 shows the more button and 1 or 2 hide it; any other value leaves it
		// unchanged.
		switch (direction) {
		case 0:
			moreView.setVisibility(View.VISIBLE);
			break;
		case 1:
			moreView.setVisibility(View.GONE);
			break;
		case 2:
			moreView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	public void more(View view) {
		FindMoreActivity.start(getActivity());
	}

	/**
	 * 监听发布照片、文字、相册、视频等成功之后的发来的数据交换
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result is ignored for every request code; bundle is null when no intent came
		// back, and only case 288 checks for that.
		if (resultCode != Activity.RESULT_CANCELED) {
			Bundle bundle = data == null ? null : data.getExtras();
			FriendsDynamicEntity uploadResult;
			String filePath;
			int type;
			switch (requestCode) {
			case code1:// 详情
        		// The detail screen returns the entity and a deleted flag; a deletion removes the
        		// item from the visible page by its doid, turned into a string.
        		uploadResult = data.getParcelableExtra("entity");
        		boolean deleted = data.getBooleanExtra("deleted", false);
        		if (deleted) {
        		    DynamicListAdapter currentAdapter = adapters[viewPager.getCurrentItem()];
        			currentAdapter.removeByDoid(uploadResult.getDoid() + "");
        			// If the removal emptied the visible page, that page is reloaded from its
        			// first page.
        			if (entityLists[viewPager.getCurrentItem()].size() == 0) {
        				reloadCurrent();
        			}
        		} else {
            		if (detailView != null) {
            			detailView.updateCounts(uploadResult);
            		}
        		}
			    break;
			case code2:// 点赞
				// Adds one like locally to the entity last opened and refreshes the detail view's
				// counters.
				dynamicEntity.awardnum++;
				detailView.updateCounts(dynamicEntity);
				break;
			case code3:
				reloadCurrent();
				break;
			case code4:// 编辑个人资料
				// Reads the background again from prefs rather than from the cached currentUser,
				// so the value saved by the profile edit is shown.
				background = prefs.getUserInfo(false).getBackground();
				ImageLoader.getInstance().displayImage(background, backgroundImage,
						Const.getPersonalDataOptions(), new RetryImageListener(this));
				break;
			case code5: {// 文字
				String content = bundle.getString("resultMsg");
				// Text posts are sent at once, anonymous when isAnonymousTab is true, with the
				// location last taken from request code 288 (empty strings until then).
				FriendsDynamicLogic.publishDoing(responseHandler, content, isAnonymousTab(),
						anonymousName, latitude, longitude, address);
				break;
			}
			case code6:// 相册
			{
                try {
                    // Looks up the upload record by the returned uploadId and shows it as an entry
                    // on the visible page; a missing record adds nothing and any exception is only
                    // printed.
                    String uploadId = data.getExtras().getString("uploadId");
                    UploadRequestEntity uploadRequestItem = UploadRequestEntity.findAllByUploadid(
                            getActivity(), uploadId);
                    if (uploadRequestItem != null) {
                        FriendsDynamicEntity entity = FriendsDynamicEntity
                                .getEntityFromUploadEntity(uploadRequestItem);
                        DynamicListAdapter currentAdapter = adapters[viewPager.getCurrentItem()];
                        currentAdapter.addEntry(entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
				break;
			}
			case code7: {// 音频
				filePath = bundle.getString("filePath");
				long duration = bundle.getLong("resultDuration");
				try {
					// Anonymous audio uses type4, otherwise type1; the argument array holds path,
					// duration and the anonymity flag at fixed positions, like the 288 audio case
					// but without content and the three trailing location values.
					type = isAnonymousTab() ? type4 : type1;
					UploadRequestEntity uploadEntity = RequestLogic.startUploadWithType(app,
	                        FriendsDynamicEntity.DOING, type, new Object[] { "True", "", "3",
	                                filePath, "", "", duration, isAnonymousTab() ? "1" : "0",
	                                anonymousName == null ? "" : anonymousName });
					// A null upload entity adds nothing to the page; a missing file only shows a
					// toast.
					if (uploadEntity != null) {
						FriendsDynamicEntity entity = FriendsDynamicEntity
								.getEntityFromUploadEntity(uploadEntity);
						DynamicListAdapter currentAdapter = adapters[viewPager.getCurrentItem()];
						currentAdapter.addEntry(entity);
					}
				} catch (FileNotFoundException e) {
					ToastUtils.showToast(getActivity(), "亲，文件不存在", Toast.LENGTH_SHORT);
				}
				break;
			}
			case code8:
			case code9: {// 录制视频
				// Recorded video is not uploaded here; its paths and timestamp are handed on to
				// PushVideoDynamicActivity.
				String video_path = data.getStringExtra("video_path");
				String image_path = data.getStringExtra("image_path");
				long video_timetamp = data.getLongExtra("video_timetamp", 0l);
				PushVideoDynamicActivity.start(getActivity(), video_path, image_path,
						video_timetamp);
				break;
			}
			case code10:// 视频
			{
				try {
					// Anonymous video uses type4, otherwise 6, the type that addFailedUploads
					// looks up for page 0.
					type = isAnonymousTab() ? type4 : 6;
					UploadRequestEntity uploadEntity = RequestLogic.startUploadWithType(app,
							FriendsDynamicEntity.DOING, type,
							new Object[] { "True", bundle.getString("resultMsg"), "4", "",
									bundle.getString("resultVideo"),
									bundle.getString("resultVideoImg"),
									String.valueOf(bundle.getLong("reusltVideoLength")),
									isAnonymousTab() ? "1" : "0",
									anonymousName == null ? "" : anonymousName });
					if (uploadEntity != null) {
						FriendsDynamicEntity entity = FriendsDynamicEntity
								.getEntityFromUploadEntity(uploadEntity);
						DynamicListAdapter currentAdapter = adapters[viewPager.getCurrentItem()];
						currentAdapter.addEntry(entity);
					}
				} catch (FileNotFoundException e) {
					ToastUtils.showToast(getActivity(), "亲，文件不存在", Toast.LENGTH_SHORT);
				}
				break;
			}
			case code20:// 登录
				// After login only page 3 is reset, and only while it is visible, since it is the
				// page that shows the login prompt.
				if (LoginUtils.isLoggedIn() && viewPager.getCurrentItem() == 3) {
					resetTab(3);
				}
				break;
			case 288: {
				// Without a bundle nothing is published and a toast reports bad parameters.
				if (bundle == null) {
					ToastUtils.showToast(getActivity(), "参数有误", Toast.LENGTH_SHORT);
					break;
				}
				int sourceType = bundle.getInt("source_type");
				// The location is kept in fields, so a missing key keeps the earlier value, and
				// later text posts from request code 5 reuse it.
				if (bundle.containsKey("latitude")) {
					latitude = bundle.getString("latitude", "");
				}
				if (bundle.containsKey("longitude")) {
					longitude = bundle.getString("longitude", "");
				}
				if (bundle.containsKey("address")) {
					address = bundle.getString("address", "");
				}

				try {
					// In this case anonymity comes from the result itself, not from
					// isAnonymousTab.
					boolean isAnonymous = bundle.getBoolean("source_is_anonymous", false);
					// 判断发布的内容，分别处理
					switch (sourceType) {
					case 1: {// 文字
						String content = bundle.getString("content");
						FriendsDynamicLogic.publishDoing(responseHandler, content, isAnonymous,
								anonymousName, latitude, longitude, address);
						break;
					}
					case 2: {
						try {
							String uploadId = bundle.getString("uploadId");
							UploadRequestEntity uploadRequestItem = UploadRequestEntity
									.findAllByUploadid(getActivity(), uploadId);
							if (uploadRequestItem != null) {
								FriendsDynamicEntity entity = FriendsDynamicEntity
										.getEntityFromUploadEntity(uploadRequestItem);
								// The found upload goes to page 3 and, when anonymous, also to
								// page 1, each as its own entity built from the same record.
								adapters[3].addEntry(entity);
							}
							if (isAnonymous) {
								FriendsDynamicEntity entity = FriendsDynamicEntity
										.getEntityFromUploadEntity(uploadRequestItem);
								adapters[1].addEntry(entity);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
					case 3:// 音频
						String content = bundle.getString("content");
						String file_path = bundle.getString("file_path");
						String file_duration = bundle.getString("file_duration");
						// Audio goes to page 2 and, when anonymous, also to page 1; compared with
						// request code 7, the arguments add content and three location values at
						// the end.
						type = isAnonymous ? 4 : 1;
						UploadRequestEntity uploadEntity = RequestLogic.startUploadWithType(app,
								FriendsDynamicEntity.DOING, type, new Object[] { "True", content,
										"3", file_path, "", "", file_duration,
										isAnonymous ? "1" : "0",
										anonymousName == null ? "" : anonymousName, latitude,
										longitude, address });
						if (uploadEntity != null) {
							FriendsDynamicEntity entity = FriendsDynamicEntity
									.getEntityFromUploadEntity(uploadEntity);
							adapters[2].addEntry(entity);
						}
						if (isAnonymous) {
							FriendsDynamicEntity anonymousEntity = FriendsDynamicEntity
									.getEntityFromUploadEntity(uploadEntity);
							adapters[1].addEntry(anonymousEntity);
						}
						break;
					case 4: {// 视频
						content = bundle.getString("content");
						file_path = bundle.getString("file_path");
						String file_thumb = bundle.getString("file_thumb");
						file_duration = bundle.getString("file_duration");
						// Video goes to page 0 and, when anonymous, also to page 1, with the same
						// type choice as request code 10.
						type = isAnonymous ? type4 : 6;
						uploadEntity = RequestLogic.startUploadWithType(app,
								FriendsDynamicEntity.DOING, type, new Object[] { "True", content,
										"4", "", file_path, file_thumb, file_duration,
										isAnonymous ? "1" : "0",
										anonymousName == null ? "" : anonymousName, latitude,
										longitude, address });
						if (uploadEntity != null) {
							FriendsDynamicEntity entity = FriendsDynamicEntity
									.getEntityFromUploadEntity(uploadEntity);
							adapters[0].addEntry(entity);
						}
						if (isAnonymous) {
							FriendsDynamicEntity anonymousEntity = FriendsDynamicEntity
									.getEntityFromUploadEntity(uploadEntity);
							adapters[1].addEntry(anonymousEntity);
						}
						break;
					}
					default:
						break;
					}

				} catch (FileNotFoundException e) {
					ToastUtils.showToast(getActivity(), "亲，文件不存在", Toast.LENGTH_SHORT);
				}
				break;
			}
			default:
				break;
			}
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built only once and kept across view recreation; the per-page lists are
		// created before initViews because the adapters are built over them.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_hot_muti_list, container, false);
			for (int i = 0; i < 4; ++i) {
				pendingRefresh[i] = true;
				pageNumbers[i] = 1;
				lastIds[i] = "0";
				entityLists[i] = new ArrayList<FriendsDynamicEntity>();
			}
			nickname = currentUser.getNickname();
			middleFace = currentUser.getMiddleface();
			background = currentUser.getBackground();
			initViews();
			// Listeners are attached after initViews, so its setCurrentItem(0) call does not reach
			// onPageSelected.
			viewPager.setOnPageChangeListener(pageChangeListener);
			moreView.setOnClickListener(titleClickListener);
			moreView.setOnTouchListener(new MoveTouchListener(this));
		} else {
			// A reused rootView may still be attached to its old container, and a view can have
			// only one parent, so it is detached before being returned again.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		// Each view creation loads the visible page without resetting its cursor; this load does
		// not clear pendingRefresh for that page.
		int tab = viewPager.getCurrentItem();
		loadData(tab);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pauses the current detail video and calls resumeMedia on each adapter, skipping entries
		// that were never created.
		if (detailView != null) {
			DynamicDetailView.pauseCurrentVideo();
		}
		if (adapters != null) {
			for (DynamicListAdapter adapter : adapters) {
				if (adapter != null) {
					adapter.resumeMedia();
				}
			}
		}
	}

	@Override
	public void onPause() {
        super.onPause();
		// Pauses image loading, unregisters the upload receiver from the activity and pauses page
		// media; onResume restores the first two, so these callbacks must stay paired.
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		ImageLoader.getInstance().pause();
        getActivity().unregisterReceiver(uploadReceiver);
        clearLists();
	}

	@Override
	public void onResume() {
        super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		ImageLoader.getInstance().resume();
        // Runs on every resume and is paired with the unregisterReceiver call in onPause.
        uploadReceiver.a(getActivity());
	}
}

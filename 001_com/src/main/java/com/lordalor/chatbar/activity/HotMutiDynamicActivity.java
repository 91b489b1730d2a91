/*
 * Shows five tabbed lists of posts in a ViewPager and routes the results of publishing screens
 * into them. Each tab owns one slot in several parallel arrays (list view, adapter, waiting
 * layout, data list, page number, cursor, first-load flag), all indexed by the TAB_* constants.
 * onCreate allocates the per-tab state, initViews wires views and adapters to it, and loadTab
 * sends one FriendsDynamicLogic request per tab with a callback bound to that tab's index.
 * onActivityResult turns child-screen results into publish calls, upload entries added to the
 * current tab, or refreshes. The pause and resume hooks pause media, report analytics and handle
 * the upload receiver.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.lordalor.chatbar.adapter.DynamicListAdapter;
import com.lordalor.chatbar.adapter.PagerListAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.PopupMenu;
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
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.LoadMoreListener;
import com.lordalor.chatbar.weight.PullToRefreshListener;
import com.lordalor.chatbar.weight.WaitingLayout;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class HotMutiDynamicActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult switches on. REQUEST_LOCAL_VIDEO and REQUEST_PUSH_VIDEO
     * share one branch, and results with code 288 are handled there as well, without a named
     * constant.
     */
    private static final int REQUEST_EDIT_TEXT = 1;
    private static final int REQUEST_DETAIL = 2;
    private static final int REQUEST_REFRESH = 3;
    private static final int REQUEST_PHOTO = 4;
    private static final int REQUEST_ALBUM = 5;
    private static final int REQUEST_VOICE = 6;
    private static final int REQUEST_VIDEO = 7;
    private static final int REQUEST_LOCAL_VIDEO = 8;
    private static final int REQUEST_PUSH_VIDEO = 9;
    private static final int REQUEST_CAMERA_RESULT = 10;
    private static final int REQUEST_LOGIN = 20;

    private UserPrefs userProvider;
    UserInfo userInfo;
    private int anonymousMode = 1;

    /**
     * Tab indices double as ViewPager page positions and as indexes into every per-tab array.
     * Micro video is 1 and anonymous is 2, so the order of item0..item4 in initViews and of
     * eventIds must follow these values, not the order the constants are declared in.
     */
    private final int TAB_COUNT_TYPE = 5;
    private final int TAB_HOT = 0;
    private final int TAB_ANONYMOUS = 2;
    private final int TAB_MICRO_VIDEO = 1;
    private final int TAB_VOICE_WALL = 3;
    private final int TAB_FOLLOW = 4;

    /**
     * Analytics event ids, read by updateTabs as eventIds[currentIndex]. There must be one per
     * tab, in tab-index order, or selecting the last tab goes out of bounds.
     */
    private static final String[] eventIds = {
            "fx_rmdt", "fx_wsp", "fx_lmdt", "fx_yyq", "fx_gzdt"
    };

    /**
     * One pull-to-refresh list per tab. PagerListAdapter gets this array, so position i in the
     * pager shows listViews[i].
     */
    LikeNeteasePull2RefreshListView[] listViews =
            new LikeNeteasePull2RefreshListView[TAB_COUNT_TYPE];

    String groupId;

    DynamicListAdapter[] listControllers = new DynamicListAdapter[TAB_COUNT_TYPE];
    /**
     * Filled in onCreate before initViews runs, so every adapter is created with a non-null list.
     * Generic array creation here is unchecked.
     */
    List<FriendsDynamicEntity>[] dataLists = new List[TAB_COUNT_TYPE];
    /**
     * All start true in onCreate; loadIfNeeded clears a tab's flag before loading it, so its lazy
     * load happens only once.
     */
    boolean[] loadingFlags = new boolean[TAB_COUNT_TYPE]; // 是否需要首次加载

    /**
     * refreshTab resets a tab's value to 1 before loading; loadTab passes it to the request
     * unchanged.
     */
    int[] pageNumbers = new int[TAB_COUNT_TYPE]; // 一级列表的页面数

    /**
     * Set to "0" for every tab in onCreate. refreshTab resets only the page number and leaves the
     * cursor alone.
     */
    String[] pageCursors = new String[TAB_COUNT_TYPE]; // 一级列表的下一页游标

    private RadioButton[] tabButtons = new RadioButton[TAB_COUNT_TYPE];

    /**
     * Passed through to every publish and upload call in onActivityResult. A null groupIdValue
     * becomes "" inside the upload argument arrays but reaches publishDoing as it is.
     */
    String groupIdValue;
    String firstKey = "";
    String secondKey = "";
    String thirdKey = "";

    /**
     * Must run after inflateContent, because it looks views up by id, and after onCreate has
     * allocated dataLists, because the adapters are created from those lists. The loop assumes
     * tabButtons, listViews, waitingLayouts and listControllers all hold TAB_COUNT_TYPE slots.
     */
    private void initViews() {
        tabButtons[TAB_HOT] = (RadioButton) findViewById(com.lordalor.chatbar.R.id.item0);
        tabButtons[TAB_MICRO_VIDEO] = (RadioButton) findViewById(com.lordalor.chatbar.R.id.item1);
        tabButtons[TAB_ANONYMOUS] = (RadioButton) findViewById(com.lordalor.chatbar.R.id.item2);
        tabButtons[TAB_VOICE_WALL] = (RadioButton) findViewById(com.lordalor.chatbar.R.id.item3);
        tabButtons[TAB_FOLLOW] = (RadioButton) findViewById(com.lordalor.chatbar.R.id.item4);

        viewPager = (ViewPager) findViewById(com.lordalor.chatbar.R.id.viewPager);
        viewPager.setVisibility(View.VISIBLE);

        for (int i = 0; i < listViews.length; i++) {
            // Inflated with attachToRoot false because PagerListAdapter attaches the lists itself
            // as pages.
            listViews[i] = (LikeNeteasePull2RefreshListView) LayoutInflater.from(this).inflate(
                    com.lordalor.chatbar.R.layout.pulltorefreshlistview,
                    viewPager,
                    false);
            // Every tab shares the same refresh and load-more listener instances.
            // PauseOnScrollListener stops ImageLoader from loading images while the list scrolls
            // and while it flings.
            listViews[i].setAutoLoadMore(true);
            listViews[i].setCanRefresh(true);

            listViews[i].setOnRefreshListener(refreshListener);
            listViews[i].setOnLoadListener(loadMoreListener);
            listViews[i].setOnExScrollListener(new PauseOnScrollListener(ImageLoader
                    .getInstance(), true, true));

            tabButtons[i].setOnClickListener(headerClickListener);

            // Each tab gets its own waiting layout, handed to its adapter. loadTab and refreshTab
            // use the same layout to show the offline and login-prompt messages.
            waitingLayouts[i] = new WaitingLayout(this);

            listControllers[i] = DynamicListAdapter.create(this,
                    listViews[i],
                    waitingLayouts[i],
                    dataLists[i],
                    itemActionListener,
                    itemStateListener);
        }

        // updateTabs reads both the pager's current item and listControllers, so it must run after
        // the adapter is set and all adapters exist. Here it shows the state for tab 0.
        viewPager.setAdapter(new PagerListAdapter(listViews));
        viewPager.setCurrentItem(TAB_HOT);

        updateTabs();

    }

    /**
     * Puts the launch extras on the intent. The (String) cast on null picks the String overload of
     * putExtra, which would otherwise be an ambiguous call.
     */
    public static void start(Activity context, String uid, String nickname, String portrait, String photo) {
        Intent intent = new Intent(context, HotMutiDynamicActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("nickname", nickname);
        intent.putExtra("faceUrl", portrait);
        intent.putExtra("bgImgUrl", photo);
        intent.putExtra("groupId", (String) null);
        intent.putExtra("isGroupMember", false);
        intent.putExtra("startType", 2);
        context.startActivity(intent);
    }

    // 首次显示某个标签页时才加载其数据
    final void loadIfNeeded(int index) {
        // The flag is cleared before refreshTab runs, so a second call for the same tab does
        // nothing, even if the first request fails.
        if (loadingFlags[index]) {
            loadingFlags[index] = false;
            refreshTab(index);
        }
    }

    /**
     * Passes the activity in both constructor slots, together with the doid of the post to delete.
     */
    final void showDeleteDialog(String doid) {
        new HotDeleteDialog(this, this, "确定要删除这条动态", doid).show();
    }

    /**
     * Syncs the header with the page now shown. It unchecks every tab button, pauses media in all
     * five adapters, stops the detail video, checks the current tab, hides both right-side images,
     * and then picks a title and camera icon per tab. For example, with current item 1 the title
     * becomes "微视频", the camera icon is shown, and eventIds[1] is logged.
     */
    final void updateTabs() {
        int currentIndex = viewPager.getCurrentItem();

        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setChecked(false);
            listControllers[i].pauseMedia();
        }

        if (detailView != null) {
            DynamicDetailView.stopCurrentVideo();
        }

        tabButtons[currentIndex].setChecked(true);

        // This default title is kept only by the default branch, which no index from 0 to 4
        // reaches.
        title = "热门";
        boolean showCamera = false;

        rightImage.setVisibility(View.GONE);
        showRightImage().setVisibility(View.GONE);

        switch (currentIndex) {
            case TAB_HOT:
                title = "热门推荐";
                break;
            case TAB_MICRO_VIDEO:
                title = "微视频";
                showCamera = true;
                break;
            case TAB_ANONYMOUS:
                title = "匿名动态";
                rightImage.setVisibility(View.VISIBLE);
                rightImage.setImageResource(com.lordalor.chatbar.R.drawable.down_arrow);
                // On the anonymous tab, tapping the title goes to the same listener as the camera
                // icon.
                titleLayout.setOnClickListener(tabClickListener);

                showCamera = true;
                // currentIndex equals TAB_ANONYMOUS here, so this reads the anonymous tab's mode:
                // 1 means the user's own anonymous posts.
                if (anonymousStates[currentIndex] == 1) {
                    title = "我的匿名";
                }
                break;
            case TAB_FOLLOW:
                title = "关注";
                showCamera = true;
                break;
            case TAB_VOICE_WALL:
                title = "语音墙";
                showCamera = true;
                break;

            default:
                break;
        }

        setTitle(title);

        if (showCamera) {
            showRightImage().setImageResource(com.lordalor.chatbar.R.drawable.camera_little);
            showRightImage().setVisibility(View.VISIBLE);
            showRightImage().setOnClickListener(tabClickListener);
        }

        MobclickAgent.onEvent(this, eventIds[currentIndex]);
    }

    /**
     * Makes the waiting layout INVISIBLE, so it keeps its space, before issuing the first-page
     * request.
     */
    private void refreshTab(int index) {
        pageNumbers[index] = 1;
        if (waitingLayouts[index] != null) {
            waitingLayouts[index].setVisibility(View.INVISIBLE);
        }

        loadTab(index);
    }

    // 把上传失败的动态插到列表最前面
    final void addFailedUploads(int index) {
        int type;
        switch (index) {
            case TAB_MICRO_VIDEO:
                type = 6;
                break;
            case TAB_ANONYMOUS:
                type = 4;
                break;
            case TAB_VOICE_WALL:
                type = 1;
                break;
            case TAB_FOLLOW:
                type = 0;
                break;
            default:
                return;
        }
        List<FriendsDynamicEntity> failedEntities =
                FriendsDynamicEntity.getErrorEntitysFromUploadEntity(this, type);
        if (failedEntities != null) {
            dataLists[index].addAll(0, failedEntities);
        }
    }

    /**
     * With no network, no request is sent: the tab shows "没有数据哦" and both the refresh and the
     * load-more indicators are ended, so the list does not stay spinning. Otherwise the request
     * for the tab is chosen by index. Note that the callback is the first argument for some
     * FriendsDynamicLogic calls and the last for others.
     */
    final void loadTab(int index) {
        if (!NetworkChangedReceiver.isNetworkAvailable(this)) {
            if (waitingLayouts[index] != null) {
                waitingLayouts[index].onComplete("没有数据哦");
            }

            listViews[index].finishRefresh();
            listViews[index].finishLoadMore();
            return;
        }

        // A new callback per request carries the tab index, so a late response lands in the tab
        // that asked for it, even after the user has switched pages.
        final HotDynamicLoadCallback loadCallback = new HotDynamicLoadCallback(this, index);
        switch (index) {
            case TAB_HOT:

                FriendsDynamicLogic.getFriendHotList(loadCallback, pageNumbers[index], pageCursors[index]);
                break;
            case TAB_MICRO_VIDEO:
                FriendsDynamicLogic.getVideoWallList(pageNumbers[index], pageCursors[index], loadCallback);
                break;
            case TAB_ANONYMOUS:
                // Mode 0 loads the public anonymous list; any other value loads the user's own
                // list.
                if (anonymousStates[TAB_ANONYMOUS] == 0) {
                    FriendsDynamicLogic.getCrypList(loadCallback,
                            pageNumbers[index],
                            pageCursors[index]);
                } else {
                    FriendsDynamicLogic.getMyCrypList(pageNumbers[index],
                            pageCursors[index],
                            loadCallback);
                }
                break;
            case TAB_VOICE_WALL:
                FriendsDynamicLogic.getAudioWallList(pageNumbers[index],
                        pageCursors[index],
                        loadCallback);
                break;
            case TAB_FOLLOW:
                if (LoginUtils.isLoggedIn()) {
                    FriendsDynamicLogic.getFriendList(loadCallback,
                            pageNumbers[index],
                            pageCursors[index]);
                } else {
                    String string = "抱歉，您还没有登录，";
                    String highlight = "点击登录";
                    String extra = "查看更多精彩！";
                    // The clickable span covers only the highlight text. The prefix is 10
                    // characters and the highlight is 4, so the span runs over characters 10 to
                    // 14. No request is sent on this path.
                    SpannableString spannableString =
                            new SpannableString(string + highlight + extra);
                    spannableString.setSpan(spanClickListener,
                            string.length(),
                            string.length() + highlight.length(),
                            0);
                    waitingLayouts[index].showSpannableMessage(spannableString);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Unlike refreshCurrentTab, this keeps the tab's current page number.
     */
    final void loadCurrentTab() {
        loadTab(viewPager.getCurrentItem());
    }

    // 切换“匿名动态”和“我的匿名”后刷新标题和列表
    final void onAnonymousModeChanged() {
        if (detailView != null) {
            DynamicDetailView.stopCurrentVideo();
        }
        // Mode values other than 0 and 1 leave the previous title in place.
        switch (anonymousStates[TAB_ANONYMOUS]) {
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
        // refreshCurrentTab reloads whichever page is showing, so this refreshes the anonymous
        // list only while that tab is current.
        waitingLayouts[TAB_ANONYMOUS].setVisibility(View.GONE);
        refreshCurrentTab();
    }

    // 按当前标签页弹出可发布的动态类型
    final void showPublishMenu() {
        String[] items;
        if (viewPager.getCurrentItem() == TAB_VOICE_WALL) {
            items = new String[] {"语音"};
        } else if (viewPager.getCurrentItem() == TAB_MICRO_VIDEO) {
            items = new String[] {"视频", "本地视频"};
        } else {
            items = new String[] {"文字", "拍照", "相册", "语音", "微视频", "本地视频"};
        }
        PopupMenu.create(this, items, new DynamicMenuListener(this)).showDimmed();
    }

    final void refreshCurrentTab() {
        refreshTab(viewPager.getCurrentItem());
    }

    /**
     * True on the anonymous tab, and also on any other tab once the anonymous mode is 1. When
     * true, uploads use type 4 and, in most branches, an anonymous flag of "1".
     */
    final boolean isAnonymousPublish() {
        return viewPager.getCurrentItem() == TAB_ANONYMOUS || anonymousStates[TAB_ANONYMOUS] == 1;
    }

    /**
     * Runs before onCreate, so MobileApplication.getInstance() must already be set when the
     * activity is constructed. userInfo is read once here and used by onCreate.
     */
    public HotMutiDynamicActivity() {
        mobileApp = MobileApplication.getInstance();
        userProvider = mobileApp.getUserPrefs();
        userInfo = userProvider.getUserInfo(false);
    }

    MobileApplication mobileApp;

    ViewPager viewPager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled result returns before data is read. Otherwise parameter is null whenever
        // data is null, and only the 288 branch checks for that.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        Bundle parameter = data == null ? null : data.getExtras();
        switch (requestCode) {
            case REQUEST_EDIT_TEXT:
                // When "deleted" is set, the post is removed from the current tab by doid,
                // converted to a string. If that tab's list, the same list its adapter was created
                // with, becomes empty, the first page is requested again. Without the flag, the
                // open detail view takes the entity's updated counts.
                FriendsDynamicEntity dynamicEntity =
                        (FriendsDynamicEntity) data.getParcelableExtra("entity");
                if (data.getBooleanExtra("deleted", false)) {
                    listControllers[viewPager.getCurrentItem()].removeByDoid(dynamicEntity.getDoid() + "");
                    if (dataLists[viewPager.getCurrentItem()].size() == 0) {
                        refreshCurrentTab();
                    }
                } else {
                    if (detailView != null) {
                        detailView.updateCounts(dynamicEntity);
                    }
                }

                break;
            case REQUEST_DETAIL:
                // Adds one to the award count of the entity shown in the detail view and redraws
                // its counts. currentEntity and detailView are set outside this file.
                currentEntity.awardnum += 1;
                detailView.updateCounts(currentEntity);
                break;
            case REQUEST_REFRESH:
                refreshCurrentTab();
                break;
            case REQUEST_PHOTO:
                // Reads the background URL again from preferences, so the header shows the image
                // that was just changed.
                backgroundUrl =
                        userProvider.getUserInfo(false)
                                .getBackground();
                ImageLoader.getInstance()
                        .displayImage(backgroundUrl,
                                headerImage,
                                Const.getPersonalDataOptions(),
                                new RetryImageLoadingListener(this));
                break;
            case REQUEST_LOGIN:
                // Refreshes only when login succeeded and the follow tab is showing, which
                // replaces the login prompt with the list.
                if (LoginUtils.isLoggedIn()) {
                    if (viewPager.getCurrentItem() == TAB_FOLLOW) {
                        refreshTab(TAB_FOLLOW);
                    }
                }

                break;
            // The bundle's source_type picks the action. 1 publishes text through publishDoing. 2
            // looks up an upload that was already started, by uploadId, and shows it. 3 starts an
            // upload with the file path in the fourth array slot. 4 starts one with content, file
            // path, thumbnail and duration. Any other value does nothing.
            case 288:

                if (parameter == null) {
                    ToastUtils.showToast(context, "参数有误", Toast.LENGTH_SHORT);
                } else {
                    int sourceType = parameter.getInt("source_type");
                    try {
                        // Defaults to false. It is used by types 1 and 3; type 4 decides anonymity
                        // with isAnonymousPublish instead.
                        boolean annomous = parameter.getBoolean("source_is_anonymous", false);
                        switch (sourceType) {
                            case 1:
                                FriendsDynamicLogic.publishDoing(dataResponseHandler,
                                        parameter.getString("content"),
                                        annomous,
                                        groupIdValue,
                                        firstKey,
                                        secondKey,
                                        thirdKey);
                                break;
                            case 2:
                                try {
                                    String uploadId =
                                            parameter.getString("uploadId");
                                    // Any exception in the lookup is printed and ignored, and no
                                    // entry is added.
                                    UploadRequestEntity entity =
                                            UploadRequestEntity.findAllByUploadid(this,
                                                    uploadId);
                                    if (entity != null) {
                                        listControllers[viewPager.getCurrentItem()]
                                                .addEntry(FriendsDynamicEntity
                                                        .getEntityFromUploadEntity(entity));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3:
                                String mediaPath = parameter.getString("file_path");

                                String duration = parameter.getString("file_duration");

                                // The Object array is positional. The upload type is 4 when
                                // anonymous and 1 otherwise; on the voice wall that 1 matches
                                // addFailedUploads, so a failed upload from there shows up again
                                // on that tab. A FileNotFoundException is caught by the outer try
                                // and shown as a toast.
                                UploadRequestEntity entity =
                                        RequestLogic.startUploadWithType(mobileApp,
                                                FriendsDynamicEntity.DOING,
                                                isAnonymousPublish() ? 4 : 1,
                                                new Object[] {
                                                        "True",
                                                        "", "3", mediaPath, "", "", duration,
                                                        annomous ? "1" : "0",
                                                        groupIdValue == null ? "" : groupIdValue,
                                                        firstKey, secondKey, thirdKey
                                                });
                                // The upload entity is converted to a list item and added to the
                                // current tab's adapter straight away, before the upload finishes.
                                if (entity != null) {
                                    listControllers[viewPager.getCurrentItem()]
                                            .addEntry(FriendsDynamicEntity
                                                    .getEntityFromUploadEntity(entity));
                                }
                                break;
                            case 4:
                                // The type is 4 when anonymous and 6 otherwise, matching the micro
                                // video tab in addFailedUploads.
                                UploadRequestEntity videoEntity =
                                        RequestLogic.startUploadWithType(mobileApp,
                                                FriendsDynamicEntity.DOING,
                                                isAnonymousPublish() ? 4 : 6,
                                                new Object[] {
                                                        "True",
                                                        parameter
                                                                .getString("content"), "4", "",
                                                        parameter.getString("file_path"),
                                                        parameter.getString("file_thumb"),
                                                        parameter.getString("file_duration"),
                                                        isAnonymousPublish() ? "1" : "0",
                                                        groupIdValue == null ? "" : groupIdValue,
                                                        firstKey, secondKey, thirdKey
                                                });
                                if (videoEntity != null) {
                                    listControllers[viewPager.getCurrentItem()]
                                            .addEntry(FriendsDynamicEntity
                                                    .getEntityFromUploadEntity(videoEntity));
                                }
                                break;
                        }
                    } catch (FileNotFoundException e) {
                        ToastUtils.showToast(getApplicationContext(),
                                "亲，文件不存在", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case REQUEST_ALBUM:
                // The string under "resultMsg" goes in the same publishDoing slot that source_type
                // 1 uses for text content.
                String filePath =
                        parameter.getString("resultMsg");
                FriendsDynamicLogic.publishDoing(dataResponseHandler,
                        filePath,
                        isAnonymousPublish(),
                        groupIdValue,
                        firstKey,
                        secondKey,
                        thirdKey);
                break;
            case REQUEST_VOICE:
                // Works like source_type 2, but reads the upload id through data.getExtras(). Any
                // exception, including one from a missing bundle, is printed and ignored.
                try {

                    UploadRequestEntity entity =
                            UploadRequestEntity
                                    .findAllByUploadid(this, data.getExtras().getString("uploadId"));
                    if (entity != null) {
                        listControllers[viewPager.getCurrentItem()]
                                .addEntry(FriendsDynamicEntity.getEntityFromUploadEntity(entity));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_VIDEO:
                String path =
                        parameter.getString("filePath");

                // The duration is put into the argument array as a long. The 288 branch passes a
                // string there, and the camera branch converts the long with + "".
                long length =
                        parameter.getLong("resultDuration");

                try {
                    UploadRequestEntity entity =
                            RequestLogic.startUploadWithType(mobileApp,
                                    FriendsDynamicEntity.DOING,
                                    isAnonymousPublish() ? 4 : 1,
                                    new Object[] {
                                            "True", "", "3", path, "", "", length,
                                            isAnonymousPublish() ? "1" : "0",
                                            groupIdValue == null ? "" : groupIdValue, firstKey,
                                            secondKey, thirdKey
                                    });
                    if (entity != null) {
                        listControllers[viewPager.getCurrentItem()]
                                .addEntry(FriendsDynamicEntity.getEntityFromUploadEntity(entity));
                    }

                } catch (FileNotFoundException e) {
                    ToastUtils.showToast(getApplicationContext(),
                            "亲，文件不存在", Toast.LENGTH_SHORT);
                }
                break;
            case REQUEST_CAMERA_RESULT:
                // Reads the extras by these exact key names, including "reusltVideoLength" as
                // written. The sending screen must use the same spelling, or getLong returns 0.
                try {

                    UploadRequestEntity entity =
                            RequestLogic
                                    .startUploadWithType(mobileApp,
                                            FriendsDynamicEntity.DOING,
                                            isAnonymousPublish() ? 4 : 6,
                                            new Object[] {
                                                    "True",
                                                    parameter.getString("resultMsg"), "4",
                                                    "", parameter.getString("resultVideo"),
                                                    parameter.getString("resultVideoImg"),
                                                    parameter.getLong("reusltVideoLength") + "",
                                                    isAnonymousPublish() ? "1" : "0",
                                                    groupIdValue == null ? "" : groupIdValue,
                                                    firstKey, secondKey, thirdKey
                                            });
                    if (entity != null) {
                        listControllers[viewPager.getCurrentItem()]
                                .addEntry(FriendsDynamicEntity.getEntityFromUploadEntity(entity));
                    }

                } catch (FileNotFoundException e) {
                    ToastUtils.showToast(getApplicationContext(),
                            "亲，文件不存在", Toast.LENGTH_SHORT);
                }

                break;
            // Both codes open PushVideoDynamicActivity with the returned video and image paths.
            // The timestamp defaults to 0 when the extra is missing.
            case REQUEST_LOCAL_VIDEO:
            case REQUEST_PUSH_VIDEO:


                PushVideoDynamicActivity.start(this,
                        data.getStringExtra("video_path"),
                        data.getStringExtra("image_path"),
                        data.getLongExtra("video_timetamp", 0L));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps run in order: inflate the layout, allocate per-tab state, copy user fields, build
        // the views, then attach the page listener and load the first page.
        super.onCreate(savedInstanceState);
        super.inflateContent(com.lordalor.chatbar.R.layout.activity_hot_muti_list);

        for (int i = 0; i < TAB_COUNT_TYPE; i++) {
            loadingFlags[i] = true;
            pageNumbers[i] = 1;
            pageCursors[i] = "0";
            dataLists[i] = new ArrayList<FriendsDynamicEntity>();
        }

        // The returned intent is not read here.
        getIntent();
        nickname = userInfo.getNickname();
        avatarUrl = userInfo.getMiddleface();
        backgroundUrl = userInfo.getBackground();

        initViews();

        // Registered after initViews, so the pager does not report the initial setCurrentItem to
        // this listener.
        viewPager.setOnPageChangeListener(pageChangeListener);

        // Loads tab 0 directly. Its loadingFlags entry stays true.
        loadTab(viewPager.getCurrentItem());

    }

    int currentIndex;
    DynamicDetailView detailView;

    FriendsDynamicEntity currentEntity;

    /**
     * Only the TAB_ANONYMOUS slot is read in this class: 0 selects the public anonymous list and 1
     * the user's own.
     */
    int[] anonymousStates = new int[TAB_COUNT_TYPE];

    /**
     * Created for every tab in initViews; loadTab and refreshTab still check for null before using
     * it.
     */
    WaitingLayout[] waitingLayouts = new WaitingLayout[TAB_COUNT_TYPE];// 一级页面显示

    private String nickname;
    ImageView headerImage;
    private String avatarUrl;
    String title;
    String backgroundUrl; // 背景图片

    /**
     * Listener fields are set during construction, so they already exist when initViews attaches
     * them to the views.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new HotDynamicPageChangeListener(this);

    private LoadMoreListener loadMoreListener = new OnDynamicRefreshListener(this);

    private PullToRefreshListener refreshListener = new OnReloadListener(this);

    private DynamicDetailCallback itemActionListener = new DynamicItemListener2(this);

    private DynamicActionListener itemStateListener = new DynamicDetailActionListener(this);
    private View.OnClickListener tabClickListener = new DynamicHeaderClickListener(this);


    private View.OnClickListener headerClickListener = new TabClickListener(this);

    /**
     * Attached to the "点击登录" part of the login prompt shown on the follow tab.
     */
    private ClickableSpan spanClickListener = new LoginLinkSpan2(this);

    /**
     * Receives the responses of the publishDoing calls made in onActivityResult.
     */
    private com.loopj.android.http.AsyncHttpResponseHandler dataResponseHandler = new DynamicResultListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Goes through all five adapters, then pauses the detail video if a detail view was
        // opened.
        if (listControllers != null) {
            for (DynamicListAdapter controller : listControllers) {
                controller.resumeMedia();
            }
        }

        if (detailView != null) {
            DynamicDetailView.pauseCurrentVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This page name must match the one passed to onPageStart in onResume for the analytics
        // page timing to pair up.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);

        // Android throws IllegalArgumentException from unregisterReceiver if uploadReceiver is not
        // registered with this context at that point.
        unregisterReceiver(uploadReceiver);

        if (detailView != null) {
            DynamicDetailView.stopCurrentVideo();
        }

        // Pausing every adapter, not only the current one, keeps media on pages that are
        // off-screen from playing while the activity is paused.
        if (listControllers != null) {
            for (DynamicListAdapter controller : listControllers) {
                controller.pauseMedia();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        uploadReceiver.a(this);
    }

    /**
     * Built during construction with the activity, and used in both onPause and onResume.
     */
    private AbstractUploadServiceReceiver uploadReceiver = new HotUploadReceiver(this);

}

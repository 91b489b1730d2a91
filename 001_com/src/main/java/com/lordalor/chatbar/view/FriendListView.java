/*
 * Builds and drives one contact list: attention, fans or friends, chosen by the index passed to
 * createView. The list has pull-to-refresh, paging, a letter side bar, a text filter and an
 * optional select mode for forwarding. createView must run first, since it creates the list view,
 * adapter and lists that every loader uses; loadInitialData then shows the cached page or requests
 * page 1. Replies arrive through AttentionRequestCallback or FansRequestCallback, which fill
 * userList, and refreshList turns those users into sorted SortModels. The page field is shared
 * with those callbacks and with the refresh and load-more adapters.
 */
package com.lordalor.chatbar.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.FriendAndFansActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.entity.StarEntity;
import com.lordalor.chatbar.fragment.ContactsFragment;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.softList.CharacterParser;
import com.lordalor.chatbar.util.softList.ClearEditText;
import com.lordalor.chatbar.util.softList.ContactsAdapter;
import com.lordalor.chatbar.util.softList.SideBar;
import com.lordalor.chatbar.util.softList.SortModel;
import com.lordalor.chatbar.util.softList.SortModelComparator;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.LoadMoreListener;
import com.lordalor.chatbar.weight.PullToRefreshListener;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FriendListView implements AdapterView.OnItemClickListener {
    private ClearEditText filterEdit;

    private LayoutInflater inflater;
    private LoadMoreListener loadMoreListener;
    private PullToRefreshListener refreshListener;
    /**
     * In select mode rows start checked from selectedIds, and tapping a row opens the forward
     * confirmation.
     */
    private boolean selectMode;
    /**
     * Ids held as strings and compared with each SortModel id turned into text; this may be null.
     */
    private List<String> selectedIds;
    private TextView dialogText;
    private View rootView;
    private SideBar sideBar;

    /** 缓存文件名 */
    String cacheKey;
    /** 当前显示的标签页 */
    int tabType;
    /** 列表视图 */
    LikeNeteasePull2RefreshListView listView;
    /** 数据适配器 */
    ContactsAdapter adapter;
    /** 数据分页 */
    int page;
    /**
     * Orders the SortModels for display; FilterTextWatcher sorts its filtered lists with it too.
     */
    SortModelComparator pinyinComparator;
    CharacterParser characterParser;
    /** 列表数据 */
    List<SortModel> sortList;
    /** 内存数据 */
    List<StarEntity> starList;
    /**
     * Holds the users of the latest reply. refreshList appends them to starList, and each callback
     * clears or replaces this list before adding a page.
     */
    List<UserInfo> userList;
    
    @SuppressWarnings("unused")
	private String extra;
    Handler handler;
    
    Context context;

    UserInfo user;

    /**
     * Makes loadInitialData act only once per instance.
     */
    private boolean firstLoad;

    public FriendListView(Context context, LayoutInflater inflater, UserInfo user, String string, Handler handler,
            boolean selectMode, List<String> selectedIds) {
        // Only page, userList, the listeners and the passed values are set here. sortList,
        // starList, adapter and listView stay null until createView.
        this.page = 1;
        this.userList = new ArrayList<UserInfo>();
        this.firstLoad = true;
        this.refreshListener = new RefreshAdapter(this);
        this.loadMoreListener = new LoadMoreAdapter(this);
        this.context = context;
        this.inflater = inflater;
        this.user = user;
        this.extra = string;
        this.handler = handler;
        this.selectMode = selectMode;
        this.selectedIds = selectedIds;
        this.tabType = 0;
    }

    /**
     * Posts a request for the current page of tab 0 (attention) or tab 1 (fans), and the reply
     * always goes to AttentionRequestCallback. Any other tabType throws InvalidParameterException,
     * so tab 3 has to use the friend request in RefreshAdapter or LoadMoreAdapter.
     */
    final void loadData() {
        StringBuffer url = new StringBuffer();
        url.append(MobileApplication.getInstance().serverAddress + "chatbar_space.php");
        Map<String, String> params = new HashMap<String, String>();
        Map<String, Object> extraParams = new HashMap<String, Object>();
        String longitude = "";
        String latitude = "";
        BDLocation location = MobileApplication.getInstance().getLocation();
        // Without a location fix, longitude and latitude are left as empty strings.
        if (location != null) {
            longitude = location.getLongitude() + "";
            latitude = location.getLatitude() + "";
        }
        extraParams.put("longitude", longitude);
        extraParams.put("latitude", latitude);
        switch (this.tabType) {
        case 0:
            params.put("do", "attention");
            params.put("lbuid", this.user.getUid());
            params.put("page", this.page + "");
            // Loading the attention tab also clears ContactsFragment.refreshOnResume.
            ContactsFragment.refreshOnResume = false;
            break;
        case 1:
            params.put("do", "attention");
            params.put("lbuid", this.user.getUid());
            params.put("page", this.page + "");
            // The fans request differs from the attention request only by view=fans.
            params.put("view", "fans");
            break;
        default:
            throw new InvalidParameterException("无效的参数值");
        }
        MyRequestParams2 requestParams = new MyRequestParams2(url, params, extraParams);
        HttpUtils2.sendPostRequest(url.toString(), requestParams, new AttentionRequestCallback(this));
    }

    /**
     * 刷新表项内容
     * 
     * 
     */
    final void refreshList() {
        // Converts each user in userList into a StarEntity appended to starList, then rebuilds
        // sortList from the whole of starList. Rows from earlier pages therefore survive only
        // while the caller keeps starList.
        int i = 0;
        if (this.userList != null) {
            for (i = 0; i < this.userList.size(); i++) {
                StarEntity entity = new StarEntity();
                // A non-numeric uid makes parseInt throw. In AttentionRequestCallback that shows
                // the parse-error toast, and in loadInitialData it deletes the cache file.
                entity.id = Integer.parseInt(this.userList.get(i).getUid());
                entity.filepath = this.userList.get(i).getBigface();
                entity.starname = this.userList.get(i).getNickname();
                this.starList.add(entity);
            }
            List<StarEntity> stars = this.starList;
            this.sortList.clear();
            for (int j = 0; j < stars.size(); j++) {
                // Names that are empty, null or the text "null" are left out of the list.
                if (!"".equals(stars.get(j).starname) && !"null".equals(stars.get(j).starname) && stars.get(j).starname != null) {
                    SortModel sortModel = new SortModel();
                    sortModel.name = (stars.get(j).starname);
                    // The first letter of the spelling groups the row. For example, a spelling
                    // that starts with "w" gives "W", while a digit or symbol falls under "#".
                    String s = characterParser.getSpelling(stars.get(j).starname).substring(0, 1).toUpperCase();
                    if (s.matches("[A-Z]")) {
                        sortModel.sortLetters = (s.toUpperCase());
                    } else {
                        sortModel.sortLetters = ("#");
                    }

                    sortModel.id = (stars.get(j).id);
                    sortModel.avatarUrl = (stars.get(j).filepath);
                    // In select mode a row starts checked when its id, as text, equals any entry
                    // of selectedIds; for example, id 42 matches "42".
                    if (selectedIds != null && selectMode) {
                        if (selectedIds.size() > 0) {
                            for (i = 0; i < selectedIds.size(); i++) {
                                if ((sortModel.id + "").equals(selectedIds.get(i))) {
                                    sortModel.checked = true;
                                }
                            }
                        }
                    }
                    this.sortList.add(sortModel);
                }
            }
            // Sorting runs once all rows exist and before the adapter is notified, so the side
            // bar's section lookups see the sorted order.
            Collections.sort(this.sortList, this.pinyinComparator);
            // Beyond the first page the list jumps to its last row.
            if (this.page > 1) {
                this.listView.setSelection(this.sortList.size() - 1);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * 返回视图：0表示关注，1代表粉丝，3代表好友
     * 
     * 
     */
    public final View createView(int index) {
        // Inflates the layout, wires the list, side bar and filter, and creates the lists,
        // comparator and adapter. Index 0 and 1 each pick a cache file, index 3 gets no cache key,
        // and any other index leaves adapter null.
        this.rootView = this.inflater.inflate(R.layout.activity_softlist, null);
        tabType = index;
        this.sideBar = (SideBar) this.rootView.findViewById(R.id.sidrbar);
        this.dialogText = (TextView) this.rootView.findViewById(R.id.dialog);
        this.sideBar.setTextView(this.dialogText);
        this.listView = (LikeNeteasePull2RefreshListView) this.rootView.findViewById(R.id.country_lvcountry);
        this.listView.setCanRefresh(true);
        // Load-more starts off; a reply or the cache turns it on when a full page arrives.
        this.listView.setCanLoadMore(false);
        this.listView.setAutoLoadMore(true);
        this.listView.setFooterDividersEnabled(true);
        this.listView.setOnLoadListener(loadMoreListener);
        this.listView.setOnRefreshListener(refreshListener);
        this.sortList = new ArrayList<SortModel>();
        this.pinyinComparator = new SortModelComparator();
        this.characterParser = CharacterParser.getInstance();
        this.starList = new ArrayList<StarEntity>();
        switch (index) {
        case 0:
            this.cacheKey = Const.getCacheFileName(Const.FileNames.FILENAME_ATTENTION);
            this.adapter = new ContactsAdapter(this.context, this.sortList, this.selectMode, this.selectedIds);
            listView.setAdapter(this.adapter);
            break;
        case 1:
            this.cacheKey = Const.getCacheFileName(Const.FileNames.FILENAME_FANS);
            this.adapter = new ContactsAdapter(this.context, this.sortList, this.selectMode, this.selectedIds);
            listView.setAdapter(this.adapter);
            break;
        // The friends tab gets no cacheKey, which matches loadInitialData skipping tab 3.
        case 3:
            this.adapter = new ContactsAdapter(this.context, this.sortList, this.selectMode, this.selectedIds);
            listView.setAdapter(this.adapter);
            break;
        default:
            break;
        }
        this.sideBar.setOnTouchingLetterChangedListener(new SectionScrollListener(this));
        this.listView.setOnItemClickListener(this);
        this.filterEdit = (ClearEditText) this.rootView.findViewById(R.id.filter_edit);
        this.filterEdit.addTextChangedListener(new FilterTextWatcher(this));
        return this.rootView;
    }

    /**
     * Runs once. For tabs 0 and 1 it shows the cached first page if that page holds users, and
     * otherwise requests page 1 from the network. Tab 3 loads nothing here.
     */
    public final void loadInitialData() {
        if (this.firstLoad) {
            this.firstLoad = false;
            if (tabType != 3) {
                String readCacheFile = MobileApplication.getInstance().readCacheFile(this.cacheKey, true);
                if (readCacheFile != null && readCacheFile.length() != 0) {
                    try {
                        List list = new ArrayList<UserInfo>();
                        if (readCacheFile.length() != 0) {
                            ResultEntity result = JsonUtil.parseObject(readCacheFile, ResultEntity.class);
                            if (result.ret == 1) {
                                ResultList resultListEntity = result.getResultListEntity();
                                if (resultListEntity.count != 0) {
                                    List cachedUsers = (List) resultListEntity.getList(UserInfo.class);
                                    // Cached users are used only while the list is still on its
                                    // first page.
                                    if (this.page <= 1) {
                                        // The same full-page rule as AttentionRequestCallback
                                        // decides whether load-more is on.
                                        if (resultListEntity.count == 0
                                                || (resultListEntity.perpage > 0 && resultListEntity.count < resultListEntity.perpage)) {
                                            this.listView.setCanLoadMore(false);
                                        } else {
                                            this.listView.setCanLoadMore(true);
                                        }
                                        list.addAll(cachedUsers);
                                    }
                                }
                            } else {
                                ToastUtils.showToast(this.context, result.msg, Toast.LENGTH_SHORT);
                            }
                        }
                        if (list.size() > 0) {
                            this.userList.addAll(list);
                            refreshList();
                            // Page moves to 2, so the next load-more asks for the page after the
                            // cached one.
                            this.page = (this.page + 1);
                        } else {
                            // A cache whose ret is not 1, or which holds no users, falls back to a
                            // network load.
                            loadData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A cache that fails to parse is deleted, and nothing else is loaded on
                        // this call.
                        MobileApplication.getInstance().deleteCacheFile(this.cacheKey);
                    }
                } else {
                    loadData();
                }
            }
        }
    }

    /**
     * Runs the pull-to-refresh logic directly, so page resets to 1 and the current tab is
     * requested again.
     */
    public final void finishRefresh() {
        this.refreshListener.onPullRefresh();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.selectMode) {
            // The adapter index is the position minus 1, which assumes one row ahead of the data
            // in the list view.
            SortModel sortModel = (SortModel) this.adapter.getItem(position - 1);
            // ForwardConfirmDialog reads this static field when the user confirms.
            FriendAndFansActivity.sortModel = sortModel;
            if (sortModel != null) {
                ForwardConfirmDialog forwardConfirmDialog = new ForwardConfirmDialog(this.handler, context,
                        "确定转发到：" + FriendAndFansActivity.sortModel.name);
                forwardConfirmDialog.show();
            }
        }
    }
}

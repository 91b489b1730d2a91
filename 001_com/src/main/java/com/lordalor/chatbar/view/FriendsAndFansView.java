/*
 * Builds a searchable, letter-indexed list of users for the kind chosen in init: followed users
 * (0), fans (1) or friends (3). The list is paged from the server. Pull-to-refresh sets page back
 * to 1, and load-more asks for the current page. Friends are fetched by loadData and the other
 * kinds by requestRemoteData. Each response's users pass from list to StarEntity records to
 * SortModel rows, which are appended to SourceDateList, sorted by pinyin and shown through a
 * ContactsAdapter. getLocalData can fill the first page from a cache file, and typing in the
 * filter box narrows the rows into shownList, which item clicks read when forwarding.
 */
package com.lordalor.chatbar.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.FriendAndFansActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.entity.StarEntity;
import com.lordalor.chatbar.fragment.ContactsFragment;
import com.lordalor.chatbar.logic.BaseAsyncHttpResponseHandler;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtil;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.softList.CharacterParser;
import com.lordalor.chatbar.util.softList.ClearEditText;
import com.lordalor.chatbar.util.softList.ContactsAdapter;
import com.lordalor.chatbar.util.softList.SortModelComparator;
import com.lordalor.chatbar.util.softList.SideBar;
import com.lordalor.chatbar.util.softList.SortModel;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 好友View
 */
public class FriendsAndFansView implements AdapterView.OnItemClickListener{
    private View view;
    private ContactsAdapter starAdapter;
    private LikeNeteasePull2RefreshListView listView;

    private SideBar sideBar;
    private TextView dialog;
    private ClearEditText mClearEditText;

    /**
     * Decides which request is sent and which adapter and cache file initData sets up; values
     * match the TYPE_ constants.
     */
    private int type = 0;//0=关注 1=粉丝 2=推荐 3=好友
    /**
     * Next page number to request; it goes up by one after each handled response and goes back to
     * 1 on refresh, and a page-1 response clears the rows already shown.
     */
    private int page = 1;
    /**
     * Holds only the users of the latest page, because it is cleared or replaced before each page;
     * the rows built so far are kept in SourceDateList.
     */
    private List<UserInfo> list = new ArrayList<UserInfo>();//我关注的，粉丝，推荐的用户列表
    private LayoutInflater inflater;

    private List<StarEntity> starList;

    /**
     * Cache file for the first page; only set for followed users and fans.
     */
    private String fileName;
    public final static int TYPE_ATTENTION = 0;
    public final static int TYPE_FANS = 1;
    public final static int TYPE_RECOMEND = 2;
    private Context ct;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Every row loaded so far across pages; all adapters are built on this same list and it is
     * re-sorted after each page.
     */
    private List<SortModel> SourceDateList;
    /**
     * The list the adapter is currently showing, either SourceDateList itself or a filtered copy;
     * onItemClick indexes into it.
     */
    private List<SortModel> shownList;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private SortModelComparator pinyinComparator;

    /**
     * Fetches the page number already stored, which the last response has already advanced.
     */
    private LikeNeteasePull2RefreshListView.OnLoadMoreListener onLoadMoreListener = new LikeNeteasePull2RefreshListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
        	if(TYPE_FRIENDS == type){
        		loadData();
        	}else {
        		requestRemoteData();
				}
        }
    };

    private LikeNeteasePull2RefreshListView.OnRefreshListener onRefreshListener = new LikeNeteasePull2RefreshListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // With page at 1, the response handler clears old rows, and for followed users and
            // fans it rewrites the cache file.
            page = 1;
            if(TYPE_FRIENDS == type){
        		loadData();
        	}else {
        		requestRemoteData();
				}
        }
    };

    /**
     * Makes getLocalData act only on its first call.
     */
    private boolean isFirst = true;
	private UserInfo loginUser;
	private String forward_msg_id;
	private boolean isZhuanfa;
	private Handler handler;
	private List<String> exitingMembers;

    /**
     * Only stores its arguments; init must run before any other method, because the views, adapter
     * and lists are created there.
     */
    public FriendsAndFansView(Context ct,LayoutInflater inflater, UserInfo userInfo, String forward_msg_id, Handler handler, boolean isZhuanfa, List<String> exitingMembers){
        this.ct = ct;
        this.inflater = inflater;
        loginUser = userInfo;
        this.forward_msg_id = forward_msg_id;
        this.handler = handler;
        this.isZhuanfa = isZhuanfa;
        this.exitingMembers = exitingMembers;
    }

    /**
     * Inflates the layout and wires it up but starts no load; getLocalData or refreshList brings
     * the first data.
     */
    public View init(int type) {
        view = inflater.inflate(R.layout.activity_softlist, null);
        this.type = type;
        initData(type);
        return view;
    }

    public static final int TYPE_FRIENDS = 3;

    private void initData(int type) {
    	sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        dialog = (TextView) view.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        listView = (LikeNeteasePull2RefreshListView) view.findViewById(R.id.country_lvcountry);

        listView.setCanRefresh(true); //下拉是否允许刷新
        // Load-more stays off until a response shows that more pages may exist.
        listView.setCanLoadMore(false); //数据加载完是否显示显示此分页信息
        listView.setAutoLoadMore(true); //滑动时自动加载下一页

        listView.setFooterDividersEnabled(true);
        listView.setOnLoadListener(onLoadMoreListener);
        listView.setOnRefreshListener(onRefreshListener);
        SourceDateList = new ArrayList<SortModel>();
        // Starts as the same object as SourceDateList, so clicks before any filtering index the
        // full list.
        shownList = SourceDateList;
        // 实例化汉字转拼音类
        pinyinComparator = new SortModelComparator();
        characterParser = CharacterParser.getInstance();
        starList = new ArrayList<StarEntity>();
        // TYPE_RECOMEND sets up neither an adapter nor a cache file here.
        switch (type) {
        case TYPE_ATTENTION://关注
        	fileName = Const.getFileName(Const.FileNames.FILENAME_ATTENTION);
        	starAdapter = new ContactsAdapter(ct, SourceDateList,isZhuanfa,exitingMembers);
			listView.setAdapter(starAdapter);
			break;
		case TYPE_FANS://粉丝
			fileName = Const.getFileName(Const.FileNames.FILENAME_FANS);
			starAdapter = new ContactsAdapter(ct, SourceDateList,isZhuanfa,exitingMembers);
			listView.setAdapter(starAdapter);
			break;
		case TYPE_RECOMEND://推荐
			break;
		case TYPE_FRIENDS://好友
			starAdapter = new ContactsAdapter(ct, SourceDateList,isZhuanfa,exitingMembers);
			listView.setAdapter(starAdapter);
			break;

		default:
			break;
		}

        // 首字母点击
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = starAdapter.getPositionForSection(s.charAt(0));
                // -1 means no row starts with that letter, and the list stays where it is.
                if (position != -1) {
                    listView.setSelection(position);
                }

            }
        });

        listView.setOnItemClickListener(this);

        // 根据输入框输入值的改变来过滤搜索
        mClearEditText = (ClearEditText) view.findViewById(R.id.filter_edit);
        // Filters on each keystroke, and clearing the text restores the full sorted list.
        mClearEditText.addTextChangedListener(new TextWatcher() {

        	@Override
        	public void onTextChanged(CharSequence s, int start, int before,
        			int count) {
        		// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
        		filterData(s.toString());
        	}

        	@Override
        	public void beforeTextChanged(CharSequence s, int start, int count,
        			int after) {
        	}

        	@Override
        	public void afterTextChanged(Editable s) {
        	}
        });
    }

	/**
	 * 服务请求
	 */
	private void requestRemoteData() {
		// Requests a page of followed users or fans, and handles the response in parseData.
		StringBuffer url = new StringBuffer();
		url.append(MobileApplication.getInstance().getmServerAddress()).append("chatbar_space.php");
		Map<String, String> getParams = new HashMap<String, String>();
		Map<String, Object> postParams = new HashMap<String, Object>();
		// When there is no location fix, the coordinates are sent as empty strings.
		String longitude = "";
		String latitude = "";
		BDLocation bdLocation = MobileApplication.getInstance().getLocation_function();
		if(null != bdLocation){
			longitude = bdLocation.getLongitude()+"";
			latitude = bdLocation.getLatitude()+"";
		}
		postParams.put("longitude", longitude);
		postParams.put("latitude", latitude);

		// Fans use the same action as followed users, with an extra view=fans parameter.
		switch (type) {
		case TYPE_ATTENTION://关注
			getParams.put("do", "attention");
			getParams.put("lbuid", loginUser.getUid());
			getParams.put("page", page+"");
			ContactsFragment.refreshOnResume = false;
			break;

		case TYPE_FANS://粉丝
			getParams.put("do", "attention");
			getParams.put("lbuid", loginUser.getUid());
			getParams.put("page", page+"");
			getParams.put("view", "fans");
			break;

		default:
			// Friends are never sent here; the listeners route them to loadData.
			throw new InvalidParameterException("无效的参数值");
		}

		RequestParams params = new MyRequestParams2(url,getParams,postParams);
		HttpUtil.post(url.toString(), params,new BaseAsyncHttpResponseHandler() {
			@Override
			public boolean onSuccess(ResultEntity re) {
				return false;
			}

			@Override
			public void onSuccess(int statusCode, String data) {
				try {
					// A parse error only shows a toast, and the rows already shown stay as they
					// were.
					parseData(data);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showShort(ct, "解析数据错误");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The same request serves both the refresh and the load-more gestures, so both
				// indicators are ended.
				listView.onRefreshComplete();
	            listView.onLoadMoreComplete();
			}

			@Override
			public void onFailure(int statusCode, Throwable error, String msg) {
				ToastUtils.showToastRes(ct, R.string.unknown_host);
			}
		});
	}

    /**
	 * @param data
	 * @throws Exception
	 */
	private void parseData(String data) throws Exception {
		System.out.println("ContactsPageViewData1:" + data);
		// A blank response is ignored, leaving page and rows unchanged.
		if (data.trim().length() != 0) {
			ResultEntity result = JsonUtil.parseObject(data,ResultEntity.class);
			// Any ret other than 1 shows the server message and turns load-more off.
			if (result.ret == 1) {
				ResultList listEntity = result.getResultListEntity();
				new JSONObject(result.data).getInt("page");
				List<UserInfo> pList = null;
				// A count of 0 gives an empty page, so the flags and page counter below are still
				// updated.
				if(listEntity.count == 0){
					pList = new ArrayList<UserInfo>();
				}else {
					pList = (List) listEntity.getList(UserInfo.class);
				}

	            // list and starList are cleared so that only this page gets converted;
	            // SourceDateList is cleared only for page 1, so later pages add to it.
	            list.clear();
	            starList.clear();
				// Only the first page is written to the cache file, which getLocalData reads back.
				if(page == 1){
					SourceDateList.clear();
					// 保存json到文件里
					MobileApplication.getInstance().SaveFileToSdcardFile(fileName, data, true);
				}
				list.addAll(pList);
				// Example: with perpage 20, a page of 7 users ends paging. A full page of 20 keeps
				// load-more on, and if the next page is empty, its count of 0 turns it off.
				if(listEntity.count == 0 || (listEntity.perpage > 0 && listEntity.count < listEntity.perpage)){
                    listView.setCanLoadMore(false); //数据加载完
                }else{
                	listView.setCanLoadMore(true);
                }
				page++;
				UserCollEctionByStarEntity();
			}else {
				ToastUtils.showShort(ct, result.msg);
				listView.setCanLoadMore(false);
			}
		}
	}

	/**
	 * On the first call only: friends load nothing here. A readable cache shows its rows and moves
	 * page to 2, so load-more fetches page 2. An empty cache result or a missing file goes to the
	 * network, and a parse exception deletes the file without a request.
	 */
	public void getLocalData(){
		if(isFirst){
			isFirst = false;
			if(type == TYPE_FRIENDS){
				return;
			}
			String localData = MobileApplication.getInstance().readFileSdcardFile(fileName,true);
			if(null != localData && localData.length() != 0){
				try {
					List<UserInfo> list = parseLocalData(localData);
					if(list != null && list.size() > 0){
						this.list.addAll(list);
						UserCollEctionByStarEntity();
						page++;
					}else{
						requestRemoteData();
					}
				} catch (Exception e) {
					e.printStackTrace();
					MobileApplication.getInstance().deleteSDCardFile(fileName);
				}
			}else{
				requestRemoteData();
			}
		}
	}

	/**
	 * 解析某个文件缓存中的数据
	 * @param data
	 * @return
	 * @throws Exception
	 */
	private List<UserInfo> parseLocalData(String data) throws Exception {
		// Returns users only while page is at most 1, and sets load-more from the cached counts. A
		// non-success ret shows its message and returns an empty list, so getLocalData then asks
		// the server.
		List<UserInfo> list = new ArrayList<UserInfo>();
		if (data.length() != 0) {
			ResultEntity result = JsonUtil.parseObject(data,ResultEntity.class);
			if (result.ret == 1) {
				ResultList listEntity = result.getResultListEntity();
				if(listEntity.count != 0){
					List<UserInfo> pList = (List) listEntity.getList(UserInfo.class);
					if(page <= 1){
						if(listEntity.count == 0 || (listEntity.perpage > 0 && listEntity.count < listEntity.perpage)){
		                    listView.setCanLoadMore(false); //数据加载完
		                }else{
		                	listView.setCanLoadMore(true);
		                }
						list.addAll(pList);
					}
				}
			}else {
				ToastUtils.showShort(ct, result.msg);
			}
		}
		return list;
	}

    //调用下拉刷新
    public void refreshList() {
        onRefreshListener.onRefresh();
    }

    /**
     * 封装用户数据
     *
     * @param star
     */
    private void filledData(List<StarEntity> star) {
        // Skips entries whose name is empty, the text "null" or null, so those users get no row.
        for (int i = 0; i < star.size(); i++) {
        	if("".equals(star.get(i).starname) || "null".equals(star.get(i).starname) || star.get(i).starname == null){
        		continue;
        	}
            SortModel sortModel = new SortModel();
            sortModel.setName(star.get(i).starname);
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(star.get(i).starname);

            // The row's letter is the first pinyin character in upper case, and anything outside
            // A–Z becomes "#". For example, a name starting with the digit 3 is grouped under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            sortModel.setId(star.get(i).id);
            sortModel.setImgUrl(star.get(i).filepath);
			// In forward mode, rows whose id, compared as a string, is in exitingMembers start out
			// checked.
			if(!(exitingMembers==null)){
				if(isZhuanfa&&exitingMembers.size()>0){
					for(int j=0;j<exitingMembers.size();j++){
						if((sortModel.getId()+"").equals(exitingMembers.get(j))){
							sortModel.setCheck(true);
						}
					}
				}
			}
            SourceDateList.add(sortModel);
        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // A row matches if its name contains the text or its pinyin starts with it; both tests are
        // case-sensitive.
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter uses SourceDateList itself, so the sort below reorders the source
            // list in place.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Kept in step with the adapter so that onItemClick picks the same row the user tapped.
        shownList = filterDateList;
        starAdapter.updateListView(filterDateList);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks do nothing outside forward mode. In forward mode the chosen row is put in the
		// static FriendAndFansActivity.sortModel before the confirm dialog opens.
		if(isZhuanfa){
			// The list position is one higher than the index in the list shown by the adapter.
			FriendAndFansActivity.sortModel=shownList.get(position-1);
			ForwardConfirmDialog adl = new ForwardConfirmDialog(handler,ct,ct.getString(R.string.confirm_forward_to, shownList.get(position-1).getName()));
			adl.show();
		}
	}
	/**
	 * Requests a page of friends. Unlike parseData, it replaces list with the new page instead of
	 * copying into it, and it saves no cache.
	 */
	private void loadData(){
	 	      StringBuffer url = new StringBuffer();
	         url.append(MobileApplication.getInstance().getmServerAddress()).append(
	                 "chatbar_space.php");
	         Map<String, String> getParams = new HashMap<String, String>();
		Map<String, Object> postParams = new HashMap<String, Object>();
		getParams.put("do", "friend");
		getParams.put("page", page+"");
		getParams.put("lbuid", loginUser.getUid());

		RequestParams requestParams = new MyRequestParams2(url, getParams, postParams);
		HttpUtil.post(url.toString(),requestParams,
				new BaseAsyncHttpResponseHandler() {
					@Override
					public boolean onSuccess(ResultEntity re) {
						ResultList resultList = re.getResultListEntity();
						// Page 1 clears everything, and starList is also cleared on every page
						// below so that only the new users are converted.
						if(page == 1){
							list.clear();
							starList.clear();
							SourceDateList.clear();
						}
						starList.clear();
						list = (List) resultList.getList(UserInfo.class);
						UserCollEctionByStarEntity();
						page++;
						return true;
					}

			@Override
			public void onFinish() {
				super.onFinish();
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
			}

				});
	     }


	/**
	 * 类型转换
	 */
	private void UserCollEctionByStarEntity() {
		// Turns the users in list into StarEntity records, builds rows from them, and then
		// re-sorts all rows and refreshes the adapter. Each uid must parse as an int, or
		// Integer.parseInt throws.
		if(list!=null){
			for (int i = 0; i < list.size(); i++) {
				StarEntity starentity = new StarEntity();
				starentity.id = Integer.parseInt(list.get(i).getUid());
				starentity.filepath = list.get(i).getBigface();
				starentity.starname = list.get(i).getNickname();
				starList.add(starentity);
			}
			filledData(starList);
			// 根据a-z进行排序源数据
			Collections.sort(SourceDateList, pinyinComparator);
			if(page>1){
				// After later pages it scrolls to the last row of the sorted list.
				listView.setSelection(SourceDateList.size()-1);
			}
			starAdapter.notifyDataSetChanged();
		}
	}


}

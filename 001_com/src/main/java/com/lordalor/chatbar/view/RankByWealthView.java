/*
 * Shows a paged ranking list, fetched through RichLogic, inside a pull-to-refresh list that the
 * calling screen embeds. getView inflates the layout and wires the load-more, refresh and
 * item-click listeners. It renders any cached response and then requests the current page. Every
 * response flows from responseHanldler into fullListview, which parses it and either builds the
 * adapter, appends a page or replaces the data. The listeners and the handler share mPage and the
 * flags isOneLoad, isRefresh and isLoadMore, and these choose the path each response takes.
 */
package com.lordalor.chatbar.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.friends.FriendsInfoActivity;
import com.lordalor.chatbar.adapter.RankByWealthAdapter;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.entity.RichEntity;
import com.lordalor.chatbar.logic.BaseAsyncHttpResponseHandler;
import com.lordalor.chatbar.logic.RichLogic;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MyLocation;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.util.List;

public class RankByWealthView {
    private Activity context;
    private LayoutInflater layoutInflater;
    private View contentView;
    private LinearLayout lin_progressBar_parent;
    private LikeNeteasePull2RefreshListView listView;
    private RankByWealthAdapter baseAdapter;
    /**
     * isOneLoad and isRefresh mark a response to cache. isLoadMore selects appending in
     * fullListview. isOneMoreLoad limits the listener's page step, and mPage starts at 1.
     */
    private boolean isOneLoad = true;
    private boolean isLoadMore = false;
    private boolean isOneMoreLoad = true;
    private int mPage = 1;
    private boolean isRefresh = false;

    public RankByWealthView(Activity context, LayoutInflater layoutInflater) {
        this.context = context;
        this.layoutInflater = layoutInflater;
    }

    /**
     * Has to run first, because it sets contentView and listView for every other method. A
     * non-empty cache builds baseAdapter here, so the later network page replaces that cached data
     * instead of creating the adapter.
     */
    public View getView() {
        contentView = layoutInflater.inflate(R.layout.pull2refreshlistview,
                null);
        findViews();
        setListener();
        
        // This getSP call is also where mSP gets assigned, and saveSP relies on it.
        if (!TextUtils.isEmpty(getSP())) {
            fullListview(getSP());
        }
        
        requestData();
        return contentView;
    }
    
    
    //缓存策略
    SharedPreferences mSP;
    private static final String SP_NAME = "RankByWealthView";
    
    /*
     * 缓存服务器返回来的未处理数据
     */
    private void saveSP(String txt) {
        if (mSP == null) {
            context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        }
        // Clearing first keeps just one entry under SP_NAME, holding the latest raw response.
        // commit writes it synchronously.
        SharedPreferences.Editor edit = mSP.edit();
        edit.clear();//每次保存之前先清空以前保存的
        edit.putString(SP_NAME, txt).commit();
    }
    
    /*
     * 获取缓存
     */
    private String getSP() {
        if (mSP == null) {
            mSP = context.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        }
        // Returns an empty string when nothing is cached, which getView reads as no cache.
        return mSP.getString(SP_NAME, "");
    }
    

    private void findViews() {
        lin_progressBar_parent = (LinearLayout) contentView.findViewById(R.id.lin_progressBar_parent);
        lin_progressBar_parent.setVisibility(View.GONE);
        listView = (LikeNeteasePull2RefreshListView) contentView
                .findViewById(R.id.listView);
        
        listView = (LikeNeteasePull2RefreshListView) contentView
                .findViewById(R.id.listView);
        
        // Load-more begins enabled. fullListview disables it after a short or empty page, and
        // onRefresh re-enables it.
        listView.setCanLoadMore(true);
        listView.setCanRefresh(true);
        listView.setAutoLoadMore(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);
        
        // Only the first load-more after the first load or a refresh increments mPage here, because
        // only a refresh sets isOneMoreLoad back to true. Later pages advance in fullListview after each non-empty page. For
        // example, the first load-more asks for page 2, and on success mPage becomes 3.
        listView.setOnLoadListener(new LikeNeteasePull2RefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isOneMoreLoad) {
                    mPage++;
                    isOneMoreLoad = false;
                }
                
                // Makes fullListview append this response. onFailure clears the flag again.
                isLoadMore = true;
                requestData();
            }
        });
        
        listView.setOnRefreshListener(new LikeNeteasePull2RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                
                // A refresh goes back to page 1, turns load-more on and marks the response for
                // caching. Resetting isOneMoreLoad lets the next load-more step mPage to 2 again.
                listView.setCanLoadMore(true);
                isRefresh = true;
                mPage = 1;
                isOneMoreLoad = true;
                requestData();
            }
        });
    }
    
    
    /**
     * Makes exactly one of the progress panel and the list visible.
     */
    private void showProgessBar(boolean isShow) {
        lin_progressBar_parent.setVisibility(isShow?View.VISIBLE:View.GONE);
        listView.setVisibility(!isShow?View.VISIBLE:View.GONE);
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {

                // Copies the clicked entry into a UserInfo, including allnum, with numeric fields
                // converted to strings, and starts FriendsInfoActivity with it under the key
                // "userinfo".
                RichEntity friendsEntity = (RichEntity) listView.getAdapter().getItem(position);
                
                UserInfo userInfo = new UserInfo();
                userInfo.setUid(String.valueOf(friendsEntity.uid));
                userInfo.setUsername(friendsEntity.username);
                userInfo.setNickname(friendsEntity.nickname);
                userInfo.setChatbarnum(String.valueOf(friendsEntity.chatbarnum));
                userInfo.setAllnum(String.valueOf(friendsEntity.allnum));
                userInfo.setMobile(String.valueOf(friendsEntity.mobile));
                userInfo.setSex(String.valueOf(friendsEntity.sex));
                userInfo.setNote(friendsEntity.note);
                userInfo.setBirthday(String.valueOf(friendsEntity.birthday));
                userInfo.setBirthmonth(String.valueOf(friendsEntity.birthmonth));
                userInfo.setBirthyear(String.valueOf(friendsEntity.birthyear));
                userInfo.setAvatar(String.valueOf(friendsEntity.avatar));
                userInfo.setLatitude(friendsEntity.latitude);
                userInfo.setLongitude(friendsEntity.longtude);
                userInfo.setAge(String.valueOf(friendsEntity.age));
                userInfo.setBigface(friendsEntity.bigface);
                userInfo.setMiddleface(friendsEntity.middleface);
                userInfo.setSmallface(friendsEntity.smallface);
                
                Intent intent = new Intent(context,FriendsInfoActivity.class);
                intent.putExtra("userinfo", userInfo);
                context.startActivity(intent);
                
            }
        });
    }
    
    private void requestData() {
        // Passes mPage and the first two elements of the location array. The reply is handled by
        // responseHanldler.
        String[] location = MyLocation.getLocation();
        RichLogic.getRichList(responseHanldler, mPage, location[0], location[1]);
    }
    
    AsyncHttpResponseHandler responseHanldler = new BaseAsyncHttpResponseHandler() {
        @Override
        public boolean onSuccess(ResultEntity re) {
            return false;
        }

        @Override
        public void onFailure(Throwable error) {
            // Resetting isLoadMore and ending both indicators lets the user retry with another
            // pull.
            Toast.makeText(context, "网络连接异常", Toast.LENGTH_LONG).show();
            isLoadMore = false;
            finshList();
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            switch (statusCode) {
            case 200:
                // Only a status 200 body is cached, and only for the first response or a refresh,
                // so the next getView can render it before the network answers.
                if (isOneLoad || isRefresh) {
                    saveSP(content);
                    isOneLoad = false;
                    isRefresh = false;
                }
                fullListview(content);
                break;

            default:
                break;
            }
        }
    };

    private void fullListview(String content) {
        try {
        	// An exception from parsing or a missing list lands in the catch, which prints the
        	// trace. A ret other than 1 returns early. Either way, the finally still ends the
        	// indicators.
        	ResultEntity re = JsonUtil.parseObject(content, ResultEntity.class);
        	if (re.ret != 1) {
				return;
			}
        	
            ResultList rl = re.getResultListEntity();
            List<RichEntity> lists = (List) rl.getList(RichEntity.class);
            
            if (lists != null) {
                // Fewer than 10 entries, or a missing list, counts as the final page. For example,
                // 4 entries disable load-more, while 10 keep it enabled.
                if (lists.size() < 10 && listView != null) {
                    listView.setCanLoadMore(false);
                }
            } else {
                if (listView != null) {
                    listView.setCanLoadMore(false);
                }
            }

            // The first parsed response, cached or live, only builds the adapter and returns,
            // regardless of the flags.
            if (baseAdapter == null) {
                baseAdapter = new RankByWealthAdapter(context, lists);
                listView.setAdapter(baseAdapter);
                
                return;
            }
            
            // An empty page disables load-more and shows a toast. A non-empty one advances mPage
            // and appends. The adapter is emptied first only if mPage is still 0 or 1 here.
            if (isLoadMore) {
                isLoadMore = false;
                if (lists == null || lists.isEmpty()) {
                    listView.setCanLoadMore(false);
                    ToastUtils.showShort(context, "没有更多的数据了");
                } else {
                    
                    if (mPage == 0 || mPage == 1) {
                        baseAdapter.clearData();
                    }
                    mPage++;
                    baseAdapter.addData(lists);
                }
            } else {
                // A refresh, or the live page after a cached one, replaces every row and scrolls
                // back to the first.
                baseAdapter.setData(lists);
                listView.setSelection(0);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finshList();
        }
    }
    
    /**
     * Stops whichever of the refresh and load-more indicators is active.
     */
    private void finshList() {
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }
    
}

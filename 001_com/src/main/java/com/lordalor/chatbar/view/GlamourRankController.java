/*
 * Runs the glamour ranking list. requestData asks for the current page near the current location,
 * and GlamourRankCallback passes the reply body to handleResponse. handleResponse parses
 * BeautyEntity items and then creates, replaces or extends the adapter. The refresh and load-more
 * listeners set the package-private flags below before calling requestData. handleResponse and
 * refreshViews use listView without a null check, so it must be set before a reply arrives.
 */
package com.lordalor.chatbar.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cb.recorder.RecorderUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lordalor.chatbar.adapter.RankGlamourAdapter;
import com.lordalor.chatbar.entity.BeautyEntity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.BeautyLogic;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.LocationUtils;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.util.List;

public final class GlamourRankController {
	// 页面容器
	public LikeNeteasePull2RefreshListView listView;
	// 适配器
	private RankGlamourAdapter adapter;
	// 缓存
	SharedPreferences prefs;
	// 第一次加载
	boolean firstLoad = true;
	// 加载中
	boolean loadingMore = false;
	// 能否继续加载
	boolean canLoadMore = true;
	// 分页索引
	int pageIndex = 1;
	// 强制请求
	boolean forceRefresh = false;
	// 上下文
	Activity activity;
	// 空视图
	public View emptyView;
	// listview头部布局
	public LinearLayout headerLayout;
	// 加载视图
	public LayoutInflater inflater;

	public GlamourRankController(Activity activity,
			LayoutInflater inflater) {
		this.activity = activity;
		this.inflater = inflater;
	}

	/*
	 * 刷新列表
	 */
	void refreshViews() {
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
	}

	/*
	 * 获取缓存
	 */
	public String getCachedRank() {
		if (prefs == null) {
			prefs = activity.getSharedPreferences(
					"RankByGlamourView", Context.MODE_PRIVATE);
		}
		return prefs.getString("RankByGlamourView", "");
	}

	/**
	 * One handler instance serves every request.
	 */
	AsyncHttpResponseHandler callback = new GlamourRankCallback(this);

	/*
	 * 处理页面响应内容
	 */
	@SuppressWarnings("unchecked")
	public void handleResponse(String content) {
		try {
			ResultEntity result = JsonUtil.fromJson(content,ResultEntity.class);
			// Any ret other than 1 returns early; the finally block still ends the indicators.
			if (result.ret != GlamourRankCallback.RESULT_OK) {
				return;
			}

			List<BeautyEntity> ranks = result.getResultListEntity().getList(BeautyEntity.class);

			if (ranks != null) {
				// A page with fewer than 10 entries, or none, turns off load-more.
				if (ranks.size() < 10 && listView != null) {
					listView.setCanLoadMore(false);
				}
			} else {
				if (listView != null) {
					listView.setCanLoadMore(false);
				}
			}

			if (adapter == null) {
				adapter = new RankGlamourAdapter(activity,ranks);
				listView.setAdapter(adapter);
			} else if (!loadingMore) { // 刷新
				adapter.items = ranks;
				adapter.notifyDataSetChanged();
				listView.setSelection(0);
			} else if (loadingMore) {
				loadingMore = false;
				if (ranks == null || ranks.isEmpty()) {
					listView.setCanLoadMore(false);
					RecorderUtils.showToast(activity,	"没有更多的数据了");
				} else {
					// The items are cleared first only when pageIndex is 0 or 1. For example,
					// after a refresh pageIndex is 1; onLoadMore raises it to 2 and requests page
					// 2, and a non-empty reply here raises it to 3 before appending.
					if (pageIndex == 0 || pageIndex == 1) { // 刷新
						if (adapter.items != null) {
							adapter.items.clear();
						}
					}
					pageIndex++;
					// 加载更多
					adapter.items.addAll(ranks);
					adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early return and a parse exception, so the refresh
			// and load-more indicators always end.
			refreshViews();
		}
	}

	/**
	 * 请求数据
	 */
	public void requestData() {
		String[] coordinates = LocationUtils.getLocationCoordinates();
		BeautyLogic.getBeauty(callback, pageIndex,
				coordinates[0], coordinates[1]);
	}
}

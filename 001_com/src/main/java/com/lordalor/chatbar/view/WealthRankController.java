/*
 * Runs the wealth ranking list. requestData asks RichLogic for the current page near the current
 * location, and WealthRankCallback hands the reply to handleResponse. handleResponse parses
 * RichEntity items and creates, replaces or extends the adapter. The listeners in this package set
 * the paging flags before requesting. listView must be set before a reply arrives, because
 * refreshViews uses it unchecked.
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
import com.lordalor.chatbar.adapter.RankWealthAdapter;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.RichEntity;
import com.lordalor.chatbar.logic.RichLogic;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.LocationUtils;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.util.List;

public final class WealthRankController {
	private RankWealthAdapter adapter;
	// 页面容器
	public LikeNeteasePull2RefreshListView listView;
	/**
	 * Opened lazily here or by the callback, for RankByWealthView; getCachedRank gives an empty
	 * string when no copy is stored.
	 */
	SharedPreferences prefs;
	boolean firstLoad = true;
	boolean loadingMore = false;
	boolean canLoadMore = true;
	int pageIndex = 1;
	boolean forceRefresh = false;
	Activity activity;
	public LayoutInflater inflater;
	public View emptyView;
	public LinearLayout headerLayout;

	public WealthRankController(Activity activity,
			LayoutInflater inflater) {
		this.activity = activity;
		this.inflater = inflater;
	}

	void refreshViews() {
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
	}

	public String getCachedRank() {
		if (prefs == null) {
			prefs = activity.getSharedPreferences(
					"RankByWealthView", Context.MODE_PRIVATE);
		}
		return prefs.getString("RankByWealthView", "");
	}

	// Handlers.
	AsyncHttpResponseHandler callback = new WealthRankCallback(this);

	/**
	 * 处理页面响应内容
	 * 
	 * @param content
	 */
	@SuppressWarnings("unchecked")
	public void handleResponse(String content) {
		try {
			ResultEntity result = JsonUtil.fromJson(content,
					ResultEntity.class);
			// A ret other than 1 returns early, and the finally block still runs refreshViews.
			if (result.ret != WealthRankCallback.RESULT_OK) {
				return;
			}

			List<RichEntity> ranks = result.getResultListEntity()
					.getList(RichEntity.class);

			if (ranks != null) {
				// Fewer than 10 entries, or none, disables load-more on the list.
				if (ranks.size() < 10 && listView != null) {
					listView.setCanLoadMore(false);
				}
			} else {
				if (listView != null) {
					listView.setCanLoadMore(false);
				}
			}

			if (adapter == null) {
				adapter = new RankWealthAdapter( activity,
						ranks);
				listView.setAdapter(adapter);
			} else if (!loadingMore) { // 刷新
				adapter.items = ranks;
				adapter.notifyDataSetChanged();
				listView.setSelection(0);
			} else if (loadingMore) {
				loadingMore = false;
				if (ranks == null || ranks.isEmpty()) {
					listView.setCanLoadMore(false);
					RecorderUtils.showToast(activity,
							"没有更多的数据了");
				} else {
					// Items are cleared first only when pageIndex is 0 or 1. For example, after a
					// refresh at 1, onLoadMore requests page 2, and a non-empty reply moves
					// pageIndex to 3.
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
			refreshViews();
		}
	}

	/**
	 * 请求数据
	 */
	public void requestData() {
		String[] coordinates = LocationUtils.getLocationCoordinates();
		RichLogic.getRichList(callback, pageIndex,
				coordinates[0], coordinates[1]);
	}
}

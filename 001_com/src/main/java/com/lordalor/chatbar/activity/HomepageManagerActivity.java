/*
 * Lets the user reorder and delete home page contacts in a drag-sort list built on the items list.
 * onCreate wires a DragSortController to the list, attaches drop and remove listener objects, and
 * posts a contactlist request to chatbar_space.php whose response goes to HomepageLoadCallback. A
 * drop reaches moveItem, which turns dragging off, moves the item in the adapter and posts the uid
 * order to chatbar_cp.php. Deletion goes through a confirmation dialog and requestDelete on the
 * same endpoint. After a move, drag and remove stay off until updateDragState(true) is called.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.dslv.DragSortController;
import com.lordalor.chatbar.dslv.DragSortListView;
import com.lordalor.chatbar.dslv.DropListener;
import com.lordalor.chatbar.dslv.RemoveListener;
import com.lordalor.chatbar.entity.HomepageManagerItem;
import com.lordalor.chatbar.util.DialogUtils;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomepageManagerActivity extends BaseActivity {
	private DragSortListView listView;
	HomepageManagerAdapter adapter;
	/**
	 * List handed to the adapter and read by postSortOrder to build the order sent to the server.
	 */
	List<HomepageManagerItem> items = new ArrayList<HomepageManagerItem>();

	private TextView headerView;

	private DragSortController dragController;

	/**
	 * Copied onto the controller in onCreate; setDragState later overwrites removeEnabled and
	 * dragEnabled together.
	 */
	private boolean removeEnabled = true;
	private boolean swipeEnabled = true;
	private boolean dragEnabled = true;
	private int removeMode = 2;
	int dragMode = 1;
	
	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, HomepageManagerActivity.class));
	}

	private void postSortOrder(AsyncHttpResponseHandler callback) {
		StringBuffer sb = new StringBuffer();
		// Joins uids in list order with commas and no trailing comma, e.g. uids 7, 3, 9 give
		// 7,3,9; an empty list gives an empty string.
		for (int i = 0; i < items.size(); i++) {
			sb.append(items.get(i).uid);
			if (i != items.size() - 1) {
				sb.append(",");
			}
		}
		StringBuffer Urlsb = new StringBuffer();
		Urlsb.append(MobileApplication.getInstance().serverAddress
				+ "chatbar_cp.php");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ac", "contact");
		map.put("op", "contsort");
		map.put("lbuid", currentUser.getUid());
		// The buffer itself is put in the map as an Object rather than as a String.
		map.put("uids", sb);
		MyRequestParams2 params = new MyRequestParams2(Urlsb, null, map);
		HttpUtils2.sendPostRequest(Urlsb.toString(), params, callback);
	}

	/** Asks for confirmation before removing the item at the given position. */
	static void showDeleteDialog(HomepageManagerActivity activity, int position) {
		// The confirm listener receives the row position and the dialog, the cancel listener only
		// the dialog.
		Dialog dialog = DialogUtils.createDialog(activity, "提示", "确定删除吗?");
		dialog.findViewById(R.id.tv_chat_isok).setOnClickListener(
				new HomepageDeleteClickListener(activity, position, dialog));
		dialog.findViewById(R.id.tv_chat_clear).setOnClickListener(
				new HomepageDeleteCancelListener(activity, dialog));
		dialog.show();
	}

	/** Moves an item in the list and posts the new order to the server. */
	static void moveItem(HomepageManagerActivity activity, int from, int to) {
		int i = 0;
		// Drag and remove are turned off before the move, and nothing in this method turns them
		// back on.
		activity.setDragState(false);
		HomepageManagerItem item = activity.adapter.getItem(from);
		// Remove followed by insert at the target index moves the item, e.g. from 0 to 2 on A,B,C
		// gives B,C,A.
		activity.adapter.remove(item);
		activity.adapter.insert(item, to);
		StringBuffer sb = new StringBuffer();
		for (; i < activity.items.size(); i++) {
			sb.append(activity.items.get(i).sortnum);
			if (activity.items.size() - 1 != i) {
				sb.append(",");
			}
		}
		// The callback is given from and to along with the activity.
		activity.postSortOrder(new HomepageMoveCallback(activity, from, to));
	}

	/**
	 * Posts op=delete for the given uids string, together with the current user's uid, to
	 * chatbar_cp.php and hands the response to the caller's callback.
	 */
	static void requestDelete(HomepageManagerActivity activity, String uids, AsyncHttpResponseHandler callback) {
		StringBuffer Urlsb = new StringBuffer();
		Urlsb.append(MobileApplication.getInstance().serverAddress
				+ "chatbar_cp.php");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ac", "contact");
		map.put("lbuid", activity.currentUser.getUid());
		map.put("op", "delete");
		map.put("uids", uids);
		MyRequestParams2 params = new MyRequestParams2(Urlsb, null, map);
		HttpUtils2.sendPostRequest(Urlsb.toString(), params, callback);
	}

	static void updateDragState(HomepageManagerActivity activity, boolean dragMark) {
		// Lets code outside this class toggle drag and remove through the private setDragState.
		activity.setDragState(dragMark);
	}

	private DropListener dropListener = new HomepageDragListener(this);

	private RemoveListener removeListener = new HomepageRemoveListener(this);

	boolean dirty = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("首页管理");
		super.inflateContent(R.layout.activity_homepage_manager);
		listView = (DragSortListView) findViewById(android.R.id.list);
		headerView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.text_view_1, listView, false);
		listView.addHeaderView(headerView);
		headerView.setText("左右滑动删除,长按后上下拖动排序。");
		dragController = new DragSortController(listView);
		// Drag starts from the drag_handle view and click removal from click_remove; swipeEnabled
		// is the value given to sortEnabled.
		dragController.dragHandleId = R.id.drag_handle;
		dragController.clickRemoveId = R.id.click_remove;
		dragController.removeEnabled = removeEnabled;
		dragController.sortEnabled = swipeEnabled;
		dragController.removeMode = removeMode;
		dragController.dragInitMode = dragMode;

		listView.setFloatViewManager(dragController);
		listView.setOnTouchListener(dragController);
		listView.setDragEnabled(dragEnabled);

		listView.setDropListener(dropListener);
		listView.setRemoveListener(removeListener);

		// The adapter is built on the same items list that postSortOrder later reads.
		adapter = new HomepageManagerAdapter(this, this, items);
		listView.setAdapter(adapter);

		StringBuffer Urlsb = new StringBuffer();
		Urlsb.append(MobileApplication.getInstance().serverAddress
				+ "chatbar_space.php");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("do", "contact");
		map.put("op", "contactlist");
		map.put("lbuid", currentUser.getUid());
		MyRequestParams2 params = new MyRequestParams2(Urlsb, null, map);
		// Loads the current user's contact list; the rows are filled by HomepageLoadCallback, not
		// here.
		HttpUtils2.sendPostRequest(Urlsb.toString(), params,
				new HomepageLoadCallback(this));
	}

	private void setDragState(boolean dragMark) {
		// Sets removeEnabled and dragEnabled to the same value, copies removeEnabled to the
		// controller, then registers the controller again as float view manager and touch
		// listener.
		this.removeEnabled = dragMark;
		this.dragEnabled = dragMark;
		dragController.removeEnabled = this.removeEnabled;
		listView.setDragEnabled(dragEnabled);
		listView.setFloatViewManager(dragController);
		listView.setOnTouchListener(dragController);
	}
}

/*
 * A bottom popup with a grid of hobby checkboxes, started from the caller's current selection.
 * create inflates the layout. The constructor copies the selection into its own TreeMap and gives
 * CheckBoxAdapter the hobby list, that map's key set and an InterestCheckHandler that edits the
 * map. show places the popup at the bottom and fades the activity window to half opacity.
 * onDismiss, registered as this window's own dismiss listener, sets the window back to full.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.CheckBoxAdapter;
import com.lordalor.chatbar.adapter.CheckItem;
import com.lordalor.chatbar.bean.UserInfo;

import java.util.Map;
import java.util.TreeMap;

/** 选择兴趣爱好的对话框 */
public final class InterestSelectWindow extends PopupWindow implements PopupWindow.OnDismissListener {
	Activity activity;
	// 视图组件
	private GridView gridView;
	private View confirmButton, cancelButton;
	/**
	 * Keyed by interest id in ascending order; because it is a separate map, checks never alter
	 * the map passed in.
	 */
	Map<Integer, CheckItem> selectedInterests = new TreeMap<Integer, CheckItem>();
	/**
	 * Set true by any accepted check or uncheck, even one later undone; the confirm listener calls
	 * back only when it is true.
	 */
	boolean changed = false;
	OnInterestsSelectedCallback callback;
	/** 兴趣爱好项目的适配器 */
	private BaseAdapter adapter;

	/**
	 * 构造方法
	 */
	private InterestSelectWindow(Activity activity, View rootView,
								 Map<Integer, CheckItem> selectedInterests, OnInterestsSelectedCallback callback) {
		// Full width and content height; focusable, so it takes input.
		super(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		this.selectedInterests.putAll(selectedInterests);
		this.callback = callback;
		// 设置动画、背景和关闭监听
		super.setAnimationStyle(R.style.popuStyle);
		super.setBackgroundDrawable(new ColorDrawable(0));
		// Registering itself means onDismiss runs on every way of closing, undoing the dimming
		// done in show.
		super.setOnDismissListener(this);
		this.gridView = (GridView) rootView.findViewById(R.id.gv_interests);
		this.confirmButton = rootView.findViewById(R.id.tv_confirm);
		this.cancelButton = rootView.findViewById(R.id.tv_exit_clear);
		// 初始化视图
		adapter = new CheckBoxAdapter(this.activity, UserInfo.getHobbies(), this.selectedInterests.keySet(), new InterestCheckHandler(this));
		confirmButton.setOnClickListener(new InterestConfirmClickListener(this));
		cancelButton.setOnClickListener(new InterestCancelClickListener(this));
		gridView.setAdapter(adapter);
	}

	public static InterestSelectWindow create(Activity activity, Map<Integer, CheckItem> selectedInterests,
											  OnInterestsSelectedCallback callback) {
		View view = LayoutInflater.from(activity).inflate(R.layout.popup_window_select_interest, null);
		return new InterestSelectWindow(activity, view, selectedInterests, callback);
	}

	/** 显示对话框 */
	public final void show() {
		// 设置背景成灰色
		this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// The activity window is faded to half while the popup is shown.
		lp.alpha = 0.5f;
		lp.dimAmount = 0.5f;
		activity.getWindow().setAttributes(lp);
	}

	@Override
	public final void onDismiss() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1f;
		lp.dimAmount = 1f;
		activity.getWindow().setAttributes(lp);
	}
}

/*
 * Builds a popup menu anchored to the bottom of the screen. Each addItem call inflates one row
 * into the root LinearLayout. While the popup is up, show dims the host window to 0.5 alpha and
 * dimAmount, and MenuDismissListener puts both back to 1 when it closes. Each row gets a
 * MenuItemClickListener that knows the row's position and item id, so a click can reach
 * itemListener and can trigger a dismiss.
 */
package com.lordalor.chatbar.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordalor.chatbar.R;

import java.util.ArrayList;
import java.util.List;

public final class BottomPopupMenu {

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	public BottomPopupMenu(Activity activity) {
		this.context = activity;
		// The window is kept so that show and MenuDismissListener can change its alpha and
		// dimAmount and later restore them.
		window = activity.getWindow();
		// 加载布局文件
		contentView = LayoutInflater.from(activity).inflate(R.layout.popup_window_bottom, null);
		rootLayout = (LinearLayout) contentView.findViewById(R.id.popup_window_view_root);
		
		// 初始化popupwindow
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置出现和回退的动画资源
		popupWindow.setAnimationStyle(R.style.popuStyle);
		// 设置popupWindow的背景图
		popupWindow.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		
		// Resets the window's alpha and dimAmount to 1 however the popup is dismissed.
		popupWindow.setOnDismissListener(new MenuDismissListener(this));
		// This row count is fixed, and addItem compares it with addedCount to pick a background.
		// With 3 rows, row 0 gets the top-rounded style, row 2 the bottom-rounded one, and row 1
		// keeps the layout's defaults.
		itemCount = 3;
	}

	/**
	 * 显示popupwindow
	 * 
	 * @param parent
	 */
	public final void show(View parent) {
		// 背景半透明,透明度为0.5
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 0.5f;
		params.dimAmount = 0.5f;
		window.setAttributes(params);
		
		// Shown at the bottom edge of parent's window with zero offsets; the width fills it
		// because the popup was created with MATCH_PARENT.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 添加菜单项
	 * @param item
	 */
	public final void addItem(MenuItem item) {
		// Each item's list index equals the addedCount it is given below, and
		// MenuItemClickListener uses that index to read the item's clickable flag.
		items.add(item);
		String title = item.title;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_window_bottom_item, null);
		TextView textView = (TextView) view.findViewById(R.id.tv_item);
		LinearLayout borderLayout = (LinearLayout) view.findViewById(R.id.item_divider);
		// 设置分割线、背景色、圆角
		if (itemCount == 1) {
			textView.setBackgroundResource(R.drawable.selector_one_btn_radiu);
			borderLayout.setVisibility(View.GONE);
		} else if (addedCount == 0) {
			textView.setBackgroundResource(R.drawable.selector_only_top_radiu);
			borderLayout.setVisibility(View.VISIBLE);
		} else if (addedCount == itemCount - 1) {
			textView.setBackgroundResource(R.drawable.selector_only_buttom_radiu);
			borderLayout.setVisibility(View.GONE);
		}
		// A null title hides the text view rather than showing it empty.
		if (title != null)
			textView.setText(title);
		else
			textView.setVisibility(View.GONE);
		// 添加监听器
		view.setOnClickListener(new MenuItemClickListener(this, addedCount, item.id));
		view.setFocusable(true);
		view.setClickable(true);
		// Inserting at addedCount keeps rows in call order, ahead of any other children the root
		// layout holds.
		rootLayout.addView(view, addedCount);
		addedCount++;
	}

	/**
	 * 菜单条目的监听器
	 */
	public final void setItemListener(OnMenuItemClickListener itemListener) {
		this.itemListener = itemListener;
	}
	
	List<MenuItem> items = new ArrayList<MenuItem>();
	private Context context;
	private View contentView;
	private LinearLayout rootLayout;
	PopupWindow popupWindow;
	private int itemCount;
	private int addedCount;
	/**
	 * MenuItemClickListener sets this just before it posts the dismiss for an item that is not
	 * flagged clickable.
	 */
	protected boolean itemClicked;
	protected OnMenuItemClickListener itemListener;
	Window window;
	
}

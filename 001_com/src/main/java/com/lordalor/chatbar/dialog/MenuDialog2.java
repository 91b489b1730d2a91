/*
 * Abstract dialog that shows a title and a column of text rows, one per string in items, and
 * passes each tap to the subclass through onMenuItemClick. onCreate sets the layout, narrows the
 * window, then inflates the rows. The click listener reads each row's tag back to find its index
 * and text. A tap does not dismiss the dialog, so the subclass receives the dialog and must close
 * it itself.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;

/**
 * 菜单对话框
 */
public abstract class MenuDialog2 extends Dialog {
	private String title;
	private TextView tv_title;
	private String[] items;
	private LayoutInflater inflater;
	private ViewGroup container;

	// *******************定义抽象类监听事件************************//
	public abstract void onMenuItemClick(Dialog dialog, int index, String content);

	// ********************构造方法******************//
	public MenuDialog2(Context context, String title, String[] items) {
		super(context, R.style.Dialog);
		inflater = LayoutInflater.from(context);
		this.title = title;
		this.items = items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_menu_2);
		setWindowWidth();
		initViews();
	}

	/**
	 * Width is 90% of the value from getSpUtil().getWindow(), truncated: a stored 1080 gives 972.
	 * The method is protected so a subclass can size the window differently.
	 */
	protected void setWindowWidth() {
		Window win = getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = (int) (MobileApplication.getInstance().getSpUtil().getWindow() * 0.9);
		win.setAttributes(lp);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the row position set in initViews, so it indexes items directly.
			int index = (Integer) v.getTag();
			onMenuItemClick(MenuDialog2.this, index, items[index]);
		}
	};

	// *************获取控件*********************//
	private void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		container = (ViewGroup) findViewById(R.id.container);
		// A null items array gives a dialog with only the title.
		for (int i = 0; items != null && i < items.length; i++) {
			String menuItem = items[i];
			TextView button = (TextView) inflater.inflate(R.layout.dialog_menu_2_item, container, false);
			button.setTag(i);
			button.setText(menuItem);
			button.setOnClickListener(onClickListener);
			container.addView(button);
			// 添加分隔线
			if (i != items.length - 1) {
				// Passing true attaches the divider straight into container, so no addView is
				// needed here.
				inflater.inflate(R.layout.divider_horizontal, container, true);
			}
		}
	}
}

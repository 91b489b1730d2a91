/*
 * Builds a share popup whose three buttons each report their position to a ShareMenuListener.
 * create inflates the layout and calls the private constructor. The constructor sets a transparent
 * background and then tags and wires the buttons.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordalor.chatbar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享到对话框
 */
public final class ShareMenuDialog extends BasePopupWindow {

	private Activity activity;
	ShareMenuListener listener;
	private LayoutInflater inflater;
	private TextView friendButton;
	private TextView dynamicButton;
	private TextView cancelButton;
	private View contentView;
	private List<TextView> shareButtons = new ArrayList<TextView>();
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initViews attaches it.
	 */
	private View.OnClickListener clickListener = new ShareMenuClickListener(this);

	private ShareMenuDialog(Activity activity, View contentView, ShareMenuListener listener) {
		super(activity, contentView);
		this.activity = activity;
		this.listener = listener;
		this.inflater = LayoutInflater.from(activity);
		this.contentView = contentView;
		this.setBackgroundDrawable(new ColorDrawable(0));
		// Must come after the contentView assignment, because initViews looks the buttons up in
		// that view.
		this.initViews();
	}
	
	public final static ShareMenuDialog create(Activity activity, ShareMenuListener listener){
		LayoutInflater inflater = LayoutInflater.from(activity);
		View contentView = inflater.inflate(R.layout.dialog_menu_share, null);
		return new ShareMenuDialog(activity, contentView, listener);
	}
	
	private void initViews(){
		friendButton = (TextView) contentView.findViewById(R.id.shareToFriend);
		dynamicButton = (TextView) contentView.findViewById(R.id.shareToDynamic);
		cancelButton = (TextView) contentView.findViewById(R.id.cancel);
		// Positions become tags: 0 friend, 1 dynamic, 2 cancel; the cancel index is forwarded like
		// the others, and nothing here dismisses the popup.
		shareButtons.add(0, friendButton);
		shareButtons.add(1, dynamicButton);
		shareButtons.add(2, cancelButton);
		for (int i = 0; i < shareButtons.size(); i++) {
			shareButtons.get(i).setTag(i);
			shareButtons.get(i).setOnClickListener(clickListener); // 添加按钮点击事件
		}
	}
	
}

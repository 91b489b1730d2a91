/*
 * Shows a popup at the bottom of the screen with a grid of hobbies, where the user may tick at
 * most five, and hands the ticked set to a listener on confirm. getInstance inflates the layout,
 * and the private constructor copies the caller's selection into a TreeMap keyed by interest id
 * and wires the grid adapter. The adapter's checked-change callback edits that map. show() dims
 * the activity window and onDismiss restores it, so every way of closing, including both buttons,
 * undoes the dim.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.InterestGridAdapter;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.T;

import java.util.Map;
import java.util.TreeMap;

public class SelectInterestPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

	private Activity activity;
	private GridView gridView;
	private BaseAdapter baseAdapter;
	private View tv_confirm, tv_exit_clear;
	private OnConfirmButtonClickListener mOnConfirmButtonClickListener;

	/**
	 * The TreeMap keeps interests ordered by id. Because entries are copied into a separate map,
	 * edits here leave the caller's map untouched; confirm passes this map back instead.
	 */
	private Map<Integer, InterestGridAdapter.Interest> interest = new TreeMap<Integer, InterestGridAdapter.Interest>();
	/**
	 * Set by any accepted tick or untick. Confirm notifies only when it is true, so ticking and
	 * then unticking the same item still counts as a change.
	 */
	private boolean isChanged = false;

	private SelectInterestPopupWindow(Activity activity, View contentView, Map<Integer, InterestGridAdapter.Interest> interest,
			OnConfirmButtonClickListener onConfirmButtonClickListener) {
		// The popup is full width with content height, and the final true makes it focusable.
		super(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		this.interest.putAll(interest);
		this.mOnConfirmButtonClickListener = onConfirmButtonClickListener;
		super.setAnimationStyle(R.style.popuStyle);
		super.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		super.setOnDismissListener(this);
		initViews(contentView);
	}

	public static SelectInterestPopupWindow getInstance(Activity activity, Map<Integer, InterestGridAdapter.Interest> interest,
			OnConfirmButtonClickListener onConfirmButtonClickListener) {
		View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_window_select_interest, null);
		return new SelectInterestPopupWindow(activity, contentView, interest, onConfirmButtonClickListener);
	}

	private void initViews(View contentView) {
		gridView = (GridView) contentView.findViewById(R.id.gv_interests);
		tv_confirm = contentView.findViewById(R.id.tv_confirm);
		tv_exit_clear = contentView.findViewById(R.id.tv_exit_clear);
		// keySet() is a live view of the map, so the adapter sees every put and remove made in the
		// callback below.
		baseAdapter = new InterestGridAdapter(activity, UserInfo.getHobbies(), interest.keySet(),
				new InterestGridAdapter.OnCheckedChangeListener() {

					@Override
					public boolean onCheckedChange(InterestGridAdapter.Interest item, boolean isChecked) {
						if (isChecked) {
							// The limit is checked before insertion: with five entries already
							// present, a sixth tick shows a toast and returns true without
							// touching the map or isChanged.
							if (interest.size() >= 5) {
								T.showShort(activity, "\u5174\u8da3\u7231\u597d\u4e0a\u9650\u4e3a5\u4e2a");
								return true;
							}
							interest.put(item.id, item);
							isChanged = true;
						} else {
							// Unticking an item that is not in the map leaves isChanged unchanged.
							if (interest.containsKey(item.id)) {
								interest.remove(item.id);
								isChanged = true;
							}
						}
						return false;
					}
				});
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming without any change skips the callback, but the popup closes either
				// way.
				if (isChanged && mOnConfirmButtonClickListener != null) {
					mOnConfirmButtonClickListener.onConfirm(interest);
				}
				SelectInterestPopupWindow.this.dismiss();
			}
		});
		tv_exit_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectInterestPopupWindow.this.dismiss();
			}
		});
		gridView.setAdapter(baseAdapter);
	}

	public void show() {
		// The popup is anchored to the activity's decor view at the bottom with no offset, and the
		// dim is applied right after it is shown.
		this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		this.dim();
	}

	@Override
	public void onDismiss() {
		this.lighten();
	}

	/**
	 * Dims the activity window behind the popup.
	 */
	private void dim() {
		WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
		// Alpha 0.5 makes the whole activity window half transparent behind the popup.
		layoutParams.alpha = 0.5f;
		layoutParams.dimAmount = 0.5f;
		activity.getWindow().setAttributes(layoutParams);

	}

	/**
	 * Restores the activity window brightness.
	 */
	private void lighten() {
		WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
		layoutParams.alpha = 1f;
		// Restores full opacity; it is called only from onDismiss.
		layoutParams.dimAmount = 1f;
		activity.getWindow().setAttributes(layoutParams);

	}

	public interface OnConfirmButtonClickListener {

		public abstract void onConfirm(Map<Integer, InterestGridAdapter.Interest> interests);
	}
}

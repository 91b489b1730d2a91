/*
 * Lays out an array of titles as a grid, four cells per row, each row inflated from a horizontal
 * layout and followed by a divider. When checkable is true each title fills a cell as a checkbox;
 * otherwise it is a clickable icon and label, with icons given as image URLs or drawable resource
 * ids. Each cell is tagged with its index in the titles array, and checked positions are read
 * through getCheckedIndexes.
 */
package com.lordalor.chatbar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.Const;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 章职业类型选择信息
 * 
 */
public class ServiceCategoryView extends LinearLayout {

	private String[] titles;
	private Serializable[] icons;
	private LayoutInflater inflater;
	private ViewGroup currentRow;

	/*** 每行的列数. */
	private int columnsPerRow = 4;
	/**
	 * Starts equal to columnsPerRow so that the first title opens a new row.
	 */
	private int columnIndex = columnsPerRow;

	private boolean hasIcons = false;
	public boolean checkable = false;
	public int selectedIndex = -1;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	private OnClickListener itemClickListener = new ServiceCategoryClickListener(this);
	IndexSelectListener itemListener;

	public ServiceCategoryView(Context context) {
		super(context);
		init(context);
	}

	public ServiceCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("NewApi")
	public ServiceCategoryView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		displayOptions = Const.getIconOptions();
	}

	private ViewGroup getRowView() {
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(
				R.layout.linearlayout_horizontal, this, false);
		this.addView(viewGroup);
		return viewGroup;
	}

	/**
	 * checkable must be set before this call, since it decides how each row's cells are prepared.
	 * Earlier rows are removed first, and null or empty titles leave the view empty. Icons are
	 * used only when the icon array matches titles in length, so 5 titles with 4 icons show no
	 * images.
	 */
	public final void setItems(final String[] items, final Serializable[] iconss) {
		this.titles = items;
		this.icons = iconss;
		this.removeAllViews();
		columnIndex = columnsPerRow;
		if (this.titles == null || this.titles.length == 0) {
			return;
		}
		if (this.icons == null || this.icons.length != this.titles.length) {
			hasIcons = false;
		} else {
			hasIcons = true;
		}

		int columnCount = 0;
		for (int i = 0; i < this.titles.length; i++) {
			columnCount = columnsPerRow;
			// A new row starts each time four cells are filled, so 6 titles give a row of 4 and a
			// row of 2, each followed by a divider.
			if (columnIndex == columnCount) {
				currentRow = getRowView();
				// In checkable mode every cell of the new row shows only its checkbox; without
				// icons every cell hides its image.
				if (checkable) {
					int childCount = currentRow.getChildCount();
					for (int index = 0; index < childCount; index++) {
						View child = currentRow.getChildAt(index);
						if (child instanceof ViewGroup) {
							CheckBox checkBox = (CheckBox) child
									.findViewById(R.id.checkBox);
							ImageView imageView = (ImageView) child
									.findViewById(R.id.iv_service_category_img);
							TextView textView = (TextView) child
									.findViewById(R.id.tv_service_category_name);
							checkBox.setVisibility(View.VISIBLE);
							imageView.setVisibility(View.GONE);
							textView.setVisibility(View.GONE);
						}
					}
				} else if (!hasIcons) {
					int childCount = currentRow.getChildCount();
					for (int index = 0; index < childCount; index++) {
						View child = currentRow.getChildAt(index);
						if (child instanceof ViewGroup) {
							View _view = child
									.findViewById(R.id.iv_service_category_img);
							if (_view != null) {
								_view.setVisibility(View.GONE);
							}
						}
					}
				}
				columnIndex = 0;
				inflater.inflate(R.layout.divider_horizontal, this);
			}

			// 行布局中条目与分隔线交替排列,条目位于奇数位置.
			View v = currentRow.getChildAt((columnIndex + 1) * 2 - 1);
			// Column 0 uses child 1 and column 3 uses child 7. Only cells that receive a title are
			// made visible.
			v.setVisibility(VISIBLE);
			if (checkable) {
				CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
				checkBox.setText(this.titles[i]);
				checkBox.setTag(Integer.valueOf(i));
				checkBox.setOnCheckedChangeListener(checkChangeListener);
			} else {
				ImageView imageView = (ImageView) v
						.findViewById(R.id.iv_service_category_img);
				TextView textView = (TextView) v
						.findViewById(R.id.tv_service_category_name);
				if (hasIcons) {
					// A String icon is loaded as an image URL through ImageLoader, and an Integer
					// is set as a drawable resource. Any other type leaves the image as inflated.
					if (icons[i] instanceof String) {
						imageLoader.displayImage(icons[i].toString(),
								imageView, displayOptions);
					} else if (icons[i] instanceof Integer) {
						imageView.setImageResource((Integer) icons[i]);
					}
				}
				textView.setText(this.titles[i]);
				v.setTag(Integer.valueOf(i));
				v.setOnClickListener(itemClickListener);
			}
			columnIndex++;
		}
	}

	List<Integer> checkedIndexes = new ArrayList<Integer>();

	/**
	 * Returns the list itself, not a copy, so callers see later changes to it.
	 */
	public List<Integer> getCheckedIndexes() {
		return checkedIndexes;
	}

	private CompoundButton.OnCheckedChangeListener checkChangeListener = new ServiceCategoryCheckListener(this);

	public void setOnItemClickListener(IndexSelectListener l) {
		this.itemListener = l;
	}

}

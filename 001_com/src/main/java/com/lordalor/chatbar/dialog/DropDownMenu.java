/*
 * Shows a string array as a focusable popup menu of tappable text rows, either as a vertical list
 * on a white background or inside an inflated box layout on a transparent background. A private
 * factory builds a vertical LinearLayout, the constructor picks the style and fills that layout,
 * and each row's tag holds its array index. Tapping a row reports that index to the
 * MenuItemClickListener, if one was given, and then dismisses the popup.
 */
package com.lordalor.chatbar.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordalor.chatbar.R;

/**
 * Builds a similar drop-down menu to that available in native Android apps. 
 * 
 */
public final class DropDownMenu extends PopupWindow implements View.OnClickListener {

	private Context context;
	private LayoutInflater inflater;

	/**
	 * The vertical LinearLayout made by createWithStyle, used as the popup's content view and as
	 * the parent for every row and divider.
	 */
	public ViewGroup container;
	private String[] items;
	private MenuItemClickListener listener;
	private int style;

	/**
	 * selectedItem is the style code, not a selected row; a value other than STYLE_NORMAL or
	 * STYLE_BOXED adds no rows and sets no background.
	 */
	private DropDownMenu(ViewGroup container, String[] items, MenuItemClickListener listener, int selectedItem) {
		// The final true makes the popup focusable, so it takes touch and key input while shown;
		// size wraps the inflated rows.
		super(container, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		context = container.getContext();
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.container = container;
		this.listener = listener;
		
		// Lets a touch outside the popup reach the window, which can close the menu.
		super.setOutsideTouchable(true);
		
		this.style = selectedItem;
		switch (style) {
		case STYLE_NORMAL:
			super.setBackgroundDrawable(new ColorDrawable(0xffffffff));
			addMenuItems();
			break;
		case STYLE_BOXED:
			super.setBackgroundDrawable(new ColorDrawable(0x00000000));
			addBoxedItems();
			break;
		default:
			break;
		}
	}

	/**
	 * Style codes accepted by the constructor's switch: 1 gives the plain list, 2 the boxed
	 * layout.
	 */
	public static final int STYLE_NORMAL = 0x1;
	public static final int STYLE_BOXED = 0x2;

	/**
	 * Default to STYLE_NORMAL
	 */
	public static DropDownMenu create(Context context, String[] items,
			MenuItemClickListener listener) {
		return createWithStyle(context, items, listener, STYLE_NORMAL);
	}

	/**
	 * Private, so callers choose a style only through create or createBoxed.
	 */
	private static DropDownMenu createWithStyle(Context context, String[] items,
			MenuItemClickListener listener, int style) {
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		return new DropDownMenu(container, items, listener,
				style);
	}

	/**
	 * Add Menu Items to a normal drop-down menu.
	 */
	private void addMenuItems() {
		// Each row's tag is its index, read back in onClick; dividers go only between rows, so
		// three items give rows 0, 1, 2 and two dividers.
		for (int i = 0; i < items.length; i++) {
			String item = items[i];
			// attachToRoot false returns the row itself for the cast and addView below; the
			// divider inflate further down passes only the parent, so it attaches directly and
			// needs no addView.
			TextView itemView = (TextView) inflater.inflate(
					R.layout.drop_down_menu_item, container, false);
			itemView.setText(item);
			itemView.setTag(i);
			itemView.setOnClickListener(this);
			container.addView(itemView);

			// add divider between items
			if (i != items.length-1)
				inflater.inflate(R.layout.divider_horizontal, container);
		}
	}

	/**
	 * Uses STYLE_BOXED
	 */
	public static DropDownMenu createBoxed(Context context, String[] items,
			MenuItemClickListener listener) {
		return createWithStyle(context, items, listener, STYLE_BOXED);
	}

	/**
	 * Add Menu Items to a boxed drop-down menu.
	 */
	private void addBoxedItems() {
		// get container then add it to the main container
		ViewGroup boxContainer = (ViewGroup) inflater.inflate(
				R.layout.drop_down_menu_container, container, false);
		// The box layout is attached first; its inner view with id container then holds the rows
		// and dividers.
		container.addView(boxContainer);

		// get container for menu items
		ViewGroup menuItemContainer = (ViewGroup) boxContainer
				.findViewById(R.id.container);

		// add items
		for (int i = 0; i < items.length; i++) {
			String item = items[i];
			// Each row's tag holds its index, just as in the plain list.
			TextView itemView = (TextView) inflater.inflate(
					R.layout.drop_down_menu_item2, menuItemContainer, false);
			itemView.setText(item);
			itemView.setTag(i);
			itemView.setOnClickListener(this);
			menuItemContainer.addView(itemView);
			// add divider between items
			if (i != items.length-1) {
				// Dividers are inflated detached and recolored with title_text before being added,
				// so the stock divider color is replaced.
				View vDivider = inflater.inflate(R.layout.divider_vertical,
						menuItemContainer, false);
				vDivider.setBackgroundColor(context.getResources().getColor(R.color.title_text));
				menuItemContainer.addView(vDivider);
			}
		}
	}

	/**
	 * The tag is always the Integer index set when the row was built, so the cast holds for every
	 * row; the popup closes whether or not a listener exists.
	 */
	@Override
	public final void onClick(View v) {
		if (listener != null) {
			listener.onItemClick((Integer) v.getTag());
		}
		this.dismiss();
	}

}

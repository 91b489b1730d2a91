/*
 * Bottom popup menu with one button per string. create inflates the popup layout, and the private
 * constructor passes it to BasePopupWindow. buildItems then fills the container at once, so the
 * menu is complete before showDimmed is called. A tap reports the button's index to callback
 * through PopupMenuItemClickListener and dismisses the popup.
 */
package com.lordalor.chatbar.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lordalor.chatbar.R;

import java.util.ArrayList;
import java.util.List;

public final class PopupMenu extends BasePopupWindow implements PopupWindow.OnDismissListener {
    private View.OnClickListener clickListener = new PopupMenuItemClickListener(this);

    private String[] items;
    private LayoutInflater inflater;
    private List<Button> buttons = new ArrayList();
    private ViewGroup container;

    PopupMenuCallback callback;
    private View contentView;
    private Activity hostActivity;

    private PopupMenu(Activity activity, View contentView, String[] items, PopupMenuCallback callback) {
        super(activity, contentView);
        this.hostActivity = activity;
        this.items = items;
        this.callback = callback;
        this.inflater = LayoutInflater.from(activity);
        this.contentView = contentView;
        // The transparent background means only the content view's own drawing is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buildItems();
    }

    public static PopupMenu create(Activity activity, String[] items, PopupMenuCallback callback) {
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.popup_window_menu, null);
        return new PopupMenu(activity, contentView, items, callback);
    }

    private void buildItems() {
        this.container = ((ViewGroup)this.contentView.findViewById(R.id.ll_container));
        // Uses the same corner rule as the dialogs: a sole button is fully rounded, the first is
        // top-rounded and the last is bottom-rounded. Null labels show as empty text.
        for(int i = 0; i < this.items.length; i++) {
            Button button = (Button)this.inflater.inflate(R.layout.dialog_menu_item, this.container, false);
            if (this.items.length == 1) {
                button.setBackgroundResource(R.drawable.selector_one_btn_radiu);
            } else if (i == 0) {
                button.setBackgroundResource(R.drawable.selector_only_top_radiu);
            } else if (i == this.items.length - 1) {
                button.setBackgroundResource(R.drawable.selector_only_buttom_radiu);
            }
            button.setText(this.items[i] == null?"":this.items[i]);
            button.setTag(Integer.valueOf(i));
            button.setOnClickListener(this.clickListener);
            this.container.addView(button);
            // The two-argument inflate attaches each divider directly, one between each pair of
            // buttons.
            if (i != this.items.length - 1) {
                this.inflater.inflate(R.layout.divider_horizontal, this.container);
            }
        }
    }

    @Override
    public final void onDismiss() {
        dismiss();
    }
}

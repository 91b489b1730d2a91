/*
 * Bottom popup of radio buttons that shows one choice as checked. The constructor builds every
 * button into the buttons array, which runs parallel to items, and refreshChecked then marks
 * checkedIndex. On a tap, RadioPopupMenuClickListener updates checkedIndex and calls
 * refreshChecked again before notifying callback.
 */
package com.lordalor.chatbar.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lordalor.chatbar.R;

public final class RadioPopupMenu extends BasePopupWindow {
    private View.OnClickListener clickListener = new RadioPopupMenuClickListener(this);
    private String[] items;
    private RadioButton[] buttons;
    /**
     * Package-visible so the click listener can compare and update it. A value outside
     * 0..items.length-1 leaves every button unchecked.
     */
    int checkedIndex;
    private LayoutInflater inflater;
    private View anchorView;
    private ViewGroup container;
    RadioPopupMenuCallback callback;
    private int backgroundRes;

    private RadioPopupMenu(Activity activity, View contentView, String[] items, int checkedIndex, RadioPopupMenuCallback callback, int backgroundRes) {
        super(activity, contentView);
        // -1 selects the platform default animation, replacing the style BasePopupWindow set.
        super.setAnimationStyle(-1);
        this.anchorView = contentView;
        this.backgroundRes = backgroundRes;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.buttons = new RadioButton[items.length];
        this.checkedIndex = checkedIndex;
        this.callback = callback;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buildItems();
        refreshChecked();
    }

    public static RadioPopupMenu create(Activity activity, String[] items,int checkedIndex, RadioPopupMenuCallback callback, int backgroundRes) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_window_menu2, null);
        return new RadioPopupMenu(activity, view, items, checkedIndex, callback, backgroundRes);
    }

    @SuppressLint({"NewApi"})
    private void buildItems()
    {
        this.container = ((ViewGroup)this.anchorView.findViewById(R.id.container));
        // 0 keeps the container background from the layout.
        if (this.backgroundRes != 0) {
            this.container.setBackgroundResource(this.backgroundRes);
        }
        for(int i = 0; i < this.items.length; i++) {
            RadioButton button = (RadioButton)this.inflater.inflate(R.layout.radio_button_2, this.container, false);
            button.setText(this.items[i] == null?"":this.items[i]);
            button.setTag(Integer.valueOf(i));
            button.setOnClickListener(this.clickListener);
            this.container.addView(button);
            // Only the first button gets new params: full width with a 23 px top margin. The
            // others keep the params from inflation.
            if(i == 0) {
              RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.FILL_PARENT,RadioGroup.LayoutParams.WRAP_CONTENT);
              params.setMargins(0, 23, 0, 0);
              button.setLayoutParams(params);
            }
            // Stored by index so refreshChecked can reach each button.
            this.buttons[i] = button;
            if(i != this.items.length - 1) {
                // Inflated unattached so its color can be set to half-transparent white before it
                // is added.
                View view = this.inflater.inflate(R.layout.divider_horizontal, this.container, false);
                view.setBackgroundColor(Color.parseColor("#80FFFFFF"));
                this.container.addView(view);
            }
        }
    }

    final void refreshChecked()
    {
        // With items A, B, C and checkedIndex 1, only B ends up checked.
        for(int i = 0; i < this.buttons.length; i++)
            this.buttons[i].setChecked(i == this.checkedIndex);
    }
}

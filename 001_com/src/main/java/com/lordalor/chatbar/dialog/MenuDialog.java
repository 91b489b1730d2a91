/*
 * Menu dialog built in one of two modes. In array mode, buttons show the labels and are tagged
 * with their index. In map mode, buttons show the values and are tagged with the keys. All buttons
 * share one click listener, which forwards the tag to the IntMenuCallback or StringMenuCallback
 * given to the matching constructor and then dismisses.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;

import java.util.Map;

public final class MenuDialog extends Dialog {
    private View.OnClickListener clickListener = new MenuItemClickListener2(this);
    private View.OnTouchListener touchListener = new MenuItemTouchListener(this);

    private String[] labels;
    private Map<String, String> entries;
    private LayoutInflater inflater;
    private LinearLayout container;

    /**
     * Each constructor sets exactly one of the two callbacks and leaves the other null.
     */
    StringMenuCallback stringCallback;
    IntMenuCallback intCallback;
    /**
     * This class never assigns it; only MenuItemTouchListener reads it.
     */
    MenuBridge bridge;
    private  Context context;

    public MenuDialog(Context context, String[] labels, IntMenuCallback callback) {
        super(context, R.style.Dialog);
        this.context=context;
        inflater = LayoutInflater.from(context);
        this.labels = labels;
        intCallback = callback;
    }

    public MenuDialog(Context context, Map<String, String> entries, StringMenuCallback callback) {
        super(context, R.style.Dialog);
        this.context=context;
        inflater = LayoutInflater.from(context);
        this.entries = entries;
        stringCallback = callback;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.dialog_menu);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (MobileApplication.getInstance()
                .getPrefsHelper().getWindowWidth() * 0.9d);
        window.setAttributes(params);
        container = (LinearLayout) findViewById(R.id.ll_container);
        // Clears any children the layout declares, so the container holds only the generated
        // buttons and dividers.
        container.removeAllViews();
        // labels is used whenever it is non-null. The map branch runs only when labels is null,
        // and if both are null the dialog stays empty.
        if (this.labels != null) {
            int i = 0;
            while (this.labels != null && i < this.labels.length) {
                Button button = (Button) this.inflater.inflate(
                        R.layout.dialog_menu_item, this.container, false);
                // Same corner rule as the other menus: single, first and last buttons get special
                // backgrounds, and middle buttons keep the default.
                if (this.labels.length == 1) {
                    button.setBackgroundResource(R.drawable.selector_one_btn_radiu);
                } else if (i == 0) {
                    button.setBackgroundResource(R.drawable.selector_only_top_radiu);
                } else if (i == this.labels.length - 1) {
                    button.setBackgroundResource(R.drawable.selector_only_buttom_radiu);
                }
                button.setTag(i);
                button.setText(this.labels[i]);
                button.setOnClickListener(clickListener);
                button.setOnTouchListener(touchListener);
                this.container.addView(button);
                if (i != labels.length - 1) {
                    this.inflater.inflate(R.layout.divider_horizontal, this.container);
                }
                i++;
            }
        } else if (this.entries != null) {
            // Buttons appear in the map's own iteration order, so a HashMap gives no fixed order
            // and a LinkedHashMap keeps insertion order.
            int size = this.entries.size();
            int i = 0;
            for (Object entry : this.entries.keySet()) {
                String label = this.entries.get(entry);
                Button button = (Button) this.inflater.inflate(
                        R.layout.dialog_menu_item, this.container, false);
                if (size == 1) {
                    button.setBackgroundResource(R.drawable.selector_one_btn_radiu);
                } else if (i == 0) {
                    button.setBackgroundResource(R.drawable.selector_only_top_radiu);
                } else if (i == size - 1) {
                    button.setBackgroundResource(R.drawable.selector_only_buttom_radiu);
                }
                // The key, not the label, is the tag. MenuItemClickListener2 passes its toString
                // to the StringMenuCallback, so an entry ("del", "Delete") shows Delete and
                // reports "del".
                button.setTag(entry);
                button.setText(label);
                button.setOnClickListener(clickListener);
                button.setOnTouchListener(touchListener);
                this.container.addView(button);
                // i counts the buttons added so far, so no divider follows the last one; size 3
                // gives dividers after i = 0 and i = 1.
                if (i != this.entries.size() - 1) {
                    this.inflater.inflate(R.layout.divider_horizontal, this.container);
                }
                i++;
            }
        }
    }
}

/*
 * Dialog that lists one button per string, built in onCreate. Taps go to
 * LongClickMenuItemClickListener, which reports the button's index to callback and then closes the
 * dialog.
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
import android.widget.Button;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;

public final class LongClickMenuDialog extends Dialog {
    private View.OnClickListener itemClickListener = new LongClickMenuItemClickListener(this);
    private LayoutInflater inflater;
    private ViewGroup container;
    
    /**
     * Set by the caller after construction; when it is null, a tap only dismisses.
     */
    public LongClickMenuCallback callback;
    
    String[] items;
    private Context context;

    public LongClickMenuDialog(Context context, String[] menuItems) {
        super(context, R.style.Dialog);
        this.items = menuItems;
        this.context   = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_onlongclick);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 80% of the stored window width, truncated.
        params.width = ((int)(MobileApplication.getInstance().getPrefsHelper().getWindowWidth() * 0.8D));
        window.setAttributes(params);
        this.container = ((ViewGroup)findViewById(R.id.container));
        for (int i = 0; i < this.items.length; i++) {
            Button button = (Button)this.inflater.inflate(R.layout.dialog_menu_item, this.container, false);
            // Corner backgrounds: a single button gets the fully rounded one, the first gets
            // top-rounded, the last gets bottom-rounded, and middle ones keep the layout default.
            // With 3 items, index 0 is top, 1 is default and 2 is bottom.
            if (this.items.length == 1) {
                button.setBackgroundResource(R.drawable.selector_one_btn_radiu);
            } else if (i == 0) {
                button.setBackgroundResource(R.drawable.selector_only_top_radiu);
            } else if (i == this.items.length - 1) {
                button.setBackgroundResource(R.drawable.selector_only_buttom_radiu);
            }
            button.setText(this.items[i] == null?"":this.items[i]);
            // The click listener reads this Integer index tag back.
            button.setTag(Integer.valueOf(i));
            button.setOnClickListener(this.itemClickListener);
            this.container.addView(button);
            // The two-argument inflate attaches the divider itself, so n items produce n-1
            // dividers between buttons.
            if (i != this.items.length - 1)
                this.inflater.inflate(R.layout.divider_horizontal, this.container);
        }
    }
}

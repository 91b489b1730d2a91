/*
 * Abstract dialog that shows a title above a list of tappable text items. Subclasses implement
 * onItemSelected, which TitledMenuItemClickListener calls with the tapped item's string.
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

public abstract class TitledMenuDialog extends Dialog {
    private View.OnClickListener itemClickListener = new TitledMenuItemClickListener(this);
    
    private LayoutInflater inflater;

    private String title;
    private ViewGroup container;
    private TextView titleView;

    String[] items;
    
    /**
     * The click listener does not dismiss, so an implementation must close the dialog itself when
     * needed.
     */
    public abstract void onItemSelected(String item);

    public TitledMenuDialog(Context context, String title, String[] items) {
        super(context, R.style.Dialog);
        this.inflater = LayoutInflater.from(context);
        this.title = title;
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.dialog_menu_2);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 90% of the stored window width, truncated.
        params.width = ((int)(MobileApplication.getInstance().getPrefsHelper().getWindowWidth() * 0.9D));
        window.setAttributes(params);
        this.titleView = ((TextView)findViewById(R.id.tv_title));
        this.titleView.setText(this.title);
        this.container = ((ViewGroup)findViewById(R.id.container));
        // A null items array gives a dialog with only the title.
        for(int i = 0 ;  (this.items != null) && (i < this.items.length); i++) {
            String label = this.items[i];
            TextView item = (TextView)this.inflater.inflate(R.layout.dialog_menu_2_item, this.container, false);
            // The click listener uses this index tag to map the view back to items.
            item.setTag(Integer.valueOf(i));
            item.setText(label);
            item.setOnClickListener(this.itemClickListener);
            this.container.addView(item);
            if (i != this.items.length - 1) {
            	// attachToRoot true adds the divider directly. No divider follows the last item,
            	// so 4 items get 3 dividers.
            	this.inflater.inflate(R.layout.divider_horizontal, this.container, true);
            }
        }
    }
}

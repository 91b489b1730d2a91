/*
 * Offers a single choice from a string array on a non-cyclic wheel and reports the chosen index.
 * The constructor builds the wheel adapter from the items. onCreate inflates the layout, sets the
 * title and attaches the adapter. onPositive then passes the wheel's current index to the
 * listener, if one was given.
 */
package com.lordalor.chatbar.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.view.wheelview.WheelView;
import com.lordalor.chatbar.view.wheelview.adapters.ArrayWheelAdapter;

public class WheelDialog extends BaseDialog {

    private WheelView wheelView;

    private OnSelectedListener mOnSelectedListener;

    /**
     * Starts as the caller's default choice; it is applied only in initViews and is not updated as
     * the wheel turns.
     */
    private int currentItem = 0;

    private String title;

    private ArrayWheelAdapter<String> adapter;

    public WheelDialog(Context context, String title, String[] items, int defaultSelected,
                       OnSelectedListener onSelectedListener) {
        super(context);
        this.mOnSelectedListener = onSelectedListener;
        this.currentItem = defaultSelected;
        this.title = title;
        adapter = new ArrayWheelAdapter<String>(context, items);
        adapter.setItemResource(R.layout.text_view_wheel_item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.dialog_wheel);
        initViews();
    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setText(title);
        this.wheelView = (WheelView) findViewById(R.id.wheelView);
        this.wheelView.setViewAdapter(adapter);
        this.wheelView.setCyclic(false);
        // An out-of-range default is ignored; for example, with 3 items a default of 5 or -1
        // leaves the wheel where WheelView starts.
        if (currentItem > -1 && currentItem < adapter.getItemsCount())
            this.wheelView.setCurrentItem(currentItem);
    }

    @Override
    public void onPositive() {
        if (mOnSelectedListener != null) {
            // The index comes from the wheel itself at confirm time, not from currentItem.
            int index = this.wheelView.getCurrentItem();
            mOnSelectedListener.selected(index);
        }
    }

    public static interface OnSelectedListener {

        public void selected(int index);

    }

}

/*
 * Keeps CreateServiceDialog's selected category index and swaps the subcategory wheel to that
 * category's list, starting again at its first entry.
 */
package com.lordalor.chatbar.dialog;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.ServiceCategory;
import com.lordalor.chatbar.view.wheelview.OnWheelChangedListener;
import com.lordalor.chatbar.view.wheelview.WheelView;
import com.lordalor.chatbar.view.wheelview.adapters.ArrayWheelAdapter;

final class CategoryWheelListener implements OnWheelChangedListener {

    final CreateServiceDialog dialog;

    CategoryWheelListener(CreateServiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(WheelView wheel, int oldValue, int newIndex) {
        dialog.categoryIndex = newIndex;
        // subCategories is null until the categories load, so turns before then only record the
        // index.
        if (dialog.subCategories != null && dialog.subCategories.length > newIndex) {
            ArrayWheelAdapter adapter = new ArrayWheelAdapter<ServiceCategory>(dialog.activity,
                    dialog.subCategories[newIndex]);
            adapter.setItemResource(R.layout.text_view_wheel_item);
            dialog.subTypeWheel.setViewAdapter(adapter);
            // The earlier subcategory position may not exist in the new list, so the wheel goes
            // back to 0.
            dialog.subTypeWheel.setCurrentItem(0);
        }
    }
}

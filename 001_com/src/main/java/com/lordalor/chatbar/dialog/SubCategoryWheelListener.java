package com.lordalor.chatbar.dialog;

import com.lordalor.chatbar.view.wheelview.OnWheelChangedListener;

/**
 * Stores the chosen subcategory index. SubmitClickListener reads it.
 */
final class SubCategoryWheelListener implements OnWheelChangedListener {

    final CreateServiceDialog dialog;

    SubCategoryWheelListener(CreateServiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(int newIndex) {
        dialog.subCategoryIndex = newIndex;
    }
}

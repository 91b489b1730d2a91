/*
 * Records the subcategory wheel's position in CreateServiceDialog so SubmitClickListener can pick
 * subCategories[categoryIndex][subCategoryIndex].
 */
package com.lordalor.chatbar.dialog;

import com.lordalor.chatbar.view.wheelview.OnWheelChangedListener;
import com.lordalor.chatbar.view.wheelview.WheelView;

final class SubCategoryWheelListener implements OnWheelChangedListener {

    final CreateServiceDialog dialog;

    SubCategoryWheelListener(CreateServiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(WheelView wheel, int oldValue, int newIndex) {
        dialog.subCategoryIndex = newIndex;
    }
}

/*
 * Handles a single pick in SearchCriteriaActivity. Depending on the activity's type (1, 2 or 3),
 * it stores the value at the picked index in a different field. It then opens
 * CitytomakefriendsActivity with the current category and the picked label.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.activity.friends.CitytomakefriendsActivity;
import com.lordalor.chatbar.view.IndexSelectListener;

final class SearchCriteriaItemSelectListener implements IndexSelectListener {
    final SearchCriteriaActivity activity;

    SearchCriteriaItemSelectListener(SearchCriteriaActivity searchCriteriaActivity) {
        this.activity = searchCriteriaActivity;
    }

    @Override
    public final void onIndexSelected(int index) {
        String label;
        switch (this.activity.type) {
            case 1:
                this.activity.selectedIndex = this.activity.values[index];
                label = this.activity.labels[index];
                break;
            case 2:
                this.activity.selectedCategory = this.activity.values[index];
                label = this.activity.labels[index];
                break;
            case 3:
                this.activity.selectedValue = this.activity.values[index];
                label = this.activity.labels[index];
                break;
            // Any other type ignores the pick and launches nothing.
            default:
                return;
        }
        // For type 2, the category passed is the one just picked; types 1 and 3 pass whatever
        // category was stored earlier.
        CitytomakefriendsActivity.launch(this.activity, this.activity.selectedCategory, label);
    }
}

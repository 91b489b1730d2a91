/*
 * Handles SearchCriteriaActivity's confirm button. It requires at least one checked category,
 * converts the checked positions into their values and opens CitytomakefriendsActivity with the
 * selected category.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.friends.CitytomakefriendsActivity;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

final class SearchCriteriaConfirmListener implements View.OnClickListener {
    final SearchCriteriaActivity activity;

    SearchCriteriaConfirmListener(SearchCriteriaActivity searchCriteriaActivity) {
        this.activity = searchCriteriaActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                List selectedIndexes = this.activity.categoryView.getCheckedIndexes();
                // With nothing checked, a short toast is shown and nothing is stored or launched.
                if (selectedIndexes.size() == 0) {
                    ToastUtils.showToast(this.activity.getApplicationContext(), "最少选中一项爱好", Toast.LENGTH_SHORT);
                    return;
                }
                // Each checked position indexes into values. For example, checked positions [0, 2]
                // with values {5, 8, 9} give selectedValues {5, 9}.
                this.activity.selectedValues = new int[selectedIndexes.size()];
                for (int i = 0; i < this.activity.selectedValues.length; i++) {
                    this.activity.selectedValues[i] = this.activity.values[((Integer) selectedIndexes.get(i)).intValue()];
                }
                CitytomakefriendsActivity.launch(this.activity, this.activity.selectedCategory, null);
                return;
            default:
                return;
        }
    }
}

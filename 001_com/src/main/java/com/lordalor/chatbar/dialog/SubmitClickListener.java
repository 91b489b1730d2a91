/*
 * Validates the create-service form and turns it into a MyService for the dialog's listener. Each
 * failed check shows a toast and breaks out before the dismiss, so the dialog stays open for
 * correction. On success, or when no listener is set, the keyboard is hidden and the dialog
 * dismissed.
 */
package com.lordalor.chatbar.dialog;

import android.text.TextUtils;
import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.MyService;
import com.lordalor.chatbar.bean.ServiceCategory;
import com.lordalor.chatbar.util.KeyboardUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class SubmitClickListener implements View.OnClickListener {
    
    final CreateServiceDialog dialog;

    SubmitClickListener(CreateServiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_positive:
            // Without a listener nothing is checked or built; the click only closes the dialog.
            if (dialog.serviceListener != null) {
                String priceStr = dialog.priceEdit.getText().toString().trim();
                if (TextUtils.isEmpty(priceStr)) {
                    ToastUtils.showToastRes(dialog.activity, R.string.none_price_toast);
                    break;
                }
                int price;
                try {
                    // Text that is not an int, including values past Integer.MAX_VALUE, gets the
                    // same over-limit toast as a zero or negative price.
                    price = Integer.parseInt(priceStr);
                } catch (NumberFormatException e) {
                    ToastUtils.showToastRes(dialog.activity, R.string.price_over_limit_toast);
                    break;
                }
                if (price <= 0) {
                    ToastUtils.showToastRes(dialog.activity, R.string.price_over_limit_toast);
                    break;
                }
                String title = dialog.titleEdit.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showToastRes(dialog.activity, R.string.none_title_toast);
                    break;
                }
                // Counts chars after trimming; TextLengthWatcher caps the upper end at its
                // weighted limit of 30.
                if (title.length() < 5) {
                    ToastUtils.showToastRes(dialog.activity, R.string.title_length_over_limit_toast);
                    break;
                }
                ServiceCategory cat = dialog.categories[dialog.categoryIndex];
                ServiceCategory subCat = dialog.subCategories[dialog.categoryIndex][dialog.subCategoryIndex];
                MyService service = new MyService();
                service.serviceid = subCat.id;
                service.title = title;
                // The stored price is ten times the entered number, e.g. 25 becomes 250.
                service.price = 10 * price;
                // service comes from the top-level category, while the id and servicenode come
                // from the subcategory.
                service.service = cat.service;
                service.servicenode = subCat.servicenode;
                dialog.serviceListener.onServiceSelected(service);
            }
            KeyboardUtil.hideKeyboard(dialog.submitButton);
            dialog.dismiss();
            break;
        }
    }
}

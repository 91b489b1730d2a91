/*
 * When clicked, hides the soft keyboard for the adapter's window and then clears the adapter's
 * search field.
 */
package com.lordalor.chatbar.HX.adapter;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ClearInputClickListener implements View.OnClickListener {
    final ContactAdapter chatInput;

    ClearInputClickListener(ContactAdapter contactAdapter) {
        this.chatInput = contactAdapter;
    }

    @Override
    public final void onClick(View view) {
        // getContext() is cast to Activity here and below, so the adapter must hold an Activity
        // context or these casts throw ClassCastException.
        InputMethodManager inputMethodManager = (InputMethodManager) this.chatInput.getContext().getSystemService("input_method");
        // The keyboard is hidden only when softInputMode is not 2 and some view has focus, because
        // the window token comes from the focused view. The search text is cleared in every case.
        if (((Activity) this.chatInput.getContext()).getWindow().getAttributes().softInputMode != 2) {
            if (((Activity) this.chatInput.getContext()).getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(((Activity) this.chatInput.getContext()).getCurrentFocus().getWindowToken(), 2);
            }
        }
        this.chatInput.searchEdit.getText().clear();
    }
}

/*
 * Cash screen built on ArrowSelectActivity. It reuses the arrow-select layout, sets the title and
 * back action, hides the right button, and prepares an edit-text dialog whose OK view triggers the
 * submit listener.
 */
package com.lordalor.chatbar.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.logic.pay.PayChannel;

public class WalletCashActivity extends ArrowSelectActivity {
    com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new WalletCashUploadCallback(this);

    private LinearLayout rootLayout;
    PayChannel payHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_arrow_select);

        rootLayout = (LinearLayout) findViewById(R.id.root_view);

        setTitle("钱包");
        backLayout.setOnClickListener(new WalletCashBackClickListener(this));
        hideDeleteButton();
        
        // The dialog is handed to its own OK listener along with the activity. It is only built
        // here, not shown.
        EditTextDialog editTextDialog = new EditTextDialog(this);
		editTextDialog.okView.setOnClickListener(new WalletCashSubmitClickListener(this, editTextDialog));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}

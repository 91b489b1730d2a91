/*
 * Wallet menu screen whose five rows, with the ids pay, cash, detail, balance and account, share
 * one click listener. A marker icon on the detail row follows a stored preference flag. The screen
 * inflates the arrow-select layout, hides the title bar's right button, and dismisses a loading
 * dialog, if one is set, when paused.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;

public class WalletActivity extends BaseActivity {
    com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new WalletCashRequestCallback(this);
    private LinearLayout rootLayout;
    private View payView, cashView, detailView, balanceView, accountView;
    private ImageView detailIcon;

    private int pageIndex = 0;
    LoadingDialog payStatusPoller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_arrow_select);

        rootLayout = (LinearLayout) findViewById(R.id.root_view);
        
        setTitle("钱包");
        backLayout.setOnClickListener(new WalletBackClickListener(this));
        hideDeleteButton();
        
        payView = findViewById(R.id.pay);
        cashView = findViewById(R.id.cash);
        detailView = findViewById(R.id.detail);
        balanceView = findViewById(R.id.balance);
        accountView = findViewById(R.id.account);
        detailIcon = (ImageView) findViewById(R.id.iv_item_mingxi);
        
        // A single listener instance is attached to all five rows, so it must tell them apart by
        // the clicked view.
        WalletMenuClickListener menuClickListener = new WalletMenuClickListener(this);
        payView.setOnClickListener(menuClickListener);
        cashView.setOnClickListener(menuClickListener);
        detailView.setOnClickListener(menuClickListener);
        balanceView.setOnClickListener(menuClickListener);
        accountView.setOnClickListener(menuClickListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once in onCreate, so the icon updates on returning
        // from another screen.
        if (MobileApplication.getInstance().getPrefsHelper().hasNewDetail()) {
            detailIcon.setVisibility(View.VISIBLE);
        } else {
            detailIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The field is null until assigned, so the check avoids dismissing a dialog that was never
        // created.
        if (payStatusPoller != null) {
            payStatusPoller.dismissSafely();
        }
    }
}

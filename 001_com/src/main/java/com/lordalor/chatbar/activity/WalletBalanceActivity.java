/*
 * Balance screen that posts the balance query in onCreate and again whenever BaseActivity calls
 * onPrepare. The result callback receives this activity and the waiting layout.
 */
package com.lordalor.chatbar.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.PayEntity;
import com.lordalor.chatbar.logic.RequestLogic;

import java.text.DecimalFormat;

public class WalletBalanceActivity extends BaseActivity {
    /**
     * Allows at most one fraction digit and adds no trailing zero: 12.34 formats as 12.3 and 7.0
     * as 7.
     */
    DecimalFormat decimalFormat = new DecimalFormat("##############.#");

    @ViewInject(value = R.id.tvTotalBalance)
    TextView totalBalanceView;
    @ViewInject(value = R.id.tvEarning)
    TextView earningView;
    @ViewInject(value = R.id.tvPayBalance)
    TextView payBalanceView;
    
    private void loadBalance() {
        RequestLogic.postWithParams(PayEntity.BALANCAE_QUERY,
                        new WalletBalanceResultCallback(this, getWaitingLayout()));
    }

    @Override
    public final void onPrepare() {
        loadBalance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_balance);

        setTitle("余额");
        backLayout.setOnClickListener(new WalletBalanceBackClickListener(this));
        // The right-hand title bar button is hidden, leaving only the back action.
        hideDeleteButton();
        
        loadBalance();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Shows the withdrawal notice screen after a cash-out. Its only handled tap, on the goHome text,
 * starts MainFragment and then finishes this activity.
 */
package com.lordalor.chatbar.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.fragment.MainFragment;

public class CashSucessActivity extends BaseActivity implements View.OnClickListener {
	
	@ViewInject(R.id.goHome)
	private TextView goHomeText;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goHome:
			startActivity(new Intent(context,MainFragment.class));
			// Finishing drops this notice from the back stack, so pressing back from the new
			// screen does not return here.
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_cash_sucess);
		super.setTitle("提现通知");
		goHomeText.setOnClickListener(this);
	}
}

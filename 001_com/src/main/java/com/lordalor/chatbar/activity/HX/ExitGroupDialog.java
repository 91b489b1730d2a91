package com.lordalor.chatbar.activity.HX;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordalor.chatbar.R;

/** Confirms leaving a group; answers RESULT_OK to the group details page on confirm. */
public class ExitGroupDialog extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		((TextView) findViewById(R.id.title)).setText("退出群组");
		((TextView) findViewById(R.id.alert_message)).setText("确定要退出该群吗？");
		findViewById(R.id.image).setVisibility(View.GONE);
		findViewById(R.id.edit).setVisibility(View.GONE);
		findViewById(R.id.btn_alertdialog_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_alertdialog_ok)
			setResult(RESULT_OK);
		finish();
	}
}

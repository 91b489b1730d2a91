package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;

/** System settings: message alerts, invisibility, blacklist, password, feedback, help, cache, log out and exit. */
public class SystemSetActivity extends BaseActivity implements View.OnClickListener {
	MobileApplication mobileApp;
	TextView cacheSizeText;
	PopupWindow exitPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("系统设置");
		inflateContent(R.layout.activity_system_set);
		hideDeleteButton();
		mobileApp = MobileApplication.getInstance();
		backLayout.setOnClickListener(new FinishClickListener(this));
		cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
		cacheSizeText.setText("(" + mobileApp.getCacheSizeText() + ")");
		int[] items = { R.id.rl_message_set, R.id.rl_cloaking, R.id.rl_blacklist, R.id.rl_update_password,
				R.id.rl_feedback, R.id.rl_help, R.id.rl_clear_cache, R.id.btn_exit };
		for (int id : items) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.btn_logout).setOnClickListener(new LogoutClickListener(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_message_set:
			intent.setClass(this, MessageSetActivity.class);
			break;
		case R.id.rl_cloaking:
			intent.setClass(this, CloakingActivity.class);
			break;
		case R.id.rl_blacklist:
			intent.setClass(this, BackListActivity.class);
			break;
		case R.id.rl_update_password:
			intent.setClass(this, UpdatePasswordActivity.class);
			break;
		case R.id.rl_feedback:
			intent.setClass(this, FeedbackActivity.class);
			break;
		case R.id.rl_help:
			intent.setClass(this, HelpActivity.class);
			intent.putExtra("status", 0);
			break;
		case R.id.rl_clear_cache:
			new ClearCacheDialog(this, this, "确定清除缓存吗？").show();
			return;
		case R.id.btn_exit:
			showExitPopup();
			return;
		default:
			return;
		}
		startActivity(intent);
	}

	/** Asks before closing every screen; the window dims while the popup shows. */
	private void showExitPopup() {
		View view = getLayoutInflater().inflate(R.layout.dialog_base, null);
		view.findViewById(R.id.positive_button).setOnClickListener(new DialogConfirmClickListener(this));
		view.findViewById(R.id.negative_button).setOnClickListener(new DialogDismissClickListener2(this));
		exitPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		exitPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		exitPopupWindow.setOnDismissListener(new PopupDismissListener3(this));
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		exitPopupWindow.showAtLocation((View) findViewById(R.id.btn_exit), Gravity.BOTTOM, 0, 0);
	}
}

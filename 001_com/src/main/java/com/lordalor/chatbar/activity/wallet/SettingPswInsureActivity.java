/*
 * Screen where the user sets three security questions and their answers. Each question view opens
 * a dropdown of preset options loaded from string-array resources. Each answer field rejects
 * single-space inserts and is capped at 20 characters. Six EditCheckWatcher instances, each with
 * minCount 6, are bound to the confirm button, which starts disabled. Tapping confirm opens
 * SettingPswClearDialog, and submitSecurity reads all six trimmed values and posts them to
 * set_user_security, with SettingPswSubmitCallback handling the reply.
 */
package com.lordalor.chatbar.activity.wallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.dialog.RequestMenuWindow;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.EditCheckWatcher;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ResourceAsColor") public class SettingPswInsureActivity extends BaseActivity implements OnClickListener {
	@ViewInject(R.id.requestOne) TextView requestOneView;
	@ViewInject(R.id.requestTwo) TextView requestTwoView;
	@ViewInject(R.id.requestThree) TextView requestThreeView;
	
	/**
	 * Option arrays are loaded in onCreate and are null until then.
	 */
	String[] requestOneOptions;
	String[] requestTwoOptions;
	String[] requestThreeOptions;
	
	@ViewInject(R.id.replyRequestOne) EditText replyOneInput;
	@ViewInject(R.id.replyRequestTwo) EditText replyTwoInput;
	@ViewInject(R.id.replyRequestThree) EditText replyThreeInput;
	
	/* 密保问题 */
	String question1, question2, question3;
	
	/* 密保答案 */
	String answer1, answer2, answer3;
	
	/**
	 * One filter instance is shared by all three answer fields.
	 */
	private InputFilter spaceFilter = new SettingPswInputFilter(this);
	/**
	 * Hides the soft keyboard using the window token of whichever view currently has focus.
	 */
	private void hideKeyboard() {
		InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/* 提交密保问题和答案 */
	static void submitSecurity(SettingPswInsureActivity activity) {
		// Questions are read from the TextViews and answers from the EditTexts. All six are
		// trimmed and cached in fields before the request is built.
		activity.question1 = activity.requestOneView.getText().toString().trim();
		activity.question2 = activity.requestTwoView.getText().toString().trim();
		activity.question3 = activity.requestThreeView.getText().toString().trim();
		activity.answer1 = activity.replyOneInput.getText().toString().trim();
		activity.answer2 = activity.replyTwoInput.getText().toString().trim();
		activity.answer3 = activity.replyThreeInput.getText().toString().trim();
		// The keys q1 to q3 and a1 to a3 pair each question with its answer by position.
		StringBuffer url = new StringBuffer(RequestLogic.buildServerUrl("ssbapi/index.php/purse/set_user_security"));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("lbuid", activity.currentUser.getUid());
		params.put("q1", activity.question1);
		params.put("q2", activity.question2);
		params.put("q3", activity.question3);
		params.put("a1", activity.answer1);
		params.put("a2", activity.answer2);
		params.put("a3", activity.answer3);
		MyRequestParams2 p = new MyRequestParams2(url, null, params);
		HttpUtils2.sendPostRequest(url.toString(), p, new SettingPswSubmitCallback(activity));
	}

	@Override
	public void onClick(View v) {
		InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() with no argument reports whether the input method is active for any view. Its
		// result decides below whether the keyboard is hidden after a dropdown opens.
		boolean isOpen = im.isActive();
		
		if (v == this.deleteButton) {
			// The confirm button does not submit directly. SettingPswClearDialog sits between the
			// tap and any request.
			new SettingPswClearDialog(this, context, "密保问题将用于修改重要资料，非常重要，请勿遗忘!").show();
			return ;
		}
		
		switch (v.getId()) {
		case R.id.requestOne:
			// Each case opens its own option list, anchored under the tapped view, before it hides
			// the keyboard.
			this.showRequestOneView(v);
			if (isOpen) {
				this.hideKeyboard();
			}
			break;
		case R.id.requestTwo:
			this.showRequestTwoView(v);
			if (isOpen) {
				this.hideKeyboard();
			}
			break;
		case R.id.requestThree:
			this.showRequestThreeView(v);
			if (isOpen) {
				this.hideKeyboard();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.inflateContent(R.layout.activity_setting_psw_insure);
		super.setTitle("设置密保");
		// deleteButton is relabeled to act as the confirm button.
		this.deleteButton.setText("确定");

		// Each question has its own option array, so the three dropdowns can offer different
		// lists.
		this.requestOneOptions = this.context.getResources().getStringArray(R.array.requestOneStr);
		this.requestTwoOptions = this.context.getResources().getStringArray(R.array.requestTwoStr);
		this.requestThreeOptions = this.context.getResources().getStringArray(R.array.requestThreeStr);
		

		
		// Confirm starts greyed and disabled.
		deleteButton.setTextColor(R.color.is_no_enabled);
		deleteButton.setEnabled(false);
		
		deleteButton.setOnClickListener(this);
		requestOneView.setOnClickListener(this);
		requestTwoView.setOnClickListener(this);
		requestThreeView.setOnClickListener(this);
		
		
		// Each field gets its own watcher, all bound to the same button, and minCount 6 sets each
		// watcher's threshold.
		EditCheckWatcher request1Watcher = new EditCheckWatcher(this);
		request1Watcher.minCount = 6;
		request1Watcher.bindView(deleteButton);
		
		EditCheckWatcher request2Watcher = new EditCheckWatcher(this);
		request2Watcher.minCount = 6;
		request2Watcher.bindView(deleteButton);
		
		EditCheckWatcher request3Watcher = new EditCheckWatcher(this);
		request3Watcher.minCount = 6;
		request3Watcher.bindView(deleteButton);
		
		EditCheckWatcher reply1Watcher = new EditCheckWatcher(this);
		reply1Watcher.minCount = 6;
		reply1Watcher.bindView(deleteButton);
		
		EditCheckWatcher reply2Watcher = new EditCheckWatcher(this);
		reply2Watcher.minCount = 6;
		reply2Watcher.bindView(deleteButton);
		
		EditCheckWatcher reply3Watcher = new EditCheckWatcher(this);
		reply3Watcher.minCount = 6;
		reply3Watcher.bindView(deleteButton);
		
		// Watchers are attached to the question TextViews as well, so setting their text in code
		// also fires them.
		requestOneView.addTextChangedListener(request1Watcher);
		requestTwoView.addTextChangedListener(request2Watcher);
		requestThreeView.addTextChangedListener(request3Watcher);
		
		replyOneInput.addTextChangedListener(reply1Watcher);
		replyTwoInput.addTextChangedListener(reply2Watcher);
		replyThreeInput.addTextChangedListener(reply3Watcher);
		
		// Filters run in array order. The space filter acts first and LengthFilter then caps the
		// field at 20 characters, so a typed space is dropped before the length check.
		replyOneInput.setFilters(new InputFilter[]{this.spaceFilter, new LengthFilter(20)});
		replyTwoInput.setFilters(new InputFilter[]{this.spaceFilter, new LengthFilter(20)});
		replyThreeInput.setFilters(new InputFilter[]{this.spaceFilter, new LengthFilter(20)});
		
	}
	
	public void showRequestOneView(View v) {
		// The popup width matches requestOneView.
		PopupWindow window = RequestMenuWindow.create(context, requestOneOptions, new SettingPswFirstFieldListener(this), requestOneView.getWidth());
		window.showAsDropDown(v, 0, 0);
	}
	
	public void showRequestThreeView(View v) {
		// Uses requestOneView's width, the same as the other two dropdowns.
		PopupWindow window = RequestMenuWindow.create(context, requestThreeOptions, new SettingPswThirdFieldListener(this), requestOneView.getWidth());
		window.showAsDropDown(v, 0, 0);
	}
	public void showRequestTwoView(View v) {
		// Uses requestOneView's width, as the first dropdown does.
		PopupWindow window = RequestMenuWindow.create(context, requestTwoOptions, new SettingPswSecondFieldListener(this), requestOneView.getWidth());
		window.showAsDropDown(v, 0, 0);
	}
}

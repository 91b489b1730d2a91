/*
 * Edits a text post and either hands it back to the caller or sends it to the feed's text posting.
 * onCreate reads the anonymous flag and tag id, then prefills the field either from a chat message
 * found by msgId (isShareChat) or from a "content" extra. Both back paths go through
 * confirmDiscard. Send requires some non-blank text. onResume sets whether the send button starts
 * enabled.
 */
package com.lordalor.chatbar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.InputMethodUtil;
import com.lordalor.chatbar.util.TextLengthWatcher;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * 发表文字动态
 * 
 */

@SuppressLint("ResourceAsColor")
public class PushMsgDynamicActivity extends BaseActivity implements OnClickListener {

	EditText inputEdit; // 输入文字的文本框
	String content;

	private String tagId;

	private boolean anonymous = false; // 是否匿名

	public static void launch(Activity activity, boolean anonymous, String tagid) {
		Intent intent = new Intent(activity, PushMsgDynamicActivity.class);
		// The key is spelled "is_anonymouse", and both onCreate and onClick read that spelling.
		intent.putExtra("is_anonymouse", anonymous);
		intent.putExtra("tagid", tagid);
		// Started for result with request code 5; the caller receives the text as "resultMsg"
		// unless the share or click flag is set.
		activity.startActivityForResult(intent, 5);
	}

	@Override
	public void onBackPressed() {
		// The hardware back key uses the same discard check as the back layout.
		this.confirmDiscard();
	}

	private void confirmDiscard() {
		content = inputEdit.getText().toString();
		// Only an empty field finishes at once. Any text, even only spaces, brings up the discard
		// dialog.
		if (null == content || content.isEmpty()) {
			this.finish();
		} else {
			MsgExitDialog dialog = new MsgExitDialog(this, this, "确定要放弃本段说说吗？");
			dialog.show();
		}
	}

	@Override
	public void onClick(View view) {
		if (view == backLayout) { // 返回
			this.confirmDiscard();
		} else if (view == deleteButton) { // 发送
			boolean is_suc = false;
			content = inputEdit.getText().toString();
			// Whitespace-only text is rejected with a toast and the activity stays open.
			if (null == content || content.isEmpty() || content.trim().length() == 0) {
				ToastUtils.showToast(PushMsgDynamicActivity.this, "不能一点正常文字都没有哦", Toast.LENGTH_SHORT);
				is_suc = false;
			} else {
				is_suc = true;
			}
			if (is_suc) {
				// Share and click entries post directly with the trimmed text, reading the
				// anonymous flag again from the intent and passing null as the last argument.
				if (isShareChat || isClick) {
					Boolean anonymouse = getIntent().getBooleanExtra("is_anonymouse",false);
					FriendsDynamicActivityNew.openTextPost(this,inputEdit.getText().toString().trim(),anonymouse, null);
					this.finish();
				} else {
					Intent intent = new Intent();
					// The untrimmed text goes back to the caller.
					intent.putExtra("resultMsg", content);
					this.setResult(RESULT_OK, intent);
					this.finish();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_push_msg_dyn);
		anonymous = getIntent().getBooleanExtra("is_anonymouse", false);// 初始化是否是匿名的
		tagId = getIntent().getStringExtra("tagid");
		if(TextUtils.isEmpty(tagId) && anonymous){
			setTitle("发表匿名文字");
		}else{
			setTitle("发表文字");
		}
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setText("发表");
		deleteButton.setOnClickListener(this);
		super.backLayout.setOnClickListener(this);
		inputEdit = (EditText) this.findViewById(R.id.edit_pushMsg_input);
		// setMaxEms limits the field's width in ems. The 2000-character limit comes from the
		// watcher below.
		inputEdit.setMaxEms(2000);

		// Set the text length watcher for the edit text widget
		TextLengthWatcher textWatcher = new TextLengthWatcher(this);
		textWatcher.editText = inputEdit;
		textWatcher.maxLength = 2000;
		// The watcher gets deleteButton, toggleEnabled and the two colors, in addition to the
		// field and the 2000 limit.
		textWatcher.view = deleteButton;
		textWatcher.toggleEnabled = true;
		textWatcher.enabledColor = R.color.is_enabled;
		textWatcher.disabledColor = R.color.is_no_enabled;

		inputEdit.addTextChangedListener(textWatcher);
		
		isShareChat = getIntent().getBooleanExtra("isShareChat", false);
		isClick = getIntent().getBooleanExtra("is_click", false);
		if(getIntent() != null){
			if( isShareChat){
					// The message is looked up by the "msgId" extra. A text body is shown with its
					// expression spans; any other type is read as a location body, and its address
					// becomes the text.
					EMMessage message = EMChatManager.getInstance().getMessage(getIntent().getStringExtra("msgId"));
					EMMessage.Type msgType = message.getType();
					
					if(msgType == EMMessage.Type.TXT){//文本消息
						TextMessageBody txtBody = (TextMessageBody) message.getBody();
						DisplayMetrics dm = getResources().getDisplayMetrics();
						Spannable span = ExpressionUtil.getSpannable(context, txtBody.getMessage(), dm);
						inputEdit.setText(span);
						// The cursor goes to the end of the prefilled text.
						inputEdit.setSelection(span.length());
					}else{
						LocationMessageBody lm = (LocationMessageBody) message.getBody();
						inputEdit.setText(lm.getAddress());
						inputEdit.setSelection(lm.getAddress().length());
					}
			}else if(  getIntent().hasExtra("content")){
				// Without a shared message, a "content" extra prefills the field the same way.
				String content = getIntent().getStringExtra("content");
				inputEdit.setText(content);
				inputEdit.setSelection(content.length());
			}
		}
	}

	/**
	 * 是否是分享动态
	 */
	public boolean isShareChat = false;
	/**
	 * Set from the "is_click" extra; like isShareChat, it makes send post directly and starts the
	 * button enabled.
	 */
	public boolean isClick = false;

	@Override
	protected void onPause() {
		super.onPause();
		if (inputEdit != null) {
			InputMethodUtil.hideSoftInput(inputEdit);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Prefilled share or click entries, or any existing text, start with send enabled.
		// Otherwise it starts disabled.
		if (isShareChat || isClick) {
			setDeleteEnabled(true, R.color.is_enabled);
		} else if (inputEdit != null && inputEdit.getText().length() > 0) {
			setDeleteEnabled(true, R.color.is_enabled);
		} else {
			setDeleteEnabled(false, R.color.is_no_enabled);
		}
	}

    Handler handler = new MsgTextLimitHandler(this);
}

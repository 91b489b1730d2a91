/*
 * Abstract dialog that shows a caller-supplied title above a text field. When the positive action
 * fires, it hands the trimmed text to the subclass; the negative action simply closes the dialog.
 * The title is stored until onCreate and applied once the views exist.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.lordalor.chatbar.R;

public abstract class ApplyJoinChatroomDialog extends BaseDialog {

    private TextView tv_title;
    private EditText et_input;

    private String title;

    public ApplyJoinChatroomDialog(Context context, String title) {
        super(context);
        super.dismissOnClick = false;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.dialog_apply_join_chatroom);
        findViews();
    }

    private void findViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        et_input = (EditText) findViewById(R.id.et_input);
    }

    @Override
    public void onPositive() {
        // The dialog is not dismissed here, so the subclass decides whether to close it, for
        // example after checking the input.
        onPositiveButtonClick(this, et_input.getText().toString().trim());
    }

    @Override
    public void onNegative() {
        dismiss();
    }

    public abstract void onPositiveButtonClick(Dialog dialog, String input);
}

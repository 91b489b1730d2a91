/*
 * Shows a small dialog with two text actions that pass the stored mId to a caller-supplied
 * listener and then close. Each constructor inflates the same layout through initDialog, while
 * setId and setOnclickListener supply the id and the listener that the clicks use.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordalor.chatbar.R;

public class DynamicDailog extends Dialog {

	public String mId;

	public DynamicDailog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initDialog(context);
	}

	public DynamicDailog(Context context, int theme) {
		super(context, theme);
		initDialog(context);
	}

	public DynamicDailog(Context context) {
		super(context);
		initDialog(context);
	}

	public void setId(String id) {
		mId = id;
	}

	private void initDialog(Context context) {

		// The layout is inflated and set during construction, so the views exist before show is
		// called, and touching outside the dialog closes it.
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View holderView = mInflater.inflate(R.layout.dialog_dynamic, null);
		setContentView(holderView);

		setCanceledOnTouchOutside(true);

		TextView up = (TextView) holderView.findViewById(R.id.tv_up);

		TextView del = (TextView) holderView.findViewById(R.id.tv_del);

		up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener must be set with setOnclickListener before either action is tapped.
				// The id passed on is whatever setId last stored, and it is null if setId was
				// never called.
				mListner.upClick(mId);
				dismiss();
			}
		});

		del.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				mListner.delClick (mId);
				dismiss ();
			}
		});
	}

	public MyOnClickListener mListner;

	public void setOnclickListener (MyOnClickListener listner) {
		this.mListner = listner;
	}

	public interface MyOnClickListener {
		void upClick (String id);
		void delClick (String id);
	}
}

/*
 * Shows the given service entries as a single-choice list of radio buttons and hands the chosen
 * entry to the caller's listener when the positive action fires. onCreate sets the layout and then
 * addChildren fills the group. Each button's check listener stores its tagged bean in checked,
 * which onPositive reads.
 */
package com.lordalor.chatbar.activity.friends;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.dialog.BaseDialog;

import java.util.List;

public class CallDialog extends BaseDialog {

	private OnPositiveButtonClickListener onPositiveButtonClickListener;
	private RadioGroup mGroup;
	private LayoutInflater inflater;
	private List<ServiceForUserinfoBean> list;
	
	public CallDialog(Context context, List<ServiceForUserinfoBean> list, OnPositiveButtonClickListener onPositiveButtonClickListener) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.onPositiveButtonClickListener = onPositiveButtonClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_call);
		mGroup = (RadioGroup) findViewById(R.id.rg_dialogCall_group);
		addChildren();
	}
	
	/**
	 * Button ids equal list positions, so check(index) can select by position: the last entry
	 * whose edit is "0" is preselected, else the first. check fires the listener, so checked is
	 * set before the dialog is used. With an empty list no button exists and checked stays null.
	 */
	public void addChildren() {
		int index = 0;
		for (int i = 0; i < list.size(); i++) {
			ServiceForUserinfoBean bean = list.get(i);
			RadioButton rb = (RadioButton) inflater.inflate(R.layout.radio_button, null);
			rb.setText(bean.getSername() + ">" + bean.getSernodename());
			rb.setTag(bean);
			rb.setOnCheckedChangeListener(onCheckedChangeListener);
			rb.setId(i);
			mGroup.addView(rb);
			if ("0".equals(bean.getEdit())) {
				index = i;
			}
		}
		mGroup.check(index);
	}
	
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unchecking the old button fires this listener too; ignoring false keeps checked on
			// the new choice.
			if (isChecked) {
				checked = (ServiceForUserinfoBean) buttonView.getTag();
			}
		}
	};
	
	private ServiceForUserinfoBean checked;

	@Override
	public void onPositive() {
		if (null != onPositiveButtonClickListener) {
            onPositiveButtonClickListener.onClick(checked);
        }
	}
	
	public interface OnPositiveButtonClickListener{
		void onClick(ServiceForUserinfoBean serviceForUserinfoBean);
	}
	

}

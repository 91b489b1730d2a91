/*
 * Handles a long press on a call record by opening a confirmation dialog for deleting it. Its
 * confirm button goes to DeleteConfirmListener and its cancel button to CancelClickListener, and
 * both share the same dialog.
 */
package com.lordalor.chatbar.view;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.CallDetail;
import com.lordalor.chatbar.util.DialogUtils;

public final class CallRecordLongClickListener implements AdapterView.OnItemLongClickListener {
	final CallDetailController owner;
	
	public CallRecordLongClickListener(CallDetailController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is shifted down by one to index the controller's details list, so
		// position 0 would give index -1 and throw.
		final CallDetail detail = owner.details.get(position-1);
		final Dialog dialog = DialogUtils.createDialog(owner.context, "删除通话记录", "确定删除吗?");
		
		TextView tv_isok = (TextView) dialog.findViewById(R.id.tv_chat_isok);
		tv_isok.setText("删除");
		tv_isok.setOnClickListener(new DeleteConfirmListener(this,dialog,detail));

		TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_chat_clear);
		tv_cancel.setText("取消");
		tv_cancel.setOnClickListener(new CancelClickListener(this,dialog));

		dialog.show();
		
		// Returning false reports the long click as not consumed.
		return false;
	}

}

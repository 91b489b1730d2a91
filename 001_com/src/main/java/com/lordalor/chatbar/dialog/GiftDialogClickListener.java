/*
 * Handles SendGiftDialog's two buttons. Each forwards the gift, quantity and target user to its
 * own callback when one is set, or else hides the keyboard and closes the dialog.
 */
package com.lordalor.chatbar.dialog;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.InputMethodUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class GiftDialogClickListener implements View.OnClickListener {
	final SendGiftDialog dialog;

	GiftDialogClickListener(SendGiftDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_positive_button:
			String countStr = dialog.quantityEdit.getText().toString();
			// Only the literal "0" and empty text are rejected, both with the same toast; when a
			// callback exists, the dialog is not dismissed here.
			if(countStr != null && countStr.length() != 0 && !"0".equals(countStr)){
			if (dialog.giftCallback != null) {
				dialog.giftCallback.onClick(dialog.gift, dialog.quantity,dialog.targetUser);
      		  } else {
      			  InputMethodUtil.hideSoftInput(dialog.giftImage);
				dialog.dismiss();
      		  }
			}else{
				ToastUtils.showToast(dialog.context.getApplicationContext(), "数量不能小于1", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.textView_negative_button:
			// The negative button skips the count check.
			if (dialog.sendRequest != null) {
				dialog.sendRequest.onClick(dialog.gift, dialog.quantity,dialog.targetUser);
      		  } else {
      			 InputMethodUtil.hideSoftInput(dialog.giftImage);
				dialog.dismiss();
      		  }
			break;
		default:
			break;
		}
	}
}

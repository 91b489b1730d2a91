/*
 * Keeps SendGiftDialog's quantity between 1 and maxQuantity as the user types, and shows the
 * matching total price.
 */
package com.lordalor.chatbar.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.lordalor.chatbar.util.DistanceFormatter;

final class GiftCountWatcher implements TextWatcher {
	final SendGiftDialog dialog;

	GiftCountWatcher(SendGiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onTextChanged(CharSequence s,
			int start, int before, int count) {
		if (s.length() != 0) {
			int quantity = Integer.parseInt(s.toString().trim());
			// Writing the clamped value back fires this method again with a valid number, which
			// then takes the last branch, and the cursor moves to the end. With a max of 99,
			// typing 150 leaves "99".
			if(quantity <= 0){
				dialog.quantity = 1;
		        dialog.quantityEdit.setText(dialog.quantity +"");
		        dialog.quantityEdit.setSelection((dialog.quantity +"").length());
			}else if(quantity > dialog.maxQuantity){
				dialog.quantity = dialog.maxQuantity;
		        dialog.quantityEdit.setText(dialog.quantity +"");
		        dialog.quantityEdit.setSelection((dialog.quantity +"").length());
			}else{
				 dialog.quantity = quantity;
			}
	        // Charge times quantity goes through formatTenth before the currency suffix is added,
	        // e.g. a charge of 20 and a quantity of 3 give 60.
	        int cost = dialog.gift.getCharge() * dialog.quantity;
	        dialog.priceText.setText(DistanceFormatter.formatTenth(cost) + "元");
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}

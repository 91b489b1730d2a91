/*
 * Fills the Alipay wallet account form from a loaded record that has an account. Status 1 counts
 * as approved: the name, card id and phone numbers are masked, the four inputs are locked, and the
 * card-picture row and delete button are hidden. Any other status shows the under-review text and
 * loads any stored front and back card pictures. In both cases the resulting values are written
 * into the four inputs. The method always returns true, including when the record has no account.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.weight.RecordCallback;

class WalletAccountAlipayLoadCallback extends ResultResponseHandler {

    final WalletAccountAlipayActivity activity;
    WalletAccountAlipayLoadCallback(WalletAccountAlipayActivity activity, RecordCallback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public boolean onSuccess(ResultEntity entity) {
        if (entity.get("account") != null) {
            // Appending an empty string turns a missing status into the text "null", which falls
            // to the under-review branch.
            String status = entity.get("status") + "";
            String userName = entity.get("account").toString();
            String cardId = entity.get("cardid").toString();
            // The phone numbers default to empty strings, so an absent phone clears its input
            // instead of leaving old text.
            String phoneNum1 = "";
            if (entity.get("phonenum1") != null) {
                phoneNum1 = entity.get("phonenum1").toString();
            }
            String phoneNum2 = "";
            if (entity.get("phonenum2") != null) {
                phoneNum2 = entity.get("phonenum2").toString();
            }
            if ("1".equals(status)) {
                int length = userName.length();
                if (length > 6) {
                    // Example: "abcdefghi" (9 chars) becomes "abc****fghi", keeping the first 3
                    // and last 4. Names of 3 to 6 chars keep the first 2, so "abcd" becomes
                    // "ab****". Names of 1 or 2 chars are left as they are.
                    userName = userName.substring(0, 3) + "****" + userName.substring(length - 4, length);
                }else if (length > 2){
                    userName = userName.substring(0, 2) + "****";
                }
                if (cardId.length() > 9) {
                    // Card ids of 10 or more chars keep the first and last 3, so
                    // "123456789012345678" becomes "123****678"; shorter ids are shown in full.
                    cardId = cardId.substring(0, 3) + "****" + cardId.substring(cardId.length() - 3, cardId.length());
                }
                if (phoneNum1 != null && phoneNum1.length() > 6) {
                    // Phones longer than 6 chars keep the first and last 3, so "12345678901"
                    // becomes "123****901".
                    phoneNum1 = phoneNum1.substring(0, 3) + "****" + phoneNum1.substring(phoneNum1.length() - 3, phoneNum1.length());
                }
                if (phoneNum2 != null && phoneNum2.length() > 6) {
                    phoneNum2 = phoneNum2.substring(0, 3) + "****" + phoneNum2.substring(phoneNum2.length() - 3, phoneNum2.length());
                }
                activity.nameInput.setEnabled(false);
                activity.idCodeInput.setEnabled(false);
                activity.phone1Input.setEnabled(false);
                activity.phone2Input.setEnabled(false);
                activity.findViewById(R.id.linlayoutIdCardPic).setVisibility(View.GONE);
                ((BaseActivity) activity).deleteButton.setVisibility(View.GONE);
                activity.statusText.setText("账户已审核通过");
            }else {
                activity.statusText.setText("账户审核中");
                if (entity.get("cardabove") != null) {
                    // The URL is also stored as the view's tag, which the submit check reads to
                    // decide that this side has a picture.
                    activity.idCardFrontView.setTag(entity.get("cardabove").toString());
                    activity.imageLoader.displayImage(entity.get("cardabove").toString(), activity.idCardFrontView, activity.displayOptions,
                            new PageImageLoadingListener(this));
                }
                if (entity.get("cardbelow") != null) {
                    activity.idCardBackView.setTag(entity.get("cardbelow").toString());
                    activity.imageLoader.displayImage(entity.get("cardbelow").toString(), activity.idCardBackView, activity.displayOptions,
                            new AvatarImageLoadingListener(this));
                }
            }
            activity.nameInput.setText(userName);
            activity.idCodeInput.setText(cardId);
            activity.phone1Input.setText(phoneNum1);
            activity.phone2Input.setText(phoneNum2);
        }
        return true;
    }
}

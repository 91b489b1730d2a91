/*
 * Fills the wallet home screen from the account-list reply. The reply's data is parsed into the
 * activity's accountInfo; the WeChat account becomes payInfo, Alipay accounts are collected in
 * payInfoList, and the last acc_info entry becomes secretInfo. currentUser is then reloaded from
 * prefs. The first half sets the checked state of each row view, and the second half reads those
 * states back to choose each row's text and drawable. A view's checked flag therefore means "bound
 * or set".
 */
package com.lordalor.chatbar.activity.wallet;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.AccountDto;
import com.lordalor.chatbar.entity.PayInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class WalletHomeAccountsCallback extends ResultResponseHandler {
	final WalletHomeActivity activity;

	WalletHomeAccountsCallback(WalletHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(ResultEntity resultEntity) {
		return true;
	}

	@Override
	public void onSuccess(int statusCode, String result) {
		try {
			// These change before parsing, so they change even when the reply fails or redirects.
			this.activity.progressBar.setVisibility(View.GONE);
			this.activity.deleteButton.setVisibility(View.VISIBLE);
			ResultEntity resultEntity = JsonUtil
					.fromJson(result, ResultEntity.class);
			if (MobileApplication.getInstance()
					.handleLoginRedirect(this.activity,
							resultEntity.error_code))
				return;
			if (resultEntity.ret == 1) {
				this.activity.accountInfo = JsonUtil
						.fromJson(resultEntity.data, AccountDto.class);
				if ((this.activity.accountInfo.accounts != null)
						&& (this.activity.accountInfo.accounts.size() > 0))
					for (int i = 0;; i++) {
						if (i >= this.activity.accountInfo.accounts.size())
							break;
						if (this.activity.accountInfo.accounts.get(i).acctype
								.equals("weixin"))
							this.activity.payInfo = this.activity.accountInfo.accounts
									.get(i);
						if (this.activity.accountInfo.accounts.get(i).acctype
								.equals("alipay"))
							this.activity.payInfoList
									.add(this.activity.accountInfo.accounts
											.get(i));
					}
				if ((this.activity.accountInfo.acc_info != null)
						&& (this.activity.accountInfo.acc_info.size() > 0))
					for (int j = 0; j < this.activity.accountInfo.acc_info
							.size(); j++)
						this.activity.secretInfo = this.activity.accountInfo.acc_info
								.get(j);
				this.activity.currentUser = MobileApplication.getInstance()
						.getPrefsHelper().getUserInfo(false);
				// Example: with no Alipay account the row reads "(未绑定)". Otherwise it shows the
				// in-use account, or the first account when none is in use.
				if (this.activity.payInfoList.size() == 0) {
					this.activity.alipayView.setChecked(false);
					this.activity.userPhone = "(未绑定)";
				} else {
					this.activity.alipayView.setChecked(true);
					for (int k = 0; k < this.activity.payInfoList.size(); k++) {
						PayInfo payInfo = this.activity.payInfoList
								.get(k);
						if (payInfo.use == 1) {
							// String.valueOf turns a null account into the text "null". pending is
							// only set to true in this method, never reset.
							this.activity.userPhone = new StringBuilder(
									String.valueOf(payInfo.account))
									.toString();
							this.activity.pending = true;
						}
					}
					if (this.activity.pending == false)
						this.activity.userPhone = new StringBuilder(
								String.valueOf(this.activity.payInfoList
										.get(0).account)).toString();
				}
				// userPassword receives the WeChat account text that wechatView shows below.
				if (this.activity.payInfo == null) {
					this.activity.userPassword = "(未绑定)";
					this.activity.wechatView.setChecked(false);
				} else {
					this.activity.wechatView.setChecked(true);
					this.activity.userPassword = new StringBuilder(
							String.valueOf(this.activity.payInfo.account))
							.toString();
				}

				if ((this.activity.currentUser.getMobile() != null)
						&& !"".equals(this.activity.currentUser.getMobile()))
					this.activity.bindingPhoneView.setChecked(true);
				else
					this.activity.bindingPhoneView.setChecked(false);
				// Security questions count as set when secretInfo exists and q1 is non-empty.
				if ((this.activity.secretInfo != null)
						&& !"".equals(this.activity.secretInfo.q1)
						&& (this.activity.secretInfo.q1 != null))
					this.activity.secretSecurityView.setChecked(true);
				else
					this.activity.secretSecurityView.setChecked(false);
				if ((this.activity.secretInfo != null)
						&& (this.activity.secretInfo.safe_pass != null)
						&& !"".equals(this.activity.secretInfo.safe_pass))
					this.activity.withdrawPswView.setChecked(true);
				else
					this.activity.withdrawPswView.setChecked(false);

				// Alipay icon: a right arrow when unbound, checked when an account is in use, and
				// unchecked when accounts are bound but none is in use.
				if (!this.activity.alipayView.isChecked())
					this.activity.setCheckedDrawable(this.activity.alipayView, R.drawable.icon_menu_item_right);
				else if ((this.activity.alipayView.isChecked())
						&& (this.activity.pending))
					this.activity.setCheckedDrawable(this.activity.alipayView, R.drawable.icon_bind_checked);
				else if ((this.activity.alipayView.isChecked())
						&& (!this.activity.pending))
					this.activity.setCheckedDrawable(this.activity.alipayView, R.drawable.icon_bind_uncheck);
				this.activity.alipayView.setText(this.activity.userPhone);

				// The WeChat icon follows payInfo.use; a use value other than 0 or 1 sets no
				// drawable here.
				if (!this.activity.wechatView.isChecked())
					this.activity.setCheckedDrawable(this.activity.wechatView, R.drawable.icon_menu_item_right);
				else if ((this.activity.wechatView.isChecked())
						&& (this.activity.payInfo.use == 1))
					this.activity.setCheckedDrawable(this.activity.wechatView, R.drawable.icon_bind_checked);
				else if ((this.activity.wechatView.isChecked())
						&& (this.activity.payInfo.use == 0))
					this.activity.setCheckedDrawable(this.activity.wechatView, R.drawable.icon_bind_uncheck);
				this.activity.wechatView.setText(this.activity.userPassword);

				// The security-question row is shown only while no questions are set.
				if (!this.activity.secretSecurityView.isChecked()) {
					this.activity.secretSecurityView.setText("(当前未设定)");
					this.activity.setCheckedDrawable(this.activity.secretSecurityView, R.drawable.icon_open_lock);
					this.activity.secretSecurityLayout
							.setVisibility(View.VISIBLE);
				} else
					this.activity.secretSecurityLayout.setVisibility(View.GONE);

				// The phone number is read again from prefs rather than from currentUser.
				if (this.activity.bindingPhoneView.isChecked()) {
					String phone = MobileApplication.getInstance()
							.getPrefsHelper().getUserInfo(false).getMobile();
					this.activity.bindingPhoneView.setText(phone);
					this.activity.setCheckedDrawable(
							this.activity.bindingPhoneView,
							R.drawable.icon_close_lock);

				} else {
					this.activity.bindingPhoneView.setText("(当前未设定)");
					this.activity.setCheckedDrawable(
							this.activity.bindingPhoneView,
							R.drawable.icon_open_lock);

				}

				if (!this.activity.withdrawPswView.isChecked()) {
					this.activity.withdrawPswView.setText("(当前未设定)");
					this.activity.setCheckedDrawable(this.activity.withdrawPswView, R.drawable.icon_open_lock);
				} else {
					this.activity.withdrawPswView.setText("(已设定)");
					this.activity.setCheckedDrawable(this.activity.withdrawPswView, R.drawable.icon_close_lock);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(this.activity, e.getMessage(), Toast.LENGTH_SHORT);
		}
	}
}

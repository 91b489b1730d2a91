/*
 * Sets up the withdrawal screen from the account-list reply. The reply's data is parsed into an
 * AccountDto stored on the activity, and its accounts are sorted into wechatAccounts and
 * alipayAccounts. The in-use account is picked as selectedAccount, and the amount field is capped
 * in length. If an account is selected and a withdrawal password (safe_pass) exists, the balance,
 * account type and account are shown with the cash form. Otherwise the setup tip replaces the
 * form. ExtractCashAmountWatcher later reads the userMoney stored here.
 */
package com.lordalor.chatbar.activity.wallet;

import android.text.InputFilter;
import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.AccountDto;
import com.lordalor.chatbar.entity.PayInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.DistanceFormatter;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class ExtractCashAccountCallback extends ResultResponseHandler {
	final ExtractCashActivity activity;

	ExtractCashAccountCallback(ExtractCashActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(ResultEntity resultEntity) {
		return true;
	}

	@Override
	public void onSuccess(int statusCode, String result) {
		try {
			ResultEntity resultEntity = JsonUtil
					.fromJson(result, ResultEntity.class);
			// Only ret 1 with no login redirect is handled; any other reply leaves the views
			// unchanged.
			if (!MobileApplication.getInstance().handleLoginRedirect(
					this.activity, resultEntity.error_code)
					&& resultEntity.ret == 1) {
				this.activity.accountDto = JsonUtil.fromJson(
						resultEntity.data, AccountDto.class);
				if ((this.activity.accountDto.accounts != null)
						&& (this.activity.accountDto.accounts.size() > 0)) {
					// When several accounts have use == 1, the last one becomes selectedAccount.
					// The two type lists are appended to and not cleared here.
					for (int i = 0; i < this.activity.accountDto.accounts.size(); i++) {
						PayInfo payInfo = this.activity.accountDto.accounts
								.get(i);
						if (payInfo.use == 1)
							this.activity.selectedAccount = payInfo;
						// A null acctype throws here, and the catch block toasts the exception
						// message.
						if (payInfo.acctype.equals("weixin")) {
							this.activity.wechatAccounts.add(payInfo);
						}
						if (payInfo.acctype.equals("alipay")) {
							this.activity.alipayAccounts.add(payInfo);
						}
					}
				}
				if ((this.activity.accountDto.acc_info != null)
						&& (this.activity.accountDto.acc_info.size() > 0)) {
					// Each entry overwrites secretInfo, so only the last acc_info element is kept.
					for (int j = 0; j < this.activity.accountDto.acc_info.size(); j++)
						this.activity.secretInfo = this.activity.accountDto.acc_info
								.get(j);
				}
				this.activity.userMoney = this.activity.accountDto.user_money;
				// Limit the input length to the integer digits of the balance
				String text = DistanceFormatter
						.formatTenth(this.activity.userMoney.earnings);
				// Example: if formatTenth gives "1234.5", index is 4 and max is 4, so four
				// characters can be typed; for "80", with no dot, max is the full length, 2.
				int index = text.indexOf(".");
				int max;
				if (index == -1) {
					max = text.length();
				} else {
					max = text.substring(0, index).length();
				}

				InputFilter[] filters = { new InputFilter.LengthFilter(max) };
				this.activity.cashMoneyInput.setFilters(filters);
				// The cash form needs both a selected account and a non-empty safe_pass; failing
				// either falls through to the tip layout below.
				if (this.activity.selectedAccount != null
						&& this.activity.secretInfo != null
						&& this.activity.secretInfo.safe_pass != null
						&& !"".equals(this.activity.secretInfo.safe_pass)) {
					this.activity.balanceView.setText(String.valueOf(
							DistanceFormatter
									.formatTenth(this.activity.userMoney.earnings))
							+ "元");
					// An in-use Alipay account replaces whatever the first loop selected, so
					// Alipay wins when both types are marked in use.
					for (int k = 0; k < this.activity.alipayAccounts.size(); k++)
						if (this.activity.alipayAccounts.get(k).use == 1)
							this.activity.selectedAccount = this.activity.alipayAccounts
									.get(k);
					// The checked state of accountTypeView records the selected type: false for
					// WeChat, true for Alipay.
					if ((this.activity.selectedAccount != null)
							&& (this.activity.selectedAccount.use == 1)
							&& (this.activity.selectedAccount.acctype
									.equals("weixin"))) {
						this.activity.accountTypeView.setText("微信账号:");
						this.activity.accountTypeView.setChecked(false);
					} else if ((this.activity.selectedAccount != null)
							&& (this.activity.selectedAccount.use == 1)
							&& (this.activity.selectedAccount.acctype
									.equals("alipay"))) {
						this.activity.accountTypeView.setText("支付宝账号:");
						this.activity.accountTypeView.setChecked(true);
					}
					this.activity.accountView
							.setText(this.activity.selectedAccount.account);
					this.activity.setupTipLayout.setVisibility(View.GONE);
					this.activity.cashLayout.setVisibility(View.VISIBLE);
					this.activity.deleteButton.setVisibility(View.VISIBLE);
					this.activity.deleteButton.setText("确定");
					return;
				}
				// Reached when no account is selected or no withdrawal password is set. The button
				// is blanked as well as hidden.
				this.activity.setupTipLayout.setVisibility(View.VISIBLE);
				this.activity.cashLayout.setVisibility(View.GONE);
				this.activity.deleteButton.setText("");
				this.activity.deleteButton.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(this.activity, e.getMessage(), Toast.LENGTH_SHORT);
		}
	}
}

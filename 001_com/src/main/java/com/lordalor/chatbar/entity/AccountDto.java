package com.lordalor.chatbar.entity;

import java.io.Serializable;
import java.util.List;

/** The wallet's payout accounts, the security question records and the balance of the user. */
public class AccountDto implements Serializable {
	public List<PayInfo> accounts;
	public List<SecretInfo> acc_info;
	public UserMoney user_money;
}

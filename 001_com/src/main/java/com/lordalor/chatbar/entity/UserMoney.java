/*
 * Plain serializable holder for one user's money totals.
 */
package com.lordalor.chatbar.entity;

import java.io.Serializable;

public class UserMoney implements Serializable {
	public  int uid;
	public double recharge;// 充值总额
	public double allnum;//可用金额
	public double earnings;// 收益总额

}

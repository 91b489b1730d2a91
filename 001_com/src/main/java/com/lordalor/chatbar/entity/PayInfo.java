package com.lordalor.chatbar.entity;

import java.io.Serializable;

/**
 * 支付列表
 */
public class PayInfo implements Serializable {
	/**
	 * Serializable without a serialVersionUID, so the default computed id applies and changes
	 * whenever the fields change.
	 */
	public int uid;
	public String account;
	
	public int apid;//付款方式
	public int use;//支付方式
	public String dateline;//时间
	public String name;//支付名称
	public String acctype;//支付类型
    
}

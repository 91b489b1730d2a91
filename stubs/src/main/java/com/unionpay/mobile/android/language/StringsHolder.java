// Stand-in for UnionPay plugin's string table: the texts of the page dialogs and error messages.
package com.unionpay.mobile.android.language;

public class StringsHolder {
	public static StringsHolder strings = new StringsHolder();
	public String dialogTitle = "提示", okButtonText = "确定", errorMsgFormat = "数据格式错误", errorMsg4 = "网络连接失败，请稍后再试",
			errorMsg5 = "网络连接超时", errorMsg6 = "服务暂不可用", errorMsg7 = "订单信息有误", errorMsg8 = "订单已失效", errorMsg9 = "交易失败",
			errorMsg16 = "卡号有误", errorMsg18 = "验证码有误", errorMsg19 = "交易已取消", errorMsg20 = "银行卡不支持", errorMsg21 = "余额不足",
			errorMsgDefault = "交易失败，请稍后再试";
}

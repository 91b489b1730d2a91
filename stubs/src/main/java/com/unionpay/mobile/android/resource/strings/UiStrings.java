// Stand-in for UnionPay plugin's card-swipe page texts; the %s formats take the device label.
package com.unionpay.mobile.android.resource.strings;

public class UiStrings {
	public static String tipSwipeInit = "请连接刷卡器", tipDeviceFormat = "正在连接%s…", tipStageFormat = "请在%s上刷卡",
			tipLevelFormat = "%s电量不足", tipSwipeFailed = "刷卡失败，请重新刷卡", loading = "请稍候…", dialogTitle = "提示",
			pinErrorFormat = "%s密码验证失败", dialogButton = "确定";
}

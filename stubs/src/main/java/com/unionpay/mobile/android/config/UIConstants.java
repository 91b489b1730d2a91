// Stand-in for UnionPay plugin's UI constants: button text colours and text sizes (sp).
package com.unionpay.mobile.android.config;

public class UIConstants {
	public static int colorNormal = -1, colorPressed = -3355444, colorDisabled = -6710887;
	public static float textSizeNormal = 16f, textSizeSmall = 13f;
}

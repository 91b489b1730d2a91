package com.lordalor.chatbar.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 距离格式化工具类
 */
public final class DistanceFormatter {
	
	private static final DecimalFormat decimalFormat = new DecimalFormat("#########0.##");

	static {
		decimalFormat.setRoundingMode(RoundingMode.DOWN);
	}
	
	/**
	 * 将距离除以10后格式化（最多两位小数，向下取整）
	 * 
	 * @param dist 距离
	 * @return 转换后的距离
	 */
	public static String formatTenth(double dist){
		return decimalFormat.format(dist / 10.);
	}

	public static String formatDistance(Double distance) {
		String dis;
		if (distance >= 1) {
			dis = distance.intValue() + "km";
		} else if (distance >= 0.1) {
			DecimalFormat df = new DecimalFormat("#########0.0");
			df.setRoundingMode(RoundingMode.FLOOR);
			dis = df.format(distance) + "km";
		} else if (distance >= 0.01) {
			DecimalFormat df = new DecimalFormat("#########0.00");
			df.setRoundingMode(RoundingMode.FLOOR);
			dis = df.format(distance) + "km";
		} else {
			dis = "0.01km";
		}
		return dis;

	}
	
	public static String formatDistanceText(String dist) {
        if (dist != null) {
            try {
                return formatTenth(Double.parseDouble(dist));
            } catch (NumberFormatException e) {
            }
        }
        return "未知";
    }

}

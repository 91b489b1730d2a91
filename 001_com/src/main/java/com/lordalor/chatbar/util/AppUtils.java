/*
 * Groups unrelated static helpers: dp-to-pixel conversion, formatting Unix-second timestamps,
 * splitting a list into groups of three, storing a string in the UserInfo preferences file,
 * checking connectivity, checking byte length, regex matching, and reading PackageInfo for this
 * app or an APK file. The methods share no state with each other; the public value field is a
 * separate mutable global.
 */
package com.lordalor.chatbar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;

import com.lordalor.chatbar.app.MobileApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class AppUtils {
	public static int dpToPx(Resources res, int dp) {
		// The float result is truncated, so with density 1.5, 3 dp gives 4.5 and returns 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, res.getDisplayMetrics());
	}

	/**
	 * 将unix时间戳(秒)格式化成"yyyy-MM-dd HH:mm:ss"格式的字符串
	 * 
	 * @param millisecond
	 *            如"1360834578"的unix时间戳
	 * @return
	 */
	public static String formatTimestamp(long millisecond) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Appending "000" to the decimal text multiplies the seconds by 1000, so 1360834578
		// becomes the millisecond value 1360834578000. The text uses the device's default time
		// zone.
		return format.format(new Date(Long.parseLong(millisecond
				+ "000")));
	}

	/**
	 * 将unix时间戳(秒)按指定格式格式化成字符串
	 * 
	 * @param millisecond
	 *            如"1360834578"的unix时间戳
	 * @param pattern
	 *            日期格式
	 * @return
	 */
	public static String formatTimestampWithPattern(long millisecond,
			String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Uses the same seconds-to-milliseconds conversion as formatTimestamp; an invalid pattern
		// makes the SimpleDateFormat constructor throw IllegalArgumentException.
		return format.format(new Date(Long.parseLong(millisecond
				+ "000")));
	}

	/**
	 * 将一个列表按每3个元素一组拆分成多个列表
	 * 
	 * @param list
	 * @return
	 */
	public static <T> List<List<T>> partitionIntoThirds(List<T> list) {
		int size = list.size();
		// Rounds up to the number of groups, so 7 elements give (7 + 2) / 3 = 3 groups and an
		// empty list gives an empty result.
		int viewcount = (size + 2) / 3;
		List<List<T>> partition = new ArrayList<List<T>>();
		for (int i = 0; i < viewcount; i++) {
			List<T> children = new ArrayList<T>();
			for (int j = 0; j < size; j++) {
				// Element j belongs to group (j + 3) / 3, so group i receives indexes 3i to 3i+2;
				// with 7 elements the groups are [0,1,2], [3,4,5] and [6]. Each group scans the
				// whole list.
				if ((j + 1 + 2) / 3 == i + 1) {
					children.add(list.get(j));
				}
				if (j + 1 == (j + 1) * 3) {
					break;
				}
			}
			partition.add(children);
		}
		return partition;
	}

	/**
	 * 保存用户信息
	 * 
	 * @param ctx
	 * @param key
	 * @param value
	 */
	public static void saveUserInfo(Context ctx, String key, String value) {
		// Mode 0 is MODE_PRIVATE; commit writes synchronously and its boolean result is ignored.
		SharedPreferences settings = ctx.getSharedPreferences("UserInfo", 0);
		SharedPreferences.Editor PE = settings.edit();
		PE.putString(key, value);
		PE.commit();
	}

	/**
	 * 检查网络状况
	 * 
	 * @param a_context
	 * @return 网络是否开启
	 */
	public static boolean isNetworkAvailable(Context a_context) {
		ConnectivityManager l_cm;
		l_cm = (ConnectivityManager) a_context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo l_niWifi;
		// getActiveNetworkInfo returns null when there is no default network, which falls through
		// to false.
		l_niWifi = l_cm.getActiveNetworkInfo();
		if (l_niWifi != null) {
			if (l_niWifi.isConnected()
					&& l_niWifi.getState() == NetworkInfo.State.CONNECTED)
				return true;
		}
		return false;
	}

	/**
	 * 用于聊天文字内容，判断字母长度是否小于19，如果大于， 则返回false
	 *
	 * @param pwd
	 * @return
	 */
	public static boolean isShortEnough(String pwd) {

		// Counts bytes in the platform default charset, not characters; with UTF-8, six Chinese
		// characters (18 bytes) pass but seven (21 bytes) do not.
		int count = pwd.getBytes().length;

		if (count < 19) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 正则表达式判断类
	 */
	public static boolean matchesRegex(String value,String regex) {
		boolean result = false;
		// String.matches requires the whole string to match the pattern, not just part of it.
		result=value.matches(regex);
		return result;
	}

	/**
	 * 获取PackageInfo，如果参数是current则获取当前程序的PackageInfo
	 * @param apkFilePath  apk完整路径或常量字符串"current"
	 * @return
	 */
	public static PackageInfo getPackageInfo2(String apkFilePath){
		PackageInfo pi = null;
		// The literal "current" selects this installed app; any other value is read as a path to
		// an APK archive.
		if("current".equals(apkFilePath)){
			try {
				pi = MobileApplication.getInstance().getPackageManager().getPackageInfo(MobileApplication.getInstance().getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}else{
			try {
				// Failures in either branch are swallowed, so callers get null when the package or
				// file cannot be read; the archive branch also fills in the activity list.
				pi = MobileApplication.getInstance().getPackageManager().getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
			} catch (Exception e) {
			}
		}
		return pi;
	}
	
	/**
	 * 将unix时间戳(秒)格式化成"yy-MM-dd"日期格式的字符串
	 * @param millisecond
	 * @return
	 */
	public static String formatShortDate(long millisecond) {
		SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");
		// Uses the same seconds conversion as formatTimestamp, but with a two-digit year.
		return format.format(new Date(Long.parseLong(millisecond + "000")));
	}
	
	/**
	 * 正则表达式判断类
	 * 
	 * @param value
	 *            需要判断的字符串
	 * @param regex
	 *            正则表达式
	 * @return 匹配结果
	 */
	public static boolean matchesRegexAlt(String value, String regex) {
		boolean result = false;
		result = value.matches(regex);
		return result;
	}
	
	  /**
	   * 全局变量
	   */
	  public static String value="";
}

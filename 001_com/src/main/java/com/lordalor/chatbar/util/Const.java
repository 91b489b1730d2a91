package com.lordalor.chatbar.util;

import android.graphics.Bitmap;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/** Shared constants: cache file names, crop sizes, the content separator, the image display options and birthday signs. */
public final class Const {
	public static final String separator = "#@#";
	public static final int thumbWidth = 300;
	public static final int thumbHeight = 300;
	public static final int CROP_WIDTH = 640;
	public static final int CROP_HEIGHT = 640;
	public static final int IMAGE_COUNT = 1;
	public static final int IMAGE_INDEX = 0;
	/** Id of the group being left or dissolved by this user. */
	public static String appKey = "";
	public static String CgroupId = "";
	public static boolean testMode;
	public static boolean isUpdateApp;

	/** Base names of the cached server answers. */
	public static final class FileNames {
		public static final String FILENAME_ATTENTION = "attention";
		public static final String FILENAME_FANS = "fans";
		public static final String FILENAME_BACKGROUND_LIST = "background_list";
		public static final String FILENAME_CITYWIDE = "citywide";
		public static final String FILENAME_CITYWIDE_RECOMMEND = "citywide_recommend";
		public static final String FILENAME_CONTACTS_RECOMMEND = "contacts_recommend";
		public static final String FILENAME_GIFTLIST = "giftlist";
		public static final String FILENAME_MY_SERVICE_LIST = "my_service_list";
		public static final String FILENAME_PROVINCE_CITY = "province_city";
		public static final String FILENAME_SERVICE_CATEGORY = "service_category";
		public static final String FILENAME_SERVICE_USER_LIST = "service_user_list";
		public static final String FILENAME_STAR_SOLT_1 = "star_solt_1";
		public static final String FILENAME_TODAYSTAR = "todaystar";
	}

	/** The cache file name of the logged-in user for the given base name. */
	public static String getCacheFileName(String name) {
		String uid = "";
		try {
			uid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
		} catch (Exception e) {
			// no user yet
		}
		return name + "_" + uid + ".json";
	}

	public static String getFileName(String name) {
		return getCacheFileName(name);
	}

	private static final String[] ANIMALS = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪" };
	private static final String[] ZODIAC = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
			"天秤座", "天蝎座", "射手座", "摩羯座" };
	private static final int[] ZODIAC_START = { 20, 19, 21, 20, 21, 21, 23, 23, 23, 24, 23, 22 };

	/** The animal sign of the birth year (month zero-based, not used for the year sign). */
	public static String getDateString(int year, int month, int day) {
		return ANIMALS[((year - 4) % 12 + 12) % 12];
	}

	/** The star sign for a month (1-12) and day. */
	public static String getZodiacName(int month, int day) {
		if (month < 1 || month > 12) return "";
		return day < ZODIAC_START[month - 1] ? ZODIAC[month - 1] : ZODIAC[month];
	}

	private static DisplayImageOptions.Builder base(int stub) {
		return new DisplayImageOptions.Builder().showImageOnLoading(stub).showImageForEmptyUri(stub).showImageOnFail(stub)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565);
	}

	public static DisplayImageOptions getAvatarOptions() {
		return base(R.drawable.default_avatar).build();
	}

	public static DisplayImageOptions getNoCacheAvatarOptions() {
		return base(R.drawable.default_avatar).cacheInMemory(false).cacheOnDisk(false).build();
	}

	public static DisplayImageOptions getCircleOptions() {
		return base(R.drawable.default_avatar).displayer(new CircleBitmapDisplayer()).build();
	}

	public static DisplayImageOptions getPersonalDataOptions() {
		return base(R.drawable.default_avatar).build();
	}

	public static DisplayImageOptions getRoundedOptions(int radius) {
		return base(R.drawable.default_image).displayer(new RoundedBitmapDisplayer(radius)).build();
	}

	public static DisplayImageOptions getDisplayImageOptionsOfRoundedRectangle() {
		return getRoundedOptions(10);
	}

	public static DisplayImageOptions getRoundedNoCacheOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false)
				.displayer(new RoundedBitmapDisplayer(10)).build();
	}

	public static DisplayImageOptions getLauncherOptions() {
		return base(R.drawable.ic_launcher).build();
	}

	public static DisplayImageOptions getIconOptions() {
		return getLauncherOptions();
	}

	public static DisplayImageOptions getPlainOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
	}

	public static DisplayImageOptions getLocalImageOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public static DisplayImageOptions getFolderImageOptions() {
		return base(R.drawable.default_image).cacheOnDisk(false).build();
	}

	public static DisplayImageOptions getLoadingOptions() {
		return base(R.drawable.loading_background).showImageOnFail(R.drawable.loading_failure_background).build();
	}

	public static DisplayImageOptions getDisplayImageOptions() {
		return base(R.drawable.default_image).build();
	}

	public static DisplayImageOptions getDisplayOptions() {
		return getDisplayImageOptions();
	}

	public static DisplayImageOptions getDefaultImageOptions() {
		return getDisplayImageOptions();
	}

	public static DisplayImageOptions defaultImageOptions() {
		return getDisplayImageOptions();
	}

	public static DisplayImageOptions getImageOptions() {
		return getDisplayImageOptions();
	}

	/** Options with the given placeholder drawable; 0 means none. */
	public static DisplayImageOptions getImageOptions(int stub) {
		return stub == 0 ? getPlainOptions() : base(stub).build();
	}

	public static DisplayImageOptions backgroundImageOptions() {
		return base(R.drawable.bg_user_no_cover).build();
	}
}

package com.lordalor.chatbar.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.easemob.EMCallBack;
import com.lordalor.chatbar.HX.EaseMobManager;
import com.lordalor.chatbar.HX.domain.User;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.app.helper.ChatSdkHelper;
import com.lordalor.chatbar.db.ContactDao;
import com.lordalor.chatbar.service.DownloadVideoService;
import com.lordalor.chatbar.util.AesCipher;
import com.lordalor.chatbar.util.SharedPreferencesUtil;
import com.lordalor.chatbar.util.UserPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The application: server address, preferences, storage paths, cache files, contacts and chat SDK start. */
public class MobileApplication extends Application {
	private static MobileApplication instance;
	private static final String CACHE_KEY = "chatbar_cache";
	private static final String PREFS_FILE = "chatbar_user";
	public static String storageDir = "";
	public static String CACHE_PATH = "";
	private static final Set<String> seenMsgIds = Collections.synchronizedSet(new HashSet<String>());

	public String serverAddress;
	public String versionCode = "0";
	public String umengChannel = "";
	public String channel_tag = "";
	public String channelId = "";
	public boolean libsLoaded;
	public LocationClient locationClient;
	public BDLocation lastLocation;
	public Bitmap shareLogo;
	public String appIconPath;
	public String defaultImagePath;
	private UserPrefs prefsHelper;
	private SharedPreferencesUtil spUtil;
	private MediaPlayer mediaPlayer;

	public static MobileApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		serverAddress = getString(R.string.server_address);
		File ext = getExternalFilesDir(null);
		File root = new File(ext != null ? ext : getFilesDir(), "chatbar");
		storageDir = root.getAbsolutePath();
		CACHE_PATH = storageDir + File.separator + "cache";
		new File(CACHE_PATH).mkdirs();
		try {
			versionCode = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
			ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null && ai.metaData.get("UMENG_CHANNEL") != null)
				umengChannel = String.valueOf(ai.metaData.get("UMENG_CHANNEL"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		channel_tag = umengChannel;
		channelId = getPrefsHelper().getChannelId();
		CrashHandler.getInstance().init(this);
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).threadPoolSize(3).build());
		new EaseMobManager().init2(this);
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation loc) {
				if (loc != null) lastLocation = loc;
			}
		});
		locationClient.start();
		ensureLibsLoaded();
		getSpUtil().setWindow(getResources().getDisplayMetrics().widthPixels);
		appIconPath = defaultImagePath = getShareLogoPath();
	}

	private String libsPath() {
		return new File(getFilesDir(), "libs" + File.separator + "libsoundtouch.so").getAbsolutePath();
	}

	/** Loads the sound library, from the downloaded copy when there is one. */
	public boolean ensureLibsLoaded() {
		try {
			if (new File(libsPath()).exists()) {
				System.load(libsPath());
			} else {
				System.loadLibrary("soundtouch");
			}
			libsLoaded = true;
		} catch (Throwable e) {
			libsLoaded = false;
		}
		return libsLoaded;
	}

	public void startVideoDownload() {
		DownloadVideoService.startUpload(this, "video_libs", serverAddress + "libs/libsoundtouch.so", libsPath());
	}

	/** Recording and sending media needs the storage to be there. */
	public boolean canPublishMedia() {
		return checkSdCard();
	}

	/** The app icon as a file, written once, for the share dialogs. */
	public String getShareLogoPath() {
		File f = new File(getStorageDir(), "share_logo.png");
		if (shareLogo == null) {
			Drawable d = getResources().getDrawable(R.drawable.ic_launcher);
			shareLogo = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
			d.setBounds(0, 0, 144, 144);
			d.draw(new Canvas(shareLogo));
		}
		if (!f.exists()) {
			try {
				FileOutputStream out = new FileOutputStream(f);
				shareLogo.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return f.getAbsolutePath();
	}

	public void clearImageCache() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		File[] files = new File(CACHE_PATH).listFiles();
		if (files != null) {
			for (File f : files) {
				deleteRecursively(f);
			}
		}
	}

	public UserPrefs getPrefsHelper() {
		if (prefsHelper == null) prefsHelper = new UserPrefs(this, PREFS_FILE);
		return prefsHelper;
	}

	public UserPrefs getUserManager() {
		return getPrefsHelper();
	}

	public UserPrefs getUserPrefs() {
		return getPrefsHelper();
	}

	/** The remote-to-local file name store. */
	public UserPrefs getDbHelper() {
		return getPrefsHelper();
	}

	public UserPrefs getDbManager() {
		return getPrefsHelper();
	}

	public UserPrefs getDatabaseHelper() {
		return getPrefsHelper();
	}

	public UserPrefs getChatSettings() {
		return getPrefsHelper();
	}

	public SharedPreferencesUtil getSpUtil() {
		if (spUtil == null) spUtil = new SharedPreferencesUtil(this, PREFS_FILE);
		return spUtil;
	}

	public String getmServerAddress() {
		return serverAddress;
	}

	public BDLocation getLocation() {
		if (lastLocation == null && locationClient != null) lastLocation = locationClient.getLastKnownLocation();
		return lastLocation;
	}

	public BDLocation getLastLocation() {
		return getLocation();
	}

	public BDLocation getLocation_function() {
		return getLocation();
	}

	public Vibrator getVibrator() {
		return (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}

	public MediaPlayer getMediaPlayer() {
		if (mediaPlayer == null) mediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
		return mediaPlayer;
	}

	/** Sends the user back to the login screen when the server reports the session gone (10002). */
	public boolean handleLoginRedirect(Activity activity, int errorCode) {
		if (errorCode != 10002) return false;
		Context c = activity != null ? activity : this;
		Intent intent = new Intent(c, LoginActivity.class);
		if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(intent);
		return true;
	}

	public boolean BackLogin(Activity activity, int errorCode) {
		return handleLoginRedirect(activity, errorCode);
	}

	public static boolean handleErrorCode(Activity activity, int errorCode) {
		return instance.handleLoginRedirect(activity, errorCode);
	}

	public void logout(EMCallBack callback) {
		chat().users = null;
		ChatSdkHelper.getInstance().logout(callback);
	}

	public static String getCurrentUsername() {
		return ChatSdkHelper.getInstance() == null ? null : ChatSdkHelper.getInstance().getUsername();
	}

	/** True when the message id was seen before; records it otherwise. */
	public static boolean isDuplicateKey(String msgId) {
		return !seenMsgIds.add(msgId);
	}

	public static void addToHxList(String name) {
		hxList(name, true);
	}

	public static void removeFromHxList(String name) {
		hxList(name, false);
	}

	private static void hxList(String name, boolean add) {
		SharedPreferences sp = instance.getSharedPreferences("hx_list", MODE_PRIVATE);
		Set<String> set = new HashSet<String>(sp.getStringSet("names", new HashSet<String>()));
		if (add) {
			set.add(name);
		} else {
			set.remove(name);
		}
		sp.edit().putStringSet("names", set).apply();
	}

	private static EaseMobManager chat() {
		return (EaseMobManager) ChatSdkHelper.getInstance();
	}

	/** The contacts of the logged-in user, loaded from the local table on first use. */
	public static synchronized Map<String, User> loadUserMap() {
		if (chat().users == null) chat().users = new HashMap<String, User>(new ContactDao(instance).getContactList());
		return chat().users;
	}

	public Map<String, User> getContactList() {
		return loadUserMap();
	}

	public Map<String, User> getUsers() {
		return loadUserMap();
	}

	public static void setContactList(Map<String, User> users) {
		chat().users = users;
	}

	public static void setUsers(Map<String, User> users) {
		chat().users = users;
	}

	public static String getStorageDir() {
		new File(storageDir).mkdirs();
		return storageDir;
	}

	public String getImage_path() {
		File f = new File(storageDir, "image");
		f.mkdirs();
		return f.getAbsolutePath();
	}

	public String getImageSaveDir() {
		return checkSdCard() ? getImage_path() : null;
	}

	public boolean checkSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public boolean isExistenceSdCard() {
		return checkSdCard();
	}

	public String getZipCachePath(int version) {
		return getStorageDir() + File.separator + "chatbar_" + version + ".apk";
	}

	public String getApkPath(int version) {
		return getZipCachePath(version);
	}

	public String getDownloadKey() {
		return getPackageName() + ".apk";
	}

	public String getAppDownloadId() {
		return getDownloadKey();
	}

	public static String getCachePath(String name) {
		return CACHE_PATH + File.separator + name;
	}

	/** Reads a cache file; encrypted files were written with the same flag. Null when missing. */
	public static String readCacheFile(String name, boolean encrypted) {
		File f = new File(getCachePath(name));
		if (!f.exists()) return null;
		try {
			FileInputStream in = new FileInputStream(f);
			byte[] data = new byte[(int) f.length()];
			int n = 0;
			while (n < data.length) {
				int r = in.read(data, n, data.length - n);
				if (r < 0) break;
				n += r;
			}
			in.close();
			String s = new String(data, 0, n, "UTF-8");
			return encrypted ? AesCipher.decrypt(CACHE_KEY, s) : s;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean writeCacheFile(String name, String content, boolean encrypted) {
		if (content == null) return false;
		try {
			File f = new File(getCachePath(name));
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			out.write((encrypted ? AesCipher.encrypt(CACHE_KEY, content) : content).getBytes("UTF-8"));
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean deleteCacheFile(String name) {
		return new File(getCachePath(name)).delete();
	}

	public static boolean saveCache(String name, String content, boolean encrypted) {
		return writeCacheFile(name, content, encrypted);
	}

	public boolean writeFile(String name, String content, boolean encrypted) {
		return writeCacheFile(name, content, encrypted);
	}

	public String readFileSdcardFile(String name, boolean encrypted) {
		return readCacheFile(name, encrypted);
	}

	public boolean SaveFileToSdcardFile(String name, String content, boolean encrypted) {
		return writeCacheFile(name, content, encrypted);
	}

	public boolean deleteSDCardFile(String name) {
		return deleteCacheFile(name);
	}

	public String getCacheSizeText() {
		long size = sizeOf(new File(CACHE_PATH)) + sizeOf(getCacheDir());
		if (size < 1024) {
			return size + "B";
		}
		if (size < 1024 * 1024) {
			return String.format("%.2fKB", size / 1024f);
		}
		return String.format("%.2fMB", size / 1024f / 1024f);
	}

	private static long sizeOf(File f) {
		if (f == null || !f.exists()) {
			return 0;
		}
		if (f.isFile()) {
			return f.length();
		}
		long n = 0;
		File[] files = f.listFiles();
		if (files != null) {
			for (File c : files) {
				n += sizeOf(c);
			}
		}
		return n;
	}

	public static void deleteRecursively(File f) {
		if (f == null || !f.exists()) return;
		File[] files = f.listFiles();
		if (files != null) {
			for (File c : files) {
				deleteRecursively(c);
			}
		}
		f.delete();
	}

	/** Saves the bitmap as JPEG into dir; the name defaults to the current time. Null on failure. */
	public static String saveBitmap(Bitmap bitmap, String dir, String name) {
		if (bitmap == null || TextUtils.isEmpty(dir)) return null;
		File d = new File(dir);
		d.mkdirs();
		File f = new File(d, (TextUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis()) : name) + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return f.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}

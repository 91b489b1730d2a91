/*
 * A single process-wide uncaught-exception handler. init stores the context, records the previous
 * default handler and installs this one. From then on, any uncaught exception on any thread is
 * logged, every tracked activity is finished and the process is killed.
 */
package com.lordalor.chatbar.app;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.util.ActivityStack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	Thread.UncaughtExceptionHandler defaultHandler;
	Context context;
	private static CrashHandler instance = new CrashHandler();
	private Map<String, String> params = new HashMap<String, String>();
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public final void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable exception) {
		LogUtils.e("app exception", exception);
		ActivityStack.finishAll();
		// Killing its own pid ends the process immediately, so nothing runs after this line.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}

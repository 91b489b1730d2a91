/*
 * Lazily creates one shared xUtils DbUtils for the database named in getDbUtils; close releases it
 * so the next getDbUtils call opens a new one.
 */
package com.lordalor.chatbar.db;

import com.lidroid.xutils.DbUtils;
import com.lordalor.chatbar.app.MobileApplication;

public final class DbUtilsProvider {

	static DbUtils dbUtils = null;

	public static DbUtils getDbUtils() {
		if (dbUtils == null) {
			dbUtils = DbUtils.create(MobileApplication.getInstance(),
					"liaoba", 2, null);
		}
		return dbUtils;
	}

	public static void close() {
		if (dbUtils != null) {
			dbUtils.close();
			dbUtils = null;
		}
	}

}

/*
 * Opens the llgj_user_gprs.db file through ORMLite as one shared, reference-counted instance.
 * getDatabaseHelper creates it on first use and counts each caller, and close undoes one count,
 * really closing only at zero. onCreate builds the DaliyGprsBean and AppGprsBean tables when the
 * file is first created.
 */
package com.cyvovik.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseGprs extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "llgj_user_gprs.db";
	private static final int DATABASE_VERSION = 1;
	private static final AtomicInteger usageCounter = new AtomicInteger(0);
	private static DatabaseGprs helper = null;

	private Dao<DaliyGprsBean, Integer> DaliyGprsDao;
	private Dao<AppGprsBean, Integer> AppGprsDao;

	public DatabaseGprs(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized DatabaseGprs getDatabaseHelper(Context context) {
		if (helper == null) {
			helper = new DatabaseGprs(context);
		}
		usageCounter.incrementAndGet();
		return helper;
	}

	@Override
	public void close() {
		synchronized (DatabaseGprs.class) {
			// Example: two getDatabaseHelper calls give count 2. The first close leaves 1 and
			// stays open; the second reaches 0, closes, and clears helper so the next call builds
			// a new instance.
			if (usageCounter.decrementAndGet() == 0) {
				super.close();
				DaliyGprsDao = null;
				AppGprsDao = null;
				helper = null;
			}
		}
	}

	public Dao<DaliyGprsBean, Integer> getDaliyGprsDao() throws SQLException {
		// Cached after the first call and cleared by the final close.
		if (DaliyGprsDao == null) {
			DaliyGprsDao = getDao(DaliyGprsBean.class);
		}
		return DaliyGprsDao;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
		try {
			TableUtils.createTable(cs, DaliyGprsBean.class);
			TableUtils.createTable(cs, AppGprsBean.class);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {
		try {
			// Passing true ignores a missing table. Exceptions here are caught and not rethrown.
			TableUtils.dropTable(cs, DaliyGprsBean.class, true);
			TableUtils.dropTable(cs, AppGprsBean.class, true);
			onCreate(db, cs);
		} catch (Exception e) {
		}
	}

}

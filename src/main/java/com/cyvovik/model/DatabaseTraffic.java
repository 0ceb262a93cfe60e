/*
 * ORMLite helper for the trafficmanager database, holding the FlowTrend and AppTrafficBean tables.
 * One instance is shared through getDatabaseHelper, which counts callers. Only the last close
 * shuts the connection, nulls the cached DAOs and clears the static instance. FlowTrend is also
 * mapped by DatabaseHelper, but each helper opens its own file, so their rows are separate.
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

public class DatabaseTraffic extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "trafficmanager";
	private static final int DATABASE_VERSION = 2;
	private static final AtomicInteger usageCounter = new AtomicInteger(0);
	private static DatabaseTraffic helper = null;

	private Dao<FlowTrend, Integer> flowDao;
	private Dao<AppTrafficBean, Integer> appDao;

	public DatabaseTraffic(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Takes the class-level lock that close also takes, so a new instance cannot be created while
	 * the last holder is tearing one down.
	 */
	public static synchronized DatabaseTraffic getDatabaseHelper(Context context) {
		if (helper == null) {
			helper = new DatabaseTraffic(context);
		}
		usageCounter.incrementAndGet();
		return helper;
	}

	@Override
	public void close() {
		synchronized (DatabaseTraffic.class) {
			if (usageCounter.decrementAndGet() == 0) {
				super.close();
				flowDao = null;
				appDao = null;
				helper = null;
			}
		}
	}

	public Dao<AppTrafficBean, Integer> getAppTrafficDao() throws SQLException {
		if (appDao == null) {
			appDao = getDao(AppTrafficBean.class);
		}
		return appDao;
	}

	public Dao<FlowTrend, Integer> getFlowTrendDao() throws SQLException {
		if (flowDao == null) {
			flowDao = getDao(FlowTrend.class);
		}
		return flowDao;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
		try {
			TableUtils.createTable(cs, FlowTrend.class);
			TableUtils.createTable(cs, AppTrafficBean.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {
		try {
			// An older stored version discards all rows of both tables before they are recreated.
			// Passing true suppresses errors for tables that do not exist.
			TableUtils.dropTable(cs, FlowTrend.class, true);
			TableUtils.dropTable(cs, AppTrafficBean.class, true);
			onCreate(db, cs);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

}

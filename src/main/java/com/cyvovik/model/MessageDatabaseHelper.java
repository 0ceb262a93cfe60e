/*
 * Shares one reference-counted ORMLite helper for the llgj_message_msg.db file, whose only table
 * is MessageCenterBean. getMessageDatabaseHelper hands out the instance and counts callers, and
 * getMessageCenterBeanDao lazily builds the DAO. isOpen reports true only once that DAO exists and
 * the final close has not yet released the instance.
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

public class MessageDatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "llgj_message_msg.db";
	private static final int DATABASE_VERSION = 1;
	private static final AtomicInteger usageCounter = new AtomicInteger(0);
	private static MessageDatabaseHelper helper = null;

	public MessageDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	private Dao<MessageCenterBean, Integer> messageDao;

	public static synchronized  MessageDatabaseHelper getMessageDatabaseHelper(Context context) {
		if (helper == null) {
			helper = new MessageDatabaseHelper(context);
		}
		usageCounter.incrementAndGet();
		return helper;
	}

	@Override
	public void close() {
		synchronized (MessageDatabaseHelper.class) {
			if (usageCounter.decrementAndGet() == 0) {
				super.close();
				messageDao = null;
				helper = null;
			}
		}
	}

	/**
	 * Synchronized on the instance, so concurrent first calls build one DAO. On SQLException it
	 * prints the trace and returns null; the field stays null, so the next call tries again.
	 */
	public synchronized Dao<MessageCenterBean, Integer> getMessageCenterBeanDao() {
		if (messageDao == null) {
			try {
				messageDao = getDao(MessageCenterBean.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return messageDao;
	}

	@Override
	public boolean isOpen() {
		// Does not consult the SQLite connection. It returns false until the DAO has been
		// requested, and again after the final close nulls both fields.
		return messageDao != null && helper != null;

	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
		try {
			TableUtils.createTable(cs, MessageCenterBean.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion,
			int newVersion) {
		try {
			TableUtils.dropTable(cs, MessageCenterBean.class, true);
			onCreate(db, cs);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
}

/*
 * Reference-counted ORMLite helper for the llgj_user_msg database. getDatabaseHelper returns one
 * shared instance and raises the count, and close lowers it, closing the connection only at zero.
 * The getters lazily create and cache DAOs for FlowTrend, MapsBean and UserDatas.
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

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private 	   static final String  DATABASE_NAME="llgj_user_msg";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
	 * the stored one is lower.
	 */
	private 	   static final int DATABASE_VERSION=5 ;
	/**
	 * Counts getDatabaseHelper calls not yet matched by close. Every call must be paired with
	 * exactly one close.
	 */
	private static final AtomicInteger usageCounter = new AtomicInteger(0);
	private 	   static DatabaseHelper helper=null ;

	private Dao<UserDatas,Integer> userDatasDao;
	private Dao<MapsBean,Integer> mapsDao;
	private Dao<FlowTrend,Integer> flowDao;

    public DatabaseHelper(Context context) {
        super(context,DATABASE_NAME, null,DATABASE_VERSION );
    }
    /**
     * Synchronized on the class, the same lock close takes, so creating and discarding the
     * instance cannot interleave between callers.
     */
    public static synchronized DatabaseHelper getDatabaseHelper(Context context){
        if(helper==null){
            helper=new DatabaseHelper(context);
        }
         usageCounter.incrementAndGet();
        return helper ;
    }
    
	@Override
	public void close() {
		synchronized (DatabaseHelper.class) {
		if (usageCounter.decrementAndGet() == 0) {
			// Only the last holder gets here; earlier close calls just decrement. With helper set
			// to null, the next getDatabaseHelper creates a fresh instance whose DAO fields start
			// empty.
			super.close();
			flowDao = null;
			mapsDao = null;
			helper = null;
		}
		}
	}
    
    public Dao<FlowTrend,Integer> getFlowTrendDao() throws SQLException{
    	// getDao runs only on the first call per instance; later calls return the cached DAO.
    	if(flowDao==null){
    		flowDao=getDao(FlowTrend.class);
    	}
    	return flowDao;
    }
    public Dao<MapsBean,Integer> getMapsBeanDao() throws SQLException{
    	if(mapsDao==null){
    		mapsDao=getDao(MapsBean.class);
    	}
    	return mapsDao;
    }
    
    public Dao<UserDatas,Integer> getuserDatasDao() throws SQLException{
    	if(userDatasDao==null){
    		userDatasDao=getDao(UserDatas.class);
    	}
    	return userDatasDao;
    }
    
    /**
     * Creates the MessageCenterBean, MapsBean, UserDatas and FlowTrend tables on first open. Failure is
     * rethrown unchecked.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
        try {
        	TableUtils.createTable(cs, MessageCenterBean.class);
            TableUtils.createTable(cs, MapsBean.class);
            TableUtils.createTable(cs, UserDatas.class);
            TableUtils.createTable(cs, FlowTrend.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Raising DATABASE_VERSION drops the four tables, losing all their rows, and recreates them.
     * Failures surface as RuntimeException.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource cs,
            int oldVersion, int newVersion) {
        try {
        	TableUtils.dropTable(cs, MessageCenterBean.class, true);
            TableUtils.dropTable(cs, MapsBean.class, true);
            TableUtils.dropTable(cs,UserDatas.class , true);
            TableUtils.dropTable(cs, FlowTrend.class, true);
            onCreate(db, cs);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}

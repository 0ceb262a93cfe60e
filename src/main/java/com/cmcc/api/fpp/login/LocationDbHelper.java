/*
 * Stores three SQLite tables for the plug-in: collected cell and Wi-Fi records, per-cell location
 * results, and location log entries. getInstance keeps one helper and one writable handle in
 * static fields, and onCreate or onUpgrade builds the schema through createTables. Each table is
 * held to a cap: collection data to 500 rows by trimming after an insert, history to 100 by
 * trimming before an insert, and logs to 10000 by trimming after an insert, with deletes choosing
 * rows by their TIME text. collectionCount and logCount cache table sizes, where 0 means "not
 * loaded yet". LocationHistoryStore and LocationLogger reach the tables only through this helper.
 */
package com.cmcc.api.fpp.login;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmcc.api.fpp.bean.DeviceInfoBean;
import com.cmcc.api.fpp.bean.LocationHistory;
import com.cmcc.api.fpp.bean.CollectionRecord;

import java.util.ArrayList;

/**
 * 数据库操作Helper类
 */
public class LocationDbHelper extends SQLiteOpenHelper {
    /**
     * tag
     */
    private String tag = "DBHandler";
    /**
     * database
     */
    private static SQLiteDatabase database = null;
    /**
     * instance
     */
    private static LocationDbHelper instance = null;
    /**
     * collection count
     */
    private int collectionCount = 0;
    /**
     * logCount
     */
    private int logCount = 0;

    /**
     * 定位信息数据库帮助类构造函数
     *
     * @param context
     */
    LocationDbHelper(Context context) {
        // The file name and schema version 3 go to SQLiteOpenHelper; a file stored with a lower
        // version triggers onUpgrade, which drops all three tables, so raising this number
        // discards every stored row.
        super(context, "CmccLocationDBForPlugIn", null, 3);
    }

    /**
     * Builds a new helper when either static field is null, which is also the state closeDb
     * leaves, so a closed helper is reopened on the next call. The class lock stops two concurrent
     * first calls from creating two helpers.
     */
    public static LocationDbHelper getInstance(Context context) {
        synchronized (LocationDbHelper.class) {
            if (instance == null || database == null) {
                instance = new LocationDbHelper(context);
                // Opening the database for the first time calls onCreate on this thread, which
                // already sets database; this assignment then stores the same handle.
                database = instance.getWritableDatabase();
            }
        }

        return instance;
    }

    /**
     * Runs only when the file is first created. database must be set here because createTables
     * uses the static field rather than the db parameter, and getInstance has not stored the
     * handle yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        database = db;
        createTables();
    }

    /**
     * Any version change drops the three tables and recreates them empty; the old and new version
     * numbers i and j are not consulted and no rows are migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int j) {
        database = db;
        db.execSQL("DROP TABLE IF EXISTS PLUGIN_COLLECTION_DATA_T");
        db.execSQL("DROP TABLE IF EXISTS PLUGIN_LOCATION_HISTORY_T");
        db.execSQL("DROP TABLE IF EXISTS PLUGIN_LOCATION_LOG");
        createTables();
    }

    /**
     * 创建表
     */
    public void createTables() {
        // A failing statement ends the method silently, so tables listed after it in the sequence
        // are not created.
        try {
            // Collection rows are keyed by (CELLID, LAC, SID, TIME), and MNC, MCC and RELEX are
            // NOT NULL; SQLiteDatabase.insert returns -1 instead of throwing when a row breaks
            // these constraints.
            String collection_data = "CREATE TABLE PLUGIN_COLLECTION_DATA_T (LAC INTEGER, CELLID INTEGER, SID INTEGER,"
                    + "NEIGHCELL TEXT, TIME TEXT, USERAGENT TEXT,"
                    + "MNC TEXT NOT NULL, MCC TEXT NOT NULL, LATITUDE TEXT, LONGITUDE TEXT, ALTITUDE TEXT, ACCURACY TEXT,"
                    + " IMEI TEXT, IMSI TEXT, RELEX TEXT NOT NULL, WIFI_MAC TEXT, SIGNAL_STRENGTH TEXT,"
                    + "SSID TEXT, CAPA TEXT,"
                    + "CONSTRAINT pk_col_data PRIMARY KEY(CELLID, LAC, SID, TIME));";

            // History stores coordinates as REAL, whereas the collection table stores them as
            // TEXT, so findLocation and queryLatestLocation read them with getDouble.
            String location_data = "CREATE TABLE PLUGIN_LOCATION_HISTORY_T (LAC INTEGER, CELLID INTEGER, SID INTEGER,"
                    + " TIME TEXT, MCC TEXT, MNC TEXT, LATITUDE REAL, LONGITUDE REAL, ACCURACY REAL,"
                    + " CONSTRAINT pk_pos_data PRIMARY KEY(LAC, CELLID, SID, TIME));";

            // The log table has no key, so identical rows can coexist and the deletes below match
            // on TIME alone.
            String log_data = "CREATE TABLE PLUGIN_LOCATION_LOG (SPID TEXT, "
                    + "SERVICEID TEXT, SOURCE TEXT, TIME TEXT, IMEI TEXT, IMSI TEXT, USERAGENT TEXT, "
                    + "POSCACHE TEXT, ERRCODE TEXT, LOCEXCEPTION TEXT, VERSION TEXT );";

            database.execSQL(collection_data);
            database.execSQL(location_data);
            database.execSQL(log_data);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 插入一条采集数据，超过上限时删除最早的记录
     */
    public int insertCellInfo(CollectionRecord cell) {
        // -1 is returned only for null input; otherwise the row count measured after the insert
        // and before trimming is returned, so it can exceed 500.
        int rst = FppConstants.INVALID_VALUE;
        if (cell == null) {
            return rst;
        }

        ContentValues values = new ContentValues();
        // The getter-to-column pairing is fixed: CELLID takes getRssi, LAC getLevel, SID
        // getChannel, TIME getIpAddress, and so on. queryCellInfos reads the columns back through
        // the matching setters and deleteCellInfos builds its key the same way, so all three must
        // change together.
        values.put("CELLID", cell.getRssi());
        values.put("LAC", cell.getLevel());
        values.put("SID", cell.getChannel());
        values.put("NEIGHCELL", cell.getTimestamp());
        values.put("TIME", cell.getIpAddress());
        values.put("USERAGENT", cell.getLocation());
        values.put("MNC", cell.getType());
        values.put("MCC", cell.getBrand());
        values.put("LATITUDE", cell.getEncryption());
        values.put("LONGITUDE", cell.getModel());

        values.put("IMEI", cell.getVendor());

        values.put("IMSI", cell.getImsi());
        values.put("RELEX", cell.getSignal());
        values.put("WIFI_MAC", cell.getMac());
        values.put("SIGNAL_STRENGTH", cell.getBssid());
        values.put("SSID", cell.getSsid());
        values.put("CAPA", cell.getCapabilities());
        // Insert, count and trim run under one class lock, so another locked writer cannot add
        // rows between the count and the trim.
        synchronized (LocationDbHelper.class) {
            database.insert("PLUGIN_COLLECTION_DATA_T", null, values);

            rst = countCollectionData();
            // Example: 503 rows after the insert calls trimCollectionData(500, 503), which deletes
            // the rows holding the 3 smallest TIME values; the method returns 503 and the cache
            // becomes 500.
            if (rst > FppConstants.LIMIT_500) {
                trimCollectionData(FppConstants.LIMIT_500, rst);
                collectionCount = FppConstants.LIMIT_500;
            } else {
                collectionCount = rst;
            }
        }

        return rst;

    }

    /**
     * Returns -1 for null or empty input, else the number of non-null entries for which a DELETE
     * was run, not the number of rows removed. Every element must be a CollectionRecord or the cast
     * throws.
     */
    public int deleteCellInfos(ArrayList list) {
        int rst = FppConstants.INVALID_VALUE;
        if (list == null || list.isEmpty()) {
            return rst;
        }

        int size = list.size();
        rst = 0;
        CollectionRecord cellInfo = null;
        StringBuffer sql = null;
        String statement = null;
        for (int i = 0; i < size; i++) {
            cellInfo = (CollectionRecord) list.get(i);
            if (cellInfo != null) {
                sql = new StringBuffer();
                // The numeric key parts are appended straight into the SQL text, while TIME is
                // bound as a "?" parameter.
                sql.append("DELETE FROM PLUGIN_COLLECTION_DATA_T WHERE ");
                sql.append("CELLID ");
                sql.append(FppConstants.SEPARATOR_EQUALS);
                sql.append(" ");
                sql.append(cellInfo.getRssi());
                sql.append(" AND LAC ");
                sql.append(FppConstants.SEPARATOR_EQUALS);
                sql.append(" ");
                sql.append(cellInfo.getLevel());
                sql.append(" AND SID ");
                sql.append(FppConstants.SEPARATOR_EQUALS);
                sql.append(" ");
                sql.append(cellInfo.getChannel());
                sql.append(" AND TIME ");
                sql.append(FppConstants.SEPARATOR_EQUALS);
                sql.append(" ?");

                statement = sql.toString();

                database.execSQL(statement, new Object[]{String.valueOf(cellInfo.getIpAddress())});
                rst++;
            }
        }
        // The cached count is reloaded from the table after the deletes.
        collectionCount = countCollectionData();

        return rst;
    }

    /**
     * Returns up to count rows with the largest TIME values, compared as text, as CollectionRecord
     * objects. On an empty table moveToFirst fails and isAfterLast is true, so the result is an
     * empty list; null comes back only when the cursor itself is null.
     */
    public ArrayList queryCellInfos(int count) {
        Cursor cursor = database.rawQuery("SELECT * FROM PLUGIN_COLLECTION_DATA_T ORDER BY TIME DESC LIMIT ?",
                new String[]{String.valueOf(count)});
        ArrayList cellInfo = null;

        if (null != cursor) {
            cellInfo = new ArrayList();

            cursor.moveToFirst();
            CollectionRecord cellInfo2 = null;
            while (!cursor.isAfterLast()) {
                cellInfo2 = new CollectionRecord();
                // Columns are found by name, so their order in SELECT * does not matter; RELEX is
                // read as an int to match setSignal.
                cellInfo2.setRssi(cursor.getInt(cursor.getColumnIndex("CELLID")));
                cellInfo2.setLevel(cursor.getInt(cursor.getColumnIndex("LAC")));
                cellInfo2.setChannel(cursor.getInt(cursor.getColumnIndex("SID")));
                cellInfo2.setTimestamp(cursor.getString(cursor.getColumnIndex("NEIGHCELL")));
                cellInfo2.setIpAddress(cursor.getString(cursor.getColumnIndex("TIME")));
                cellInfo2.setLocation(cursor.getString(cursor.getColumnIndex("USERAGENT")));
                cellInfo2.setType(cursor.getString(cursor.getColumnIndex("MNC")));
                cellInfo2.setBrand(cursor.getString(cursor.getColumnIndex("MCC")));
                cellInfo2.setEncryption(cursor.getString(cursor.getColumnIndex("LATITUDE")));
                cellInfo2.setModel(cursor.getString(cursor.getColumnIndex("LONGITUDE")));
                cellInfo2.setVendor(cursor.getString(cursor.getColumnIndex("IMEI")));
                cellInfo2.setImsi(cursor.getString(cursor.getColumnIndex("IMSI")));
                cellInfo2.setSignal(cursor.getInt(cursor.getColumnIndex("RELEX")));
                cellInfo2.setMac(cursor.getString(cursor.getColumnIndex("WIFI_MAC")));
                cellInfo2.setBssid(cursor.getString(cursor.getColumnIndex("SIGNAL_STRENGTH")));
                cellInfo2.setSsid(cursor.getString(cursor.getColumnIndex("SSID")));
                cellInfo2.setCapabilities(cursor.getString(cursor.getColumnIndex("CAPA")));

                cellInfo.add(cellInfo2);

                cursor.moveToNext();
            }

            cursor.close();
        }

        return cellInfo;
    }

    /**
     * 删除 (nlimit - olimit) 条采集数据
     */
    public void trimCollectionData(int olimit, long nlimit) {
        // Deletes every row whose TIME is among the (nlimit - olimit) smallest TIME values;
        // several rows sharing one of those TIME values are all removed. insertCellInfo calls it
        // only when nlimit exceeds olimit; in SQLite a LIMIT of 0 deletes nothing and a negative
        // one means no limit.
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE FROM PLUGIN_COLLECTION_DATA_T WHERE TIME IN (SELECT TIME FROM PLUGIN_COLLECTION_DATA_T ORDER BY TIME LIMIT ");
        sql.append(nlimit - olimit);
        sql.append(")");

        database.execSQL(sql.toString());
    }

    /**
     * 保存定位结果，同一小区的旧记录会被替换
     */
    public void saveLocation(LocationHistory location) {
        // A latitude or longitude below 0.1, including zero and any negative value, makes the
        // location unsaveable; e.g. (39.9, 0.05) is dropped.
        if (location == null || isInvalidLocation(location)) {
            return;
        }

        // Earlier rows with the same LAC, CELLID and SID are deleted whatever their TIME, so
        // saveLocation leaves one row per cell.
        if (hasLocation(location)) {
            deleteLocation(location);
        }

        ContentValues values = new ContentValues();
        values.put("LAC", location.getLac());
        values.put("CELLID", location.getCellId());
        values.put("SID", location.getSid());
        values.put("TIME", location.getTime());
        values.put("MCC", location.getMcc());
        values.put("MNC", location.getMnc());
        values.put("LATITUDE", location.getLatitude());
        values.put("LONGITUDE", location.getLongitude());
        values.put("ACCURACY", location.getAccuracy());
        synchronized (LocationDbHelper.class) {
            // With 100 rows already stored, the row holding the smallest TIME is removed first, so
            // the table is back at 100 after the insert.
            if (countLocations() >= FppConstants.LIMIT_100) {
                trimLocationHistory(1);
            }

            database.insert("PLUGIN_LOCATION_HISTORY_T", null, values);
        }
    }

    private boolean isInvalidLocation(LocationHistory location) {
        double lat = location.getLatitude();
        double lon = location.getLongitude();

        return (lat < 0.1 || lon < 0.1);
    }

    /**
     * Reads the whole table and compares each row in Java, matching only on LAC, CELLID and SID;
     * the cursor is closed on both the match and the no-match exit. location must be non-null
     * because its getters are called for each row.
     */
    public boolean hasLocation(LocationHistory location) {
        Cursor cursor = database.query("PLUGIN_LOCATION_HISTORY_T", null, null, null, null, null, null);

        if (null != cursor) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (cursor.getInt(cursor.getColumnIndex("LAC")) == location.getLac()
                        && cursor.getInt(cursor.getColumnIndex("CELLID")) == location.getCellId()
                        && cursor.getInt(cursor.getColumnIndex("SID")) == location.getSid()) {
                    cursor.close();
                    return true;
                }

                cursor.moveToNext();
            }

            cursor.close();
        }

        return false;
    }

    /**
     * Uses the same scan and match rule as hasLocation but copies the first matching row into a
     * new object; null means no row has that cell.
     */
    public LocationHistory findLocation(LocationHistory location) {
        Cursor cursor = database.query("PLUGIN_LOCATION_HISTORY_T", null, null, null, null, null, null);

        LocationHistory locationHistory = null;
        if (null != cursor) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (cursor.getInt(cursor.getColumnIndex("LAC")) == location.getLac()
                        && cursor.getInt(cursor.getColumnIndex("CELLID")) == location.getCellId()
                        && cursor.getInt(cursor.getColumnIndex("SID")) == location.getSid()) {
                    locationHistory = new LocationHistory();
                    locationHistory.setLac(cursor.getInt(cursor.getColumnIndex("LAC")));
                    locationHistory.setCellId(cursor.getInt(cursor.getColumnIndex("CELLID")));
                    locationHistory.setSid(cursor.getInt(cursor.getColumnIndex("SID")));
                    locationHistory.setTime(cursor.getString(cursor.getColumnIndex("TIME")));
                    locationHistory.setMcc(cursor.getString(cursor.getColumnIndex("MCC")));
                    locationHistory.setMnc(cursor.getString(cursor.getColumnIndex("MNC")));
                    locationHistory.setLatitude(cursor.getDouble(cursor.getColumnIndex("LATITUDE")));
                    locationHistory.setLongitude(cursor.getDouble(cursor.getColumnIndex("LONGITUDE")));
                    locationHistory.setAccuracy(cursor.getDouble(cursor.getColumnIndex("ACCURACY")));

                    cursor.close();
                    return locationHistory;
                }

                cursor.moveToNext();
            }

            cursor.close();
        }

        return null;
    }

    /**
     * COUNT(*) always yields one row, so -1 is returned only when no cursor comes back.
     */
    public int countLocations() {
        Cursor cursor = database.query("PLUGIN_LOCATION_HISTORY_T", new String[]{"COUNT(*)"}, null, null, null, null, null);

        if (null == cursor) {
            return -1;
        } else {
            cursor.moveToFirst();
            int count = cursor.getInt(0);

            cursor.close();

            return count;
        }
    }

    /**
     * The three int keys are appended into the SQL text and every row for that cell is removed
     * regardless of TIME; the statement runs under the class lock.
     */
    public void deleteLocation(LocationHistory location) {
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE FROM PLUGIN_LOCATION_HISTORY_T WHERE ");
        sql.append("CELLID");
        sql.append(FppConstants.SEPARATOR_EQUALS);
        sql.append(location.getCellId());
        sql.append(" AND LAC");
        sql.append(FppConstants.SEPARATOR_EQUALS);
        sql.append(location.getLac());
        sql.append(" AND SID");
        sql.append(FppConstants.SEPARATOR_EQUALS);
        sql.append(location.getSid());
        synchronized (LocationDbHelper.class) {
            database.execSQL(sql.toString());
        }
    }

    /**
     * Only the first row of the TIME-descending result is read, giving the row with the largest
     * TIME text; null when the table is empty.
     */
    public LocationHistory queryLatestLocation() {
        Cursor cursor = database.rawQuery("SELECT * FROM PLUGIN_LOCATION_HISTORY_T ORDER BY TIME DESC", null);

        LocationHistory locationHistory = null;

        if (null != cursor) {
            if (cursor.moveToFirst()) {
                locationHistory = new LocationHistory();
                locationHistory.setLac(cursor.getInt(cursor.getColumnIndex("LAC")));
                locationHistory.setCellId(cursor.getInt(cursor.getColumnIndex("CELLID")));
                locationHistory.setSid(cursor.getInt(cursor.getColumnIndex("SID")));
                locationHistory.setTime(cursor.getString(cursor.getColumnIndex("TIME")));
                locationHistory.setMcc(cursor.getString(cursor.getColumnIndex("MCC")));
                locationHistory.setMnc(cursor.getString(cursor.getColumnIndex("MNC")));
                locationHistory.setLatitude(cursor.getDouble(cursor.getColumnIndex("LATITUDE")));
                locationHistory.setLongitude(cursor.getDouble(cursor.getColumnIndex("LONGITUDE")));
                locationHistory.setAccuracy(cursor.getDouble(cursor.getColumnIndex("ACCURACY")));
            }
            cursor.close();
        }

        return locationHistory;
    }

    /**
     * Deletes every row whose TIME is among the limit smallest TIME values, so rows sharing such a
     * TIME all go.
     */
    public void trimLocationHistory(int limit) {
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE FROM PLUGIN_LOCATION_HISTORY_T WHERE TIME IN (SELECT TIME FROM PLUGIN_LOCATION_HISTORY_T ORDER BY TIME LIMIT ");
        sql.append(limit);
        sql.append(")");

        database.execSQL(sql.toString());
    }

    /**
     * 写入定位日志，超过上限时删除多余记录
     */
    public void insertLog(DeviceInfoBean log) {
        if (log == null) {
            return;
        }

        ContentValues values = new ContentValues();

        values.put("SPID", log.getSpid());
        values.put("SERVICEID", log.getServiceId());
        values.put("SOURCE", log.getSource());
        values.put("TIME", log.getTime());
        values.put("IMEI", log.getImei());
        values.put("IMSI", log.getImsi());
        values.put("USERAGENT", log.getUserAgent());
        values.put("POSCACHE", log.getPosCache());
        values.put("ERRCODE", log.getErrCode());
        values.put("LOCEXCEPTION", log.getLocException());
        values.put("VERSION", log.getVersion());

        synchronized (LocationDbHelper.class) {
            database.insert("PLUGIN_LOCATION_LOG", null, values);

            // A cached 0 is treated as unloaded, so the count is read from the table, which
            // already includes the new row; otherwise the cache is incremented. Example: 10000
            // stored rows and a cache of 0 give 10001 after this insert, trimLogs(1), then a
            // reload.
            if (logCount == 0) {
                logCount = countLogs();
            } else {
                logCount++;
            }
        }

        if (logCount > FppConstants.MAX_LOG_RECORDS) {
            trimLogs(logCount - FppConstants.MAX_LOG_RECORDS);
            logCount = countLogs();
        }
    }

    /**
     * The subquery has no ORDER BY, so the limit TIME values are taken in SQLite's scan order
     * rather than TIME order, and every row sharing a chosen TIME is deleted.
     */
    public void trimLogs(int limit) {
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE FROM PLUGIN_LOCATION_LOG WHERE TIME IN (SELECT TIME FROM PLUGIN_LOCATION_LOG LIMIT ");
        sql.append(limit);
        sql.append(")");

        database.execSQL(sql.toString());
    }

    /**
     * Returns up to count log rows in no requested order as DeviceInfoBean objects; empty list for
     * an empty table, null only for a null cursor.
     */
    public ArrayList queryLogs(int count) {
        Cursor cursor = database.rawQuery("SELECT * FROM PLUGIN_LOCATION_LOG LIMIT ?",
                new String[]{String.valueOf(count)});

        ArrayList log = null;

        if (null != cursor) {
            log = new ArrayList();
            cursor.moveToFirst();
            DeviceInfoBean deviceInfo;
            while (!cursor.isAfterLast()) {

                deviceInfo = new DeviceInfoBean();
                deviceInfo.setSpid(cursor.getString(cursor.getColumnIndex("SPID")));
                deviceInfo.setServiceId(cursor.getString(cursor.getColumnIndex("SERVICEID")));
                deviceInfo.setSource(cursor.getString(cursor.getColumnIndex("SOURCE")));
                deviceInfo.setTime(cursor.getString(cursor.getColumnIndex("TIME")));
                deviceInfo.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
                deviceInfo.setImsi(cursor.getString(cursor.getColumnIndex("IMSI")));
                deviceInfo.setUserAgent(cursor.getString(cursor.getColumnIndex("USERAGENT")));
                deviceInfo.setPosCache(cursor.getString(cursor.getColumnIndex("POSCACHE")));
                deviceInfo.setErrCode(cursor.getString(cursor.getColumnIndex("ERRCODE")));
                deviceInfo.setLocException(cursor.getString(cursor.getColumnIndex("LOCEXCEPTION")));
                deviceInfo.setVersion(cursor.getString(cursor.getColumnIndex("VERSION")));

                log.add(deviceInfo);

                cursor.moveToNext();
            }

            cursor.close();
        }

        return log;
    }

    /**
     * Each entry deletes by TIME alone, so all log rows with that TIME go, not just the listed
     * one; every non-null element must be a DeviceInfoBean or the cast throws.
     */
    public void deleteLogs(ArrayList list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        int size = list.size();
        DeviceInfoBean log = null;
        StringBuffer sql = null;
        String statement = null;

        for (int i = 0; i < size; i++) {
            log = (DeviceInfoBean) list.get(i);
            if (log != null) {
                sql = new StringBuffer();
                sql.append("DELETE FROM PLUGIN_LOCATION_LOG WHERE TIME = ?");

                statement = sql.toString();

                database.execSQL(statement, new Object[]{String.valueOf(log.getTime())});
            }
        }
        // Reloads the count from the table after the deletes.
        logCount = countLogs();
    }

    public int countLogs() {
        Cursor cursor = database.query("PLUGIN_LOCATION_LOG", new String[]{"COUNT(*)"}, null, null, null, null, null);

        if (null == cursor) {
            return FppConstants.INVALID_VALUE;
        } else {
            cursor.moveToFirst();
            int count = cursor.getInt(0);

            cursor.close();

            return count;
        }
    }

    /**
     * A cached 0 means unloaded, so with an empty table each call queries the count again.
     */
    public int getCollectionCount() {
        if (collectionCount == 0) {
            collectionCount = countCollectionData();
        }

        return collectionCount;
    }

    public int countCollectionData() {
        Cursor cursor = database.query("PLUGIN_COLLECTION_DATA_T", new String[]{"COUNT(*)"}, null, null, null, null,
                null);

        if (null == cursor) {
            return FppConstants.INVALID_VALUE;
        } else {
            cursor.moveToFirst();
            int count = cursor.getInt(0);

            cursor.close();

            return count;
        }
    }

    /**
     * Deletes every collection row and returns how many were removed.
     */
    public long clearCollectionData() {
        return database.delete("PLUGIN_COLLECTION_DATA_T", null, null);
    }

    /**
     * Builds a "; "-separated text of one record using the same getter-to-column labels as
     * insertCellInfo; returns "" for null.
     */
    private String describeCell(CollectionRecord cellInfo) {
        StringBuffer sb = new StringBuffer();
        if (cellInfo == null) {
            return "";
        }

        sb.append("CellId = ").append(cellInfo.getRssi())
                .append("; Lac = ").append(cellInfo.getLevel())
                .append("; Sid = ").append(cellInfo.getChannel())
                .append("; Neighbor = ").append(cellInfo.getTimestamp())
                .append("; Time = ").append(cellInfo.getIpAddress())
                .append("; Ua = ").append(cellInfo.getLocation())
                .append("; Mcc = ").append(cellInfo.getBrand())
                .append("; Mnc = ").append(cellInfo.getType())
                .append("; Lat = ").append(cellInfo.getEncryption())
                .append("; Lon = ").append(cellInfo.getModel())
                .append("; Imei = ").append(cellInfo.getVendor())
                .append("; Imsi = ").append(cellInfo.getImsi())
                .append("; Relex = ").append(cellInfo.getSignal())
                .append("; Wifi_Mac = ").append(cellInfo.getMac())
                .append("; Signal_strengh = ").append(cellInfo.getBssid())
                .append("; Ssid = ").append(cellInfo.getSsid())
                .append("; Capa = ").append(cellInfo.getCapabilities());

        return sb.toString();
    }

    public int getLogCount() {
        if (logCount == 0) {
            logCount = countLogs();
        }

        return logCount;
    }

    /**
     * Closes the shared handle and clears both static fields; because database is static, any
     * existing helper reference sees it as null until getInstance runs again and reopens it.
     */
    public void closeDb() {
        if (database != null && database.isOpen()) {
            database.close();
            database = null;
        }
        instance = null;
    }


}

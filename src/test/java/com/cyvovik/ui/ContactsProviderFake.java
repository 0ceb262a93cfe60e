package com.cyvovik.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The phone's contacts for the tests (Robolectric has no contacts provider): raw contacts and their
 * name and phone rows in memory, answering the uris and columns the app asks for. A contact's id is its
 * raw contact's id.
 */
public class ContactsProviderFake extends ContentProvider {
	private static final String NAME = "(select n.data1 from data n where n.raw_contact_id = d.raw_contact_id"
			+ " and n.mimetype = 'vnd.android.cursor.item/name')";
	private static final String PHONES = "(select d.data1 as data1, d.data2 as data2, d.data3 as data3, d.raw_contact_id as"
			+ " raw_contact_id, d.raw_contact_id as contact_id, " + NAME + " as display_name from data d"
			+ " where d.mimetype = 'vnd.android.cursor.item/phone_v2')";
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table raw_contacts (_id integer primary key autoincrement, account_type text,"
				+ " account_name text, deleted integer default 0)");
		db.execSQL("create table data (_id integer primary key autoincrement, raw_contact_id integer,"
				+ " mimetype text, data1 text, data2 text, data3 text)");
		return true;
	}

	/** Adds a local contact with one phone of type 2 (mobile); returns its id. */
	public long add(String name, String phone) {
		ContentValues raw = new ContentValues();
		raw.putNull("account_type");
		long id = db.insert("raw_contacts", null, raw);
		db.execSQL("insert into data (raw_contact_id, mimetype, data1) values (?, 'vnd.android.cursor.item/name', ?)",
				new Object[] { id, name });
		db.execSQL("insert into data (raw_contact_id, mimetype, data1, data2) values (?, 'vnd.android.cursor.item/phone_v2', ?, '2')",
				new Object[] { id, phone });
		return id;
	}

	/** The user deletes a contact: the provider keeps the row, marked deleted. */
	public void remove(long id) {
		db.execSQL("update raw_contacts set deleted = 1 where _id = ?", new Object[] { id });
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		String path = uri.getPath();
		String table;
		if (path.startsWith("/raw_contacts")) {
			table = "raw_contacts";
		} else if (path.startsWith("/data/phones")) {
			table = PHONES;
		} else if (path.startsWith("/contacts/")) {
			table = "(select r._id as _id, (select n.data1 from data n where n.raw_contact_id = r._id and"
					+ " n.mimetype = 'vnd.android.cursor.item/name') as display_name from raw_contacts r)";
			selection = "_id = " + Long.parseLong(uri.getLastPathSegment());
		} else {
			throw new IllegalArgumentException(uri.toString());
		}
		return db.query(table, projection, selection, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insert(uri.getPath().startsWith("/raw_contacts") ? "raw_contacts" : "data", null, values);
		return Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}

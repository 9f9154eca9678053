/*
 * Stores byte arrays under string keys in one SQLite table through a single static DatabaseHelper
 * shared by all callers. Each method creates the helper on first use from the Context it is given,
 * so the first caller's Context is kept. createDatabase also opens the database once so that it
 * gets created. Insert, select, update and delete each work on rows matched by the name column.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {
	public static final String NAME = "database";
	public static final int VERSION = 1;
	public static final String TABLE = "data";
	public static final String KEY = "name";
	public static final String VALUE = "value";
	public static final String ticket = "ticket";
	public static final String history1 = "history1";
	public static final String history2 = "history2";
	public static final String history3 = "history3";
	public static final String TOKEN = "token";

	private static DatabaseHelper dbHelper;
	
	/**
	 * ****************************************** 创建数据库 ***********************************************
	 */
	public static void createDatabase(Context context) {
		if(dbHelper == null){
			dbHelper = new DatabaseHelper(context);
			// Opening a readable database is what makes the helper create the file and table if
			// they are absent; the returned handle is discarded.
			dbHelper.getReadableDatabase();
		}
	}

	/**
	 * **********************************数据库的插入操作///
	 */
	public static void Insert(Context context, String key, byte[] value) {

		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		SQLiteDatabase sqldb = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY, key);
		values.put(VALUE, value);
		// Adds a row without checking for an existing key, so inserting the same key twice leaves
		// two rows.
		sqldb.insert(TABLE, null, values);
		System.out.println("insert:" + key);
	}

	/**
	 * **********************************数据库的查询操作///
	 */
	public static byte[] select(Context context, String key) {

		byte[] value = null;
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}

		SQLiteDatabase sqldb = dbHelper.getReadableDatabase();

		Cursor cursor = sqldb.query(TABLE, new String[] { VALUE }, KEY + "=?",
				new String[] { key }, null, null, null);
		// When several rows share the key, each iteration overwrites value, so the last row the
		// cursor returns wins; with no match, null is returned.
		while (cursor.moveToNext()) {

			value = cursor.getBlob(cursor.getColumnIndex(VALUE));

		}
		cursor.close();
		System.out.println("-------------select------------");
		System.out.println("select:" + key);
		System.out.println("value:" + value);
		return value;
	}

	/**
	 * ***************************************
	 * 删除数据
	 */
	public static void delete(Context context, String key) {

		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		SQLiteDatabase sqldb = dbHelper.getWritableDatabase();
		sqldb.delete(TABLE, KEY + "=?", new String[] { key });
		System.out.println(key + "----------delete----------");
	}

	/**
	 * ***************************************
	 * 数据库的更新操作///
	 */
	public static void update(Context context, String name, byte[] value) {

		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		SQLiteDatabase sqldb = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(VALUE, value);
		// Changes every row with this name; if none exists nothing is written, so update never
		// inserts.
		sqldb.update(TABLE, values, KEY + "=?", new String[] { name });
		System.out.println("-----------update------------");
	}

}

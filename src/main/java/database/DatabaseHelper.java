/*
 * Opens the database named DBManager.NAME and creates its single table of text keys and blob
 * values.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens DBManager's database and creates its one key/value table.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, DBManager.NAME, null, DBManager.VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + DBManager.TABLE + " ("
				+ DBManager.KEY + " TEXT, " + DBManager.VALUE + " BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it empty, so all stored values are
		// lost.
		db.execSQL("DROP TABLE IF EXISTS " + DBManager.TABLE);
		onCreate(db);
	}

}

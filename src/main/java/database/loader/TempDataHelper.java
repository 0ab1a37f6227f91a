/*
 * Opens the "fbstatus" SQLite database and creates its one favourites table on the first open;
 * openDataBase returns it writable.
 */
package database.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The "fbstatus" database that keeps the favourites saved from the online screens.
 */
public class TempDataHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "fbstatus";

	public TempDataHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Rows get an auto-increment id; status, topic and language are all stored as text, so a
		// topic id is kept as a string.
		db.execSQL("CREATE TABLE favourites (_id INTEGER PRIMARY KEY AUTOINCREMENT, status TEXT, topic TEXT, language TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * @return the database open for reading and writing
	 */
	public SQLiteDatabase openDataBase() {
		return getWritableDatabase();
	}
}

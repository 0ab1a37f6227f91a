/*
 * Builds the offline SQLite database once from a SQL script in the assets, then opens it.
 * createDataBase reads the script into sql and forces the open that makes SQLiteOpenHelper call
 * onCreate, which runs the script line by line. Only createDataBase sets sql, so on a device
 * without the database it must run before openDatabaserwmode.
 */
package database.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The offline database: topics, one status table per language and favourites, made the first
 * time from the SQL text shipped in assets/offline.sql.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "fbshuffle_offline";
	private static final String SQL_ASSET = "offline.sql";
	private final Context context;
	private String sql;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	/**
	 * Makes the database from the shipped SQL unless it is there already.
	 * @throws IOException when the SQL can't be read
	 */
	public void createDataBase() throws IOException {
		// An existing database file is kept as it is, so the script runs only on the first call.
		if (context.getDatabasePath(DB_NAME).exists())
			return;
		InputStream in = context.getAssets().open(SQL_ASSET);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		in.close();
		// The bytes are decoded once, after the whole stream is read, so a multi-byte character
		// split across two 4096-byte reads stays intact.
		sql = out.toString("UTF-8");
		// onCreate runs the statements while the database is made.
		getWritableDatabase();
		close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// One statement a line.
		for (String statement : sql.split("\n")) {
			if (statement.trim().length() > 0)
				db.execSQL(statement);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * @return the database open for reading and writing
	 */
	public SQLiteDatabase openDatabaserwmode() {
		return getWritableDatabase();
	}
}

// Stand-in for the B4A runtime, which no registry serves: only the members that this project calls.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/** An SQLite database file. */
public class SQL {
	private SQLiteDatabase db;

	public void Initialize(String dir, String fileName, boolean createIfNeeded) {
		db = SQLiteDatabase.openDatabase(new File(dir, fileName).getPath(), null,
				createIfNeeded ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
	}

	public Cursor ExecQuery(String query) {
		return db.rawQuery(query, null);
	}

	/** A query's rows: move with setPosition, read a column by name. */
	public static class CursorWrapper {
		private Cursor cursor;

		public void setObject(Cursor cursor) {
			this.cursor = cursor;
		}

		public int getRowCount() {
			return cursor.getCount();
		}

		public void setPosition(int row) {
			cursor.moveToPosition(row);
		}

		public String GetString(String column) {
			return cursor.getString(cursor.getColumnIndexOrThrow(column));
		}

		public long GetLong(String column) {
			return cursor.getLong(cursor.getColumnIndexOrThrow(column));
		}

		public String GetColumnName(int index) {
			return cursor.getColumnName(index);
		}

		public void Close() {
			cursor.close();
		}
	}
}

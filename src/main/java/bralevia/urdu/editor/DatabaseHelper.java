package bralevia.urdu.editor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved texts (table editor) and the rating status of the start screen (table rating, one row).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "urdu_editor.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_EDITOR = "editor";
	private static final String TABLE_RATING = "rating";
	private static final String KEY_ID = "id";
	private static final String KEY_DATA = "data";
	private static final String KEY_STATUS = "status";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_EDITOR + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_DATA + " TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_RATING + " (" + KEY_STATUS + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns the new record's id, or -1 when the insert fails.
	 */
	public int saveData(Editor edt) {
		ContentValues values = new ContentValues();
		values.put(KEY_DATA, edt.getData());
		return (int) getWritableDatabase().insert(TABLE_EDITOR, null, values);
	}

	/**
	 * Returns the number of records changed: 0 when no record has the editor's id.
	 */
	public int updateData(Editor edt) {
		ContentValues values = new ContentValues();
		values.put(KEY_DATA, edt.getData());
		return getWritableDatabase().update(TABLE_EDITOR, values, KEY_ID + " = ?", new String[] { String.valueOf(edt.getId()) });
	}

	public Editor getSavedData(int id) {
		Cursor cursor = getReadableDatabase().query(TABLE_EDITOR, null, KEY_ID + " = ?", new String[] { String.valueOf(id) }, null, null, null);
		Editor edt = null;
		if (cursor.moveToFirst()) {
			edt = readEditor(cursor);
		}
		cursor.close();
		return edt;
	}

	/**
	 * Every saved text, the newest first.
	 */
	public List<Editor> getAllData() {
		Cursor cursor = getReadableDatabase().query(TABLE_EDITOR, null, null, null, null, null, KEY_ID + " DESC");
		List<Editor> list = new ArrayList<Editor>();
		while (cursor.moveToNext()) {
			list.add(readEditor(cursor));
		}
		cursor.close();
		return list;
	}

	private Editor readEditor(Cursor cursor) {
		Editor edt = new Editor();
		edt.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
		edt.setData(cursor.getString(cursor.getColumnIndex(KEY_DATA)));
		return edt;
	}

	/**
	 * "NotAvilible" while no status is stored.
	 */
	public String getStatus() {
		Cursor cursor = getReadableDatabase().query(TABLE_RATING, null, null, null, null, null, null);
		String status = "NotAvilible";
		if (cursor.moveToFirst()) {
			status = cursor.getString(cursor.getColumnIndex(KEY_STATUS));
		}
		cursor.close();
		return status;
	}

	/**
	 * Stores "false": the user has not rated the app yet.
	 */
	public void addStatus() {
		ContentValues values = new ContentValues();
		values.put(KEY_STATUS, "false");
		getWritableDatabase().insert(TABLE_RATING, null, values);
	}

	/**
	 * The user has rated the app.
	 */
	public void updateStatus() {
		ContentValues values = new ContentValues();
		values.put(KEY_STATUS, "true");
		getWritableDatabase().update(TABLE_RATING, values, null, null);
	}
}

/*
 * Reads the whole question table into Question objects through DatabaseOpenHelper. Callers must
 * call open() before getQuestion() and close() afterwards, because database is assigned only in
 * open() and the other two methods use it directly.
 */
package fr.sydemex.cultureislamique;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DatabaseAdapter 
{
	DatabaseOpenHelper dbHelper;
	SQLiteDatabase database;
	public DatabaseAdapter(Context context)
	{
		dbHelper = new DatabaseOpenHelper(context);
	}
	public void open()
	{
		database = dbHelper.getWritableDatabase();
	}
	public void close()
	{
		database.close();
	}
	/**
	 * Returns one Question per row, in whatever order SQLite yields them, since the query gives no
	 * ordering. An empty table gives an empty list, not null. Each column is looked up by name, so
	 * the table's column order does not matter.
	 */
	public ArrayList<Question> getQuestion()
	{
		ArrayList<Question> qs = new ArrayList<Question>();
		// select the needed columns from database
		String[] columns = new String[] { DatabaseOpenHelper.COLUMN_QNO,
				DatabaseOpenHelper.COLUMN_QS, DatabaseOpenHelper.COLUMN_ANS,
				DatabaseOpenHelper.COLUMN_OPTIONA, DatabaseOpenHelper.COLUMN_OPTIONB,
				DatabaseOpenHelper.COLUMN_OPTIONC, DatabaseOpenHelper.COLUMN_OPTIOND};
		Cursor cursor = database.query(DatabaseOpenHelper.TABLE_NAME, columns,
				null, null, null, null, null);
		if (cursor.getCount() > 0) {
			// move to first record
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				// Arguments are positional and all strings, so they must stay in constructor
				// order: number, text, answer, then options A to D.
				Question q = new Question(
						cursor.getString(cursor
								.getColumnIndex(DatabaseOpenHelper.COLUMN_QNO)),
						cursor.getString(cursor
								.getColumnIndex(DatabaseOpenHelper.COLUMN_QS)),
						cursor.getString(cursor
								.getColumnIndex(DatabaseOpenHelper.COLUMN_ANS)),
						cursor.getString(cursor
								.getColumnIndex(DatabaseOpenHelper.COLUMN_OPTIONA)),
						cursor.getString(cursor
								.getColumnIndex(DatabaseOpenHelper.COLUMN_OPTIONB)),
						cursor.getString(cursor
								.getColumnIndex(DatabaseOpenHelper.COLUMN_OPTIONC)),
						cursor.getString(cursor
								.getColumnIndex(DatabaseOpenHelper.COLUMN_OPTIOND)));
				qs.add(q);
				// move to next record
				cursor.moveToNext();
			}
		}
		cursor.close();
		return qs;
	}
}

package fr.sydemex.cultureislamique;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ships a prebuilt database in assets and copies it into the app's databases folder on first use.
 * onCreate and onUpgrade are empty, so the schema comes only from the copied file.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

	//---The folder of the application's databases, set from the context in the constructor.---
	private static String DB_PATH;
 
	private static String DB_NAME = "cultureislam.db";
 
	private SQLiteDatabase myDataBase; 
 
	private final Context myContext;
 
	/**
	 * Constructor
	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 * @param context
	 */
	public DatabaseOpenHelper(Context context) 
	{
		// Version 1 with an empty onUpgrade, so raising this number runs no migration on an
		// already copied file.
		super(context, DB_NAME, null, 1);
		this.myContext = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}	
 
  /**
   * Creates a empty database on the system and rewrites it with your own database.
   * */
  public void createDataBase() throws IOException
  {
	boolean dbExist = checkDataBase();
 
	if(dbExist)
	{
		//do nothing - database already exist
	}else{
		// Makes the helper create the empty database file and its folder, which copyDataBase then
		// overwrites with the asset. It is closed first, so no handle stays on the empty file.
		this.getReadableDatabase();
		this.close();
 
		try
		{
			copyDataBase();
		} catch (IOException e) 
		{
			// A failed copy surfaces as an Error, not the IOException this method declares, so
			// catch blocks for IOException will not see it.
			throw new Error("Error copying database");
		}
	}
  }
 
  /**
   * Check if the database already exist to avoid re-copying the file each time you open the application.
   * @return true if it exists, false if it doesn't
   */
  private boolean checkDataBase()
  {
	  SQLiteDatabase checkDB = null;
 
	  try
	  {
		  String myPath = DB_PATH + DB_NAME;
		  // Existence means "SQLite can open it read-only". Any SQLiteException, such as an
		  // unreadable file, counts as missing and leads to a fresh copy.
		  checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
 
	  }catch(SQLiteException e)
	  {
		  //database does't exist yet.
	  }
 
	  if(checkDB != null)
	  {
		  checkDB.close();
	  }
 
	  return checkDB != null ? true : false;
  }
 
  /**
   * Copies your database from your local assets-folder to the just created empty database in the
   * system folder, from where it can be accessed and handled.
   * This is done by transferring bytestream.
   * */
  private void copyDataBase() throws IOException
  {
      //Open your local db as the input stream
      InputStream myInput = myContext.getAssets().open(DB_NAME);
 
      // Path to the just created empty db
      String outFileName = DB_PATH + DB_NAME;
 
      //Open the empty db as the output stream
      OutputStream myOutput = new FileOutputStream(outFileName);
 
      //transfer bytes from the inputfile to the outputfile
      byte[] buffer = new byte[1024];
      int length;
      // read returns -1 at end of stream, which ends the loop; only the bytes actually read are
      // written.
      while ((length = myInput.read(buffer))>0)
      {
      	myOutput.write(buffer, 0, length);
      }
 
      //Close the streams
      myOutput.flush();
      myOutput.close();
      myInput.close();
	}
 
	public void openDataBase() throws SQLException
	{
		//Open the database
		String myPath = DB_PATH + DB_NAME;
		// This read-only handle is separate from the one returned by getReadableDatabase or
		// getWritableDatabase.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	}
 
	@Override
	public synchronized void close() 
	{
	    if(myDataBase != null)
		    myDataBase.close();
	    // Closes the handle from openDataBase first, then the helper's own.
	    super.close();
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}	
	public static final String TABLE_NAME = "question";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_QNO = "qsno";
	public static final String COLUMN_QS = "qs";
	public static final String COLUMN_ANS = "ans";
	public static final String COLUMN_OPTIONA = "optiona";
	public static final String COLUMN_OPTIONB = "optionb";
	public static final String COLUMN_OPTIONC = "optionc";
	public static final String COLUMN_OPTIOND = "optiond";
}

/*
 * Keeps favourite status texts in a SQLite table reached through TempDataHelper, with add, check,
 * delete, list and VACUUM operations. open() sets db, and addfavourite, inFavourites and dbclear
 * use that db, so open() must run before any of them. deleteFavourite and getFavourites each fetch
 * their own handle from dbHelper.openDataBase() and close it before returning. After either of
 * them, db refers to that closed handle until open() runs again. Texts are trimmed before they are
 * stored or looked up.
 */
package backend;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import database.loader.TempDataHelper;

import java.util.ArrayList;

public class TempShuffle {
	
	
  SQLiteDatabase db;
  
  TempDataHelper dbHelper;
  /**
   * One ContentValues is reused for every insert, and each insert puts the same three keys, so
   * older values are overwritten rather than carried into the new row.
   */
  ContentValues contentValues;
  
  private static String DB_PATH = "/data/data/com.welrevel.fbsuffle/databases/";
  private static String DB_NAME = "fbstatus";
  
  public TempShuffle(Context context) {
    dbHelper = new TempDataHelper(context);
    contentValues=new ContentValues();
  }

  
  public void open() {
	  Log.e("open", "open is called");
	  db = dbHelper.getWritableDatabase();
	    
  }

  public void close() {
	  dbHelper.close();
	 
  }

  
  /**
   * Add to Favourites
   * @param favourite
   * @param topic
   * @param language
   * @return true if added to favourites false otherwise
   */
  public boolean addfavourite(String favourite,String topic,String language){
	  String favouritetemp =favourite.trim();
		// Duplicates are checked per language, so the same text can be stored once for each
		// language.
		if(!inFavourites(favouritetemp,language))	
		{
			
			contentValues.put("status", favouritetemp);
			contentValues.put("topic", topic);
			contentValues.put("language", language);
			
			// insert returns -1 when the row could not be written, and the method then falls
			// through to false.
			long row=db.insert("favourites", null, contentValues);
			if(row!=-1){
				return true;		
			}
			else
				Log.e("row","row is NOT inserted");
		}
		return false;

  }

  
  /**
   * helper method
   * Checks if string is in favourites
   * @param status
   * @param language
   * @return boolean
   */
  private boolean inFavourites (String status,String language){
	  String statustemp =status.trim();
	  // Because addfavourite stores trimmed text, trimming here compares like with like. For
	  // example, " hi " matches a stored "hi".
	  Cursor searchcursor=db.query("favourites", null, "status=? and language=?", new String[] { statustemp, language}, null, null, null);
	  
	  boolean found;
	  int count = searchcursor.getCount();
	  if(count>0)
	  {
		  searchcursor.close();
		  found=true;
	  }
	  else
	  {
		  searchcursor.close();
		  found=false;
	  }
	  return found;
	  
  }

  
  /**
   * 
   * @param statusstring
   * @return true if deleted, false otherwise
   */
  public boolean deleteFavourite(String statusstring){
	  
	  
	  String statustemp =statusstring.trim();
	  // The delete matches on text alone across all languages, so x counts every matching row: the
	  // same text saved for two languages gives 2 and a result of true.
	  db = dbHelper.openDataBase();
	  int x = db.delete("favourites","status=?",new String[] {statustemp});
	  db.close();
	  
	  return x > 0;
  }

  
  /**
   * Returns the favourites in a string list
   * @return the stored favourite statuses
   */
  public ArrayList<String> getFavourites(){
	  
	  ArrayList<String> fields=new ArrayList<String>();
	  db = dbHelper.openDataBase();
	  Log.e("getfavouritesd", "database opened");
	  Cursor cursor = db.query("favourites", null, null, null, null, null, null);
	  Log.e("getfavourites", "cursor called");
	  if(cursor == null)
			Log.e("wtf","cursor is null");
	  
	  
	  
	  // The count check keeps an empty table from being read, since the do-while reads a row
	  // before it tests moveToNext.
	  if(cursor.getCount()!=0)
	  {  
	      cursor.moveToFirst();
	      do
	      {
	          // Takes the second column of each favourites row.
	          fields.add(cursor.getString(1));
	      }
	      while(cursor.moveToNext());
	  
	  }
	  cursor.close();
	  db.close();

	  return fields;
		 	
  }
  
  /**
   * Runs VACUUM on the database when no transaction is open
   */
  public void  dbclear(){
	  
	  // SQLite refuses VACUUM inside an open transaction, so the call is skipped while one is
	  // active.
	  if(!db.inTransaction()){
	  db.execSQL("VACUUM");      
	  }
  }
  
  public void openDataBase() {
		String mPath = DB_PATH + DB_NAME;
		
		try{ 
		    SQLiteDatabase.openDatabase(mPath,null,SQLiteDatabase.OPEN_READONLY); 
		}catch(SQLException sql){

		}
	}
  
}

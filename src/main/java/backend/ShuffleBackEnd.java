package backend;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import database.loader.DatabaseHelper;
import database.loader.Fields;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Loads the statuses for one language and topic into bunchOfStatus in shuffled order, steps
 * through them with counter, and keeps favourites in the "favourites" table.
 */
public class ShuffleBackEnd {

public int counter;
public List<Fields> bunchOfStatus;
public ArrayList<String> fields;
DatabaseHelper myDbHelper;
SQLiteDatabase database;
ContentValues contentValues;
Context context;
Cursor lang_cursor;
Cursor cursor;
public static final String abc="abadf";

public ShuffleBackEnd(Context context) {

this.context=context;
myDbHelper = new DatabaseHelper(this.context);
bunchOfStatus=new ArrayList<Fields>();
contentValues=new ContentValues();
fields=new ArrayList<String>();

}

/**
 * Creates the database if needed and opens it
 * @return int
 */
public  int loadDatabase()
{

try {
    		myDbHelper.createDataBase();
    	} catch (IOException ioe) {
    		throw new Error("Unable to create database");
    	}
 
    	try 
    	{
    		myDbHelper.openDatabaserwmode();
    	}
    	catch (SQLException sqle)
    	{
    		// Only the read-only write failure leads to reopening in read-write mode. Any other
    		// SQLException is rethrown to the caller.
    		if(sqle.getMessage().contains("attempt to write a readonly database"))
    		{
    			database = myDbHelper.openDatabaserwmode();
    			myDbHelper.close();
    			return 0;
    		}
    		else
    			throw sqle;
    	}

    	myDbHelper.close();
   	// The later queries in this class use the database opened here.
   	database=myDbHelper.getReadableDatabase();
   	return 0;
    
}

/**
 *loads the status/quotes array from database and arranges it
 * @param language_table
 * @param topic
 */
public void loadArray(String language_table, String topic)
{
    	// language_table is joined into the SQL text, so it must be the name of a table with a
    	// topic column. Only topic is bound as a parameter.
    	cursor=database.rawQuery("SELECT * from "+language_table+",topics where "+language_table+".topic=topics._id and topics.type=?",new String[] { topic });
    	
    	if(!bunchOfStatus.isEmpty())
    		bunchOfStatus.clear();
    	cursor.moveToFirst();
        // An empty result leaves bunchOfStatus empty and skips the shuffle.
        if(cursor.getCount()!=0)
        {  
        	/*populating the Arraylist called bunchOfStatuses */
        	do
        	{
        	// SELECT * lists the language table's columns before those of topics, so columns 0, 1
        	// and 2 are its first three: int, text, int.
        	bunchOfStatus.add(new Fields(cursor.getInt(0),cursor.getString(1),cursor.getInt(2)));
        	}while(cursor.moveToNext());

        	/*calls for arranging the arraylist in a shuffled order*/
        	arrayshuffle();
        }
        cursor.close();
    	
}


/**
 * Function to shuffle the loaded statuses in place.
 *
 * @return void
 */
private void arrayshuffle(){
	int n = bunchOfStatus.size();
    int i, r;
	Random rand = new Random();
	rand.nextInt();
    
    
	// Fisher-Yates shuffle. Step i swaps position i with a random one from i to n-1. For example,
	// n=5 and i=2 give r from 2 to 4.
	for(i=0; i < n; i++)
    { 
      
		// n-i is at least 1 while i < n, so nextInt never gets zero.
		r = i + rand.nextInt(n-i);
		
		swap(bunchOfStatus,i,r);
	}
}

/**
     * Function to swap two indexes.
     *
     *@param ids is the list
     *@param i is the first index to be swapped
     *@param r is the second index to be swapped
     *
     *@return void
     */
    
private void swap(List<Fields> ids,int i, int r)
    {
        Fields temp=ids.get(i);
        ids.set(i, ids.get(r));
        ids.set(r, temp);
    }
    

/**
  * Function to send the status.
     * @param direction is the integer value used to check next or prev status.
     * @return String
     */
    
public String shuffle(int direction)
	{
		// 1 moves forward and wraps from the last item to 0. -1 moves back and wraps from 0 to the
		// last item. Any other value rereads the current item. With 3 items, counter 2 goes to 0
		// going forward, and 0 goes to 2 going back.
		if(direction==1)
		{
			if(this.counter>=bunchOfStatus.size()-1)
				this.counter=0;
			else
				this.counter=this.counter+1;
		}
		else if(direction==-1)
		{
			if(this.counter<=0)
				this.counter=bunchOfStatus.size()-1;
			else
				this.counter=this.counter-1;
		}	
		
		String temp;
		try{ 
			temp=bunchOfStatus.get(counter).text;
		}
		catch(IndexOutOfBoundsException iobe){
			counter=0;
			// No loaded statuses give an empty text.
			temp=bunchOfStatus.isEmpty()?"":bunchOfStatus.get(counter).text;
		}
		return temp;
	}

/**
 * 
 * @param language
 * @return  a list of the topic names
 */
public List<String> loadTopics(String language)
{
	String query="Select * from topics where language=?";
	lang_cursor=database.rawQuery(query,new String[] { language });
	lang_cursor.moveToFirst();
	List<String> topics=new  ArrayList<String>();
	// The do-while reads a row before checking for one, so the language must have at least one
	// topic.
	do
	{
		topics.add(lang_cursor.getString(1));
	}while(lang_cursor.moveToNext());
	lang_cursor.close();
	return topics;
		
}
/**
 * Add to Favourites
 * @param favourite
 * @param topic
 * @param language
 * @return true if added to favourites false otherwise
 */
public boolean addfavourite(String favourite,String topic,String language)
{
	String favouritetemp =favourite.trim();
	// Duplicates are checked on the trimmed text and the language. The topic is not part of the
	// check.
	if(!inFavourites(favouritetemp,language))	
	{
		
		// contentValues is one shared field. Each call overwrites the same three keys.
		contentValues.put("status", favouritetemp);
		contentValues.put("topic", topic);
		contentValues.put("language", language);
		long row=database.insert("favourites", null, contentValues);
		// insert returns -1 when the row could not be written.
		if(row!=-1)
		{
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
private boolean inFavourites (String status,String language)
{
	String statustemp =status.trim();
	Cursor searchcursor=database.query("favourites", null, "status=? and language=?", new String[] { statustemp, language}, null, null, null);
	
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
public boolean deleteFavourite(String statusstring)
{	 
	String statustemp =statusstring.trim();
	database=myDbHelper.openDatabaserwmode();
	// The match is on status alone, so equal texts saved under every language are removed.
	int x = database.delete("favourites","status=?",new String[] {statustemp});
	database.close();
	// The later queries and inserts in this class use the database opened again here.
	database=myDbHelper.getReadableDatabase();
	
	return x > 0;
}
/**
 * Returns the favourites in a string list
 * @return the stored favourite statuses
 */
public ArrayList<String> getFavourites()
{	
	ArrayList<String> fields=new ArrayList<String>();
	database=myDbHelper.openDatabaserwmode();
	Cursor cursor = database.query("favourites", null, null, null, null, null, null);
	if(cursor == null)
		Log.e("wtf","cursor is null");
	// An empty table gives an empty list.
	if(cursor.getCount()==0)
	{
		cursor.close();
		return fields;
	}

	cursor.moveToFirst();
    do
    {
        fields.add(cursor.getString(1));
    }
    while(cursor.moveToNext());
    cursor.close();
	return fields;		
}

public String random()
{
	return "random";
}
}//end of class

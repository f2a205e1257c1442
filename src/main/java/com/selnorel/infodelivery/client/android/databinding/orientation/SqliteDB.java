/*
 * Keeps the app's local SQLite database and runs SQL carried in source strings against it. When
 * the database is first created, it builds the schema and seed rows from a bundled asset script.
 * The fetch, insert, update, delete and count methods each cut a "localstorage" prefix off the
 * string, and also a "default:" or "chart" marker where present. They bind any values a caller put
 * in replaceList to the statement's '?' slots in order, then close the shared handle, so the next
 * call reopens it through getWritableDatabase. insertInLocalDBForRepeat instead takes its bind
 * values from on-screen widgets, runs one statement per repeated row, and wraps them all in one
 * transaction.
 */
package com.selnorel.infodelivery.client.android.databinding.orientation;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.view.View;
import android.widget.Toast;

import com.selnorel.infodelivery.client.android.databinding.utility.BindingUitility;
import com.selnorel.infodelivery.client.android.renderer.Renderer;
import com.selnorel.infodelivery.client.uiml.model.helper.exception.CallExecutionException;
import com.selnorel.infodelivery.client.validation.Validator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SqliteDB extends SQLiteOpenHelper
{
	/**
	 * File name of the database; it is opened at version 1, and onUpgrade does nothing.
	 */
	private final static String DATABASE_NAME="extmapp.db";

	/**
	 * Used for the asset script in onCreate, and for findViewById and toasts in
	 * insertInLocalDBForRepeat; it is null when the helper is built from a non-Activity context.
	 */
	private Activity activity;
	/**
	 * One handle shared by all methods; most of them assign it from getWritableDatabase and close
	 * it in their finally block, so it is open only during a call.
	 */
	private SQLiteDatabase baseDb;

	/**
	 * Bind values for the next statement: element 0 goes to '?' number 1, and so on. Insert,
	 * update and delete clear it after closing the database; getCountOfTable leaves it as it is.
	 */
	public List replaceList = new ArrayList();

	public SqliteDB(Context context) 
	{
		super(context, DATABASE_NAME, null, 1);
		
		// The push service's context, when a message starts the process, is no Activity.
		this.activity = context instanceof Activity ? (Activity)context : null;
	}

	/**
	 * Called by the helper when the database file is first made; builds the database from the
	 * servicedbsql.txt asset.
	 */
	public void onCreate(SQLiteDatabase db) 
	{
		baseDb = db;

		// prereading queries for create database from file.
		try
		{
			boolean isCreate = false;

			StringBuilder buf = new StringBuilder();

			String servicedb = "servicedbsql.txt";
			
			InputStream inputstream;

			inputstream = activity.getAssets().open(servicedb);

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputstream));

			String str;

			// Lines are joined with no separator, so statements are kept apart only by their ';',
			// not by line breaks.
			while ((str = reader.readLine()) != null)
			{
				buf.append(str);
			}

			str = buf.toString();

			String sArray[];

			sArray = str.split(";");

			String tableName;

			int sLen = sArray.length;

			String columns[] = new String[1];

			columns[0] = "rowid";
			
			for (int i = 0; i < sLen; i++)
			{
				str = sArray[i];

				// Splitting drops the ';', so it is put back before each piece runs.
				str = str + ";";

				// Takes the text between "into" and the first '(' as the table name, e.g. "INSERT
				// INTO city (id) VALUES (1)" gives "city".
				tableName = (str.substring(str.toLowerCase().indexOf(
						"into") + 4, str.indexOf("("))).trim();

				// Any piece containing "create", in any case, runs as a schema statement; only
				// otherwise is it treated as a seed insert.
				if (str.toLowerCase().contains("create"))
				{
					baseDb.execSQL(str);
				}
				else if (str.toLowerCase().contains("insert"))
				{
					Cursor cursor = db.query(tableName, columns, null, null,
							null, null, null);

					// seed rows are inserted only while the table is still empty
					if ((isCreate == true) || ((cursor != null) && (cursor.getCount() == 0)))
					{
						// Once one insert has found its table empty, isCreate stays true, and
						// every later insert runs without checking its own table.
						isCreate = true;

						baseDb.execSQL(str);
					}

					cursor.close();
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The framework runs onCreate inside its own transaction and goes on using the
			// database, so only a direct call closes it.
			if (baseDb.isOpen() && !baseDb.inTransaction())
			{
				baseDb.close();
			}
		}
	}

	/**
	 * Reuses the shared handle while it is open, and otherwise asks the helper for a new one,
	 * which can run onCreate. If that fails, the trace is printed and the old handle is returned,
	 * which may be null or closed.
	 */
	public synchronized SQLiteDatabase getWritableDatabase()
	{
		if ((baseDb == null) || (!baseDb.isOpen()))
		{
			try
			{
				baseDb = super.getWritableDatabase();
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
		}

		return baseDb;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
	}
	
	/**
	 * @param sourceUrl
	 * @return List of HashMap<String,String> Fetching the Data from User's sql query.   
	 * @throws IOException 
	 */
	public List<HashMap<String, String>> fetchDataFromMySQLite(String sourceUrl) throws IOException 
	{
		
			// Each row becomes one map of column name to string value, and the rows of every
			// statement go into the same list; on an error, the rows read so far are returned.
			List<HashMap<String, String>> item = null;

			Cursor c = null;
			
			baseDb = this.getWritableDatabase();

			try 
			{
				item = new ArrayList<HashMap<String, String>>();
				
				// "localstorage" has 12 characters, so +13 also skips the separator after it. For
				// example, "localstorage:default:SELECT * FROM t" gives "default:SELECT * FROM t",
				// and the +8 below then leaves "SELECT * FROM t".
				String sqlString = sourceUrl.substring(sourceUrl.indexOf("localstorage")+13);
				
				if(sqlString.contains("default:"))
				{
					sqlString = sqlString.substring(sqlString.indexOf("default")+8);
				}
				String stmtArray[] = new String[1]; 
					  stmtArray[0] =sqlString;
				
			    // a chart source may hold several statements, split on ';' once the prefix is cut
			    if(sqlString.contains("chart"))
			    {
			    	// +6 skips "chart" and one separator, e.g. "chart:SELECT a FROM t;SELECT b
			    	// FROM t" yields two statements.
			    	sqlString = sqlString.substring(sqlString.indexOf("chart")+6);
			    	stmtArray =sqlString.split(";");
			    }
				  
			    for(int i=0;i<stmtArray.length;i++)
			    {
					c = baseDb.rawQuery(stmtArray[i],null);
					
			    	// On an empty result, moveToFirst leaves the cursor after the last row, so the
			    	// loop below adds nothing.
			    	c.moveToFirst();
					
			    	int colCount = c.getColumnCount();
					
			    	while(!c.isAfterLast())
					{
			    		// columns kept in SELECT order, which the chart binding reads
			    		HashMap<String,String> data = new LinkedHashMap<String,String>();
			    		
			    		for(int j=0;j<colCount;j++)
			    		{
			    			data.put(c.getColumnName(j),c.getString(j)); 
			    		}
			    		
			    		item.add(data);
			    		
			    		c.moveToNext();
					}
				}
				// The finally block still runs before the list reaches the caller, closing the
				// cursor and the database.
				return item;
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			finally
			{
				 if (c != null && !c.isClosed()) 
				 {
					 c.close();
				 }
				 
				 baseDb.close();
			}
			return item;
	}

	
	/**
	 * @param sourceUrl
	 * This Method perform
	 * insert operation according user's sql 
	 * @throws IOException
	 */
	public void insertDataToMySqlite(String sourceUrl) throws IOException
	{
		try 
		{
			baseDb = this.getWritableDatabase();

			String sqlString = sourceUrl.substring(sourceUrl.indexOf("localstorage")+13);

			// Only a string with a "default:" marker is executed; without it, nothing is written
			// and no error is raised.
			if(sqlString.contains("default:"))
			{
				sqlString = sqlString.substring(sqlString.indexOf("default")+8);

				SQLiteStatement stmt = null;
				
				int arrayListSize = replaceList.size();
				
				stmt = baseDb.compileStatement(sqlString);
				
				if(arrayListSize!=0)
				{
					// Positions are 1-based, so replaceList value i-1 fills '?' number i; e.g.
					// ["Ann","3"] binds "Ann" to the first slot and "3" to the second.
					for (int i=1;i<=arrayListSize;i++)
					{
						stmt.bindString(i,(String)replaceList.get(i-1));
					}
				}
			
				System.out.println("stmt::"+stmt.toString());
				
				stmt.execute();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// the caller learns that nothing was written
			throw new CallExecutionException(String.valueOf(e.getMessage()));
		}
		finally
		{
			// replaceList is cleared only when the handle is still open here, so bound values are
			// dropped once per call that reaches this point.
			if(baseDb.isOpen())
			{
				baseDb.close();

				replaceList.clear();
			}
		}
	}

	/**
	 * @param sourceUrl
	 * This method perform 
	 * delete operation according user's sql
	 * @throws IOException
	 */
	public void deleteDataFromMySqlite(String sourceUrl) throws IOException
	{
		try 
		{
			baseDb = this.getWritableDatabase();
			
			String sqlString = sourceUrl.substring(sourceUrl.indexOf("localstorage")+13);
			
			// Same flow as insertDataToMySqlite: only a "default:" string runs, its values come
			// from replaceList, and the list is emptied after closing.
			if(sqlString.contains("default:"))
			{
				sqlString = sqlString.substring(sqlString.indexOf("default")+8);

				SQLiteStatement stmt = null;
				
				int arrayListSize = replaceList.size();
				
				stmt = baseDb.compileStatement(sqlString);
				
				if(arrayListSize!=0)
				{
					for (int i=1;i<=arrayListSize;i++)
					{
						stmt.bindString(i,(String)replaceList.get(i-1));
					}
				}

				stmt.execute();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// the caller learns that nothing was written
			throw new CallExecutionException(String.valueOf(e.getMessage()));
		}
		finally
		{
			if(baseDb.isOpen())
			{
				baseDb.close();

				replaceList.clear();
			}
		}
	}
	/**
	 * @param sourceUrl
	 * This method perform 
	 * update operation according user's sql
	 * @throws IOException
	 */
	public void updateDataToMySqlite(String sourceUrl) throws IOException
	{
		try 
		{
			baseDb = this.getWritableDatabase();
			
			String sqlString = sourceUrl.substring(sourceUrl.indexOf("localstorage")+13);

			// As in the insert and delete methods, the statement runs only when a "default:"
			// marker follows the prefix.
			if(sqlString.contains("default:"))
			{
				sqlString = sqlString.substring(sqlString.indexOf("default")+8);

				SQLiteStatement stmt = null;
				
				int arrayListSize = replaceList.size();
				
				stmt = baseDb.compileStatement(sqlString);
				
				if(arrayListSize!=0)
				{
					for (int i=1;i<=arrayListSize;i++)
					{
						stmt.bindString(i,(String)replaceList.get(i-1));
					}
				}

				stmt.execute();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// the caller learns that nothing was written
			throw new CallExecutionException(String.valueOf(e.getMessage()));
		}
		finally
		{
			if(baseDb.isOpen())
			{
				baseDb.close();

				replaceList.clear();
			}
		}
	}
	
	/**
	 * @param url
	 * @return The count of rows according user's sql.
	 */
	public String getCountOfTable(String url) 
	{
		long count;
		
		try 
		{
			baseDb = this.getWritableDatabase();

			// Unlike the write methods, a string without "localstorage" is used as plain SQL, and
			// the "default:" marker is optional.
			String sqlString = url;
			
			if((url.contains("localstorage")))
			{
				sqlString = url.substring(url.indexOf("localstorage") + 13);

				if (sqlString.contains("default:"))
				{
					sqlString = sqlString.substring(sqlString.indexOf("default") + 8);
				}
			}
			
			SQLiteStatement sqliteStatement = baseDb.compileStatement(sqlString);

			int arrayListSize = replaceList.size();
			
			if (arrayListSize != 0)
			{
				for (int i = 1; i <= arrayListSize; i++) 
				{
					sqliteStatement.bindString(i, (String) replaceList.get(i - 1));
				}
			}

			// The first column of the first result row is read as a long, as with SELECT COUNT(*)
			// ...; any failure makes the method return null instead of a count.
			count = sqliteStatement.simpleQueryForLong();

			return String.valueOf(count);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally 
		{
			if (baseDb.isOpen()) 
			{
				baseDb.close();
			}
		}
		return null;
	}
	
	
	
	/**
	 * Runs one statement per repeated row of widgets. The first {id} in the query selects a Vector
	 * of widget IDs from Renderer.mappingPartIDToWidgetID, and its size is the row count. For row
	 * i, each {id} becomes '?' and is bound to the value of the i-th widget listed for that id,
	 * once that widget passes the validation rules in its tag. All rows commit together; the
	 * method returns true or throws.
	 */
	public boolean insertInLocalDBForRepeat(Object queryString) 
			throws CallExecutionException 
	{
	
			String query = queryString.toString();
			
			
			List<String> itemObjectList = new ArrayList<String>();
			
			baseDb = this.getWritableDatabase();
				
			List<String> parameterNameId = new ArrayList<String>();
			
			Map partIdWidgetIdMap = Renderer.mappingPartIDToWidgetID;
			
			HashMap<String, Vector<Integer>> partIdWidgetIdMapListStructure = Renderer.mappingPartIDToWidgetIDForList;
			
			BindingUitility bindingUtility = BindingUitility.getBindingUitilityInstance(activity);
			
			
			String actualQuery = query;
			
			String parameterId = query.substring(query.indexOf("{") + 1, query.indexOf("}"));
				
			parameterNameId.add(parameterId);
			
			
			// Every other placeholder's Vector must hold at least this many IDs, since get(i) is
			// read for each of them.
			int size = ((Vector) partIdWidgetIdMap.get(parameterId)).size();
			
			baseDb.beginTransaction();
			
			// A row that fails ends the transaction, so no row is kept and the database is free.
			try
			{
			for (int i = 0; i < size; i++) 
			{
				actualQuery = query;
				
				List<String> bindValues = new ArrayList<String>();
				
				// Only queries without a '?' of their own are executed, so the bind positions
				// match the collected widget values alone.
				boolean hasQuestionMark = query.contains("?");
				
				while (actualQuery.contains("{")) 
				{
					parameterId = actualQuery.substring(actualQuery
							.indexOf("{") + 1, actualQuery.indexOf("}"));
					
					Vector parameterValIds = (Vector) partIdWidgetIdMap.get(parameterId);
					
					String id = parameterValIds.get(i).toString();
					
					String errorMessage = null;
					
					// The stored ID is parsed as an integer view ID and looked up in the current
					// activity.
					View view = activity.findViewById(Integer.parseInt(id));
					
					
					//---------------------Applying validation on comp-------------
					
						Validator validationObj = new Validator("");
						
						
						try
						{
							
							// When the view's tag is a List, it holds that view's validation
							// rules; any error while reading or validating is ignored, and the
							// value is accepted.
							List list = (List) view.getTag();
							
							
							if (list != null) 
							{
								errorMessage = validationObj.validate(view, list);
							}
						
						}
						catch(Exception e)
						{
							
						}

						if(errorMessage!=null && !errorMessage.equalsIgnoreCase(""))
						{
							baseDb.endTransaction();
							baseDb.close();
							Toast.makeText(activity, errorMessage,Toast.LENGTH_SHORT).show();
							throw new CallExecutionException("Enter Correct Value");
						}
					
						
					//------------------------------------------------------------
			
					String paramvalue = bindingUtility
							.collectDataFromWidget(view);
					
					bindValues.add(paramvalue);
					
					// Replacing the placeholder is what moves the while loop on to the next '{'.
					actualQuery = replaceFirstPlaceholder(actualQuery, parameterId);
				}
				
				if (!hasQuestionMark) 
				{
					SQLiteStatement stmt = baseDb
							.compileStatement(actualQuery);
					
					for (int k = 0; k < bindValues.size(); k++)
					{
						stmt.bindString(k + 1, bindValues.get(k));
					}
					
					stmt.execute();

				}
			}
			}
			catch (RuntimeException e)
			{
				// A validation failure has already ended the transaction and closed the database,
				// so the isOpen check keeps that path from ending it twice.
				if (baseDb.isOpen())
				{
					baseDb.endTransaction();
					baseDb.close();
				}
				throw e;
			}

		
			if (baseDb != null && baseDb.isOpen()) 
			{
				// Marking the transaction successful before endTransaction is what makes the
				// inserted rows persist.
				baseDb.setTransactionSuccessful();
				baseDb.endTransaction();
				baseDb.close();
				replaceList.clear();
			}
		
		return true;
	}

	/**
	 * Turns the first "{id}" in sql into '?', and also removes a matching pair of quotes around
	 * it, e.g. "VALUES ('{7}', 1)" becomes "VALUES (?, 1)". Quotes are checked only when the
	 * placeholder neither starts nor ends the string.
	 */
	private static String replaceFirstPlaceholder(String sql, String parameterId)
	{
		String placeholder = "{" + parameterId + "}";
		int start = sql.indexOf(placeholder);
		int end = start + placeholder.length();
		if (start > 0 && end < sql.length())
		{
			char before = sql.charAt(start - 1);
			if ((before == '\'' || before == '"') && sql.charAt(end) == before)
			{
				start--;
				end++;
			}
		}
		return sql.substring(0, start) + "?" + sql.substring(end);
	}
}

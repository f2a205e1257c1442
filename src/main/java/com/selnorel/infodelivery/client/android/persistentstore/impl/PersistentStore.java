/*
 * Owns the app's SQLite database file and sends each operation to a table DAO chosen by a logical
 * name such as "Password" or "Payload". init must run first: it registers the DAOs, then opens the
 * database, and on the first open OpenHelper.onCreate asks every registered DAO to create its
 * table. insert and update stamp row_updated_iso8601 before delegating, and select turns
 * SQLiteException into null. The transaction methods drive one non-nested transaction on the
 * shared db handle.
 */
package com.selnorel.infodelivery.client.android.persistentstore.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.selnorel.common.util.misc.Utility;
import com.selnorel.infodelivery.client.persistentstore.api.DAO;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

public class PersistentStore implements com.selnorel.infodelivery.client.persistentstore.api.PersistentStore
{
	/**
	 * Keys are the logical table names that callers pass and must match exactly, including
	 * "PayloadAttrbutes". An unknown name makes get return null, and the DAO call that follows
	 * throws NullPointerException.
	 */
	private Hashtable			tableDAOs	= new Hashtable();

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on the next open, which drops and
	 * recreates every table and loses the stored rows.
	 */
	private static final int	DATABASE_VERSION	= 1;
	private static final String	DATABASE_NAME		= "extmapp.db";
	private SQLiteDatabase		db;
	private Context				context;
	private OpenHelper			openHelper;

	public PersistentStore(Context context)
	{
		super();
		init(context);
	}
	
	@Override
	public void init(Object context)
	{
		this.context = (Context)context;
		openHelper = new OpenHelper(this.context);

		// all DAOs used by persistentstore should be instantiated/initialized here.
		tableDAOs.put("Password", new GenericDAO("v5_0_app_pwd",
				"CREATE TABLE v5_0_app_pwd (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id text, session_token text, row_updated_iso8601 text )"));
		tableDAOs.put("LocalSettings", new GenericDAO("v5_0_loc_set",
				"CREATE TABLE v5_0_loc_set (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id text, data text, row_updated_iso8601 text )"));
		tableDAOs.put("PushInbox", new AttributedGenericDAO("v5_0_psh_inb",
				"CREATE TABLE v5_0_psh_inb (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id text, messageId text, control_verb text,priority text, alart text, consumed integer not null, row_updated_iso8601 text)"));
		tableDAOs.put("Payload", new AttributedGenericDAO("v5_0_pld",
				"CREATE TABLE v5_0_pld (id INTEGER PRIMARY KEY AUTOINCREMENT, read_flag integer, user_id text, text_data text, bin_data blob, row_updated_iso8601 text )"));
		tableDAOs.put("PayloadAttrbutes", new AttributedGenericDAO("v5_0_pld_att",
				"CREATE TABLE v5_0_pld_att (id INTEGER PRIMARY KEY AUTOINCREMENT, fk_id integer not null, table_name text, attr_name text, attr_value text, row_updated_iso8601 text )"));

		
		// Must follow the registrations above, because onCreate iterates tableDAOs; a DAO added
		// after the first open would get no table.
		initializePersistentStore();
	}

	private void initializePersistentStore()
	{

		if (this.db == null || !this.db.isOpen())
		{
			/* also creates databases and tables as it depends on table row handlers that are passed */
			try
			{
				// Opens or creates the file and runs onCreate or onUpgrade as needed. If this
				// fails, the trace is printed and db stays null, so later calls throw
				// NullPointerException.
				db = openHelper.getWritableDatabase();
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void shutdownPersistentStore()
	{
		if (db != null)
		{
			db.close();
			// Clearing db lets a later init reopen the database.
			db = null;
		}
	}

	@Override
	public long  insert(String table, String userID, String passwordHash, Hashtable values)
	{
		// Writes the timestamp into the caller's own map, so the map passed in gains this entry.
		values.put("row_updated_iso8601",Utility.getAsISO8601(new Date()));
		@SuppressWarnings("unchecked")
		long id = ((DAO)this.tableDAOs.get(table)).insert(db, userID,
				passwordHash, values);
		return id;
	}

	@Override
	public void update(String table, String userID, String passwordHash, Hashtable values, String whereClause, String[] whereArgs)
	{
		values.put("row_updated_iso8601",Utility.getAsISO8601(new Date()));
		@SuppressWarnings("unchecked")
		DAO dao = (DAO)this.tableDAOs.get(table);
		dao.update(db, userID, passwordHash, values, whereClause, whereArgs);
	}

	@Override
	public long deleteAll(String table) throws SecurityException
	{
		long count = ((DAO)this.tableDAOs.get(table)).deleteAll(db);
		return count;
	}

	@Override
	public long deleteAllFor(String table, String userID, String passwordHash,Hashtable conditionField2SatisfyingValue)
	{
		DAO dao = (DAO)this.tableDAOs.get(table);
		long count = dao.deleteAllFor(db, userID, passwordHash, conditionField2SatisfyingValue);
		return count;
	}

	@Override
	public Object selectWhereUserIDAndConditions(String table, String userID, String passwordHash, String[] selectColumns,Hashtable conditionField2SatisfyingValue)
	{
		DAO dao = (DAO) this.tableDAOs.get(table);
		((GenericDAO)dao).getCreateStatement();
		Object retVal = null;
 		try
		{
 			// Only SQLiteException becomes a null result; any other exception reaches the caller.
 			retVal = dao.selectWhereUserIDAndConditions(db, userID, passwordHash, selectColumns, conditionField2SatisfyingValue);
		}
		catch (SQLiteException e)
		{
			// on SQLiteException simply return null
		}
		return retVal;
		
	}

	@Override
	public void close()
	{
		
		// Unlike shutdownPersistentStore, this also clears the DAO map and leaves the db field
		// set, so the store needs init again before further use.
		if (context != null)
		{
			context = null;
		}
		if (tableDAOs != null)
		{
			tableDAOs.clear();
		}
		if (db != null)
		{
			db.close();
		}
	}

	private class OpenHelper extends SQLiteOpenHelper
	{
		OpenHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			Log.i(getClass().getCanonicalName(), "Creating tables.");
			Iterator iter = tableDAOs.values().iterator();
			while (iter.hasNext())
			{
				DAO tableDAO = (DAO) iter.next();
				tableDAO.create(db);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			Log.w(getClass().getCanonicalName(), "Upgrading database, this will drop tables and recreate.");
			Iterator iter = tableDAOs.values().iterator();
			while (iter.hasNext())
			{
				DAO tableDAO = (DAO) iter.next();
				tableDAO.drop(db);
			}
			// Recreates the tables only after all the drops, so the schema matches the current
			// CREATE statements.
			onCreate(db);
		}
	}

	@Override
	public boolean beginTransaction()
	{
		// A begin while a transaction is already open is ignored, so a single commit or rollback
		// ends the whole outer transaction.
		if (!db.inTransaction())
		{
			db.beginTransaction();
		}
		return true;
	}

	@Override
	public boolean rollbackTransaction()
	{
		if (db.inTransaction())
		{
			// Ending without setTransactionSuccessful discards the changes made since
			// beginTransaction.
			db.endTransaction();
		}
		return true;
	}

	@Override
	public boolean commitTransaction()
	{
		if (db.inTransaction())
		{
			// Marks success before endTransaction so that the changes are kept.
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		return true;
	}

}

/*
 * Reads rows of one SQLite table whose name and CREATE statement are fixed at construction, and
 * returns each row as a list of strings in column order. BaseDAO supplies
 * prepareSelectSQLConditions, which fills in the WHERE text and its bound values. The query runs
 * through Android's SQLiteDatabase. Each column not named by
 * PersistentStoreUtility.isNumericColumn is passed through Crypto.decrypt with passwordHash before
 * it is stored in the row.
 */
package com.selnorel.infodelivery.client.android.persistentstore.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnorel.common.util.misc.Utility;
import com.selnorel.common.util.security.Crypto;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * The type argument makes each select return a list of rows, with each row a list of column
 * strings.
 */
public class GenericDAO extends BaseDAO<List<List<String>>>
{

	private String	tableName;
	private String	createStatement;

	public GenericDAO(String tableName, String createStatement)
	{
		super();
		this.tableName = tableName;
		this.createStatement = createStatement;
	}

	@Override
	public String getTableName()
	{
		return tableName;
	}

	@Override
	public String getCreateStatement()
	{
		return createStatement;
	}

	@Override
	public List<List<String>> selectWhereUserIDAndConditions(Object db, String userID, String passwordHash, String[] selectColumns, Hashtable conditionField2SatisfyingValue)
	{
		List<List<String>> list = null;

		try
		{
			StringBuilder conditionClauses = new StringBuilder();
			List<String> conditionRHSValues = new Vector<String>();
			// Fills conditionClauses and conditionRHSValues in place; their order must match,
			// because query binds the values to the ? marks by position.
			prepareSelectSQLConditions(passwordHash, conditionField2SatisfyingValue, conditionClauses, conditionRHSValues);
			list = new Vector<List<String>>();
			System.out.println("getTableName()==>>"
				+ getTableName() + "?"+"selectColumns==>>"+selectColumns.toString() + "?" +"conditionClauses.toString()==>>"+conditionClauses.toString()
				+ "?"+"conditionRHSValues=="+conditionRHSValues + "?conditionRHSValues.toArray(new String[] {})==>>" + Arrays.toString(conditionRHSValues.toArray(new String[] {}) ));
			// The four trailing nulls leave out GROUP BY, HAVING, ORDER BY and LIMIT, so rows come
			// back in whatever order SQLite returns them.
			Cursor cursor = ((SQLiteDatabase) db).query(getTableName(), selectColumns, conditionClauses.toString(),
					conditionRHSValues.toArray(new String[] {}), null, null, null, null);
			try
			{
				int columnCount = cursor.getColumnCount();
				// moveToFirst is false on an empty result, so the method returns an empty list
				// rather than null.
				if (cursor.moveToFirst())
				{
					do
					{
						try
						{
							List<String> columnsOfRow = new Vector<String>();
							for (int i = 0; i < columnCount; i++)
							{
								// Example: for a v5_0_loc_set row, id is kept as stored, while
								// user_id, data and row_updated_iso8601 are each decrypted.
								if (PersistentStoreUtility.isNumericColumn(cursor.getColumnName(i)))
								{
									columnsOfRow.add(cursor.getString(i));
								}
								else
								{
									columnsOfRow.add(Crypto.decrypt(passwordHash, cursor.getString(i)));
								}
							}
							list.add(columnsOfRow);
						}
						catch (Exception e)
						{
							Utility.throwRuntimeException(e);
						}
					}
					while (cursor.moveToNext());
				}
			}
			finally
			{
				// Runs even when decryption fails partway through a row, so the cursor is released
				// on every path.
				if (cursor != null && !cursor.isClosed())
				{
					cursor.close();
				}
			}
		}
		catch (Exception e)
		{

			Utility.throwRuntimeException(e);
			// If Utility.throwRuntimeException returns instead of throwing, the caller receives
			// null.
			list = null;
		}
		return list;
	}

}

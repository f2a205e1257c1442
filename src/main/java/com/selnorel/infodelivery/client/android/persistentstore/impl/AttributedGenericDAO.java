/*
 * Stores records whose optional attributes live in a separate table, v5_0_pld_att, linked by the
 * main row's id and the encrypted table name. insert, update and deleteAllFor each run in one
 * SQLite transaction: the parent class changes the main table, then the matching attribute rows
 * are added, replaced or removed. Any exception before setTransactionSuccessful rolls all of it
 * back. Attributes arrive in pairs under the key "attr" and are removed from it before the main
 * row is written.
 */
package com.selnorel.infodelivery.client.android.persistentstore.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnorel.common.util.misc.Utility;
import com.selnorel.common.util.security.Crypto;

import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

public class AttributedGenericDAO extends GenericDAO {

	private static final Logger LOG = Logger
			.getLogger(AttributedGenericDAO.class.getPackage().getName());

	public AttributedGenericDAO(String tableName, String createStatementSQL) {
		super(tableName, createStatementSQL);
	}

	/**
	 * The main row and its attributes are written in one transaction; an exception from either
	 * insert rolls back both.
	 */
	public long insert(Object db, String userID, String passwordHash,
			Hashtable pairs) {
		((SQLiteDatabase) db).beginTransaction();
		long result;
		try {
			// The parent insert never sees "attr" as a column; the caller's Hashtable loses that
			// entry.
			Map attr = (Map) pairs.remove("attr");
			result = super.insert(db, userID, passwordHash, pairs);
			if (attr != null) {
				// The value returned by super.insert becomes fk_id for every attribute row.
				insertAttributes(db, result, attr, passwordHash);
			}
			((SQLiteDatabase) db).setTransactionSuccessful();
		} finally {
			((SQLiteDatabase) db).endTransaction();
		}
		return result;
	}

	// Writes one encrypted attribute row per entry; a failing entry ends the caller's transaction
	// unsuccessfully.
	private void insertAttributes(Object db, long rowId, Map attr, String PWD_HASH) {
		Iterator iterator = attr.keySet().iterator();
		while (iterator.hasNext()) {
			ContentValues cv = new ContentValues();
			try {
				// fk_id stays plain so it can be matched by value. The table name, attribute name,
				// attribute value and current ISO 8601 time are each encrypted with the password
				// hash.
				cv.put("table_name", Crypto.encrypt(PWD_HASH, getTableName()));
				cv.put("fk_id", rowId);
				String toPutKey = (String) iterator.next();
				String toPutValue = (String) attr.get(toPutKey);
				cv.put("attr_name", Crypto.encrypt(PWD_HASH, toPutKey));
				cv.put("attr_value", Crypto.encrypt(PWD_HASH, toPutValue));

				String attributeKey = "row_updated_iso8601";

				String attributeValue = Crypto.encrypt(PWD_HASH,
						Utility.getAsISO8601(new Date()));

				cv.put(attributeKey, attributeValue);

				((SQLiteDatabase) db).insert(
						"v5_0_pld_att", null, cv);
			} catch (Exception e) {
				Utility.throwRuntimeException(e);
			}
		}
	}

	public long update(Object db, String userID, String passwordHash,
			Hashtable pairs, String whereClause, String[] whereArgs) {
		((SQLiteDatabase) db).beginTransaction();
		long result;
		try {
			Hashtable attr = (Hashtable) pairs.remove("attr");
			result = super.update(db, userID, passwordHash, pairs, whereClause,
					whereArgs);
			if (attr != null) {
				// With attributes present, the update must hit exactly one row; 0 or 3 rows
				// throws, and the main update is rolled back too.
				if (result != 1) {
					throw new IllegalArgumentException(
							"Only 1 row may be updated when 'attributes' are NOT null. Change 'where' clause.");
				}
				String[] cols = { "id" };
				// Reads the row id back with whereClause and whereArgs exactly as passed.
				Cursor cursor = ((SQLiteDatabase) db).query(
						getTableName(), cols,
						whereClause, whereArgs, null, null, null, null);
				cursor.moveToFirst();
				String id = cursor.getString(0);
				if (id == null) {
					throw new IllegalArgumentException(
							"Matching row not found for attributes.");
				}
				// Old attributes are deleted before the new set is inserted, so the stored set
				// becomes exactly attr. The table_name match holds only when encrypting the same
				// name with the same hash gives the same text.
				try {
					((SQLiteDatabase) db).delete("v5_0_pld_att", "fk_id = ? and table_name = ?",
							new String[] { id, Crypto.encrypt(passwordHash, getTableName()) });
				} catch (Exception e) {
					Utility.throwRuntimeException(e);
				}
				insertAttributes(db, Long.parseLong(id), attr, passwordHash);
			}
			((SQLiteDatabase) db).setTransactionSuccessful();
		} finally {
			((SQLiteDatabase) db).endTransaction();
		}
		return result;
	}

	/**
	 * Removes main-table rows only, outside any transaction, and leaves v5_0_pld_att untouched. It
	 * returns 0 whatever the count.
	 */
	public long deleteAll(Object db) throws SecurityException {
		((SQLiteDatabase) db).delete(getTableName(), null, null);
		return 0;
	}

	public long deleteAllFor(Object db, String userID, String PWD_HASH,
			Hashtable conditionField2SatisfyingValue) {
		((SQLiteDatabase) db).beginTransaction();
		long result;
		try {
			String[] cols = { "id" };
			// The id is read before the delete, since the row is gone afterwards. With no match,
			// get(0) throws on the empty list before anything is deleted.
			List list2SelectWhereConditions = selectWhereUserIDAndConditions(
					db, userID, PWD_HASH, cols, conditionField2SatisfyingValue);
			List listIds = (List) list2SelectWhereConditions.get(0);
			String id = (String) listIds.get(0);
			result = super.deleteAllFor(db, userID, PWD_HASH,
					conditionField2SatisfyingValue);
			// Any count but one throws, and endTransaction then undoes the delete.
			if (result != 1) {
				throw new IllegalArgumentException(
						"Only 1 row may be deleted when 'attributes' are NOT null. Change 'where' clause.");
			}
			if (id == null) {
				throw new IllegalArgumentException(
						"Matching row not found for attributes.");
			}
			try {
				((SQLiteDatabase) db).delete("v5_0_pld_att", "fk_id = ? and table_name = ?",
						new String[] { id, Crypto.encrypt(PWD_HASH, getTableName()) });
			} catch (Exception e) {
				Utility.throwRuntimeException(e);
			}

			((SQLiteDatabase) db).setTransactionSuccessful();
		} finally {
			((SQLiteDatabase) db).endTransaction();
		}
		return result;
	}

	/**
	 * The where clause and its arguments come only from the conditions map, through
	 * prepareSelectSQLConditions. Each result row holds the selectColumn values in order, numeric
	 * columns as stored and all others decrypted.
	 */
	public List<List<String>> selectWhereUserIDAndConditions(Object db,
			String userIDEncrypted, String PWD_HASH, String[] selectColumn,
			Hashtable conditionField2SatisfyingValue) {
		try {
			// populating the result Data
			StringBuilder conditionClauses = new StringBuilder();
			List<String> conditionRHSValues = new Vector<String>();
			prepareSelectSQLConditions(PWD_HASH,
					conditionField2SatisfyingValue, conditionClauses,
					conditionRHSValues);
			List<List<String>> result = new Vector<List<String>>();

			System.out.println("getTableName()==>>"+getTableName()+"?selectColumn[0]==>>"+selectColumn[0]+"?conditionClauses.toString()==>>"+conditionClauses.toString()+"?conditionRHSValues==" + conditionRHSValues + "?conditionRHSValues.toArray(new String[] {})==>>" + Arrays.toString(conditionRHSValues.toArray(new String[] {})))	;	

			Cursor cursor = ((SQLiteDatabase) db).query(getTableName(),
					selectColumn, conditionClauses.toString(),
					conditionRHSValues.toArray(new String[] {}), null, null,
					null, null);
			try {
				int noOfCols = cursor.getColumnCount();
				if (cursor.moveToFirst()) {
					do {
						try {
							List<String> row = new Vector<String>();
							for (int i = 0; i < noOfCols; i++) {
								if (PersistentStoreUtility.isNumericColumn(cursor
										.getColumnName(i))) {
									row.add(cursor.getString(i));
								} else {
									row.add(Crypto.decrypt(PWD_HASH,
											cursor.getString(i)));
								}
							}
							result.add(row);
						} catch (Exception e) {
							Utility.throwRuntimeException(e);
						}
					} while (cursor.moveToNext());
				}
			} finally {
				// Closing in finally releases the cursor even when decryption fails partway
				// through a row.
				if (cursor != null && cursor.isClosed() == false)
					cursor.close();
			}
			return result;
		} catch (Exception e) {
			Utility.throwRuntimeException(e);
		}
		return null;
	}

	public void updateHash(Object db, String oldHash, String newHash) {
		throw new UnsupportedOperationException("Not implemented in this version.");
	}

}

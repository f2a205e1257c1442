package com.selnorel.infodelivery.client.android.persistentstore.impl;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.selnorel.common.util.misc.Utility;
import com.selnorel.common.util.security.Crypto;
import com.selnorel.infodelivery.client.persistentstore.api.DAO;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base for tables whose non-numeric columns are stored encrypted with a password hash; the columns
 * PersistentStoreUtility calls numeric are stored in clear.
 */
public abstract class BaseDAO<T> implements DAO {
	private static final Logger LOG = Logger.getLogger(BaseDAO.class
			.getPackage().getName());


	public boolean create(Object db) {
		((SQLiteDatabase) db).execSQL(getCreateStatement());
		return true;
	}

	public boolean drop(Object db) throws SecurityException {
		((SQLiteDatabase) db).execSQL("DROP TABLE IF EXISTS " + getTableName());
		return true;
	}

	public long insert(Object db, String userID, String passwordHash,
			Hashtable pairs) {
		// A null or empty hash stops the write before anything is encrypted or stored.
		String PWD_HASH = checkParameterPasswordHash(passwordHash);
		ContentValues toGo = new ContentValues();
		// pairs is an hashtable in which the key represents a column name and
		// value represents the value of that column.
		// A pwd_hash entry in pairs is not written to the table.
		Iterator<Map.Entry<String, Object>> iterator = pairs.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, Object> entry = iterator.next();
			if (!"pwd_hash".equals(entry.getKey())) {
				try {
					if (PersistentStoreUtility.isNumericColumn(entry.getKey())) {
						// On insert a numeric column must hold an Integer; any other type fails
						// the cast and is rethrown.
						toGo.put(entry.getKey(), (Integer) entry.getValue());
					} else {
						// Values that are neither String nor byte[] are dropped without error.
						if (entry.getValue() instanceof String) {
							toGo.put(entry.getKey(), Crypto.encrypt(PWD_HASH,
									(String) entry.getValue()));
						}

						else if (entry.getValue() instanceof byte[]) {
							toGo.put(entry.getKey(), Crypto.encrypt(PWD_HASH,
									(byte[]) entry.getValue()));
						}

					}
				} catch (Exception e) {
					Utility.throwRuntimeException(e);
				}
			}
		}
		// Returns the new row id, or -1 when SQLite rejects the row.
		return ((SQLiteDatabase) db).insert(getTableName(), null, toGo);
	}

	public long update(Object db, String userID, String passwordHash,
			Hashtable pairs, String whereClause, String[] whereArgs) {
		String PWD_HASH = checkParameterPasswordHash(passwordHash);
		ContentValues toGo = new ContentValues();
		Iterator<Map.Entry<String, Object>> iterator = pairs.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, Object> entry = iterator.next();
			if (!"pwd_hash".equals(entry.getKey())) {
				try {
					if (PersistentStoreUtility.isNumericColumn(entry.getKey())) {
						// On update a numeric column must hold a String, unlike insert, which
						// expects an Integer.
						toGo.put(entry.getKey(), (String) entry.getValue());
					} else if (entry.getValue() instanceof byte[]) {
						toGo.put(entry.getKey(), Crypto.encrypt(PWD_HASH,
								(byte[]) entry.getValue()));
					} else {
						toGo.put(entry.getKey(), Crypto.encrypt(PWD_HASH,
								(String) entry.getValue()));
					}
				} catch (Exception e) {
					Utility.throwRuntimeException(e);
				}
			}
		}

		String[] whereArgsEnc = null;
		if (whereArgs != null) {
			try {
				whereArgsEnc = new String[whereArgs.length];
				// Arguments are matched by position to the columns named in the where clause, so
				// the clause must name one column per placeholder, in order. With "a = ? and b =
				// ?", the first argument stays clear only if a is numeric.
				String[] numericCols = PersistentStoreUtility
						.getColumns(whereClause);
				for (int i = 0; i < whereArgs.length; i++) {
					if (PersistentStoreUtility.isNumericColumn(numericCols[i])) {
						whereArgsEnc[i] = whereArgs[i];
					} else {
						whereArgsEnc[i] = Crypto.encrypt(PWD_HASH,
								whereArgs[i]);
					}
				}
			} catch (Exception e) {
				Utility.throwRuntimeException(e);
			}
		}
		// Returns the number of rows changed.
		return ((SQLiteDatabase) db).update(getTableName(), toGo, whereClause,
				whereArgsEnc);
	}

	public long deleteAll(Object db) throws SecurityException {
		((SQLiteDatabase) db).delete(getTableName(), null, null);
		return 0;
	}

	/**
	 * An empty condition map yields an empty where clause, which deletes every row of the table.
	 */
	public long deleteAllFor(Object db, String userIDEncrypted,
			String passwordHash, Hashtable conditionField2SatisfyingValue) {
		int rowsAffected = 0;
		try {
			StringBuilder conditionClauses = new StringBuilder();
			List<String> conditionRHSValues = new Vector<String>();
			prepareSelectSQLConditions(passwordHash,
					conditionField2SatisfyingValue, conditionClauses,
					conditionRHSValues);
			rowsAffected = ((SQLiteDatabase) db).delete(getTableName(),
					conditionClauses.toString(),
					conditionRHSValues.toArray(new String[] {}));
			LOG.log(Level.INFO, "deleteAllFor(...): Rows Affected: "
					+ rowsAffected);
		} catch (Exception e) {
			Utility.throwRuntimeException(e);
		}
		return rowsAffected;
	}

	public void updateHash(Object db, String oldHash, String newHash) {
		throw new UnsupportedOperationException(
				"Not implemented in this version.");
	}

	/**
	 * Returns the hash unchanged; a null or empty one is rejected.
	 */
	protected String checkParameterPasswordHash(String pwdHash) {
		// Preconditions
		if (Utility.isNullOrEmpty(pwdHash)) {
			throw new RuntimeException(
					"Encryption/decryption error. Cannot proceed.");
		}
		// Preconditions end
		return pwdHash;
	}

	/**
	 * Builds a prepared where clause and its arguments from the given conditions.
	 * 
	 * @param PWD_HASH
	 *            password hash to be used for encryption
	 * @param conditionField2SatisfyingValue
	 *            column names mapped to the values they must equal.
	 * @param conditionClauses
	 *            receives the prepared clause of the form " keyf1 = ? and
	 *            keyf2 = ? and...".
	 * @param conditionRHSValues
	 *            Values to be used in the prepared statement, encrypted unless
	 *            numeric, in the same order as found in the clause.
	 * @throws Exception
	 */
	protected void prepareSelectSQLConditions(String PWD_HASH,
			Map<String, String> conditionField2SatisfyingValue,
			StringBuilder conditionClauses, List<String> conditionRHSValues)
			throws Exception {
		// building where clause.
		Iterator<Map.Entry<String, String>> iterator = conditionField2SatisfyingValue
				.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			// FOR THE LEFT HAND SIDE
			conditionClauses.append(entry.getKey().trim() + " = ?");
			// " and " goes only between entries, so the clause never ends with one.
			if (iterator.hasNext()) {
				conditionClauses.append(" and ");
			}

			// FOR THE RIGHT HAND SIDE
			if (PersistentStoreUtility.isNumericColumn(entry.getKey())) {
				conditionRHSValues.add(entry.getValue());
			} else {
				conditionRHSValues.add(Crypto.encrypt(PWD_HASH,
						entry.getValue()));
			}
		}
	}

}

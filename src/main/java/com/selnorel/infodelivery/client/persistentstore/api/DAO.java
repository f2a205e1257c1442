package com.selnorel.infodelivery.client.persistentstore.api;

import java.util.Hashtable;

/**
 * Hashtable arguments cannot hold null keys or values, so a null column value cannot be passed
 * through recordHashTable or newValues.
 */
public interface DAO {

	/**
	 * insert data into table.
	 */
	long insert(Object context, String tableName, String userId, Hashtable recordHashTable);

	/**
	 * update the specified record.
	 */
	long update(Object context, String tableName, String userId, Hashtable newValues, String whereClause, String[] whereArgs);

	/**
	 * delete all records of the specified table
	 */
	long deleteAll( Object placeHolder ) throws java.lang.SecurityException;

	/**
	 * delete all records of the specified table
	 */
	long deleteAllFor( Object placeHolder, String userId, String tableName, Hashtable context );

	/**
	 * select the records from the table specified by the id.
	 */
	Object selectWhereUserIDAndConditions(Object context, String tableName, String userId, String[] columns, Hashtable recordHashTable);

	/**
	 * drop the table specified by the table name.
	 */
	boolean drop(Object placeHolder) throws SecurityException;
	
	/**
	 * create the table specified by the table name.
	 */
	boolean create( Object placeholder );

	/**
	 * update the table Hash Value.
	 */
	void updateHash(Object placeHolder, String tableName, String userId);

	/**
	 * to get the table Name.
	 */
	String getTableName();

	/**
	 * to get the CREATE_TABLE sql.
	 */
	String getCreateStatement();
}

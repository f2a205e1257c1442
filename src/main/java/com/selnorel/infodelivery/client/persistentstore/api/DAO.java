package com.selnorel.infodelivery.client.persistentstore.api;

import java.util.Hashtable;

/**
 * Hashtable arguments cannot hold null keys or values, so a null column value cannot be passed
 * through pairs.
 */
public interface DAO {

	/**
	 * insert data into table.
	 */
	long insert(Object db, String userID, String passwordHash, Hashtable pairs);

	/**
	 * update the specified record.
	 */
	long update(Object db, String userID, String passwordHash, Hashtable pairs, String whereClause, String[] whereArgs);

	/**
	 * delete all records of the specified table
	 */
	long deleteAll( Object db ) throws java.lang.SecurityException;

	/**
	 * delete all records of the specified table
	 */
	long deleteAllFor( Object db, String userID, String passwordHash, Hashtable conditionField2SatisfyingValue );

	/**
	 * select the records from the table specified by the id.
	 */
	Object selectWhereUserIDAndConditions(Object db, String userID, String passwordHash, String[] selectColumns, Hashtable conditionField2SatisfyingValue);

	/**
	 * drop the table specified by the table name.
	 */
	boolean drop(Object db) throws SecurityException;
	
	/**
	 * create the table specified by the table name.
	 */
	boolean create( Object db );

	/**
	 * update the table Hash Value.
	 */
	void updateHash(Object db, String oldHash, String newHash);

	/**
	 * to get the table Name.
	 */
	String getTableName();

	/**
	 * to get the CREATE_TABLE sql.
	 */
	String getCreateStatement();
}

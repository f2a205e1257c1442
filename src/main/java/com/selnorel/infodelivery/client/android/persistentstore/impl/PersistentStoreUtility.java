package com.selnorel.infodelivery.client.android.persistentstore.impl;

public class PersistentStoreUtility
{
	public static boolean isNumericColumn(String columnName)
	{
		// Only these columns are stored unencrypted. Every other column is decrypted on read.
		return columnName.equalsIgnoreCase("id") || columnName.equalsIgnoreCase("fk_id") || columnName.equalsIgnoreCase("consumed") || columnName.equalsIgnoreCase("read_flag");
	}

	/**
	 * whereClause has format like: "fname = ? AND lname = ?"
	 * Return is array like ["fname","lname"] i.e first element of array is table column and then second element is table column name and so on...
	 */
	public static String[] getColumns(String whereClause)
	{
		String regEx="= \\?";
		if(whereClause.contains("=?"))
		{
			regEx="=\\?";
		}
		// Example: "fname = ? AND lname = ?" splits to ["fname ", " AND lname "]. substring(4)
		// then drops "AND ", giving ["fname","lname"]. Connectors must be four characters long.
		String[] columns = whereClause.split(regEx);
		String[] columnsArr = null;
		if (columns != null && columns.length > 0)
		{
			columnsArr = new String[columns.length];
			columnsArr[0] = columns[0].trim();
			for (int i = 1; i < columns.length; i++)
			{
				String temp = columns[i].trim();
				if (!temp.equals(""))
				{	
					columnsArr[i] = temp.substring(4);
				}
			}
		}
		return columnsArr;
	}
}

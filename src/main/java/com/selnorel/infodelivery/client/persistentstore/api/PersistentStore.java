/*
 * Service contract for a table store: records are passed as Hashtables and selected by user ID,
 * password hash and condition maps, and transactions are started and ended by explicit calls.
 * Nested constants give the stored table names, the logical table names and the column names, so
 * callers share one spelling of each.
 */
package com.selnorel.infodelivery.client.persistentstore.api;

import com.selnorel.infodelivery.client.service.contract.Service;

import java.util.Hashtable;

public interface PersistentStore extends Service {

	public interface Naming {
		public static final String NAME = PersistentStore.class.getName();
	}

	/**
	 * Stored table names, each with the v5_0_ prefix; Table below holds a logical name next to
	 * each of them.
	 */
	public interface TableName {
		public static final String	LocalSettings	= "v5_0_loc_set";
		public static final String	Password	= "v5_0_app_pwd";
		public static final String	Payload	= "v5_0_pld";
		public static final String	PayloadAttributes	= "v5_0_pld_att";
		public static final String	PushInbox	= "v5_0_psh_inb";
	}

	public interface Table {
		public static final String	LocalSettings	= "LocalSettings";
		public static final String	Password	= "Password";
		public static final String	Payload	= "Payload";
		/**
		 * The value is PayloadAttrbutes, without the i in the constant's name, so compare against
		 * the constant rather than a typed string.
		 */
		public static final String	PayloadAttributes	= "PayloadAttrbutes";
		public static final String	PushInbox	= "PushInbox";

		public interface Column {

			/**
			 * Declared at Column level rather than under one table, unlike the per-table
			 * interfaces below.
			 */
			public static final String	ID	= "id";
			public static final String	ROW_UPDATED_ISO8601	= "row_updated_iso8601";

			public interface LocalSettings {
				public static final String	USER_ID	= "user_id";
			}

			public interface Password {
				public static final String	USER_ID	= "user_id";
			}
			public interface Payload {
				public static final String	USER_ID	= "user_id";
				public static final String	TEXT_DATA	= "text_data";
				public static final String	BIN_DATA	= "bin_data";
				public static final String	READ_FLAG	= "read_flag";
			}
			public interface PayloadAttributes {
				public static final String	FK_ID	= "fk_id";
				public static final String	TABLE_NAME	= "table_name";
				public static final String	ATTR_NAME	= "attr_name";
				public static final String	ATTR_VALUE	= "attr_value";
			}
			public interface PushInbox {
				public static final String	USER_ID	= "user_id";
				public static final String	PRIORITY	= "priority";
				public static final String	ALART	= "alart";
				public static final String	MESSAGE_ID	= "messageId";
				public static final String	CONTROL_VERB	= "control_verb";
				public static final String	CONSUMED	= "consumed";
			}
		}
		
		/**
		 * ATTR is kept apart from the table column interfaces above.
		 */
		public interface TransientColumn {
			public static final String ATTR = "attr";
		}
	}

	public void init( Object context );

	public void close();

	public void shutdownPersistentStore();

	/**
	 * Returns a long, while update returns nothing, so of these two only insert reports a result
	 * to the caller.
	 */
	public long insert(String tableName, String userId, String passwordHash, Hashtable recordHashTable);

	public void update(String tableName, String userId, String passwordHash, Hashtable newValue, String whereClause, String[] whereArgs);

	public long deleteAll(String tableName) throws SecurityException;

	public long deleteAllFor(String tableName, String userId, String passwordHash, Hashtable conditionField2SatisfyingValue );

	public Object selectWhereUserIDAndConditions(String tableName, String userId, String passwordHash, String[] columns, Hashtable conditionField2SatisfyingValue);

	/**
	 * Each transaction call reports its outcome as a boolean.
	 */
	public boolean beginTransaction();

	public boolean commitTransaction();

	public boolean rollbackTransaction();
}

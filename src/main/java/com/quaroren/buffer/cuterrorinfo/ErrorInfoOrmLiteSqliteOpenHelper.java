/*
 * Opens the error-info buffer database. onCreate creates the error-info bean table, the per-code
 * table and DataVersion. onUpgrade drops all three and recreates them, so a new DATABASE_VERSION
 * empties every buffer and its version stamp.
 */
package com.quaroren.buffer.cuterrorinfo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.quaroren.databuffer.version.DataVersion;

import java.sql.SQLException;

/**
 * The database of the cuterrorinfo buffers: their tables and the versions they were filled at. A new
 * database version starts the buffers anew.
 */
public class ErrorInfoOrmLiteSqliteOpenHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "buffer_errorinfo.db";
	private static final int DATABASE_VERSION = 1;

	public ErrorInfoOrmLiteSqliteOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// ORMLiteBufferErrorInfoBeansEntity rows store a foreign id that points into this
			// table.
			TableUtils.createTableIfNotExists(connectionSource, ORMLiteBufferErrorInfoBeanEntity.class);
			TableUtils.createTableIfNotExists(connectionSource, ORMLiteBufferErrorInfoBeansEntity.class);
			TableUtils.createTableIfNotExists(connectionSource, DataVersion.class);
		} catch (SQLException e) {
			// The override cannot declare the checked SQLException, so it is rethrown unchecked
			// with the original as its cause.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// Passing true ignores errors, so a missing table does not stop the remaining drops.
			TableUtils.dropTable(connectionSource, ORMLiteBufferErrorInfoBeanEntity.class, true);
			TableUtils.dropTable(connectionSource, ORMLiteBufferErrorInfoBeansEntity.class, true);
			TableUtils.dropTable(connectionSource, DataVersion.class, true);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		onCreate(database, connectionSource);
	}
}

/*
 * Opens the photo-template buffer database. onCreate creates six template and position tables plus
 * DataVersion. onUpgrade drops all seven and calls onCreate again, so raising DATABASE_VERSION
 * throws away every buffered template and its version stamp rather than migrating rows.
 */
package com.quaroren.buffer.phototemplate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.quaroren.databuffer.version.DataVersion;

import java.sql.SQLException;

/**
 * The database of the phototemplate buffers: their tables and the versions they were filled at. A new
 * database version starts the buffers anew.
 */
public class PhotoTemplateOrmLiteSqliteOpenHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * This is a file of its own apart from the other buffer databases, so upgrading it leaves
	 * their data alone.
	 */
	private static final String DATABASE_NAME = "buffer_phototemplate.db";
	private static final int DATABASE_VERSION = 1;

	public PhotoTemplateOrmLiteSqliteOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// createTableIfNotExists keeps a second run on an existing file from failing on tables
			// already present.
			TableUtils.createTableIfNotExists(connectionSource, ORMLiteBufferCertPhotoTemplateInfoEntity.class);
			TableUtils.createTableIfNotExists(connectionSource, ORMLiteBufferTidPhotoTemplateInfoEntity.class);
			TableUtils.createTableIfNotExists(connectionSource, ORMLiteBufferReceiptPhotoTemplateInfoEntity.class);
			TableUtils.createTableIfNotExists(connectionSource, ORMLiteBufferPhotoPositionInfoEntity.class);
			TableUtils.createTableIfNotExists(connectionSource, ORMLiteBufferCertificateTemplateEntity.class);
			TableUtils.createTableIfNotExists(connectionSource, ORMLiteBufferCertificateTemplatePositionEntity.class);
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
			// A table added to onCreate must also be dropped here, or it outlives the upgrade with
			// its old schema.
			TableUtils.dropTable(connectionSource, ORMLiteBufferCertPhotoTemplateInfoEntity.class, true);
			TableUtils.dropTable(connectionSource, ORMLiteBufferTidPhotoTemplateInfoEntity.class, true);
			TableUtils.dropTable(connectionSource, ORMLiteBufferReceiptPhotoTemplateInfoEntity.class, true);
			TableUtils.dropTable(connectionSource, ORMLiteBufferPhotoPositionInfoEntity.class, true);
			TableUtils.dropTable(connectionSource, ORMLiteBufferCertificateTemplateEntity.class, true);
			TableUtils.dropTable(connectionSource, ORMLiteBufferCertificateTemplatePositionEntity.class, true);
			TableUtils.dropTable(connectionSource, DataVersion.class, true);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		onCreate(database, connectionSource);
	}
}

package com.j256.ormlite.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Manager of objects that implement the Data Access Object interface {@link Dao}. Keeps one
 * {@link DaoManagerInternal} per {@link ConnectionSource} and delegates to it.
 */
public class DaoManager {

	/**
	 * Created lazily by the first create, register or addCachedDatabaseConfigs call, so it stays
	 * null until then. Keys are matched by the connection source's equals and hashCode. It is only
	 * touched inside static synchronized methods, so the class lock guards it.
	 */
	private static Map<ConnectionSource, DaoManagerInternal> daoManagerInternalMap;

	/**
	 * Create a Dao for the class. A manager for the connection source is created first if there is none yet.
	 */
	public static synchronized <D extends Dao<T, ?>, T> D createDao(ConnectionSource connectionSource, Class<T> clazz)
			throws SQLException {
		// The lookup and the insert run under one lock, so two threads can never create two
		// managers for the same source.
		DaoManagerInternal daoManagerInternal = getDaoManagerInternal(connectionSource);
		if (daoManagerInternal == null) {
			daoManagerInternal = new DaoManagerInternal();
			if (daoManagerInternalMap == null) {
				daoManagerInternalMap = new HashMap<ConnectionSource, DaoManagerInternal>();
			}
			// The manager is stored before delegating, so it stays in the map even if the
			// delegated createDao throws.
			daoManagerInternalMap.put(connectionSource, daoManagerInternal);
		}
		return daoManagerInternal.createDao(connectionSource, clazz);
	}

	/**
	 * Every caller already holds the class lock, which Java lets the same thread take again.
	 * Returns null both when the map does not exist yet and when the source is unknown.
	 */
	private static synchronized DaoManagerInternal getDaoManagerInternal(ConnectionSource connectionSource) {
		if (daoManagerInternalMap != null) {
			return daoManagerInternalMap.get(connectionSource);
		} else {
			return null;
		}
	}

	/**
	 * Attempts to lookup the Dao based on the class passed in.
	 * 
	 * @return The associated dao or null if nothing is known for the connection source.
	 */
	public static synchronized <D extends Dao<T, ?>, T> D lookupDao(ConnectionSource connectionSource, Class<T> clazz) {
		// Lookups never create a manager or the map, so an unknown source just returns null and
		// changes nothing.
		DaoManagerInternal daoManagerInternal = getDaoManagerInternal(connectionSource);
		if (daoManagerInternal == null) {
			return null;
		}
		return daoManagerInternal.lookupDao(connectionSource, clazz);
	}

	/**
	 * Create a Dao for the class that has been configured in the passed in {@link DatabaseTableConfig} parameter. A
	 * manager for the connection source is created first if there is none yet.
	 */
	public static synchronized <D extends Dao<T, ?>, T> D createDao(ConnectionSource connectionSource,
			DatabaseTableConfig<T> tableConfig) throws SQLException {
		DaoManagerInternal daoManagerInternal = getDaoManagerInternal(connectionSource);
		if (daoManagerInternal == null) {
			daoManagerInternal = new DaoManagerInternal();
			if (daoManagerInternalMap == null) {
				daoManagerInternalMap = new HashMap<ConnectionSource, DaoManagerInternal>();
			}
			daoManagerInternalMap.put(connectionSource, daoManagerInternal);
		}
		return daoManagerInternal.createDao(connectionSource, tableConfig);
	}

	/**
	 * Attempts to lookup the Dao based on the tableConfig passed in.
	 * 
	 * @return The associated dao or null if nothing is known for the connection source.
	 */
	public static synchronized <D extends Dao<T, ?>, T> D lookupDao(ConnectionSource connectionSource,
			DatabaseTableConfig<T> tableConfig) {
		DaoManagerInternal daoManagerInternal = getDaoManagerInternal(connectionSource);
		if (daoManagerInternal == null) {
			return null;
		}
		return daoManagerInternal.lookupDao(connectionSource, tableConfig);
	}

	/**
	 * Register a Dao object with the manager. Users should normally use {@link #createDao(ConnectionSource, Class)}.
	 */
	public static synchronized void registerDao(ConnectionSource connectionSource, Dao<?, ?> dao) {
		DaoManagerInternal daoManagerInternal = getDaoManagerInternal(connectionSource);
		if (daoManagerInternal == null) {
			daoManagerInternal = new DaoManagerInternal();
			if (daoManagerInternalMap == null) {
				daoManagerInternalMap = new HashMap<ConnectionSource, DaoManagerInternal>();
			}
			daoManagerInternalMap.put(connectionSource, daoManagerInternal);
		}
		daoManagerInternal.registerDao(connectionSource, dao);
	}

	/**
	 * De-register a Dao object from the manager.
	 */
	public static synchronized void unregisterDao(ConnectionSource connectionSource, Dao<?, ?> dao) {
		DaoManagerInternal daoManagerInternal = getDaoManagerInternal(connectionSource);
		// An unknown source has nothing registered, so this is a no-op.
		if (daoManagerInternal == null) {
			return;
		}
		daoManagerInternal.unregisterDao(connectionSource, dao);
	}

	/**
	 * Register a Dao object together with its table configuration with the manager. Users should normally use
	 * {@link #createDao(ConnectionSource, Class)}.
	 */
	public static synchronized void registerDaoWithTableConfig(ConnectionSource connectionSource, Dao<?, ?> dao) {
		DaoManagerInternal daoManagerInternal = getDaoManagerInternal(connectionSource);
		if (daoManagerInternal == null) {
			daoManagerInternal = new DaoManagerInternal();
			if (daoManagerInternalMap == null) {
				daoManagerInternalMap = new HashMap<ConnectionSource, DaoManagerInternal>();
			}
			daoManagerInternalMap.put(connectionSource, daoManagerInternal);
		}
		daoManagerInternal.registerDaoWithTableConfig(connectionSource, dao);
	}

	/**
	 * Clear the cache of the manager for a {@link ConnectionSource}.
	 */
	public static synchronized void clearCache(ConnectionSource connectionSource) {
		DaoManagerInternal daoManagerInternal = getDaoManagerInternal(connectionSource);
		// An unknown source has no cache, so nothing is cleared.
		if (daoManagerInternal == null) {
			return;
		}
		daoManagerInternal.clearCache();
	}

	/**
	 * Clear the {@link Dao} cache of the manager for a {@link ConnectionSource}.
	 */
	public static synchronized void clearDaoCache(ConnectionSource connectionSource) {
		DaoManagerInternal daoManagerInternal = getDaoManagerInternal(connectionSource);
		if (daoManagerInternal == null) {
			return;
		}
		daoManagerInternal.clearDaoCache();
	}

	/**
	 * Add to the Dao manager's config cache a number of configurations from a collection.
	 */
	public static synchronized void addCachedDatabaseConfigs(ConnectionSource connectionSource,
			Collection<DatabaseTableConfig<?>> configs) {
		DaoManagerInternal daoManagerInternal = getDaoManagerInternal(connectionSource);
		if (daoManagerInternal == null) {
			daoManagerInternal = new DaoManagerInternal();
			if (daoManagerInternalMap == null) {
				daoManagerInternalMap = new HashMap<ConnectionSource, DaoManagerInternal>();
			}
			daoManagerInternalMap.put(connectionSource, daoManagerInternal);
		}
		daoManagerInternal.addCachedDatabaseConfigs(configs);
	}

	/**
	 * Clear the {@link Dao} cache of every known manager.
	 */
	public static synchronized void clearDaoCache() {
		if (daoManagerInternalMap == null) {
			return;
		}
		for (DaoManagerInternal daoManagerInternal : daoManagerInternalMap.values()) {
			daoManagerInternal.clearDaoCache();
		}
	}

	/**
	 * Add to the config cache of every manager, those made later included, a number of configurations.
	 */
	public static synchronized void addCachedDatabaseConfigs(Collection<DatabaseTableConfig<?>> configs) {
		DaoManagerInternal.addSharedConfigs(configs);
	}

	/**
	 * Clears the {@link Dao} object cache of every known manager.
	 */
	public static synchronized void clearDaoObjectCache() {
		// The map is null when nothing has been created or registered yet, so there is nothing to
		// clear.
		if (daoManagerInternalMap == null) {
			return;
		}
		// The class lock is held for the whole loop, so other manager calls wait until every cache
		// is cleared.
		for (Map.Entry<ConnectionSource, DaoManagerInternal> entry : daoManagerInternalMap.entrySet()) {
			entry.getValue().clearDaoObjectCache();
		}
	}
}

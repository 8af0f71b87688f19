/*
 * Caches DAOs and table configs for one connection source and builds any DAO that is missing. DAOs
 * are indexed by data class in classMap and by table config in tableConfigMap. Building from a
 * config fills both maps, while building from a class fills classMap only. A class with a cached
 * config, per-source first and then shared, is built through the config path. A custom DAO class
 * named by the annotation is created by reflection through a matching public constructor.
 */
package com.j256.ormlite.dao;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.misc.SqlExceptionUtil;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.lang.reflect.Constructor;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The DAO cache and table-config cache of one ConnectionSource, as DaoManager keeps one per source.
 * DAOs are made the way ORMLite makes them: the daoClass named by @DatabaseTable, else BaseDaoImpl.
 */
class DaoManagerInternal {

	private final Map<Class<?>, Dao<?, ?>> classMap = new HashMap<Class<?>, Dao<?, ?>>();
	/**
	 * Keyed by the config object itself, so lookups rely on DatabaseTableConfig's equals and
	 * hashCode.
	 */
	private final Map<DatabaseTableConfig<?>, Dao<?, ?>> tableConfigMap = new HashMap<DatabaseTableConfig<?>, Dao<?, ?>>();
	/**
	 * Per-source configs, checked before the shared ones and dropped by clearCache.
	 */
	private final Map<Class<?>, DatabaseTableConfig<?>> configMap = new HashMap<Class<?>, DatabaseTableConfig<?>>();
	/** Configs given for every connection source. */
	private static final Map<Class<?>, DatabaseTableConfig<?>> sharedConfigMap = new HashMap<Class<?>, DatabaseTableConfig<?>>();

	DaoManagerInternal() {
	}

	@SuppressWarnings("unchecked")
	<D extends Dao<T, ?>, T> D createDao(ConnectionSource connectionSource, Class<T> clazz) throws SQLException {
		Dao<?, ?> dao = classMap.get(clazz);
		if (dao != null) {
			return (D) dao;
		}
		// containsKey decides the source, so a per-source entry hides a shared one for the same
		// class.
		DatabaseTableConfig<T> cachedConfig = (DatabaseTableConfig<T>) (configMap.containsKey(clazz)
				? configMap.get(clazz) : sharedConfigMap.get(clazz));
		if (cachedConfig != null) {
			return createDao(connectionSource, cachedConfig);
		}
		DatabaseTable databaseTable = clazz.getAnnotation(DatabaseTable.class);
		if (databaseTable == null || databaseTable.daoClass() == Void.class
				|| databaseTable.daoClass() == BaseDaoImpl.class) {
			DatabaseType databaseType = connectionSource.getDatabaseType();
			// The database type may supply a config for the class; without one, the DAO is built
			// from the class alone.
			DatabaseTableConfig<T> config = databaseType.extractDatabaseTableConfig(connectionSource, clazz);
			dao = config == null ? BaseDaoImpl.createDao(connectionSource, clazz)
					: BaseDaoImpl.createDao(connectionSource, config);
		} else {
			// A custom DAO class is tried with (ConnectionSource, Class) first, then with
			// (ConnectionSource) alone.
			Object[] arguments = new Object[] { connectionSource, clazz };
			Constructor<?> constructor = findConstructor(databaseTable.daoClass(), arguments);
			if (constructor == null) {
				arguments = new Object[] { connectionSource };
				constructor = findConstructor(databaseTable.daoClass(), arguments);
			}
			if (constructor == null) {
				throw new SQLException("Could not find public constructor with ConnectionSource and optional Class parameters "
						+ databaseTable.daoClass() + ".  Missing static on class?");
			}
			dao = newDao(constructor, arguments);
		}
		registerDao(connectionSource, dao);
		return (D) dao;
	}

	@SuppressWarnings("unchecked")
	<D extends Dao<T, ?>, T> D lookupDao(ConnectionSource connectionSource, Class<T> clazz) {
		// Returns only what is cached and never builds.
		return (D) classMap.get(clazz);
	}

	@SuppressWarnings("unchecked")
	<D extends Dao<T, ?>, T> D createDao(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig)
			throws SQLException {
		Dao<?, ?> dao = tableConfigMap.get(tableConfig);
		if (dao != null) {
			return (D) dao;
		}
		Class<T> dataClass = tableConfig.getDataClass();
		// A DAO already built for the data class is reused and then also indexed under this
		// config.
		dao = classMap.get(dataClass);
		if (dao == null) {
			DatabaseTable databaseTable = dataClass.getAnnotation(DatabaseTable.class);
			if (databaseTable == null || databaseTable.daoClass() == Void.class
					|| databaseTable.daoClass() == BaseDaoImpl.class) {
				dao = BaseDaoImpl.createDao(connectionSource, tableConfig);
			} else {
				// On this path a custom DAO class needs a (ConnectionSource, DatabaseTableConfig)
				// constructor; no other shape is tried.
				Object[] arguments = new Object[] { connectionSource, tableConfig };
				Constructor<?> constructor = findConstructor(databaseTable.daoClass(), arguments);
				if (constructor == null) {
					throw new SQLException("Could not find public constructor with ConnectionSource, DatabaseTableConfig parameters in class "
							+ databaseTable.daoClass());
				}
				dao = newDao(constructor, arguments);
			}
			classMap.put(dataClass, dao);
		}
		tableConfigMap.put(tableConfig, dao);
		return (D) dao;
	}

	@SuppressWarnings("unchecked")
	<D extends Dao<T, ?>, T> D lookupDao(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig) {
		return (D) tableConfigMap.get(tableConfig);
	}

	void registerDao(ConnectionSource connectionSource, Dao<?, ?> dao) {
		classMap.put(dao.getDataClass(), dao);
	}

	void unregisterDao(ConnectionSource connectionSource, Dao<?, ?> dao) {
		classMap.remove(dao.getDataClass());
	}

	void registerDaoWithTableConfig(ConnectionSource connectionSource, Dao<?, ?> dao) {
		// A BaseDaoImpl that carries a config is indexed only under that config; anything else
		// goes under its data class.
		if (dao instanceof BaseDaoImpl) {
			DatabaseTableConfig<?> tableConfig = ((BaseDaoImpl<?, ?>) dao).getTableConfig();
			if (tableConfig != null) {
				tableConfigMap.put(tableConfig, dao);
				return;
			}
		}
		registerDao(connectionSource, dao);
	}

	void clearCache() {
		// Clears this source's configs and DAOs; shared configs stay.
		configMap.clear();
		clearDaoCache();
	}

	void clearDaoCache() {
		classMap.clear();
		tableConfigMap.clear();
	}

	void addCachedDatabaseConfigs(Collection<DatabaseTableConfig<?>> configs) {
		for (DatabaseTableConfig<?> config : configs) {
			configMap.put(config.getDataClass(), config);
		}
	}

	static synchronized void addSharedConfigs(Collection<DatabaseTableConfig<?>> configs) {
		for (DatabaseTableConfig<?> config : configs) {
			sharedConfigMap.put(config.getDataClass(), config);
		}
	}

	void clearDaoObjectCache() {
		// A DAO held in both maps has its object cache cleared twice.
		for (Dao<?, ?> dao : classMap.values()) {
			dao.clearObjectCache();
		}
		for (Dao<?, ?> dao : tableConfigMap.values()) {
			dao.clearObjectCache();
		}
	}

	private static Dao<?, ?> newDao(Constructor<?> constructor, Object[] arguments) throws SQLException {
		try {
			return (Dao<?, ?>) constructor.newInstance(arguments);
		} catch (Exception e) {
			// Any reflective failure, including one thrown inside the constructor, is rethrown as
			// an SQLException.
			throw SqlExceptionUtil.create("Could not call the constructor in class " + constructor.getDeclaringClass(), e);
		}
	}

	private static Constructor<?> findConstructor(Class<?> daoClass, Object[] arguments) {
		// Returns the first public constructor whose parameter count matches and whose every
		// parameter accepts the runtime class of the matching argument; getConstructors returns
		// constructors in no set order. Arguments must be non-null, because getClass is called on
		// each.
		for (Constructor<?> constructor : daoClass.getConstructors()) {
			Class<?>[] paramTypes = constructor.getParameterTypes();
			if (paramTypes.length != arguments.length) {
				continue;
			}
			boolean match = true;
			for (int i = 0; i < arguments.length; i++) {
				if (!paramTypes[i].isAssignableFrom(arguments[i].getClass())) {
					match = false;
					break;
				}
			}
			if (match) {
				return constructor;
			}
		}
		return null;
	}
}

/*
 * Wraps ORMLite DAOs behind static helpers keyed by an entity's class name. getDao resolves the
 * name with Class.forName, asks the application's database helper for a DAO and caches it, and
 * every other helper gets its DAO through getDao. When no DAO can be obtained, the helpers do
 * nothing or return null. SQL failures in the write helpers are rethrown as RuntimeException,
 * while all and clearAll only print them.
 */
package com.calbedor.library.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.calbedor.library.application.TRSApplication;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 数据库操作工具类
 */
public class DBUtil {

    /**
     * Filled on the first request for each class name, and nothing here removes entries.
     */
    private static HashMap<String, Dao> mDaoMap = new HashMap<>();

    public static Dao getDao(String className) {
        // A failed lookup stores nothing, so the next call for the same name tries again.
        if (!mDaoMap.containsKey(className)) {
            try {
                if (TRSApplication.app().dbHelper == null) {
                    // This RuntimeException is not caught by the catch below, so it reaches the
                    // caller instead of producing null.
                    throw new RuntimeException("No DbHelper Found!");
                }
                // className must be a fully qualified name that Class.forName can load, otherwise
                // the method prints the error and returns null.
                Class clazz = Class.forName(className);
                mDaoMap.put(className, TRSApplication.app().dbHelper.getDao(clazz));
            } catch (SQLException | ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
        return mDaoMap.get(className);
    }

    public static void add(String className, Object object) {
        try {
            Dao dao = getDao(className);
            if (dao != null) {
                dao.create(object);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("Insert Data Failed!");
        }
    }

    public static void addAll(String className, final List list) {
        try {
            final Dao dao = getDao(className);
            if (dao != null) {
                // Every create runs inside one callBatchTasks call, and an empty list inserts
                // nothing.
                dao.callBatchTasks(new Callable<Void>() {
                    public Void call() throws Exception {
                        for (Object object : list) {
                            dao.create(object);
                        }
                        return null;
                    }
                });
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("Insert Data Failed!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createOrUpdate(String className, Object object) {
        try {
            Dao dao = getDao(className);
            if (dao != null) {
                dao.createOrUpdate(object);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("CreateOrUpdate Data Failed!");
        }
    }

    public static void createOrUpdateAll(String className, final List list) {
        try {
            final Dao dao = getDao(className);
            if (dao != null) {
                dao.callBatchTasks(new Callable<Void>() {
                    public Void call() throws Exception {
                        for (Object object : list) {
                            dao.createOrUpdate(object);
                        }
                        return null;
                    }
                });
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("CreateOrUpdate Data Failed!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void delete(String className, Object object) {
        try {
            Dao dao = getDao(className);
            if (dao != null) {
                dao.delete(object);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("Delete Data Failed!");
        }
    }

    public static List all(String className) {
        try {
            Dao dao = getDao(className);
            if (dao != null) {
                // Returns null, not an empty list, when the DAO is missing or the query fails.
                return dao.queryForAll();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void update(String className, Object object) {
        try {
            Dao dao = getDao(className);
            if (dao != null) {
                dao.update(object);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("Update Data Failed!");
        }
    }

    public static void clearAll(String className) {
        try {
            Dao dao = getDao(className);
            if (dao != null) {
                // A DeleteBuilder with no where clause removes every row of the entity's table.
                DeleteBuilder builder = dao.deleteBuilder();
                builder.delete();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new QueryBuilder for the caller to add conditions to, or null when no DAO is
     * available.
     */
    public static QueryBuilder builder(String className) {
        Dao dao = getDao(className);
        if (dao != null) {
            return dao.queryBuilder();
        }
        return null;
    }
}

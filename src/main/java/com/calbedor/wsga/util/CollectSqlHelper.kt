/*
 * Opens the SQLite database file "_db" and, on first creation, builds a Collect table holding an
 * integer primary key plus docId and articles text columns.
 */
package com.calbedor.wsga.util

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.createTable
import org.jetbrains.anko.db.dropTable

class CollectSqlHelper(context: Context):ManagedSQLiteOpenHelper(context,"_db"){
    override fun onCreate(db: SQLiteDatabase) {
        db.createTable("Collect",true,
                "_id" to INTEGER + PRIMARY_KEY,
                "docId" to TEXT,
                "articles" to TEXT)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.dropTable("Search", true)
    }

    companion object {
        /**
         * Reading this before init has run throws UninitializedPropertyAccessException, and each
         * init call replaces the shared helper.
         */
        lateinit var instance: CollectSqlHelper
        fun init(context: Context) {
            instance = CollectSqlHelper(context)
        }
    }
}

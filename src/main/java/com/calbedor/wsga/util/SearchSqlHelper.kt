/*
 * Opens the SQLite database file "search_db" and, on first creation, builds a Search table with an
 * integer primary key plus name and word text columns.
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

class SearchSqlHelper(context: Context) : ManagedSQLiteOpenHelper(context, "search_db") {

    override fun onCreate(db: SQLiteDatabase) {
        db.createTable("Search", true,
                "_id" to INTEGER + PRIMARY_KEY,
                "name" to TEXT,
                "word" to TEXT)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // The true flag drops the Search table only if it exists, so a missing table raises no
        // error.
        db.dropTable("Search", true)
    }

    companion object {
        /**
         * Must be set through init before any read.
         */
        lateinit var instance: SearchSqlHelper
        fun init(context: Context) {
            instance = SearchSqlHelper(context)
        }
    }
}

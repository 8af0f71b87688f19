/*
 * Stand-in for Anko (org.jetbrains.anko, anko-sqlite), which no package registry serves: the SQLite helpers the
 * app calls. ManagedSQLiteOpenHelper.use opens the database, runs the block and closes the database when no
 * other block still uses it; column types for createTable; insert; delete; select with where clauses (values
 * bound as parameters), limit and row parsing into a class through its one constructor.
 */
package org.jetbrains.anko.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.lang.reflect.Modifier

abstract class ManagedSQLiteOpenHelper(ctx: Context, name: String?, factory: SQLiteDatabase.CursorFactory? = null, version: Int = 1)
    : SQLiteOpenHelper(ctx, name, factory, version) {

    private var openCount = 0
    private var db: SQLiteDatabase? = null

    @Synchronized
    private fun openDatabase(): SQLiteDatabase {
        if (openCount++ == 0) db = writableDatabase
        return db!!
    }

    @Synchronized
    private fun closeDatabase() {
        if (--openCount == 0) {
            db?.close()
            db = null
        }
    }

    fun <T> use(f: SQLiteDatabase.() -> T): T {
        try {
            return openDatabase().f()
        } finally {
            closeDatabase()
        }
    }
}

interface SqlType {
    val name: String

    operator fun plus(m: SqlTypeModifier): SqlType
}

interface SqlTypeModifier {
    val modifier: String
}

private class SqlTypeImpl(override val name: String) : SqlType {
    override fun plus(m: SqlTypeModifier): SqlType = SqlTypeImpl("$name ${m.modifier}")
}

private class SqlTypeModifierImpl(override val modifier: String) : SqlTypeModifier

val INTEGER: SqlType = SqlTypeImpl("INTEGER")
val TEXT: SqlType = SqlTypeImpl("TEXT")
val PRIMARY_KEY: SqlTypeModifier = SqlTypeModifierImpl("PRIMARY KEY")

private fun String.quoted() = "`" + replace("`", "``") + "`"

fun SQLiteDatabase.createTable(tableName: String, ifNotExists: Boolean = false, vararg columns: Pair<String, SqlType>) {
    val ifNot = if (ifNotExists) "IF NOT EXISTS " else ""
    execSQL("CREATE TABLE $ifNot${tableName.quoted()}(" +
            columns.joinToString(", ") { "${it.first.quoted()} ${it.second.name}" } + ");")
}

fun SQLiteDatabase.dropTable(tableName: String, ifExists: Boolean = false) {
    val ifEx = if (ifExists) "IF EXISTS " else ""
    execSQL("DROP TABLE $ifEx${tableName.quoted()};")
}

fun SQLiteDatabase.insert(tableName: String, vararg values: Pair<String, Any?>): Long =
        insert(tableName, null, values.toContentValues())

private fun Array<out Pair<String, Any?>>.toContentValues(): ContentValues {
    val values = ContentValues()
    for ((key, value) in this) {
        when (value) {
            null -> values.putNull(key)
            is Boolean -> values.put(key, value)
            is Byte -> values.put(key, value)
            is ByteArray -> values.put(key, value)
            is Double -> values.put(key, value)
            is Float -> values.put(key, value)
            is Int -> values.put(key, value)
            is Long -> values.put(key, value)
            is Short -> values.put(key, value)
            is String -> values.put(key, value)
            else -> throw IllegalArgumentException("Non-supported value type ${value.javaClass.name}")
        }
    }
    return values
}

/**
 * A where clause with {name} placeholders and the values for them, as SQL with '?' and the bound values.
 */
private fun bindNamed(clause: String, args: Array<out Pair<String, Any>>): Pair<String, Array<String>> {
    val values = args.toMap()
    val bound = mutableListOf<String>()
    // Each {name} becomes ? and its value is bound as a string. Anko itself writes the values into
    // the SQL text: numbers as they are, Booleans as 1 or 0, and anything else in single quotes.
    // For a missing name Anko throws IllegalStateException, while the require below throws
    // IllegalArgumentException.
    val sql = Regex("\\{([^{}]+)\\}").replace(clause) {
        val name = it.groupValues[1]
        require(values.containsKey(name)) { "Can't find a value for the placeholder $name" }
        bound.add(values.getValue(name).toString())
        "?"
    }
    return sql to bound.toTypedArray()
}

fun SQLiteDatabase.delete(tableName: String, whereClause: String = "", vararg args: Pair<String, Any>): Int {
    val (sql, bound) = bindNamed(whereClause, args)
    return delete(tableName, sql.ifEmpty { null }, bound)
}

fun SQLiteDatabase.select(tableName: String): SelectQueryBuilder = SelectQueryBuilder(this, tableName)

class SelectQueryBuilder(private val db: SQLiteDatabase, private val tableName: String) {

    private var selection: String? = null
    private var selectionArgs: Array<String>? = null
    private var limit: String? = null

    fun whereSimple(select: String, vararg args: String): SelectQueryBuilder {
        selection = select
        selectionArgs = arrayOf(*args)
        return this
    }

    fun whereArgs(select: String, vararg args: Pair<String, Any>): SelectQueryBuilder {
        val (sql, bound) = bindNamed(select, args)
        selection = sql
        selectionArgs = bound
        return this
    }

    fun limit(count: Int): SelectQueryBuilder {
        limit = count.toString()
        return this
    }

    internal fun <T> exec(f: Cursor.() -> T): T =
            db.query(tableName, null, selection, selectionArgs, null, null, null, limit).use { it.f() }

}

fun <T : Any> SelectQueryBuilder.parseList(parser: RowParser<T>): List<T> = exec {
    val rows = ArrayList<T>(count)
    while (moveToNext()) {
        rows.add(parser.parseRow(Array(columnCount) { value(it) }))
    }
    rows
}

private fun Cursor.value(index: Int): Any? = when (getType(index)) {
    Cursor.FIELD_TYPE_NULL -> null
    Cursor.FIELD_TYPE_INTEGER -> getLong(index)
    Cursor.FIELD_TYPE_FLOAT -> getDouble(index)
    Cursor.FIELD_TYPE_BLOB -> getBlob(index)
    else -> getString(index)
}

interface RowParser<out T> {
    fun parseRow(columns: Array<Any?>): T
}

/**
 * Fills the class's one public constructor with the row's columns in order; SQLite's Long and Double are
 * narrowed to the parameter's Int, Short, Byte, Float or Boolean.
 */
inline fun <reified T : Any> classParser(): RowParser<T> = classParser(T::class.java)

fun <T> classParser(clazz: Class<T>): RowParser<T> {
    val constructors = clazz.declaredConstructors.filter {
        Modifier.isPublic(it.modifiers) && !it.isSynthetic && !it.isVarArgs && it.parameterTypes.isNotEmpty()
    }
    // This accepts exactly one public constructor with parameters, while Anko also takes several
    // and then uses the one marked with its ClassParserConstructor annotation.
    require(constructors.size == 1) { "Can't initialize object parser for ${clazz.canonicalName}: one public constructor needed" }
    val constructor = constructors[0]
    val types = constructor.parameterTypes
    return object : RowParser<T> {
        @Suppress("UNCHECKED_CAST")
        override fun parseRow(columns: Array<Any?>): T {
            require(columns.size == types.size) {
                "Class parser for ${clazz.canonicalName} needs ${types.size} columns, the row has ${columns.size}"
            }
            val args = Array(columns.size) { narrow(columns[it], types[it]) }
            return constructor.newInstance(*args) as T
        }
    }
}

private fun narrow(value: Any?, type: Class<*>): Any? = when {
    value is Long && (type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType) -> value.toInt()
    value is Long && (type == Short::class.javaPrimitiveType || type == Short::class.javaObjectType) -> value.toShort()
    value is Long && (type == Byte::class.javaPrimitiveType || type == Byte::class.javaObjectType) -> value.toByte()
    value is Long && (type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType) -> value != 0L
    value is Double && (type == Float::class.javaPrimitiveType || type == Float::class.javaObjectType) -> value.toFloat()
    else -> value
}

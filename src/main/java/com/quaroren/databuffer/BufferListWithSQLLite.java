package com.quaroren.databuffer;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.quaroren.app.communication.ResponseList;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A buffer whose result is a list: the rows fetchBuffer() reads, each turned back by read(). An
 * empty buffer counts as a failed query, so the result then comes from the server.
 */
public abstract class BufferListWithSQLLite<A, B> extends BufferWithSQLLite<A, B, ResponseList<A>> {

	public BufferListWithSQLLite(OrmLiteSqliteOpenHelper dbHelper) throws SQLException {
		super(dbHelper);
	}

	/**
	 * 查询缓冲中的数据
	 */
	protected abstract List<B> fetchBuffer() throws SQLException;

	@Override
	protected ResponseList<A> executeOnBuffer() throws SQLException {
		List<B> rows = fetchBuffer();
		if (rows == null || rows.isEmpty()) {
			throw new SQLException("no buffered rows for " + versionTag());
		}
		List<A> data = new ArrayList<A>(rows.size());
		for (B row : rows) {
			data.add(read(row));
		}
		ResponseList<A> result = new ResponseList<A>();
		result.setData(data);
		return result;
	}
}

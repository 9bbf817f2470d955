/*
 * Data-access contract: row inserts and updates that return success flags, batch and single
 * updates, stored procedure calls, counts, and queries. Queries can page by index and size or by a
 * Pager, and return row maps, mapped objects, single objects or first-column ID strings.
 */
package net.peltaza.common.db;

import java.util.List;
import java.util.Map;

import net.peltaza.common.app.Pager;

public interface IBaseDAO {

	public boolean insertObject(String tableName, List<String> fields,
			List<Object> datas);

	public boolean updateObject(String tableName, List<String> fields,
			List<Object> values, String condition);

	public boolean batchUpdate(List<String> sqls);

	public boolean insertObject(Object object);

	public boolean insertObject(String tableName, Object object);

	public boolean updateObject(Object object, String condition, Object... params);

	public boolean updateObject(String tableName, Object object,
			String condition);

	public List<Map<String, Object>> queryForList(String sql, Object[] parameter,
			Pager pager);

	/**
	 * Implementations may treat pageIndex and size of zero as no paging, as BaseDAO does.
	 */
	public <T> List<T> query(String sql, Object[] parameter, Class<T> appDbTable,
			int pageIndex, int size);

	public <T> List<T> query(String table, String where, String order,
			Class<T> appDbTable, int pageIndex, int size);

	public <T> List<T> query(String sql, Class<T> appDBTable, Pager pager);

	public <T> T queryForObject(String sql, Object[] params, Class<T> appDBTable);

	public List query(String sql, Object[] parameter);

	public long queryForLong(String sql, Object[] parameter);

	public long queryForLongWithCondition(String tableName, String condition, Object... params);

	public int executeUpdate(String sql, Object[] parameter);

	/**
	 * The first argument is the procedure call text and the array supplies its positional
	 * parameters.
	 */
	public boolean executeCall(String sql, Object[] parameter);

	public List<String> queryForIDs(String sql, Pager pager);

	public <T> List<T> queryForIDs(String sql, Class<T> appDBTable, Pager pager);


}

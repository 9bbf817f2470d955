/*
 * Implements IBaseDAO on top of a Spring JdbcTemplate. Insert and update calls hand SQL building
 * to DBHelper and report success only when exactly one row was affected. Query methods can wrap
 * the SQL in an Oracle ROWNUM paging template. Results come back either as row maps with
 * lower-cased keys or as objects of a requested class built by DBHelper.fillData. Every call goes
 * through the JdbcTemplate field, so setJdbcTemplate must run before any other method.
 */
package net.peltaza.common.db;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import net.peltaza.common.app.Pager;

import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.log4j.Logger;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.SqlTypeValue;
import org.springframework.jdbc.core.StatementCreatorUtils;

public class BaseDAO implements IBaseDAO {

	static PropertyUtilsBean pub = new PropertyUtilsBean();

	private JdbcTemplate jdbcTemplate;

	private static Logger logger = Logger.getLogger(BaseDAO.class);

	/**
	 * 插入信息
	 *
	 * @param tableName
	 * @param fields
	 * @param datas
	 * @return
	 */
	@Override
	public boolean insertObject(String tableName, List<String> fields, List<Object> datas) {
		int result = DBHelper.insertObject(jdbcTemplate, tableName, fields, datas);
		// Zero affected rows and several affected rows both give false.
		return result == 1;
	}

	/**
	 * 执行update语句
	 *
	 * @param tableName
	 * @param fields
	 * @param values
	 * @param condition
	 * @return
	 */
	@Override
	public boolean updateObject(String tableName, List<String> fields, List<Object> values, String condition) {
		int result = DBHelper.updateObject(jdbcTemplate, tableName, fields, values, condition);
		return result == 1;
	}

	/**
	 * 批量 提交SQL语句
	 *
	 * @param sqls
	 * @return true sql语句数量不为0，执行成功;false sql语句数量为0,未执行
	 */
	@Override
	public boolean batchUpdate(List<String> sqls) {
		// A null or empty list returns false without touching the database. Otherwise every
		// statement runs in one JDBC batch, and a failure surfaces as an exception rather than as
		// false.
		if (sqls == null || sqls.size() == 0) {
			return false;
		}
		String[] strs = new String[sqls.size()];
		sqls.toArray(strs);
		jdbcTemplate.batchUpdate(strs);
		return true;
	}

	/**
	 * 执行存储过程语句
	 *
	 * @param procedure
	 * @param parameter
	 * @return 总是返回 true
	 */
	@Override
	public boolean executeCall(final String procedure, final Object[] parameter) {

		// JdbcTemplate supplies and releases the connection, so only the CallableStatement is
		// closed here. An SQLException raised inside propagates through Spring, which is why the
		// method has no false result.
		jdbcTemplate.execute(new ConnectionCallback() {
			@Override
			public Object doInConnection(Connection con) throws SQLException {
				CallableStatement cs = con.prepareCall(procedure);
				try {
					// Values bind by position through setParameter, so the procedure text needs
					// one placeholder per array element.
					setParameter(cs, parameter);
					cs.execute();
				} finally {
					if (cs != null) {
						cs.close();
					}
				}
				return null;
			}
		});

		return true;
	}

	/**
	 * 执行更新语句，主要针对update 和 delete 语句
	 *
	 * @param sql
	 * @param parameter
	 * @return
	 */
	@Override
	public int executeUpdate(String sql, Object[] parameter) {
		// The array elements fill the ? placeholders in order, and the affected row count is
		// returned unchanged.
		return jdbcTemplate.update(sql, parameter);
	}

	@Override
	public boolean insertObject(Object object) {
		// DBHelper receives a null table name here, unlike the overload below that passes one
		// explicitly.
		int result = DBHelper.insert(jdbcTemplate, null, object);

		return result == 1;
	}

	/**
	 * 增加数据
	 *
	 * @param tableName
	 * @param object
	 * @return 受影响行数为 1 时返回 true
	 */
	@Override
	public boolean insertObject(String tableName, Object object) {
		int result = DBHelper.insert(jdbcTemplate, tableName, object);
		return result == 1;
	}

	@Override
	public boolean updateObject(Object object, String condition, Object... params) {
		int result = DBHelper.update(jdbcTemplate, null, object, condition, params);
		return result == 1;
	}

	/**
	 * 根据 tableName 自动生成update语句更新数据
	 *
	 * @param tableName 表名
	 * @param object 对象
	 * @param condition where条件
	 * @return
	 */
	@Override
	public boolean updateObject(String tableName, Object object, String condition) {
		int result = DBHelper.update(jdbcTemplate, tableName, object, condition);
		return result == 1;
	}

	/**
	 * 根据 sql查询数据
	 *
	 * @param sql
	 * @param parameter
	 * @return 查询结果
	 */
	@Override
	public List query(String sql, Object[] parameter) {
		// Each java.util.Date in the array is replaced in place by a java.sql.Timestamp with the
		// same milliseconds, so the caller's array is changed.
		if (parameter != null && parameter.length > 0) {
			for (int n = 0; n < parameter.length; n++) {
				if (parameter[n] instanceof java.util.Date) {
					parameter[n] = new java.sql.Timestamp(((java.util.Date) parameter[n]).getTime());
				}
			}
		}
		return jdbcTemplate.queryForList(sql, parameter);
	}

	/**
	 * 根据 sql,分页信息 查询数据，返回map
	 *
	 * @param sql
	 * @param params
	 * @param pager
	 * @return
	 */
	@Override
	public List<Map<String, Object>> queryForList(String sql, Object[] params, Pager pager) {
		String select = sql;

		// With a null pager the SQL runs as given, unpaged.
		if (pager != null) {
			String order = "";
			// sortCondition takes precedence. Otherwise both sort and sortField must be non-blank
			// to give "order by field direction"; if neither holds, no ordering is added.
			if (pager.sortCondition != null && !"".equals(pager.sortCondition.trim())) {
				order = " order by " + pager.sortCondition;
			} else if (pager.sort != null && !"".equals(pager.sort.trim()) && !"".equals(pager.sort) &&
					pager.sortField != null && !"".equals(pager.sortField.trim())) {
				order = " order by " + pager.sortField + " " + pager.sort;
			}
			String condition = pager.getCondition();
			if (condition == null)
				condition = "";
			// The pager condition is appended right after the caller's SQL and before ORDER BY, so
			// it must be text that can directly follow that SQL.
			select = select + condition + order;
			// Example: pageNo 2 and pageSize 10 give start 21 and end 31. The inner query keeps
			// ROWNUM 1 to 30 and the outer one keeps RN 21 to 30, which is the third page with
			// pageNo counting from zero.
			String template = "select *  from (select A.*, ROWNUM RN FROM ($sql) A WHERE ROWNUM < $end) WHERE RN >= $start";
			// quoteReplacement keeps any $ or \ inside the SQL from being read as a group
			// reference by replaceFirst.
			template = template.replaceFirst("\\$sql", Matcher.quoteReplacement(select));
			template = template.replaceFirst("\\$start", pager.pageNo * pager.pageSize + 1 + "");
			template = template.replaceFirst("\\$end", pager.pageNo * pager.pageSize + pager.pageSize + 1 + "");
			select = template;
		}

		List list = jdbcTemplate.queryForList(select, params);
		// An empty result gives null, not an empty list.
		if (list == null || list.size() == 0) {
			return null;
		}
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();

		// Keys are copied in lower case, so callers read columns by lower-case name whatever case
		// the driver reports; paged results also carry the RN column.
		for (int index = 0; index < list.size(); index++) {
			Map<String, Object> map = (Map<String, Object>) list.get(index);
			Map<String, Object> newMap = new HashMap<String, Object>();
			for (Iterator<String> it = map.keySet().iterator(); it.hasNext(); ) {
				String key = it.next();
				newMap.put(key.toLowerCase(), map.get(key));
			}
			datas.add(newMap);
		}
		return datas;

	}

	/**
	 * 根据 sql 和 分页信息 查询数据
	 *
	 * @param <T>
	 * @param sql
	 * @param parameter
	 * @param appDbTable
	 * @param pageIndex 页码，与 size 同为 0 时表示不分页
	 * @param size 每页大小
	 * @return
	 */
	@Override
	public <T> List<T> query(String sql, Object[] parameter, Class<T> appDbTable, int pageIndex, int size) {
		String select = null;

		// Both zero means no paging. Any other pair is paged; for example pageIndex 0 and size 20
		// give rows 1 to 20.
		if (pageIndex == 0 && size == 0) {
			select = sql;
		} else {
			String template = "select *  from (select A.*, ROWNUM RN FROM ($sql) A WHERE ROWNUM < $end) WHERE RN >= $start";
			template = template.replaceFirst("\\$sql", Matcher.quoteReplacement(sql));

			template = template.replaceFirst("\\$start", pageIndex * size + 1 + "");
			template = template.replaceFirst("\\$end", pageIndex * size + size + 1 + "");
			select = template;
		}
		logger.info(select);
		List list = jdbcTemplate.queryForList(select, parameter);
		// Unlike the Pager overloads, an empty result still goes to fillData instead of becoming
		// null.
		if (list == null)
			return null;
		return DBHelper.fillData(list, appDbTable);

	}

	/**
	 * 根据sql查询单个对象
	 *
	 * @param <T>
	 * @param sql
	 * @param params
	 * @param appDBTable
	 * @return
	 */
	@Override
	public <T> T queryForObject(String sql, Object[] params, Class<T> appDBTable) {
		// Runs unpaged. Zero rows and more than one row both give null, so several matches look
		// the same as no match.
		List<T> list = this.query(sql, params, appDBTable, 0, 0);
		if (list == null || list.size() != 1)
			return null;
		return list.get(0);
	}

	/**
	 * 根据sql分页查询
	 *
	 * @param <T>
	 * @param sql
	 * @param appDBTable
	 * @param pager
	 * @return
	 */
	@Override
	public <T> List<T> query(String sql, Class<T> appDBTable, Pager pager) {
		String select = sql;

		if (pager != null) {
			String order = "";
			if (pager.sortCondition != null && !"".equals(pager.sortCondition.trim())) {
				order = " order by " + pager.sortCondition;
			} else if (pager.sort != null && !"".equals(pager.sort.trim()) && !"".equals(pager.sort) &&
					pager.sortField != null && !"".equals(pager.sortField.trim())) {
				order = " order by " + pager.sortField + " " + pager.sort;
			}
			String condition = pager.getCondition();
			if (condition == null)
				condition = "";
			select = select + condition + order;
			String template = "select *  from (select A.*, ROWNUM RN FROM ($sql) A WHERE ROWNUM < $end) WHERE RN >= $start";
			template = template.replaceFirst("\\$sql", Matcher.quoteReplacement(select));
			template = template.replaceFirst("\\$start", pager.pageNo * pager.pageSize + 1 + "");
			template = template.replaceFirst("\\$end", pager.pageNo * pager.pageSize + pager.pageSize + 1 + "");
			select = template;
		}
		logger.info(select);
		// Bind values come from pager.values and must line up with the placeholders in the SQL and
		// the pager condition; with no pager, nothing is bound.
		List list = jdbcTemplate.queryForList(select, pager == null ? null : pager.values.toArray());
		if (list == null || list.size() == 0)
			return null;
		return DBHelper.fillData(list, appDBTable);

	}

	/**
	 * 根据table where ,order 查询数据
	 *
	 * @param <T>
	 * @param table
	 * @param where
	 * @param order
	 * @param appDbTable
	 * @param pageIndex
	 * @param size
	 * @return
	 */
	@Override
	public <T> List<T> query(String table, String where, String order, Class<T> appDbTable, int pageIndex, int size) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("select * from ");
		buffer.append(table);
		if (where != null) {
			// The "1=1" lets the where text begin with "and ..." and still form valid SQL; a null
			// where adds no clause.
			buffer.append(" where 1=1 ");
			buffer.append(where);
		}

		// A null order adds no ORDER BY.
		if (order != null) {
			buffer.append(" order by ");
			buffer.append(order);
		}
		// No bind parameters are passed, so where must hold literal values. Paging follows the
		// pageIndex/size rule of the overload called.
		return this.query(buffer.toString(), null, appDbTable, pageIndex, size);
	}

	/**
	 * Only executeCall uses this. JDBC indexes start at 1, hence i + 1. Null elements and unlisted
	 * types fall to Spring's setter with TYPE_UNKNOWN, leaving the choice of JDBC setter to
	 * Spring.
	 */
	private void setParameter(PreparedStatement ps, Object[] parameter) throws SQLException {
		if (parameter == null || parameter.length <= 0)
			return;
		int len = parameter.length;

		for (int i = 0; i < len; i++) {
			if (parameter[i] instanceof String) {// 是字符串
				ps.setString(i + 1, (String) parameter[i]);
			} else if (parameter[i] instanceof Double) {// 是数字
				ps.setDouble(i + 1, (Double) parameter[i]);
			} else if (parameter[i] instanceof Long) { // 是long
				ps.setLong(i + 1, (Long) parameter[i]);
			} else if (parameter[i] instanceof Date) { // 是日期
				// Binding as a Timestamp keeps the time of day along with the date.
				ps.setTimestamp(i + 1, new java.sql.Timestamp(((Date) parameter[i]).getTime()));
			} else if (parameter[i] instanceof Integer) { // 是整形
				ps.setInt(i + 1, (Integer) parameter[i]);
			} else {
				StatementCreatorUtils.setParameterValue(ps, i + 1, SqlTypeValue.TYPE_UNKNOWN, parameter[i]);
			}
		}
	}

	/**
	 * 执行返回 数字数值的sql,主要是count(*) 之类sql
	 *
	 * @param sql
	 * @param parameter
	 * @return
	 */
	@Override
	public long queryForLong(final String sql, final Object[] parameter) {
		// Same in-place Date-to-Timestamp replacement as in query, changing the caller's array.
		if (parameter != null && parameter.length > 0) {
			for (int index = 0; index < parameter.length; index++) {
				if (parameter[index] instanceof java.util.Date) {
					parameter[index] = new java.sql.Timestamp(((java.util.Date) parameter[index]).getTime());
				}
			}
		}
		// The SQL must yield a single row with a single numeric column, such as a count.
		return jdbcTemplate.queryForLong(sql, parameter);
	}

	@Override
	public long queryForLongWithCondition(String tableName, String condition, Object... params) {
		// A null table or condition becomes an empty string. The condition follows "where 1=1", so
		// it should begin with "and" and may hold ? placeholders filled from params; for example
		// table T and condition " and a=?" give "select count(*) from T where 1=1  and a=?".
		String template = "select count(*) from $table where 1=1 $condition";
		if (tableName == null)
		 {
			tableName = "";
		}
		if (condition == null)
		{
			condition = "";
		}
		template = template.replaceFirst("\\$table", Matcher.quoteReplacement(tableName));
		template = template.replaceFirst("\\$condition", Matcher.quoteReplacement(condition));
		logger.info(template);
		return jdbcTemplate.queryForLong(template, params);
	}

	/**
	 * 根据sql 分页查询结果集，取每行第一个字段的值
	 *
	 * @param sql
	 * @param pager
	 *
	 * @return ID 结果集
	 */
	@Override
	public List<String> queryForIDs(String sql, Pager pager) {
		// The pager is read directly and so must not be null. This overload ignores
		// pager.getCondition and binds no parameters.
		String template = "select * from (select A.*, ROWNUM RN FROM ($sql) A WHERE ROWNUM < $end) WHERE RN >= $start";

		String order = "";
		if (pager.sortCondition != null && !"".equals(pager.sortCondition.trim())) {
			order = " order by " + pager.sortCondition;
		} else if (pager.sort != null && !"".equals(pager.sort.trim()) && !"".equals(pager.sort) &&
				pager.sortField != null && !"".equals(pager.sortField.trim())) {
			order = " order by " + pager.sortField + " " + pager.sort;
		}
		String select = sql + order;
		template = template.replaceFirst("\\$sql", Matcher.quoteReplacement(select));
		template = template.replaceFirst("\\$start", pager.pageNo * pager.pageSize + 1 + "");
		template = template.replaceFirst("\\$end", pager.pageNo * pager.pageSize + pager.pageSize + 1 + "");

		List list = jdbcTemplate.queryForList(template);
		if (list == null || list.size() == 0)
			return null;

		// The key is taken once, from the first row. Spring's row maps keep column order, and A.*
		// puts the caller's columns before RN, so the key is the first column of the caller's
		// select; each row's value there is added as a string.
		String key = null;
		List<String> ids = new ArrayList<String>();
		for (int index = 0; index < list.size(); index++) {
			Map map = (Map) list.get(index);
			// 获取map 第一个字段
			if (key == null)
				key = map.keySet().iterator().next().toString();
			ids.add(map.get(key).toString());
		}
		return ids;
	}

	/**
	 * 根据sql 分页查询结果集
	 *
	 * @param sql
	 * @param appDBTable
	 * @param pager
	 *
	 * @return
	 */
	@Override
	public <T> List<T> queryForIDs(String sql, Class<T> appDBTable, Pager pager) {
		// Builds the same paged SQL as the overload above, again without pager.getCondition.
		String template = "select * from (select A.*, ROWNUM RN FROM ($sql) A WHERE ROWNUM < $end) WHERE RN >= $start";

		String order = "";
		if (pager.sortCondition != null && !"".equals(pager.sortCondition.trim())) {
			order = " order by " + pager.sortCondition;
		} else if (pager.sort != null && !"".equals(pager.sort.trim()) && !"".equals(pager.sort) &&
				pager.sortField != null && !"".equals(pager.sortField.trim())) {
			order = " order by " + pager.sortField + " " + pager.sort;
		}
		String select = sql + order;
		template = template.replaceFirst("\\$sql", Matcher.quoteReplacement(select));
		template = template.replaceFirst("\\$start", pager.pageNo * pager.pageSize + 1 + "");
		template = template.replaceFirst("\\$end", pager.pageNo * pager.pageSize + pager.pageSize + 1 + "");
		// Passing 0 and 0 stops query from wrapping the already-paged SQL a second time.
		return this.query(template, null, appDBTable, 0, 0);
	}

	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public static void main(String[] args) throws Exception {

	}
}

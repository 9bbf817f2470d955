/*
 * Implements the IBaseDAO contract for MySQL on top of a Spring JdbcTemplate. Entity inserts and
 * updates go to MySqlDBHelper. Plain SQL is run through the template. Paged reads append an ORDER
 * BY clause and a MySQL "limit offset,count" clause built from a Pager, and MySqlDBHelper.fillData
 * turns the returned row maps into typed objects. The injected JdbcTemplate is the only instance
 * state, so setJdbcTemplate must be called before any data method.
 */
package net.peltaza.common.db.mysql;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import net.peltaza.common.app.Pager;
import net.peltaza.common.db.IBaseDAO;

import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.log4j.Logger;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.SqlTypeValue;
import org.springframework.jdbc.core.StatementCreatorUtils;

public class MysqlBaseDAO implements IBaseDAO {
	static PropertyUtilsBean pub = new PropertyUtilsBean();
	// 实行线程同步的JDBC访问模板
	private JdbcTemplate jdbcTemplate;

	/**
	 * Each query method that builds SQL logs the final statement text here at info level before
	 * running it.
	 */
	private static Logger logger = Logger.getLogger( MysqlBaseDAO.class );

	/*
	 * (non-Javadoc)
	 * @see net.peltaza.common.db.IBaseDAO#insertObject(java.lang.String,
	 * java.util.List, java.util.List)
	 */
	public boolean insertObject( String table, List<String> nameList, List<Object> valList ) {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see net.peltaza.common.db.IBaseDAO#updateObject(java.lang.String,
	 * java.util.List, java.util.List, java.lang.String)
	 */
	public boolean updateObject( String table, List<String> nameList, List<Object> valList,
	        String condition ) {
		return false;
	}

	/**
	 * 批量处理
	 */
	public boolean batchUpdate( List<String> sql ) {
		// A null or empty list returns false without touching the template. Any other list returns
		// true whatever the per-statement counts are.
		if ( sql == null || sql.size() == 0 )
			return false;
		String[] sqls = new String[sql.size()];
		sql.toArray( sqls );
		// All statements go to the database as one JDBC batch. A failure comes back as a Spring
		// DataAccessException rather than as a false result.
		jdbcTemplate.batchUpdate( sqls );
		return true;
	}

	/**
	 * The procedure string is handed to prepareCall as it is, so it must be a full JDBC call
	 * string whose ? marks match the parameter array in order. The method returns true once the
	 * call has executed, and errors propagate as exceptions.
	 */
	public boolean executeCall( final String procedure, final Object[] parameter ) {
		jdbcTemplate.execute( new ConnectionCallback() {
			public Object doInConnection( Connection con ) throws SQLException {
				CallableStatement cs = con.prepareCall( procedure );
				try {
					setParameter( cs, parameter );
					cs.execute();
				} finally {
					if ( cs != null )
						cs.close();
				}
				return null;
			}
		} );
		return true;
	}

	public int executeUpdate( String sql, Object[] parameter ) {
		// Returns the number of affected rows as reported by the template.
		return jdbcTemplate.update( sql, parameter );
	}

	/**
	 * 将对象自动转换到对应表进行实体级操作(插入)
	 * 
	 * @param bo :
	 *            插入对象
	 */
	public boolean insertObject( Object bo ) {
		// Passes null as the table name. Success means the helper returned exactly 1, so both 0
		// and any count above 1 give false.
		int result = MySqlDBHelper.insert( jdbcTemplate, null, bo );
		return result == 1;

	}

	/**
	 * 将对象自动转换到对应表进行实体级操作(插入)
	 * 
	 * @param pojoTable :
	 *            需要插入的表
	 * @param bo :
	 *            插入对象
	 */
	public boolean insertObject( String pojoTable, Object bo ) {
		int result = MySqlDBHelper.insert( jdbcTemplate, pojoTable, bo );
		return result == 1;
	}

	/**
	 * 将对象自动转换到对应表进行实体级操作(更新)
	 * 
	 * @param obj 更新对象
	 * @param condition 更新条件,如a='b' and c='d'
	 * @param params 条件中 ? 的值
	 */
	public boolean updateObject( Object obj, String condition, Object... params ) {
		// The params bind the ? marks inside condition. Any helper result other than 1 gives
		// false.
		int result = MySqlDBHelper.update( jdbcTemplate, null, obj, condition, params );
		return result == 1;
	}

	/**
	 * 将对象自动转换到对应表进行实体级操作(更新)
	 * 
	 * @param pojoTable :
	 *            需要更新的表
	 * @param obj :
	 *            更新对象
	 * @param condition :
	 *            更新条件,如a='b' and c='d'
	 */
	public boolean updateObject( String pojoTable, Object obj, String condition ) {
		// This overload forwards no bind values, so condition must be complete literal SQL.
		int result = MySqlDBHelper.update( jdbcTemplate, pojoTable, obj, condition );
		return result == 1;
	}

	/**
	 * 普通查询
	 * 
	 * @param sql :
	 *            SQL语句字符串
	 * @param params :
	 *            参数数组
	 * @param pager :
	 *            分页对象
	 */
	public List<Map<String, Object>> queryForList( String sql, Object[] params, Pager pager ) {
		// 拼sql
		if ( pager != null ) {
			// sortCondition wins when it is non-blank. Otherwise sortField and sort are both
			// needed, for example " order by name desc".
			String orderStr = "";
			// 自定义排序
			if ( pager.sortCondition != null && !"".equals( pager.sortCondition.trim() ) ) {
				orderStr = " order by " + pager.sortCondition;
			} else if ( pager.sort != null && !"".equals( pager.sort.trim() ) && !"".equals(pager.sort) &&
			                pager.sortField != null && !"".equals( pager.sortField.trim() ) ) {
				orderStr = " order by " + pager.sortField + " " + pager.sort;
			}
			// The pager's condition text goes in verbatim between the base SQL and the ORDER BY,
			// so the base SQL must end where that fragment can follow.
			String condition = pager.getCondition();
			if ( condition == null )
				condition = "";
			sql += condition + orderStr;
			// pageNo is zero-based. For example, pageNo 2 with pageSize 20 gives " limit 40,20".
			sql += " limit " + ( pager.pageNo * pager.pageSize ) + "," + pager.pageSize;
		}
		logger.info( sql );

		List<Map<String, Object>> rows = jdbcTemplate.queryForList( sql, params );
		// No rows gives null rather than an empty list, so callers must null-check.
		if ( rows != null && rows.size() != 0 ) {
			return rows;
		}
		return null;
	}

	/**
	 * Each java.util.Date in the caller's array is replaced in place with a Timestamp of the same
	 * milliseconds, so the caller sees the converted array afterwards. The result list is returned
	 * as it is and may be empty.
	 */
	public List query( String sql, Object[] parameter ) {
		// 将util时间填充为sql时间 都是ms
		if ( parameter != null && parameter.length > 0 ) {
			for ( int i = 0; i < parameter.length; i++ ) {
				if ( parameter[i] instanceof Date ) {
					parameter[i] = new java.sql.Timestamp( ( ( Date ) parameter[i] ).getTime() );
				}
			}
		}
		return jdbcTemplate.queryForList( sql, parameter );
	}

	public <T> List<T> query( String sql, Object[] parameter, Class<T> appDbTable, int pageIndex,
	        int size ) {

		String select = null;
		// Passing 0 for both values means no LIMIT clause at all. Otherwise pageIndex 3 with size
		// 10 gives " limit 30,10", and pageIndex 0 with size 10 gives " limit 0,10".
		if ( pageIndex == 0 && size == 0 )
			select = sql;
		else {
			select = sql + " limit " + ( pageIndex * size ) + "," + size;
		}
		logger.info( select );

		List<Map<String, Object>> list = jdbcTemplate.queryForList( select, parameter );
		if ( list == null )
			return null;
		return MySqlDBHelper.fillData( list, appDbTable );
	}

	/**
	 * This reuses the unpaged query. The object is returned only when exactly one row matched;
	 * zero rows and several rows both give null, with no exception.
	 */
	public <T> T queryForObject( String sql, Object[] params, Class<T> appDBTable ) {
		List<T> list = this.query( sql, params, appDBTable, 0, 0 );
		if ( list != null && list.size() == 1 )
			return list.get( 0 );
		return null;
	}

	/**
	 * Bind values are taken from pager.values. With a null pager the SQL runs unchanged and with
	 * no parameters.
	 */
	public <T> List<T> query( String sql, Class<T> appDBTable, Pager pager ) {
		if ( pager != null ) {
			String orderStr = "";
			// 自定义排序
			if ( pager.sortCondition != null && !"".equals( pager.sortCondition.trim() ) ) {
				orderStr = " order by " + pager.sortCondition;
			} else if ( pager.sort != null && !"".equals( pager.sort.trim() ) && !"".equals(pager.sort) &&
			                pager.sortField != null && !"".equals( pager.sortField.trim() ) ) {
				orderStr = " order by " + pager.sortField + " " + pager.sort;
			}
			String condition = pager.getCondition();
			if ( condition == null )
				condition = "";
			sql += condition + orderStr;
			sql += " limit " + ( pager.pageNo * pager.pageSize ) + "," + pager.pageSize;
		}
		logger.info( sql );
		List<Map<String, Object>> list = jdbcTemplate.queryForList( sql, pager == null ? null : pager.values.toArray() );

		if ( list != null && list.size() != 0 ) {
			return MySqlDBHelper.fillData( list, appDBTable );
		}
		return null;
	}
	
	/**
	 * The where fragment follows " where 1=1 ", so it must begin with a connective such as "and
	 * x=1". The order fragment follows "order by". Paging and mapping are then delegated with no
	 * bind values.
	 */
	public <T>  List<T> query( String table,String where,String order,Class<T> appDbTable,int pageIndex,int size ){
                StringBuffer buf = new StringBuffer();
                buf.append( "select * from ");
                buf.append( table );
                if ( where != null ){
                        buf.append( " where 1=1 ");
                        buf.append( where );
                }
                if ( order != null ){
                        buf.append( " order by ");
                        buf.append( order );
                }
                return this.query( buf.toString(), null, appDbTable, pageIndex, size );
        }

	/**
	 * Values are bound by runtime type at 1-based positions. A Date is bound as a Timestamp with
	 * the same milliseconds. Null and every unlisted type fall through to StatementCreatorUtils
	 * with TYPE_UNKNOWN.
	 */
	private void setParameter( PreparedStatement ps, Object[] parameter ) throws SQLException {
		int len = 0;
		if ( parameter != null && ( len = parameter.length ) > 0 ) {
			for ( int i = 0; i < len; i++ ) {
				if ( parameter[i] instanceof String ) {
					ps.setString( i + 1, ( String ) parameter[i] );
				} else if ( parameter[i] instanceof Double ) {
					ps.setDouble( i + 1, ( Double ) parameter[i] );
				} else if ( parameter[i] instanceof Long ) {
					ps.setLong( i + 1, ( Long ) parameter[i] );
				} else if ( parameter[i] instanceof java.util.Date ) {
					ps.setTimestamp( i + 1, new java.sql.Timestamp( ( ( java.util.Date ) parameter[i] ).getTime() ) );
				} else if ( parameter[i] instanceof Integer ) {
					ps.setInt( i + 1, ( Integer ) parameter[i] );
				} else {
					StatementCreatorUtils.setParameterValue( ps, i + 1, SqlTypeValue.TYPE_UNKNOWN, parameter[i] );
				}
			}
		}
	}

	/**
	 * This applies the same in-place Date-to-Timestamp conversion as query before asking for a
	 * single long value.
	 */
	public long queryForLong( String sql, Object[] parameter ) {
		// 将util时间填充为sql时间 都是ms
		if ( parameter != null && parameter.length > 0 ) {
			for ( int i = 0; i < parameter.length; i++ ) {
				if ( parameter[i] instanceof Date ) {
					parameter[i] = new java.sql.Timestamp( ( ( Date ) parameter[i] ).getTime() );
				}
			}
		}
		return jdbcTemplate.queryForLong( sql, parameter );
	}

	public long queryForLongWithCondition( String table, String condition, Object... params ) {
		// Both placeholders are replaced with replaceFirst. For example, table "user" with
		// condition "and age>?" gives "select count(*) from user where 1=1 and age>?".
		String sql = "select count(*) from $table where 1=1 $condition";

		if ( table == null )
			table = "";
		if(condition == null)
			condition = "";
		// quoteReplacement makes any $ or \ in the table or condition text literal rather than a
		// group reference in the replacement.
		sql = sql.replaceFirst( "\\$table", Matcher.quoteReplacement( table ) );
		sql = sql.replaceFirst( "\\$condition", Matcher.quoteReplacement( condition ) );
		logger.info( sql );
		return jdbcTemplate.queryForLong( sql, params );
	}

	/**
	 * pager must be non-null because it is read at once. This variant ignores pager.getCondition()
	 * and pager.values and runs innerSql without bind values.
	 */
	public List<String> queryForIDs( String innerSql, Pager pager ) {
		String orderStr = "";
		// 自定义排序
		if ( pager.sortCondition != null && !"".equals( pager.sortCondition.trim() ) ) {
			orderStr = " order by " + pager.sortCondition;
		} else if ( pager.sort != null && !"".equals( pager.sort.trim() ) && !"".equals(pager.sort) &&
		                pager.sortField != null && !"".equals( pager.sortField.trim() ) ) {
			orderStr = " order by " + pager.sortField + " " + pager.sort;
		}
		String sql = innerSql + orderStr + " limit " + ( pager.pageNo * pager.pageSize ) + "," + pager.pageSize;
		List<Map<String, Object>> list = jdbcTemplate.queryForList( sql );

		if ( list != null && list.size() != 0 ) {
			String key = null;
			List<String> ids = new ArrayList<String>();
			for ( int i = 0; i < list.size(); i++ )
			{
				Map<String, Object> m = list.get( i );
				if ( key == null ){
					// The key is fixed from the first row as the first column name in its map, and
					// that same column is read from every row.
					key = m.keySet().iterator().next().toString();
				}
				ids.add( m.get( key ).toString() );
			}
			return ids;
		}
		return null;
	}

	/**
	 * The order and limit are built the same way as in the string variant. Passing 0 and 0 to
	 * query keeps it from adding a second LIMIT, and the rows are then mapped into appDBTable.
	 */
	public <T> List<T> queryForIDs( String innerSql, Class<T> appDBTable, Pager pager ) {
		String orderStr = "";
		// 自定义排序
		if ( pager.sortCondition != null && !"".equals( pager.sortCondition.trim() ) ) {
			orderStr = " order by " + pager.sortCondition;
		} else if ( pager.sort != null && !"".equals( pager.sort.trim() ) && !"".equals(pager.sort) &&
		                pager.sortField != null && !"".equals( pager.sortField.trim() ) ) {
			orderStr = " order by " + pager.sortField + " " + pager.sort;
		}
		String sql = innerSql + orderStr + " limit " + ( pager.pageNo * pager.pageSize ) + "," + pager.pageSize;

		return this.query( sql, null, appDBTable, 0, 0 );
	}

	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	public void setJdbcTemplate( JdbcTemplate jdbcTemplate ) {
		this.jdbcTemplate = jdbcTemplate;
	}
	
	public static void main( String[] args ) throws Exception{
	}
}

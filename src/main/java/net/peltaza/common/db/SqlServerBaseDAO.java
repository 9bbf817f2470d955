/*
 * Implements the IBaseDAO data-access contract for SQL Server on top of a Spring JdbcTemplate,
 * which the data methods reach through the one injected field. Row writes are handed to DBHelper
 * or SqlServerDBHelper and count as success only when exactly one row changes, while free-form
 * updates, batches and stored-procedure calls go straight to the template. Paged reads wrap the
 * caller's query in a ROW_NUMBER() subquery topped by TOP n, with ordering and extra conditions
 * taken from a Pager, and the generated SQL is logged before it runs. Results come back as raw
 * maps, lower-cased maps, id strings or lists from DBHelper.fillData, and several read methods
 * return null rather than an empty list when nothing matches.
 */
package net.peltaza.common.db;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import net.peltaza.common.app.Pager;
import net.peltaza.common.db.sqlserver.SqlServerDBHelper;

import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.log4j.Logger;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.SqlTypeValue;
import org.springframework.jdbc.core.StatementCreatorUtils;

/**
 * The only instance state is the template reference; it must be set through setJdbcTemplate before
 * any data method runs, since each of them dereferences it directly.
 */
public class SqlServerBaseDAO implements IBaseDAO {

    static PropertyUtilsBean pub = new PropertyUtilsBean();

    /**
     * jdbc template
     */
    private JdbcTemplate jdbcTemplate;
    
    /**
     * Shared by all instances; the query methods log their final SQL text at info level, without
     * parameter values.
     */
    private static Logger logger = Logger.getLogger(SqlServerBaseDAO.class);
    
    
    /**
     * Delegates to the SQL Server specific helper; returns true only when the helper reports
     * exactly one affected row, so 0 or any other count yields false.
     */
    @Override
    public boolean insertObject(String tableName, List<String> fields, List<Object> values) {
        int result = SqlServerDBHelper.insertObject(jdbcTemplate, tableName, fields, values);
        return result == 1;
    }

    
    /**
     * Uses the generic DBHelper rather than the SQL Server helper used by the insert above.
     * Returns true only for exactly one updated row, so a condition matching three rows still
     * changes them but returns false.
     */
    @Override
    public boolean updateObject(String tableName, List<String> fields, List<Object> values, String condition) {
        int result = DBHelper.updateObject(jdbcTemplate, tableName, fields, values, condition);
        return result == 1;
    }


    
    @Override
    public boolean batchUpdate(final List<String> sqls) {
        // A null or empty list returns false without touching the database.
        if (sqls == null || sqls.size() == 0) {
            return false;
        }
        // Copied into an array because JdbcTemplate.batchUpdate takes String varargs; the
        // statements run as one JDBC batch with no bound parameters.
        String[] strs = new String[sqls.size()];
        sqls.toArray(strs);
        jdbcTemplate.batchUpdate(strs);
        // True whenever the batch completed; per-statement update counts are discarded and
        // failures propagate as exceptions from the template.
        return true;
    }    

    
    
    @SuppressWarnings("unchecked")
    @Override
    public boolean executeCall(final String procedure, final Object[] parameter) {
         // ConnectionCallback gives access to a connection managed by the template, and
         // SQLExceptions thrown inside are translated by the template into its unchecked
         // DataAccessException hierarchy.
         jdbcTemplate.execute(new ConnectionCallback() {
            public Object doInConnection(Connection con) throws SQLException {
                // procedure is the full call string passed to prepareCall, whose ? placeholders
                // are filled in order from the parameter array.
                CallableStatement cs = con.prepareCall(procedure);
                try {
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
        // Always true when it returns, since a failed call surfaces as an exception; output
        // parameters and result sets are not read.
        return true;
    }
    
    @Override
    public int executeUpdate(final String sql, final Object[] parameter) {
        // Returns the affected row count; parameters are bound by the template positionally,
        // without the Date conversion done in query.
        return jdbcTemplate.update(sql, parameter);
    }



    /**
     * insert a table row.
     * 
     * @param object
     *            the object
     */
    @Override
    public boolean insertObject(Object object) {
        // Passes a null table name to DBHelper.insert; true only for exactly one inserted row.
        int result = DBHelper.insert(jdbcTemplate, null, object);
        return result == 1;
    }

    @Override
    public boolean updateObject(Object object, String condition, Object... params) {
        // params fill the condition's placeholders; as with the other writes, only an update count
        // of exactly 1 counts as success.
        int result = DBHelper.update(jdbcTemplate, null, object, condition, params);
        return result == 1;
    }

    /**
     * query from a table; java.util.Date parameters are converted to java.sql.Timestamp.
     * 
     * @param sql
     *            the query
     * @param parameter
     *            the parameter
     */
    @SuppressWarnings("unchecked")
    @Override
    public List query(String sql, Object[] parameter) {
        // Rewrites the caller's array in place: each java.util.Date becomes a java.sql.Timestamp
        // with the same milliseconds, so the caller sees the converted values afterwards. A
        // Timestamp is itself a Date and is simply rewrapped.
        if (parameter != null && parameter.length > 0) {
            for (int n = 0; n < parameter.length; n++) {
                if (parameter[n] instanceof java.util.Date) {
                    parameter[n] = new java.sql.Timestamp(
                            ((java.util.Date) parameter[n]).getTime());
                }

            }
        }

        // Returns the template's list of column-to-value maps, one per row; an empty result gives
        // an empty list, not null.
        return this.jdbcTemplate.queryForList(sql, parameter);
    }




        
    @Override
    public List<Map<String, Object>> queryForList(String sql, Object[] params, Pager pager) {
        
        String sqlstr = sql;
        // ROW_NUMBER() requires an ORDER BY; ordering by the constant subquery (select 0)
        // satisfies that without imposing any row order, and is used when the pager supplies no
        // sort.
        String sort = " order by (select 0)";
        if(pager != null) {
            // A non-blank sortCondition is used verbatim and wins; otherwise sort and sortField
            // must both be non-blank, so sortField name with sort desc gives ' order by name
            // desc'.
            if((pager.sortCondition != null && !"".equals(pager.sortCondition.trim()))) {
                sort = new StringBuilder(" order by ").append(pager.sortCondition).toString();
            }else if((pager.sort != null && !"".equals(pager.sort.trim()) && !"".equals(pager.sort)) &&
                    (pager.sortField != null && !"".equals(pager.sortField.trim()))) {
                sort = new StringBuilder(" order by ").append(pager.sortField).append(" ").append(pager.sort).toString();
            }
            
            // The pager's condition is appended directly after the caller's SQL with no separator,
            // so sql must end where that text can follow; a null condition adds nothing.
            String con = pager.getCondition();
            if (con == null) {
                con = "";
            }
            sqlstr = sqlstr + con;

            // pageNo is zero-based: with pageNo 2 and pageSize 10 the start is 20, so rows
            // numbered 21 to 30 are returned.
            String retsql = "SELECT top $pageSize * FROM (SELECT ROW_NUMBER() OVER (" +
                    sort + ") AS RowNumber,* FROM ("+sqlstr+") tab ) A WHERE A.RowNumber > $start";
            retsql = retsql.replaceFirst("\\$pageSize", pager.pageSize + "");
            retsql = retsql.replaceFirst("\\$start", (pager.pageNo * pager.pageSize ) + "");
            sqlstr = retsql;
        }
        logger.info(sqlstr);
        
        // Binds the caller's params, not pager.values; with a null pager the SQL runs unwrapped
        // and unsorted.
        List rows = this.jdbcTemplate.queryForList(sqlstr, params);
        if (rows == null || rows.size() == 0) {
            // An empty page yields null rather than an empty list, so callers must check for null.
            return null;
        }
        
        
        // copy each row with lower-cased column names
        List<Map<String, Object>> lowerCaseRows = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < rows.size(); i++) {
            
            Map<String, Object> map = (Map)rows.get(i);
            Map<String, Object> lowerCaseRow = new HashMap<String, Object>();
            // Keys are lower-cased with the default locale into a HashMap, so the original column
            // order is not kept.
            for (Object key : map.keySet()) {
                lowerCaseRow.put(key.toString().toLowerCase(), map.get(key));
            }
            lowerCaseRows.add(lowerCaseRow);
        }
        
        return lowerCaseRows;
        
    }
    
    @Override
    public <T> List<T> query(String sql, Object[] parameter,
            Class<T> appDbTable, final int pageIndex, final int size) {
        String sqlstr = null;

        // Paging is skipped only when both pageIndex and size are 0; size 0 with a nonzero
        // pageIndex builds a TOP 0 query that returns no rows.
        if (pageIndex == 0 && size == 0) {
            sqlstr = sql;
        } else {

            StringBuffer sf = new StringBuffer();
            sf.append("SELECT top $pageSize");
            sf.append(" * FROM (");
            sf.append("SELECT ROW_NUMBER() OVER ( order by (select 0)) AS RowNumber,* FROM (");
            sf.append("$sql");
            sf.append(") tab ) A");
            sf.append(" WHERE A.RowNumber > ");
            sf.append("$start");

            String retsql = sf.toString();

            // quoteReplacement keeps any $ or backslash inside sql from being read as a group
            // reference by replaceFirst; the row numbering here always uses the unordered (select
            // 0).
            retsql = retsql.replaceFirst("\\$sql", Matcher.quoteReplacement(sql));
            // With pageIndex 3 and size 25, row numbers up to 75 are skipped and the next 25 rows
            // are taken.
            retsql = retsql.replaceFirst("\\$start", (pageIndex * size)+"");
            retsql = retsql.replaceFirst("\\$pageSize", size + "");

            sqlstr = retsql;

        }
         logger.info(sqlstr);
        // Only a null list returns null here; an empty result is still passed to fillData, unlike
        // the Pager-based variants.
        List rows = this.jdbcTemplate.queryForList(sqlstr, parameter);
        if (rows == null) {
            return null;
        }
        return DBHelper.fillData(rows, appDbTable);
    }
    
    
    
    @Override
    public <T> List<T> query(String sql,
            Class<T> appDBTable, Pager pager) {
        
        String sqlstr = sql;
        String sort = " order by (select 0)";
        // Builds the same paged wrapper and sort choice as queryForList(sql, params, pager).
        if(pager != null) {
            if((pager.sortCondition != null && !"".equals(pager.sortCondition.trim()))) {
                sort = new StringBuilder(" order by ").append(pager.sortCondition).toString();
            }else if((pager.sort != null && !"".equals(pager.sort.trim()) && !"".equals(pager.sort)) &&
                    (pager.sortField != null && !"".equals(pager.sortField.trim()))) {
                sort = new StringBuilder(" order by ").append(pager.sortField).append(" ").append(pager.sort).toString();
            }
            
            String con = pager.getCondition();
            if (con == null) {
                con = "";
            }
            sqlstr = sqlstr + con;

            String retsql = "SELECT top $pageSize * FROM (SELECT ROW_NUMBER() OVER (" +
                    sort + ") AS RowNumber,* FROM ("+sqlstr+") tab ) A WHERE A.RowNumber > $start";
            retsql = retsql.replaceFirst("\\$pageSize", pager.pageSize + "");
            retsql = retsql.replaceFirst("\\$start", (pager.pageNo * pager.pageSize) + "");
            sqlstr = retsql;
        }
         logger.info(sqlstr);
        // Parameters come from pager.values in order; a null pager runs sql exactly as given with
        // no parameters.
        List rows = this.jdbcTemplate.queryForList(sqlstr, pager == null ? null : pager.values.toArray());
        if (rows == null || rows.size() == 0) {
            return null;
        }
        return DBHelper.fillData(rows, appDBTable);
    }
    

    @Override
    public <T> List<T> query(String table, String where, String order,
            Class<T> appDbTable, int pageIndex, int size) {
        StringBuffer sf = new StringBuffer();
        sf.append("select * from ");
        sf.append(table);
        // where is appended after ' where 1=1 ', so it must begin with a connective such as 'and';
        // a null where or order simply omits that clause.
        if (where != null) {
            sf.append(" where 1=1 ");
            sf.append(where);
        }
        if (order != null) {
            sf.append(" order by ");
            sf.append(order);
        }

        // No parameters are bound, so any values must already be written into where; paging
        // follows the rules of the five-argument query.
        return query(sf.toString(), null, appDbTable, pageIndex, size);
    }
    

    /**
     * set the sql parameter.
     * 
     * @param ps
     *            the preparedstatement
     * @param parameter
     *            parameter
     * @throws SQLException
     *             exception
     */
    private void setParameter(PreparedStatement ps, Object[] parameter)
            throws SQLException {
        // A null or empty array leaves the statement unbound.
        if (parameter == null || parameter.length <= 0)
            return;
        int len = parameter.length;

        // JDBC indexes are 1-based, hence i + 1. Any Date subclass is bound as a timestamp keeping
        // milliseconds; other types, including null, go to StatementCreatorUtils with
        // TYPE_UNKNOWN, which picks a setter from the runtime value.
        for (int i = 0; i < len; i++) {
            if (parameter[i] instanceof String) {
                ps.setString(i + 1, (String) parameter[i]);
            } else if (parameter[i] instanceof Double) {
                ps.setDouble(i + 1, (Double) parameter[i]);
            } else if (parameter[i] instanceof Long) {
                ps.setLong(i + 1, (Long) parameter[i]);
            } else if (parameter[i] instanceof java.util.Date) {
                ps.setTimestamp(i + 1, new java.sql.Timestamp(((java.util.Date) parameter[i]).getTime()));
            } else if (parameter[i] instanceof Integer) {
                ps.setInt(i + 1, (Integer) parameter[i]);
            } else {
                StatementCreatorUtils.setParameterValue(ps, i + 1, SqlTypeValue.TYPE_UNKNOWN, parameter[i]);
            }
        }
    }

    /**
     * query long from db.
     * 
     * @param sql
     *            the query condition
     * @param parameter
     *            the parameter
     * @see IBaseDAO#queryForLong(String, Object[])
     * 
     */
    @SuppressWarnings("unchecked")
    @Override
    public long queryForLong(String sql, Object[] parameter) {
        // Same in-place Date to Timestamp conversion as query(sql, parameter).
        if (parameter != null && parameter.length > 0) {
            for (int n = 0; n < parameter.length; n++) {
                if (parameter[n] instanceof java.util.Date) {
                    parameter[n] = new java.sql.Timestamp(
                            ((java.util.Date) parameter[n]).getTime());
                }

            }
        }
        // The query must yield a single row with a single numeric column.
        return this.jdbcTemplate.queryForLong(sql, parameter);
    }
    
    /**
     * query long from db.
     * 
     * @param tableName
     *            the table name
     * @param condition
     *            the query condition(with "and")
     * @param params
     *            the values of the condition's ? placeholders
     * @return return count
     * @see IBaseDAO#queryForLongWithCondition(String, String, Object...)
     */
    @Override
    public long queryForLongWithCondition(String tableName, String condition, Object... params) {
        // Example: table users with condition ' and age > ?' gives 'select count(*) from users
        // where 1=1  and age > ?', and params binds the placeholder.
        String sql = "select count(*) from $table where 1=1 $condition";
        // Null table or condition become empty text; quoteReplacement keeps a $ or backslash in
        // either from being treated as replacement syntax.
        if (tableName == null) {
            tableName = "";
        }
        if (condition == null) {
            condition = "";
        }
        sql = sql.replaceFirst("\\$table", Matcher.quoteReplacement(tableName));
        sql = sql.replaceFirst("\\$condition", Matcher.quoteReplacement(condition));
         logger.info(sql);
        return this.jdbcTemplate.queryForLong(sql, params);
    
    }

    
    @SuppressWarnings("unchecked")
    @Override
    public List<String> queryForIDs(String sql, Pager pager) {
        
        String sqlstr = sql;
        String sort = " order by (select 0)";
        if(pager != null) {
            if((pager.sortCondition != null && !"".equals(pager.sortCondition.trim()))) {
                sort = new StringBuilder(" order by ").append(pager.sortCondition).toString();
            }else if((pager.sort != null && !"".equals(pager.sort.trim()) && !"".equals(pager.sort)) &&
                    (pager.sortField != null && !"".equals(pager.sortField.trim()))) {
                sort = new StringBuilder(" order by ").append(pager.sortField).append(" ").append(pager.sort).toString();
            }
            
            String con = pager.getCondition();
            if (con == null) {
                con = "";
            }
            sqlstr = sqlstr + con;

            // RowNumber is placed after tab.* here, unlike the other paged queries, so with the
            // template's column-ordered row maps the first column is still the query's own first
            // column, which the loop below takes as the id.
            String retsql = "SELECT top $pageSize * FROM (SELECT tab.*,ROW_NUMBER() OVER (" +
                    sort + ") AS RowNumber FROM ("+sqlstr+") tab ) A WHERE A.RowNumber > $start";
            retsql = retsql.replaceFirst("\\$pageSize", pager.pageSize + "");
            retsql = retsql.replaceFirst("\\$start", (pager.pageNo * pager.pageSize ) + "");
            sqlstr = retsql;
        }
         logger.info(sqlstr);
        // Runs with no bound parameters, so sql and the pager's condition must carry literal
        // values.
        List rows = this.jdbcTemplate.queryForList(sqlstr);
        if (rows == null || rows.size() == 0) {
            return null;
        }
        
        // the first column of the first row names the id column
        String name = null;
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < rows.size(); i++) {
            
            Map map = (Map)rows.get(i);
            if (name == null) {
                // The id column name is read once from the first row's first key and reused; each
                // value is converted with toString, so a null id raises NullPointerException.
                name = map.keySet().iterator().next().toString();
            }
            ids.add(map.get(name).toString());
        }
        
        return ids;
        
    }

    
    @SuppressWarnings("unchecked")
    @Override
    public <T> List<T> queryForIDs(String sql,
            Class<T> appDBTable, Pager pager) {
        
        String sqlstr = sql;
        String sort = " order by (select 0)";
        if(pager != null) {
            if((pager.sortCondition != null && !"".equals(pager.sortCondition.trim()))) {
                sort = new StringBuilder(" order by ").append(pager.sortCondition).toString();
            }else if((pager.sort != null && !"".equals(pager.sort.trim()) && !"".equals(pager.sort)) &&
                    (pager.sortField != null && !"".equals(pager.sortField.trim()))) {
                sort = new StringBuilder(" order by ").append(pager.sortField).append(" ").append(pager.sort).toString();
            }
            
            String con = pager.getCondition();
            if (con == null) {
                con = "";
            }
            sqlstr = sqlstr + con;

            // The paged SQL built here is passed to query with pageIndex and size 0, so it runs as
            // is with no parameters; an empty page returns whatever fillData gives for no rows
            // rather than null.
            String retsql = "SELECT top $pageSize * FROM (SELECT ROW_NUMBER() OVER (" +
                    sort + ") AS RowNumber,* FROM ("+sqlstr+") tab ) A WHERE A.RowNumber > $start";
            retsql = retsql.replaceFirst("\\$pageSize", pager.pageSize + "");
            retsql = retsql.replaceFirst("\\$start", (pager.pageNo * pager.pageSize) + "");
            sqlstr = retsql;
        }
        
        return query(sqlstr, null, appDBTable, 0, 0);
        
    }
    

    /**
     * @return the jdbcTemplate
     */
    public JdbcTemplate getJdbcTemplate() {
        return jdbcTemplate;
    }

    /**
     * @param jdbcTemplate
     *            the jdbcTemplate to set
     */
    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        // Must be called before any data method; the template is used as given for every call.
        this.jdbcTemplate = jdbcTemplate;
    }


    
    @Override
    public boolean insertObject(String tableName, Object object) {
        // Passes an explicit table name to DBHelper.insert, unlike insertObject(Object); true only
        // for one inserted row.
        int result = DBHelper.insert(jdbcTemplate, tableName, object);
        return result == 1;
    }



    
    @SuppressWarnings("unchecked")
    @Override
    public <T> T queryForObject(String sql, Object[] params, Class<T> appDBTable) {
        // Runs sql unpaged; zero rows and more than one row both give null, so a null result does
        // not tell the two apart.
        List<T> list = query(sql, params, appDBTable, 0, 0);
        if (list == null || list.size() != 1) {
            return null;
        }
        return list.get(0);
    }

    
    

    @Override
    public boolean updateObject(String tableName, Object object, String condition) {
        // No condition parameters are passed to DBHelper.update here; true only when exactly one
        // row is updated.
        int result = DBHelper.update(jdbcTemplate, tableName, object, condition);
        return result == 1;
        

    }


}

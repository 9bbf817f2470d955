/*
 * On construction, checks user_tables for each given class, using its upper-cased simple name as
 * the table name. When that count is not exactly one, it runs each statement from
 * OracleHandle.generateCreateSql through executeUpdate. A null class array or DAO skips all of
 * this.
 */
package net.peltaza.common.db;

import java.util.List;

public abstract class OracleBaseUCC {
    public OracleBaseUCC(Class[] tableClasses, IBaseDAO baseDAO) {
        if (tableClasses == null || baseDAO == null)
            return;
        for (Class tableClass : tableClasses) {
            String tableName = tableClass.getName();
            tableName = tableName.substring(tableName.lastIndexOf(".") + 1);
            // The table name is joined into the SQL text as a literal rather than bound as a
            // parameter.
            long count = baseDAO.queryForLong("select count(1) from user_tables where table_name='" + tableName.toUpperCase() + "'", null);
            if (count != 1) {
                List<String> sqls = OracleHandle.generateCreateSql(tableClass);
                for (String sql : sqls) {
                    baseDAO.executeUpdate(sql, null);
                }
            }
        }
    }
}

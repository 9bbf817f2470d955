package net.peltaza.common.db.sqlserver;

import java.util.List;

import net.peltaza.common.db.DBHelper;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * SQL Server row helper; a plain insert is the same statement as on the other databases.
 */
public class SqlServerDBHelper {
	public static int insertObject(JdbcTemplate jdbcTemplate, String tableName, List<String> fields,
			List<Object> values) {
		return DBHelper.insertObject(jdbcTemplate, tableName, fields, values);
	}
}

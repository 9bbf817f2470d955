/*
 * Reads a table catalogue and a column catalogue from an Oracle schema and builds one Module per
 * table, keyed by the lower-cased table name, then writes every module's MySQL DDL into one SQL
 * file. Tables are read first so their descriptions become table comments. Columns are then
 * attached to their module in query order, and a column whose table is missing from the catalogue
 * gets a new module with no comment. ALTER TABLE comment statements go to stderr, not to the file.
 */
package net.peltaza.test;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.peltaza.basic.web.model.Module;
import net.peltaza.common.db.BaseDAO;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.jdbc.core.JdbcTemplate;

public class ForTables {
	public static void main(String[] args) throws Exception {
		JdbcTemplate jTemplate = new JdbcTemplate();
		BasicDataSource dataSource = new BasicDataSource();
		dataSource.setPassword("DB_PASSWORD");
		dataSource.setUsername("score");
		dataSource.setDriverClassName("oracle.jdbc.driver.OracleDriver");

		dataSource.setUrl("jdbc:oracle:thin:@localhost:1521:orcl");
		jTemplate.setDataSource(dataSource);
		BaseDAO dao = new BaseDAO();
		dao.setJdbcTemplate(jTemplate);
		List<SYS_sjzd_table> tables = dao.query(
				"select * from SYS_sjzd_table", null, SYS_sjzd_table.class,
				0, 0);
		List<SYS_sjzd> fields = dao.query("select * from SYS_sjzd", null,
				SYS_sjzd.class, 0, 0);

		Map<String, Module> modules = new HashMap<String, Module>();

		for (SYS_sjzd_table table : tables) {
			// Keys are lower-cased, so JWB_XKSZ and jwb_xksz share one module, and only the first
			// such row's name and description are kept.
			if (!modules.containsKey(table.getTblname().toLowerCase())) {
				Module module = new Module();
				module.setTableName(table.getTblname());
				module.setTableComment(table.getTbldesc());
				module.setFieldNames(new ArrayList<String>());
				module.setDbFieldTypes(new HashMap<String, String>());
				module.setFieldNullables(new HashMap<String, Boolean>());
				modules.put(table.getTblname().toLowerCase(), module);
			}
		}

		System.err.println(modules.keySet());

		for (SYS_sjzd field : fields) {
			String tableName = field.getTblname();
			String fieldName = field.getFldname();

			// The lookup lower-cases as well, so a column row finds its table whatever the case of
			// either name.
			Module module = modules.get(tableName.toLowerCase());
			if (module == null) {
				module = new Module();
				module.setFieldNames(new ArrayList<String>());
				module.setDbFieldTypes(new HashMap<String, String>());
				module.setFieldNullables(new HashMap<String, Boolean>());
				// Unlike modules built from the table catalogue, a module created here stores the
				// lower-cased name.
				module.setTableName(tableName.toLowerCase());
				modules.put(tableName.toLowerCase(), module);
			}

			module.getFieldNames().add(fieldName);
			
			module.getFieldComments().put(fieldName, field.getFlddesc());
			
			// The type code is matched case by case: P gives byte[]/blob, d or D gives Date/date,
			// c or C gives String/string with length 200, N gives int/number and n gives
			// double/number. Any other code leaves the column with no entry in either type map.
			if ("P".equals(field.getFldtype())) {
				module.getFieldTypes().put(fieldName, "byte[]");
				module.getDbFieldTypes().put(fieldName, "blob");

			} else if ("d".equals(field.getFldtype())
					|| "D".equals(field.getFldtype())) {
				module.getFieldTypes().put(fieldName, "Date");
				module.getDbFieldTypes().put(fieldName, "date");

			} else if ("c".equals(field.getFldtype())
					|| "C".equals(field.getFldtype())) {
				module.getFieldTypes().put(fieldName, "String");
				module.getDbFieldTypes().put(fieldName, "string");
				module.getFieldLengths().put(fieldName, 200);

			} else if ("N".equals(field.getFldtype())) {
				module.getFieldTypes().put(fieldName, "int");
				module.getDbFieldTypes().put(fieldName, "number");

			} else if ("n".equals(field.getFldtype())) {
				module.getFieldTypes().put(fieldName, "double");
				module.getDbFieldTypes().put(fieldName, "number");

			}
			// Debug output that traces the code-to-type mapping for one table only.
			if ("JWB_XKSZ".equals(tableName.toUpperCase())) {
				System.err.println(field.getFldtype() + " == "
						+ module.getDbFieldTypes().get(fieldName));
			}
		}

		// The file is overwritten on each run. Modules are written in HashMap order, so the table
		// order in the script is not fixed.
		FileOutputStream outputStream = new FileOutputStream(
				"d:/score/1.sql");

		for (Module module : modules.values()) {
			outputStream.write(module.getMysqlSql().toString().getBytes());
			// Only modules created from the table catalogue have a comment set here, so only they
			// get a printed ALTER TABLE line.
			if (module.getTableComment() != null) {
				System.err.println("ALTER TABLE `" + module.getTableName()
						+ "` COMMENT = '" + module.getTableComment() + "';");
			}
		}

		outputStream.flush();
		outputStream.close();

	}
}

/*
 * Reads Oracle data-dictionary views for the current user through IBaseDAO.query and turns each
 * table into a filled Module. findTables lists user_tables, keeps names that start with a prefix
 * regardless of case, and calls findTable for each, skipping null results. findTable runs its
 * queries in sequence (columns, primary key, table comment, column comments, indexes) and sets
 * each result on one Module. It then derives key-based strings, needDate and index statements from
 * what it stored. main takes baseDAO from the application context and hands every TB_ table to
 * ModelGenerate.
 */
package net.peltaza.basic.web.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.peltaza.common.UtilContext;
import net.peltaza.common.db.IBaseDAO;

public class OracleHandle {

	/**
	 * Oracle的所有表名
	 * 
	 * @param baseDAO
	 * @return
	 */
	public static List<String> findTableNames(IBaseDAO baseDAO) {
		List<String> result = new ArrayList<String>();
		List list = baseDAO.query("select table_name from user_tables", null);
		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			String tableName = map.get("table_name").toString();
			result.add(tableName);
		}
		return result;
	}

	/**
	 * 根据表名前缀查找
	 * 
	 * @param baseDAO
	 * @param tablePrefix
	 * @return
	 */
	public static List<Module> findTables(IBaseDAO baseDAO, String tablePrefix) {
		List<Module> result = new ArrayList<Module>();
		List list = baseDAO.query("select table_name from user_tables", null);
		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			String tableName = map.get("table_name").toString();
			// The prefix test ignores case on both sides; the unchanged table name is what goes to
			// findTable and into the Module.
			if (tableName.toLowerCase().startsWith(tablePrefix.toLowerCase())) {
				Module dbTable = findTable(tableName, baseDAO, tablePrefix);
				if (dbTable != null) {
					result.add(dbTable);
				}
			}
		}
		return result;
	}

	/**
	 * 查找表信息
	 * 
	 * @param tableName
	 * @param baseDAO
	 * @return
	 */
	public static Module findTable(String tableName, IBaseDAO baseDAO, String tablePrefix) {
		// Rows are ordered by column_id, so fieldNames keeps the table's column order; no rows
		// means there is no such table for this user, and the method returns null.
		String sql = "select * from user_tab_columns where Table_Name='" + tableName + "' order by column_id asc";
		List list = baseDAO.query(sql, null);
		if (list == null || list.size() == 0) {
			return null;
		}
		Module dbTable = new Module();
		dbTable.setTableName(tableName);
		dbTable.setTablePrefix(tablePrefix);
		Map<String, String> fieldTypes = new HashMap<String, String>();
		Map<String, String> dbFieldTypes = new HashMap<String, String>();
		Map<String, Integer> fieldLengths = new HashMap<String, Integer>();
		Map<String, String> defaults =  new HashMap<String, String>();
		List<String> fieldNames = new ArrayList<String>();
		Map<String,Boolean> fieldNullables = new HashMap<String, Boolean>();
		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			String fieldName = map.get("COLUMN_NAME").toString();
			// Column names are lowercased here and again for keys and comments, so all of the
			// Module's maps share lowercase keys.
			fieldName = fieldName.toLowerCase();
			fieldNames.add(fieldName);
			String fieldType = map.get("DATA_TYPE").toString();
			if(map.get("DATA_DEFAULT")!= null){
				defaults.put(fieldName, map.get("DATA_DEFAULT").toString());
			}
			fieldType = fieldType.toLowerCase();
			// Names starting with var, nvar or char become String, date becomes Date, clob becomes
			// String with database kind clob, and anything else, such as NUMBER or TIMESTAMP,
			// becomes long.
			if (fieldType.startsWith("var") || fieldType.startsWith("nvar") || fieldType.startsWith("char")) {
				fieldType = "String";
				dbFieldTypes.put(fieldName, fieldType);
			} else{
				if (fieldType.startsWith("date")) {
					fieldType = "Date";
					dbFieldTypes.put(fieldName, fieldType);
				} else {
					if (fieldType.startsWith("clob")) {
						fieldType = "String";
						dbFieldTypes.put(fieldName, "clob");
					}else{
						fieldType = "long";
						dbFieldTypes.put(fieldName, fieldType);
					}
				}
			}
			int length = 0;
			// Length stays 0 when DATA_LENGTH is missing; the DDL methods print this number as the
			// varchar size.
			if (map.get("DATA_LENGTH") != null) {
				length = Integer.parseInt(map.get("DATA_LENGTH").toString());
			}
			fieldTypes.put(fieldName, fieldType);
			fieldLengths.put(fieldName, length);
			
			// NULLABLE Y in any case maps to true, any other value maps to false, and a missing
			// value leaves no entry.
			if(map.get("NULLABLE") != null){
				
				String nullable = map.get("NULLABLE").toString().toLowerCase();
				
				if("y".equals(nullable)){
					fieldNullables.put(fieldName, true);
				}else{
					fieldNullables.put(fieldName, false);
				
				}
			}
			
		}
		dbTable.setFieldNames(fieldNames);
		dbTable.setFieldTypes(fieldTypes);
		dbTable.setFieldLengths(fieldLengths);
		dbTable.setDbFieldTypes(dbFieldTypes);
		dbTable.setFieldNullables(fieldNullables);
		dbTable.setDefaults(defaults);

		Map<String, String> primaryFields = new HashMap<String, String>();

		// 获取主键
		sql = "select col.column_name  from user_constraints con," + " user_cons_columns col where con.constraint_name = col.constraint_name and con.constraint_type = 'P' and col.table_name = '" + tableName + "'";
		list = baseDAO.query(sql, null);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Map map = (Map) list.get(i);
				primaryFields.put(map.get("column_name").toString().toLowerCase(), "");
			}
		}

		dbTable.setPrimaryFields(primaryFields);

		// 获取表注释
		String tableComment = "";
		sql = "select comments from user_tab_comments where table_name = '" + tableName + "'";
		list = baseDAO.query(sql, null);
		// The table comment is taken only when exactly one row comes back, with its newlines
		// removed; otherwise it stays empty.
		if (list != null && list.size() == 1) {
			Map map = (Map) list.get(0);
			if (map != null) {
				if (map.get("comments") != null) {
					tableComment = map.get("comments").toString();
					tableComment = tableComment.replace("\n", "");
				}
			}
		}
		dbTable.setTableComment(tableComment);
		// 获取字段注释
		sql = "select * from user_col_comments where table_name='" + tableName + "'";
		list = baseDAO.query(sql, null);
		// When no column comments come back, setFieldComments is skipped and the Module keeps its
		// own empty map.
		if (list != null && list.size() > 0) {
			Map<String, String> fieldComments = new HashMap<String, String>();
			for (int i = 0; i < list.size(); i++) {
				Map map = (Map) list.get(i);
				String field = map.get("column_name").toString();
				field = field.toLowerCase();
				String comment = "";
				if (map.get("comments") != null) {
					comment = map.get("comments").toString();
				}
				fieldComments.put(field, comment);
			}
			dbTable.setFieldComments(fieldComments);
		}
		// 根据主键生成编辑参数
		if (dbTable.getPrimaryFields() != null && dbTable.getPrimaryFields().size() > 0) {

			// For keys id and code of types long and String in map order, this yields 'id ,code '
			// and 'long id ,String code ' once the trailing comma is cut, plus fragments such as
			// and id='"+id+"' meant to sit inside a Java string literal.
			StringBuffer editIDBuff = new StringBuffer();
			StringBuffer editIDWithTypeBuff = new StringBuffer();
			StringBuffer editIDForSqlBuff = new StringBuffer();
			StringBuffer editIDForSqlBuffWithBean = new StringBuffer();

			Map<String, String> primarys = new HashMap<String, String>();

			for (String fieldName : dbTable.getPrimaryFields().keySet()) {

				// Null or empty key names are skipped; primarys collects the rest and replaces
				// primaryFields below.
				if (fieldName == null || "".equals(fieldName)) {
					continue;
				}

				String beanFieldName = new StringBuilder().append(fieldName.charAt(0)).toString().toUpperCase() + fieldName.substring(1);

				primarys.put(fieldName, "");

				editIDBuff.append(fieldName + " ,");
				editIDWithTypeBuff.append(dbTable.getFieldTypes().get(fieldName) + " " + fieldName + " ,");
				editIDForSqlBuff.append(" and " + fieldName + "='\"+" + fieldName + "+\"'");
				// getBeanName derives and caches the bean name from the table name and prefix at
				// this point.
				editIDForSqlBuffWithBean.append(" and " + fieldName + "='\"+" + dbTable.getBeanName() + ".get" + beanFieldName + "()+\"'");

			}

			// Only these two buffers end in a comma to trim; the SQL fragment buffers start each
			// part with and.
			editIDBuff.deleteCharAt(editIDBuff.length() - 1);
			editIDWithTypeBuff.deleteCharAt(editIDWithTypeBuff.length() - 1);
			dbTable.setEditID(editIDBuff.toString());
			dbTable.setEditIDWithType(editIDWithTypeBuff.toString());
			dbTable.setPrimaryFields(primarys);
			dbTable.setEditIDForSql(editIDForSqlBuff.toString());
			dbTable.setEditIDForSqlWithBean(editIDForSqlBuffWithBean.toString());

		} else {
			// Without a primary key, all edit strings are empty and primaryFields is an empty map.
			dbTable.setEditID("");
			dbTable.setEditIDWithType("");
			dbTable.setPrimaryFields(new HashMap<String, String>());
			dbTable.setEditIDForSql("");
			dbTable.setEditIDForSqlWithBean("");
		}

		int needDate = 0;
		// needDate becomes 1 when any column's Java type contains Date.
		for (String fieldType : dbTable.getFieldTypes().values()) {
			if (fieldType.indexOf("Date") != -1) {
				needDate = 1;
			}
		}
		dbTable.setNeedDate(needDate);

		// Leaves out indexes whose names start with PK and columns whose names start with SYS, and
		// matches the uppercased table name.
		sql = "select user_ind_columns.index_name,user_ind_columns.column_name from user_ind_columns "
				+ "where index_name not like 'PK%' and column_name not like 'SYS%' and table_name='"
				+ tableName.toUpperCase() + "'";
		List results = baseDAO.query(sql, null);
		if (results != null) {
			// Groups columns per index name in row order; each group becomes one statement such as
			// create index IDX_A on TB_X (COL1,COL2); and the list replaces the Module's indexs.
			Map<String, List<String>> indexs = new HashMap<String, List<String>>();
			for (int i = 0; i < results.size(); i++) {
				Map map = (Map) results.get(i);
				String indexName = map.get("index_name").toString();
				String columnName = map.get("column_name").toString();
				if (indexs.get(indexName) == null) {
					indexs.put(indexName, new ArrayList<String>());
				}
				indexs.get(indexName).add(columnName);
			}
			List<String> indexSqls = new ArrayList<String>();
			for (String indexName : indexs.keySet()) {
				List<String> indexFlds = indexs.get(indexName);
				String indexSql = "create index " + indexName + " on " + tableName + " (";
				for (String indexFld : indexFlds) {
					indexSql = indexSql + indexFld + ",";
				}
				indexSql = indexSql.substring(0, indexSql.length() - 1);
				indexSql = indexSql + ");";
				indexSqls.add(indexSql);
			}
			dbTable.setIndexs(indexSqls);
		}

		return dbTable;
	}
	/**
	 * Prints each table's bean name and needDate, then passes it to ModelGenerate with a fixed
	 * package name.
	 */
	public static void main(String args[]) throws Exception{
		IBaseDAO baseDAO = (IBaseDAO)UtilContext.getApplicationContext().getBean("baseDAO");
		List<Module> ms = OracleHandle.findTables(baseDAO, "TB_");
		for(Module m:ms){
			System.err.println(m.getBeanName()+" === "+m.getNeedDate());
			new ModelGenerate(m, "com.example.doc").generate();
		}
	}
}

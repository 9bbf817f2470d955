/*
 * Holds the metadata of one database table (column names, Java and database types, lengths,
 * defaults, nullability, primary keys and comments) and derives code-generation values and DDL
 * from it. OracleHandle.findTable fills it through the setters. The getters for bean names, HTML
 * edit parameters, null placeholders and Oracle DDL compute their result on first call and cache
 * it in a field. getSql and getMysqlSql walk fieldNames in list order and look each name up in the
 * type, length, default, nullability and comment maps, so all those maps must use the same keys.
 * Changing a source value after a cached getter ran does not refresh the cached result.
 */
package net.peltaza.basic.web.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.peltaza.common.app.HLPropertity;

/**
 * 数据表模型
 * 
 *
 */
public class Module {

	/**
	 * getBeanName and getBeanNameS cut as many leading characters as this prefix has from
	 * tableName; its characters are never compared with the table name.
	 */
	private String tablePrefix = "TB_";
	/**
	 * Stored flag, 1 or 0; OracleHandle.findTable sets it to 1 when any Java field type contains
	 * Date.
	 */
	private int needDate = 0;
	/**
	 * Primary-key strings built by OracleHandle.findTable (key list, typed key list, SQL condition
	 * fragments); they are plain stored values here and are empty strings for tables without a
	 * key.
	 */
	private String editID;
	private String editIDWithType;
	private String editIDForSql;
	private String editIDForSqlWithBean;
	/**
	 * Query-string form of the primary key, built lazily by getEditIDForHtml unless it is set
	 * first.
	 */
	private String editIDForHtml;
	private String packageName;
	
	@HLPropertity(comment="实体名称")
	private String beanName;

	@HLPropertity(comment="实体名称")
	private String beanNameS;
	
	@HLPropertity(comment="表名称")
	private String tableName;

	/**
	 * Java-side type per column (String, Date or long when filled by OracleHandle); getNeedDateIn
	 * and getFieldNulls read it.
	 */
	@HLPropertity(comment="字段类型")
	private Map<String, String> fieldTypes = new HashMap<String, String>();

	/**
	 * Database-side kind per column that the DDL methods switch on after lowercasing; clob columns
	 * hold clob here but String in fieldTypes.
	 */
	@HLPropertity(comment="数据库字段类型")
	private Map<String, String> dbFieldTypes = new HashMap<String, String>();

	@HLPropertity(comment="字段长度")
	private Map<String, Integer> fieldLengths = new HashMap<String, Integer>();

	/**
	 * Only the keys are used; the values are empty strings.
	 */
	@HLPropertity(comment="主键")
	private Map<String, String> primaryFields = new HashMap<String, String>();

	@HLPropertity(comment="字段注释")
	private Map<String, String> fieldComments = new HashMap<String, String>();

	/**
	 * Null means getFieldNulls has not built the map yet.
	 */
	private Map<String, String> fieldNulls = null;
	/**
	 * A column with no entry is treated as nullable by the DDL methods, so it gets neither a
	 * default nor not null.
	 */
	@HLPropertity(comment="字段是否能为空")
	private Map<String, Boolean> fieldNullables = new HashMap<String, Boolean>();

	@HLPropertity(comment="字段名称集合")
	private List<String> fieldNames;

	@HLPropertity(comment="表注释")
	private String tableComment;
	
	/**
	 * Raw default text per column, pasted after the word default in the DDL, and only for string
	 * columns.
	 */
	private Map<String,String> defaults = new HashMap<String, String>();
	
	/**
	 * @param defaults the defaults to set
	 */
	public void setDefaults(Map<String, String> defaults) {
		this.defaults = defaults;
	}

	public Map<String, String> getFieldTypes() {
		return fieldTypes;
	}

	public void setFieldTypes(Map<String, String> fieldTypes) {
		this.fieldTypes = fieldTypes;
	}

	public Map<String, Integer> getFieldLengths() {
		return fieldLengths;
	}

	public void setFieldLengths(Map<String, Integer> fieldLengths) {
		this.fieldLengths = fieldLengths;
	}

	public Map<String, String> getPrimaryFields() {
		return primaryFields;
	}

	public void setPrimaryFields(Map<String, String> primaryFields) {
		this.primaryFields = primaryFields;
	}

	public Map<String, String> getFieldComments() {
		return fieldComments;
	}

	public void setFieldComments(Map<String, String> fieldComments) {
		this.fieldComments = fieldComments;
	}

	public List<String> getFieldNames() {
		return fieldNames;
	}

	public void setFieldNames(List<String> fieldNames) {
		this.fieldNames = fieldNames;
	}

	public String getTableComment() {
		return tableComment;
	}

	public void setTableComment(String tableComment) {
		this.tableComment = tableComment;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * Returns the cached name, or derives it by dropping tablePrefix.length() characters, removing
	 * underscores and lowercasing; TB_USER_INFO with prefix TB_ gives USER_INFO, then USERINFO,
	 * then userinfo. tableName must be set and must leave at least one character, or substring or
	 * charAt throws.
	 */
	public String getBeanName() {
		if(beanName != null){
			return beanName;
		}
		System.err.println("==生成beanname "+tablePrefix+" == "+tableName);
		beanName = tableName;
		beanName = beanName.substring(tablePrefix.length());
		beanName = beanName.replace("_", "");
		beanName = new StringBuilder().append(beanName.charAt(0)).toString().toLowerCase()+beanName.substring(1).toLowerCase();
		return beanName;
	}

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}
	
	/**
	 * Same derivation as getBeanName but with the first letter uppercased, so TB_USER_INFO becomes
	 * Userinfo; it is cached separately from beanName.
	 */
	public String getBeanNameS() {
		if(beanNameS != null){
			return beanNameS;
		}
		beanNameS = tableName;
		beanNameS = beanNameS.substring(tablePrefix.length());
		beanNameS = beanNameS.replace("_", "");
		beanNameS = new StringBuilder().append(beanNameS.charAt(0)).toString().toUpperCase()+beanNameS.substring(1).toLowerCase();
		return beanNameS;
	}

	public void setBeanNameS(String beanNameS) {
		this.beanNameS = beanNameS;
	}
	
	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getNeedDate() {
		return needDate;
	}

	public void setNeedDate(int needDate) {
		this.needDate = needDate;
	}

	public String getEditID() {
		return editID;
	}

	public void setEditID(String editID) {
		this.editID = editID;
	}

	public String getEditIDWithType() {
		return editIDWithType;
	}

	public void setEditIDWithType(String editIDWithType) {
		this.editIDWithType = editIDWithType;
	}

	public String getEditIDForSql() {
		return editIDForSql;
	}

	public void setEditIDForSql(String editIDForSql) {
		this.editIDForSql = editIDForSql;
	}

	public String getEditIDForSqlWithBean() {
		return editIDForSqlWithBean;
	}

	public void setEditIDForSqlWithBean(String editIDForSqlWithBean) {
		this.editIDForSqlWithBean = editIDForSqlWithBean;
	}

	/**
	 * Cache for getSql; setSql(null) makes the next getSql rebuild the statement.
	 */
	private StringBuffer sql;

	/**
	 * 获取oracle的sql 语句
	 * @return
	 */
	public StringBuffer getSql() {
		// The cached buffer itself is returned, so column or index changes made after the first
		// call do not appear, and anything a caller appends to it shows up in later calls.
		if (sql != null) {
			return sql;
		}
		
		sql = new StringBuffer();
		sql.append("create table "+getTableName()+" ( \n");
		for (String fieldName : getFieldNames()) {
			sql.append(" "+fieldName+" ");
			String fieldType = getDbFieldTypes().get(fieldName);
			// A column missing from dbFieldTypes throws here; every kind other than string, clob
			// and date falls through to number with default 0.
			fieldType = fieldType.toLowerCase();
			String fieldNull = "";
			if ("string".equals(fieldType)) {
				fieldType = "	varchar2("+getFieldLengths().get(fieldName)+")";
				if(defaults.get(fieldName) != null){
					fieldNull = " default "+defaults.get(fieldName)+" ";
				}else{
					fieldNull = " default ' ' ";
				}
			} else {
				if ("clob".equals(fieldType)){
					fieldType = "	clob ";
					fieldNull = " default ' ' ";
				}else
					if ("date".equals(fieldType)){
						fieldType = "	date ";
						fieldNull = " ";
				}else{
					fieldType = "	number ";
					fieldNull = " default 0 ";
				}
			}
			sql.append(fieldType);
			fieldType = "";
			// The default text is written only together with not null. For example, a non-nullable
			// string column code of length 20 with no default yields code, varchar2(20), default '
			// ', not null, then a comma and newline.
			if(getFieldNullables().get(fieldName) != null){
				if(!getFieldNullables().get(fieldName)){
					fieldType = fieldNull+" not null ";
				}
			}
			sql.append(fieldType);
			sql.append(",\n");
		}
		// These two deletions remove the comma and newline after the last column; with an empty
		// fieldNames they remove the space and newline after the opening parenthesis instead.
		sql.deleteCharAt(sql.length() - 1);
		sql.deleteCharAt(sql.length() - 1);
		sql.append("\n);\n");
		
		if (getPrimaryFields() != null && getPrimaryFields().size() > 0) {
			// The constraint is named PK_ plus the table name, and the deleteCharAt after the loop
			// drops the comma after the last key column.
			sql.append("alter table "+getTableName()+" add constraint PK_"+getTableName()+" primary key ( ");
			for (String fieldName : getPrimaryFields().keySet()) {
				sql.append(fieldName+",");
			}
			sql.deleteCharAt(sql.length() - 1);
			sql.append(");\n");
		}
		
		for (String fieldName : getFieldNames()) {
			String comment = getFieldComments().get(fieldName);
			// Comments are quoted verbatim, and a column with no entry in fieldComments prints the
			// text null.
			sql.append("comment on column "+getTableName()+"."+fieldName+" is '"+comment+"';\n");
		}
		// Each entry is a complete statement and is appended unchanged.
		if(indexs != null){
			for(String index:indexs){
				sql.append(index+"\n");
			}
		}
		return sql;
	}
	
	/**
	 * 获取mysql的sql 语句
	 * @return
	 */
	public StringBuffer getMysqlSql() {

		// Unlike getSql, this builds a new buffer on each call and leaves the sql cache alone;
		// clob maps to longtext with no default, and number kinds map to int.
		StringBuffer sql = new StringBuffer();
		sql.append("create table "+getTableName()+" ( \n");
		for (String fieldName : getFieldNames()) {
			sql.append(" "+fieldName+" ");
			String fieldType = getDbFieldTypes().get(fieldName);
			fieldType = fieldType.toLowerCase();
			String fieldNull = "";
			if ("string".equals(fieldType)) {
				fieldType = "	varchar("+getFieldLengths().get(fieldName)+")";
				if(defaults.get(fieldName) != null){
					fieldNull = " default "+defaults.get(fieldName)+" ";
				}else{
					fieldNull = " default ' ' ";
				}
			} else {
				if ("clob".equals(fieldType)){
					fieldType = "	longtext ";
					fieldNull = " ";
				}else
					if ("date".equals(fieldType)){
						fieldType = "	date ";
						fieldNull = " ";
				}else{
					fieldType = "	int ";
					fieldNull = " default 0 ";
				}
			}
			// Column comments go inline as COMMENT clauses; a missing comment becomes null inside
			// the quotes.
			fieldType = fieldType+" COMMENT '"+getFieldComments().get(fieldName)+"'";
			sql.append(fieldType);
			fieldType = "";
			if(getFieldNullables().get(fieldName) != null){
				if(!getFieldNullables().get(fieldName)){
					fieldType = fieldNull+" not null ";
				}
			}
			sql.append(fieldType);
			sql.append(",\n");
		}
		// The key columns come in HashMap iteration order, as in getSql.
		if (getPrimaryFields() != null && getPrimaryFields().size() > 0) {
			sql.append(" primary key ("+String.join(",", getPrimaryFields().keySet())+"),\n");
		}

		// Removes the comma and newline after the primary key line when a key exists, otherwise
		// after the last column.
		sql.deleteCharAt(sql.length() - 1);
		sql.deleteCharAt(sql.length() - 1);
		sql.append("\n);\n");
		
		// Both branches return the same buffer; index statements are added only when the list is
		// non-null.
		if(indexs != null){
			for(String index:indexs){
				sql.append(index+"\n");
			}
			return sql;
		}else{
			return sql;
		}
		
	}

	public void setSql(StringBuffer sql) {
		this.sql = sql;
	}
	
	/**
	 * -1 means not yet computed; getNeedDateIn stores 0 or 1 here.
	 */
	private int needDateIn = -1;

	/**
	 * Returns 1 when any primary key column's Java type contains Date, else 0, and caches it;
	 * every key in primaryFields needs a fieldTypes entry, or indexOf throws on null.
	 */
	public int getNeedDateIn() {
		if(needDateIn != -1){
			return needDateIn;
		}
		needDateIn = 0;
		for(String fieldName:primaryFields.keySet()){
			String fieldType = fieldTypes.get(fieldName);
			if(fieldType.indexOf("Date") != -1){
				needDateIn = 1;
			}
		}
		return needDateIn;
	}

	public void setNeedDateIn(int needDateIn) {
		this.needDateIn = needDateIn;
	}

	/**
	 * @return the editIDForHtml
	 */
	public String getEditIDForHtml() {
		if(this.editIDForHtml != null){
			return this.editIDForHtml;
		}
		// Builds one name=${bean.field!""} pair per primary key in map order, joined by &, using
		// the beanName field as it stands; keys id and code with bean user give
		// id=${user.id!""}&code=${user.code!""}.
		this.editIDForHtml = "";
		for(String fieldName:this.primaryFields.keySet()){
			this.editIDForHtml = this.editIDForHtml+"&"+fieldName+"=${"+this.beanName+"."+fieldName+"!\"\"}";
		}
		if(this.editIDForHtml.length()>0){
			// Drops the leading & added before the first pair; with no keys the result stays an
			// empty string.
			this.editIDForHtml = this.editIDForHtml.substring(1);
		}
		return this.editIDForHtml;
	}

	/**
	 * @param editIDForHtml the editIDForHtml to set
	 */
	public void setEditIDForHtml(String editIDForHtml) {
		this.editIDForHtml = editIDForHtml;
	}

	/**
	 * @return the tablePrefix
	 */
	public String getTablePrefix() {
		return tablePrefix;
	}

	/**
	 * @param tablePrefix the tablePrefix to set
	 */
	public void setTablePrefix(String tablePrefix) {
		this.tablePrefix = tablePrefix;
	}
	
	/**
	 * @return the fieldNulls
	 */
	public Map<String, String> getFieldNulls() {
		// Builds and caches a placeholder per column: null for types containing date or string, 0
		// for the rest, so OracleHandle's String and Date give null and long gives 0. fieldNames
		// must be set, and each name needs a fieldTypes entry.
		if(fieldNulls != null){
			return fieldNulls;
		}
		fieldNulls = new HashMap<String, String>();
		for(String fieldName:fieldNames){
			String fieldType = getFieldTypes().get(fieldName);
			fieldType = fieldType.toLowerCase();
			if (fieldType.indexOf("date") != -1) {
				fieldType = "null";
			} else if (fieldType.indexOf("string") != -1) {
				fieldType = "null";
			} else{
				fieldType= "0";
			}
			// Each mapping is also echoed to standard error.
			System.err.println("============="+fieldName+" = "+fieldType);
			fieldNulls.put(fieldName, fieldType);
		}
		return fieldNulls;
	}

	/**
	 * @param fieldNulls the fieldNulls to set
	 */
	public void setFieldNulls(Map<String, String> fieldNulls) {
		this.fieldNulls = fieldNulls;
	}

	/**
	 * @return the dbFieldTypes
	 */
	public Map<String, String> getDbFieldTypes() {
		// The field starts as an empty map, so fieldTypes is used only after dbFieldTypes was set
		// to null; both fields then refer to one map.
		if(dbFieldTypes != null){
			return dbFieldTypes;
		}
	
		dbFieldTypes = fieldTypes;
		return dbFieldTypes;
	}

	/**
	 * @param dbFieldTypes the dbFieldTypes to set
	 */
	public void setDbFieldTypes(Map<String, String> dbFieldTypes) {
		this.dbFieldTypes = dbFieldTypes;
	}
	
	/**
	 * @return the fieldNullables
	 */
	public Map<String, Boolean> getFieldNullables() {
		return fieldNullables;
	}

	/**
	 * @param fieldNullables the fieldNullables to set
	 */
	public void setFieldNullables(Map<String, Boolean> fieldNullables) {
		this.fieldNullables = fieldNullables;
	}
	
	/**
	 * Complete index statements, appended verbatim by both DDL methods; a null list skips them.
	 */
	private List<String> indexs = new ArrayList<String>();
	/**
	 * @return the indexs
	 */
	public List<String> getIndexs() {
		return indexs;
	}

	/**
	 * @param indexs the indexs to set
	 */
	public void setIndexs(List<String> indexs) {
		this.indexs = indexs;
	}

	
	/**
	 * Standalone entry point that only prints the length of a fixed literal to standard error and
	 * uses no state of this class.
	 */
	public static void main(String args[]) throws Exception{
		String string = "683A3A68083E726254484124232F0CEA0000000C0F242905000C14888475010B3B2598020C2B177924000A5A76050A5E03058C100F000000000AA61800002416";
		System.err.println(string.length());
	}

}

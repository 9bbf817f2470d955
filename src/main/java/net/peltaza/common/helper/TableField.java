/*
 * Describes one parsed table column: Java name, original name, description, database type, a Java
 * type derived from it, and a primary-key flag; parse builds one from a comma-separated row.
 */
package net.peltaza.common.helper;

public class TableField {
	
	private String fieldName;
	
	/**
	 * 原字段名
	 */
	private String fieldName1;
	

	private String fieldType;

	private String dbType;
	
	private String fieldDescription;
	
	
	private int primaryKey = 0;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public String getFieldDescription() {
		return fieldDescription;
	}

	public void setFieldDescription(String fieldDescription) {
		this.fieldDescription = fieldDescription;
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public String getFieldName1() {
		return fieldName1;
	}

	public void setFieldName1(String fieldName1) {
		this.fieldName1 = fieldName1;
	}

	public static TableField parse(String s){
		TableField tf = new TableField();
		String[] ss = s.split(",");
		// Returns null for rows with fewer than three parts (split drops trailing empty parts), an
		// empty name, description or type, a name equal to string1 ignoring case, or a name
		// containing field.
		if(ss.length < 3 || ss[0] == null || "".equals(ss[0]) || ss[1] == null || "".equals(ss[1])
				|| ss[2] == null  || "".equals(ss[2]) || "String1".toLowerCase().equals(ss[0].toLowerCase()) || ss[0].toLowerCase().indexOf("field") != -1)
		{
			return null;
		}
		tf.setFieldName(ss[0].replaceAll(" ", ""));
		tf.setFieldName1(ss[0].replaceAll(" ", ""));
		tf.setFieldDescription(ss[1]);
		tf.setDbType(ss[2]);
		// Maps by substring of the lowercased db type: varchar gives String and keeps the original
		// type, date gives Date and date, anything else such as NUMBER(10) becomes long and
		// number.
		if(tf.getDbType().toLowerCase().indexOf("varchar") >= 0){
			tf.setFieldType("String");
		}else if(tf.getDbType().toLowerCase().indexOf("date") >= 0){
			
			tf.setFieldType("Date");
			tf.setDbType("date");
		}else{
			
			tf.setFieldType("long");
			tf.setDbType("number");
		}
		
		String fieldName = tf.getFieldName();
		// Lowercases only the first character, so UserName becomes userName while fieldName1 keeps
		// UserName.
		fieldName = (fieldName.charAt(0) + "").toLowerCase()
				+ fieldName.substring(1);
		tf.setFieldName(fieldName);
		if(ss.length >= 5){
			// The fifth part marks a primary key when it contains 主键.
			if(ss[4].indexOf("主键") >= 0){
				tf.setPrimaryKey(1);
			}
		}
		
		return tf;
	}

	public int getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(int primaryKey) {
		this.primaryKey = primaryKey;
	}
	
}

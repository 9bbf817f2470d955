/*
 * Turns a form's table description into a Module for code generation. The description is parallel
 * lists of field names, types, lengths and comments plus a comma-separated key list. toModule
 * derives the bean names from the table name, folds the lists into maps keyed by field name and,
 * when primaryFields is not null, builds key strings for signatures and SQL fragments. The setters
 * fill the fields before toModule reads them.
 */
package net.peltaza.basic.web.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebInput {
	private String packageName;
	private String tableName;
	private String tableComment;
	private List<String> fieldNames;
	private List<String> fieldTypes;
	private List<Integer> fieldLengths;
	private String primaryFields;
	private List<String> fieldComments;
	
	/**
	 * tableName needs at least four characters, since the first three are dropped and the next is
	 * read; a shorter name throws StringIndexOutOfBoundsException. Example: "tb_user" gives
	 * beanName "user" and beanNameS "User".
	 */
	public Module toModule()
	{
		Module module = new Module();
		
		String beanName=tableName;
		beanName=beanName.substring(3);
		beanName=(beanName.charAt(0)+"").toLowerCase()+beanName.substring(1);
				
		module.setBeanName(beanName);
		module.setBeanNameS((beanName.charAt(0)+"").toUpperCase()+beanName.substring(1));
		module.setPackageName(packageName);
		module.setTableName(tableName);
		module.setTableComment(tableComment);
		module.setFieldNames(fieldNames);
		
		Map<String,String> fieldTypesMap=new HashMap<String,String>();
		Map<String,Integer> fieldLengthsMap=new HashMap<String,Integer>();
		Map<String,String> fieldCommentsMap=new HashMap<String,String>();
		int needDate=0;
		// The loop is driven by fieldNames, so the other three lists need at least as many
		// entries, in the same order. A null length throws on unboxing, and a repeated name keeps
		// its last entry in every map.
		for(int index=0;index<fieldNames.size();index++)
		{
			String fieldName=fieldNames.get(index);
			String fieldType=fieldTypes.get(index);
			// needDate becomes 1 if any type contains "Date", case-sensitive.
			if(fieldType.indexOf("Date")!=-1)
				needDate=1;
			int fieldLength=fieldLengths.get(index);
			String fieldComment=fieldComments.get(index);
			fieldTypesMap.put(fieldName, fieldType);
			fieldLengthsMap.put(fieldName, fieldLength);
			fieldCommentsMap.put(fieldName, fieldComment);
		}
		module.setNeedDate(needDate);
		module.setFieldComments(fieldCommentsMap);
		module.setFieldLengths(fieldLengthsMap);
		module.setFieldTypes(fieldTypesMap);
		// Both setters receive the same map instance.
		module.setDbFieldTypes(fieldTypesMap);
		
		// With a null primaryFields the edit-ID properties of the module stay unset.
		if(primaryFields!=null)
		{
			StringBuffer sb=new StringBuffer();
			StringBuffer sbType=new StringBuffer();
			StringBuffer sbSQL=new StringBuffer();
			StringBuffer sbBeanSQL=new StringBuffer();
			String[] primaryFieldArr=primaryFields.split(",");
			Map<String,String> primaryFieldsMap=new HashMap<String,String>();
			// Empty entries such as the middle of "id,,code" are skipped, and entries are not
			// trimmed, so a space stays part of the name and the type lookup.
			for(String primaryField:primaryFieldArr)
			{
				if(primaryField!=null && !"".equals(primaryField))
				{
					String beanFieldName=primaryField.charAt(0)+""+primaryField.substring(1);
					beanFieldName=beanFieldName.substring(0, 1).toUpperCase()+
							beanFieldName.substring(1);
					primaryFieldsMap.put(primaryField,"");
					sb.append(primaryField+" ,");
					// A key missing from fieldNames gets the text "null" as its type.
					sbType.append(fieldTypesMap.get(primaryField)+" "+primaryField+" ,");
					sbSQL.append(" and "+primaryField+"='\"+"+primaryField+"+\"'");
					sbBeanSQL.append(" and "+primaryField+"='\"+"+module.getBeanName()
					+".get"+beanFieldName+"()+\"'");
				}
			}
			// Only the final comma is removed. For "id,code" typed int and String with beanName
			// "user", editID is "id ,code " and editIDWithType is "int id ,String code ".
			// editIDForSql is: and id='"+id+"' and code='"+code+"'. The bean form is: and
			// id='"+user.getId()+"' and code='"+user.getCode()+"'.
			if(sb.length()>0)
			{
				sb.deleteCharAt(sb.length()-1);
				sbType.deleteCharAt(sbType.length()-1);
			}
			
			module.setEditID(sb.toString());
			module.setEditIDWithType(sbType.toString());
			module.setPrimaryFields(primaryFieldsMap);
			module.setEditIDForSql(sbSQL.toString());
			module.setEditIDForSqlWithBean(sbBeanSQL.toString());
		}
		
		return module;
	}
	
	/** Getters and Setters */
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getTableComment() {
		return tableComment;
	}
	public void setTableComment(String tableComment) {
		this.tableComment = tableComment;
	}
	public List<String> getFieldNames() {
		return fieldNames;
	}
	public void setFieldNames(List<String> fieldNames) {
		this.fieldNames = fieldNames;
	}
	public List<String> getFieldTypes() {
		return fieldTypes;
	}
	public void setFieldTypes(List<String> fieldTypes) {
		this.fieldTypes = fieldTypes;
	}
	public List<Integer> getFieldLengths() {
		return fieldLengths;
	}
	public void setFieldLengths(List<Integer> fieldLengths) {
		this.fieldLengths = fieldLengths;
	}
	public String getPrimaryFields() {
		return primaryFields;
	}
	public void setPrimaryFields(String primaryFields) {
		this.primaryFields = primaryFields;
	}

	public List<String> getFieldComments() {
		return fieldComments;
	}
	public void setFieldComments(List<String> fieldComments) {
		this.fieldComments = fieldComments;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
}

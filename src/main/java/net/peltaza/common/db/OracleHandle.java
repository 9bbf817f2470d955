/*
 * Turns a class's declared non-static fields into Oracle DDL by reflection. generateCreateSql
 * returns a list whose first entry is the create table statement. An optional primary key
 * constraint follows it, then one comment on column statement per annotated field. This order puts
 * the table ahead of the constraint and comments that refer to it.
 */
package net.peltaza.common.db;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.peltaza.common.app.HLTable;
import net.peltaza.common.app.HLTableField;
import net.peltaza.common.app.HLTablePrimyField;

public class OracleHandle {

	/**
	 * 通过类动态生成数据库表创建语句
	 */
	public static List<String> generateCreateSql(Class tableClass)
	{
		StringBuffer sb=new StringBuffer();
		String tableName = tableClass.getName();
		// The table name is the simple class name, e.g. a.b.UrlInfo gives UrlInfo.
		tableName=tableName.substring(tableName.lastIndexOf(".")+1);
		sb.append("create table "+tableName+" ( \n");
		
		String comment="";
		if(tableClass.isAnnotationPresent(HLTable.class))
		{
			HLTable ht=(HLTable) tableClass.getAnnotation(HLTable.class);
			comment=ht.comment();
		}
		
		// 收集主键字段
		Map<String,String> foreignFields=new HashMap();
		Map<String,String> primaryFields=new HashMap();
		Map<String,Integer> fieldLengths=new HashMap();
		Map<String,String> fieldComments=new HashMap();
		
		Field[] fields = tableClass.getDeclaredFields();
		for(Field field:fields)
		{
			String fieldName = field.getName();
			
			if(Modifier.isStatic(field.getModifiers())) continue;
			//如果是外键字段
			if(foreignFields.get(fieldName)!=null)
			{
				// 暂时不再这里处理
			}
			else
			{
				// If a field carries both annotations, only HLTableField is read, so the field
				// does not become part of the primary key.
				if(field.isAnnotationPresent(HLTableField.class))
				{

					HLTableField htf=field.getAnnotation(HLTableField.class);
					fieldLengths.put(fieldName, htf.length());
					fieldComments.put(fieldName,htf.comment());
				}
				else if(field.isAnnotationPresent(HLTablePrimyField.class))
				{

					HLTablePrimyField htf=field.getAnnotation(HLTablePrimyField.class);
					fieldLengths.put(fieldName, htf.length());
					primaryFields.put(fieldName, "");
					fieldComments.put(fieldName,htf.comment());
				}
				String fieldType = field.getType().getName();
				// Primitive type names have no dot, so lastIndexOf gives -1 and the whole name
				// (int, long) is kept, which then maps to number.
				fieldType = fieldType.substring(fieldType.lastIndexOf(".")+1);
				sb.append("\t"+fieldName+" ");
				
				if("String".equals(fieldType))
				{
					fieldType="varchar2";
					Integer fieldLength = fieldLengths.get(fieldName);
					if(fieldLength==null)
					{
						// String columns without a length annotation default to varchar2(100).
						fieldLength=100;
					}
					sb.append(fieldType + "("+fieldLength+"),\n");
				}
				else if("Date".equals(fieldType))
				{
					fieldType="date";
					sb.append(fieldType + ",\n");
				}else if("Clob".equals(fieldType))
				{
					fieldType="clob";
					sb.append(fieldType + ",\n");
				}
				else{
					fieldType="number";
					sb.append(fieldType + ",\n");
				}
				
				
			}
		}
		// These two deletions remove the trailing comma and newline left by the last column.
		sb.deleteCharAt(sb.length()-1);
		sb.deleteCharAt(sb.length()-1);
		sb.append("\n)");
		
		List<String> sqls=new ArrayList();
		sqls.add(sb.toString());
		
		// 添加表中主键
		if(primaryFields.size()>0)
		{
			sb=new StringBuffer(); 
			sb.append("alter table "+tableName+" add constraint PK_"+tableName+" primary key (");
			// Key columns come out in HashMap iteration order, not in declaration order.
			for(String fieldName:primaryFields.keySet())
			{
				sb.append(fieldName+",");
			}
			sb.deleteCharAt(sb.length()-1);
			sb.append(")");
			sqls.add(sb.toString());
		}
		for(String fieldName:fieldComments.keySet())
		{
			sb=new StringBuffer(); 
			// The comment text is placed between single quotes unchanged.
			sb.append("comment on column "+tableName+"."+fieldName+" is '"+fieldComments.get(fieldName)+"'");
			sqls.add(sb.toString());
		}
		return sqls;
	}
	
	public static void main(String[] args) throws Exception {
	}

}

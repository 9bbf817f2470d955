/*
 * Holds one table built from a heading string plus a list of TableField rows filled in afterward
 * through getFields; getNeedDate scans those rows to flag whether any has a Date type.
 */
package net.peltaza.common.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HLTable {
	public static void main(String[] args) {
		HLTable table = new HLTable("1）参数表1(Tb_Param1)");
		System.err.println(table);
	}
	
	public HLTable( String title ){
		title = title.replaceAll(" ", "");
		title = title.replaceAll("\n", "");
		tableDescription = title;
		Pattern pattern = Pattern.compile("[a-zA-Z]{2}_[a-zA-Z]{1,20}[0-9a-zA-Z\\_]{0,20}");
		Matcher matcher = pattern.matcher(title);
		if(matcher.find()){
			tableName = matcher.group();
			// The first match (two letters, underscore, then letters and digits) gets its first
			// three characters replaced with TB_, so Tb_Param1 becomes TB_Param1; with no match
			// tableName stays null.
			tableName = "TB_" +  tableName.substring(3);
		}
		fields = new  ArrayList<TableField>();
	}
	
	private int  needDate;
	

	public int getNeedDate() {
		for (int i = 0; i < fields.size(); i++) {
			TableField tf = fields.get(i);
			if( tf.getFieldType().equals("Date") ){
				// Only ever raises the flag to 1; nothing here resets it to 0.
				needDate = 1;
				break;
			}
		}
		return needDate;
	}

	public void setNeedDate(int needDate) {
		this.needDate = needDate;
	}

	private String tableName;

	private List<TableField> fields;
	
	private String tableDescription;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public List<TableField> getFields() {
		return fields;
	}

	public void setFields(List<TableField> fields) {
		this.fields = fields;
	}

	public String getTableDescription() {
		return tableDescription;
	}

	public void setTableDescription(String tableDescription) {
		this.tableDescription = tableDescription;
	}
	
}

/*
 * Maps one row of a key/value table for the persistence layer. The annotations give a
 * 200-character code as primary key and a value column declared with length 0, and the two show
 * methods report the key and foreign fields.
 */
package net.peltaza.basic.model;

import net.peltaza.common.app.HLTable;
import net.peltaza.common.app.HLTableField;
import net.peltaza.common.app.HLTablePrimyField;
import net.peltaza.common.db.IDBTable;

/**
 * Text value store keyed by code.
 */
@HLTable(comment="数据存储")
public class TBB_Data implements IDBTable {
	@HLTablePrimyField(length=200,comment="代码")
	private String code;
	@HLTableField(length=0,comment="值")
	private String value;

	@Override
	public String[] showForeignFields() {
		return new String[]{""};
	}

	@Override
	public String[] showPrimaryKeys() {
		return new String[] { "","code" };
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

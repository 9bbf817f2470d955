/*
 * Table mapping for binary data stored under a string code, carrying a date and a byte array
 * value.
 */
package net.peltaza.basic.model;

import java.util.Date;

import net.peltaza.common.app.HLTable;
import net.peltaza.common.app.HLTableField;
import net.peltaza.common.app.HLTablePrimyField;
import net.peltaza.common.db.IDBTable;

@HLTable(comment="二进制数据存储")
public class TBB_BData implements IDBTable {
	@HLTablePrimyField(length=200,comment="代码")
	private String code;
	/**
	 * setDate carries no table annotation, unlike code and value.
	 */
	private Date setDate;
	@HLTableField(length=200,comment="值")
	private byte[] value;
	
	@Override
	public String[] showForeignFields() {
		return new String[]{""};
	}

	/**
	 * code is the only annotated primary field and sits second in the key array.
	 */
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
	public Date getSetDate() {
		return setDate;
	}
	public void setSetDate(Date setDate) {
		this.setDate = setDate;
	}
	public byte[] getValue() {
		return value;
	}
	public void setValue(byte[] value) {
		this.value = value;
	}

}

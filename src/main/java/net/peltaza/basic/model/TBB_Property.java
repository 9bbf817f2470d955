/*
 * Table mapping for resource text. Each code maps to one text column per language, as labelled by
 * the annotation comments, plus the module it belongs to. Every text field is annotated with
 * length 200.
 */
package net.peltaza.basic.model;

import net.peltaza.common.app.HLTable;
import net.peltaza.common.app.HLTableField;
import net.peltaza.common.app.HLTableIndex;
import net.peltaza.common.app.HLTablePrimyField;
import net.peltaza.common.db.IDBTable;

@HLTable(comment="资源文件")
@HLTableIndex(name="userIndex",fields={"",""})
public class TBB_Property implements IDBTable {
	@HLTablePrimyField(length=200,comment="资源ID")
	private String code;
	@HLTableField(length=200,comment="中文")
	private String cn;
	@HLTableField(length=200,comment="英文")
	private String en;
	@HLTableField(length=200,comment="维文")
	private String wei;
	@HLTableField(length=200,comment="哈文")
	private String ke;
	@HLTableField(length=200,comment="柯文")
	private String ha;
	@HLTableField(length=200,comment="模块")
	private String module;

	// Like TBB_Param, this class returns null for foreign fields rather than an array.
	@Override
	public String[] showForeignFields() {
		return null; 
	}

	// code alone is the key, given as a one-entry array without the leading empty entry that
	// TBB_Log, TBB_Org and TBB_BData put first.
	@Override
	public String[] showPrimaryKeys() {
		return new String[] { "code" };
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public String getCn() {
		return cn;
	}

	public void setEn(String en) {
		this.en = en;
	}

	public String getEn() {
		return en;
	}

	public void setWei(String wei) {
		this.wei = wei;
	}

	public String getWei() {
		return wei;
	}

	public void setKe(String ke) {
		this.ke = ke;
	}

	public String getKe() {
		return ke;
	}

	public void setHa(String ha) {
		this.ha = ha;
	}

	public String getHa() {
		return ha;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

}

/*
 * Table mapping for system parameters keyed by the pair of code and type, with a name, a remark,
 * an extra attribute and a sort number.
 */
package net.peltaza.basic.model;

import net.peltaza.common.app.HLTable;
import net.peltaza.common.app.HLTableField;
import net.peltaza.common.app.HLTablePrimyField;
import net.peltaza.common.db.IDBTable;

@HLTable(comment="系统参数")
public class TBB_Param implements IDBTable {
	@HLTablePrimyField(length=200,comment="参数码")
	private String code;
	@HLTableField(length=200,comment="参数名称")
	private String name;
	/**
	 * type is a second primary field, so one code may appear under several types; for example,
	 * code A with type X and code A with type Y are two distinct keys.
	 */
	@HLTablePrimyField(length=200,comment="参数类型")
	private String type;
	@HLTableField(length=500,comment="参数类型说明")
	private String remark;
	@HLTableField(comment="其他属性")
	private String other;
	/**
	 * orderNO is an int, so an unset value reads as 0.
	 */
	@HLTableField(comment="排序")
	private int orderNO;
	/**
	 * The result is null, not an empty array, so iterating it directly would throw a
	 * NullPointerException.
	 */
	@Override
	public String[] showForeignFields() {
		return null;
	}

	@Override
	public String[] showPrimaryKeys() {
		return new String[] { "code","type" };
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public int getOrderNO() {
		return orderNO;
	}

	public void setOrderNO(int orderNO) {
		this.orderNO = orderNO;
	}

}

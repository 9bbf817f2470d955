/*
 * Table mapping for an organisation tree. Each row has an id, a code, a name and a parent
 * reference held in parentOrgID. It also has parentOrgName and childNums, which carry no table
 * field annotation.
 */
package net.peltaza.basic.model;

import net.peltaza.common.app.HLExportField;
import net.peltaza.common.app.HLPropertity;
import net.peltaza.common.app.HLTable;
import net.peltaza.common.app.HLTableField;
import net.peltaza.common.app.HLTablePrimyField;
import net.peltaza.common.db.IDBTable;

@HLTable(comment="组织机构表")
public class TBB_Org implements IDBTable {
	
	@HLTablePrimyField(length=200,comment="组织机构ID")
	private String orgID;
	/**
	 * orgCode and orgName are the only two fields also marked for export.
	 */
	@HLExportField(comment="分支机构代码")
	@HLTableField(length=200,comment="组织机构编码")
	private String orgCode;
	@HLExportField(comment="处室")
	@HLTableField(length=200,comment="机构名称")
	private String orgName; 
	@HLTableField(length=200,comment="上级机构编码")
	private String parentOrgID;
	/**
	 * parentOrgName is marked as a property rather than a table field. It is the foreign field
	 * reported by showForeignFields.
	 */
	@HLPropertity(comment="上级机构名称")
	private String parentOrgName;
	/**
	 * childNums has no annotation and, being an int, reads as 0 until set.
	 */
	private int childNums;

	@Override
	public String[] showForeignFields() {
		return new String[]{"parentOrgName"};
	}

	@Override
	public String[] showPrimaryKeys() {
		// orgID, the annotated primary field, is the second entry of the key array.
		return new String[] { "","orgID" };
	}

	public void setOrgID(String orgID) {
		this.orgID = orgID;
	}

	public String getOrgID() {
		return orgID;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setParentOrgID(String parentOrgID) {
		this.parentOrgID = parentOrgID;
	}

	public String getParentOrgID() {
		return parentOrgID;
	}

	public String getParentOrgName() {
		return parentOrgName;
	}

	public void setParentOrgName(String parentOrgName) {
		this.parentOrgName = parentOrgName;
	}

	public int getChildNums() {
		return childNums;
	}

	public void setChildNums(int childNums) {
		this.childNums = childNums;
	}
}

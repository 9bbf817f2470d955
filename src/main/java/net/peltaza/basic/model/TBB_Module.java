/*
 * Row of the module table, keyed by moduleid, with the name, version and install and update dates
 * as plain columns. The persistence layer reads the annotations for the columns and calls the show
 * methods for the key and foreign fields; the class itself holds only accessors.
 */
package net.peltaza.basic.model;

import java.util.Date;

import net.peltaza.common.app.HLTable;
import net.peltaza.common.app.HLTableField;
import net.peltaza.common.app.HLTablePrimyField;
import net.peltaza.common.db.IDBTable;

/**
 * Installed modules, one row per IModule bean.
 */
@HLTable(comment="模块表")
public class TBB_Module implements IDBTable {
	@HLTablePrimyField(length=200,comment="模块ID")
	private String moduleid;
	@HLTableField(length=200,comment="模块名称")
	private String modulename;
	@HLTableField(length=50,comment="版本")
	private String version;
	/**
	 * Both dates are java.util.Date values declared with length 0, unlike the string columns with
	 * their fixed widths.
	 */
	@HLTableField(length=0,comment="安装日期")
	private Date installdate;
	@HLTableField(length=0,comment="更新日期")
	private Date updatedate;

	@Override
	public String[] showForeignFields() {
		return new String[]{""};
	}

	@Override
	public String[] showPrimaryKeys() {
		return new String[] { "","moduleid" };
	}

	public String getModuleid() {
		return moduleid;
	}

	public void setModuleid(String moduleid) {
		this.moduleid = moduleid;
	}

	public String getModulename() {
		return modulename;
	}

	public void setModulename(String modulename) {
		this.modulename = modulename;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Date getInstalldate() {
		return installdate;
	}

	public void setInstalldate(Date installdate) {
		this.installdate = installdate;
	}

	public Date getUpdatedate() {
		return updatedate;
	}

	public void setUpdatedate(Date updatedate) {
		this.updatedate = updatedate;
	}
}

/*
 * Row linking a role to one quick menu entry within an interface. All three columns form the
 * composite primary key, so one resource can be saved at most once per interface and role.
 */
package net.peltaza.ui.model;

import net.peltaza.common.app.HLTable;
import net.peltaza.common.app.HLTablePrimyField;
import net.peltaza.common.db.IDBTable;

/**
 * A role's quick menu entry; uq_guid is the resource guid that was saved.
 */
@HLTable(comment="快捷菜单")
public class TBU_UIQuick implements IDBTable {
	/**
	 * Matched against TBU_UIFunction.uf_guid when the main window builds its quick list.
	 */
	@HLTablePrimyField(length=200,comment="资源ID")
	private String uq_guid;
	@HLTablePrimyField(length=200,comment="界面ID")
	private String ui_guid;
	@HLTablePrimyField(length=200,comment="角色ID")
	private String roleID;

	@Override
	public String[] showForeignFields() {
		return new String[]{""};
	}

	@Override
	public String[] showPrimaryKeys() {
		return new String[] { "","uq_guid","ui_guid","roleID" };
	}

	public String getUq_guid() {
		return uq_guid;
	}

	public void setUq_guid(String uq_guid) {
		this.uq_guid = uq_guid;
	}

	public String getUi_guid() {
		return ui_guid;
	}

	public void setUi_guid(String ui_guid) {
		this.ui_guid = ui_guid;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}
}

/*
 * Row of the role table, keyed by roleID, with a name and a welcome page, each declared up to 200
 * characters. Its key is reported to the persistence layer through showPrimaryKeys.
 */
package net.peltaza.basic.model;

import net.peltaza.common.app.HLTable;
import net.peltaza.common.app.HLTableField;
import net.peltaza.common.app.HLTablePrimyField;
import net.peltaza.common.db.IDBTable;

/**
 * Roles; welcome is the page a user of the role sees first.
 */
@HLTable(comment="角色表")
public class TBB_Role implements IDBTable {
	@HLTablePrimyField(length=200,comment="角色ID")
	private String roleID;
	@HLTableField(length=200,comment="角色名称")
	private String roleName;
	/**
	 * Holds the page address as stored text; nothing here checks that it names a real page.
	 */
	@HLTableField(length=200,comment="欢迎页面")
	private String welcome;

	@Override
	public String[] showForeignFields() {
		return new String[]{""};
	}

	@Override
	public String[] showPrimaryKeys() {
		return new String[] { "","roleID" };
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getWelcome() {
		return welcome;
	}

	public void setWelcome(String welcome) {
		this.welcome = welcome;
	}
}

/*
 * Row of the module table, keyed by um_guid. Each module belongs to an interface through ui_guid
 * and may point at a parent module through um_parent, which lets modules form a tree.
 */
package net.peltaza.ui.model;

import net.peltaza.common.app.HLTable;
import net.peltaza.common.app.HLTableField;
import net.peltaza.common.app.HLTablePrimyField;
import net.peltaza.common.db.IDBTable;

/**
 * A menu group of a UI; um_parent is null at the top.
 */
@HLTable(comment="界面模块")
public class TBU_UIModule implements IDBTable {
	/**
	 * Also serves as a resource ID: NavAction shows a module only when this value is among the
	 * user's granted IDs, unless the user's roles contain admin.
	 */
	@HLTablePrimyField(length=200,comment="模块ID")
	private String um_guid;
	@HLTableField(length=200,comment="界面ID")
	private String ui_guid;
	@HLTableField(length=200,comment="模块标题")
	private String um_title;
	@HLTableField(length=200,comment="上级模块")
	private String um_parent;

	@Override
	public String[] showForeignFields() {
		return new String[]{""};
	}

	@Override
	public String[] showPrimaryKeys() {
		return new String[] { "","um_guid" };
	}

	public String getUm_guid() {
		return um_guid;
	}

	public void setUm_guid(String um_guid) {
		this.um_guid = um_guid;
	}

	public String getUi_guid() {
		return ui_guid;
	}

	public void setUi_guid(String ui_guid) {
		this.ui_guid = ui_guid;
	}

	public String getUm_title() {
		return um_title;
	}

	public void setUm_title(String um_title) {
		this.um_title = um_title;
	}

	public String getUm_parent() {
		return um_parent;
	}

	public void setUm_parent(String um_parent) {
		this.um_parent = um_parent;
	}
}

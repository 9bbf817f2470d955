/*
 * Row of the interface table, keyed by ui_guid, with the plan name stored as text of up to 200
 * characters and an int flag that marks the default interface.
 */
package net.peltaza.ui.model;

import net.peltaza.common.app.HLTable;
import net.peltaza.common.app.HLTableField;
import net.peltaza.common.app.HLTablePrimyField;
import net.peltaza.common.db.IDBTable;

/**
 * A user interface; ui_planName names the IUIPlan bean that shows it.
 */
@HLTable(comment="界面")
public class TBU_UI implements IDBTable {
	@HLTablePrimyField(length=200,comment="界面ID")
	private String ui_guid;
	@HLTableField(length=200,comment="界面方案")
	private String ui_planName;
	/**
	 * findDefaultUI selects the row whose value here is 1; an int field is 0 until set, so a new
	 * row is not the default unless this is set.
	 */
	@HLTableField(length=0,comment="是否默认")
	private int ui_default;

	@Override
	public String[] showForeignFields() {
		return new String[]{""};
	}

	@Override
	public String[] showPrimaryKeys() {
		return new String[] { "","ui_guid" };
	}

	public String getUi_guid() {
		return ui_guid;
	}

	public void setUi_guid(String ui_guid) {
		this.ui_guid = ui_guid;
	}

	public String getUi_planName() {
		return ui_planName;
	}

	public void setUi_planName(String ui_planName) {
		this.ui_planName = ui_planName;
	}

	public int getUi_default() {
		return ui_default;
	}

	public void setUi_default(int ui_default) {
		this.ui_default = ui_default;
	}
}

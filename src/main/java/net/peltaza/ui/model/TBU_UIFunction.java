/*
 * Row of the function table, keyed by uf_guid. It ties one menu entry to its interface through
 * ui_guid and to its module through um_guid, and carries a title and a link of up to 500
 * characters.
 */
package net.peltaza.ui.model;

import net.peltaza.common.app.HLTable;
import net.peltaza.common.app.HLTableField;
import net.peltaza.common.app.HLTablePrimyField;
import net.peltaza.common.db.IDBTable;

/**
 * A menu entry of a UI module, opening url.
 */
@HLTable(comment="界面功能")
public class TBU_UIFunction implements IDBTable {
	/**
	 * NavAction compares this value with the user's granted resource IDs and with the quick
	 * entries' uq_guid, so it must match the IDs saved for rights and quicks.
	 */
	@HLTablePrimyField(length=200,comment="功能ID")
	private String uf_guid;
	@HLTableField(length=200,comment="界面ID")
	private String ui_guid;
	@HLTableField(length=200,comment="模块ID")
	private String um_guid;
	@HLTableField(length=200,comment="功能标题")
	private String uf_title;
	@HLTableField(length=500,comment="链接")
	private String url;

	@Override
	public String[] showForeignFields() {
		return new String[]{""};
	}

	@Override
	public String[] showPrimaryKeys() {
		return new String[] { "","uf_guid" };
	}

	public String getUf_guid() {
		return uf_guid;
	}

	public void setUf_guid(String uf_guid) {
		this.uf_guid = uf_guid;
	}

	public String getUi_guid() {
		return ui_guid;
	}

	public void setUi_guid(String ui_guid) {
		this.ui_guid = ui_guid;
	}

	public String getUm_guid() {
		return um_guid;
	}

	public void setUm_guid(String um_guid) {
		this.um_guid = um_guid;
	}

	public String getUf_title() {
		return uf_title;
	}

	public void setUf_title(String uf_title) {
		this.uf_title = uf_title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

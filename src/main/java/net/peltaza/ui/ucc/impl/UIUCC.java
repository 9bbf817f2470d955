/*
 * Finds the row with ui_default=1 through the injected DAO. findDefaultUIGuid reuses that lookup
 * and gives null when findDefaultUI returns null.
 */
package net.peltaza.ui.ucc.impl;

import net.peltaza.common.db.IBaseDAO;
import net.peltaza.ui.model.TBU_UI;
import net.peltaza.ui.ucc.IUIUCC;

public class UIUCC implements IUIUCC {
	private IBaseDAO baseDAO;

	public TBU_UI findDefaultUI() {
		return baseDAO.queryForObject("select * from tbu_ui where ui_default=1", null, TBU_UI.class);
	}

	public String findDefaultUIGuid() {
		TBU_UI ui = findDefaultUI();
		return ui == null ? null : ui.getUi_guid();
	}

	public IBaseDAO getBaseDAO() {
		return baseDAO;
	}

	public void setBaseDAO(IBaseDAO baseDAO) {
		this.baseDAO = baseDAO;
	}
}

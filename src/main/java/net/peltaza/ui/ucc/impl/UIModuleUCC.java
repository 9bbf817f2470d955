/*
 * Loads one interface's modules through the injected DAO, ordered by um_guid. The guid is bound as
 * a ? parameter rather than placed in the SQL text.
 */
package net.peltaza.ui.ucc.impl;

import java.util.List;

import net.peltaza.common.db.IBaseDAO;
import net.peltaza.ui.model.TBU_UIModule;
import net.peltaza.ui.ucc.IUIModuleUCC;

public class UIModuleUCC implements IUIModuleUCC {
	private IBaseDAO baseDAO;

	public List<TBU_UIModule> findUimoduleByUiguid(String uiGuid) {
		return baseDAO.query("select * from tbu_uimodule where ui_guid=? order by um_guid",
				new Object[] { uiGuid }, TBU_UIModule.class, 0, 0);
	}

	public IBaseDAO getBaseDAO() {
		return baseDAO;
	}

	public void setBaseDAO(IBaseDAO baseDAO) {
		this.baseDAO = baseDAO;
	}
}

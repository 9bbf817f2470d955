/*
 * Loads one interface's functions through the injected DAO, ordered by uf_guid. The guid is bound
 * as a ? parameter rather than placed in the SQL text.
 */
package net.peltaza.ui.ucc.impl;

import java.util.List;

import net.peltaza.common.db.IBaseDAO;
import net.peltaza.ui.model.TBU_UIFunction;
import net.peltaza.ui.ucc.IUIFunctionUCC;

public class UIFunctionUCC implements IUIFunctionUCC {
	private IBaseDAO baseDAO;

	public List<TBU_UIFunction> findUIFunctions(String uiGuid) {
		return baseDAO.query("select * from tbu_uifunction where ui_guid=? order by uf_guid",
				new Object[] { uiGuid }, TBU_UIFunction.class, 0, 0);
	}

	public IBaseDAO getBaseDAO() {
		return baseDAO;
	}

	public void setBaseDAO(IBaseDAO baseDAO) {
		this.baseDAO = baseDAO;
	}
}

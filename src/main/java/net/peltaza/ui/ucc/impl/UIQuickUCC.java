/*
 * Reads, deletes and inserts tbu_uiquick rows for one interface and role through the injected DAO.
 * Calling clearQuicks and then saveQuick for each entry replaces a role's quick list.
 */
package net.peltaza.ui.ucc.impl;

import java.util.List;

import net.peltaza.common.db.IBaseDAO;
import net.peltaza.ui.model.TBU_UIQuick;
import net.peltaza.ui.ucc.IUIQuickUCC;

public class UIQuickUCC implements IUIQuickUCC {
	private IBaseDAO baseDAO;

	public List<TBU_UIQuick> findRoleQuicks(String uiGuid, String roleID) {
		return baseDAO.query("select * from tbu_uiquick where ui_guid=? and roleID=?",
				new Object[] { uiGuid, roleID }, TBU_UIQuick.class, 0, 0);
	}

	public int clearQuicks(String uiGuid, String roleID) {
		return baseDAO.executeUpdate("delete from tbu_uiquick where ui_guid=? and roleID=?",
				new Object[] { uiGuid, roleID });
	}

	public int saveQuick(String uiGuid, String roleID, String resourceID) {
		TBU_UIQuick quick = new TBU_UIQuick();
		quick.setUq_guid(resourceID);
		quick.setUi_guid(uiGuid);
		quick.setRoleID(roleID);
		// Turns the DAO's boolean result into a row count of 1 or 0, matching the int that
		// clearQuicks returns from its delete.
		return baseDAO.insertObject(quick) ? 1 : 0;
	}

	public IBaseDAO getBaseDAO() {
		return baseDAO;
	}

	public void setBaseDAO(IBaseDAO baseDAO) {
		this.baseDAO = baseDAO;
	}
}

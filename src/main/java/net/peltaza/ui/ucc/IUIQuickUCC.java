/*
 * Reads, clears and adds the quick menu entries of one role within one interface.
 */
package net.peltaza.ui.ucc;

import java.util.List;

import net.peltaza.ui.model.TBU_UIQuick;

public interface IUIQuickUCC {
	public List<TBU_UIQuick> findRoleQuicks(String uiGuid, String roleID);

	public int clearQuicks(String uiGuid, String roleID);

	public int saveQuick(String uiGuid, String roleID, String resourceID);
}

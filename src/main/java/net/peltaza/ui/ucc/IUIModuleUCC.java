/*
 * Lookup of the menu modules that belong to one interface.
 */
package net.peltaza.ui.ucc;

import java.util.List;

import net.peltaza.ui.model.TBU_UIModule;

public interface IUIModuleUCC {
	public List<TBU_UIModule> findUimoduleByUiguid(String uiGuid);
}

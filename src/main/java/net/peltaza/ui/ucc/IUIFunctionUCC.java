/*
 * Lookup of the menu functions that belong to one interface.
 */
package net.peltaza.ui.ucc;

import java.util.List;

import net.peltaza.ui.model.TBU_UIFunction;

public interface IUIFunctionUCC {
	public List<TBU_UIFunction> findUIFunctions(String uiGuid);
}

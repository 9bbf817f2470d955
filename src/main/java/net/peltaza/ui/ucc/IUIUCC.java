/*
 * Finds the interface marked as default, either as the whole row or as its guid only.
 */
package net.peltaza.ui.ucc;

import net.peltaza.ui.model.TBU_UI;

public interface IUIUCC {
	public TBU_UI findDefaultUI();

	public String findDefaultUIGuid();
}

/*
 * Asks the uiUCC service for the default UI record and returns the IUIPlan bean named by its plan
 * name. If the record, its name or that bean is missing, it returns the defaultUIPlan bean.
 */
package net.peltaza.uiPlan;

import net.peltaza.common.app.AppContext;
import net.peltaza.ui.model.TBU_UI;
import net.peltaza.ui.ucc.IUIUCC;

public class UIPlanManage implements IUIPlanManage {

	@Override
	public IUIPlan findUIPlan() {		
		IUIUCC uiUCC = AppContext.getService("uiUCC", IUIUCC.class);
		TBU_UI ui = uiUCC.findDefaultUI();
		if (ui != null) {
			if(ui.getUi_planName()!=null){
				IUIPlan uiPlan = AppContext.getService(ui.getUi_planName(), IUIPlan.class);
				if(uiPlan!=null){
					return uiPlan;
				}
			}
		}
		return AppContext.getService("defaultUIPlan", IUIPlan.class);
	}

}

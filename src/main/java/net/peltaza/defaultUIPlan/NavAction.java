/*
 * Builds the menus of the default interface for the logged-in user. It loads the default UI and
 * then that UI's modules and functions. Both lists are filtered by the resource IDs granted to the
 * user, unless the user's roles contain admin. From the filtered functions it then picks those
 * saved as quick entries for the current role. With no default UI it returns success, and all
 * three lists stay empty.
 */
package net.peltaza.defaultUIPlan;

import java.util.ArrayList;
import java.util.List;

import net.peltaza.basic.ucc.IUserResourceUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.ui.model.TBU_UI;
import net.peltaza.ui.model.TBU_UIFunction;
import net.peltaza.ui.model.TBU_UIModule;
import net.peltaza.ui.model.TBU_UIQuick;
import net.peltaza.ui.ucc.IUIFunctionUCC;
import net.peltaza.ui.ucc.IUIModuleUCC;
import net.peltaza.ui.ucc.IUIQuickUCC;
import net.peltaza.ui.ucc.IUIUCC;

/**
 * 主界面:默认界面的模块和功能菜单,只显示用户及其角色被授予的条目(admin角色显示全部),
 * 以及当前角色的快捷菜单;next在内容区首先打开。
 */
public class NavAction extends BaseAction {
	private String next;
	private List<TBU_UIModule> modules = new ArrayList<TBU_UIModule>();
	private List<TBU_UIFunction> functions = new ArrayList<TBU_UIFunction>();
	private List<TBU_UIFunction> quicks = new ArrayList<TBU_UIFunction>();

	@Override
	public String execute() {
		TBU_UI ui = AppContext.getService("uiUCC", IUIUCC.class).findDefaultUI();
		if (ui == null) {
			return success;
		}
		List<TBU_UIModule> allModules = AppContext.getService("uiModuleUCC", IUIModuleUCC.class)
				.findUimoduleByUiguid(ui.getUi_guid());
		List<TBU_UIFunction> allFunctions = AppContext.getService("uiFunctionUCC", IUIFunctionUCC.class)
				.findUIFunctions(ui.getUi_guid());
		// null stands for no filter. It stays null only for admin; a null answer for any other
		// user becomes an empty list, which hides every module and function.
		List<String> granted = null;
		if (!getUserRoles().containsKey("admin")) {
			granted = AppContext.getService("userResourceUCC", IUserResourceUCC.class)
					.findUserResourcesInRole(getUserID());
			if (granted == null) {
				granted = new ArrayList<String>();
			}
		}
		if (allModules != null) {
			for (TBU_UIModule module : allModules) {
				if (granted == null || granted.contains(module.getUm_guid())) {
					modules.add(module);
				}
			}
		}
		if (allFunctions != null) {
			for (TBU_UIFunction function : allFunctions) {
				if (granted == null || granted.contains(function.getUf_guid())) {
					functions.add(function);
				}
			}
		}
		List<TBU_UIQuick> roleQuicks = AppContext.getService("uiQuickUCC", IUIQuickUCC.class)
				.findRoleQuicks(ui.getUi_guid(), getCurrentRoleID());
		if (roleQuicks != null) {
			for (TBU_UIQuick quick : roleQuicks) {
				// Matching against the already filtered list drops any quick entry for a function
				// the user cannot see, and quicks keep the order of the role's saved entries.
				for (TBU_UIFunction function : functions) {
					if (function.getUf_guid().equals(quick.getUq_guid())) {
						quicks.add(function);
					}
				}
			}
		}
		return success;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

	public List<TBU_UIModule> getModules() {
		return modules;
	}

	public List<TBU_UIFunction> getFunctions() {
		return functions;
	}

	public List<TBU_UIFunction> getQuicks() {
		return quicks;
	}
}

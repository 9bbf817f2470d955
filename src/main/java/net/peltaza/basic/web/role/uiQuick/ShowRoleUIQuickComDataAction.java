/*
 * Builds the JSON tree used to pick quick-menu entries for a role. The module and function nodes
 * are built the same way as in the role-resource tree, but the checked ids come from the quick
 * entries the role has for the default UI. Quick entries are loaded into the map field before the
 * nodes are built, and each node's showOthers reads that map. With no default UI, or a UI without
 * modules, execute returns with no result.
 */
package net.peltaza.basic.web.role.uiQuick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.ITreeNode;
import net.peltaza.common.json.JsonHandle;
import net.peltaza.ui.model.TBU_UI;
import net.peltaza.ui.model.TBU_UIFunction;
import net.peltaza.ui.model.TBU_UIModule;
import net.peltaza.ui.model.TBU_UIQuick;
import net.peltaza.ui.ucc.IUIFunctionUCC;
import net.peltaza.ui.ucc.IUIModuleUCC;
import net.peltaza.ui.ucc.IUIQuickUCC;
import net.peltaza.ui.ucc.IUIUCC;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

/**
 * 显示可用的组件，便于角色快捷菜单认证角色
 * 
 */
@ParentPackage("basic")
@Namespace("/role/uiQuick")
@Action("showRoleUIQuickComDatas")
public class ShowRoleUIQuickComDataAction extends BaseAction {

	private String currentRoleID;

	/**
	 * Holds the quick-entry guids the role already has, and only key presence matters. Module and
	 * function guids are both looked up here, so a node is checked only when its guid equals one
	 * of those quick guids.
	 */
	Map<String, String> map = new HashMap<String, String>();

	@Override
	public String execute() {

		IUIUCC uiUCC = AppContext.getService("uiUCC", IUIUCC.class);
		TBU_UI ui = uiUCC.findDefaultUI();
		if (ui == null) {
			return ajax;
		}

		IUIModuleUCC uiModuleUCC = AppContext.getService("uiModuleUCC",
				IUIModuleUCC.class);
		final List<TBU_UIModule> modules = uiModuleUCC
				.findUimoduleByUiguid(ui.getUi_guid());
		if (modules == null || modules.size() == 0) {
			return ajax;
		}
		IUIQuickUCC uiQuickUCC = AppContext.getService("uiQuickUCC",
				IUIQuickUCC.class);
		// Quick entries are looked up by both the default UI and the role, so entries the role has
		// under another UI do not mark anything here.
		List<TBU_UIQuick> quicks = uiQuickUCC.findRoleQuicks(ui.getUi_guid(),
				currentRoleID);
		// A null list leaves the map empty, and every node is then unchecked.
		if (quicks != null) {
			for (TBU_UIQuick quick : quicks) {
				map.put(quick.getUq_guid(), "1");
			}
		}
		List<ITreeNode> nodes = new ArrayList<ITreeNode>();
		for (final TBU_UIModule module : modules) {
			nodes.add(new ITreeNode() {
				@Override
				public String showID() {
					return module.getUm_guid();
				}

				@Override
				public String showName() {
					return module.getUm_title();
				}

				@Override
				public String showUrl() {
					return null;
				}

				@Override
				public boolean showClosed() {
					return false;
				}

				@Override
				public Map<String, String> showOthers() {
					Map<String, String> others = new HashMap<String, String>();
					others.put("parent", module.getUm_parent());
					// For example, a quick entry with guid "M1" gives module M1 the entry
					// checkid=M1.
					if (map.get(module.getUm_guid()) != null) {
						others.put("checkid", module.getUm_guid());
					}
					return others;
				}

				@Override
				public String showParentID() {
					// Top-level modules report "00", the root id later passed to generateJson.
					if (module.getUm_parent() != null) {
						return module.getUm_parent();
					} else {
						return "00";
					}
				}

			});
		}
		// Functions follow the modules in the list, each under the module guid it carries.
		IUIFunctionUCC uiFunctionUCC = AppContext.getService("uiFunctionUCC",
				IUIFunctionUCC.class);
		final List<TBU_UIFunction> functions = uiFunctionUCC
				.findUIFunctions(ui.getUi_guid());
		if (functions != null) {
			for (final TBU_UIFunction function : functions) {
				nodes.add(new ITreeNode() {
					@Override
					public String showID() {
						return function.getUf_guid();
					}

					@Override
					public String showName() {
						return function.getUf_title();
					}

					@Override
					public String showUrl() {
						return null;
					}

					@Override
					public boolean showClosed() {
						return false;
					}

					@Override
					public Map<String, String> showOthers() {
						Map<String, String> others = new HashMap<String, String>();
						others.put("parent", function.getUm_guid());
						// The url travels in others because showUrl returns null for every node.
						others.put("url", function.getUrl());
						if (map.get(function.getUf_guid()) != null) {
							others.put("checkid", function.getUf_guid());
						}
						return others;
					}

					@Override
					public String showParentID() {
						if (function.getUm_guid() != null) {
							return function.getUm_guid();
						} else {
							return "00";
						}
					}

				});
			}
		}

		// The whole list goes to generateJson with "00" as the root, so nodes without a parent
		// become top-level entries.
		this.setResult(JsonHandle.generateJson("00", nodes));
		return ajax;

	}

	@Override
	public String getCurrentRoleID() {
		return currentRoleID;
	}

	@Override
	public void setCurrentRoleID(String currentRoleID) {
		this.currentRoleID = currentRoleID;
	}

}

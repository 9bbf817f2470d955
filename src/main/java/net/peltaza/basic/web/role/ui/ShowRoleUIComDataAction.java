/*
 * Builds the JSON tree used to pick resources for a role. It takes the default UI, turns each of
 * its modules and then each of its functions into an ITreeNode, and marks a node as checked when
 * its id is among the role's resources. The role's resources are loaded into the map field before
 * any node is built, and each node reads that map when its showOthers is called. With no default
 * UI, or a UI without modules, execute returns without setting any result.
 */
package net.peltaza.basic.web.role.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.peltaza.basic.model.TBB_RoleResource;
import net.peltaza.basic.ucc.IRoleResourceUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.ITreeNode;
import net.peltaza.common.json.JsonHandle;
import net.peltaza.ui.model.TBU_UI;
import net.peltaza.ui.model.TBU_UIFunction;
import net.peltaza.ui.model.TBU_UIModule;
import net.peltaza.ui.ucc.IUIFunctionUCC;
import net.peltaza.ui.ucc.IUIModuleUCC;
import net.peltaza.ui.ucc.IUIUCC;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

/**
 * 显示可用的组件，便于认证角色
 * 
 */
@ParentPackage("basic")
@Namespace("/role/ui")
@Action("showRoleUIComDatas")
public class ShowRoleUIComDataAction extends BaseAction {

	private String currentRoleID;

	/**
	 * Holds the resource ids that currentRoleID already has. Only the presence of a key matters,
	 * since every value is "1". Module ids and function ids are both checked against this one map.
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
		IRoleResourceUCC roleResourceUCC = AppContext.getService(
				"roleResourceUCC", IRoleResourceUCC.class);
		List<TBB_RoleResource> resources = roleResourceUCC
				.findRoleResources(currentRoleID);
		// A null list leaves the map empty, so every node is rendered unchecked.
		if (resources != null) {
			for (TBB_RoleResource resource : resources) {
				map.put(resource.getRr_resource(), "1");
			}
		}
		// Modules are added first and functions after them, all in one flat list that the JSON
		// builder links by parent id.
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
					// checkid is added only when this module's guid is a key in map. For example,
					// a role holding resource "M1" gives module M1 the entry checkid=M1.
					if (map.get(module.getUm_guid()) != null) {
						others.put("checkid", module.getUm_guid());
					}
					return others;
				}

				@Override
				public String showParentID() {
					// Modules with no parent report "00", the same id passed as the root to
					// generateJson at the end.
					if (module.getUm_parent() != null) {
						return module.getUm_parent();
					} else {
						return "00";
					}
				}

			});
		}
		// Each function hangs under the module whose guid it carries in getUm_guid.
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
						// Unlike module nodes, function nodes carry their url in the others map,
						// while showUrl still returns null.
						others.put("url", function.getUrl());
						if (map.get(function.getUf_guid()) != null) {
							others.put("checkid", function.getUf_guid());
						}
						return others;
					}

					@Override
					public String showParentID() {
						// A function with no module guid is attached directly to the "00" root.
						if (function.getUm_guid() != null) {
							return function.getUm_guid();
						} else {
							return "00";
						}
					}

				});
			}
		}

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

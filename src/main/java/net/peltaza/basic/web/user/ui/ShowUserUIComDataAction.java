/*
 * Builds, as JSON, the tree of UI modules and functions in the default UI version and marks those
 * the user holds. If that version has no modules, it returns the ajax result without setting any
 * result. Otherwise it loads the user's resource ids into map. It wraps each module and then each
 * function in an anonymous ITreeNode that reads the entity only when generateJson calls it. All
 * nodes go under the root id "00".
 */
package net.peltaza.basic.web.user.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.peltaza.basic.model.TBB_UserResource;
import net.peltaza.basic.ucc.IUserResourceUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.ITreeNode;
import net.peltaza.common.json.JsonHandle;
import net.peltaza.ui.model.TBU_UIFunction;
import net.peltaza.ui.model.TBU_UIModule;
import net.peltaza.ui.ucc.IUIFunctionUCC;
import net.peltaza.ui.ucc.IUIModuleUCC;
import net.peltaza.ui.ucc.IUIUCC;

import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

/**
 * 展示用户可以使用的UI模块
 * 
 */
@ParentPackage("basic")
@Namespace("/user/ui")
@org.apache.struts2.convention.annotation.Action(value = "showUserUIComDatas")
public class ShowUserUIComDataAction extends BaseAction {

	private String currentUserID;

	/**
	 * Keys are resource ids held by currentUserID and the value is "1". The anonymous nodes read
	 * this field through ShowUserUIComDataAction.this when their showOthers is called.
	 */
	Map<String, String> map = new HashMap<String, String>();

	@Override
	public String execute() {
		IUIUCC uiUCC = AppContext.getService("uiUCC", IUIUCC.class);
		// 获取默认的用户界面版本
		String ui_guid = uiUCC.findDefaultUIGuid();
		IUIModuleUCC uiModuleUCC = AppContext.getService("uiModuleUCC", IUIModuleUCC.class);
		// 查找用户界面版本对应的模块
		List<TBU_UIModule> modules = uiModuleUCC.findUimoduleByUiguid(ui_guid);
		// This returns before setResult, so an empty or missing module list produces no tree data.
		if (modules == null || modules.size() == 0) {			
			return super.ajax;
		}
		IUserResourceUCC userResourceUCC = AppContext.getService("userResourceUCC", IUserResourceUCC.class);
		List<TBB_UserResource> resources = userResourceUCC.findUserResources(this.currentUserID);
		if (resources != null) {
			for (TBB_UserResource resource : resources) {
				this.map.put(resource.getUr_resource(), "1");
			}
		}
		List<ITreeNode> nodes = new ArrayList<ITreeNode>();
		// 本次遍历用于生成树的模块目录结构
		for(final TBU_UIModule module:modules){
			// Each node keeps a reference to module and calls its getters on every call, so it
			// reflects the entity at serialisation time.
			nodes.add(new ITreeNode() {

				@Override
				public boolean showClosed() {
					return false;
				}

				@Override
				public String showID() {
					return module.getUm_guid();
				}

				@Override
				public String showName() {
					return module.getUm_title();
				}

				@Override
				public Map<String, String> showOthers() {
					Map<String, String> others = new HashMap<String, String>();
					// The raw parent is copied into others even when it is null, while
					// showParentID below replaces null with "00".
					others.put("parent", module.getUm_parent());
					// checkid is present only for a module guid the user holds, which is how the
					// tree pre-checks it.
					if(ShowUserUIComDataAction.this.map.get(module.getUm_guid()) != null){
						others.put("checkid", module.getUm_guid());
					}
					return others;
				}

				@Override
				public String showParentID() {
					if(module.getUm_parent() != null){
						return module.getUm_parent();
					}else{
						return "00";
					}
				}

				@Override
				public String showUrl() {
					return null;
				}
			});
		}
		IUIFunctionUCC uiFunctionUCC = AppContext.getService("uiFunctionUCC", IUIFunctionUCC.class);
		// 查找用户界面版本和对应的功能
		List<TBU_UIFunction> functions = uiFunctionUCC.findUIFunctions(ui_guid);
		// 本次遍历用于在模块目录基础上增加功能
		if(functions != null){
			for(final TBU_UIFunction function:functions){
				nodes.add(new ITreeNode() {

					@Override
					public boolean showClosed() {
						return false;
					}

					@Override
					public String showID() {
						return function.getUf_guid();
					}

					@Override
					public String showName() {
						return function.getUf_title();
					}

					@Override
					public Map<String, String> showOthers() {
						Map<String, String> others = new HashMap<String, String>();
						// A function hangs under its module guid. Its URL travels in others, while
						// showUrl itself returns null.
						others.put("parent", function.getUm_guid());
						others.put("url", function.getUrl());
						if(ShowUserUIComDataAction.this.map.get(function.getUf_guid()) != null){
							others.put("checkid", function.getUf_guid());
						}
						return others;
					}

					@Override
					public String showParentID() {
						if(function.getUm_guid() != null){
							return function.getUm_guid();
						}else{
							return "00";
						}
					}

					@Override
					public String showUrl() {
						return null;
					}
				});
			}
		}
		this.setResult(JsonHandle.generateJson("00", nodes));
		return super.ajax;
	}

	public String getCurrentUserID() {
		return currentUserID;
	}

	public void setCurrentUserID(String currentUserID) {
		this.currentUserID = currentUserID;
	}
}

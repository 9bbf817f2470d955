/*
 * Describes the basic module to the host module framework through fixed values: id "basic",
 * version "6.0", auto-install on, and uninstall and update that do nothing but return 1. Only
 * install does real work, running a bundled SQL script when a database check passes. The
 * null-returning show methods contribute no imports, tags or methods.
 */
package net.peltaza.basic;

import freemarker.template.TemplateModel;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import net.peltaza.common.app.AppContext;
import net.peltaza.common.db.IBaseDAO;
import net.peltaza.common.handle.ModuleHandle;
import net.peltaza.module.IModule;

public class BasicModule implements IModule {
	private static final long serialVersionUID = 5832704991205975434L;

	@SuppressWarnings("unchecked")
	public int install() throws Exception {
		IBaseDAO baseDAO = AppContext.getService("baseDAO", IBaseDAO.class);
		// Without a baseDAO service, install does nothing and still reports 1.
		if (baseDAO != null) {
			List rs = baseDAO.query(
					"select table_name from user_tables where table_name ='TBB_ORG'",
					null);
			// init.sql is loaded from the classpath and run only when the Oracle dictionary view
			// user_tables returns exactly one row for TBB_ORG.
			if (rs != null && rs.size() == 1) {
				InputStream is = this.getClass().getClassLoader()
						.getResourceAsStream("net/peltaza/basic/init.sql");

				ModuleHandle.initDB(is);
			}
		}
		return 1;
	}

	public Map<String, String> showAutoImports() {
		return null;
	}

	public String showModuleID() {
		return "basic";
	}

	public String showModuleName() {
		return "基础模块";
	}

	public Map<String, TemplateModel> showTags() {
		return null;
	}
	public Map<String, Object> showMethods() {
		return null;
	}
	
	public String showVersion() {
		return "6.0";
	}

	public int uninstall() {
		return 1;
	}

	public int update(String oldVersion) {
		return 1;
	}

	@Override
	public boolean isAutoInstall() { 
		return true;
	}
}

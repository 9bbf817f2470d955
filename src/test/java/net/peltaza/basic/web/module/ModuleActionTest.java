package net.peltaza.basic.web.module;

import net.peltaza.BasicTestCase;
import net.peltaza.basic.model.TBB_Module;
import net.peltaza.basic.ucc.IModuleUCC;
import net.peltaza.common.app.AppContext;

import org.junit.Test;

public class ModuleActionTest extends BasicTestCase {

	@Test
	public void testUninstallThenInstallChangesTheDatesOfBasic() throws Exception {
		IModuleUCC moduleUCC = AppContext.getService("moduleUCC", IModuleUCC.class);
		String version = moduleUCC.findModule("basic").getVersion();
		loginAs("admin", "admin");
		try {
			String page = run("/module/showModules.action");
			assertTrue(page, page.contains("<td>basic</td><td>基础模块</td>"));

			assertTrue(run("/module/uninstallModule.action", "moduleid", "basic").contains("成功删除"));
			TBB_Module module = moduleUCC.findModule("basic");
			assertNull(module.getInstalldate());
			assertNull(module.getUpdatedate());

			assertTrue(run("/module/installModule.action", "moduleid", "basic").contains("成功安装模块"));
			module = moduleUCC.findModule("basic");
			assertNotNull(module.getInstalldate());
			assertNotNull(module.getUpdatedate());
			page = run("/module/showModules.action");
			assertTrue(page, page.contains(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(module.getInstalldate())));
		} finally {
			// uninstall clears the version and install does not set it: the start sets it again
			dao().executeUpdate("update tbb_module set version=? where moduleid='basic'", new Object[] { version });
		}
	}

	@Test
	public void testInstallOfAnUnknownModule() throws Exception {
		loginAs("admin", "admin");
		assertTrue(run("/module/installModule.action", "moduleid", "t11_nomodule").contains("未发现模块"));
		assertNull(AppContext.getService("moduleUCC", IModuleUCC.class).findModule("t11_nomodule"));
		assertNull(AppContext.getService("moduleUCC", IModuleUCC.class).findModule("t11_O'Brien"));
	}
}

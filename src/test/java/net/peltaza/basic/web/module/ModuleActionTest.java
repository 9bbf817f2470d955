/*
 * Checks module management: uninstalling and reinstalling the basic module through the web
 * actions, running SQL scripts through ModuleHandle.initDB, failing start-up when a module's
 * install throws, and installing a module that does not exist. The first test restores the basic
 * module's version in its finally block.
 */
package net.peltaza.basic.web.module;

import java.io.ByteArrayInputStream;

import net.peltaza.BasicTestCase;
import net.peltaza.basic.BasicModule;
import net.peltaza.basic.model.TBB_Module;
import net.peltaza.basic.ucc.IModuleUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.handle.ModuleHandle;
import net.peltaza.module.ModuleContext;

import org.junit.Test;
import org.springframework.context.ApplicationContextException;
import org.springframework.context.support.StaticApplicationContext;

public class ModuleActionTest extends BasicTestCase {

	@Test
	public void testUninstallThenInstallChangesTheDatesOfBasic() throws Exception {
		IModuleUCC moduleUCC = AppContext.getService("moduleUCC", IModuleUCC.class);
		String version = moduleUCC.findModule("basic").getVersion();
		loginAs("admin", "admin");
		try {
			String page = run("/module/showModules.action");
			assertTrue(page, page.contains("<td>basic</td><td>基础模块</td>"));

			// Uninstalling clears both the install and update dates.
			assertTrue(run("/module/uninstallModule.action", "moduleid", "basic").contains("成功删除"));
			TBB_Module module = moduleUCC.findModule("basic");
			assertNull(module.getInstalldate());
			assertNull(module.getUpdatedate());

			assertTrue(run("/module/installModule.action", "moduleid", "basic").contains("成功安装模块"));
			module = moduleUCC.findModule("basic");
			assertNotNull(module.getInstalldate());
			assertNotNull(module.getUpdatedate());
			page = run("/module/showModules.action");
			// The list page must show the new install date in yyyy-MM-dd HH:mm:ss form.
			assertTrue(page, page.contains(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(module.getInstalldate())));
		} finally {
			// uninstall clears the version and install does not set it: the start sets it again
			dao().executeUpdate("update tbb_module set version=? where moduleid='basic'", new Object[] { version });
		}
	}

	@Test
	public void testInitDBReportsSuccessAndFailure() throws Exception {
		// The statement spans a line break and ends in a semicolon, and initDB must run it as one
		// statement.
		String sql = "insert into\ntbb_property (code, cn, module) values ('t23_init', 'x', 't23');";
		try {
			// A result of 1 means the script ran; a statement on a missing table gives -2.
			assertEquals(1, ModuleHandle.initDB(new ByteArrayInputStream(sql.getBytes("utf-8"))).result);
			assertEquals(1, dao().queryForLong("select count(*) from tbb_property where code='t23_init'", null));
			assertEquals(-2, ModuleHandle.initDB(new ByteArrayInputStream("insert into t23_none values (1);".getBytes())).result);
		} finally {
			dao().executeUpdate("delete from tbb_property where code='t23_init'", null);
		}
	}

	@Test
	public void testStartFailsWhenAModuleFailsToInstall() {
		// A bare context holding the real module UCC and one module whose install throws.
		StaticApplicationContext context = new StaticApplicationContext();
		context.getBeanFactory().registerSingleton("moduleUCC", AppContext.getService("moduleUCC", IModuleUCC.class));
		context.getBeanFactory().registerSingleton("t23_module", new BasicModule() {
			public int install() throws Exception {
				throw new Exception("t23");
			}
		});
		try {
			// Setting the context starts the modules; the install exception must come back as the
			// cause of an ApplicationContextException.
			new ModuleContext().setApplicationContext(context);
			fail();
		} catch (ApplicationContextException e) {
			assertEquals("t23", e.getCause().getMessage());
		}
	}

	@Test
	public void testInstallOfAnUnknownModule() throws Exception {
		loginAs("admin", "admin");
		// An unknown id gives the not-found message and leaves no module row.
		assertTrue(run("/module/installModule.action", "moduleid", "t11_nomodule").contains("未发现模块"));
		assertNull(AppContext.getService("moduleUCC", IModuleUCC.class).findModule("t11_nomodule"));
		// A lookup with a quote in the id must return null rather than fail.
		assertNull(AppContext.getService("moduleUCC", IModuleUCC.class).findModule("t11_O'Brien"));
	}
}

/*
 * Drives the backup settings pages and the backup download through the web actions. setUp keeps
 * the stored settings and logs in. tearDown writes them back, or deletes the test row when there
 * were none, so each test may overwrite the settings record. saveConfig posts the form both tests
 * use, always with the same guid and import command.
 */
package net.peltaza.basic.web.dbei;

import java.io.File;
import java.nio.file.Files;

import net.peltaza.BasicTestCase;
import net.peltaza.basic.model.TBB_DBEIConfig;
import net.peltaza.basic.ucc.IDBEIConfigUCC;
import net.peltaza.common.app.AppContext;

import org.junit.Test;

public class DbeiActionTest extends BasicTestCase {
	private TBB_DBEIConfig saved;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		saved = AppContext.getService("dbeiConfigUCC", IDBEIConfigUCC.class).findDbeiconfig();
		loginAs("admin", "admin");
	}

	@Override
	protected void tearDown() throws Exception {
		if (saved != null) {
			AppContext.getService("dbeiConfigUCC", IDBEIConfigUCC.class).saveDbeiconfig(saved);
		} else {
			dao().executeUpdate("delete from tbb_dbeiconfig where cf_guid='t12'", null);
		}
		super.tearDown();
	}

	/**
	 * Returns the page the save action renders; imp_command is fixed at t12_imp so the first test
	 * can see a value that the earlier add never set.
	 */
	private String saveConfig(String exp, String file) throws Exception {
		return run("/dbei/showConfig!doExecute.action", "dbeiconfig.cf_guid", "t12", "dbeiconfig.exp_command", exp,
				"dbeiconfig.imp_command", "t12_imp", "dbeiconfig.cf_file", file);
	}

	@Test
	public void testSettingsAreSavedThroughBothActionsAndReadBack() throws Exception {
		assertTrue(run("/dbeiconfig/addDbeiconfig.action").contains("addDbeiconfig!doExecute.action"));
		assertTrue(run("/dbeiconfig/addDbeiconfig!doExecute.action", "dbeiconfig.cf_guid", "t12",
				"dbeiconfig.exp_command", "t12_exp", "dbeiconfig.cf_file", "t12_dir").contains("成功新增"));
		String page = run("/dbei/showConfig.action");
		assertTrue(page, page.contains("value=\"t12_exp\"") && page.contains("value=\"t12_dir\""));

		// Saving under the same guid replaces the earlier values, so the old export command must
		// no longer appear.
		assertTrue(saveConfig("t12_exp2", "t12_dir2").contains("成功修改配置"));
		page = run("/dbei/showConfig.action");
		assertTrue(page, page.contains("value=\"t12_exp2\"") && page.contains("value=\"t12_imp\""));
		assertFalse(page, page.contains("value=\"t12_exp\""));
	}

	@Test
	public void testBackupStreamsTheDumpTheExportCommandWrote() throws Exception {
		File dir = Files.createTempDirectory("t12").toFile();
		try {
			// The stub export command gets the temp folder as its output folder; the download must
			// then equal, byte for byte, the single file it wrote there.
			saveConfig(new File("stubs/exp").getAbsolutePath(), dir.getPath());
			String dump = run("/dbei/dbBack.action");
			assertEquals("application/octet-stream", response.getContentType());
			assertTrue(response.getHeader("Content-Disposition").endsWith(".dmp"));
			assertTrue(dump.contains("CREATE TABLE `tbb_org`"));
			File[] files = dir.listFiles();
			assertEquals(1, files.length);
			assertTrue(java.util.Arrays.equals(Files.readAllBytes(files[0].toPath()), response.getContentAsByteArray()));

			// A command that cannot be run yields the page with the backup message instead of a
			// download.
			saveConfig("t12_no_such_command", dir.getPath());
			assertTrue(run("/dbei/dbBack.action").contains("数据备份:"));

			// an export command that writes much to its error stream
			File exp = new File(dir, "t23_exp");
			// ${1#file=} drops a leading file= from the first argument, so the script writes t23
			// to the path it is given, which must then be the download; timeout 5 bounds the
			// error-stream writer.
			Files.write(exp.toPath(), "#!/bin/sh\ntimeout 5 sh -c 'yes t23 | head -c 100000 >&2' && echo t23 > \"${1#file=}\"\n".getBytes());
			exp.setExecutable(true);
			saveConfig(exp.getPath(), dir.getPath());
			assertEquals("t23\n", run("/dbei/dbBack.action"));
		} finally {
			for (File file : dir.listFiles()) {
				file.delete();
			}
			dir.delete();
		}
	}

	@Test
	public void testBackupWithoutSettingsShowsTheSettingsPage() throws Exception {
		// With every settings row removed, the backup action shows the settings page instead.
		dao().executeUpdate("delete from tbb_dbeiconfig", null);
		assertTrue(run("/dbei/dbBack.action").contains("数据库备份设置"));
	}
}

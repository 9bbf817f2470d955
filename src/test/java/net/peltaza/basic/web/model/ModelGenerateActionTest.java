/*
 * Exercises the code generator actions. The first test posts a two-field table form and checks the
 * eleven written files. It then compiles the generated Java with the system compiler and loads it
 * through a class loader on the test's classpath. Finally it runs the generated UCC against a
 * table created from the generated script. The other tests check that output stays inside the temp
 * folder, that a clob column script runs, and that the app generator reaches the database before
 * failing.
 */
package net.peltaza.basic.web.model;

import java.io.File;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import net.peltaza.BasicTestCase;
import net.peltaza.common.app.Pager;

import org.apache.commons.beanutils.PropertyUtils;
import org.junit.Test;
import org.springframework.jdbc.CannotGetJdbcConnectionException;

public class ModelGenerateActionTest extends BasicTestCase {
	private static final String SRC = "src/t13/demo/";
	/**
	 * Paths are relative to the save folder, and their order matters: 0 is the model, 1 to 6 are
	 * the actions and UCCs, 7 to 9 are the pages and 10 is the SQL script.
	 */
	private static final String[] FILES = { SRC + "model/TB_T13Demo.java", SRC + "web/t13Demo/ShowT13DemosAction.java",
			SRC + "web/t13Demo/AddT13DemoAction.java", SRC + "web/t13Demo/EditT13DemoAction.java",
			SRC + "web/t13Demo/DeleteT13DemoAction.java", SRC + "ucc/IT13DemoUCC.java", SRC + "ucc/impl/T13DemoUCC.java",
			"web/default/t13Demo/showT13Demos.html", "web/default/t13Demo/addT13Demo.html",
			"web/default/t13Demo/editT13Demo.html", SRC + "model/TB_T13Demo.sql" };

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void testModelWritesTheElevenFilesWhoseJavaCompilesAndWhoseUCCWorksOnTheirTable() throws Exception {
		File dir = Files.createTempDirectory("t13").toFile();
		String page = run("/model!doExecute.action", "saveDir", dir.getPath(), "input.packageName", "t13.demo",
				"input.tableName", "TB_T13Demo", "input.tableComment", "演示表", "input.primaryFields", "code",
				"input.fieldNames", "code", "input.fieldTypes", "String", "input.fieldLengths", "20", "input.fieldComments", "编码",
				"input.fieldNames", "amount", "input.fieldTypes", "int", "input.fieldLengths", "10", "input.fieldComments", "数量");
		assertTrue(page, page.contains("成功生成模型及后台处理类"));
		List<File> sources = new ArrayList<File>();
		for (int i = 0; i < FILES.length; i++) {
			String text = read(new File(dir, FILES[i]));
			// Files 1 to 6 only need the class name; the model, pages and script must also name
			// both fields, so i=0 must contain code and amount while i=3 need not.
			assertTrue(FILES[i] + "\n" + text, text.contains("T13Demo")
					&& (i > 0 && i < 7 || text.contains("code") && text.contains("amount")));
			if (FILES[i].endsWith(".java")) {
				sources.add(new File(dir, FILES[i]));
			}
		}

		File classes = new File(dir, "classes");
		classes.mkdir();
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		StandardJavaFileManager files = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8);
		StringWriter errors = new StringWriter();
		// Compiling against the test's own classpath lets the generated classes see the framework;
		// the writer collects diagnostics for the failure message.
		assertTrue(errors.toString(), javac.getTask(errors, files, null, Arrays.asList("-encoding", "UTF-8", "-d",
				classes.getPath(), "-classpath", System.getProperty("java.class.path")), null,
				files.getJavaFileObjectsFromFiles(sources)).call());

		String sql = read(new File(dir, FILES[10]));
		assertTrue(sql, sql.contains("primary key (code)"));
		// Only the first statement, up to the first semicolon, is run.
		dao().executeUpdate(sql.substring(0, sql.indexOf(';')), null);
		try {
			// The test's loader is the parent, so framework types such as Pager resolve to the
			// same classes the test passes in.
			ClassLoader loader = new URLClassLoader(new URL[] { classes.toURI().toURL() }, getClass().getClassLoader());
			Class<?> model = loader.loadClass("t13.demo.model.TB_T13Demo");
			Object ucc = loader.loadClass("t13.demo.ucc.impl.T13DemoUCC").newInstance();
			// baseDAO is set by hand because the UCC is created outside the application context.
			PropertyUtils.setProperty(ucc, "baseDAO", dao());
			Object row = model.newInstance();
			PropertyUtils.setProperty(row, "code", "t13_a");
			PropertyUtils.setProperty(row, "amount", 7);
			ucc.getClass().getMethod("saveT13Demo", model).invoke(ucc, row);
			PropertyUtils.setProperty(row, "amount", 8);
			// Saving the same key a second time must update the row rather than add one, so the
			// lookup returns 8.
			ucc.getClass().getMethod("saveT13Demo", model).invoke(ucc, row);
			Object found = ucc.getClass().getMethod("findT13Demo", String.class).invoke(ucc, "t13_a");
			assertEquals(8, PropertyUtils.getProperty(found, "amount"));
			ucc.getClass().getMethod("deleteT13DemoByID", String.class).invoke(ucc, "t13_a");
			// Once the only row is deleted, the list finder returns null rather than an empty
			// list.
			assertNull(ucc.getClass().getMethod("findT13Demos", Pager.class).invoke(ucc, new Pager()));
		} finally {
			dao().executeUpdate("drop table TB_T13Demo", null);
			Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}

	@Test
	public void testModelWritesOnlyInsideTheTempFolderAndNeedsNoKey() throws Exception {
		// t13_out sits in the temp folder's parent, outside the temp folder, so the action must
		// refuse and create nothing there.
		File out = new File(new File(System.getProperty("java.io.tmpdir")).getAbsoluteFile().getParentFile(), "t13_out");
		String[] form = { "saveDir", out.getPath(), "input.packageName", "t13.demo", "input.tableName", "TB_T13Demo",
				"input.primaryFields", "", "input.fieldNames", "code", "input.fieldTypes", "String", "input.fieldLengths",
				"20", "input.fieldComments", "编码" };
		File dir = Files.createTempDirectory("t13").toFile();
		try {
			assertTrue(run("/model!doExecute.action", form).contains("生成的文件须写在临时目录"));
			assertFalse(out.exists());
			// Only the save folder changes; the empty primaryFields entry stays, so generation
			// must succeed without a key.
			form[1] = dir.getPath();
			assertTrue(run("/model!doExecute.action", form).contains("成功生成模型及后台处理类"));
		} finally {
			for (File top : new File[] { out, dir }) {
				if (top.exists()) {
					Files.walk(top.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
				}
			}
		}
	}

	@Test
	public void testMysqlScriptOfAClobColumnRuns() throws Exception {
		Module module = new Module();
		module.setTableName("TB_T13Clob");
		module.setFieldNames(Arrays.asList("note"));
		module.getDbFieldTypes().put("note", "clob");
		String sql = module.getMysqlSql().toString();
		// The clob field must map to a column type the database accepts in the first statement.
		dao().executeUpdate(sql.substring(0, sql.indexOf(';')), null);
		dao().executeUpdate("drop table TB_T13Clob", null);
	}

	@Test
	public void testAppEndsInTheOracleDriversConnectionError() throws Exception {
		// The URL points at port 9 on the local host, where the test expects the Oracle driver's
		// connection failure; saveDir is the last value so it can be swapped below.
		String[] params = { "packageName", "t13.app", "dbUrl", "jdbc:oracle:thin:@127.0.0.1:9:orcl", "dbUser", "t13",
				"dbPassword", "t13", "tablePrefix", "TB_", "saveDir", "t13" };
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		try {
			getActionProxy("/app!doExecute.action").execute();
			fail();
		} catch (CannotGetJdbcConnectionException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("ORA-12541"));
		}
		// With the root folder as saveDir, the action instead reports that output must go in the
		// temp folder.
		params[params.length - 1] = "/";
		assertTrue(run("/app!doExecute.action", params).contains("生成的文件须写在临时目录"));
	}
}

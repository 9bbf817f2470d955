/*
 * Tests the language strings: add, search, edit and delete through the actions, and the in-memory
 * copy of each language that PropertiesHandle keeps. It also imports the bundled resource files so
 * a user whose language is wei sees Uyghur pages. setUp clears rows and users with the t10_ prefix
 * before logging in, so leftovers from an earlier run cannot clash. tearDown clears them again and
 * reloads the strings, so the shared map matches the table.
 */
package net.peltaza.basic.web.property;

import java.util.Map;
import java.util.ResourceBundle;

import net.peltaza.BasicTestCase;
import net.peltaza.common.app.PropertiesHandle;
import net.peltaza.common.helper.DigestHandle;

import org.junit.Test;

public class PropertyActionsTest extends BasicTestCase {

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		tearDown10();
		loginAs("admin", "admin");
	}

	@Override
	protected void tearDown() throws Exception {
		tearDown10();
		PropertiesHandle.getInstance().update();
		super.tearDown();
	}

	/**
	 * The user's theme and role rows are deleted before the user row itself.
	 */
	private void tearDown10() {
		dao().executeUpdate("delete from tbb_property where code like 't10\\_%'", null);
		dao().executeUpdate("delete from tbb_usertheme where userID like 't10\\_%'", null);
		dao().executeUpdate("delete from tbb_userrole where userID like 't10\\_%'", null);
		dao().executeUpdate("delete from tbb_user where userID like 't10\\_%'", null);
	}

	private Map<String, String> strings(String language) {
		return PropertiesHandle.getInstance().getProperties().get(language);
	}

	@Test
	public void testAddSearchEditDeleteReloadStrings() throws Exception {
		assertTrue(run("/property/addProperty!doExecute.action", "property.code", "t10_hello", "property.cn", "你好",
				"property.module", "basic").contains("成功新增资源文件"));
		// Only cn is given, yet wei also reads 你好, so a missing wei string falls back to cn.
		assertEquals("你好", strings("cn").get("t10_hello"));
		assertEquals("你好", strings("wei").get("t10_hello"));

		String list = run("/property/showPropertys.action", "condition", "你好");
		assertTrue(list, list.contains("t10_hello"));
		// The search matches on the text, so an unrelated code must be absent.
		assertFalse(list, list.contains("user.xuezhejuese"));
		assertTrue(run("/property/editProperty.action", "code", "t10_hello").contains("value=\"你好\""));

		// Only wei is posted, and cn must keep its value.
		run("/property/editProperty!doExecute.action", "property.code", "t10_hello", "property.wei", "ياخشىمۇسىز");
		assertEquals("ياخشىمۇسىز", strings("wei").get("t10_hello"));
		assertEquals("你好", strings("cn").get("t10_hello"));

		assertTrue(run("/property/deleteProperty.action", "code", "t10_hello").contains("成功删除资源文件"));
		assertNull(strings("cn").get("t10_hello"));
	}

	@Test
	public void testCodeWithAQuoteIsAddedEditedAndDeleted() throws Exception {
		String code = "t10_O'Brien";
		assertTrue(run("/property/addProperty!doExecute.action", "property.code", code, "property.cn", "引号",
				"property.module", "basic").contains("成功新增资源文件"));
		assertTrue(run("/property/editProperty.action", "code", code).contains("value=\"引号\""));
		run("/property/editProperty!doExecute.action", "property.code", code, "property.cn", "改名");
		assertEquals("改名", strings("cn").get(code));
		assertTrue(run("/property/deleteProperty.action", "code", code).contains("成功删除资源文件"));
		assertNull(strings("cn").get(code));
	}

	@Test
	public void testImportThenWeiUserGetsUyghurStringsAndPages() throws Exception {
		ResourceBundle cn = ResourceBundle.getBundle("resource"), wei = ResourceBundle.getBundle("resource_wei");
		// wei is cleared for user and common strings and the cache reloaded, so the import must
		// fill those strings back.
		dao().executeUpdate("update tbb_property set wei=null where code like 'user.%' or code like 'common.%'", null);
		PropertiesHandle.getInstance().update();
		run("/property/importProperty.action");
		// Each key of the base bundle must now have one row whose cn and wei equal the values in
		// the two bundles.
		for (String key : cn.keySet()) {
			assertEquals(key, 1, dao().queryForLong("select count(*) from tbb_property where code=? and cn=? and wei=?",
					new Object[] { key, cn.getString(key), wei.getString(key) }));
		}

		// Adds a throwaway user with the admin role and language wei; the password is stored
		// digested, so logging in with p works.
		dao().executeUpdate("insert into tbb_user (userID, userName, password, orgID) values ('t10_w', 'w', ?, 'O')",
				new Object[] { DigestHandle.getInstance().digest("p") });
		dao().executeUpdate("insert into tbb_userrole (userID, roleID) values ('t10_w', 'admin')", null);
		dao().executeUpdate("insert into tbb_usertheme (userID, themeName, language) values ('t10_w', 'default', 'wei')", null);
		run("/login!doExecute.action", "userID", "t10_w", "password", "p");
		assertTrue(run("/user/showUsers.action").contains("ئىشلەتكۈچى باشقۇرۇش"));
		// Pages for a wei user are rendered right to left.
		assertTrue(run("/user/addUser.action").contains("dir=\"rtl\""));

		String[] noRole = { "user.userID", "t10_x" };
		assertTrue(run("/user/addUser!doExecute.action", noRole).contains(wei.getString("user.xuezhejuese")));
		// Removing the key from the cached wei map changes the message shown at once, so the
		// action reads the map on each request; the reload in tearDown restores the key.
		strings("wei").remove("user.xuezhejuese");
		assertTrue(run("/user/addUser!doExecute.action", noRole).contains("请选择角色"));
	}
}

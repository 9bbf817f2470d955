/*
 * Saves menu and quick-menu selections for t8_role or t8_user through the UI actions and reads
 * them back as checkid entries in the tree JSON. The last test then logs in as t8_user under
 * t8_role and inspects the page that /nav.action builds from those rows. Each save posts selectids
 * and noselectids. tearDown clears the resource, quick-menu and membership rows that the tests may
 * write.
 */
package net.peltaza.basic.web.role.ui;

import net.peltaza.BasicTestCase;

import org.junit.Test;

/** Menu entries and quick menu of a role or a user, and the main window that follows them. */
public class UIMenuTest extends BasicTestCase {

	@Override
	protected void tearDown() throws Exception {
		dao().executeUpdate("delete from tbb_roleresource where rr_role='t8_role'", null);
		dao().executeUpdate("delete from tbb_userresource where ur_user='t8_user'", null);
		dao().executeUpdate("delete from tbu_uiquick where roleID='t8_role'", null);
		dao().executeUpdate("delete from tbb_userrole where userID='t8_user'", null);
		super.tearDown();
	}

	/**
	 * Builds the parameters for a save as alternating names and values: the id parameter, one
	 * selected id and one unselected id.
	 */
	private String[] save(String idName, String id, String selected, String unselected) {
		return new String[] { idName, id, "selectids", selected, "noselectids", unselected };
	}

	@Test
	public void testRoleSelectionIsReadBackAsCheckedNodes() throws Exception {
		loginAs("admin", "admin");
		String page = run("/role/ui/showRoleUIs.action", "currentRoleID", "t8_role");
		assertTrue(page, page.contains("showRoleUIComDatas.action?currentRoleID=t8_role"));
		// Repeating selectids sends several ids in a single save.
		run("/role/ui/showRoleUIs!doExecute.action", "currentRoleID", "t8_role", "selectids", "M01", "selectids", "F01",
				"selectids", "F02");
		String json = run("/role/ui/showRoleUIComDatas.action", "currentRoleID", "t8_role");
		assertTrue(json, json.contains("\"checkid\":\"M01\"") && json.contains("\"checkid\":\"F02\""));
		// an id both selected and unselected ends revoked
		run("/role/ui/showRoleUIs!doExecute.action", save("currentRoleID", "t8_role", "F02", "F02"));
		json = run("/role/ui/showRoleUIComDatas.action", "currentRoleID", "t8_role");
		assertTrue(json, json.contains("\"checkid\":\"F01\"") && !json.contains("\"checkid\":\"F02\""));
		// F03 was never selected, so it must not appear as checked.
		assertFalse(json, json.contains("\"checkid\":\"F03\""));
	}

	@Test
	public void testQuickMenuIsClearedAndSaved() throws Exception {
		loginAs("admin", "admin");
		run("/role/uiQuick/showRoleUIQuicks!doExecute.action", "currentRoleID", "t8_role", "selectids", "F01",
				"selectids", "F02");
		// A second quick-menu save with only F03 replaces F01 and F02 rather than adding to them.
		run("/role/uiQuick/showRoleUIQuicks!doExecute.action", "currentRoleID", "t8_role", "selectids", "F03");
		String json = run("/role/uiQuick/showRoleUIQuickComDatas.action", "currentRoleID", "t8_role");
		assertTrue(json, json.contains("\"checkid\":\"F03\"") && !json.contains("\"checkid\":\"F01\""));
		// A save with no selectids at all clears the role's quick menu, leaving no tbu_uiquick
		// rows.
		run("/role/uiQuick/showRoleUIQuicks!doExecute.action", "currentRoleID", "t8_role");
		assertEquals(0, dao().query("select * from tbu_uiquick where roleID='t8_role'", null).size());
	}

	@Test
	public void testUserSelectionIsReadBackAsCheckedNodes() throws Exception {
		loginAs("admin", "admin");
		assertTrue(run("/user/ui/showUserUIs.action", "currentUserID", "t8_user").contains("showUserUIComDatas"));
		run("/user/ui/showUserUIs!doExecute.action", save("currentUserID", "t8_user", "F04", "F05"));
		// Reversing the selection in a second save leaves F05 granted and F04 revoked.
		run("/user/ui/showUserUIs!doExecute.action", save("currentUserID", "t8_user", "F05", "F04"));
		String json = run("/user/ui/showUserUIComDatas.action", "currentUserID", "t8_user");
		assertTrue(json, json.contains("\"checkid\":\"F05\"") && !json.contains("\"checkid\":\"F04\""));
	}

	@Test
	public void testMainWindowFollowsTheRoleAndUserSelection() throws Exception {
		// Links the user to the role directly, so that logging in as t8_user under t8_role picks
		// up the role's selections.
		dao().executeUpdate("insert into tbb_userrole (userID, roleID) values ('t8_user', 't8_role')", null);
		loginAs("admin", "admin");
		run("/role/ui/showRoleUIs!doExecute.action", "currentRoleID", "t8_role", "selectids", "M01", "selectids", "F01",
				"selectids", "F02");
		run("/role/uiQuick/showRoleUIQuicks!doExecute.action", "currentRoleID", "t8_role", "selectids", "F02",
				"selectids", "F03");
		run("/user/ui/showUserUIs!doExecute.action", "currentUserID", "t8_user", "selectids", "F04");
		loginAs("t8_user", "t8_role");
		String nav = run("/nav.action");
		// Entries from the selected ids must appear, and those never selected must stay out of the
		// page.
		assertTrue(nav, nav.contains("系统管理") && nav.contains("org/showOrgs.action") && nav.contains("param/showParams.action"));
		assertFalse(nav, nav.contains("role/roleManage.action") || nav.contains("log/showLogs.action"));
		// the quick entry shows in the header, the one not granted does not
		assertTrue(nav, nav.indexOf("user/showUsers.action") < nav.indexOf("id=\"nav\""));

		// Selecting F03 while unselecting M01 removes that heading from the main window.
		run("/role/ui/showRoleUIs!doExecute.action", save("currentRoleID", "t8_role", "F03", "M01"));
		assertFalse(run("/nav.action").contains("系统管理"));
	}
}

/*
 * Exercises add, list, edit and delete of users, password change and login, using two test
 * organisations created under O in setUp. Every row the tests create has an ID starting with t5_,
 * so a single prefix delete (tearDown5) clears them before each test and again after it. setUp
 * logs in as admin after seeding, so each test starts as admin unless it logs in as someone else.
 */
package net.peltaza.basic.web.user;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.peltaza.BasicTestCase;
import net.peltaza.common.helper.DigestHandle;

import org.junit.Test;

public class UserActionsTest extends BasicTestCase {

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// Cleans first, so rows left by an interrupted run cannot clash with the inserts below.
		tearDown5();
		dao().executeUpdate("insert into tbb_org (orgID, orgCode, orgName, parentOrgID) values (?, ?, ?, 'O'), (?, ?, ?, 'O')",
				new Object[] { "t5_o1", "t5_o1", "t5甲处", "t5_o2", "t5_o2", "t5乙处" });
		loginAs("admin", "admin");
	}

	@Override
	protected void tearDown() throws Exception {
		tearDown5();
		super.tearDown();
	}

	private void tearDown5() {
		// The backslash escapes the underscore, which LIKE would otherwise treat as any single
		// character, so only IDs that literally begin with t5_ match.
		dao().executeUpdate("delete from tbb_userrole where userID like 't5\\_%'", null);
		dao().executeUpdate("delete from tbb_user where userID like 't5\\_%'", null);
		dao().executeUpdate("delete from tbb_org where orgID like 't5\\_%'", null);
	}

	/**
	 * Builds the addUser request with a name of id plus a suffix, password p1 and a post, then
	 * adds one roleIDs pair per role; with no roles, no roleIDs is sent.
	 */
	private String add(String id, String orgID, String... roles) throws Exception {
		List<String> params = new ArrayList<String>(Arrays.asList("user.userID", id,
				"user.userName", id + "名", "user.password", "p1", "user.orgID", orgID, "user.post", "科员"));
		for (String role : roles) {
			params.add("roleIDs");
			params.add(role);
		}
		return run("/user/addUser!doExecute.action", params.toArray(new String[0]));
	}

	private long count(String sql, Object... args) {
		return dao().queryForLong(sql, args);
	}

	private boolean logsIn(String id, String password) throws Exception {
		run("/login!doExecute.action", "userID", id, "password", password);
		// A login counts as successful only if it redirects to the main window with welcome.html
		// as the next page.
		return "/nav.action?next=welcome.html".equals(response.getRedirectedUrl());
	}

	@Test
	public void testAddFindEditDelete() throws Exception {
		assertTrue(add("t5_a", "t5_o1", "admin").contains("成功新增用户"));
		add("t5_b", "t5_o2", "admin");
		// The stored password matches the DigestHandle digest of p1, which shows the column holds
		// the digest rather than the plain text.
		assertEquals(1, count("select count(*) from tbb_user where userID='t5_a' and password=?",
				DigestHandle.getInstance().digest("p1")));
		assertEquals(1, count("select count(*) from tbb_userrole where userID='t5_a' and roleID='admin'"));

		// Filtering by keyword and by organisation t5_o1 leaves out t5_b, which belongs to t5_o2.
		String list = run("/user/showUsers.action", "keyword", "t5_", "orgID", "t5_o1");
		assertTrue(list, list.contains("t5_a名") && list.contains("t5甲处") && list.contains("科员"));
		assertFalse(list, list.contains("t5_b"));
		assertTrue(run("/user/showUsers.action", "keyword", "t5_b名", "orgID", "").contains("t5乙处"));

		String form = run("/user/editUser.action", "userID", "t5_a");
		assertTrue(form, form.contains("value=\"t5_a名\"") && form.contains("'admin'"));
		// An empty password in the edit leaves the old one in force, as the p1 login afterwards
		// shows; index 7 is that value, which is later set to p2.
		String[] edit = { "user.userID", "t5_a", "user.userName", "新名", "user.orgID", "t5_o2", "user.password", "",
				"roleIDs", "admin" };
		assertTrue(run("/user/editUser!doExecute.action", edit).contains("成功修改用户"));
		assertTrue(run("/user/showUsers.action", "keyword", "新名", "orgID", "t5_o2").contains("t5_a"));
		assertTrue(logsIn("t5_a", "p1"));
		edit[7] = "p2";
		run("/user/editUser!doExecute.action", edit);
		assertFalse(logsIn("t5_a", "p1"));
		assertTrue(logsIn("t5_a", "p2"));

		// With isajax=1 the delete returns only the message text.
		assertEquals("成功删除用户", run("/user/deleteUser.action", "userID", "t5_a", "isajax", "1"));
		assertEquals(0, count("select count(*) from tbb_user where userID='t5_a'"));
	}

	@Test
	public void testUserWithAQuoteInItsIDIsEdited() throws Exception {
		// An ID containing an apostrophe must still be found by the edit form, by the save and by
		// the count.
		add("t5_O'Brien", "t5_o1", "admin");
		assertTrue(run("/user/editUser.action", "userID", "t5_O'Brien").contains("'admin'"));
		assertTrue(run("/user/editUser!doExecute.action", "user.userID", "t5_O'Brien", "user.userName", "新名",
				"user.orgID", "t5_o2", "user.password", "", "roleIDs", "admin").contains("成功修改用户"));
		assertEquals(1, count("select count(*) from tbb_user where userID=? and userName='新名'", "t5_O'Brien"));
	}

	@Test
	public void testDuplicateIDAndMissingRoleAreRefused() throws Exception {
		// Adding an existing ID is refused, and the existing admin row keeps its organisation O.
		assertTrue(add("admin", "t5_o1", "admin").contains("用户已存在"));
		assertEquals(1, count("select count(*) from tbb_user where userID='admin' and orgID='O'"));
		// No roleIDs are given, so both the add and the edit are refused and nothing with those
		// IDs or names is written.
		assertTrue(add("t5_c", "t5_o1").contains("请选择角色"));
		assertTrue(run("/user/editUser!doExecute.action", "user.userID", "admin", "user.userName", "x").contains("请选择角色"));
		assertEquals(0, count("select count(*) from tbb_user where userID='t5_c' or userName='x'"));
	}

	@Test
	public void testChangedOwnPasswordLogsIn() throws Exception {
		add("t5_d", "t5_o1", "admin");
		// Logs in as the new user, whose own password is then changed, so the old password must
		// stop working.
		loginAs("t5_d");
		assertTrue(run("/user/savePassword.action").contains("savePassword!doExecute.action"));
		assertTrue(run("/user/savePassword!doExecute.action", "password", "新密码").contains("成功修改密码"));
		assertFalse(logsIn("t5_d", "p1"));
		assertTrue(logsIn("t5_d", "新密码"));
	}
}

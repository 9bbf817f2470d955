/*
 * Checks the login redirect, the session user and logout, refusal of wrong passwords, refusal of a
 * user lacking a right, and the module row that start-up registers.
 */
package net.peltaza.common.app;

import java.util.List;
import java.util.Map;

import net.peltaza.BasicTestCase;

import org.junit.Test;

public class UserLoginActionTest extends BasicTestCase {

	@Test
	public void testLoginReachesTheMainWindowAndLogoutClosesIt() throws Exception {
		String page = run("/login!doExecute.action", "userID", "admin", "password", "admin");
		// A good login answers 302 to the main window with welcome.html next, and leaves a
		// UserHandle readable from the request with current role admin.
		assertEquals(302, response.getStatus());
		assertEquals("/nav.action?next=welcome.html", response.getRedirectedUrl());
		UserHandle user = UserHandle.getUser(request);
		assertNotNull(page, user);
		assertEquals("admin", user.getCurrentRoleID());

		String nav = run("/nav.action", "next", "welcome.html");
		assertTrue(nav, nav.contains("org/showOrgs.action"));
		assertTrue(nav, nav.contains("系统管理"));

		run("/logout.action");
		assertNull(UserHandle.getUser(request));
		assertTrue(run("/org/showOrgs.action").contains("您还未登陆"));
	}

	@Test
	public void testWrongPasswordIsRefused() throws Exception {
		String page = run("/login!doExecute.action", "userID", "admin", "password", "wrong");
		assertTrue(page, page.contains("用户不存在或密码错误"));
		assertNull(UserHandle.getUser(request));
	}

	@Test
	public void testWrongPasswordIsRefusedWhateverNeedCheckSays() throws Exception {
		// Sending needCheck=false must not skip the password check.
		String page = run("/login!doExecute.action", "userID", "admin", "password", "wrong", "needCheck", "false");
		assertTrue(page, page.contains("用户不存在或密码错误"));
		assertNull(UserHandle.getUser(request));
	}

	@Test
	public void testUserWithoutTheRightGetsNoright() throws Exception {
		loginAs("plainUser", "plainRole");
		assertTrue(run("/org/showOrgs.action").contains("没有权限"));
	}

	@Test
	public void testStartRegistersModuleBasic() {
		// Exactly one row for module basic must exist, with version 6.0.
		List<Map<String, Object>> rows = dao().query("select * from tbb_module where moduleid='basic'", null);
		assertEquals(1, rows.size());
		assertEquals("6.0", rows.get(0).get("version"));
	}
}

/*
 * Drives the role web actions end to end through BasicTestCase's run helper, logged in as admin.
 * It checks each result both in the returned page text and in the tbb_role, tbb_userrole,
 * tbb_roleresource, tbb_user and tbb_userresource tables. The tests work on the fixed IDs t6_role,
 * QUOTED and t6_user, and tearDown deletes every row keyed by them, so a failing test leaves
 * nothing behind. Deleting a role is expected to remove the users linked to it and their resource
 * rows as well. A failure partway through a delete must leave the role and its membership in
 * place.
 */
package net.peltaza.basic.web.role;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import net.peltaza.BasicTestCase;
import net.peltaza.basic.ucc.mysqlImpl.RoleUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.db.IBaseDAO;

import org.junit.Test;

public class RoleActionsTest extends BasicTestCase {
	/**
	 * A role ID containing an apostrophe; the second test checks that add, edit, grant and delete
	 * still work when the ID would end a quoted SQL literal.
	 */
	private static final String QUOTED = "t6_O'Brien";

	/**
	 * Counts rows for the default role t6_role; the SQL must carry exactly one placeholder.
	 */
	private long count(String sql) {
		return count(sql, "t6_role");
	}

	private long count(String sql, String roleID) {
		return dao().queryForLong(sql, new Object[] { roleID });
	}

	@Override
	protected void tearDown() throws Exception {
		// Loops over both role IDs so that either test's data is removed; deleting rows a test
		// already removed affects nothing.
		for (String roleID : new String[] { "t6_role", QUOTED }) {
			dao().executeUpdate("delete from tbb_role where roleID=?", new Object[] { roleID });
			dao().executeUpdate("delete from tbb_userrole where roleID=?", new Object[] { roleID });
			dao().executeUpdate("delete from tbb_roleresource where rr_role=?", new Object[] { roleID });
		}
		// User rows are keyed by user rather than by role, so they are cleared separately after
		// the loop.
		dao().executeUpdate("delete from tbb_user where userID=?", new Object[] { "t6_user" });
		dao().executeUpdate("delete from tbb_userresource where ur_user=?", new Object[] { "t6_user" });
		super.tearDown();
	}

	@Test
	public void testAddListEditMembersTabsAndDeleteWithItsUsers() throws Exception {
		loginAs("admin", "admin");
		assertEquals("t6_role", run("/role/addRole!doExecute.action", "roleID", "t6_role",
				"role.roleName", "测试角色六", "role.welcome", "welcome.html").trim());
		assertTrue(run("/role/roleManage.action", "keyword", "测试角色六").contains("t6_role"));
		String list = run("/role/showRoles.action", "keyword", "zz_none");
		// A keyword that matches nothing must give an empty list, showing a zero total and not the
		// new role.
		assertTrue(list, list.contains("共 0 条") && !list.contains("t6_role"));

		assertEquals("成功保存角色信息", run("/role/editRole!doExecute.action", "role.roleID", "t6_role",
				"role.roleName", "改名角色六", "role.welcome", "welcome.html").trim());
		assertTrue(run("/role/editRole.action", "roleID", "t6_role").contains("value=\"改名角色六\""));

		// Adding the user with roleIDs=t6_role creates the tbb_userrole link that showRoleUsers
		// reads and that deleteRole later follows to the user.
		run("/user/addUser!doExecute.action", "user.userID", "t6_user", "user.userName", "六号用户",
				"user.password", "p6", "user.orgID", "O", "roleIDs", "t6_role");
		String users = run("/role/showRoleUsers.action", "roleID", "t6_role");
		assertTrue(users, users.contains("六号用户"));
		String tabs = run("/role/showRoleProperties.action", "currentRoleID", "t6_role");
		// The properties page must link both tabs, rights and users, for the current role.
		assertTrue(tabs, tabs.contains("/role/right/showRoleRights.action?currentRoleID=t6_role")
				&& tabs.contains("/role/showRoleUsers.action?currentRoleID=t6_role&roleID=t6_role"));

		// Seeds a resource row for both the user and the role directly, so the delete can be shown
		// to clear them.
		dao().executeUpdate("insert into tbb_userresource (ur_user, ur_resource, ur_acl) values ('t6_user', 'r6', '1')", null);
		dao().executeUpdate("insert into tbb_roleresource (rr_role, rr_resource, rr_acl) values ('t6_role', 'r6', '1')", null);
		assertEquals("成功删除", run("/role/deleteRole.action", "roleID", "t6_role").trim());
		assertEquals(0, count("select count(1) from tbb_role where roleID=?"));
		assertEquals(0, count("select count(1) from tbb_userrole where roleID=?"));
		assertEquals(0, count("select count(1) from tbb_roleresource where rr_role=?"));
		// The user linked to this role is deleted together with its user resource rows.
		assertEquals(0, dao().queryForLong("select count(1) from tbb_user where userID='t6_user'", null));
		assertEquals(0, dao().queryForLong("select count(1) from tbb_userresource where ur_user='t6_user'", null));
	}

	@Test
	public void testRoleWithAQuoteInItsIDIsAddedEditedGrantedAndDeleted() throws Exception {
		loginAs("admin", "admin");
		assertEquals(QUOTED, run("/role/addRole!doExecute.action", "roleID", QUOTED, "role.roleName", "引号角色").trim());
		assertEquals("成功保存角色信息", run("/role/editRole!doExecute.action", "role.roleID", QUOTED,
				"role.roleName", "改名引号角色").trim());
		assertTrue(run("/role/editRole.action", "roleID", QUOTED).contains("value=\"改名引号角色\""));
		// Saving rights with selectids=r6 grants that resource to the role, which the row count
		// below confirms.
		run("/role/right/showRoleRights!doExecute.action", "currentRoleID", QUOTED, "selectids", "r6");
		assertEquals(1, count("select count(1) from tbb_roleresource where rr_role=?", QUOTED));
		run("/user/addUser!doExecute.action", "user.userID", "t6_user", "user.userName", "六号用户",
				"user.password", "p6", "user.orgID", "O", "roleIDs", QUOTED);

		assertEquals("成功删除", run("/role/deleteRole.action", "roleID", QUOTED).trim());
		assertEquals(0, count("select count(1) from tbb_role where roleID=?", QUOTED));
		assertEquals(0, count("select count(1) from tbb_roleresource where rr_role=?", QUOTED));
		assertEquals(0, dao().queryForLong("select count(1) from tbb_user where userID='t6_user'", null));
	}

	@Test
	public void testFailedDeleteKeepsTheRoleWhole() throws Exception {
		loginAs("admin", "admin");
		run("/role/addRole!doExecute.action", "roleID", "t6_role", "role.roleName", "测试角色六");
		run("/user/addUser!doExecute.action", "user.userID", "t6_user", "user.userName", "六号用户",
				"user.password", "p6", "user.orgID", "O", "roleIDs", "t6_role");
		// Fetches the live roleUCC service so its DAO can be swapped for a proxy that fails only
		// the user delete.
		RoleUCC roleUCC = (RoleUCC) AppContext.getService("roleUCC", Object.class);
		final IBaseDAO dao = roleUCC.getBaseDAO();
		roleUCC.setBaseDAO((IBaseDAO) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IBaseDAO.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						// Any DAO call whose first argument text begins with exactly this prefix
						// throws; every other call is passed on to the real DAO.
						if (String.valueOf(args[0]).startsWith("delete from TBB_user where")) {
							throw new IllegalStateException("t6 failure");
						}
						try {
							return method.invoke(dao, args);
						} catch (InvocationTargetException e) {
							// Reflection wraps the DAO's own exceptions, so the cause is rethrown
							// and callers see the same exception as without the proxy.
							throw e.getCause();
						}
					}
				}));
		// The action is expected to return the exception message as its page text.
		try {
			assertEquals("t6 failure", run("/role/deleteRole.action", "roleID", "t6_role").trim());
		} finally {
			// Restores the real DAO even when the assertion fails, because the service is shared
			// with later requests.
			roleUCC.setBaseDAO(dao);
		}
		// A count of 1 for both the role and its membership shows that the failure left no
		// half-deleted role.
		assertEquals(1, count("select count(1) from tbb_role where roleID=?"));
		assertEquals(1, count("select count(1) from tbb_userrole where roleID=?"));
	}

	@Test
	public void testAdminRoleCannotBeDeletedNorAddedTwice() throws Exception {
		loginAs("admin", "admin");
		// The built-in admin role refuses deletion, and a second add with the same ID is refused,
		// so exactly one admin row remains.
		assertEquals("超级管理员角色不能被删除", run("/role/deleteRole.action", "roleID", "admin").trim());
		assertEquals("角色已存在", run("/role/addRole!doExecute.action", "roleID", "admin", "role.roleName", "x").trim());
		assertEquals(1, dao().queryForLong("select count(1) from tbb_role where roleID='admin'", null));
	}
}

/*
 * Grants and revokes one function right, keyed by the digest of a menu path, to a role or to a
 * user through the rights actions. The effect is checked by logging in as t7_user under t7_role
 * and requesting the role list. The tree data must mark only the granted node as checked. tearDown
 * removes any resource rows left for that role or user.
 */
package net.peltaza.basic.web.role.right;

import net.peltaza.BasicTestCase;
import net.peltaza.common.helper.DigestHandle;

import org.junit.Test;

public class FunctionRightTest extends BasicTestCase {

	/**
	 * Right IDs are the DigestHandle digest of the slash-joined path, so the test computes the
	 * same key that the actions store.
	 */
	private static final String RIGHT = DigestHandle.getInstance().digest("系统管理/角色管理");

	@Override
	protected void tearDown() throws Exception {
		dao().executeUpdate("delete from tbb_roleresource where rr_role=?", new Object[] { "t7_role" });
		dao().executeUpdate("delete from tbb_userresource where ur_user=?", new Object[] { "t7_user" });
		super.tearDown();
	}

	/**
	 * Logs in as the test user, records whether the role list is refused, then logs back in as
	 * admin so the caller can keep sending admin requests.
	 */
	private boolean refused() throws Exception {
		loginAs("t7_user", "t7_role");
		boolean refused = run("/role/showRoles.action").contains("没有权限");
		loginAs("admin", "admin");
		return refused;
	}

	@Test
	public void testRoleRightIsGrantedMarkedAndRevoked() throws Exception {
		assertTrue(refused());
		assertTrue(run("/role/right/showRoleRights.action", "currentRoleID", "t7_role")
				.contains("showRoleRightComDatas.action?currentRoleID=t7_role"));
		run("/role/right/showRoleRights!doExecute.action", "currentRoleID", "t7_role", "selectids", RIGHT);
		assertFalse(refused());
		String json = run("/role/right/showRoleRightComDatas.action", "currentRoleID", "t7_role");
		assertTrue(json, json.contains("\"checkid\":\"" + RIGHT + "\""));
		// The parent path's digest must not show as checked; only the exact right that was saved
		// does.
		assertFalse(json, json.contains("\"checkid\":\"" + DigestHandle.getInstance().digest("系统管理") + "\""));
		// Sending the ID under noselectids revokes it.
		run("/role/right/showRoleRights!doExecute.action", "currentRoleID", "t7_role", "noselectids", RIGHT);
		assertTrue(refused());
	}

	@Test
	public void testUserRightIsGrantedMarkedAndRevoked() throws Exception {
		assertTrue(refused());
		run("/user/right/showUserRights!doExecute.action", "currentUserID", "t7_user", "selectids", RIGHT);
		assertFalse(refused());
		assertTrue(run("/user/right/showUserRightComDatas.action", "currentUserID", "t7_user")
				.contains("\"checkid\":\"" + RIGHT + "\""));
		run("/user/right/showUserRights!doExecute.action", "currentUserID", "t7_user", "noselectids", RIGHT);
		assertTrue(refused());
	}

	@Test
	public void testRightTreesListTheRightNamesAndActionClasses() throws Exception {
		loginAs("admin", "admin");
		// Both right trees must list the rights by name, and the full tree must also show the
		// action class and its namespace.
		String tree = run("/role/showRightComTree.action");
		assertTrue(tree, tree.contains("\"text\":\"角色管理\""));
		tree = run("/role/showRightTree.action");
		assertTrue(tree, tree.contains("net.peltaza.basic.web.role.ShowRolesAction") && tree.contains("'/>/role</span>"));
	}
}

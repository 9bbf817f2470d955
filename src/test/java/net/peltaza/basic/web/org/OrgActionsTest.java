/*
 * Tests the org unit actions: add, list and search with paging, edit, delete, the two tree views
 * and IDs holding a quote. Every test logs in as admin in setUp, and tearDown removes each org
 * whose name starts with t4_. add posts the add form and returns the ID the server generated,
 * found through the unique name.
 */
package net.peltaza.basic.web.org;

import java.util.List;
import java.util.Map;

import net.peltaza.BasicTestCase;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

public class OrgActionsTest extends BasicTestCase {

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		loginAs("admin", "admin");
	}

	@Override
	protected void tearDown() throws Exception {
		// The backslash escapes the LIKE wildcard, so only names beginning with the literal t4_
		// match, and not for example t4x.
		dao().executeUpdate("delete from tbb_org where orgName like 't4\\_%'", null);
		super.tearDown();
	}

	/**
	 * Asserts that exactly one row carries the name, so names must be unique within a test.
	 */
	private String add(String name, String parentOrgID) throws Exception {
		String page = run("/org/addOrg!doExecute.action", "org.orgName", name, "org.orgCode", "T4",
				"org.parentOrgID", parentOrgID);
		assertTrue(page, page.contains("成功新增组织机构表"));
		List<Map<String, Object>> rows = dao().query("select * from tbb_org where orgName=?", new Object[] { name });
		assertEquals(1, rows.size());
		return (String) rows.get(0).get("orgID");
	}

	@Test
	public void testAddListSearchEditDelete() throws Exception {
		String head = add("t4_总部", "");
		// A top-level ID is O followed by four digits.
		assertTrue(head, head.matches("O\\d{4}"));
		String branch = add("t4_分部", head);
		// A child's ID is its parent's ID plus a four-digit number, so the first child of O0012 is
		// O00120001.
		assertEquals(head + "0001", branch);

		String list = run("/org/showOrgs.action", "bUpdate", "1", "keyword", "t4_");
		// The columns are ID, code, name and parent name; the top-level unit shows a fixed parent
		// label.
		assertTrue(list, list.contains("<td>" + head + "</td><td>T4</td><td>t4_总部</td><td>组织机构</td>"));
		assertTrue(list, list.contains("<td>" + branch + "</td><td>T4</td><td>t4_分部</td><td>t4_总部</td>"));
		// The pager keeps the keyword, so later page links repeat the search.
		assertEquals("the paging links keep the search", "t4_", findValueAfterExecute("pager.params.keyword"));
		// Searching by the branch ID must match the branch alone.
		list = run("/org/showOrgs.action", "bUpdate", "1", "keyword", branch);
		assertTrue(list, list.contains("t4_分部") && !list.contains("<td>" + head + "</td>"));
		// A request with only pager.pageNo and a keyword must still filter by the keyword.
		list = run("/org/showOrgs.action", "pager.pageNo", "0", "keyword", branch);
		assertTrue("a paging link carries the search words alone", list.contains("t4_分部") && !list.contains("<td>" + head + "</td>"));
		// A keyword ending in a backslash matches nothing, so the backslash is taken literally and
		// not as an escape.
		assertFalse(run("/org/showOrgs.action", "bUpdate", "1", "keyword", "t4_\\").contains("t4_分部"));

		assertTrue(run("/org/editOrg.action", "orgID", branch).contains("value=\"t4_分部\""));
		String page = run("/org/editOrg!doExecute.action", "org.orgID", branch, "org.orgName", "t4_支部",
				"org.orgCode", "T4B", "org.parentOrgID", head);
		assertTrue(page, page.contains("成功修改组织机构表"));
		Map<?, ?> row = (Map<?, ?>) dao().query("select * from tbb_org where orgID=?", new Object[] { branch }).get(0);
		assertEquals("t4_支部", row.get("orgName"));
		assertEquals("T4B", row.get("orgCode"));

		assertTrue(run("/org/deleteOrg.action", "orgID", branch).contains("成功删除组织机构表"));
		assertEquals(0, dao().queryForLong("select count(*) from tbb_org where orgID=?", new Object[] { branch }));
		// Deleting the child must leave the parent in place.
		assertEquals(1, dao().queryForLong("select count(*) from tbb_org where orgID=?", new Object[] { head }));
	}

	@Test
	public void testTreesShowTheChildUnderItsParent() throws Exception {
		String head = add("t4_总部", "");
		String branch = add("t4_分部", head);

		JSONArray all = JSONArray.fromObject(run("/org/showOrgComTree.action"));
		// The combo tree opens with a placeholder node before the real units.
		assertEquals("无", all.getJSONObject(0).getString("text"));
		JSONObject found = null;
		for (int i = 0; i < all.size(); i++) {
			if (head.equals(all.getJSONObject(i).getString("id"))) {
				found = all.getJSONObject(i);
			}
		}
		assertNotNull(all.toString(), found);
		// The full tree nests the child under its parent; with parentCode, only the parent's
		// direct children come back.
		assertEquals(branch, found.getJSONArray("children").getJSONObject(0).getString("id"));
		JSONArray children = JSONArray.fromObject(run("/org/showOrgComTree.action", "parentCode", head));
		assertEquals(1, children.size());
		assertEquals("t4_分部", children.getJSONObject(0).getString("text"));

		String tree = run("/org/showOrgTree.action");
		// In the HTML tree, the child's list must follow right after the parent's link.
		assertTrue(tree, tree.matches("(?s).*>t4_总部</a></span><ul><li [^>]*><span><a [^>]* id='" + branch + "'.*"));
		tree = run("/org/showOrgTree.action", "parentCode", head);
		// With parentCode, the tree returns only the child items.
		assertTrue(tree, tree.startsWith("<li") && tree.contains(">t4_分部</a>") && !tree.contains("t4_总部"));
	}

	@Test
	public void testOrgWithAQuoteInItsIDGetsAChildIsEditedAndDeleted() throws Exception {
		String head = "t4_O'Brien";
		// The row is inserted directly because add would generate the ID.
		dao().executeUpdate("insert into tbb_org (orgID, orgCode, orgName, parentOrgID) values (?, 'T4', 't4_引号', 'O')",
				new Object[] { head });
		assertEquals(head + "0001", add("t4_引号子", head));
		assertEquals(1, JSONArray.fromObject(run("/org/showOrgComTree.action", "parentCode", head)).size());
		assertTrue(run("/org/editOrg.action", "orgID", head).contains("value=\"t4_引号\""));
		assertTrue(run("/org/editOrg!doExecute.action", "org.orgID", head, "org.orgName", "t4_改名", "org.orgCode", "T4",
				"org.parentOrgID", "O").contains("成功修改组织机构表"));
		assertEquals(1, dao().queryForLong("select count(*) from tbb_org where orgID=? and orgName='t4_改名'", new Object[] { head }));
		assertTrue(run("/org/deleteOrg.action", "orgID", head).contains("成功删除组织机构表"));
		assertEquals(0, dao().queryForLong("select count(*) from tbb_org where orgID=?", new Object[] { head }));
	}

	@Test
	public void testMissingInputIsReported() throws Exception {
		// An empty add form and a delete without orgID must each report an error.
		assertTrue(run("/org/addOrg!doExecute.action").contains("内容为空"));
		assertTrue(run("/org/deleteOrg.action").contains("缺少参数"));
	}
}

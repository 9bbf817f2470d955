/*
 * Tests system parameters: a type with its values, the cached lookup map, listing and search, the
 * two picker trees, edit and delete. ParamHandle keeps a cache keyed type-code, so after each
 * change the test reads the cache to see that it was refreshed. tearDown deletes both test types
 * and rebuilds the cache, so removed rows do not linger there.
 */
package net.peltaza.basic.web.param;

import java.util.List;
import java.util.Map;

import net.peltaza.BasicTestCase;
import net.sf.json.JSONArray;

import org.junit.Test;

public class ParamActionsTest extends BasicTestCase {
	private static final String TYPE = "t9_color";
	private static final String QUOTED = "t9_O'Brien";

	@Override
	protected void tearDown() throws Exception {
		dao().executeUpdate("delete from tbb_param where type in (?, ?)", new Object[] { TYPE, QUOTED });
		ParamHandle.getInstance().init();
		super.tearDown();
	}

	private Map<String, String> cache() {
		return ParamHandle.getInstance().getParams();
	}

	/** The ids and names the value picker offers for TYPE. */
	private String picker() throws Exception {
		// Flattens the nodes into id=text; pairs in the order returned, so one string compares the
		// whole picker, order included.
		JSONArray nodes = JSONArray.fromObject(run("/param/showParamsComTree.action", "type", TYPE));
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < nodes.size(); i++) {
			s.append(nodes.getJSONObject(i).getString("id")).append('=').append(nodes.getJSONObject(i).getString("text")).append(';');
		}
		return s.toString();
	}

	@Test
	public void testTypeValuesListPickersEditDelete() throws Exception {
		loginAs("admin", "admin");
		// The type is added with a blank code, as a placeholder row holding the remark.
		String page = run("/param/addParamType!doExecute.action", "param.type", TYPE, "param.remark", "t9_颜色", "param.code", " ");
		assertTrue(page, page.contains("成功新增系统参数类型"));
		assertTrue(run("/param/addParam!doExecute.action", "param.type", TYPE, "param.code", "01", "param.name", "红",
				"param.orderNO", "1", "param.other", "#f00").contains("成功新增系统参数"));
		assertEquals("红", cache().get(TYPE + "-01"));
		run("/param/addParam!doExecute.action", "param.type", TYPE, "param.code", "02", "param.name", "绿", "param.orderNO", "2");
		assertEquals("绿", cache().get(TYPE + "-02"));
		List<?> rows = dao().query("select * from tbb_param where type=? and remark='t9_颜色'", new Object[] { TYPE });
		// After two values exactly two rows carry the remark: the placeholder is gone, and each
		// value took the type's remark.
		assertEquals("the placeholder is replaced and the values keep the type's remark", 2, rows.size());

		String list = run("/param/showParams.action", "bUpdate", "1", "keyword", "t9_颜");
		assertTrue(list, list.contains("<td>01</td><td>红</td>") && list.contains("<td>02</td><td>绿</td>"));
		// The action exposes the whole cache, keyed type-code.
		assertEquals("绿", findValueAfterExecute("allParams['" + TYPE + "-02']"));
		list = run("/param/showParams.action", "bUpdate", "1", "keyword", "绿");
		assertTrue(list, list.contains("<td>绿</td>") && !list.contains("<td>红</td>"));
		// A page-zero request with a keyword must still filter by it.
		list = run("/param/showParams.action", "pager.pageNo", "0", "keyword", "绿");
		assertTrue("a paging link keeps the search", list.contains("<td>绿</td>") && !list.contains("<td>红</td>"));

		assertTrue(run("/param/showParamTypeComTree.action").contains("{\"id\":\"" + TYPE + "\",\"text\":\"t9_颜色\"}"));
		// The first pair has an empty id for the blank choice; values follow in orderNO order, 1
		// then 2.
		assertEquals("=--空--;01=红;02=绿;", picker());

		assertTrue(run("/param/editParam.action", "code", "01", "type", TYPE).contains("value=\"红\""));
		page = run("/param/editParam!doExecute.action", "param.type", TYPE, "param.code", "01", "param.name", "粉红",
				"param.orderNO", "3", "param.remark", "t9_颜色");
		assertTrue(page, page.contains("成功修改系统参数"));
		assertEquals("粉红", cache().get(TYPE + "-01"));
		// Editing 01 to orderNO 3 moves it after 02, which has orderNO 2.
		assertEquals("=--空--;02=绿;01=粉红;", picker());

		assertTrue(run("/param/deleteParam.action", "code", "02", "type", TYPE).contains("成功删除系统参数"));
		// Deleting removes the value from the cache as well as from the table.
		assertNull(cache().get(TYPE + "-02"));
		assertEquals("=--空--;01=粉红;", picker());
	}

	@Test
	public void testTypeWithAQuoteGetsValuesEditedAndDeleted() throws Exception {
		loginAs("admin", "admin");
		// Repeats the add, edit and delete steps with a type name holding a quote.
		assertTrue(run("/param/addParamType!doExecute.action", "param.type", QUOTED, "param.remark", "t9_引号",
				"param.code", " ").contains("成功新增系统参数类型"));
		assertTrue(run("/param/addParam!doExecute.action", "param.type", QUOTED, "param.code", "01", "param.name", "红",
				"param.orderNO", "1").contains("成功新增系统参数"));
		assertTrue(run("/param/editParam.action", "code", "01", "type", QUOTED).contains("value=\"红\""));
		assertTrue(run("/param/deleteParam.action", "code", "01", "type", QUOTED).contains("成功删除系统参数"));
		assertEquals(0, dao().queryForLong("select count(*) from tbb_param where type=?", new Object[] { QUOTED }));
	}
}

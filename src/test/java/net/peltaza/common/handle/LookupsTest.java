/*
 * Checks static lookups available under BasicTestCase: screen names grouped by menu and keyed by
 * action class name, per-action parameter lists, bean lookup by name and by type, and the rights
 * that RightHelper gathers from the beans of an application context.
 */
package net.peltaza.common.handle;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.peltaza.BasicTestCase;
import net.peltaza.basic.web.role.RoleManageAction;
import net.peltaza.beanContext.BeanFinderHandle;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.IService;
import net.peltaza.common.db.IBaseDAO;
import net.peltaza.common.helper.RightHelper;
import net.peltaza.common.util.TAAction;

import org.junit.Test;
import org.springframework.context.support.StaticApplicationContext;

public class LookupsTest extends BasicTestCase {

	@Test
	public void testFunctionsAndParamsComeFromTheStrutsConfiguration() {
		// The outer key is the menu group; the inner map goes from action class name to screen
		// name.
		Map<String, String> screens = FunctionHandle.functions.get("系统管理");
		assertEquals("角色管理", screens.get(RoleManageAction.class.getName()));
		assertEquals("机构管理", screens.get("net.peltaza.basic.web.org.ShowOrgsAction"));
		List<FunctionParam> params = FunctionParamHandle.params.get(RoleManageAction.class.getName());
		assertEquals(1, params.size());
		assertEquals("是否显示标题", params.get(0).getName());
		assertEquals("showTitle", params.get(0).getParamName());
		assertEquals("boolean", params.get(0).getParamType());
	}

	@Test
	public void testBeanFinderAndRights() {
		assertSame(dao(), BeanFinderHandle.getInstance().getService("baseDAO", IBaseDAO.class));
		assertTrue(BeanFinderHandle.getInstance().findMapBeans(IBaseDAO.class).containsKey("baseDAO"));
		StaticApplicationContext context = new StaticApplicationContext();
		context.registerSingleton("noted", NotedAction.class);
		context.registerSingleton("plain", BaseAction.class);
		// The context holds two beans; the result must have exactly one group key, and its first
		// action comes from NotedAction's notes.
		Map<String, List<TAAction>> rights = RightHelper.findRights(context);
		assertEquals(Collections.singleton("net.peltaza.common"), rights.keySet());
		TAAction action = rights.get("net.peltaza.common").get(0);
		assertEquals("说明", action.getName());
		assertEquals(1, action.getMethods().size());
		assertEquals("执行", action.getMethods().get(0).getName());
		assertEquals("doExecute", action.getMethods().get(0).getNameInClass());
	}

	public static class NotedAction extends BaseAction implements IService {
		public String doExecute() {
			return success;
		}

		/**
		 * Key "1" gives the action's display name, and each other key names a method with its
		 * display name, as the assertions on the found right expect.
		 */
		public Map<String, String> showNotes() {
			Map<String, String> notes = new java.util.HashMap<String, String>();
			notes.put("1", "说明");
			notes.put("doExecute", "执行");
			return notes;
		}
	}
}

/*
 * Checks each action call in a fixed order: non-BaseAction actions get the context path as
 * application and run; login actions run at once; otherwise the session user's fields are copied
 * onto the action, component and no-login actions run, users without an ID get a login result,
 * admins run, and HLAction-marked actions run only if the user resource service grants the
 * digested function name.
 */
package net.peltaza.common.interceptors;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.Interceptor;

import java.util.List;

import net.peltaza.basic.ucc.IUserResourceUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.IComponentAction;
import net.peltaza.common.app.ILoginAction;
import net.peltaza.common.app.INoLoginAction;
import net.peltaza.common.app.UserHandle;
import net.peltaza.common.handle.ResourceHandle;
import net.peltaza.common.helper.DigestHandle;
import net.peltaza.uiPlan.IUIPlan;
import net.peltaza.uiPlan.UIPlanHandle;

import org.apache.struts2.ServletActionContext;

/**
 * 1.添加通用变量(系统应用名称，用户名,用户ID,用户对象)
 * 2、验证是否登陆
 * 3、验证操作权限
 * */
public class PeltazaInterceptor implements Interceptor{

	private static final long serialVersionUID = 1185732941550469385L;

	public void destroy() {
	}

	public void init() {
	}

	public String intercept(ActionInvocation actionInvocation) throws Exception {
		/** 获取action */
		Object object = actionInvocation.getAction();
		/** **********************1、添加通用变量 ***************************/
		/** 判断基类是不是BaseAction */
		if(!(object instanceof BaseAction)){
			/** 输入保存系统名称。 */
			actionInvocation.getStack().set("application", ServletActionContext.getRequest().getContextPath());
			// Only this branch and the not-logged-in branch put application on the value stack.
			return actionInvocation.invoke();
		}
		BaseAction action = (BaseAction)object;
		/** 用户基础信息 */
		UserHandle userHandle = UserHandle.getUser();
		/** 2、验证是不是登陆界面 */
		if(object instanceof ILoginAction){
			// Login actions run before any user fields are copied, so they receive none of them.
			return actionInvocation.invoke();
		}
		/** 嵌入参数。 */
		if(userHandle!=null){
			action.setUserID(userHandle.getUserID());
			action.setUserTheme(userHandle.getUserTheme());
			action.setOrgID(userHandle.getOrgID());
			action.setOrgName(userHandle.getOrgName());
			action.setUserName(userHandle.getUserName());
			action.setPost(userHandle.getPost());
			action.setCurrentRoleID(userHandle.getCurrentRoleID());
		}
		/** 3、验证是不是组件 */
		if(object instanceof IComponentAction){
			return actionInvocation.invoke();
		}
		/** 3、验证是不是无需登陆状态 */
		if(object instanceof INoLoginAction){
			return actionInvocation.invoke();
		}
		/** 设置userID */
		String userID = null;
		if(userHandle!=null){
			userID = userHandle.getUserID();
		}
		/** 验证是否登陆 */
		if(userID==null){
			// A missing user handle and a handle without an ID both count as not logged in; the
			// stack gets application, nextURl and the result message for the login page.
			actionInvocation.getStack().set("application", ServletActionContext.getRequest().getContextPath());
			/** 设置跳转链接 */
			String nextURL = null;
			IUIPlan uiPlan = UIPlanHandle.getInstance().findUIPlan();
			if(uiPlan!=null){
				nextURL = uiPlan.showUIPlanLogin();
			}
			// nextURl comes from the UI plan's login address when there is one, else from
			// ResourceHandle.loginURL.
			if(nextURL!=null){
				actionInvocation.getStack().set("nextURl",nextURL);
			}else{
				actionInvocation.getStack().set("nextURl",ResourceHandle.loginURL);
			}
			actionInvocation.getStack().set("result", "您还未登陆");
			String noLoginURL = uiPlan!=null ? uiPlan.showUIPlanNoLogin() : null;
			// A non-blank no-login address from the UI plan overrides nextURl and selects cnologin
			// instead of nologin.
			if(noLoginURL!=null && !"".equals(noLoginURL.trim())){
				actionInvocation.getStack().set("nextURl",noLoginURL);
				return action.cnologin;
			}
			return action.nologin;
		}
		/** 4、查看用户所属权限。判断是不是拥有SA权限*/
		List<String> roles = userHandle.getRoles();
		// Holding a role named exactly admin skips the resource check.
		if(roles!=null && roles.indexOf("admin")!=-1){
			return actionInvocation.invoke();
		}
		/** 判断是否拥有
		 * <1>是否有权限注解。
		 * <2>是否有权限ID
		 * <3>权限是否与资源ID相符。
		 *
		 * */
		if(action.getClass().isAnnotationPresent(HLAction.class)){
			if(action.getClass().isAnnotationPresent(HLAction.class)){
				/** 获取注解 */
				HLAction annotation = action.getClass().getAnnotation(HLAction.class);
				String functionName = annotation.name();
				/** 去资源管理类进行验证 */
				IUserResourceUCC userResourceUCC = AppContext.getService("userResourceUCC", IUserResourceUCC.class);
				// The annotation's function name is digested before the lookup and checked against
				// the user ID and the current role.
				boolean hasRight = userResourceUCC.checkRight(DigestHandle.getInstance().digest(functionName), userID, userHandle.getCurrentRoleID());
				/** 没有权限直接返回 */
				if(!hasRight){
					return action.noright;
				}
			}
		}
		// Logged-in users reach actions without HLAction with no further check.
		return actionInvocation.invoke();
	}
}

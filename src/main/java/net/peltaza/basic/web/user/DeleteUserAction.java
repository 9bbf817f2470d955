/*
 * Deletes one user by the bound userID and sets a success or missing-parameter message. It then
 * returns an ajax result or closes the tab and refreshes its parent.
 */
package net.peltaza.basic.web.user;

import net.peltaza.basic.ucc.IUserUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.ITabPage;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

/**
 * 
 * 类描述:删除用户
 */
@ParentPackage("basic")
@Namespace("/user")
@Action("deleteUser")
@HLAction(name="系统管理/用户管理")
public class DeleteUserAction extends BaseAction implements ITabPage {
	
	private String userID;
	private int isajax;
	
	@Override
	public String execute() {
		// Without a userID nothing is deleted and only the missing-parameter message is set. The
		// return value below is chosen the same way in both cases.
		if(userID!=null){
			IUserUCC userUCC = AppContext.getService("userUCC", IUserUCC.class);
			userUCC.deleteUserByID(userID);
			setResult(new StringBuffer(getProperties().get("user.chenggongshanchuyonghu")==null?"成功删除用户":getProperties().get("user.chenggongshanchuyonghu")));
		}else{
			setResult(new StringBuffer(getProperties().get("common.queshaocanshu")==null?"缺少参数":getProperties().get("common.queshaocanshu")));
		}
		// isajax is an int, so an absent parameter leaves it at 0 and the tab result is used; only
		// exactly 1 selects ajax.
		if(isajax==1){
			return ajax;
		}
		return "closeTabAndRefreshParent";
	}

	@Override
	public String getUserID() {
		return userID;
	}

	@Override
	public void setUserID(String userID) {
		this.userID = userID;
	}

	public int getIsajax() {
		return isajax;
	}

	public void setIsajax(int isajax) {
		this.isajax = isajax;
	}
	
}

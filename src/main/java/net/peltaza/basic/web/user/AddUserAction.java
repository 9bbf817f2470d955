/*
 * Shows the add-user page and, in doExecute, creates a user from the bound user and roleIDs.
 * Struts fills both fields through the setters before either method runs. doExecute checks in a
 * fixed order: an existing ID, then a missing user, then an empty role list. Only after all three
 * checks pass does it digest the password and save the user with its roles. Each outcome sets a
 * result message taken from the properties, with a Chinese fallback text when the key is absent.
 */
package net.peltaza.basic.web.user;

import java.util.List;

import net.peltaza.basic.model.TBB_User;
import net.peltaza.basic.ucc.IUserUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.ITabPage;
import net.peltaza.common.helper.DigestHandle;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

/**
 * 
 * 类描述:新增用户 
 */
@ParentPackage("basic")
@Namespace("/user")
@Action(value="addUser",results = { 
		@Result(name = "success", type = "theme", location = "/resource/basic/user/addUser.html"),
		@Result(name = "success_w", type = "theme", location = "/resource/basic/user/addUser_w.html")
})
@HLAction(name="系统管理/用户管理")
public class AddUserAction extends BaseAction implements ITabPage {

	private TBB_User user;
	private List<String> roleIDs;
	
	@Override
	public String execute() {
		// The alternate template is used only when getLanguage() returns "wei". Because the
		// literal is the receiver of equals, any other value, including null, falls through to the
		// plain success page.
		if ("wei".equals(getLanguage())) {
			return "success_w";
		}	
		return success;
	}
	
	public String doExecute() {
		IUserUCC userUCC = AppContext.getService("userUCC", IUserUCC.class);
		// The existence check is guarded against a null user, so a request with no user data skips
		// the lookup and reaches the empty-content message below.
		TBB_User oldUser = user == null ? null : userUCC.findUser(user.getUserID());
		if(oldUser!=null){
			setResult(new StringBuffer("用户已存在"));
			// A duplicate ID returns refresh instead of closing the tab, so the form stays open
			// with the message.
			return refresh;
		}
		if(user==null){
			setResult(new StringBuffer(getProperties().get("common.neirongweikong")==null?"内容为空":getProperties().get("common.neirongweikong")));
		}else{
			if(roleIDs==null || roleIDs.size()==0){
				setResult(new StringBuffer(getProperties().get("user.xuezhejuese")==null?"请选择角色":getProperties().get("user.xuezhejuese")));
			}else{
				// The password is replaced by its digest before saving, so saveUser receives the
				// digest rather than the submitted text.
				String password = DigestHandle.getInstance().digest(user.getPassword()); 
			    user.setPassword(password); 
				userUCC.saveUser(user, roleIDs);
				setResult(new StringBuffer(getProperties().get("user.chenggongxinzengyonghu")==null?"成功新增用户":getProperties().get("user.chenggongxinzengyonghu")));
			}
		}
		// Empty content, missing roles and success all return this same result; only the message
		// differs.
		return "closeTabAndRefreshParent";
	}


	public TBB_User getUser() {
		return user;
	}

	public void setUser(TBB_User user) {
		this.user = user;
	}

	public List<String> getRoleIDs() {
		return roleIDs;
	}

	public void setRoleIDs(List<String> roleIDs) {
		this.roleIDs = roleIDs;
	}
}

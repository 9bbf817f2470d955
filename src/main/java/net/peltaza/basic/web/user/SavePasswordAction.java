/*
 * Changes the current user's password. execute only shows the form. doExecute builds a new
 * TBB_User holding just the inherited userID and the digest of the bound password, then saves it
 * with a null role list.
 */
package net.peltaza.basic.web.user;

import net.peltaza.basic.model.TBB_User;
import net.peltaza.basic.ucc.IUserUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.helper.DigestHandle;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

/**
 * 
 * 类描述:修改密码
 */
@ParentPackage("basic")
@Namespace("/user")
@Action(value="savePassword",results = { 
		@Result(name = "success", type = "theme", location = "/resource/basic/user/savePassword.html")
})
public class SavePasswordAction extends BaseAction {

	private String password;
	
	@Override
	public String execute() {
		return success;
	}
	
	public String doExecute() {
		IUserUCC userUCC = AppContext.getService("userUCC", IUserUCC.class);
		// A fresh object is used rather than one loaded by findUser, so every field other than
		// userID and password is left unset when passed to saveUser.
		TBB_User user = new TBB_User();
		user.setUserID(getUserID());
		user.setPassword(DigestHandle.getInstance().digest(password));
		// Passing null for the roles differs from the add and edit actions, which only call
		// saveUser with a non-empty role list.
		userUCC.saveUser(user, null);
		setResult(new StringBuffer("成功修改密码"));
		return refresh;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
}

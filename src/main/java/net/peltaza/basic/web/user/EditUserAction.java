/*
 * Loads a user and that user's roles for the edit page, and in doExecute saves the edited user
 * with the chosen roles. execute fills user and roles by looking up userID. doExecute instead
 * works on the user and roleIDs bound from the request. It applies the same checks as adding, a
 * null user first and then an empty role list, before handling the password and calling saveUser.
 */
package net.peltaza.basic.web.user;

import java.util.List;

import net.peltaza.basic.model.TBB_Role;
import net.peltaza.basic.model.TBB_User;
import net.peltaza.basic.ucc.IRoleUCC;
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
 * 类描述:编辑用户信息
 */
@ParentPackage("basic")
@Namespace("/user")
@Action(value="/editUser",results = { 
		@Result(name = "success", type = "theme", location = "/resource/basic/user/editUser.html"),
		@Result(name = "success_w", type = "theme", location = "/resource/basic/user/editUser_w.html")
})
@HLAction(name="系统管理/用户管理")
public class EditUserAction extends BaseAction implements ITabPage {
	
	private TBB_User user;
	private String userID;
	private List<String> roleIDs;
	// Holds the role IDs as a quoted, comma-separated list for the template. It starts empty, so a
	// user with no roles yields an empty string rather than null.
	private StringBuffer roles = new StringBuffer();
	
	@Override
	public String execute() {
		IRoleUCC roleUCC = AppContext.getService("roleUCC", IRoleUCC.class);
		IUserUCC userUCC = AppContext.getService("userUCC", IUserUCC.class);
		user = userUCC.findUser(userID);
		List<TBB_Role> list = roleUCC.findUserRoles(userID);
        if(list!=null && list.size()>0){
	        for(TBB_Role role:list){
	        	// Each ID is quoted and followed by a comma; for example, roles R1 and R2 give
	        	// 'R1','R2', once the trailing comma is removed below.
	        	roles.append("'"+role.getRoleID()+"',");
	        }
	        // The last comma is cut only inside the non-empty branch, because deleteCharAt(-1) on
	        // an empty buffer would throw StringIndexOutOfBoundsException.
	        roles.deleteCharAt(roles.length()-1);
        }
        if ("wei".equals(getLanguage())) {
			return "success_w";
		}
		return success;
	}
	
	public String doExecute() {
		if(user==null){
			setResult(new StringBuffer(getProperties().get("common.neirongweikong")==null?"内容为空":getProperties().get("common.neirongweikong")));
		}else{
			if(roleIDs==null || roleIDs.size()==0){
				setResult(new StringBuffer(getProperties().get("user.xuezhejuese")==null?"请选择角色":getProperties().get("user.xuezhejuese")));
			}else{
				IUserUCC userUCC = AppContext.getService("userUCC", IUserUCC.class);
				// A null or empty password field sets the password to null instead of digesting an
				// empty string. A non-empty value is digested the same way as on add.
				if(user.getPassword()!=null && !"".equals(user.getPassword())){
					String password = DigestHandle.getInstance().digest(user.getPassword()); 
				    user.setPassword(password);
				}else{
					user.setPassword(null);
				}
				userUCC.saveUser(user, roleIDs);
				setResult(new StringBuffer(getProperties().get("user.chenggongxiugaiyonghu")==null?"成功修改用户":getProperties().get("user.chenggongxiugaiyonghu")));
			}
		}
		// Both validation failures and success return this same result name, so the caller cannot
		// tell them apart by result; only the message differs.
		return "closeTabAndRefreshParent";
	}

	public TBB_User getUser() {
		return user;
	}

	public void setUser(TBB_User user) {
		this.user = user;
	}

	@Override
	public String getUserID() {
		return userID;
	}

	@Override
	public void setUserID(String userID) {
		this.userID = userID;
	}

	public List<String> getRoleIDs() {
		return roleIDs;
	}

	public void setRoleIDs(List<String> roleIDs) {
		this.roleIDs = roleIDs;
	}

	public StringBuffer getRoles() {
		return roles;
	}

	public void setRoles(StringBuffer roles) {
		this.roles = roles;
	}
	
}

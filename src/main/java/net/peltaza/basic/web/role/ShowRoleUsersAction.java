/*
 * Shows one page of the users that belong to the role given by roleID. It looks up the role only
 * to use its name as the page title. It then rewrites the pager's sort, condition and bound
 * values, so userUCC.findUsers returns users whose userID appears in tbb_userrole for that role.
 */
package net.peltaza.basic.web.role;

import java.util.List;

import net.peltaza.basic.model.TBB_Role;
import net.peltaza.basic.model.TBB_User;
import net.peltaza.basic.ucc.IRoleUCC;
import net.peltaza.basic.ucc.IUserUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.Pager;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

@ParentPackage("basic")
@Namespace("/role")
@Action(value="showRoleUsers" 
	,results={ @Result(name="success" , type="theme" , location="/resource/basic/role/showRoleUsers.html") }
)
public class ShowRoleUsersAction  extends BaseAction
{
	private String roleID;
	private List<TBB_User> users;
	private Pager pager;
	private String title;
	
	public String execute()
	{
		IRoleUCC roleUCC = 
			AppContext.getService("roleUCC", IRoleUCC.class);
		
		TBB_Role role = roleUCC.findRole(roleID);

		
		// If no role matches, title stays null but the user query still runs.
		if(role != null)
			this.title = role.getRoleName();
		
		// A pager bound from the request keeps its paging state; a new one is made only when none
		// was sent.
		if(pager == null)
			pager = new Pager();
		
		// Sort and condition are overwritten on every request, so any values sent from the page
		// are replaced.
		pager.sortCondition = "userid asc ";
		pager.condition = " and userID in (select userID from tbb_userrole where roleiD=?)";
		// Clearing first keeps the single placeholder in the condition matched to exactly one
		// value, roleID.
		pager.values.clear();
		pager.values.add(roleID);
		
		//用于检索其它页面获得当前角色的数据
		pager.params.put("roleID", roleID);
		
		IUserUCC userUCC = AppContext.getService("userUCC", IUserUCC.class);
		
		this.users = userUCC.findUsers(pager);
		
		return success;
	}
	
	public String getRoleID() 
	{
		return roleID;
	}

	public void setRoleID(String roleID) 
	{
		this.roleID = roleID;
	}

	public List<TBB_User> getUsers() 
	{
		return users;
	}


	public void setUsers(List<TBB_User> users) 
	{
		this.users = users;
	}


	public Pager getPager() 
	{
		return pager;
	}


	public void setPager(Pager pager) 
	{
		this.pager = pager;
	}


	public String getTitle() 
	{
		return title;
	}


	public void setTitle(String title) 
	{
		this.title = title;
	}
}

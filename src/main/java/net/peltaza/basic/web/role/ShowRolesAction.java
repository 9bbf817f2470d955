/*
 * Lists roles a page at a time, sorted by roleName. The list can be filtered by a keyword matched
 * as a substring of roleID or roleName. The HLAction annotation makes this action one of the
 * annotated classes that a right tree can offer as a checkbox.
 */
package net.peltaza.basic.web.role;

import java.util.List;

import net.peltaza.basic.model.TBB_Role;
import net.peltaza.basic.ucc.IRoleUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.Pager;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

/**
 * 分页列出角色，可按关键字检索
 *
 */
@ParentPackage("basic")
@Namespace("/role")
@Action(value="showRoles" 
	,results={ @Result(name="success" , type="theme" , location="/resource/basic/role/showRoles.html") }
)
@HLAction(name="系统管理/角色管理")
public class ShowRolesAction extends BaseAction
{
	private List<TBB_Role> roles;
	private Pager pager;
	private String keyword;
	
	public String execute()
	{
		// A missing pager, or bUpdate equal to "1", starts over with a fresh pager and the default
		// sort.
		if(pager == null || "1".equals(bUpdate))
		{
			pager = new Pager();
			pager.sortCondition = "roleName asc";
		}
		// 条件只由keyword生成,不取请求中的pager.condition
		pager.condition = "";
		// The values are cleared so that their count always matches the placeholders in the
		// condition chosen below: zero or two.
		pager.values.clear();
		// A blank keyword leaves the condition empty, so all roles are listed.
		if(keyword != null && !"".equals(keyword.trim()))
		{
			keyword = keyword.trim();
			pager.condition = " and ( TBB_Role.roleID like ? or TBB_Role.roleName like ?)";
			// For example, keyword " adm " is trimmed to "adm" and binds "%adm%" to both
			// placeholders.
			pager.values.add("%" + keyword + "%");
			pager.values.add("%" + keyword + "%");
			//翻页时保留检索关键字
			pager.params.put("keyword", keyword);
		}
		
		IRoleUCC ucc = AppContext.getService("roleUCC",IRoleUCC.class);
		
		roles = ucc.findRoles(pager);
		
		return success;
	}

	public List<TBB_Role> getRoles() 
	{
		return roles;
	}

	public void setRoles(List<TBB_Role> roles) 
	{
		this.roles = roles;
	}

	public Pager getPager() 
	{
		return pager;
	}

	public void setPager(Pager pager) 
	{
		this.pager = pager;
	}
    
    public String getKeyword()
	{
		return keyword;
	}

	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}
}

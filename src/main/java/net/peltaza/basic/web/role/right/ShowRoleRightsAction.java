/*
 * execute only renders showRoleRights.html. doExecute saves the submitted choices for
 * currentRoleID: each id in selectids is saved with flag "1", and each id in noselectids is
 * deleted. It then sets a message, points the next URL back at the rights page and returns
 * refresh.
 */
package net.peltaza.basic.web.role.right;

import java.util.List;

import net.peltaza.basic.ucc.IRoleResourceUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

@ParentPackage("basic")
@Namespace("/role/right")
@Action(value="showRoleRights"
	,results={ @Result(name="success" , type="theme" ,location="/resource/basic/role/showRoleRights.html" ) }
	)
public class ShowRoleRightsAction extends BaseAction
{
	private String currentRoleID;
	private List<String> selectids;
	private List<String> noselectids;
	
	//点击选取资源
	public String execute()
	{
		return success;
	}
	//保存权限信息
	public String doExecute()
	{
		// Without a role id, nothing is saved or deleted; only the message differs.
		if(currentRoleID != null)
		{
			IRoleResourceUCC roleResourceUCC = AppContext.getService("roleResourceUCC", IRoleResourceUCC.class);
			
			if(selectids != null)
			{
				// Saves run before deletions, so an id present in both lists ends up deleted.
				for(String resourceID : selectids)
				{
					roleResourceUCC.saveRoleResource(currentRoleID, resourceID, "1");
				}
			}
			if(noselectids != null)
			{
				for(String resourceID : noselectids)
				{
					roleResourceUCC.delRoleResource(currentRoleID, resourceID);
				}
			}
			
			setResult(new StringBuffer("成功保存角色权限资源"));
		}
		else
			setResult(new StringBuffer("未选择资源"));
		
		// Built even when currentRoleID is null, in which case string concatenation puts the text
		// "null" into the URL.
		setNextURl("role/right/showRoleRights.action?currentRoleID="+currentRoleID);
		
		return refresh;
	}
	
	public String getCurrentRoleID() 
	{
		return currentRoleID;
	}

	public void setCurrentRoleID(String currentRoleID) 
	{
		this.currentRoleID = currentRoleID;
	}
	public List<String> getSelectids() 
	{
		return selectids;
	}
	public void setSelectids(List<String> selectids) 
	{
		this.selectids = selectids;
	}
	public List<String> getNoselectids() 
	{
		return noselectids;
	}
	public void setNoselectids(List<String> noselectids) 
	{
		this.noselectids = noselectids;
	}
}

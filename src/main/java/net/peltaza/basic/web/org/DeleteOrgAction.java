/*
 * Deletes the organisation whose ID arrives in orgID through orgUCC.deleteOrgByID, then returns
 * "closeTabAndRefreshParent".
 */
package net.peltaza.basic.web.org;

import net.peltaza.basic.ucc.IOrgUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.ITabPage;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

@ParentPackage("basic")
@Namespace("/org")
@Action("deleteOrg")
@HLAction(name="系统管理/组织机构管理")
public class DeleteOrgAction extends BaseAction implements ITabPage{
	private String orgID;
	
	public String execute()
	{
		// Only null is refused, with a missing-parameter message; an empty string is still passed
		// to deleteOrgByID.
		if(orgID!=null)
		{
			IOrgUCC orgUCC=AppContext.getService("orgUCC",IOrgUCC.class);		
			orgUCC.deleteOrgByID(orgID);
			setResult(new StringBuffer("成功删除组织机构表"));
		}
		else
			setResult(new StringBuffer("缺少参数"));
		
		return "closeTabAndRefreshParent";	
	}
	
	public String getOrgID() {
		return orgID;
	}
	public void setOrgID(String orgID) {
		this.orgID = orgID;
	}
	
}

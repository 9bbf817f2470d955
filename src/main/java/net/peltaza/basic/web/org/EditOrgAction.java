/*
 * Edits an organisation in two steps. execute loads the TBB_Org for orgID into org so the editOrg
 * form can show it. doExecute saves the submitted org through orgUCC.saveOrg, the same call
 * AddOrgAction uses. Both of its messages end with "closeTabAndRefreshParent".
 */
package net.peltaza.basic.web.org;

import net.peltaza.basic.model.TBB_Org;
import net.peltaza.basic.ucc.IOrgUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.ITabPage;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

@ParentPackage("basic")
@Namespace("/org")
@Action(value="editOrg",
results = @Result(
name="success", type="theme",
location="/resource/org/editOrg.html"))
@HLAction(name="系统管理/组织机构管理")
public class EditOrgAction extends BaseAction implements ITabPage {
	private String orgID;
	private TBB_Org org;
	
	public String execute()
	{
		IOrgUCC orgUCC=AppContext.getService("orgUCC",IOrgUCC.class);
		// orgID is passed as it arrived, null included, and whatever findOrg returns is what the
		// form shows.
		org=orgUCC.findOrg(orgID);
		return success;
	}
	
	public String doExecute()
	{
		if(org!=null)
		{
			IOrgUCC orgUCC=AppContext.getService("orgUCC",IOrgUCC.class);
			orgUCC.saveOrg(org);
			setResult(new StringBuffer("成功修改组织机构表"));
		}
		else
			setResult(new StringBuffer("内容为空"));
		
		return "closeTabAndRefreshParent";
	}
		
    public TBB_Org getOrg() {
		return org;
	}

	public void setOrg(TBB_Org org) {
		this.org = org;
	}

	public String getOrgID() {
		return orgID;
	}

	public void setOrgID(String orgID) {
		this.orgID = orgID;
	}

	
}

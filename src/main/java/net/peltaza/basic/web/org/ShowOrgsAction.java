/*
 * Lists organisations for the management page, optionally filtered by a keyword matched against
 * orgID and orgName. Each call rebuilds the pager's condition and bind values, then runs
 * orgUCC.findOrgs with the pager. It exposes orgs, pager and keyword to the template.
 */
package net.peltaza.basic.web.org;

import java.util.List;

import net.peltaza.basic.model.TBB_Org;
import net.peltaza.basic.ucc.IOrgUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.HLFunction;
import net.peltaza.common.app.Pager;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

@ParentPackage("basic")
@Namespace("/org")
@Action(value="showOrgs",
results=@Result(name="success",type="theme",
location="/resource/org/showOrgs.html"))
@HLAction(name="系统管理/组织机构管理")
@HLFunction(type="系统管理",title="机构管理")
public class ShowOrgsAction extends BaseAction {
	private List<TBB_Org> orgs;
	private Pager pager;
	private String keyword;
	
	public String execute()
	{
		// An existing pager keeps its paging state unless bUpdate equals "1".
		if(pager==null || "1".equals(bUpdate))
		{
			pager=new Pager();
		}
		// the condition is built from the keyword alone, never taken from the request
		pager.condition="";
		pager.values.clear();
		// A null or blank keyword leaves the list unfiltered. Otherwise the keyword is trimmed and
		// stored back, so getKeyword returns the trimmed text.
		if(keyword!=null && !"".equals(keyword.trim()))
		{
			keyword=keyword.trim();
			// the keyword goes to the SQL as parameters
			pager.condition=" and ( tbb_org.orgID like ? or tbb_org.orgName like ?)";
			// Values bind in placeholder order. orgID gets the bare keyword, so it only matches as
			// typed unless the keyword holds wildcards, while orgName gets it wrapped in %. For "
			// hq " the values are "hq" and "%hq%".
			pager.values.add(keyword);
			pager.values.add("%"+keyword+"%");
			// The trimmed keyword is also kept in pager.params.
			pager.params.put("keyword", keyword);
		}
		
		IOrgUCC orgUCC=AppContext.getService("orgUCC",IOrgUCC.class);
		orgs=orgUCC.findOrgs(pager);
		return success;
	}

	public List<TBB_Org> getOrgs() {
		return orgs;
	}
	public void setOrgs(List<TBB_Org> orgs) {
		this.orgs = orgs;
	}

	public Pager getPager() {
		return pager;
	}
	public void setPager(Pager pager) {
		this.pager = pager;
	}

	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}	
}

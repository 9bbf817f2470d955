/*
 * Builds an organisation tree and returns it as an ajax response through generateTree. It loads
 * either the children of parentCode or every org. It wraps each org as an ITreeNode after a
 * placeholder node named "无" with an empty ID. The placeholder and orgs without a parent report
 * "00" as their parent, while the root passed is parentCode, or "O" when it is absent.
 */
package net.peltaza.basic.web.org;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.peltaza.basic.model.TBB_Org;
import net.peltaza.basic.ucc.IOrgUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.IComponentAction;
import net.peltaza.common.app.ITreeNode;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

@ParentPackage("basic")
@Namespace("/org")
@Action("showOrgTree")
public class ShowOrgTreeAction extends BaseAction implements IComponentAction {
	private String parentCode;
	public String execute()
	{
		IOrgUCC orgUCC=AppContext.getService("orgUCC",IOrgUCC.class);
	
		List<TBB_Org> orgs = null;
		// A non-null parentCode limits the nodes to that org's children; null loads every org.
		if(parentCode!=null)
			orgs=orgUCC.findChildOrgs(parentCode);
		else
			orgs=orgUCC.findAllOrgs();
		
		List<ITreeNode> nodes=new ArrayList<ITreeNode>();
		nodes.add(new ITreeNode(){
			
			public boolean showClosed() {
				return false;
			}
			
			public String showID() {
				return "";
			}
			
			public String showName() {
				return "无";
			}
			
			public Map<String, String> showOthers() {
				return null;
			}
			
			public String showUrl() {
				return null;
			}

			public String showParentID() {
				return "00";
			}
		});
		// Each node reads its TBB_Org lazily through the captured final loop variable. Every node
		// reports showClosed false and null for showOthers and showUrl.
		if(orgs!=null)
		for(final TBB_Org org:orgs)
			nodes.add(new ITreeNode(){
				
				public boolean showClosed() {
					return false;
				}
				
				public String showID() {
					return org.getOrgID();
				}
				
				public String showName() {
					return org.getOrgName();
				}
				
				public Map<String, String> showOthers() {
					return null;
				}
				
				public String showUrl() {
					return null;
				}

				public String showParentID() {
					if(org.getParentOrgID()!=null)
						return org.getParentOrgID();
					else
						return "00";
				}
			});
		
		// This default is applied after the lookup, so a null parentCode still loads every org.
		if(parentCode==null)
			parentCode="O";
		setResult(generateTree(parentCode, nodes));
		return ajax;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

}

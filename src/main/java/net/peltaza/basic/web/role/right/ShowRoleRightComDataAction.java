package net.peltaza.basic.web.role.right;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.peltaza.basic.model.TBB_RoleResource;
import net.peltaza.basic.ucc.IRoleResourceUCC;
import net.peltaza.basic.web.role.RightHandle;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.ITreeNode;
import net.peltaza.common.helper.DigestHandle;
import net.peltaza.common.json.JsonHandle;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

/**
 * 用于显示当前角色的权限资源
 * 资源ID经摘要处理后输出
 *
 */
@ParentPackage("basic")
@Namespace("/role/right")
@Action("showRoleRightComDatas")
public class ShowRoleRightComDataAction extends BaseAction
{
	private String currentRoleID;
	
	private Map<String,String> resourceIDs;
	
	public ShowRoleRightComDataAction()
	{
		resourceIDs = new HashMap<String,String>();
	}
	
	public String execute()
	{
		//得到当前角色权限资源
		IRoleResourceUCC rucc = AppContext.getService("roleResourceUCC", IRoleResourceUCC.class);
		List<TBB_RoleResource> rres = rucc.findRoleResources(currentRoleID);
		
		if(rres != null)
		{
			for(TBB_RoleResource rre : rres)
			{
				resourceIDs.put(rre.getRr_resource(), "1");
			}
		}

		Map<String,List<String>> rights = RightHandle.rights;
		
		Map<String,String> tmpParents = new HashMap<String,String>();
		
		List<ITreeNode> nodes = new ArrayList<ITreeNode>();
		
		for(String right : rights.keySet())
		{
			String[] rs = right.split("/");
			
			for(int i = 0 ; i < rs.length ; i++)
			{
				if(i != 0)
				{
					String tmpParent = "";
					
					for(int j = 0 ; j <= i ; j++)
					{
						tmpParent += rs[j] + "/";
					}
					tmpParent = tmpParent.substring(0,tmpParent.length() - 1);
					
					if(tmpParents.get(tmpParent) == null)
					{
						tmpParents.put(tmpParent, "");
						
						String onlyParent = "";
						
						for(int t = 0 ; t <= i - 1 ; t++)
						{
							onlyParent += rs[t] + "/";
						}
						onlyParent = onlyParent.substring(0,onlyParent.length() - 1);
						
						TreeNode tmp = new TreeNode();
						tmp.id = tmpParent;
						tmp.name = rs[i];
						tmp.parent = onlyParent;
						nodes.add(tmp);
					}
				}
				else
				{
					if(tmpParents.get(rs[0]) == null)
					{
						tmpParents.put(rs[0], "");
						
						TreeNode tmp = new TreeNode();
						
						tmp.id = rs[i];
						tmp.name = rs[i];
						tmp.parent = "00";
						
						nodes.add(tmp);
					}
				}
				
			}
		}
		
		dataFormat(nodes);
		
		return ajax;
	}
	
	private void dataFormat(List<ITreeNode> nodes)
	{
		Map<String,String> ids = new HashMap<String,String>();
		ids.put("00", "00");
		
		for(ITreeNode tmp : nodes)
		{
			TreeNode tmp2 = (TreeNode)tmp;
			
			String mvalue = DigestHandle.getInstance().digest(tmp2.showID());
			
			ids.put(tmp2.id, mvalue);
			
			tmp2.id = mvalue;
			
			if(resourceIDs.containsKey(mvalue))
			{
				Map<String,String> oo = new HashMap<String,String>();
				oo.put("checkid", mvalue);
				
				tmp2.others = oo;
			}
			
			String oldParentID = tmp2.parent;
			
			if(ids.get(oldParentID) != null)
			{
				tmp2.parent = ids.get(oldParentID);
			}
			else
				tmp2.parent = "00";
		}
		setResult(JsonHandle.generateJson("00", nodes));
	}
	
	class TreeNode implements ITreeNode
	{
		public String id;
		public String name;
		public String parent;
		public Map<String,String> others;
		
		public String showID() 
		{
			return id;
		}
		public String showName() 
		{
			return name;
		}
		public Map<String, String> showOthers() 
		{
			return others;
		}

		public String showParentID() 
		{
			return parent;
		}

		public boolean showClosed() 
		{
			return false;
		}
		public String showUrl() 
		{
			return null;
		}
	}

	public String getCurrentRoleID()
	{
		return currentRoleID;
	}

	public void setCurrentRoleID(String currentRoleID)
	{
		this.currentRoleID = currentRoleID;
	}
	
	public static void main(String[] args) throws Exception 
	{
		String in = "系统管理/组织机构管理";
		String ddd = DigestHandle.getInstance().digest(in);
		
		System.err.println("_22_20_95395311785_10119_18698118_399832_22_323_81".equals(ddd));
	}
}

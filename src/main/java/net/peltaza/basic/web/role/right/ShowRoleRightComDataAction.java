/*
 * Builds a JSON tree from the keys of RightHandle.rights, treating each key as a slash-separated
 * path and making every prefix a node. The node ids are then replaced by the DigestHandle digest
 * of the path. Nodes whose digest is among the current role's stored resources get a checkid
 * entry, so the client can show them checked. JsonHandle.generateJson("00", nodes) emits the tree
 * under the root id "00".
 */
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
	
	/**
	 * Keys are the stored rr_resource values. They are compared against digests, so they hold
	 * digests of right paths; the value is unused.
	 */
	private Map<String,String> resourceIDs;
	
	public ShowRoleRightComDataAction()
	{
		resourceIDs = new HashMap<String,String>();
	}
	
	public String execute()
	{
		//得到当前角色权限资源
		IRoleResourceUCC roleResourceUCC = AppContext.getService("roleResourceUCC", IRoleResourceUCC.class);
		// A null list simply leaves no node checked.
		List<TBB_RoleResource> roleResources = roleResourceUCC.findRoleResources(currentRoleID);
		
		if(roleResources != null)
		{
			for(TBB_RoleResource roleResource : roleResources)
			{
				resourceIDs.put(roleResource.getRr_resource(), "1");
			}
		}

		Map<String,List<String>> rights = RightHandle.rights;
		
		// Prevents duplicate nodes when several rights share a prefix such as "A" or "A/B".
		Map<String,String> addedIDs = new HashMap<String,String>();
		
		List<ITreeNode> nodes = new ArrayList<ITreeNode>();
		
		for(String right : rights.keySet())
		{
			// For example, "A/B/C" gives node A with parent "00", then "A/B" with parent "A", then
			// "A/B/C" with parent "A/B".
			String[] names = right.split("/");
			
			for(int i = 0 ; i < names.length ; i++)
			{
				if(i != 0)
				{
					String id = "";
					
					for(int j = 0 ; j <= i ; j++)
					{
						id += names[j] + "/";
					}
					// Drops the trailing slash left by the joining loop.
					id = id.substring(0,id.length() - 1);
					
					if(addedIDs.get(id) == null)
					{
						addedIDs.put(id, "");
						
						String parent = "";
						
						for(int t = 0 ; t <= i - 1 ; t++)
						{
							parent += names[t] + "/";
						}
						// Parent is the path one segment shorter, built the same way.
						parent = parent.substring(0,parent.length() - 1);
						
						TreeNode node = new TreeNode();
						node.id = id;
						node.name = names[i];
						node.parent = parent;
						nodes.add(node);
					}
				}
				else
				{
					if(addedIDs.get(names[0]) == null)
					{
						addedIDs.put(names[0], "");
						
						TreeNode node = new TreeNode();
						
						node.id = names[i];
						node.name = names[i];
						node.parent = "00";
						
						nodes.add(node);
					}
				}
				
			}
		}
		
		dataFormat(nodes);
		
		return ajax;
	}
	
	private void dataFormat(List<ITreeNode> nodes)
	{
		// Maps each original path to its digest; "00" maps to itself so top-level nodes keep the
		// root as their parent.
		Map<String,String> ids = new HashMap<String,String>();
		ids.put("00", "00");
		
		for(ITreeNode treeNode : nodes)
		{
			// execute only adds TreeNode instances, so the cast holds for every element.
			TreeNode node = (TreeNode)treeNode;
			
			String digest = DigestHandle.getInstance().digest(node.showID());
			
			ids.put(node.id, digest);
			
			node.id = digest;
			
			if(resourceIDs.containsKey(digest))
			{
				Map<String,String> others = new HashMap<String,String>();
				others.put("checkid", digest);
				
				node.others = others;
			}
			
			String oldParentID = node.parent;
			
			// A parent path is always added before its children, either earlier in the same key or
			// by an earlier key, so its digest is already in ids when the child is reached.
			if(ids.get(oldParentID) != null)
			{
				node.parent = ids.get(oldParentID);
			}
			else
				node.parent = "00";
		}
		setResult(JsonHandle.generateJson("00", nodes));
	}
	
	/**
	 * Mutable node whose id and parent start as paths and are rewritten to digests by dataFormat.
	 */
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
	
	/**
	 * Prints whether the digest of a fixed path equals a fixed expected string.
	 */
	public static void main(String[] args) throws Exception 
	{
		String in = "系统管理/组织机构管理";
		String digest = DigestHandle.getInstance().digest(in);
		
		System.err.println("_22_20_95395311785_10119_18698118_399832_22_323_81".equals(digest));
	}
}

/*
 * Builds the permission tree for one user as JSON and marks the rights that user already holds.
 * execute first loads the user's resource identifiers into resourceIDs. It then splits every key
 * of RightHandle.rights on "/" into one node per path level, skipping levels already seen.
 * dataFormat then swaps each node's path id for its digest and points every parent at that
 * digested id. It flags nodes whose digest the user holds, and passes the tree to setResult before
 * execute returns the ajax result.
 */
package net.peltaza.basic.web.user.right;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.peltaza.basic.model.TBB_UserResource;
import net.peltaza.basic.ucc.IUserResourceUCC;
import net.peltaza.basic.web.role.RightHandle;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.ITreeNode;
import net.peltaza.common.helper.DigestHandle;
import net.peltaza.common.json.JsonHandle;

import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

@ParentPackage("basic")
@Namespace("/user/right")
@org.apache.struts2.convention.annotation.Action(value = "showUserRightComDatas")
public class ShowUserRightComDataAction extends BaseAction {
	
	private String currentUserID;
	/**
	 * Used as a set: the keys are resource identifiers held by currentUserID and the value is
	 * always "1". dataFormat tests digested node ids against these keys, so a node is checked only
	 * when the stored resource equals its digest.
	 */
	private Map<String, String> resourceIDs = new HashMap<String, String>();

	@Override
    public String execute() {
		IUserResourceUCC userResourceUCC = AppContext.getService("userResourceUCC", IUserResourceUCC.class);
		List<TBB_UserResource> resources = userResourceUCC.findUserResources(this.currentUserID);
		if(resources != null){
			for(TBB_UserResource resource:resources){
				this.resourceIDs.put(resource.getUr_resource(), "1");
			}
		}
		Map<String, List<String>> rights = RightHandle.rights;
		// Records every path prefix already turned into a node, so a level shared by several
		// rights, such as "A" in "A/B" and "A/C", yields one node.
		Map<String, String> map = new HashMap<String, String>();
		List<ITreeNode> all = new ArrayList<ITreeNode>();
		// 按"/"拆分权限路径，每一级生成一个树节点
		for(String name:rights.keySet()){
			String[] names = name.split("/");
			for(int index=0;index<names.length;index++){
				if(index != 0){
					// For "A/B/C" at index 2 this builds "A/B/C/" and trims it to "A/B/C". The
					// parent loop below stops one level earlier and gives "A/B".
					String id = "";
					for(int i=0;i<=index;i++){
						id += names[i]+"/";
					}
					id = id.substring(0, id.length()-1);
					String hasTree = map.get(id);
					if(hasTree != null){
						continue;
					}
					map.put(id, "");
					String parent = "";
					for(int i=0;i<=index-1;i++){
						parent += names[i]+"/";
					}
					parent = parent.substring(0, parent.length()-1);
					TreeNode node = new TreeNode();
					node.id = id;
					node.name = names[index];
					node.parent = parent;
					all.add(node);
				}else{
					String hasTree = map.get(names[0]);
					if(hasTree != null){
						continue;
					}
					map.put(names[0], "");
					TreeNode node = new TreeNode();
					node.id = names[index];
					node.name = names[index];
					// Top-level nodes hang under "00", the root id that dataFormat and
					// generateJson also use.
					node.parent = "00";
					all.add(node);
				}
			}
		}
		// Within one path, lower indexes are handled first, and a shared prefix was added by an
		// earlier path. So each parent sits before its children in all, which dataFormat relies on
		// when it looks up a parent's new id.
		this.dataFormat(all);
		return super.ajax;
	}
	
	private void dataFormat(List<ITreeNode> all){
		Map<String, String> ids = new HashMap<String, String>();
		ids.put("00", "00");
		for(ITreeNode iNode:all){
			TreeNode node = (TreeNode) iNode;
			// ids maps each original path to its digest, so children processed later can replace
			// their path-style parent with the parent's digested id.
			String id = DigestHandle.getInstance().digest(node.showID());
			ids.put(node.id, id);
			node.id = id;
			if(this.resourceIDs.containsKey(id)){
				Map<String,String> others = new HashMap<String, String>();
				others.put("checkid", id);
				node.others = others;
			}
			String parent = node.parent;
			if(ids.get(parent) != null){
				node.parent = ids.get(parent);
			}else{
				node.parent = "00";
			}
		}
		this.setResult(JsonHandle.generateJson("00", all));
	}
	
	/**
	 * Mutable holder filled by execute and rewritten in place by dataFormat; nodes are never
	 * closed and carry no URL.
	 */
	class TreeNode implements ITreeNode{
		public String id;
		public String name;
		public String parent;
		public Map<String, String> others;
		@Override
		public String showID() {
			return id;
		}

		@Override
		public String showName() {
			return name;
		}

		@Override
		public Map<String, String> showOthers() {
			return others;
		}

		@Override
		public String showParentID() {
			return parent;
		}

		@Override
		public boolean showClosed() {
			return false;
		}

		@Override
		public String showUrl() {
			return null;
		}
		
	}
	
	public static void main(String[] args) throws Exception{
		String s = DigestHandle.getInstance().digest("系统管理/组织机构管理");
		System.err.println("_22_20_95395311785_10119_18698118_399832_22_323_81".equals(s));
	}

	public String getCurrentUserID() {
		return currentUserID;
	}

	public void setCurrentUserID(String currentUserID) {
		this.currentUserID = currentUserID;
	}
	public Map<String, String> getResourceIDs() {
		return resourceIDs;
	}

	public void setResourceIDs(Map<String, String> resourceIDs) {
		this.resourceIDs = resourceIDs;
	}
}

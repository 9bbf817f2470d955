/*
 * Turns a flat list of ITreeNode into a nested JSON array string whose top level holds the nodes
 * whose parent ID equals the given root ID. Each emitted node carries id, text, an optional closed
 * state, an optional iconCls and all its extra values under attributes. fillChilds then rescans
 * the whole list for each node to attach its children recursively.
 */
package net.peltaza.common.handle;

import java.util.ArrayList;
import java.util.List;

import net.peltaza.common.app.ITreeNode;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class TreeHandle {
	private List<ITreeNode> nodes;
	private String parentID;
	
	public TreeHandle(String parentID, List<ITreeNode> nodes){
		this.nodes = nodes;
		this.parentID = parentID;
	}
	
	/**
	 * Null nodes are skipped, and parent IDs must not form a cycle or the recursion never ends.
	 * E.g. with root "0", A under "0" and B under "A" give
	 * [{"id":"A",...,"children":[{"id":"B",...}]}].
	 */
	public String generateComTree(){
		List<ITreeNode> needs = new ArrayList<ITreeNode>();
		for(ITreeNode iTreeNode : nodes){
			if(iTreeNode == null)
				continue;
			// parentID must be non-null, and a node whose parent ID is null never matches.
			if(!parentID.equals(iTreeNode.showParentID()))
				continue;
			needs.add(iTreeNode);
		}
		JSONArray jArray = new JSONArray();
		for(ITreeNode iTreeNode : needs){
			JSONObject jObject = new JSONObject();
			jObject.put("id", iTreeNode.showID());
			jObject.put("text", iTreeNode.showName());
			if(iTreeNode.showClosed())
				jObject.put("state", "closed");
			// iconCls is copied to the top level and also kept inside attributes below.
			if(iTreeNode.showOthers() != null 
					&& iTreeNode.showOthers().get("iconCls") != null)
				jObject.put("iconCls", iTreeNode.showOthers().get("iconCls"));
			if(iTreeNode.showOthers() != null){
				JSONObject attributes = new JSONObject();
				for(String key : iTreeNode.showOthers().keySet()){
					attributes.put(key, iTreeNode.showOthers().get(key));
				}
				jObject.put("attributes", attributes);
			}
			
			fillChilds(iTreeNode.showID(), jObject);
			jArray.add(jObject);
		}
		return jArray.toString();
	}
	
	/**
	 * Adds a children array to fObject only when at least one node has parentID as its parent, so
	 * leaves have no children key. Each child is built the same way as in generateComTree.
	 */
	private void fillChilds(String parentID, JSONObject fObject){
		List<ITreeNode> needs = new ArrayList<ITreeNode>();
		for(ITreeNode iTreeNode : nodes){
			if(iTreeNode == null)
				continue;
			if(!parentID.equals(iTreeNode.showParentID()))
				continue;
			needs.add(iTreeNode);
		}
		
		if(needs.size() == 0)
			return;
		JSONArray jArray = new JSONArray();
		for(ITreeNode iTreeNode : needs){
			JSONObject jObject = new JSONObject();
			jObject.put("id", iTreeNode.showID());
			jObject.put("text", iTreeNode.showName());
			if(iTreeNode.showClosed())
				jObject.put("state", "closed");
			if(iTreeNode.showOthers() != null 
					&& iTreeNode.showOthers().get("iconCls") != null)
				jObject.put("iconCls", iTreeNode.showOthers().get("iconCls"));
			if(iTreeNode.showOthers() != null){
				JSONObject attributes = new JSONObject();
				for(String key : iTreeNode.showOthers().keySet()){
					attributes.put(key, iTreeNode.showOthers().get(key));
				}
				jObject.put("attributes", attributes);
			}
			fillChilds(iTreeNode.showID(), jObject);
			jArray.add(jObject);
		}
		fObject.put("children",  jArray);
	}
}

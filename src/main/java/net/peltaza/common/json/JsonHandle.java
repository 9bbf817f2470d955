/*
 * Builds JSON tree text from a flat node list: findChilds gathers the nodes whose parent ID
 * matches, writes id, text and any extra pairs for each, and recurses on each node's ID for its
 * children; generateJson wraps the result in brackets.
 */
package net.peltaza.common.json;

import java.util.ArrayList;
import java.util.List;

import net.peltaza.common.app.HLPropertity;
import net.peltaza.common.app.ITreeNode;

/**
 * 此类处理json
 * */
public class JsonHandle {

	/** 这里要将ITreeNode转换成com要求的JSON对象。 */
	@HLPropertity(comment="生成com树")
	public static StringBuffer generateJson(String parentID,List<ITreeNode> nodes){
		// With no matching nodes findChilds gives an empty buffer, so the result is []; parentID
		// must not be null since equals is called on it.
		StringBuffer buffer = findChilds(parentID, nodes);
		/** 获取所有要转换的JSON对象。 */
		return new StringBuffer("["+buffer+"]");
	}

	/** 找到一级的 */
	private static StringBuffer findChilds(String parentID,List<ITreeNode> nodes){
		List<ITreeNode> needs = new ArrayList<ITreeNode>();
		for(ITreeNode node:nodes){
			if(null == node)continue;
			if(parentID.equals(node.showParentID())){
				needs.add(node);
			}
		}
		if(needs.size()==0)return new StringBuffer("");
		StringBuffer buffer = new StringBuffer();
		for(ITreeNode node:needs){
			/** 添加基础节点 */
			buffer.append("{");
			buffer.append("\"id\":\""+escapeJson(node.showID())+"\","+"\"text\":\""+escapeJson(node.showName())+"\"");
			StringBuffer sb = findChilds(node.showID(),nodes);
			if(node.showOthers()!=null){
				for(String  key:node.showOthers().keySet()){
					buffer.append(","+"\""+escapeJson(key)+"\":\""+escapeJson(node.showOthers().get(key))+"\"");
				}
			}
			if(sb!=null && sb.length()>0){
				buffer.append(",\"children\":[");
				buffer.append(sb);
				buffer.append("]");
			}else{
				node.showClosed();
			}
			// Each object ends with a comma and the last one is cut after the loop, so siblings
			// come out comma-joined.
			buffer.append("},");
		}
		/** 删除最后一个","字符 */
		buffer.delete(buffer.length()-1, buffer.length());
		return buffer;
	}

	/** 转换JSON字符串中的特殊字符 */
	private static String escapeJson(Object value){
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for(int i=0;i<s.length();i++){
			char c = s.charAt(i);
			if(c=='"' || c=='\\'){
				sb.append('\\').append(c);
			}else if(c<0x20 || c=='<' || c=='>' || c=='&' || c=='\''){
				sb.append(String.format("\\u%04x", (int)c));
			}else{
				sb.append(c);
			}
		}
		return sb.toString();
	}
}

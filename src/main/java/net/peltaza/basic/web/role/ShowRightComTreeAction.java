/*
 * Turns the right names collected by RightHandle into a tree for a page component. Each name is
 * split, and every prefix becomes one node whose parent is the prefix one level shorter. The flat
 * node list is passed to generateComTree and the result is returned over ajax.
 */
package net.peltaza.basic.web.role;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.IComponentAction;
import net.peltaza.common.app.ITreeNode;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

/**
 * 权限树Action<br/>
 */
@ParentPackage("basic")
@Namespace("/role")
@Action("showRightComTree")
public class ShowRightComTreeAction extends BaseAction implements IComponentAction{

    @Override
    public String execute() {
        Map<String,List<String>> rights=RightHandle.rights;

        // Records the node IDs already created, so a prefix shared by several names yields a
        // single node.
        Map<String,String> map = new HashMap<String,String>();
        List<ITreeNode> all = new ArrayList<ITreeNode>();

        // 按"/"分隔的权限名逐级生成节点，第一级的父ID为"00"
        for(String name:rights.keySet()){
            String []names=name.split("/");
            for(int i=0;i<names.length;i++){
                if(i!=0){
                    String id="";
                    // The ID for level i joins the first i+1 parts. For example, 系统管理/角色管理 at i=1
                    // gives ID 系统管理/角色管理, name 角色管理 and parent 系统管理.
                    for(int j=0;j<=i;j++){
                        id+=names[j]+"/";
                    }
                    // Drops the trailing slash that the loop appends after the last part.
                    id=id.substring(0,id.length()-1);
                    if(map.get(id)==null){
                        map.put(id,"");
                        String parent="";
                        for(int j=0;j<=i-1;j++){
                            parent+=names[j]+"/";
                        }
                        parent=parent.substring(0,parent.length()-1);

                        TreeNode node = new TreeNode();
                        node.id = id;
                        node.name = names[i];
                        node.parent = parent;
                        all.add(node);
                    }
                }else{
                    // The first part is its own ID. A name without a slash produces only this
                    // node.
                    if(map.get(names[0])==null){
                        map.put(names[0],"");
                        TreeNode node = new TreeNode();
                        node.id = names[i];
                        node.name  = names[i] ;
                        node.parent = "00" ;
                        all.add(node);
                    }

                }

            }
        }

        // The root ID passed here matches the parent set on first-level nodes.
        setResult(generateComTree("00",all));
        return ajax;
    }

    public static void generateRights(){

    }


    /**
     * Plain node holding an ID, a label and a parent ID. It is always shown open, with no URL and
     * no extra attributes.
     */
    class TreeNode implements ITreeNode {
        public String id;
        public String name;
        public String parent;

        public String showID() {
            return id;
        }

        public String showName() {
            return name;
        }

        public Map<String, String> showOthers() {
            return null;
        }

        public String showParentID() {
            return parent;
        }

        public boolean showClosed() {
            return false;
        }

        public String showUrl() {
            return null;
        }
    }

}

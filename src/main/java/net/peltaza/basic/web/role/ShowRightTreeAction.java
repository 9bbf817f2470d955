/*
 * Builds an HTML nested list of checkboxes for the ajax result, with one group for each module key
 * returned by UserLoginAction.findActions(). Each group lists only the action classes that carry
 * the HLAction annotation. A group checkbox gets the id "check" plus pid, and each child gets
 * "check" plus pid plus its index, with the action class name as the value of a checkbox named
 * rightIDs.
 */
package net.peltaza.basic.web.role;

import com.opensymphony.xwork2.config.entities.ActionConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.UserLoginAction;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

/**
 * 得到系统动作列表
 * 生成树形结构以供展现
 *
 */
@ParentPackage("basic")
@Namespace("/role")
@Action("showRightTree")
public class ShowRightTreeAction extends BaseAction 
{	
	private String roleID;
	
	/**
	 * 生成树形结构的HTML列表
	 */
	public String execute()
	{
		StringBuffer buffer = new StringBuffer();
		
		Map<String , List<ActionConfig>> actions = UserLoginAction.findActions();
		
		Iterator<String> modelNames = actions.keySet().iterator();
		
		// Numbers the emitted groups from 1. pid only advances after a group is written, so
		// skipped modules leave no gaps.
		long pid = 1;
		while(modelNames.hasNext())
		{
			String modelName = modelNames.next();
			
			List<ActionConfig> actionConfigs = actions.get(modelName);
			
			// Collects only the annotated classes of this module, so the skip test below can tell
			// whether the group would be empty.
			List<Right> rights = new ArrayList<Right>();
			
			String parentName = modelName;
			
			for(ActionConfig actionConfig : actionConfigs)
			{
				Class<?> actionClass = null;
				try 
				{
					actionClass = Class.forName(actionConfig.getClassName());
				} 
				catch (ClassNotFoundException e) 
				{
					e.printStackTrace();
				}
				if(actionClass.isAnnotationPresent(HLAction.class))
				{
					HLAction hlAction = actionClass.getAnnotation(HLAction.class);
					
					Right right = new Right();
					right.className = actionConfig.getClassName();
					right.name = hlAction.name();
					right.parentName = "";
					
					rights.add(right);
				}
			}
			
			// A module with no HLAction-annotated action produces no markup at all.
			if(parentName == null || rights.size() == 0)
				continue;
		
			buffer.append("<li><span><input type='checkbox' class='checkClass' id='check").append(pid).append("'/>").append(parentName).append("</span>");
			
			buffer.append("<ul>");
			
			for(int i = 0 ; i < rights.size() ; i++)
			{
				Right right = rights.get(i);
				// For example, the second right of the first group gets id "check11" and shows its
				// HLAction name after a non-breaking space.
				buffer.append("<li><span><input name='rightIDs' value='").append(right.className).append("' type='checkbox' class='checkClass' id='check").append(pid).append(i).append("'/>&nbsp;").append(right.name).append("</span></li>");
			}
			
			buffer.append("</ul></li>");
			
			
			pid++;
		}
		
		setResult(buffer);
		
		return ajax;
	}
	
	
	/**
	 * Carries one checkbox's data: the action class name used as the form value, and the HLAction
	 * name used as the label.
	 */
	class Right
	{
		public String className;
		public String name;
		public String parentName;
	}
	
	public String getRoleID() 
	{
		return roleID;
	}

	public void setRoleID(String roleID) 
	{
		this.roleID = roleID;
	}
}

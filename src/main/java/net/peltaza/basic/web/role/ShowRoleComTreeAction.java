package net.peltaza.basic.web.role;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.peltaza.basic.model.TBB_Role;
import net.peltaza.basic.ucc.IRoleUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.IComponentAction;
import net.peltaza.common.app.ITreeNode;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;

/**
 * Loads every role through the roleUCC service and wraps each one in an anonymous ITreeNode whose
 * parent id is "00", so all roles become direct children of the root. generateComTree("00", nodes)
 * turns these nodes into the ajax result. When there are no roles, ajax is returned without
 * setting any result.
 */
@ParentPackage("basic")
@Namespace("/role")
@Action("showRoleComTree")
public class ShowRoleComTreeAction extends BaseAction implements IComponentAction
{

	@Override
	public String execute() 
	{
		IRoleUCC ucc = AppContext.getService("roleUCC", IRoleUCC.class);
		
		final List<TBB_Role> roles = ucc.findAllRoles();
		
		if(roles == null || roles.size() == 0)
			return ajax;
		
		List<ITreeNode> nodes = new ArrayList<ITreeNode>();
		// role is final so the anonymous node can capture it and read its id and name lazily.
		for(final TBB_Role role : roles)
		{
			nodes.add(new ITreeNode()
			{
				public String showID()
				{
					return role.getRoleID();
				}
				public String showName()
				{
					return role.getRoleName();
				}
				public Map<String,String> showOthers()
				{
					return null;
				}
				public String showParentID() 
				{
					// "00" must match the root id passed to generateComTree below, or the roles
					// would not hang from the root.
					return "00";
				}
				public boolean showClosed() 
				{
					return false;
				}
				public String showUrl() 
				{
					return null;
				}
			});
		}
		
		setResult(generateComTree("00", nodes));
		
		return ajax;
	}
}

/*
 * Contract for role records: listing all, paged or per user, lookup, saving with class names and
 * menu IDs, and adding or deleting with an ExecuteResult outcome.
 */
package net.peltaza.basic.ucc;

import java.util.List;

import net.peltaza.basic.model.TBB_Role;
import net.peltaza.common.app.ExecuteResult;
import net.peltaza.common.app.Pager;

public interface IRoleUCC {
	public List<TBB_Role> findAllRoles() ;

	public List<TBB_Role> findRoles(Pager pager);

	public List<TBB_Role> findUserRoles(String userID) ;

	public TBB_Role findRole(String roleID);
	public int saveRole(TBB_Role role,List<String> classNames,List<String> menuIDs);
	public ExecuteResult  addRole(String roleID, TBB_Role role) ;
	public ExecuteResult  deleteRoleByID(String roleID) ;
}

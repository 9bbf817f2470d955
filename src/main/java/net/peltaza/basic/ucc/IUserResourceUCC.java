/*
 * Contract for per-user access strings on resources: checking, reading, saving and deleting them,
 * listing those tied to the user's roles, and a combined right check over resource, user and role.
 */
package net.peltaza.basic.ucc;

import java.util.List;

import net.peltaza.basic.model.TBB_UserResource;

public interface IUserResourceUCC {
	public String checkUserResource(String userID, String resourceID);

	public String findUserResources(String userID, String resourceID);

	int saveUserResource(String userID, String resourceID, String acl);

	List<TBB_UserResource> findUserResources(String userID);

	int delUserResource(String userID, String resourceID);

	public List<String>  findUserResourcesInRole(String userID);

	boolean checkRight(String resourceID, String userID, String roleID);
}

package net.peltaza.basic.ucc;

import java.util.List;

import net.peltaza.basic.model.TBB_UserResource;

public interface IUserResourceUCC {
	public String checkUserResource(String userID, String roleID);

	public String findUserResources(String UserID, String resourceID);

	int saveUserResource(String roleID, String resourceID, String acl);

	List<TBB_UserResource> findUserResources(String UserID);

	int delUserResource(String resourceID, String UserID);

	public List<String>  findUserResourcesInRole(String roleID);

	boolean checkRight(String userID, String ResourceID, String acl);
}

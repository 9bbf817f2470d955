/*
 * Shows and saves one user's permission choices. execute only renders the themed page. doExecute
 * grants each id in selectids and revokes each id in noselectids for currentUserID, sets a
 * message, and redirects back to the page for the same user through the refresh result.
 */
package net.peltaza.basic.web.user.right;

import java.util.List;

import net.peltaza.basic.ucc.IUserResourceUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;

import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

/**
 * 展示用户权限
 * 
 */
@ParentPackage("basic")
@Namespace("/user/right")
@org.apache.struts2.convention.annotation.Action(value = "showUserRights", results={@Result(name="success",type="theme",location="/resource/basic/user/showUserRights.html")})
public class ShowUserRightsAction extends BaseAction {

	private String currentUserID;
	/**
	 * 选中的资源标识
	 */
	private List<String> selectids ;
	/**
	 * 未选中的资源标识
	 */
	private List<String> noselectids ;
	
	@Override
	public String execute() {
		return super.success;
	}
	
	public String doExecute(){
		// Without a user id nothing is written and only the message is set.
		if(this.currentUserID != null){
			IUserResourceUCC userResourceUCC = AppContext.getService("userResourceUCC", IUserResourceUCC.class);
			System.err.println(this.selectids+" = "+this.noselectids);
			if(this.selectids != null){
				for(String resourceID:this.selectids){
					// Every granted row gets the flag "1". Revokes run after all grants, so an id
					// sent in both lists ends up removed.
					userResourceUCC.saveUserResource(this.currentUserID, resourceID,"1");
				}
			}
			if(this.noselectids != null){
				for(String resourceID:this.noselectids){
					userResourceUCC.delUserResource(this.currentUserID, resourceID);
				}
			}
			this.setResult(new StringBuffer("成功保存用户权限"));
		}else{
			this.setResult(new StringBuffer("未选择资源"));
		}
		// Built in both branches; a null user id is appended by StringBuilder as the text "null".
		this.setNextURl(new StringBuilder("user/right/showUserRights.action?currentUserID=").append(this.currentUserID).toString());
		return super.refresh;
	}

	public String getCurrentUserID() {
		return currentUserID;
	}

	public void setCurrentUserID(String currentUserID) {
		this.currentUserID = currentUserID;
	}

	public List<String> getSelectids() {
		return selectids;
	}

	public void setSelectids(List<String> selectids) {
		this.selectids = selectids;
	}

	public List<String> getNoselectids() {
		return noselectids;
	}

	public void setNoselectids(List<String> noselectids) {
		this.noselectids = noselectids;
	}
}

/*
 * Shows and saves which UI functions and modules one user may use. execute only renders the themed
 * page. doExecute grants each id in selectids and revokes each id in noselectids for
 * currentUserID, sets a message, and redirects back to the same user's page through the refresh
 * result.
 */
package net.peltaza.basic.web.user.ui;

import java.util.List;

import net.peltaza.basic.ucc.IUserResourceUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;

import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

/**
 * 展示用户UI模块
 * 
 */
@ParentPackage("basic")
@Namespace("/user/ui")
@org.apache.struts2.convention.annotation.Action(value="showUserUIs", results={@Result(name="success",type="theme",location="/resource/basic/user/showUserUIs.html")})
public class ShowUserUIsAction extends BaseAction {

	private String currentUserID;
	
	// Resource ids the user should hold; each is saved with the flag "1".
	private List<String> selectids ;
	
	// Resource ids to remove from the user. They are processed after selectids, so an id in both
	// lists ends up removed.
	private List<String> noselectids ;
	
	@Override
	public String execute() {
		return super.success;
	}
	
	public String doExecute(){
		// Without a user id no resources change and only the message is set.
		if(this.currentUserID != null){
			IUserResourceUCC userResourceUCC = AppContext.getService("userResourceUCC", IUserResourceUCC.class);
			System.err.println(this.selectids+" = "+this.noselectids);
			if(this.selectids != null){
				for(String resourceID:this.selectids){
					userResourceUCC.saveUserResource(this.currentUserID, resourceID,"1");
				}
			}
			if(this.noselectids != null){
				for(String resourceID:this.noselectids){
					userResourceUCC.delUserResource(this.currentUserID, resourceID);
				}
			}
			this.setResult(new StringBuffer("成功保存用户功能资源"));
		}else{
			this.setResult(new StringBuffer("未选择资源"));
		}
		// The redirect is built in both branches; a null id appears in it as the text "null".
		this.setNextURl(new StringBuilder("user/ui/showUserUIs.action?currentUserID=").append(this.currentUserID).toString());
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

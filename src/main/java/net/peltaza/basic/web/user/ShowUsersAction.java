/*
 * Lists users page by page, filtered by a keyword and an organisation. On each request, execute
 * rebuilds the pager's condition and bound values from keyword and orgID and fixes the sort order.
 * It then passes the pager to findUsers. keyword and orgID are also copied into pager.params.
 */
package net.peltaza.basic.web.user;

import java.util.List;

import net.peltaza.basic.model.TBB_User;
import net.peltaza.basic.ucc.IUserUCC;
import net.peltaza.common.app.AppContext;
import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.HLAction;
import net.peltaza.common.app.HLFunction;
import net.peltaza.common.app.Pager;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

/**
 * 
 * @类描述:用户管理列表
 */

@ParentPackage("basic")
@Namespace("/user")
@Action(value = "/showUsers", results = {
		@Result(name = "success", type = "theme", location = "/resource/basic/user/showUsers.html"),
		@Result(name = "success_w", type = "theme", location = "/resource/basic/user/showUsers_w.html")
		})
@HLAction(name = "系统管理/用户管理")
@HLFunction(title = "用户管理", type = "系统管理")
public class ShowUsersAction extends BaseAction {


	private List<TBB_User> users;
	// 部门机构编号
	private String orgID;
	private Pager pager;
	private String keyword;
	
	@Override
	public String execute(){
		System.err.println(orgID+" == "+keyword);
		// A new Pager is made when none was bound or when bUpdate is "1"; otherwise the bound
		// pager, with its paging state, is reused.
		if(this.pager==null ||"1".equals(bUpdate)){
			this.pager =new Pager();
		}
		// 条件只由keyword和orgID生成,不取请求中的pager.condition
		this.pager.condition="";
		// The values are cleared together with the condition so placeholders and bound values stay
		// paired; leftover entries would shift every parameter.
		this.pager.values.clear();
		
		// The sort order is always reset here, so any sort bound from the request is overwritten.
		this.pager.sortCondition ="userID desc";
		
		//查询条件:按用户编号或用户姓名查询
		if(keyword!=null&&!"".equals(keyword.trim())){
			// The trimmed keyword is stored back, so params and the page receive the trimmed text.
			keyword=keyword.trim();
			// 关键字以参数传给SQL
			this.pager.condition+=" and (tbb_user.userName like ? or tbb_user.userID like ?)";
			// The same pattern is added twice because the clause has two placeholders. For
			// example, keyword ab adds %ab% for userName and then again for userID.
			this.pager.values.add("%"+keyword+"%");
			this.pager.values.add("%"+keyword+"%");
			this.pager.params.put("keyword", keyword);
		}
		//查询部门机构
		if(orgID!=null&&!"".equals(orgID.trim())){
			// The organisation clause is appended after the keyword clause, so its value is added
			// after the two keyword values to keep the positions aligned.
			this.pager.condition+=" and tbb_user.orgID =?";
			this.pager.values.add(orgID);
			this.pager.params.put("orgID", orgID);
		}
		IUserUCC userUCC = AppContext.getService("userUCC", IUserUCC.class);
		
		// findUsers receives the rebuilt condition, values and sort on the pager.
		users = userUCC.findUsers(this.pager);
		if ("wei".equals(getLanguage())) {
			return "success_w";
		}
		return success;
	}
	
	public List<TBB_User> getUsers() {
		return users;
	}

	public void setUsers(List<TBB_User> users) {
		this.users = users;
	}
	public Pager getPager() {
		return pager;
	}

	public void setPager(Pager pager) {
		this.pager = pager;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public String getOrgID() {
		return orgID;
	}

	@Override
	public void setOrgID(String orgID) {
		this.orgID = orgID;
	}

}

/*
 * Reads the roleOtherProperties entry of role.properties as a JSON array of objects with title and
 * url keys. It fills two parallel lists for the showRoleProperties.html theme page. currentRoleID
 * is only carried through its getter and setter for that page.
 */
package net.peltaza.basic.web.role;

import java.util.ArrayList;
import java.util.List;

import net.peltaza.common.SSResource;
import net.peltaza.common.app.BaseAction;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

/** 
 * 用于显示角色的其它属性
 * 
 * 显示哪些角色其它属性，由资源文件role.properties里的roleOtherProperties项决定
 *
 */
@ParentPackage("basic")
@Namespace("/role")
@Action(value="showRoleProperties"
	,results={ @Result(name="success" , type="theme" , location="/resource/basic/role/showRoleProperties.html") }
)
public class ShowRolePropertiesAction extends BaseAction
{
	private List<String> otherTitles;
	private List<String> otherUrls;
	private String currentRoleID;//当前角色
	public String execute()
	{
		// Both lists are recreated on every call, so the page gets empty lists rather than null
		// when the entry is blank.
		otherTitles = new ArrayList<String>();
		otherUrls = new ArrayList<String>();
		
		String jsonstr = SSResource.getEnvConfig("role.properties", "roleOtherProperties");
		// A missing or whitespace-only entry means no extra properties, and the page still
		// renders.
		if(jsonstr == null || "".equals(jsonstr.trim()))
			return success;
		
		JSONArray jsons = JSONArray.fromObject(jsonstr);
		
		if(jsons == null)
			return success;
		
		// Index i of otherTitles and otherUrls describe the same entry; for example,
		// [{"title":"A","url":"a.action"}] gives titles [A] and urls [a.action].
		for(int i = 0 ; i < jsons.size() ; i++)
		{
			JSONObject json = jsons.getJSONObject(i);
			
			otherTitles.add(json.getString("title"));
			otherUrls.add(json.getString("url"));
		}
		
		return success;
	}
	public String getCurrentRoleID() 
	{
		return currentRoleID;
	}
	public void setCurrentRoleID(String currentRoleID) 
	{
		this.currentRoleID = currentRoleID;
	}
	public List<String> getOtherTitles() 
	{
		return otherTitles;
	}
	public void setOtherTitles(List<String> otherTitles) 
	{
		this.otherTitles = otherTitles;
	}
	public List<String> getOtherUrls() 
	{
		return otherUrls;
	}
	public void setOtherUrls(List<String> otherUrls) 
	{
		this.otherUrls = otherUrls;
	}
}

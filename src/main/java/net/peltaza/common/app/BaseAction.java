/*
 * Base class for Struts 2 actions, giving result-name constants, the current user's data, tree and
 * menu markup builders, file-name encoding and a day list. Most getters fill their field on first
 * call and then reuse it for the action's life: user data comes from UserHandle for the logged-in
 * user, the context path from the servlet request, and texts and parameters from PropertiesHandle
 * and ParamHandle. The theme and language setters also write to the user's UserHandle, so later
 * requests see the change.
 */
package net.peltaza.common.app;

import com.opensymphony.xwork2.ActionContext;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.peltaza.basic.web.param.ParamHandle;
import net.peltaza.common.handle.ResourceHandle;
import net.peltaza.common.handle.TreeHandle;

import org.apache.commons.codec.binary.Base64;
import org.apache.struts2.ServletActionContext;

public class BaseAction
{
	public String execute()
	{
		return success;
	}

	/**
	 * These result names are public static but not final, so assigning one changes it for every
	 * action.
	 */
	@HLPropertity(comment = "用于页面返回ajax数据,取result属性")
	public static String ajax = "ajax";

	@HLPropertity(comment = "用于页面返回ajax数据,取result属性")
	public static String error = "error";
	@HLPropertity(comment = "没有权限")
	public static String noright = "noright";

	public static String refresh = "refresh";
	@HLPropertity(comment = "默认返回页面")
	public static String success = "success";

	@HLPropertity(comment = "用户未登陆")
	public static String nologin = "nologin";

	@HLPropertity(comment = "用户自定义未登陆")
	public static String cnologin = "cnologin";
	@HLPropertity(comment = "页面不存在")
	public static String nopage = "nopage";
	@HLPropertity(comment = "输入页面")
	public static String input = "input";
	public static String boxMessager = "boxMessager";

	/**
	 * Stores the message as request attribute alertMessage for the page rendered in this request.
	 */
	public void alert(String alertMessage)
	{
		HttpServletRequest request =  ServletActionContext.getRequest();
		request.setAttribute("alertMessage", alertMessage);
	}

	/**
	 * Copied from ResourceHandle when the action is created; getResURL falls back to the context
	 * path when it is null or empty.
	 */
	private String resURL = ResourceHandle.resURL;// 资源访问

	@HLPropertity(comment = "用户ID")
	private String userID;

	@HLPropertity(comment = "用户皮肤")
	private String userTheme;

	@HLPropertity(comment = "当前角色标识")
	private String currentRoleID;// 当前角色标识
	private String currentRoleName;
	@HLPropertity(comment = "用户名称")
	private String userName;
	@HLPropertity(comment = "机构ID")
	private String orgID;

	@HLPropertity(comment = "职务")
	private String post;

	@HLPropertity(comment = "机构名称")
	private String orgName;

	@HLPropertity(comment = "语种")
	private String language;
	/**
	 * 页面是否更新
	 */
	@HLPropertity(comment = "页面是否刷新")
	public String bUpdate;

	@HLPropertity(comment = "应用路径")
	private String application;// 应用路径

	@HLPropertity(comment = "配合ajax返回页面")
	private StringBuffer result;// 配合ajax返回页面

	@HLPropertity(comment = "当前时间,用于get方法提交浏览器不刷新处理")
	private String forTime;// 当前时间,用于get方法提交浏览器不刷新处理

	@HLPropertity(comment = "资源访问")
	private Map<String, String> properties;// 资源访问

	private String nextURl;

	private Map<String, String> allParams;// 所有参数

	private Map<String, String> userRights;// 用户权限

	private ILogCommit logCommit;// 记录日志内容

	private Map<String, String> userRoles;// 用户角色

	public BaseAction()
	{

	}

	public String getUserID()
	{
		return userID;
	}

	public void setUserID(String userID)
	{
		this.userID = userID;
	}

	/**
	 * Cached after first lookup; no logged-in user, or one without a theme, gives default.
	 */
	public String getUserTheme()
	{

		if (userTheme != null)
		{
			return userTheme;
		}
		UserHandle userHandle = UserHandle.getUser();
		if (userHandle != null)
		{
			userTheme = userHandle.getUserTheme();
			if (userTheme == null)
			{
				userTheme = "default";
			}
		}
		else
		{
			userTheme = "default";
		}
		return userTheme;
	}

	public void setUserTheme(String userTheme)
	{
		// Needs a logged-in user, as the theme is set on the UserHandle as well as cached here.
		UserHandle userHandle = UserHandle.getUser();
		userHandle.setUserTheme(userTheme);
		this.userTheme = userTheme;
	}

	/**
	 * Renders, as li items, every node whose parent ID equals parentID, skipping nodes with a null
	 * ID, and recurses on each match's ID for its children. With A under 0 and B under A, a call
	 * with 0 gives an li for A holding a ul with an li for B; a leaf's recursion returns an empty
	 * buffer, so no ul is added.
	 */
	@HLPropertity(comment = "生成树,形如<ul><li></li></ul>")
	public static StringBuffer generateTree(String parentID,
			List<ITreeNode> nodes)
	{
		List<ITreeNode> needs = new ArrayList<ITreeNode>();
		for (ITreeNode node : nodes)
		{
			String sID = node.showID();
			if (sID == null)
			{
				continue;
			}
			// parentID must not be null, since equals is called on it.
			if (parentID.equals(node.showParentID()))
			{
				needs.add(node);
			}
		}
		if (needs.size() == 0)
		{
			return new StringBuffer();
		}
		StringBuffer buffer = new StringBuffer();
		for (ITreeNode node : needs)
		{
			String url = node.showUrl();
			if (url == null)
			{
				url = "#";
			}
			// Closed nodes get state='closed'; iconCls and className entries from showOthers
			// become an iconCls attribute and an extra class on the anchor.
			String sClose = "";
			if (node.showClosed())
			{
				sClose = " state='closed' ";
			}
			String icon = "";
			if (node.showOthers() != null
					&& node.showOthers().get("iconCls") != null)
			{
				icon = new StringBuilder(" iconCls='")
						.append(node.showOthers().get("iconCls"))
						.append("'").toString();
			}
			String className = "";
			if (node.showOthers() != null
					&& node.showOthers().containsKey("className"))
			{
				className = node.showOthers().get("className");
			}
			buffer.append(new StringBuilder("<li ").append(sClose)
					.append(icon).append(" >").append(
							"<span><a href='").append(url)
					.append("' class='aForTree ").append(className)
					.append("' id='").append(node.showID()).append("' name='")
					.append(node.showName()).append("' parentID='")
					.append(node.showParentID()).append("'>").toString());
			buffer.append(node.showName() );
			buffer.append( "</a></span>");
			StringBuffer sBuffer = generateTree(node.showID(), nodes);
			if (sBuffer != null && sBuffer.length() > 0)
			{
				buffer.append("<ul>").append(sBuffer).append("</ul>");
			}
			buffer.append("</li>");
		}
		return buffer;
	}

	/**
	 * Same selection and recursion as generateTree, but top-level items put className on the li,
	 * have no span, icon or closed state, and a null or empty URL becomes javascript:void(0).
	 */
	@HLPropertity(comment = "生成树,形如<ul><li></li></ul>")
	public static StringBuffer generateMenu(String parentID,
			List<ITreeNode> nodes)
	{
		List<ITreeNode> needs = new ArrayList<ITreeNode>();
		for (ITreeNode node : nodes)
		{
			String sID = node.showID();
			if (sID == null)
			{
				continue;
			}
			if (parentID.equals(node.showParentID()))
			{
				needs.add(node);
			}
		}
		if (needs.size() == 0)
		{
			return new StringBuffer();
		}
		StringBuffer buffer = new StringBuffer();
		for (ITreeNode node : needs)
		{
			String url = node.showUrl();
			if (url == null || "".equals(url))
			{
				url = "javascript:void(0)";
			}

			String className = "";
			if (node.showOthers() != null
					&& node.showOthers().containsKey("className"))
			{
				className = node.showOthers().get("className");
			}
			buffer.append(new StringBuilder("<li class='").append(className)
					.append("'>").append(
							"<a href='").append(url)
					.append("' class='aForTree' id='").append(node.showID())
					.append("' name='").append(node.showName())
					.append("' parentID='").append(node.showParentID())
					.append("'>").toString());
			buffer.append(node.showName() );
			buffer.append(  "</a>");
			// Levels below the top are built by generateTree, so they use tree markup.
			StringBuffer sBuffer = generateTree(node.showID(), nodes);
			if (sBuffer != null && sBuffer.length() > 0)
			{
				buffer.append("<ul>").append(sBuffer).append("</ul>");
			}
			buffer.append("</li>");
		}
		return buffer;
	}

	@HLPropertity(comment = "生成com树")
	public static StringBuffer generateComTree(String parentID,
			List<ITreeNode> nodes)
	{
		return new StringBuffer(new TreeHandle(parentID, nodes)
				.generateComTree());
	}

	public String getBUpdate()
	{
		return bUpdate;
	}

	public void setBUpdate(String update)
	{
		bUpdate = update;
	}

	/**
	 * Gives the context path with a trailing slash, or an empty string for the root context: /app
	 * becomes /app/, while the root's empty path becomes / and then empty. The result is cached.
	 */
	public String getApplication()
	{
		if (application != null)
		{
			return application;
		}
		HttpServletRequest request = ServletActionContext
				.getRequest();
		application = request.getContextPath();
		if (!application.endsWith("/"))
		{
			application += "/";
		}
		if ("/".equals(application))
		{
			application = "";
		}
		return application;
	}

	public void setApplication(String application)
	{
		this.application = application;
	}

	public StringBuffer getResult()
	{
		return result;
	}

	public void setResult(StringBuffer result)
	{
		this.result = result;
	}

	/**
	 * Set on first call, so every use within one action gives the same millisecond value.
	 */
	public String getForTime()
	{
		if (forTime == null)
		{
			forTime = System.currentTimeMillis() + "";
		}
		return forTime;
	}

	public void setForTime(String forTime)
	{
		this.forTime = forTime;
	}

	public String getNextURl()
	{
		return nextURl;
	}

	public void setNextURl(String nextURl)
	{
		this.nextURl = nextURl;
	}

	/**
	 * Order: cached value, the logged-in user's language, then cn; only a fresh resolution prints
	 * to standard error.
	 */
	public String getLanguage()
	{
		if (language != null)
		{
			return language;
		}
		if (UserHandle.getUser() != null)
		{
			language = UserHandle.getUser().getLanguage();
		}
		if (language == null)
		{
			language = "cn";
		}
		System.err
				.println(new StringBuilder("language ").append(language)
						.toString());
		return language;
	}

	/**
	 * A non-null language is also set on the current user and saved with UserHandle.saveUser,
	 * which needs a logged-in user.
	 */
	public void setLanguage(String language)
	{
		this.language = language;
		if (language != null)
		{
			UserHandle userHandle = UserHandle.getUser();
			userHandle.setLanguage(language);
			UserHandle.saveUser(userHandle);
		}
	}

	/**
	 * Looks up the text map for the language code, such as cn, in PropertiesHandle and caches it,
	 * so a later language change does not refresh it.
	 */
	public Map<String, String> getProperties()
	{
		if (properties != null)
		{
			return properties;
		}
		if (getLanguage() == null)
		{
			setLanguage("cn");
		}
		System.err
				.println(new StringBuilder("===language1 ")
						.append(getLanguage()).toString());
		properties = PropertiesHandle.getInstance().getProperties().get(
				getLanguage());
		return properties;
	}

	public void setProperties(Map<String, String> properties)
	{
		this.properties = properties;
	}

	public String getOrgID()
	{
		return orgID;
	}

	public void setOrgID(String orgID)
	{
		this.orgID = orgID;
	}

	/**
	 * Lists each day from startDate to endDate inclusive as yyyy-MM-dd, stepping a Calendar one
	 * day at a time until the formatted day equals the formatted end, so time of day is ignored
	 * and equal days give one entry. endDate must fall on or after startDate's day for the loop to
	 * stop.
	 */
	public List<String> generateDatas(Date startDate, Date endDate)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		List<String> dates = new ArrayList<String>();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		String endDateS = format.format(endDate);
		while (true)
		{
			Date date = calendar.getTime();
			String dateS = format.format(date);
			if (endDateS.equals(dateS))
			{
				dates.add(dateS);
				break;
			}
			dates.add(dateS);
			calendar.add(Calendar.DATE, 1);
		}
		return dates;
	}

	public Map<String, String> getAllParams()
	{
		if (allParams == null)
		{
			allParams = ParamHandle.getInstance().getParams();
		}
		return allParams;
	}

	public void setAllParams(Map<String, String> allParams)
	{
		this.allParams = allParams;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getOrgName()
	{
		return orgName;
	}

	public void setOrgName(String orgName)
	{
		this.orgName = orgName;
	}

	public String getPost()
	{
		return post;
	}

	public void setPost(String post)
	{
		this.post = post;
	}

	/**
	 * Read from the logged-in user on first call, then cached.
	 */
	public Map<String, String> getUserRights()
	{
		if (userRights == null)
		{
			userRights = UserHandle.getUser().getUserRights();
		}
		return userRights;
	}

	public void setUserRights(Map<String, String> userRights)
	{
		this.userRights = userRights;
	}

	public ILogCommit getLogCommit()
	{
		return logCommit;
	}

	public void setLogCommit(ILogCommit logCommit)
	{
		this.logCommit = logCommit;
	}

	public void setRoleIDs(Map<String, String> roles)
	{
		this.userRoles = roles;
	}

	/**
	 * Turns the user's role ID list into a map with empty values, so membership is a containsKey
	 * check; a null list gives an empty map. setRoleIDs sets the same field.
	 */
	public Map<String, String> getUserRoles()
	{
		if (userRoles == null)
		{
			userRoles = new HashMap<String, String>();
			List<String> list = UserHandle.getUser().getRoles();
			if(list!=null){
				for (String roleID : list)
				{
					userRoles.put(roleID, "");
				}
			}
			
		}

		return userRoles;
	}

	public void setUserRoles(Map<String, String> userRoles)
	{
		this.userRoles = userRoles;
	}

	/**
	 * 转换tomcat下文件名称的乱码问题
	 */
	public static String toUtf8String(String s)
	{
		// Non-MSIE browsers get a MIME encoded-word, =?UTF-8?B? then the Base64 of the UTF-8 bytes
		// then ?=; MSIE, or a missing User-Agent header, gets URL encoding, so a b becomes a+b.
		// Any exception, such as no current action context, prints the trace and returns s
		// unchanged.
		try
		{
			String fileName = "";
			ActionContext ctx = ActionContext.getContext();
			HttpServletRequest req = (HttpServletRequest) ctx
					.get(ServletActionContext.HTTP_REQUEST);
			String userAgent = req.getHeader("USER-AGENT");
			if(userAgent!=null && userAgent.indexOf("MSIE")==-1)
			{// 非IE浏览器
				fileName = "=?UTF-8?B?"
						+ (new String(Base64.encodeBase64(s.getBytes("UTF-8")))) + "?=";
			}
			else
			{
				// IE浏览器
				fileName = URLEncoder.encode(s, "utf-8");// 中文处理.自动将空格转成+
			}
			return fileName;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * A null or empty value is replaced by getApplication's context path and kept.
	 */
	public String getResURL()
	{
		if (resURL == null || "".equals(resURL))
		{
			resURL = getApplication();
		}
		return resURL;
	}

	public void setResURL(String resURL)
	{
		this.resURL = resURL;
	}

	public String getCurrentRoleID()
	{
		return currentRoleID;
	}

	public void setCurrentRoleID(String currentRoleID)
	{
		this.currentRoleID = currentRoleID;
	}

	public String getCurrentRoleName()
	{
		return currentRoleName;
	}

	public void setCurrentRoleName(String currentRoleName)
	{
		this.currentRoleName = currentRoleName;
	}

}

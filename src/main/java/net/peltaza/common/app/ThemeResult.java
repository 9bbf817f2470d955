/*
 * A Freemarker result that prefixes every template path with a theme directory. Paths under
 * /resource pass through unchanged. Otherwise the theme comes from the current user, then from a
 * single tbb_usertheme row for userID '00', and finally falls back to "default". With theme
 * "blue", the path "/index.ftl" renders "/blue/index.ftl".
 */
package net.peltaza.common.app;

import com.opensymphony.xwork2.ActionInvocation;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.List;

import net.peltaza.basic.model.TBB_UserTheme;
import net.peltaza.common.db.IBaseDAO;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.views.freemarker.FreemarkerResult;

public class ThemeResult extends FreemarkerResult {
	private static final long serialVersionUID = 1L;
	/**
	 * 会话中保存当前主题的键
	 */
	private static String THEMERESULT_CURRENTTHEME = "THEMERESULT_CURRENTTHEME";

	public static void changeUserTheme(String userTheme) {
		ServletActionContext.getRequest().getSession().putValue(THEMERESULT_CURRENTTHEME, userTheme);
	}

	@Override
	public void doExecute(String path, ActionInvocation invocation) throws IOException, TemplateException {
		if (path == null) {
			return;
		}
		// 存放css、image、script，和项目无关，和目录有关
		if (path.startsWith("/resource")) {
			super.doExecute(path, invocation);
			return;
		}
		String userTheme = null;
		if (UserHandle.getUser() != null && UserHandle.getUser().getUserTheme() != null) {
			userTheme = UserHandle.getUser().getUserTheme();
		}
		if (userTheme == null) {
			IBaseDAO dao = AppContext.getService("baseDAO", IBaseDAO.class);
			List<TBB_UserTheme> themes = dao.query("select * from tbb_usertheme where userID='00'", null,
					TBB_UserTheme.class, 0, 0);
			// A theme is taken only when exactly one row is found; zero rows or several rows fall
			// through to "default".
			if (themes != null && themes.size() == 1) {
				userTheme = themes.get(0).getThemeName();
			}
		}
		if (userTheme == null) {
			userTheme = "default";
		}
		if (userTheme != null) {
			userTheme = "/" + userTheme;
		}
		// The theme name gets a leading slash, so the stored names are expected without one.
		super.doExecute(userTheme + path, invocation);
	}
}

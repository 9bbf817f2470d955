/*
 * Generates code for a single model described by the submitted form. execute shows the form.
 * doExecute converts the WebInput into a Module and runs ModelGenerate with paths placed under the
 * system temporary directory, then sends the user back to the form with a message.
 */
package net.peltaza.basic.web.model;

import java.nio.file.Path;
import java.nio.file.Paths;

import net.peltaza.common.app.BaseAction;
import net.peltaza.common.app.IComponentAction;
import net.peltaza.common.app.ITabPage;

import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.apache.struts2.convention.annotation.Result;

@ParentPackage("basic")
@Namespace("/")
@org.apache.struts2.convention.annotation.Action(value = "model", results = { @Result(location = "/resource/model/show.html", type = "theme", name = "success") })
/**
 * 单个模型代码生成
 */
public class ModelGenerateAction extends BaseAction implements ITabPage,
		IComponentAction {

	private WebInput input;
	private Module module;

	private String saveDir;

	public String execute() {
		return success;
	}

	public String doExecute() {
		if (this.input == null) {
			// Without form input there is nothing to generate, so the tab is closed and the parent
			// refreshed instead.
			return "closeTabAndRefreshParent";
		}

		// 生成的文件只写在临时目录之内
		Path tmpDir = Paths.get(System.getProperty("java.io.tmpdir")).toAbsolutePath().normalize();
		// Rejects a missing saveDir, one that resolves outside the temp directory, and a table
		// name that holds a slash or backslash, such as "A/B" or "A\B"; a rejection also returns
		// to the form.
		if (this.saveDir == null || !tmpDir.resolve(this.saveDir).normalize().startsWith(tmpDir)
				|| this.input.getTableName().matches(".*[/\\\\].*")) {
			setNextURl("model.action");
			setResult(new StringBuffer("生成的文件须写在临时目录 " + tmpDir + " 之内"));
			return refresh;
		}
		// Later paths are built from this checked absolute form, e.g. "m1" becomes <tmp>/m1.
		this.saveDir = tmpDir.resolve(this.saveDir).normalize().toString();
		this.module = this.input.toModule();
		ModelGenerate modelGenerate = new ModelGenerate(this.module,
				this.input.getPackageName());
		String sourceDir = this.saveDir + "/src/";
		sourceDir += this.input.getPackageName().replace(".", "/") + "/";
		modelGenerate.setSourceDir(sourceDir);
		modelGenerate.setWebDir(this.saveDir + "/web/default/");
		modelGenerate.generate();
		setNextURl("model.action");
		setResult(new StringBuffer("成功生成模型及后台处理类"));
		return refresh;
	}

	public WebInput getInput() {
		return input;
	}

	public void setInput(WebInput input) {
		this.input = input;
	}

	public String getSaveDir() {
		return saveDir;
	}

	public void setSaveDir(String saveDir) {
		this.saveDir = saveDir;
	}

	/**
	 * for test only
	 */
	public static void main(String[] args) throws Exception {
		ModelGenerateAction modelGenerateAction = new ModelGenerateAction();
		modelGenerateAction.setSaveDir("d:/model/123");
	}
}

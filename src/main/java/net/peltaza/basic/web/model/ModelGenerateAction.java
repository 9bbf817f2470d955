package net.peltaza.basic.web.model;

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
			return "closeTabAndRefreshParent";
		}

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

/*
 * Renders a fixed set of FreeMarker templates for one Module into Java sources (model, four
 * actions, a UCC interface and implementation), HTML pages and a table SQL script. The caller
 * constructs it with the module and package, may replace the source and web directories through
 * the setters, and then calls generate. generate builds the template configuration that every
 * later process call relies on. Each template sees the module under the key "model".
 */
package net.peltaza.basic.web.model;

import freemarker.cache.TemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.views.freemarker.StrutsClassTemplateLoader;

public class ModelGenerate {
	private Module module;
	private Configuration cfg;
	private String sourceDir = "d:/model/src/";
	private String webDir = "d:/model/WebContent/default/";

	/**
	 * Stores the package name on the module itself so templates can read it, and appends the
	 * package path to the default source directory; setSourceDir afterwards replaces that whole
	 * value, so callers must include the package path themselves.
	 */
	public ModelGenerate(Module module, String packageName) {
		this.module = module;
		module.setPackageName(packageName);
		String packagePath = packageName.replace(".", "/");
		this.sourceDir += packagePath + "/";
	}

	public void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}

	public void setWebDir(String webDir) {
		this.webDir = webDir;
	}

	/**
	 * Directories are created and the configuration is built before any template runs; after that,
	 * the order of the steps only decides the order in which the separate output files are
	 * written.
	 */
	public void generate() {
		new File(this.sourceDir + "model").mkdirs();
		new File(this.sourceDir + "web/" + module.getBeanName()).mkdirs();
		new File(this.sourceDir + "ucc").mkdirs();
		new File(this.webDir + "/" + module.getBeanName()).mkdirs();
		cfg = new Configuration();
		// The "#" pattern prints numbers without grouping separators, e.g. 1000 as 1000 rather
		// than 1,000, which matters where numbers end up inside generated code.
		cfg.setNumberFormat("#");
		// Templates are then looked up by their absolute resource path, such as
		// /resource/model/modelGenerater.html, through the Struts class-based loader.
		TemplateLoader templateLoader = new StrutsClassTemplateLoader();
		cfg.setTemplateLoader(templateLoader);
		cfg.setObjectWrapper(new DefaultObjectWrapper());
		System.err.println(templateLoader + " = "
				+ (templateLoader instanceof TemplateLoader));
		if (templateLoader instanceof TemplateLoader) {
			System.err.println("hElo ");
		}
		generateActions();
		generateHtml();
		generateModel();
		generateUCC();
		//生成创建表sql
		generateSql();
	}

	private void generateModel() {
		String templateFile = "/resource/model/modelGenerater.html";
		String targetFile = this.sourceDir + "model/" + this.module.getTableName()
				+ ".java";
		process(templateFile, targetFile);
	}

	private void generateActions() {
		String templateFile = "/resource/model/action/showsActionGenerater.html";
		String targetFile = this.sourceDir + "web/" + this.module.getBeanName()
				+ "/Show" + this.module.getBeanNameS() + "sAction.java";
		process(templateFile, targetFile);
		templateFile = "/resource/model/action/addActionGenerater.html";
		targetFile = this.sourceDir + "web/" + this.module.getBeanName() + "/Add"
				+ this.module.getBeanNameS() + "Action.java";
		process(templateFile, targetFile);
		templateFile = "/resource/model/action/editActionGenerater.html";
		targetFile = this.sourceDir + "web/" + this.module.getBeanName() + "/Edit"
				+ this.module.getBeanNameS() + "Action.java";
		process(templateFile, targetFile);
		templateFile = "/resource/model/action/deleteActionGenerater.html";
		targetFile = this.sourceDir + "web/" + this.module.getBeanName()
				+ "/Delete" + this.module.getBeanNameS() + "Action.java";
		process(templateFile, targetFile);
	}

	private void generateHtml() {
		String templateFile = "/resource/model/web/showWebGenerater.html";
		String targetFile = this.webDir + module.getBeanName() + "/show"
				+ module.getBeanNameS() + "s.html";
		process(templateFile, targetFile);
		templateFile = "/resource/model/web/addWebGenerater.html";
		targetFile = this.webDir + module.getBeanName() + "/add"
				+ module.getBeanNameS() + ".html";
		process(templateFile, targetFile);
		templateFile = "/resource/model/web/editWebGenerater.html";
		targetFile = this.webDir + module.getBeanName() + "/edit"
				+ module.getBeanNameS() + ".html";
		process(templateFile, targetFile);
	}

	private void generateUCC() {
		String templateFile = "/resource/model/ucc/iUCCGenerater.html";
		String targetFile = this.sourceDir + "/ucc/I" + module.getBeanNameS()
				+ "UCC.java";
		process(templateFile, targetFile);
		templateFile = "/resource/model/ucc/UCCGenerater.html";
		// generate does not create the impl directory; process makes it through the
		// parent-directory mkdirs before opening the file.
		targetFile = this.sourceDir + "/ucc/impl/" + module.getBeanNameS() + "UCC.java";
		process(templateFile, targetFile);
	}

	private void generateSql() {
		String templateFile = "/resource/model/sql.html";
		String targetFile = this.sourceDir + "model/" + this.module.getTableName()
				+ ".sql";
		process(templateFile, targetFile);
	}

	/**
	 * Each file is written as UTF-8. A template error is printed to stderr, and the partly written
	 * file is still flushed and closed. A failure to load the template or open the file is printed
	 * and skipped, so generation continues with the next file.
	 */
	private void process(String templateFile, String targetFile) {
		try {
			Template template = cfg.getTemplate(templateFile, "utf-8");
			Map root = new HashMap();
			root.put("model", this.module);
			new File(targetFile).getParentFile().mkdirs();
			template.setEncoding("utf-8");
			OutputStreamWriter out = new OutputStreamWriter(
					new FileOutputStream(targetFile), "utf-8");
			try {
				template.process(root, out);
			} catch (Exception e) {
				e.printStackTrace();
			}
			out.flush();
			out.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

}

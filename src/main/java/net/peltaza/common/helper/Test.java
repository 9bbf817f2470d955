package net.peltaza.common.helper;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.poi.hwpf.extractor.WordExtractor;

public class Test {
	private String[] fields;

	public Test(String[] fields) {
		this.fields = fields;
	}

	private void find() {
		int count = 0;
		List<HLTable> tables = new ArrayList<HLTable>();
		HLTable ht = null;
		boolean find = false;
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].indexOf("Tb") > 0) {
				if (ht != null) {
					tables.add(ht);
				}
				ht = new HLTable(fields[i]);
				find = true;
				count++;

			}
			if( find && fields[i].matches("[0-9]{1,2}\u0007")){
				String s = "";
				for (int j = i +1; j < i + 6 ; j++) {
					s += fields[j].replaceAll("\u0007","") +",";
				}
				TableField tf = TableField.parse(s);
		
				if(tf != null){
					ht.getFields().add(tf);
					
				}
			}
		}
		if (ht != null) {
			tables.add(ht);
		}
		System.err.println("总数 " +count);
		//  生成表
		for (int i = 0; i < tables.size(); i++) {
			try {
				generateTable(tables.get(i));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				generateSqls(tables);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
	}

	/**
	 * 通过表对象table生成Java实体类
	 * @param table 表对象
	 */
	public static void generateTable(HLTable table) throws Exception {
		Configuration config = new Configuration();
		// 指定模板文件的目录
		config.setClassForTemplateLoading(TableHelper.class, "/");
		// 设置编码
		config.setEncoding(Locale.getDefault(), "utf-8");

		Template template = config.getTemplate("/ftl/table.html");
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("table", table);
		Writer out = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream("c:/table/" + table.getTableName() + ".java"),"utf-8"));
		template.process(map, out);
		out.close();
	}
	
	/**
	 * 通过所有表对象生成所有创建表的SQL语句
	 * @param tables 表对象列表
	 */
	public static void generateSqls(List<HLTable> tables) throws Exception {
		Configuration config = new Configuration();
		// 指定模板文件的目录
		config.setClassForTemplateLoading(TableHelper.class, "/");
		// 设置编码
		config.setEncoding(Locale.getDefault(), "utf-8");

		Template template = config.getTemplate("/ftl/sql.html");
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tables", tables);
		Writer out = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream("c:/table/sql.sql"),"utf-8"));
		template.process(map, out);
		out.close();
	}
	
	public void generateSql(){
		
	}

	public static void main(String[] args) {
		try {
			InputStream is = new FileInputStream(new File(
					"f:/pub-new/舆情监控系统数据库设计(新2010-12-31).doc"));
			WordExtractor we = new WordExtractor(is);
			String[] fields = we.getParagraphText();
			Test ts = new Test(fields);
			ts.find();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

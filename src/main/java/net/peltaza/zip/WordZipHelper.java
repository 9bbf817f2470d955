/*
 * Renders chart XML from FreeMarker templates loaded as classpath resources. The line and pie
 * methods put title, names, values and count into a data model, and getInputStream renders the
 * named template into an in-memory UTF-8 buffer. The pie variant first turns each value into its
 * share of the total, writing the shares back into the very map the entry returned.
 */
package net.peltaza.zip;

import freemarker.cache.MultiTemplateLoader;
import freemarker.cache.TemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.views.freemarker.StrutsClassTemplateLoader;

public class WordZipHelper {

	public static InputStream generateLineCharXML(IWordLineChartEntry wordLineChartEntry){
		Map root = new HashMap();
		// With a null entry the model is empty, but the template is still rendered.
		if(wordLineChartEntry!=null){
			root.put("title", wordLineChartEntry.showTitle());
			root.put("names", wordLineChartEntry.showNames());  
			root.put("values", wordLineChartEntry.showValues());
			// count is the number of names, not of map entries.
			root.put("count",wordLineChartEntry.showNames().length);
		}
		return getInputStream("/net/peltaza/zip/line-chart.html", root);
	}
	
	public static InputStream generatePieCharXML(IWordLineChartEntry wordLineChartEntry){
		Map root = new HashMap();
		if(wordLineChartEntry!=null){
			root.put("title", wordLineChartEntry.showTitle());
			root.put("names", wordLineChartEntry.showNames());  
			Map<String,Double> values = wordLineChartEntry.showValues(); 
			double total = 0;
			for(String name:wordLineChartEntry.showNames()){
				// Every name needs a value in the map; a missing one throws NullPointerException
				// when unboxed.
				total+=values.get(name)+0.0D;
			}
			// 将各项数值换算为占总数的比例
			for(String name:wordLineChartEntry.showNames()){
				// Example: values 2 and 4 give total 6 and shares 0.333... and 0.666...; if all
				// values are 0, each share is 0.0/0.0, which is NaN.
				values.put(name,(values.get(name)+0.0D)/total);
				System.err.println(values.get(name)+" == " + name + " == " + total);
			}
			root.put("values", values);
			root.put("count",wordLineChartEntry.showNames().length);
		}
	
		return getInputStream("/net/peltaza/zip/pie-chart.html", root);
	}
	
	
	public static InputStream getInputStream(String templateName,Map root){
	
		// A fresh Configuration is built on every call.
		Configuration cfg = new Configuration();    
		TemplateLoader tplLoader = new MultiTemplateLoader(new TemplateLoader[] {    
		        new StrutsClassTemplateLoader()// 使用StrutsClassTemplateLoader加载模板
		});    
		cfg.setTemplateLoader(tplLoader);    
		cfg.setObjectWrapper(new DefaultObjectWrapper());  
		Template template;
		try {
			template = cfg.getTemplate(templateName,"utf-8");
			template.setEncoding("utf-8");
			com.sun.xml.messaging.saaj.util.ByteOutputStream baos = new com.sun.xml.messaging.saaj.util.ByteOutputStream();
			OutputStreamWriter writer = new OutputStreamWriter(baos,"utf-8");
			try {
				// A rendering error is only printed, so the caller gets whatever output came
				// before it.
				template.process(root, writer);
			} catch (Exception e) {
				e.printStackTrace();
			}
			writer.flush();
			writer.close();
			return baos.newInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when loading the template or setting up the writer fails.
		return null;
	}
	
	
	
	public static void main(String[] args) throws Exception{
		IWordLineChartEntry entry = new IWordLineChartEntry(){

			@Override
			public String[] showNames() {
				return new String[]{"中国","美国"};
			}

			@Override
			public String showTitle() {
				return " hello ";
			}

			@Override
			public Map<String, Double> showValues() {
				Map<String,Double> map = new HashMap<String, Double>();
				map.put("中国", 2D);
				map.put("美国", 4D);
				return map;
			}
			
		};
		InputStream is = generatePieCharXML(entry);
		OutputStream os = new FileOutputStream("c:/chart1.xml");
		byte[] bytes = new byte[1024];
		
		for(;;){
			int n = is.read(bytes);
			if(-1==n)break;
			os.write(bytes,0,n);
		}
		os.flush();
		os.close();  
	}
}

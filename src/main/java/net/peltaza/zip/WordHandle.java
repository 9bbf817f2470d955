/*
 * Fills a .docx template with docx4j: the constructor loads the package, and generate rebuilds the
 * main document body once, with the IWordEntry supplying rows for each table and text replacements
 * for each paragraph. The result is saved to a new file in the working directory and returned as a
 * stream over it. Tables are handed out in body order, so the running index lets the entry tell
 * them apart.
 */
package net.peltaza.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;

import net.peltaza.common.util.PageHelp;

import org.docx4j.XmlUtils;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.wml.P;
import org.docx4j.wml.Tbl;

/**
 * Word处理：替换段落中的占位值，并按模板行生成表格内容
 */
public class WordHandle{

	/**
	 * Stays null if loading fails; generate then fails on first use and returns null.
	 */
	private WordprocessingMLPackage template = null;
	private IWordEntry wordEntry = null;

	
	public WordHandle(InputStream templateInputStream,IWordEntry wordEntry){  
		this.wordEntry = wordEntry;
		if(this.wordEntry==null){
			// A null entry becomes one that returns null for both calls, so placeholders stay
			// untouched and each table only loses its template row.
			this.wordEntry = new IWordEntry(){

				@Override
				public List<String> replaceTable(int index,String template) {
					return null;
				}

				@Override
				public Map<String, String> showValues() {
					return null;
				}
				
			};
		}
		try{
			template = WordprocessingMLPackage.load(templateInputStream);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void addWord(InputStream templateInputStream,IWordEntry wordEntry){
		
	}

	
	/**
	 * Rebuilds the body in its original order. Each table loses its second row and gains the
	 * generated rows. Each paragraph gets text substitution, and everything else is copied as is.
	 * Returns a stream over the saved file, or null if rebuilding or saving fails.
	 */
	public InputStream generate() {
		try{
			List<Object> list = template.getMainDocumentPart().getContent();
			List<Object> newList = new ArrayList<Object>();
			int index = 0;
			for(Object obj:list){
				if(obj instanceof JAXBElement){
					JAXBElement element = (JAXBElement)obj;
					if(element.getValue() instanceof Tbl){
						Tbl tbl = (Tbl)element.getValue();
						List<Object> subList = tbl.getContent();
						// 表格第二行作为模板行，由返回的内容生成新行
						Object row = subList.get(1);
						String templateRow = XmlUtils.marshaltoString(row, false);
						tbl.getContent().remove(1);
						if(wordEntry!=null){
							// The index counts tables only, from 0; each returned string must be
							// complete row XML, appended after the remaining rows.
							List<String> rows = wordEntry.replaceTable(index++,templateRow);
							if(rows!=null){
								for(String rowXml:rows){
									row = XmlUtils.unmarshalString(rowXml);
									tbl.getContent().add(row);
								}
							}
						}
						System.err.println("=================="+tbl);
						// The unwrapped Tbl is stored, not its JAXBElement wrapper.
						newList.add(tbl);
					}else
						newList.add(obj);
				}
				else if(obj instanceof P){
					// Replacement runs on the paragraph's serialized XML, so a placeholder split
					// across runs is not found; keys apply one after another in map order.
					String paragraphXml = XmlUtils.marshaltoString(obj, false);
					if(wordEntry.showValues()!=null){
						for(String key:wordEntry.showValues().keySet()){  
							paragraphXml = paragraphXml.replace(key, PageHelp.escapeAttr(wordEntry.showValues().get(key)));
						}
					}
					obj = XmlUtils.unmarshalString(paragraphXml);
					newList.add(obj);
				}
				else
					newList.add(obj);
			}
			template.getMainDocumentPart().getContent().clear();
			for(Object obj:newList){
				// addObject appends, so the body keeps newList's original order.
				template.getMainDocumentPart().addObject(obj);
			}
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		try {
			// Named from the current time in milliseconds; the returned stream holds this file
			// open and nothing here deletes it.
			File f = new File(System.currentTimeMillis() + ".docx");  
			template.save(f);
			return new FileInputStream(f);
		} catch (Exception e) {
			e.printStackTrace();
		}  
		return null;
	}
	
	/**
	 * Each table gets three copies of its template row with publishDate, title and fromSite
	 * replaced; paragraphs get topicName replaced.
	 */
	public static void main(String[] args)throws Exception {
		IWordEntry entry = new IWordEntry(){  

			@Override
			public List<String> replaceTable(int index,String template) {
				List<String> list = new ArrayList<String>();
				for(int i=0;i<3;i++)
					list.add(template.replace("publishDate", new Date()+"").replace("title", "我是中国人").replace("fromSite", "新疆天山网"));
				return list;
			}

			@Override
			public Map<String, String> showValues() {
				Map<String,String> map = new HashMap<String, String>();
				map.put("topicName", "2012年新疆劫机事件");
				return map;
			}
			
		};
		WordHandle  docxHandle = new WordHandle(new FileInputStream("e:/报告/专题报告/天山舆情网事件专报 - chart.docx"),entry);
		InputStream  is = docxHandle.generate();
		FileOutputStream fos = new FileOutputStream("e:/报告/专题报告/1.docx");
		byte[] buf =new byte[1024];
		while(true){
			int n = is.read(buf);
			if(-1==n)break;
			fos.write(buf, 0, n);
		}
		fos.flush();
		fos.close();
	}
}

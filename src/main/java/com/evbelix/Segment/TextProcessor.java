/*
 * Builds input files for topic modelling, plus keyword and summary files. Each method joins the
 * lines of every selected file into one string, passes it to a HanLP call, and writes one result
 * line per file. The out.txt files begin with a document count, which Similaritor reads to size
 * its arrays. ldaInput first calls getSonCatalogName, which writes index.txt in the same document
 * order so that score lines can be traced back to source files.
 */
package com.evbelix.Segment;

import com.evbelix.HanLP;
import com.evbelix.FileOperator;
import com.evbelix.Path;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TextProcessor {

	/**
	 * Rewrites index.txt with one catalog:name line for each .txt file exactly one folder below
	 * rootName, using the file name without its extension, and returns how many lines it wrote.
	 * Files placed directly under rootName are skipped because listFiles returns null for them. A
	 * missing root gives an empty index and a result of 0.
	 */
	@SuppressWarnings("resource")
	public int getSonCatalogName(String rootName) {
		int docNum = 0;
		
		try {
			FileOperator fileOperator = new FileOperator();
			
			File indexFile = new File(Path.RESULT_PATH + "index.txt");
			indexFile.createNewFile();
			BufferedWriter bw = new BufferedWriter(new FileWriter(indexFile)); //生成索引文件
			
			File tempFile = new File(rootName.trim());
			File[] fList = tempFile.listFiles();
			 if(fList != null){
				 for(int i = 0; i < fList.length; i++){
				 		String catalogNum = fList[i].getName();
						File tempChiFile = new File(fList[i].toString().trim());
						File[] fChiList = tempChiFile.listFiles();
						if(fChiList != null){
							for(int j = 0; j < fChiList.length; j++){
								// The extension is the text after the last dot, or the whole name
								// when there is no dot. The comparison ignores case, so a.TXT
								// counts.
								String type = fChiList[j].getName().substring(fChiList[j].getName().lastIndexOf(".") + 1);
								if("txt".equalsIgnoreCase(type)){		//如果是文本，则写进索引文件中
									String fileName = fileOperator.getFileNameNoEx(fChiList[j].toString());
									bw.write(catalogNum + ":" + fileName +"\r\n");
									docNum++;				//记录文件总数
								}
							}
						}
				 }
			 }
			 bw.flush();
			 bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return docNum;
	}
	
	/**  
	 * @查找指定文件夹底下的文件内容
	 * @把内容分词后，写进out.txt中
	 * 
	 **/
	@SuppressWarnings("resource")
	public void ldaInput(String rootName){
		try {
			// index.txt is written first. The loop below walks the same two levels with the same
			// .txt filter, so data line k of out.txt matches line k of index.txt and the header
			// equals the number of data lines.
			int docNum = getSonCatalogName(rootName);		//记录文件的总数
			File tempFile = new File(rootName.trim());
			File[] fList = tempFile.listFiles();
			File outFile = new File(Path.RESULT_PATH+"LDA_TrainModel/out.txt");	
			File tmp = new File(Path.RESULT_PATH+"LDA_TrainModel");
			// mkdir creates only the last folder, so RESULT_PATH must already exist.
			if(!tmp.exists()) tmp.mkdir();	//判断该路径是否存在，不存在则创建
			outFile.createNewFile();						//创建out.txt文件

			// FileWriter truncates any existing out.txt, so each run replaces the previous input.
			BufferedWriter bw = new BufferedWriter(new FileWriter(outFile)); 
			
			bw.write(docNum + "\r\n");		//写入文件总数
			
			 if(fList != null){
				 for(int i = 0; i < fList.length; i++){
						File tempChiFile = new File(fList[i].toString().trim());
						File[] fChiList = tempChiFile.listFiles();
						if(fChiList != null){
							for(int j = 0; j < fChiList.length; j++){
								String type = fChiList[j].getName().substring(fChiList[j].getName().lastIndexOf(".") + 1);
								if("txt".equalsIgnoreCase(type)){		//如果是文本，则写进out.txt中
									BufferedReader br = null;	//新建一个BufferedReader缓冲区
									String nativeBytes = null;	// 分词后的内容
									String sInput = "";			//原始文件的内容
									String l = null;
									br = new BufferedReader(new FileReader(fChiList[j]));
									// Lines are joined without a separator, so the source file's
									// line breaks are dropped before segmentation.
									while ((l = br.readLine()) != null){		//把文档所有内容组成一个字符串
										sInput = sInput.concat(l);
									}
									nativeBytes = HanLP.segment(sInput);		//分词后的内容
									bw.write(nativeBytes+"\r\n");
									br.close(); 
								}
							}
						}
				 }
			 }
			 bw.flush();  	//刷新  
			 bw.close();  	//关闭BufferedWriter流  
				System.out.println("分词成功！");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**  
	 * @查找指定文件夹底下的文件内容
	 * @把内容分词后，写进out.txt中
	 * 
	 **/
	@SuppressWarnings("resource")
	public void newLdaInput(String rootName){
		try {
			// Only .txt files directly inside rootName are read. Subfolders are ignored.
			File tempFile = new File(rootName.trim());
			File[] fList = tempFile.listFiles();
			File outFile = new File(Path.RESULT_PATH+"LDA_TestModel/out.txt");
			File tmp = new File(Path.RESULT_PATH+"LDA_TestModel");
			if(!tmp.exists()) tmp.mkdir();
			outFile.createNewFile();						//创建out.txt文件

			BufferedWriter bw = new BufferedWriter(new FileWriter(outFile)); 
			
			// The count line is the literal 1, yet every .txt file found still adds its own line
			// after it.
			bw.write("1\r\n");		//写入文件总数
			
			 if(fList != null){
				 for(File f : fList){
					 	String type = f.getName().substring(f.getName().lastIndexOf(".") + 1);
						if("txt".equalsIgnoreCase(type)){
							BufferedReader br = null;	//新建一个BufferedReader缓冲区
							String nativeBytes = null;	// 分词后的内容
							String sInput = "";			//原始文件的内容
							String l = null;
							br = new BufferedReader(new FileReader(f));
							while ((l = br.readLine()) != null){
								sInput = sInput.concat(l);
							}
							nativeBytes = HanLP.segment(sInput);		//分词后的内容
							bw.write(nativeBytes+"\r\n");
							br.close(); 
						}
				 }
			 }
			 bw.flush();  	//刷新  
			 bw.close();  	//关闭BufferedWriter流  
				System.out.println("新文件分词成功！");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**  
	 * @查找指定文件夹底下的文件内容
	 * @把内容分词后，写进out.txt中
	 * 
	 **/
	@SuppressWarnings("resource")
	public void searchLdaInput(String searchFile){
		try {
			// Every entry of the folder is read, with no extension check. That keeps the header
			// fList.length equal to the number of data lines that showSearchSimilarFile loads into
			// arrays of that size.
			File tempFile = new File(searchFile.trim());
			File[] fList = tempFile.listFiles();
			// 如果搜索数据文件夹不存在，直接返回
			if(fList == null) return;
			// A missing folder leaves any earlier LDA_SearchModel/out.txt unchanged.
			int numdocs = fList.length;
			File outFile = new File(Path.RESULT_PATH+"LDA_SearchModel/out.txt");	
			File tmp = new File(Path.RESULT_PATH+"LDA_SearchModel");
			if(!tmp.exists()) tmp.mkdir();	//判断该路径是否存在，不存在则创建
			outFile.createNewFile();						//创建out.txt文件

			BufferedWriter bw = new BufferedWriter(new FileWriter(outFile)); 
			
			bw.write(numdocs + "\r\n");		//写入文件总数
			
			 for(int i = 0; i < fList.length; i++){
				BufferedReader br = null;	//新建一个BufferedReader缓冲区
				String nativeBytes = null;	// 分词后的内容
				String sInput = "";			//原始文件的内容
				String l = null;
				br = new BufferedReader(new FileReader(fList[i]));
				while ((l = br.readLine()) != null){		//把文档所有内容组成一个字符串
					sInput = sInput.concat(l);
				}
				nativeBytes = HanLP.segment(sInput);		//分词后的内容
				bw.write(nativeBytes+"\r\n");
				br.close(); 
				
			 }
			 bw.flush();  	//刷新  
			 bw.close();  	//关闭BufferedWriter流  
			 System.out.println("搜索文件分词成功！");
		} catch (IOException e) {
			e.printStackTrace();
		}
	} 
	
	/**
	 * Writes one HanLP.extractKeyword line per .txt file found by FileOperator.getFiles. num and
	 * showScore are passed straight through. The writer opens before the empty check, so an empty
	 * list leaves keyWords.txt truncated and empty.
	 */
	@SuppressWarnings({ "unused", "resource" })
	public void keyWords(String rootName, int num, boolean showScore){
		try {
			FileOperator fileOperator = new FileOperator();
			List<File> fList = new ArrayList<File>();
			fList = fileOperator.getFiles(new File(rootName), fList);
			File outFile = new File(Path.RESULT_PATH+"keyWords.txt");	
			outFile.createNewFile();						//创建keyWords.txt文件

			BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
			
			if(fList.size() == 0){ bw.close(); return; }
			
			for(File f : fList){
				String type = f.getName().substring(f.getName().lastIndexOf(".") + 1);
				if(!"txt".equalsIgnoreCase(type)){
					continue;
				}
				BufferedReader br = null;	//新建一个BufferedReader缓冲区
				
				String sInput = "";			//原始文件的内容
				String l = null;
				br = new BufferedReader(new FileReader(f));
				while ((l = br.readLine()) != null){		//把文档所有内容组成一个字符串
					sInput = sInput.concat(l);
				}
				// The lines carry no file name, so line k can only be matched to the k-th .txt
				// file in fList.
				bw.write(HanLP.extractKeyword(sInput, num, showScore)+"\r\n");
				br.close(); 
				
			}
			bw.flush();  	//刷新  
			bw.close();  	//关闭BufferedWriter流  
			System.out.println("提取关键词成功！");
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Works like keyWords but writes HanLP.extractSummary(text, num) to summary.txt. It also skips
	 * non-.txt files and truncates the output when the list is empty.
	 */
	@SuppressWarnings({ "unused", "resource" })
	public void summary(String rootName, int num){
		try {
			FileOperator fileOperator = new FileOperator();
			List<File> fList = new ArrayList<File>();
			fList = fileOperator.getFiles(new File(rootName), fList);
			File outFile = new File(Path.RESULT_PATH+"summary.txt");	
			outFile.createNewFile();						//创建summary.txt文件

			BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
			
			if(fList.size() == 0){ bw.close(); return; } 			
			
			for(File f : fList){
				String type = f.getName().substring(f.getName().lastIndexOf(".") + 1);
				if(!"txt".equalsIgnoreCase(type)){
					continue;
				}
				BufferedReader br = null;	//新建一个BufferedReader缓冲区
				
				String sInput = "";			//原始文件的内容
				String l = null;
				br = new BufferedReader(new FileReader(f));
				while ((l = br.readLine()) != null){		//把文档所有内容组成一个字符串
					sInput = sInput.concat(l);
				}
				bw.write(HanLP.extractSummary(sInput, num)+"\r\n");
				br.close(); 
				
			}
			bw.flush();  	//刷新  
			bw.close();  	//关闭BufferedWriter流  
			System.out.println("提取摘要成功！");

			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
}

/*
 * Scores topic vectors against one test vector and copies the best-matching source files into a
 * result folder. calSimilarity writes one rounded score per input line. showSimilarFile and
 * showSearchSimilarFile then sort a copy of those scores and walk it from the highest down. For
 * each rank, findIndexLocation maps the score back to its original line, and that line picks the
 * document either through index.txt or through the listing of searchFiles.
 */
package com.evbelix.Segment;

import com.evbelix.FileOperator;
import com.evbelix.Path;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

public class Similaritor {
	
	/**
	 * Sums (sqrt(a) - sqrt(b))^2 over the entries, so identical vectors give 0. For {0.64, 0.36}
	 * against {0.36, 0.64} the terms are 0.04 and 0.04, giving 0.08. The loop runs over
	 * first.length, so second needs at least as many entries.
	 */
	public double helinger(String[] first, String[] second){
		double res = 0.0;
		for (int i = 0; i < first.length; i++) {
			res += (Math.sqrt(Double.parseDouble(first[i])) - Math.sqrt(Double.parseDouble(second[i])))*(Math.sqrt(Double.parseDouble(first[i])) - Math.sqrt(Double.parseDouble(second[i])));
		}
		
		return res;
	}

	/**
	 * Divides the dot product by the product of both Euclidean norms, so {1, 0} and {1, 1} give 1
	 * / 1.41421 = 0.70711. An all-zero vector gives 0.0 instead of a division by zero.
	 */
	public double cosin(String[] first, String[] second) {
		double fenzi = 0.0; // 分子
		double fenmu = 0.0; // 分母
		double fenmu1 = 0.0;
		double fenmu2 = 0.0;

		for (int i = 0; i < first.length; i++) {
			double m = Double.parseDouble(first[i]);
			double n = Double.parseDouble(second[i]);
			fenzi = m * n + fenzi;// 分子
			fenmu1 += m * m;
			fenmu2 += n * n;
		}
		fenmu = Math.sqrt(fenmu1) * Math.sqrt(fenmu2);// 分母
		if (fenmu == 0.0) {
			return 0.0;
		} else {
			return fenzi / fenmu;// 结果
		}
	}
	
	/**
	 * Type 0 selects helinger, negated so that for both types a larger value means more similar,
	 * any other value selects cosine.
	 */
	public double similar(String[] first, String[] second, int type){
		if(type == 0){
			return -helinger(first, second);
		}else{
			return cosin(first, second);
		}
	}
	
	/**
	 * Scales, rounds to a whole number and scales back: 0.123456 with id 5 becomes 12345.6, rounds
	 * to 12346, and returns 0.12346.
	 */
	public double baoliu(double value, int id) {  
	    double n = Math.pow(10.0, id); 
	    value = Math.round(value * n) / n;  
	    return value;  
	} 
	
	/**
	 * Output line k is the score of thetas line k against the first line of theta, which lets
	 * later code map a score back to its position. The reference vector's length drives the loop.
	 */
	public void calSimilarity(String thetas, String theta, String file, int type) {
		File thetasFile = new File(thetas);
		File thetaFile = new File(theta);
		File similarity = new File(file);
		
		try {
			similarity.createNewFile();
			String line = null;

			BufferedWriter bw = new BufferedWriter(new FileWriter(similarity));
			BufferedReader abr = new BufferedReader(new FileReader(thetasFile));
			BufferedReader bbr = new BufferedReader(new FileReader(thetaFile));
			String str = bbr.readLine();
			String[] newStr = str.split(" ");
			while ((line = abr.readLine()) != null) {
				String[] tmp = line.split(" ");
				bw.write(Double.toString(baoliu(similar(newStr, tmp, type), 5)) + "\r\n");
			}

			abr.close();
			bbr.close();
			bw.flush();
			bw.close();

			System.out.println("Calculate similarity succeed!");

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns the index of the (dup+1)-th element equal to data, or tmp.length if there are fewer
	 * matches. With tmp {0.3, 0.5, 0.3}, data 0.3 and dup 1, the second match drops dup to -1 and
	 * the result is 2.
	 */
	public int findIndexLocation(double data, double[] tmp, int dup){
		int i = 0;
		for(i = 0; i < tmp.length; i++){
			if(data == tmp[i]){
				dup = dup - 1;
				if(dup < 0){
					break;
				}
			}
		}
		
		return i;
	}
	
	/**
	 * Reads line + 1 lines and returns the zero-based line numbered line. It returns null when the
	 * file is shorter.
	 */
	public String findIndexValue(String indexPath, int line){
		File f;
		BufferedReader br = null;
		String indexLine = null;
		try {
			f = new File(indexPath);
			br = new BufferedReader(new FileReader(f));

			int count = 0;
			indexLine = br.readLine();
			while(count != line){
				indexLine = br.readLine();
				count++;
			}
			
			br.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return indexLine;
	}
	
	public void showSimilarFile(int calType, int top){
		try {
			FileOperator fileOperator = new FileOperator();
			calSimilarity(Path.trainThetas, Path.testTheta, Path.simFile1, calType);
			File in = new File(Path.simFile1);
			File f = new File(Path.RESULT_PATH + "LDA_TrainModel/out.txt");
			File sf = new File(Path.RESULT_PATH + "before_search_similarFiles");
			fileOperator.deleteDir(sf);	//删除目录中的所有内容
			sf.mkdir();
			BufferedReader br = new BufferedReader(new FileReader(in));
			BufferedReader countReader  = new BufferedReader(new FileReader(f));
			
			// This count comes from the header that TextProcessor.ldaInput writes, and it sizes
			// both score arrays.
			int num = Integer.parseInt(countReader.readLine());
			double[] data = new double[num];
			double[] tmp = new double[num];
			countReader.close();
			
			String dataLine = null;
			int count = 0;
			// tmp keeps the scores in file order for mapping back to lines. data is sorted
			// ascending, so the ranks read it from data.length - 1 downward.
			while ((dataLine = br.readLine()) != null) {
				tmp[count] = Double.parseDouble(dataLine);
				data[count++] = Double.parseDouble(dataLine);			// 将data数组排序，tmp数组不变
			}
			br.close();

			Arrays.sort(data);		//data数组排序
			String[] catalog;
			
			top = top <= count ? top : count;	// 取count和top中较小的一个
			int dup = 0;
			int lineNum;
			for(int i = 0; i < top; i++){
				// 重复数字个数
				if(i > 0 && data[data.length-1-i] == data[data.length-i]){
					dup = dup + 1;
				}else{
					dup = 0;
				}
				lineNum = findIndexLocation(data[data.length-1-i], tmp, dup);
				// Each line of index.txt is catalog:name, as written by
				// TextProcessor.getSonCatalogName, and it is rebuilt into the source path under
				// DATA_DIR.
				catalog = findIndexValue(Path.RESULT_PATH + "index.txt", lineNum).split(":");
				File f1 = new File(Path.DATA_DIR + catalog[0]+"/"+catalog[1]+".txt");
				File f2 = new File(Path.RESULT_PATH + "before_search_similarFiles/" + Integer.toString(i+1) + "_top_"+ catalog[0] + "-" + catalog[1] + "_" +Double.toString(data[data.length-1-i]) + ".txt");
				
				fileOperator.copyFile(f1, f2);
			}
			System.out.println("Copy top " + top + " files succeed!");
			
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Ranks the same way as showSimilarFile, but scores the search thetas. The count comes from
	 * the header that TextProcessor.searchLdaInput writes.
	 */
	public void showSearchSimilarFile(int calType, int top){
		try {
			FileOperator fileOperator = new FileOperator();
			calSimilarity(Path.searchThetas, Path.testTheta, Path.simFile2, calType);
			File in = new File(Path.simFile2);
			File f = new File(Path.RESULT_PATH + "LDA_SearchModel/out.txt");
			File sf = new File(Path.RESULT_PATH + "after_search_similarFiles");
			File[] fList = new File(Path.RESULT_PATH + "searchFiles").listFiles();
			fileOperator.deleteDir(sf);	//删除目录中的所有内容
			sf.mkdir();
			BufferedReader br = new BufferedReader(new FileReader(in));
			BufferedReader countReader  = new BufferedReader(new FileReader(f));
			
			int num = Integer.parseInt(countReader.readLine());
			double[] data = new double[num];
			double[] tmp = new double[num];
			countReader.close();
			
			String dataLine = null;
			int count = 0;
			while ((dataLine = br.readLine()) != null) {
				tmp[count] = Double.parseDouble(dataLine);
				data[count++] = Double.parseDouble(dataLine);			// 将data数组排序，tmp数组不变
			}
			br.close();

			Arrays.sort(data);		//data数组排序
			
			int index[] = new int[fList.length];		// 文件编号

			int c = 0;
			for(File file : fList){
				index[c++] = Integer.parseInt(file.getName().split("_")[0]);
			}
			
			top = top <= count ? top : count;	// 取count和top中较小的一个
			int dup = 0;	// 重复个数
			int lineNum;
			for(int i = 0; i < top; i++){
				// 重复数字个数
				if(i > 0 && data[data.length-1-i] == data[data.length-i]){
					dup = dup + 1;
				}else{
					dup = 0;
				}
				lineNum = findIndexLocation(data[data.length-1-i], tmp, dup);
				// Score line lineNum is taken as entry lineNum of the searchFiles listing, so the
				// listing order must match the order of the search out.txt.
				File f1 = fList[lineNum];
				File f2 = new File(Path.RESULT_PATH + "after_search_similarFiles/" + Integer.toString(i+1) + "_final_" + Double.toString(data[data.length-1-i]) + ".txt");
				
				fileOperator.copyFile(f1, f2);
			}
			System.out.println("Copy final top " + top + " files succeed!");
			
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
}

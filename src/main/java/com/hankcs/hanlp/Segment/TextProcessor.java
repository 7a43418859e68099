/*
 * Builds text input files from folders of .txt files: each file's lines are joined into one
 * string, passed to a HanLP call, and the result is written as one output line. getSonCatalogName
 * and ldaInput walk a two-level tree of category folders holding .txt files with the same filter.
 * Line k of index.txt and document line k of LDA_TrainModel/out.txt therefore name the same file,
 * and ldaInput calls getSonCatalogName itself to get the count for its header line. newLdaInput
 * and searchLdaInput write the same count-then-lines format for one flat folder, and keyWords and
 * summary write one extraction result per file.
 */
package com.hankcs.hanlp.Segment;

import com.evbelix.FileOperator;
import com.evbelix.HanLP;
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

	// write "catalog:fileName" of every txt file into index.txt and return the document count
	public int getSonCatalogName(String fold) {
		// Only .txt files increment the counter, so it equals the number of lines written to
		// index.txt.
		int docNum = 0;
		try {
			FileOperator fileOperator = new FileOperator();

			File index = new File(Path.RESULT_PATH + "index.txt");
			index.createNewFile();
			BufferedWriter bw = null;
			bw = new BufferedWriter(new FileWriter(index));
			File tempFile = new File(fold.trim());
			File[] fList = tempFile.listFiles();
			// If fold is not a readable directory, index.txt is left empty and 0 is returned.
			if (fList != null) {
				for (int i = 0; i < fList.length; i++) {
					String catalogNum = fList[i].getName();
					File tempChiFile = new File(fList[i].toString().trim());
					File[] fChiList = tempChiFile.listFiles();
					if (fChiList != null) {
						for (int j = 0; j < fChiList.length; j++) {
							// The extension is the text after the last '.', compared
							// case-insensitively, so "a.TXT" matches; a name with no dot is
							// compared whole.
							String type = fChiList[j].getName().substring(
									fChiList[j].getName().lastIndexOf(".") + 1);
							if ("txt".equalsIgnoreCase(type)) {
								String fileName = fileOperator
										.getFileNameNoEx(fChiList[j]
												.toString());
								// Similaritor.showSimilarFile splits these lines on ':' to rebuild
								// the source path.
								bw.write(catalogNum + ":" + fileName + "\r\n");
								docNum++;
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

	// Word Segment save in out.txt
	public void ldaInput(String fold) {
		try {
			// Called first so index.txt and the count are regenerated; the header only matches the
			// document lines if both walks visit the files in the same order.
			int docNum = getSonCatalogName(fold);
			BufferedWriter bw1 = null;
			File tempFile = new File(fold.trim());
			File[] fList = tempFile.listFiles();
			File out = new File(Path.RESULT_PATH + "LDA_TrainModel/out.txt");
			File tmp = new File(Path.RESULT_PATH + "LDA_TrainModel");
			// mkdir creates only the last folder, so RESULT_PATH must already exist.
			if (!tmp.exists())
				tmp.mkdir();
			out.createNewFile();
			bw1 = new BufferedWriter(new FileWriter(out));
			// This count header is what Similaritor reads to size its score arrays.
			bw1.write(docNum + "\r\n");
			if (fList != null) {
				for (int i = 0; i < fList.length; i++) {
					File tempChiFile = new File(fList[i].toString().trim());
					File[] fChiList = tempChiFile.listFiles();
					if (fChiList != null) {
						for (int j = 0; j < fChiList.length; j++) {
							String type = fChiList[j].getName().substring(
									fChiList[j].getName().lastIndexOf(".") + 1);
							if ("txt".equalsIgnoreCase(type)) {
								BufferedReader br = null;
								String nativeBytes = null;
								String sInput = "";
								String l = null;
								br = new BufferedReader(
										new FileReader(fChiList[j]));
								while ((l = br.readLine()) != null) {
									// Lines are joined with no separator, so "ab" and "cd" become
									// "abcd".
									sInput = sInput.concat(l);
								}
								nativeBytes = HanLP.segment(sInput);
								bw1.write(nativeBytes + "\r\n");
								br.close();
							}
						}
					}
				}
			}
			bw1.flush();
			bw1.close();
			System.out.println("分词成功！");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Word Segment for new document save in out.txt
	public void newLdaInput(String fold) {
		try {
			BufferedWriter bw1 = null;
			File tempFile = new File(fold.trim());
			File[] fList = tempFile.listFiles();
			File out = new File(Path.RESULT_PATH + "LDA_TestModel/out.txt");
			File tmp = new File(Path.RESULT_PATH + "LDA_TestModel");
			// The header is always 1, so the folder is expected to hold a single .txt file even
			// though every .txt file found still writes a line.
			int numdocs = 1;
			if (!tmp.exists())
				tmp.mkdir();
			out.createNewFile();
			bw1 = new BufferedWriter(new FileWriter(out));
			bw1.write(numdocs + "\r\n");
			if (fList != null) {
				for (File f : fList) {
					String type = f.getName().substring(
							f.getName().lastIndexOf(".") + 1);
					if ("txt".equalsIgnoreCase(type)) {
						BufferedReader br = null;
						String nativeBytes = null;
						String sInput = "";
						String l = null;
						br = new BufferedReader(new FileReader(f));
						while ((l = br.readLine()) != null) {
							sInput = sInput.concat(l);
						}
						nativeBytes = HanLP.segment(sInput);
						bw1.write(nativeBytes + "\r\n");
						br.close();
					}
				}
			}
			bw1.flush();
			bw1.close();
			System.out.println("新文件分词成功！");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Word Segment search documents
	public void searchLdaInput(String searchFile) {
		try {
			BufferedWriter bw = null;
			File tempFile = new File(searchFile.trim());
			File[] fList = tempFile.listFiles();
			// Returning here skips creating out.txt, so a file from an earlier run is left as it
			// was.
			if (fList == null)
				return;
			// The count and the loop cover every entry without an extension filter, so the folder
			// should hold only readable text files.
			int numdocs = fList.length;
			File out = new File(Path.RESULT_PATH + "LDA_SearchModel/out.txt");
			File tmp = new File(Path.RESULT_PATH + "LDA_SearchModel");
			if (!tmp.exists())
				tmp.mkdir();
			out.createNewFile();
			bw = new BufferedWriter(new FileWriter(out));
			bw.write(numdocs + "\r\n");
			for (int i = 0; i < fList.length; i++) {
				BufferedReader br = null;
				String nativeBytes = null;
				String sInput = "";
				String l = null;
				br = new BufferedReader(new FileReader(fList[i]));
				while ((l = br.readLine()) != null) {
					sInput = sInput.concat(l);
				}
				nativeBytes = HanLP.segment(sInput);
				bw.write(nativeBytes + "\r\n");
				br.close();
			}
			bw.flush();
			bw.close();
			System.out.println("搜索文件分词成功！");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// get keyWords
	public void keyWords(String fold, int size, boolean showScore) {
		try {
			FileOperator fo = new FileOperator();
			BufferedWriter bw = null;

			List<File> fList = new ArrayList<File>();
			fList = fo.getFiles(new File(fold), fList);
			File out = new File(Path.RESULT_PATH + "keyWords.txt");
			out.createNewFile();
			bw = new BufferedWriter(new FileWriter(out));
			// On an empty list the method closes the writer and returns, leaving keyWords.txt empty.
			if (fList.size() == 0) {
				bw.close();
				return;
			}
			for (File f : fList) {
				String type = f.getName().substring(
						f.getName().lastIndexOf(".") + 1);
				if ("txt".equalsIgnoreCase(type)) {
					BufferedReader br = null;
					String sInput = "";
					String l = null;
					br = new BufferedReader(new FileReader(f));
					while ((l = br.readLine()) != null) {
						sInput = sInput.concat(l);
					}
					// Each .txt file adds one line holding the extractKeyword result for the size
					// and showScore arguments.
					bw.write(HanLP.extractKeyword(sInput, size, showScore) + "\r\n");
					br.close();
				}
			}
			bw.flush();
			bw.close();
			System.out.println("提取关键词成功！");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// get summaries
	public void summary(String fold, int size) {
		try {
			FileOperator fo = new FileOperator();
			BufferedWriter bw = null;

			List<File> fList = new ArrayList<File>();
			fList = fo.getFiles(new File(fold), fList);
			File out = new File(Path.RESULT_PATH + "summary.txt");
			out.createNewFile();
			bw = new BufferedWriter(new FileWriter(out));
			// As in keyWords, an empty list leaves summary.txt empty.
			if (fList.size() == 0) {
				bw.close();
				return;
			}
			for (File f : fList) {
				String type = f.getName().substring(
						f.getName().lastIndexOf(".") + 1);
				if ("txt".equalsIgnoreCase(type)) {
					BufferedReader br = null;
					String sInput = "";
					String l = null;
					br = new BufferedReader(new FileReader(f));
					while ((l = br.readLine()) != null) {
						sInput = sInput.concat(l);
					}
					// Each .txt file adds one line holding the extractSummary result for the given
					// size.
					bw.write(HanLP.extractSummary(sInput, size) + "\r\n");
					br.close();
				}
			}
			bw.flush();
			bw.close();
			System.out.println("提取摘要成功！");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

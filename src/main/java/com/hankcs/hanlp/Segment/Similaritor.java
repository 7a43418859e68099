/*
 * Scores vectors of space-separated numbers and copies the documents whose vectors best match one
 * test vector. calSimilarity compares the first line of the test file with each line of a theta
 * file through similar and writes one rounded score per line. showSimilarFile and
 * showSearchSimilarFile then read those scores back, sort a copy, walk it from the largest value
 * and map each value to its original line with findIndexLocation. The n-th score line stands for
 * the n-th line of index.txt or the n-th entry of the searchFiles listing, so line order is the
 * shared key.
 */
package com.hankcs.hanlp.Segment;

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
	// Hellinger distance (sum of squared differences of square roots)
	public double helinger(String[] strA, String[] strB) {
		// The loop is bounded by strA.length, so strB needs at least as many entries; a negative
		// entry gives NaN from Math.sqrt. Example: A={"0.25","0.64"}, B={"0.09","0.64"} gives
		// (0.5-0.3)^2 + 0 = 0.04, returned without a final square root or halving.
		double res = 0;
		for (int i = 0; i < strA.length; i++) {
			res += (Math.sqrt(Double.parseDouble(strA[i])) - Math
					.sqrt(Double.parseDouble(strB[i])))
					* (Math.sqrt(Double.parseDouble(strA[i])) - Math
							.sqrt(Double.parseDouble(strB[i])));
		}
		return res;
	}

	// cosine similarity
	public double cosin(String[] strA, String[] strB) {
		double m, n, fenzi, fenmu, fenmu1, fenmu2;
		fenzi = fenmu = fenmu1 = fenmu2 = 0;
		// Example: A={1,0}, B={1,1} gives fenzi=1, fenmu1=1, fenmu2=2, so the result is
		// 1/(1*1.4142) ≈ 0.7071.
		for (int i = 0; i < strA.length; i++) {
			m = Double.parseDouble(strA[i]);
			n = Double.parseDouble(strB[i]);
			fenzi += m * n;
			fenmu1 += m * m;
			fenmu2 += n * n;
		}
		fenmu = Math.sqrt(fenmu1) * Math.sqrt(fenmu2);
		// An all-zero vector on either side would give 0/0; returning 0 avoids NaN.
		if(fenmu == 0)
			return 0;
		else
			return fenzi / fenmu;
	}

	// negated Hellinger distance for type 0 (larger is more similar), cosine similarity otherwise
	public double similar(String[] strA, String[] strB, int type) {
		// The negation makes a larger value mean more similar for both types, which the callers
		// rely on when they take scores from the top of an ascending sort.
		if (type == 0)
			return -helinger(strA, strB);
		else
			return cosin(strA, strB);
	}

	// round to the given number of decimals
	public double baoliu(double d, int decimals) {
		double p = Math.pow(10, decimals);
		// Example: baoliu(0.123456, 5) uses p=100000, rounds 12345.6 to 12346 and returns 0.12346.
		return Math.round(d * p) / p;
	}

	// calculate similarity of the test theta against every train theta line
	public void calSimilarity(String trainThetas, String testTheta,
			String simFile, int type) {
		File thetas = new File(trainThetas);
		File theta = new File(testTheta);
		File similarity = new File(simFile);
		BufferedReader abr = null;
		BufferedReader bbr = null;
		BufferedWriter bw = null;
		String line = null;
		String[] tmp;
		double res;

		try {
			similarity.createNewFile();
			bw = new BufferedWriter(new FileWriter(similarity));
			abr = new BufferedReader(new FileReader(thetas));
			bbr = new BufferedReader(new FileReader(theta));
			// Only the first line of the test file is used; an empty file leaves str null, and the
			// NullPointerException from split is not among the caught exceptions.
			String str = bbr.readLine();
			String[] newStr = str.split(" ");
			while ((line = abr.readLine()) != null) {
				tmp = line.split(" ");
				// The test vector is passed as strA, so its length sets how many entries of each
				// train line are read.
				res = similar(newStr, tmp, type);
				// Scores are written in train-line order, one per line, which is what the show
				// methods use to map a score back to a document.
				bw.write(Double.toString(baoliu(res, 5)) + "\r\n");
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

	// find index location (if line is duplicated, return the duplicated index )
	public int findIndexLocation(double data, double[] tmp, int dup) {
		int i;
		// Returns the position of occurrence dup+1 of data in tmp, or tmp.length if there are not
		// that many. Example: tmp={0.5,0.9,0.5}, data=0.5, dup=1: a match at 0 drops dup to 0, a
		// match at 2 drops it to -1 and breaks, returning 2.
		for (i = 0; i < tmp.length;) {
			if (data == tmp[i]) {
				dup--;
				if (dup < 0)
					break;
			}
			i++;
		}
		return i;
	}

	// find index value
	public String findIndexValue(String indexPath, int row) {
		BufferedReader br = null;
		String l = null;
		try {
			File f = new File(indexPath);
			br = new BufferedReader(new FileReader(f));
			// row=0 returns the first line; each loop step moves one line further, and reading
			// past the end gives null.
			l = br.readLine();
			for (int i = 0; i != row; i++) {
				l = br.readLine();
			}
			br.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return l;
	}

	// copy the most similar files into the folder
	public void showSimilarFile(int calType, int top) {
		FileOperator fileOperator = new FileOperator();
		// The score file is rebuilt on every call before it is read back.
		calSimilarity(Path.trainThetas, Path.testTheta, Path.simFile1, calType);
		try {
			File in = new File(Path.simFile1);
			File f = new File(Path.RESULT_PATH + "LDA_TrainModel/out.txt");
			File sf = new File(Path.RESULT_PATH + "before_search_similarFiles");
			File f1, f2;
			fileOperator.deleteDir(sf);
			sf.mkdir();
			BufferedReader br = new BufferedReader(new FileReader(in));
			BufferedReader brNum = new BufferedReader(new FileReader(f));
			String l = null;
			int num, count = 0;
			// The count on the first line of out.txt sizes both arrays, so the score file must not
			// have more lines than that number.
			num = Integer.parseInt(brNum.readLine());
			double[] data = new double[num];
			double[] tmp = new double[num];
			brNum.close();
			while ((l = br.readLine()) != null) {
				tmp[count] = Double.parseDouble(l);
				data[count++] = Double.parseDouble(l);
			}
			br.close();
			// data is sorted ascending, while tmp keeps file order, so data[data.length-1-i] is
			// the i-th largest value and tmp maps it back to a line.
			Arrays.sort(data);
			if (top > count) {
				top = count;
			}
			int lineNum;
			String[] catalog;
			int dup = 0;
			// dup counts how many equal values came just before, so ties map to distinct lines.
			// Example: sorted tail 0.8, 0.9, 0.9: i=0 uses dup=0 and finds the first 0.9 in tmp,
			// i=1 sees an equal neighbour, sets dup=1 and finds the second.
			for (int i = 0; i < top; i++) {
				if (i > 0) {
					if (data[data.length - 1 - i] == data[data.length - i]) {
						dup++;
					} else {
						dup = 0;
					}
				}
				lineNum = findIndexLocation(data[data.length - 1 - i], tmp, dup);
				// Each index.txt line is "catalog:fileName"; the two parts rebuild the source path
				// under DATA_DIR.
				catalog = findIndexValue(Path.RESULT_PATH + "index.txt",
						lineNum).split(":");
				f1 = new File(Path.DATA_DIR + catalog[0] + "/" + catalog[1]
						+ ".txt");
				// The copy name carries the rank, both index parts and the score, so results sort
				// by rank.
				f2 = new File(Path.RESULT_PATH + "before_search_similarFiles/"
						+ Integer.toString(i + 1) + "_top_" + catalog[0] + "-"
						+ catalog[1] + "_"
						+ Double.toString(data[data.length - 1 - i]) + ".txt");
				fileOperator.copyFile(f1, f2);
			}
			System.out.println("Copy top " + top + " files succeed!");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// copy the most similar search files into the folder
	public void showSearchSimilarFile(int calType, int top) {
		FileOperator fileOperator = new FileOperator();
		// Same flow as showSimilarFile, but scored against the search thetas and written to a
		// separate score file.
		calSimilarity(Path.searchThetas, Path.testTheta, Path.simFile2, calType);
		try {
			File in = new File(Path.simFile2);
			File f = new File(Path.RESULT_PATH + "LDA_SearchModel/out.txt");
			File sf = new File(Path.RESULT_PATH + "after_search_similarFiles");
			// lineNum is used directly as a position in this listing, so the score lines must
			// follow the same order as listFiles returns here.
			File[] fList = new File(Path.RESULT_PATH + "searchFiles")
					.listFiles();
			File f1, f2;
			fileOperator.deleteDir(sf);
			sf.mkdir();

			BufferedReader br = new BufferedReader(new FileReader(in));
			BufferedReader brNum = new BufferedReader(new FileReader(f));
			String l = null;
			int num, count = 0;
			num = Integer.parseInt(brNum.readLine());
			double[] data = new double[num];
			double[] tmp = new double[num];
			brNum.close();
			while ((l = br.readLine()) != null) {
				tmp[count] = Double.parseDouble(l);
				data[count++] = Double.parseDouble(l);
			}
			br.close();
			Arrays.sort(data);
			int[] index = new int[fList.length];
			int c = 0;
			for (File file : fList) {
				// Every entry name must start with an integer followed by "_", or parseInt throws
				// NumberFormatException, which is not caught.
				index[c++] = Integer.parseInt(file.getName().split("_")[0]);
			}

			if (top > count) {
				top = count;
			}
			int lineNum;
			int dup = 0;
			for (int i = 0; i < top; i++) {
				if (i > 0) {
					if (data[data.length - 1 - i] == data[data.length - i]) {
						dup++;
					} else {
						dup = 0;
					}
				}
				lineNum = findIndexLocation(data[data.length - 1 - i], tmp, dup);
				f1 = fList[lineNum];
				// Copies are named by rank and score only.
				f2 = new File(Path.RESULT_PATH
						+ "after_search_similarFiles/"
						+ Integer.toString(i + 1) + "_final_"
						+ Double.toString(data[data.length - 1 - i]) + ".txt");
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

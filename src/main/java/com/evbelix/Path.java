package com.evbelix;

/**
 * The folders and files that the jobs read and write, relative to the folder the program runs in.
 */
public class Path {
	public static final String RESULT_PATH = "result/";
	// 语料：每个类别一个子目录，其中是.txt文档
	public static final String DATA_DIR = "data/";
	// Topic vectors written by the LDA tool from the matching out.txt: one document a line, its
	// topic proportions separated by spaces.
	public static final String trainThetas = RESULT_PATH + "LDA_TrainModel/model-final.theta";
	public static final String testTheta = RESULT_PATH + "LDA_TestModel/model-final.theta";
	public static final String searchThetas = RESULT_PATH + "LDA_SearchModel/model-final.theta";
	public static final String simFile1 = RESULT_PATH + "similarity.txt";
	public static final String simFile2 = RESULT_PATH + "searchSimilarity.txt";
}

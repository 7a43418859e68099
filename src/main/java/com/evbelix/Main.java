package com.evbelix;

import com.evbelix.Segment.Similaritor;
import com.evbelix.Segment.TextProcessor;

/**
 * Runs the whole pipeline on Path's folders:
 * Main <new-document folder> <similarity type: 0 Hellinger, 1 cosine> <top>
 */
public class Main {
	public static void main(String[] args) {
		TextProcessor textProcessor = new TextProcessor();
		textProcessor.ldaInput(Path.DATA_DIR);
		textProcessor.newLdaInput(args[0]);
		textProcessor.searchLdaInput(Path.RESULT_PATH + "searchFiles");
		textProcessor.keyWords(Path.DATA_DIR, 10, true);
		textProcessor.summary(Path.DATA_DIR, 3);

		Similaritor similaritor = new Similaritor();
		int type = Integer.parseInt(args[1]);
		int top = Integer.parseInt(args[2]);
		similaritor.showSimilarFile(type, top);
		similaritor.showSearchSimilarFile(type, top);
	}
}

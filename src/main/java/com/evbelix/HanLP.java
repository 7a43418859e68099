/*
 * Passes text to the HanLP library for word segmentation, TextRank keywords and sentence
 * summaries, returning results as strings that callers write line by line.
 */
package com.evbelix;

import com.hankcs.hanlp.seg.common.Term;
import com.hankcs.hanlp.summary.TextRankKeyword;

/**
 * The HanLP calls of TextProcessor, handed on to the HanLP library.
 */
public class HanLP {

	// 分词后的内容，词之间用一个空格隔开（空白不算词）
	public static String segment(String text) {
		StringBuilder sb = new StringBuilder();
		for (Term term : com.hankcs.hanlp.HanLP.segment(text)) {
			// Whitespace-only terms are skipped, so the output never has doubled spaces.
			if (term.word.trim().length() > 0) {
				if (sb.length() > 0) {
					sb.append(" ");
				}
				sb.append(term.word);
			}
		}
		return sb.toString();
	}

	// size个关键词，showScore时带TextRank分数
	public static String extractKeyword(String document, int size, boolean showScore) {
		if (showScore) {
			// The scored form prints as {word=score, ...}; the plain list prints as [word, ...].
			return new TextRankKeyword().getTermAndRank(document, size).toString();
		}
		return com.hankcs.hanlp.HanLP.extractKeyword(document, size).toString();
	}

	// size句摘要
	public static String extractSummary(String document, int size) {
		return com.hankcs.hanlp.HanLP.extractSummary(document, size).toString();
	}
}

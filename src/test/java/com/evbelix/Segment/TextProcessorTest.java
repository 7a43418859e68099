/*
 * Tests TextProcessor against a tiny corpus of two categories holding three .txt documents and one
 * .md file, which must be skipped. Each test checks the files written under result/: index.txt,
 * keyWords.txt, summary.txt and the LDA out.txt inputs. Outputs are read back with the static
 * write/read helpers, which SimilaritorTest also uses.
 */
package com.evbelix.Segment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evbelix.FileOperator;
import com.evbelix.Path;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Runs in target/work (see pom.xml), where data/ and result/ are made afresh for each test.
class TextProcessorTest {
	static final String SPORT = "中国队在世界杯足球比赛中获得冠军。球迷庆祝足球冠军。";
	static final String GAME = "篮球比赛今天开始。";
	static final String TECH = "程序员是从事程序开发的专业人员。程序员分为初级程序员和高级程序员。";

	TextProcessor textProcessor = new TextProcessor();

	static void write(String name, String text) throws IOException {
		// Parent folders are created first, so nested paths such as
		// LDA_TrainModel/model-final.theta can be written directly.
		Files.createDirectories(Paths.get(name).getParent());
		Files.writeString(Paths.get(name), text);
	}

	static List<String> read(String name) throws IOException {
		return Files.readAllLines(Paths.get(name));
	}

	@BeforeEach
	void corpus() throws IOException {
		FileOperator fileOperator = new FileOperator();
		fileOperator.deleteDir(new File(Path.DATA_DIR));
		fileOperator.deleteDir(new File(Path.RESULT_PATH));
		// result/ must exist before any test writes into it, since deleteDir has just removed it.
		new File(Path.RESULT_PATH).mkdir();
		write(Path.DATA_DIR + "sport/a.txt", SPORT);
		write(Path.DATA_DIR + "sport/c.txt", GAME);
		// A non-.txt file that every listing below must leave out.
		write(Path.DATA_DIR + "sport/notes.md", "不是文本");
		write(Path.DATA_DIR + "tech/b.txt", TECH);
	}

	@Test
	void indexHasOneCatalogNameLinePerTxtDocument() throws IOException {
		// Returns the .txt document count and writes one "category:name" line per document to
		// index.txt.
		assertEquals(3, textProcessor.getSonCatalogName(Path.DATA_DIR));
		List<String> index = read(Path.RESULT_PATH + "index.txt");
		assertEquals(3, index.size());
		assertEquals(Set.of("sport:a", "sport:c", "tech:b"), new HashSet<String>(index));
	}

	@Test
	void keyWordsWithAndWithoutScores() throws IOException {
		textProcessor.keyWords(Path.DATA_DIR, 2, true);
		List<String> scored = read(Path.RESULT_PATH + "keyWords.txt");
		textProcessor.keyWords(Path.DATA_DIR, 2, false);
		List<String> plain = read(Path.RESULT_PATH + "keyWords.txt");
		assertEquals(3, plain.size());
		assertTrue(plain.contains("[程序员, 人员]"), plain.toString());
		for (int i = 0; i < plain.size(); i++) {
			// Removing "=score" and swapping braces for brackets must turn each scored line into
			// the matching plain line. This shows both forms pick the same words in the same
			// document order.
			assertEquals(plain.get(i), scored.get(i).replaceAll("=\\d\\.\\d+", "").replace('{', '[').replace('}', ']'));
		}
	}

	@Test
	void summaryWritesTheChosenSentencesOfEachDocument() throws IOException {
		textProcessor.summary(Path.DATA_DIR, 1);
		List<String> summary = read(Path.RESULT_PATH + "summary.txt");
		assertEquals(3, summary.size());
		for (String line : summary) {
			// With size 1, each line is a single bracketed sentence with no comma separator, taken
			// from one of the source texts.
			assertTrue(line.matches("\\[[^,]+\\]") && (SPORT + GAME + TECH).contains(line.substring(1, line.length() - 1)), line);
		}
	}

	@Test
	void ldaInputWritesTheCountThenEachDocumentSegmentedInIndexOrder() throws IOException {
		textProcessor.ldaInput(Path.DATA_DIR);
		List<String> index = read(Path.RESULT_PATH + "index.txt");
		List<String> out = read(Path.RESULT_PATH + "LDA_TrainModel/out.txt");
		assertEquals("3", out.get(0));
		assertEquals(4, out.size());
		// Lines after the count follow index.txt order, so a document's line sits at its index
		// position plus one.
		assertTrue(out.get(1 + index.indexOf("tech:b")).startsWith("程序员 是 从事 "), out.toString());
		for (int i = 0; i < index.size(); i++) {
			// Each document is one line, so removing the segmenter's spaces must give back its
			// original text exactly.
			assertEquals(read(Path.DATA_DIR + index.get(i).replace(':', '/') + ".txt").get(0), out.get(i + 1).replace(" ", ""));
		}
	}

	@Test
	void newLdaInputWritesTheNewDocument() throws IOException {
		write("new/n.txt", GAME);
		write("new/n.md", TECH);
		textProcessor.newLdaInput("new");
		// Only n.txt is read; n.md is ignored, so the count is 1.
		assertEquals(List.of("1", "篮球 比赛 今天 开始 。"), read(Path.RESULT_PATH + "LDA_TestModel/out.txt"));
	}

	@Test
	void searchLdaInputWritesEverySearchFileAndNothingWithoutTheFolder() throws IOException {
		textProcessor.searchLdaInput(Path.RESULT_PATH + "searchFiles");
		// With no searchFiles folder, no LDA_SearchModel output is created at all.
		assertFalse(new File(Path.RESULT_PATH + "LDA_SearchModel").exists());
		write(Path.RESULT_PATH + "searchFiles/1_game.txt", GAME);
		write(Path.RESULT_PATH + "searchFiles/2_tech.txt", TECH);
		textProcessor.searchLdaInput(Path.RESULT_PATH + "searchFiles");
		List<String> out = read(Path.RESULT_PATH + "LDA_SearchModel/out.txt");
		assertEquals("2", out.get(0));
		// Compared as a set because the order of the two files in out.txt is not fixed by this
		// test.
		assertEquals(Set.of(GAME, TECH), Set.of(out.get(1).replace(" ", ""), out.get(2).replace(" ", "")));
	}
}

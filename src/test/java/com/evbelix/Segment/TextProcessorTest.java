package com.evbelix.Segment;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
	static final String TECH = "程序员是从事程序开发的专业人员。程序员分为初级程序员和高级程序员。";

	TextProcessor textProcessor = new TextProcessor();

	static void write(String name, String text) throws IOException {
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
		new File(Path.RESULT_PATH).mkdir();
		write(Path.DATA_DIR + "sport/a.txt", SPORT);
		write(Path.DATA_DIR + "sport/notes.md", "不是文本");
		write(Path.DATA_DIR + "tech/b.txt", TECH);
	}

	@Test
	void indexHasOneCatalogNameLinePerTxtDocument() throws IOException {
		assertEquals(2, textProcessor.getSonCatalogName(Path.DATA_DIR));
		List<String> index = read(Path.RESULT_PATH + "index.txt");
		assertEquals(2, index.size());
		assertEquals(Set.of("sport:a", "tech:b"), new HashSet<String>(index));
	}

	@Test
	void keyWordsWithAndWithoutScores() throws IOException {
		textProcessor.keyWords(Path.DATA_DIR, 2, true);
		List<String> scored = read(Path.RESULT_PATH + "keyWords.txt");
		textProcessor.keyWords(Path.DATA_DIR, 2, false);
		List<String> plain = read(Path.RESULT_PATH + "keyWords.txt");
		assertEquals(2, plain.size());
		assertTrue(plain.contains("[程序员, 人员]"), plain.toString());
		for (int i = 0; i < plain.size(); i++) {
			assertEquals(plain.get(i), scored.get(i).replaceAll("=\\d\\.\\d+", "").replace('{', '[').replace('}', ']'));
		}
	}

	@Test
	void summaryWritesTheChosenSentencesOfEachDocument() throws IOException {
		textProcessor.summary(Path.DATA_DIR, 1);
		List<String> summary = read(Path.RESULT_PATH + "summary.txt");
		assertEquals(2, summary.size());
		for (String line : summary) {
			assertTrue(line.matches("\\[[^,]+\\]") && (SPORT + TECH).contains(line.substring(1, line.length() - 1)), line);
		}
	}
}

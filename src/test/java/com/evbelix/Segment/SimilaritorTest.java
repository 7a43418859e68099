/*
 * Tests Similaritor on small two-topic vectors. Each test starts from TextProcessorTest's fresh
 * corpus. It then writes the theta files that the LDA tool would produce, so scores can be checked
 * by hand and the files copied in rank order can be checked.
 */
package com.evbelix.Segment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evbelix.Path;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Topic vectors of the new document (NEAR), of one close document (MID) and of the others (FAR).
class SimilaritorTest {
	static final String NEAR = "0.8 0.2 ";
	static final String MID = "0.5 0.5 ";
	static final String FAR = "0.2 0.8 ";

	Similaritor similaritor = new Similaritor();
	TextProcessor textProcessor = new TextProcessor();

	@BeforeEach
	void corpus() throws IOException {
		// Reuses the other test class's setup, which rebuilds data/ and result/ from scratch.
		new TextProcessorTest().corpus();
		// Only the first line counts as the new document, so NEAR is the reference and the FAR
		// line is ignored.
		TextProcessorTest.write(Path.testTheta, NEAR + "\n" + FAR + "\n");
	}

	static Set<String> names(String folder) {
		return Set.of(new File(folder).list());
	}

	@Test
	void similarIsLargerForMoreSimilarVectorsWithEitherType() {
		String[] even = {"0.5", "0.5"};
		String[] first = {"1", "0"};
		String[] second = {"0", "1"};
		assertEquals(0.0, similaritor.similar(even, even, 0), 1e-9);
		// Type 0 gives 0 for identical vectors and -2 for {1,0} against {0,1}, so a larger value
		// still means closer.
		assertEquals(-2.0, similaritor.similar(first, second, 0), 1e-9);
		assertEquals(1.0, similaritor.similar(even, even, 1), 1e-9);
		assertEquals(0.0, similaritor.similar(first, second, 1), 1e-9);
		// A zero vector scores 0 under cosine rather than failing.
		assertEquals(0.0, similaritor.similar(new String[] {"0", "0"}, even, 1));
	}

	@Test
	void baoliuRoundsHalfUp() {
		assertEquals(0.12346, similaritor.baoliu(0.123456, 5));
		assertEquals(0.12345, similaritor.baoliu(0.123454, 5));
	}

	@Test
	void calSimilarityWritesOneRoundedScorePerThetasLineAgainstTheFirstThetaLine() throws IOException {
		TextProcessorTest.write(Path.trainThetas, NEAR + "\n1 0 \n" + MID + "\n");
		similaritor.calSimilarity(Path.trainThetas, Path.testTheta, Path.simFile1, 1);
		// Cosine against NEAR: "1 0" gives 0.8/√0.68 ≈ 0.97014, and MID gives 0.5/(√0.68·√0.5) ≈
		// 0.85749, both rounded to five places.
		assertEquals(List.of("1.0", "0.97014", "0.85749"), TextProcessorTest.read(Path.simFile1));
	}

	// sport:a is nearest; sport:c and tech:b tie, and go by index.txt's order.
	@Test
	void showSimilarFileCopiesTheNearestDocumentsFirstForEitherType() throws IOException {
		textProcessor.ldaInput(Path.DATA_DIR);
		List<String> index = TextProcessorTest.read(Path.RESULT_PATH + "index.txt");
		String thetas = "";
		for (String entry : index) {
			// Thetas follow index.txt order, so only sport:a gets the vector identical to the new
			// document.
			thetas += (entry.equals("sport:a") ? NEAR : FAR) + "\n";
		}
		TextProcessorTest.write(Path.trainThetas, thetas);
		List<String> tied = index.stream().filter(e -> !e.equals("sport:a")).map(e -> e.replace(':', '-')).toList();
		String folder = Path.RESULT_PATH + "before_search_similarFiles/";

		similaritor.showSimilarFile(1, 5);
		// Only three documents exist, so top 5 yields three files; NEAR against FAR scores
		// 0.32/0.68 ≈ 0.47059 under cosine.
		assertEquals(Set.of("1_top_sport-a_1.0.txt", "2_top_" + tied.get(0) + "_0.47059.txt", "3_top_" + tied.get(1) + "_0.47059.txt"), names(folder));
		assertEquals(List.of(TextProcessorTest.SPORT), TextProcessorTest.read(folder + "1_top_sport-a_1.0.txt"));

		similaritor.showSimilarFile(0, 2);
		// Under type 0, NEAR against FAR is -2·(√0.8−√0.2)² = -0.4. The set holds only two names,
		// so files from the earlier run must not remain.
		assertEquals(Set.of("1_top_sport-a_0.0.txt", "2_top_" + tied.get(0) + "_-0.4.txt"), names(folder));
	}

	@Test
	void showSearchSimilarFileCopiesTheNearestSearchFilesFirst() throws IOException {
		TextProcessorTest.write(Path.RESULT_PATH + "searchFiles/1_game.txt", "篮球");
		TextProcessorTest.write(Path.RESULT_PATH + "searchFiles/2_tech.txt", "程序员");
		TextProcessorTest.write(Path.RESULT_PATH + "searchFiles/3_news.txt", "新闻");
		textProcessor.searchLdaInput(Path.RESULT_PATH + "searchFiles");
		String folder = Path.RESULT_PATH + "after_search_similarFiles/";
		// Before the LDA tool has written the search thetas there are no scores, so nothing is copied.
		similaritor.showSearchSimilarFile(1, 2);
		assertEquals(Set.of(), names(folder));
		String thetas = "";
		for (File file : new File(Path.RESULT_PATH + "searchFiles").listFiles()) {
			// Thetas are written in listFiles order, so the score of each line lines up with a
			// search file only if searchLdaInput listed them the same way.
			thetas += (file.getName().startsWith("1_") ? FAR : file.getName().startsWith("2_") ? NEAR : MID) + "\n";
		}
		TextProcessorTest.write(Path.searchThetas, thetas);
		TextProcessorTest.write(Path.trainThetas, FAR + "\n" + FAR + "\n" + FAR + "\n");

		similaritor.showSearchSimilarFile(1, 2);
		// Scores are taken against the new document's NEAR theta: 2_tech matches exactly and
		// 3_news (MID) gives 0.85749. 1_game (FAR) falls outside top 2.
		assertEquals(Set.of("1_final_1.0.txt", "2_final_0.85749.txt"), names(folder));
		assertEquals(List.of("程序员"), TextProcessorTest.read(folder + "1_final_1.0.txt"));
		assertEquals(List.of("新闻"), TextProcessorTest.read(folder + "2_final_0.85749.txt"));
	}
}

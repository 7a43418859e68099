package com.evbelix.Segment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evbelix.Path;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

class SimilaritorTest {
	Similaritor similaritor = new Similaritor();

	@Test
	void similarGivesHellingerForTypeZeroAndCosineOtherwise() {
		String[] even = {"0.5", "0.5"};
		String[] first = {"1", "0"};
		String[] second = {"0", "1"};
		assertEquals(0.0, similaritor.similar(even, even, 0), 1e-9);
		assertEquals(2.0, similaritor.similar(first, second, 0), 1e-9);
		assertEquals(1.0, similaritor.similar(even, even, 1), 1e-9);
		assertEquals(0.0, similaritor.similar(first, second, 1), 1e-9);
		assertEquals(0.0, similaritor.similar(new String[] {"0", "0"}, even, 1));
	}

	@Test
	void baoliuRoundsHalfUp() {
		assertEquals(0.12346, similaritor.baoliu(0.123456, 5));
		assertEquals(0.12345, similaritor.baoliu(0.123454, 5));
	}

	@Test
	void calSimilarityWritesOneRoundedScorePerThetasLine() throws IOException {
		TextProcessorTest.write(Path.trainThetas, "0.5 0.5 \n1 0 \n0.2 0.8 \n");
		TextProcessorTest.write(Path.testTheta, "0.5 0.5 \n1 0 \n");
		similaritor.calSimilarity(Path.trainThetas, Path.testTheta, Path.simFile1, 1);
		assertEquals(List.of("1.0", "0.70711", "0.85749"), TextProcessorTest.read(Path.simFile1));
	}
}

/*
 * Tests KeySearchImpl through KeySearchInterface against a shared dictionary file and temporary
 * files. Each test uses its own type, because loaded dictionaries are cached across calls by type
 * and path. Rows are compared as lists, since arrays have no value equality; keywordParse rows are
 * compared as a set, so their order is not asserted.
 */
package com.xy.keyword.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.com.xy.sms.sdk.Iservice.KeySearchInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KeySearchImplTest {

	private static final String DIC = "src/test/resources/keywords.txt";

	private final KeySearchInterface search = new KeySearchImpl();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void keywordsOfAMessageResolveOverlaps() throws Exception {
		// In 中国人民银行在北京, 中国人 (0,3) wins over the crossing 中国 and 人民, so 银行 (4,6) and 北京 (7,9)
		// remain; 银行 has two maps, one for each of its dictionary lines.
		Set<List<Object>> expected = new HashSet<List<Object>>(Arrays.asList(
				Arrays.<Object>asList("中国人", Arrays.asList(params("type", "K", "lang", "中文")), 0, 3),
				Arrays.<Object>asList("银行", Arrays.asList(params("type", "A", "V", "bank"), params("type", "K", "V", "branch")), 4, 6),
				Arrays.<Object>asList("北京", Arrays.asList(params("type", "city", "city", "北京", "V", "capital")), 7, 9)));
		assertEquals(expected, rows(search.keywordParse("keywords", DIC, "中国人民银行在北京")));
		assertEquals(new HashSet<String>(Arrays.asList("中国人", "银行", "北京")),
				new HashSet<String>(search.keywords("keywords", DIC, "中国人民银行在北京")));
	}

	@Test
	public void prefixSearchFindsKeysThatArePrefixesOfTheWord() throws Exception {
		assertEquals(Arrays.asList("中国", "中国人"), search.prefixKeywords("prefix", DIC, "中国人民"));
		Object[] row = search.prefixFetchParams("prefix", DIC, "中国人民").get(1);
		assertEquals(Arrays.<Object>asList("中国人", Arrays.asList(params("type", "K", "lang", "中文")), 0, 3), Arrays.asList(row));
	}

	@Test
	public void predictiveSearchFindsKeysThatBeginWithTheWord() throws Exception {
		assertEquals(new HashSet<String>(Arrays.asList("中国", "中国人")),
				new HashSet<String>(search.predictiveKeywords("predictive", DIC, "中国")));
		Object[] row = search.predictiveFetchParams("predictive", DIC, "人").get(0);
		// Predictive rows carry -1 for begin and end instead of a position in the word.
		assertEquals(Arrays.<Object>asList("人民", Arrays.asList(params("type", "K", "V", "people")), -1, -1), Arrays.asList(row));
	}

	@Test
	public void shortestParseTakesTheShortestKeyAtEachPosition() throws Exception {
		assertEquals(Arrays.asList("中国", "人民", "银行"), search.shortestParse("shortest", DIC, "中国人民银行"));
		// 人民 covers offsets 2 to 4, after 中国 at 0 to 2.
		assertEquals(Arrays.<Object>asList("人民", 2, 4), keyAndPosition(search.shortestFetchParams("shortest", DIC, "中国人民银行").get(1)));
	}

	@Test
	public void longestParseTakesTheLongestKeyAtEachPosition() throws Exception {
		// Unlike keywordParse, longest search keeps 人民 even though it overlaps 中国人.
		assertEquals(Arrays.asList("中国人", "人民", "银行"), search.longestParse("longest", DIC, "中国人民银行"));
		assertEquals(Arrays.<Object>asList("中国人", 0, 3), keyAndPosition(search.longestFetchParams("longest", DIC, "中国人民银行").get(0)));
	}

	@Test
	public void fetchParamsGivesOneMapForEachLineOfTheKey() throws Exception {
		Object[] fetched = search.fetchParams("fetch", DIC, "银行");
		assertEquals(Arrays.<Object>asList("银行", Arrays.asList(params("type", "A", "V", "bank"), params("type", "K", "V", "branch"))),
				Arrays.asList(fetched));
	}

	@Test
	public void cleanMakesTheEditedFileCount() throws Exception {
		File dic = folder.newFile("clean.txt");
		write(dic, "K`甲|V`1\n");
		assertEquals(Arrays.asList("甲"), search.keywords("clean", dic.getPath(), "甲乙"));
		write(dic, "K`乙|V`2\n");
		// The file was rewritten, but type clean still maps to the same loaded path, so the old
		// key 甲 is still found.
		assertEquals(Arrays.asList("甲"), search.keywords("clean", dic.getPath(), "甲乙"));
		search.clean("clean");
		// After clean, the type is loaded again from the edited file.
		assertEquals(Arrays.asList("乙"), search.keywords("clean", dic.getPath(), "甲乙"));
	}

	@Test
	public void missingFileEmptyFileAndUnknownKey() throws Exception {
		try {
			search.keywords("missing", new File(folder.getRoot(), "none.txt").getPath(), "中国");
			fail("a missing dictionary must throw");
		} catch (FileNotFoundException expected) {
		}
		String empty = folder.newFile("empty.txt").getPath();
		// An empty dictionary loads, but it finds nothing and has no params for any key.
		assertTrue(search.keywordParse("empty", empty, "中国").isEmpty());
		assertNull(search.fetchParams("empty", empty, "中国"));
		File malformed = folder.newFile("malformed.txt");
		// A bad first line leaves 甲 unfound, even though 甲 is on the next line.
		write(malformed, "0#1&x\r\nK`甲|V`1\n");
		assertTrue(search.keywordParse("malformed", malformed.getPath(), "甲").isEmpty());
		assertNull(search.fetchParams("unknown", DIC, "美国"));
	}

	/**
	 * Each value is wrapped in a one-element list, to match the parameter map type of Lexeme.
	 */
	private static Map<String, List<String>> params(String... pairs) {
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], Arrays.asList(pairs[i + 1]));
		}
		return map;
	}

	private static Set<List<Object>> rows(List<Object[]> rows) {
		Set<List<Object>> set = new HashSet<List<Object>>();
		for (Object[] row : rows) {
			set.add(Arrays.asList(row));
		}
		return set;
	}

	private static List<Object> keyAndPosition(Object[] row) {
		// Keeps the keyword, begin and end, and skips the params.
		return Arrays.asList(row[0], row[2], row[3]);
	}

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}

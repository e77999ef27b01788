package com.xy.keyword.dic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xy.keyword.core.Lexeme;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DictionaryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void plainLinesSkippedHeaderAndFragmentsLoadWithoutParams() throws Exception {
		assertEquals(Arrays.asList("甲", "乙"), keywords("甲\n乙\n"));
		assertEquals(Arrays.asList("甲", "乙"), keywords("0#-1\n甲\n乙\n"));
		// 甲\n and 乙\n take 4 bytes each, so the fragment at byte 8 is 丙 and 乙 is left out.
		assertEquals(Arrays.asList("甲", "丙"), keywords("0#1&8#1\r\n甲\n乙\n丙\n"));
	}

	@Test
	public void missingFileAndDirectoryAreNotLoaded() throws Exception {
		assertFalse(Dictionary.initials(new File(folder.getRoot(), "none.txt"), null));
		assertFalse(Dictionary.initials(folder.getRoot(), null));
		assertTrue(Dictionary.parseText(folder.getRoot().getPath(), "甲").isEmpty());
	}

	/** Loads the dictionary text without a split char and gives the keys found in "0#-1甲乙丙". */
	private List<String> keywords(String text) throws Exception {
		File dic = folder.newFile();
		Files.write(dic.toPath(), text.getBytes(StandardCharsets.UTF_8));
		assertTrue(Dictionary.initials(dic, null));
		List<String> keys = new ArrayList<String>();
		for (Lexeme lexeme : Dictionary.parseText(dic.getPath(), "0#-1甲乙丙")) {
			assertNull(lexeme.getParams());
			keys.add(lexeme.getKeyword());
		}
		return keys;
	}
}

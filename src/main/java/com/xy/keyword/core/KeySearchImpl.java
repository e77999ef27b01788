/*
 * Implements the keyword search interface by passing every call, with its type and filePath
 * unchanged, to a static method of ParticipleContext. The methods returning lists of strings keep
 * only the first element of each returned row, turned into text with String.valueOf, while the
 * fetch methods hand the rows back whole. Each string method shares its search with one fetch
 * method, so prefixKeywords equals the first column of prefixFetchParams, and so on.
 */
package com.xy.keyword.core;

import cn.com.xy.sms.sdk.Iservice.KeySearchInterface;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class KeySearchImpl implements KeySearchInterface {

	@Override
	public List<String> keywords(String type, String filePath, String msg)
			throws FileNotFoundException {
		List<String> keys = new ArrayList<String>();
		List<Object[]> datas = ParticipleContext.keywordParse(type, filePath, msg);
		// A null first element becomes the text "null"; an empty row would throw an index
		// exception.
		for (Object[] os : datas) {
			keys.add(String.valueOf(os[0]));
		}
		return keys;
	}

	@Override
	public List<String> prefixKeywords(String type, String filePath, String word)
			throws FileNotFoundException {
		List<String> keys = new ArrayList<String>();
		// Same search as prefixFetchParams, first column only.
		List<Object[]> datas = ParticipleContext.commonPrefixSearch(type, filePath, word);
		for (Object[] os : datas) {
			keys.add(String.valueOf(os[0]));
		}
		return keys;
	}

	@Override
	public List<String> predictiveKeywords(String type, String filePath,
			String word) throws FileNotFoundException {
		List<String> keys = new ArrayList<String>();
		// Same search as predictiveFetchParams, first column only.
		List<Object[]> datas = ParticipleContext.predictiveSearch(type, filePath, word);
		for (Object[] os : datas) {
			keys.add(String.valueOf(os[0]));
		}
		return keys;
	}

	@Override
	public List<String> shortestParse(String type, String filePath,
			String word) throws FileNotFoundException {
		List<String> keys = new ArrayList<String>();
		// Same search as shortestFetchParams, first column only.
		List<Object[]> datas = ParticipleContext.shortestSearch(type, filePath, word);
		for (Object[] os : datas) {
			keys.add(String.valueOf(os[0]));
		}
		return keys;
	}

	@Override
	public List<String> longestParse(String type, String filePath, String word)
			throws FileNotFoundException {
		List<String> keys = new ArrayList<String>();
		// Same search as longestFetchParams, first column only.
		List<Object[]> datas = ParticipleContext.longestSearch(type, filePath, word);
		for (Object[] os : datas) {
			keys.add(String.valueOf(os[0]));
		}
		return keys;
	}

	@Override
	public List<Object[]> keywordParse(String type, String filePath, String msg)
			throws FileNotFoundException {
		// Unlike keywords, each row is returned with all of its elements.
		return ParticipleContext.keywordParse(type, filePath, msg);
	}

	@Override
	public Object[] fetchParams(String type, String filePath, String key)
			throws FileNotFoundException {
		return ParticipleContext.fetchParams(type, filePath, key);
	}

	@Override
	public List<Object[]> prefixFetchParams(String type, String filePath,
			String word) throws FileNotFoundException {
		// Uses commonPrefixSearch, the same call prefixKeywords makes.
		return ParticipleContext.commonPrefixSearch(type, filePath, word);
	}

	@Override
	public List<Object[]> predictiveFetchParams(String type, String filePath,
			String word) throws FileNotFoundException {
		return ParticipleContext.predictiveSearch(type, filePath, word);
	}

	@Override
	public List<Object[]> shortestFetchParams(String type, String filePath,
			String word) throws FileNotFoundException {
		return ParticipleContext.shortestSearch(type, filePath , word);
	}

	@Override
	public List<Object[]> longestFetchParams(String type, String filePath,
			String word) throws FileNotFoundException {
		return ParticipleContext.longestSearch(type, filePath, word);
	}

	@Override
	public void clean(String type) {
		ParticipleContext.cleanReference(type);
	}

}

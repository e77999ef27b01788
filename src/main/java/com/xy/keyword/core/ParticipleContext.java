/*
 * Each public method first loads the dictionary file for a type and gets its normalized path, then
 * runs a Dictionary search on that path and turns the lexemes into rows of {keyword, params,
 * begin, end}. The reference map links each type to a path, and the participle map holds the
 * loaded dictionaries by path. keywordParse also puts the lexemes through AnalyzeContext and
 * LexemePath, so that overlapping keywords are dropped. cleanReference removes both entries, so
 * the next call reads the file again.
 */
package com.xy.keyword.core;

import com.xy.keyword.dic.Dictionary;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 按type加载、缓存字典，并在其上做各种匹配
 */
public class ParticipleContext {

	/**字典中参数的分割字符*/
	private static final String SPLIT_CHAR = "\\|";

	/**同一时刻只有一个线程加载字典*/
	private static final Object LOAD_LOCK = new Object();

	/**
	 * 关键词提取，互相交叉的关键词中先开始的、较长的优先
	 * @param type
	 * @param filePath
	 * @param msg
	 * @return 每行为{关键词, 参数, 起始位置, 结束位置}
	 * @throws FileNotFoundException
	 */
	public static List<Object[]> keywordParse(String type, String filePath, String msg)
			throws FileNotFoundException {
		String path = load(type, filePath);
		AnalyzeContext context = new AnalyzeContext();
		for (Lexeme lexeme : Dictionary.parseText(path, msg)) {
			context.addLexeme(lexeme);
		}
		LexemePath lexemePath = new LexemePath();
		// Lexemes are taken out until pollFirst returns null; one that starts at or past the
		// current path's end closes that path and becomes the first lexeme of a new one.
		for (Lexeme l = context.getOrgLexemes().pollFirst(); l != null; l = context.getOrgLexemes().pollFirst()) {
			if (!lexemePath.addCrossLexeme(l)) {
				context.addLexemePath(lexemePath);
				lexemePath = new LexemePath();
				lexemePath.addCrossLexeme(l);
			}
		}
		// This adds the last open path, which the loop never closes; with no lexemes at all, an
		// empty path is added.
		context.addLexemePath(lexemePath);
		context.cjkToResult();
		return toRows(context.getResults());
	}

	public static List<Object[]> commonPrefixSearch(String type, String filePath, String word)
			throws FileNotFoundException {
		return toRows(Dictionary.commonPrefixSearch(load(type, filePath), word));
	}

	public static List<Object[]> predictiveSearch(String type, String filePath, String word)
			throws FileNotFoundException {
		return toRows(Dictionary.predictiveSearch(load(type, filePath), word));
	}

	public static List<Object[]> shortestSearch(String type, String filePath, String word)
			throws FileNotFoundException {
		return toRows(Dictionary.shortestSearch(load(type, filePath), word));
	}

	public static List<Object[]> longestSearch(String type, String filePath, String word)
			throws FileNotFoundException {
		return toRows(Dictionary.longestSearch(load(type, filePath), word));
	}

	/**
	 * 取关键词的参数
	 * @param type
	 * @param filePath
	 * @param key
	 * @return {关键词, 参数}，关键词不存在或没有参数时为null
	 * @throws FileNotFoundException
	 */
	public static Object[] fetchParams(String type, String filePath, String key) throws FileNotFoundException {
		String path = load(type, filePath);
		Item item = Dictionary.fetchParams(path, key);
		// Null covers a key that the loaded dictionary does not have.
		if (item == null) {
			return null;
		}
		return new Object[] { key, item.getParams(Dictionary.getParticipleMap().get(path)) };
	}

	/**
	 * 清除type对应的字典，下次调用时重新读取文件
	 * @param type
	 */
	public static void cleanReference(String type) {
		// Only the type's mapping is removed here; the dictionary is dropped below, so every type
		// that maps to the same path reloads it on its next call.
		String path = Dictionary.getReferenceMap().remove(type);
		if (path != null) {
			Dictionary.getParticipleMap().remove(path);
		}
	}

	/**
	 * 加载type对应的字典，已加载过的直接复用
	 * @param type
	 * @param filePath
	 * @return 字典的标准文件地址
	 * @throws FileNotFoundException
	 */
	private static String load(String type, String filePath) throws FileNotFoundException {
		File file = new File(filePath);
		// A missing file or a directory throws before the lock or the cache is touched.
		if (!file.isFile()) {
			throw new FileNotFoundException(filePath);
		}
		String path = Dictionary.nomalPath(filePath);
		// The check and the load run under one lock, so two threads cannot both load or map the
		// same type at once.
		synchronized (LOAD_LOCK) {
			// The file is reloaded unless the type already maps to this very path and that path is
			// still loaded; so edits to an unchanged file are not seen until cleanReference is
			// called.
			if (!(path.equals(Dictionary.getReferenceMap().get(type)) && Dictionary.getParticipleMap().containsKey(path))) {
				// The type is recorded only when initials returns true, so a failed load leaves
				// any earlier mapping in place.
				if (Dictionary.initials(file, SPLIT_CHAR)) {
					Dictionary.getReferenceMap().put(type, path);
				}
			}
		}
		return path;
	}

	private static List<Object[]> toRows(List<Lexeme> lexemes) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Lexeme lexeme : lexemes) {
			rows.add(new Object[] { lexeme.getKeyword(), lexeme.getParams(), lexeme.getBegin(), lexeme.getEnd() });
		}
		return rows;
	}
}

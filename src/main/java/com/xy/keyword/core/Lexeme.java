/*
 * Holds one keyword found in a text, with its begin and exclusive end offsets (中国人 at the text's
 * start is 0 to 3), its match type and its parameter maps; the ordering lets a sorted set keep one
 * lexeme per span.
 */
package com.xy.keyword.core;

import java.util.List;
import java.util.Map;

/**
 * 词元：文本中找到的一个关键词及其位置和参数
 */
public class Lexeme implements Comparable<Lexeme> {

	private String keyword;

	private int begin;

	private int end;

	/**匹配方式，见Dictionary的常量*/
	private int lexemeType;

	private List<Map<String, List<String>>> params;

	public Lexeme(String keyword, int begin, int end, int lexemeType) {
		this.keyword = keyword;
		this.begin = begin;
		this.end = end;
		this.lexemeType = lexemeType;
	}

	/**
	 * 先按起始位置排序，起始位置相同时长的在前；起止位置都相同的是同一个词元
	 */
	@Override
	public int compareTo(Lexeme other) {
		// The earlier begin comes first, then the longer one, so (0,3) sorts before (0,2), which
		// sorts before (1,2); equal spans compare as 0, so a TreeSet keeps only the first lexeme
		// added for a span.
		if (begin != other.begin) {
			return begin < other.begin ? -1 : 1;
		}
		if (end != other.end) {
			return end > other.end ? -1 : 1;
		}
		return 0;
	}

	public String getKeyword() {
		return keyword;
	}

	public int getBegin() {
		return begin;
	}

	public int getEnd() {
		return end;
	}

	public List<Map<String, List<String>>> getParams() {
		return params;
	}

	public void setParams(List<Map<String, List<String>>> params) {
		this.params = params;
	}
}

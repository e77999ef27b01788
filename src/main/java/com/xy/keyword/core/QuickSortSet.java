/*
 * Keeps lexemes in compareTo order, so lexemes with the same span collapse into one and pollFirst
 * gives the earliest, longest one first.
 */
package com.xy.keyword.core;

import java.util.TreeSet;

/**
 * 按起始位置、长度排好序的词元集合，不含重复的词元
 */
class QuickSortSet {

	private TreeSet<Lexeme> lexemes = new TreeSet<Lexeme>();

	void addLexeme(Lexeme lexeme) {
		lexemes.add(lexeme);
	}

	/**
	 * 取出第一个词元，集合为空时为null
	 * @return
	 */
	Lexeme pollFirst() {
		return lexemes.pollFirst();
	}
}

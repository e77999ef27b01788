/*
 * Collects lexemes, offered in begin-then-longest order, into one run of overlapping spans, and
 * keeps a greedy chain of them that do not overlap one another.
 */
package com.xy.keyword.core;

import java.util.LinkedList;

/**
 * 一组互相交叉的词元，只保留其中互不交叉的那些
 */
class LexemePath {

	private int pathBegin = -1;

	private int pathEnd = -1;

	/**保留下来的词元，按位置排列*/
	private LinkedList<Lexeme> lexemes = new LinkedList<Lexeme>();

	/**
	 * 按顺序加入一个词元
	 * @param lexeme
	 * @return 词元与本组交叉（或本组为空）时为true，否则它属于下一组
	 */
	boolean addCrossLexeme(Lexeme lexeme) {
		if (lexemes.isEmpty()) {
			pathBegin = lexeme.getBegin();
			pathEnd = lexeme.getEnd();
			lexemes.add(lexeme);
			return true;
		}
		// With (0,3) held, (0,2) and (2,4) still cross and are dropped by the check below, and
		// pathEnd becomes 4; (4,6) then returns false and starts the next path.
		if (lexeme.getBegin() >= pathEnd) {
			return false;
		}
		pathEnd = Math.max(pathEnd, lexeme.getEnd());
		// A lexeme is kept only if it starts at or after the end of the last one kept.
		if (lexeme.getBegin() >= lexemes.getLast().getEnd()) {
			lexemes.add(lexeme);
		}
		return true;
	}

	int getPathBegin() {
		return pathBegin;
	}

	/**
	 * 取出第一个词元，为空时为null
	 * @return
	 */
	Lexeme pollFirst() {
		return lexemes.pollFirst();
	}
}

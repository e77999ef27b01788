/*
 * Holds the working state of one segmentation pass: raw lexemes gather in a sorted set, resolved
 * paths are kept by their start offset, and cjkToResult drains every stored path into the final
 * result list.
 */
package com.xy.keyword.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AnalyzeContext {

	private QuickSortSet orgLexemes = new QuickSortSet();

	// path表
	private Map<Integer,LexemePath> pathMap;

	// 最终分词结果集
	private List<Lexeme> results;
	
	
	public AnalyzeContext(){
		pathMap = new HashMap<Integer,LexemePath>() ;
		results = new ArrayList<Lexeme>();
	
	}

	/**
	 * 添加lexeme至merge表
	 * @param lexeme
	 */
	void addLexeme(Lexeme lexeme){
		orgLexemes.addLexeme(lexeme);
	}



	/**
	 * 添加分词结果路径至路径集合
	 * @param lexemePath
	 */
	void addLexemePath(LexemePath lexemePath){
		if(lexemePath != null){
			// A later path with the same start offset replaces the earlier one in the map.
			this.pathMap.put(lexemePath.getPathBegin(), lexemePath);
		}
	}


	/**
	 * 返回当前上下文的预处理结果（Lexeme链表）
	 * @return
	 */
	QuickSortSet getOrgLexemes(){
		return this.orgLexemes ;
	}
	
	/**
	 * 根据歧义识别结果，生成对应的Lexeme
	 */
	void cjkToResult(){
		//从pathMap 找出ambiguity词
		for(LexemePath lexemePath : pathMap.values()){
			
			Lexeme l = lexemePath.pollFirst();
			while(l != null){
				results.add(l);
				l = lexemePath.pollFirst();
			}
		}
		// The path map is emptied for reuse, but results is never cleared, so repeated calls keep
		// appending.
		pathMap.clear();
	}
	
	
	List<Lexeme> getResults(){
		return results;
	}
	
}

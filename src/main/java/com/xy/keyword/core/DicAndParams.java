/*
 * Pairs a trie dictionary whose values are Item entries with a list of raw parameter lines that
 * those entries refer to by index, plus the separator used to split the lines.
 */
package com.xy.keyword.core;

import org.trie4j.louds.MapTailLOUDSTrie;

import java.util.ArrayList;
import java.util.List;

public class DicAndParams {

	public static final String TYPE_KEY = "type";
	
	/**
	 * The three prefixes below mark which split pieces Item.format turns into parameter values.
	 */
	public static final String KEY_PRE = "K`";
	
	public static final String VALUE_PRE = "V`";
	
	public static final String KEYVALUE_PRE = "KV`";
	
	public static final String DEFAULT_TYPE = "K";
	
	public static final String DEFAULT_PARAM_TYPE = "V";
	
	public String splitChar;
	
	private MapTailLOUDSTrie<Item> dic = null;
	
	private List<String> resParams;
	
	
	public DicAndParams(){
		resParams = new ArrayList<String>(100);
	}
	
	/**
	 * The returned index is the list size before the add, so the first line stored gets 0, the
	 * second 1.
	 */
	public int add(String params){
		int size = resParams.size();
		resParams.add(params);
		return size;
	}
	
	public void setSplitChar(String splitChar){
		this.splitChar = splitChar;
	}
	
	public void setDic(MapTailLOUDSTrie<Item> dic){
		this.dic = dic;
	}
	
	public MapTailLOUDSTrie<Item> getDic(){
		return this.dic;
	}
	
	
	public String getParams(int idx){
		return resParams.get(idx);
	}
	
}

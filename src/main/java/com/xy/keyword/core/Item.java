/*
 * A dictionary entry that points at a stored parameter line by index and carries a type, with
 * further entries attached under it. getParams looks up the line for this entry and for each
 * attached entry, and format splits each line into a map from value type to its values.
 */
package com.xy.keyword.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Item {

	private int idx;
	
	private String type;
	
	private List<Item> items;
	
	public Item(){}
	
	public Item(int idx,String type){
		this.idx = idx;
		this.type = type;
		this.items = new ArrayList<Item>();
	}
	
	
	public List<Map<String,List<String>>> getParams(DicAndParams dic){
		List<Map<String,List<String>>> rs = new ArrayList<Map<String,List<String>>>();
		// The entry's own map comes first, then one per attached item in insertion order; items
		// attached to those items are not visited.
		String res = dic.getParams(idx);
		Map<String, List<String>> ms = format(type, res,dic.splitChar);
		rs.add(ms);
		for (Item item : items) {
			res = dic.getParams(item.idx);
			ms = format(item.type, res,dic.splitChar);
			rs.add(ms);
		}
		return rs;
	}
	
	public Map<String, List<String>> format(String type, String line,String splitChar){
		// String.split reads splitChar as a regular expression.
		String[] item = line.split(splitChar);
		
		Map<String,List<String>> params = new HashMap<String, List<String>>();
		List<String> kp = new ArrayList<String>();
		kp.add(type);
		params.put(DicAndParams.TYPE_KEY, kp);
		// A line that does not split into several pieces yields only the type entry.
		if(item==null || item.length<=1){
			return params;
		} 
		for (int i=0; i<item.length; i++) {
			String it = item[i];
			if(!((it.startsWith(DicAndParams.KEYVALUE_PRE) && it.length()>DicAndParams.KEYVALUE_PRE.length())
					|| (it.startsWith(DicAndParams.VALUE_PRE) && it.length()>DicAndParams.VALUE_PRE.length()))){
				continue;
			}
			String s;
			if(it.startsWith(DicAndParams.KEYVALUE_PRE)){
				s = it.substring(DicAndParams.KEYVALUE_PRE.length());
			}else{
				s = it.substring(DicAndParams.VALUE_PRE.length());
			}
			String valType = DicAndParams.DEFAULT_PARAM_TYPE;
			// Example: the piece "V`tag`abc" gives key tag and value abc, while "V`abc" has no
			// further backtick and lands under the default key V; a backtick at index 0 is left in
			// the value.
			int dx = s.indexOf("`");
			if(dx>0){
				valType = s.substring(0,dx);
				s = s.substring(dx+1);
			}
			List<String> vals = params.get(valType);
			if(vals==null){
				vals = new ArrayList<String>();
				params.put(valType, vals);
			}
			vals.add(s);
		}
		return params;
	}
	
	public void addItem(Item item){
		items.add(item);
	}
	
}

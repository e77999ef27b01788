/*
 * Loads keyword dictionaries from files and runs string matching against them. initials passes a
 * file to loadParticiple, which feeds each line through insert into a mutable Patricia trie and
 * then compacts it into a LOUDS trie held by a DicAndParams. initials stores that result in the
 * static participleMap, keyed by the file's canonical path. Each search method canonicalizes its
 * path argument the same way and looks up that entry, so a dictionary must be initialized before
 * it can be searched. Every match is turned into a Lexeme by createLexeme, which resolves the
 * attached parameters through the same DicAndParams.
 */
package com.xy.keyword.dic;

import com.xy.keyword.core.DicAndParams;
import com.xy.keyword.core.Item;
import com.xy.keyword.core.Lexeme;
import org.trie4j.louds.MapTailLOUDSTrie;
import org.trie4j.patricia.MapPatriciaTrie;
import com.xy.louds.util.BufferedRandomAccessFile;
import com.xy.louds.util.FileReadUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;

/**
 * All state is held in static maps, so every loaded dictionary is shared by all callers in the
 * JVM.
 */
public class Dictionary {
	
	/**
	 * 最短匹配
	 */
	public final static int SHORTEST = 1;
	/**
	 * 最长匹配
	 */
	public final static int LONGEST = 2;
	/**
	 * 前缀匹配
	 */
	public final static int PREFIX = 3;
	/**
	 * 预测匹配
	 */
	public final static int PREDICTIVE = 4;
	
	/**缩写对应关系*/
	private static Map<String, String>referenceMap = new ConcurrentHashMap<String, String>();

	/**存放切分词字典*/
	private static Map<String, DicAndParams> participleMap = new ConcurrentHashMap<String, DicAndParams>();
	
	/**存放切分词字典加载的读写锁*/
	private static Map<String, ReadWriteLock> rwLockMaps = new ConcurrentHashMap<String, ReadWriteLock>();
	
	/**存放字典加载状态*/
	private static Map<String, AtomicBoolean> loadStatusMaps = new ConcurrentHashMap<String, AtomicBoolean>();
	
	/**
	 * 初始化算法字典
	 * @param dicFile
	 * @param splitChar
	 * @return
	 */
	public static boolean initials(File dicFile,String splitChar) {
		boolean isInitial = true;
		
		DicAndParams mainDic = loadParticiple(dicFile,splitChar);
		if (mainDic != null) {//字典加载成功则置入map中
			// Initializing the same file again replaces its earlier entry, because the key is the
			// canonical path.
			participleMap.put(nomalPath(dicFile), mainDic);
		}else {
			isInitial = false;
		}
		
		return isInitial;
	}
	
	/**
	 * 获取标准文件地址
	 * @param file
	 * @return
	 */
	public static String nomalPath(File file) {
		String filePath = null;
		try {
			// Returns null when canonicalization fails, unlike the String overload.
			filePath = file.getCanonicalPath();
		} catch (IOException e) {
			
		}
		return filePath;
	}
	
	/**
	 * 获取标准文件地址
	 * @param filePath
	 * @return
	 */
	public static String nomalPath(String filePath) {
		File file = new File(filePath);
		try {
			// On failure this keeps the caller's raw string, so lookups still proceed with the
			// uncanonicalized path.
			filePath = file.getCanonicalPath();
		} catch (IOException e) {
		}
		return filePath;
	}

	
	/**
	 * 加载主词库
	 * @param dicFile
	 * @param splitChar 参数的分割字符
	 * @return
	 */
	private static DicAndParams loadParticiple(File dicFile, String splitChar) {
		// A missing path, a directory, an empty file or a read error yields null, so initials
		// stores nothing and reports failure.
		BufferedRandomAccessFile reader = null;
		DicAndParams dp = new DicAndParams();
		if (dicFile == null || !dicFile.isFile()) {
			return null;
		}
		try {
			
			String tagLine;
			String[] fragments, dtItems;
			int offset;
			MapPatriciaTrie<Item> trie = new MapPatriciaTrie<Item>();
			
			// A non-empty splitChar switches to parameter mode, where each line is split into
			// fields and only prefixed fields become keys.
			boolean hasParams = splitChar != null && !"".equals(splitChar);
			if (hasParams) {
				dp.setSplitChar(splitChar);
			}
			reader = new BufferedRandomAccessFile(dicFile, "r");
			// The first line may be a metadata header that lists byte positions and line counts,
			// which allows direct seeking.
			tagLine = FileReadUtil.readFirstLine(reader);
			
			if (tagLine == null) {
				return null;
			}
			
			// A header such as "0#3&120#2" gives the fragments "0#3" and "120#2". Each fragment is
			// a start position and a line count, so here the first is ["0","3"].
			fragments = tagLine.split("&");
			String frag = fragments[0];
			dtItems = frag.split("#", 2);
			
			boolean noFragments =  true, skip1 = false;
			
			//第一行不是元数据
			if (dtItems == null || dtItems.length < 2 || ("-1".equals(dtItems[1]))) {
				skip1 = dtItems != null && dtItems.length >= 2 && "-1".equals(dtItems[1]);
				noFragments = true;
			}else {
				noFragments = false;
				
			}
			
			if (!noFragments) {//原数据格式ｏｋ，可以按照元数据进行读取
				try {
					// Both numbers must parse. Otherwise the file is read line by line and the
					// first line is treated as data, because skip1 stays false.
					Long.parseLong(dtItems[0]);
					Integer.parseInt(dtItems[1]);
				} catch (Exception e) {
					noFragments = true;
				}
			}

			//以元数据方式读取文件
			if (!noFragments) {
				//首行元数据之后的起始偏移
				offset = 2 + tagLine.getBytes("UTF-8").length;
				int fn = 0;
				do {
					long pos = Long.parseLong(dtItems[0]);
					int lineNum = Integer.parseInt(dtItems[1]);

					for (String line : FileReadUtil.bufferedRandomAccessFileReadLine(reader, "UTF-8",
							offset + pos, lineNum)) {
						
						insert(line, hasParams, splitChar, trie, dp);
						
					}
					fn++;
					if (fn == fragments.length) {
						//数据读取完毕
						break;
					}else{
						frag = fragments[fn];
						// Any malformed later fragment throws here or at the parse above, and the
						// catch below turns the whole load into null.
						dtItems = frag.split("#");
					}
					
				} while (true);
			}else {
				// The random-access reader is closed before the file is reopened as a UTF-8
				// stream. The finally block closing it again is harmless.
				reader.close();
				/* 以行读取的方式读取文件 */
				BufferedReader br = new BufferedReader(
						new InputStreamReader(new FileInputStream(dicFile), "UTF-8"));
				try {
					String line = null;
					
					if (skip1) {//如果第一行是元数据，则跳过
						br.readLine();
					}
					while ((line = br.readLine()) != null) {
						insert(line, hasParams, splitChar, trie, dp);
					}
					
				} finally {
					if (br != null) {
						br.close();
					}
				}
				
			}
			
			//把Trie树转化成LOUDS树
			MapTailLOUDSTrie<Item> mainDic = new MapTailLOUDSTrie<Item>(trie);
			dp.setDic(mainDic);

		} catch (Throwable e) {
			// Any failure, including a malformed line in insert, discards the partly built
			// dictionary.
			dp = null;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Throwable e2) {
			}
		}
		return dp;
	}
	
	/**
	 * 把一行数据插入到Trie树中
	 * @param line
	 * @param hasParams
	 * @param splitChar
	 * @param trie
	 * @param dp
	 */
	private static void insert(String line, boolean hasParams, String splitChar, MapPatriciaTrie<Item> trie,
			DicAndParams dp) {
		if (hasParams) {
			// String.split treats splitChar as a regular expression.
			String item[] = line.split(splitChar);
			// Lines with fewer than two fields are dropped entirely and never added to dp.
			if (item != null && item.length > 1) {
				// The index returned by dp.add is what each Item records, so parameters can later
				// be looked up from the full line.
				int idx = dp.add(line);
				for (int i = 0; i < item.length; i++) {
					String it = item[i];
					if (it.startsWith(DicAndParams.KEY_PRE) || it.startsWith(DicAndParams.KEYVALUE_PRE)) {
						/* 处理单独的关键字的情况 */
						String key = null, type = DicAndParams.DEFAULT_TYPE;
						// A field that is only the prefix yields no key and is ignored.
						if (it.startsWith(DicAndParams.KEY_PRE) && it.length() > DicAndParams.KEY_PRE.length()) {
							key = it.substring(DicAndParams.KEY_PRE.length());
						} else if (it.startsWith(DicAndParams.KEYVALUE_PRE) && it.length() > DicAndParams.KEYVALUE_PRE.length()) {
							key = it.substring(DicAndParams.KEYVALUE_PRE.length());
						}

						if (key != null) {
							int ci = key.indexOf("`");
							// ci > 0 means a leading backtick keeps the whole text as the key with
							// the default type. "city`Paris" gives type "city" and key "Paris".
							if (ci > 0) {
								type = key.substring(0, ci);
								key = key.substring(ci + 1);
							}

							// When a key appears on several lines, the Items chain onto the first
							// Item stored for that key.
							Item paramsList = trie.get(key);
							if (paramsList == null) {
								paramsList = new Item(idx, type);
								trie.insert(key, paramsList);
							} else {
								paramsList.addItem(new Item(idx, type));
							}
						}
					}
				}
			}

		} else {
			// Without parameters the whole line is the key and carries no Item, so these matches
			// get no params.
			trie.insert(line);
		}
	}
	
	/**
	 * 最短匹配
	 * @param filePath
	 * @param msg
	 * @return
	 */
	public static List<Lexeme> shortestSearch(String filePath, String msg) {
		List<Lexeme> lexemes = new ArrayList<>();
		DicAndParams dp = participleMap.get(nomalPath(filePath));
		if (dp != null) {
			MapTailLOUDSTrie<Item> tree = dp.getDic();
			int begin, end;
			Iterator<Map.Entry<String, Item>> it;
			// Each start index is searched on its own, so matches may overlap. With the keys "a",
			// "ab" and "b", the text "abc" gives "a" at 0–1 and "b" at 1–2.
			for (int i = 0; i < msg.length(); i++) {
				it = tree.commonPrefixSearchEntries(msg.subSequence(i, msg.length()).toString()).iterator();
				if (it.hasNext()) {
					// Only the first entry returned is kept, and this method treats it as the
					// shortest prefix.
					Map.Entry<String, Item> first = it.next();
					begin = i;
					end = begin + first.getKey().length();
					lexemes.add(createLexeme(first.getKey(), begin, end, first.getValue(), dp));
				}
			}
		}
		
		return lexemes;
	}
	
	/**
	 * 最长匹配
	 * @param filePath
	 * @param msg
	 * @return
	 */
	public static List<Lexeme> longestSearch(String filePath, String msg) {
		List<Lexeme> lexemes = new ArrayList<>();
		DicAndParams dp = participleMap.get(nomalPath(filePath));
		if (dp != null) {
			MapTailLOUDSTrie<Item> tree = dp.getDic();
			int begin, end;
			Iterator<Map.Entry<String, Item>> it;
			Map.Entry<String, Item> last;
			for (int i = 0; i < msg.length(); i++) {
				it = tree.commonPrefixSearchEntries(msg.subSequence(i, msg.length()).toString()).iterator();
				last = null;
				// The last entry returned is kept. For "abc" this gives "ab" at 0–2 and then "b"
				// at 1–2.
				while (it.hasNext()) {
					last = it.next();
				}
				if (last != null) {
					begin = i;
					end = begin + last.getKey().length();
					lexemes.add(createLexeme(last.getKey(), begin, end, last.getValue(), dp));
				}
			}
		}
		
		return lexemes;
	}
	
	/**
	 * 普通前缀匹配
	 * @param filePath
	 * @param keyword
	 * @return
	 */
	public static List<Lexeme> commonPrefixSearch(String filePath, String keyword) {
		List<Lexeme> lexemes = new ArrayList<>();
		DicAndParams dp = participleMap.get(nomalPath(filePath));
		if (dp != null) {
			MapTailLOUDSTrie<Item> tree = dp.getDic();
			Iterator<Map.Entry<String, Item>> iterator = tree.commonPrefixSearchEntries(keyword).iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Item> entry = iterator.next();
				// Every result is a prefix of the keyword, so each one starts at 0.
				lexemes.add(createLexeme(entry.getKey(), 0, entry.getKey().length(), entry.getValue(), dp));
			}
		}
		return lexemes;
	}

	/**
	 * 预测性前缀匹配
	 * @param filePath
	 * @param keyword
	 * @return
	 */
	public static List<Lexeme> predictiveSearch(String filePath, String keyword) {
		List<Lexeme> lexemes = new ArrayList<>();
		DicAndParams dp = participleMap.get(nomalPath(filePath));
		if (dp != null) {
			MapTailLOUDSTrie<Item> tree = dp.getDic();
			Iterator<Map.Entry<String, Item>> iterator = tree.predictiveSearchEntries(keyword).iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Item> entry = iterator.next();
				// Predicted keys extend past the keyword, so no positions apply and -1 is used.
				lexemes.add(createLexeme(entry.getKey(), -1, -1, entry.getValue(), dp));
			}
		}
		return lexemes;
	}
	
	public static Item fetchParams(String filePath, String keyword) {
		Item params = null;
	
		DicAndParams dp = participleMap.get(nomalPath(filePath));
		if (dp != null) {
			MapTailLOUDSTrie<Item> tree = dp.getDic();
			// Returns null both for an absent key and for keys inserted without parameters.
			params = tree.get(keyword);
		}
		
		return params;
	}

	/**
	 * 直接进行字典匹配，标注文本中所有关键词的位置
	 * @param filePath
	 * @param text
	 * @return
	 */
	public static List<Lexeme> parseText(String filePath,String text){
		List<Lexeme> lexemes = new ArrayList<Lexeme>();
		DicAndParams dp = participleMap.get(nomalPath(filePath));
		if (dp != null) {
			MapTailLOUDSTrie<Item> tree = dp.getDic();
			for (int i = 0; i < text.length(); i++) {
				// Unlike the shortest and longest searches, this search keeps every dictionary
				// entry that starts at each index.
				Iterator<Map.Entry<String, Item>> iterator = tree.commonPrefixSearchEntries(text.substring(i)).iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, Item> entry = iterator.next();
					String key = entry.getKey();
					// For text "abc" with the key "ab" at i=0, the slice is text.substring(0,2),
					// which is "ab", so a lexeme spanning 0–2 is added.
					if (key.equals(text.substring(i, key.length() + i))) {
						lexemes.add(createLexeme(key, i, i + key.length(), entry.getValue(), dp));
					}
				}
			}
		}
		return lexemes;
	}
	
	/**
	 * 生成lexeme
	 * @param keyword
	 * @param begin
	 * @param end
	 * @param params
	 * @param dp
	 * @return
	 */
	private static Lexeme createLexeme(String keyword, int begin, int end, Item params, DicAndParams dp) {
		Lexeme newLexeme = new Lexeme(keyword, begin, end, PREDICTIVE);
		if (params != null) {
			// The Item holds line indexes from dp.add, so the same DicAndParams is needed to
			// rebuild the parameters.
			newLexeme.setParams(params.getParams(dp));
		}
		return newLexeme;
	}

	/**
	 * @return the referenceMap
	 */
	public static Map<String, String> getReferenceMap() {
		// The live map is returned, so changes made by the caller affect all users.
		return referenceMap;
	}

	/**
	 * @param referenceMap the referenceMap to set
	 */
	public static void setReferenceMap(Map<String, String> referenceMap) {
		Dictionary.referenceMap = referenceMap;
	}
	
	/**
	 * @return the participleMap
	 */
	public static Map<String, DicAndParams> getParticipleMap() {
		return participleMap;
	}

	/**
	 * @param participleMap the participleMap to set
	 */
	public static void setParticipleMap(Map<String, DicAndParams> participleMap) {
		// Searches and initials read this field on every call, so the replacement takes effect at
		// once.
		Dictionary.participleMap = participleMap;
	}

	/**
	 * @return the loadStatusMaps
	 */
	public static Map<String, AtomicBoolean> getLoadStatusMaps() {
		return loadStatusMaps;
	}
}

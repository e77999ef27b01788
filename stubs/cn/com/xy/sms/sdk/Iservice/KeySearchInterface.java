/*
 * Stand-in for the SMS SDK's KeySearchInterface, through which the SDK calls this library. The SDK
 * can't be had; this holds the methods that KeySearchImpl overrides, and nothing else.
 */
package cn.com.xy.sms.sdk.Iservice;

import java.io.FileNotFoundException;
import java.util.List;

public interface KeySearchInterface {

	List<String> keywords(String type, String filePath, String msg) throws FileNotFoundException;

	List<String> prefixKeywords(String type, String filePath, String word) throws FileNotFoundException;

	List<String> predictiveKeywords(String type, String filePath, String word) throws FileNotFoundException;

	List<String> shortestParse(String type, String filePath, String word) throws FileNotFoundException;

	List<String> longestParse(String type, String filePath, String word) throws FileNotFoundException;

	List<Object[]> keywordParse(String type, String filePath, String msg) throws FileNotFoundException;

	Object[] fetchParams(String type, String filePath, String key) throws FileNotFoundException;

	List<Object[]> prefixFetchParams(String type, String filePath, String word) throws FileNotFoundException;

	List<Object[]> predictiveFetchParams(String type, String filePath, String word) throws FileNotFoundException;

	List<Object[]> shortestFetchParams(String type, String filePath, String word) throws FileNotFoundException;

	List<Object[]> longestFetchParams(String type, String filePath, String word) throws FileNotFoundException;

	void clean(String type);
}

package com.xy.louds.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileReadUtil {

	/**
	 * 读取文件第一行
	 * @param reader
	 * @return 去掉行尾的第一行，空文件为null
	 * @throws IOException
	 */
	public static String readFirstLine(BufferedRandomAccessFile reader) throws IOException {
		reader.seek(0);
		ByteArrayOutputStream line = readLine(reader);
		return line == null ? null : line.toString("UTF-8");
	}

	/**
	 * 从pos字节处开始读取lineNum行，文件结束时行数会少于lineNum
	 * @param reader
	 * @param charset
	 * @param pos
	 * @param lineNum
	 * @return
	 * @throws IOException
	 */
	public static List<String> bufferedRandomAccessFileReadLine(BufferedRandomAccessFile reader, String charset,
			long pos, int lineNum) throws IOException {
		List<String> lines = new ArrayList<String>();
		reader.seek(pos);
		ByteArrayOutputStream line;
		while (lines.size() < lineNum && (line = readLine(reader)) != null) {
			lines.add(line.toString(charset));
		}
		return lines;
	}

	/**
	 * 读取一行的字节，不含行尾的\n或\r\n
	 * @param reader
	 * @return 已在文件末尾时为null
	 * @throws IOException
	 */
	private static ByteArrayOutputStream readLine(BufferedRandomAccessFile reader) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b = reader.read();
		if (b == -1) {
			return null;
		}
		while (b != -1 && b != '\n') {
			line.write(b);
			b = reader.read();
		}
		byte[] bytes = line.toByteArray();
		if (bytes.length > 0 && bytes[bytes.length - 1] == '\r') {
			line.reset();
			line.write(bytes, 0, bytes.length - 1);
		}
		return line;
	}
}

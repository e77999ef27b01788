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
		return readLine(reader, "UTF-8");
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
		String line;
		while (lines.size() < lineNum && (line = readLine(reader, charset)) != null) {
			lines.add(line);
		}
		return lines;
	}

	/**
	 * 读取一行，不含行尾的\n或\r\n
	 * @param reader
	 * @param charset
	 * @return 已在文件末尾时为null
	 * @throws IOException
	 */
	private static String readLine(BufferedRandomAccessFile reader, String charset) throws IOException {
		int b = reader.read();
		if (b == -1) {
			return null;
		}
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		while (b != -1 && b != '\n') {
			line.write(b);
			b = reader.read();
		}
		byte[] bytes = line.toByteArray();
		int length = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
		return new String(bytes, 0, length, charset);
	}
}

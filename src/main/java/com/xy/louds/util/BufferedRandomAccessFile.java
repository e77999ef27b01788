/*
 * Reads a RandomAccessFile one byte at a time through an 8192-byte buffer, which is refilled only
 * when used up; seek empties the buffer, so reads continue from the new offset.
 */
package com.xy.louds.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 带缓冲的随机读取文件，逐字节读取时不必每次都访问磁盘
 */
public class BufferedRandomAccessFile implements Closeable {

	private RandomAccessFile file;

	private byte[] buffer = new byte[8192];

	/**缓冲中的有效字节数*/
	private int count;

	/**缓冲中下一个要读的字节*/
	private int position;

	public BufferedRandomAccessFile(File file, String mode) throws FileNotFoundException {
		this.file = new RandomAccessFile(file, mode);
	}

	/**
	 * 移动到文件的pos字节处，丢弃缓冲
	 * @param pos
	 * @throws IOException
	 */
	public void seek(long pos) throws IOException {
		file.seek(pos);
		// Without this reset, read would go on returning bytes buffered from the old position.
		count = 0;
		position = 0;
	}

	/**
	 * 读取一个字节
	 * @return 0到255，文件结束时为-1
	 * @throws IOException
	 */
	public int read() throws IOException {
		if (position == count) {
			// RandomAccessFile.read returns -1 at end of file; max turns that into an empty
			// buffer, so count never goes negative.
			count = Math.max(file.read(buffer), 0);
			position = 0;
			if (count == 0) {
				return -1;
			}
		}
		// Masking with 0xff gives 0 to 255, so a 0xFF byte is not mistaken for the -1 end marker.
		return buffer[position++] & 0xff;
	}

	@Override
	public void close() throws IOException {
		file.close();
	}
}

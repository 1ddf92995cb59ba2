/*
 * Reads a whole InputStream into a byte array through a 1 KB buffer and always closes the stream,
 * even when a read fails.
 */
package com.dalderel.util.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamTool {

	/** 读完整个流并关闭它; 流为null时抛出异常 */
	public static byte[] read(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try {
			// read returns -1 only at the end of the stream; each chunk's actual length is copied.
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
		} finally {
			// The finally block closes the stream even when a read throws; a null stream fails
			// before this with a NullPointerException.
			inStream.close();
		}
		return outStream.toByteArray();
	}
}

package com.dratefen.business.common;

/**
 * 
 * 文件类
 */
public class XFile {

	/**
	 * Neither field carries Expose. FileSource holds the whole content in memory as one array.
	 */
	public String FileName; // 文件名（带后缀）
	public byte[] FileSource; // 字节内容
}

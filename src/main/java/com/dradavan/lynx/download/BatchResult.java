/*
 * Outcome of one batch: a status code that stays SUCCESS until a step fails, plus the files copied
 * so far.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.PhotoFile;

import java.util.ArrayList;

public class BatchResult{

	public static final int FAILED = 0x02;
	public static final int SUCCESS = 0x00;
	public static final int DOWNLOAD_FAILED = 0x01;

	public int status = SUCCESS;
	final ArrayList<PhotoFile> files = new ArrayList<>();
}

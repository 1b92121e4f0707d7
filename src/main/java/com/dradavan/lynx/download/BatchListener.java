/*
 * Callback contract for batch copies; it extends CancelSignal so the batch loop can poll
 * isCancelled between files.
 */
package com.dradavan.lynx.download;

import com.dradavan.lynx.sync.model.PhotoFile;
import com.dradavan.lynx.util.CancelSignal;

import java.util.ArrayList;

public interface BatchListener extends CancelSignal {
	void onProgress(int process, int total);
	void onResult(ArrayList<PhotoFile> files, int status);
	void onCancel();
}

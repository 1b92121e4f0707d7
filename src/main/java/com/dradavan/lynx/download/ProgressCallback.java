package com.dradavan.lynx.download;

/**
 * onProgress is called once, after a share request succeeds, not repeatedly.
 */
public interface ProgressCallback extends BaseCallback {
    /**
     * Called when file is received successfully.
     *
     * @param path the file path.
     * @param name the file name.
     * @param size the file size.
     */
    void onProgress(String path, String name, long size);
}

/*
 * Plain holder with public fields and no logic. Counts start at 0 and both file references start
 * at null until one of the two scanners fills them.
 */
package com.dradavan.lynx.util;

import com.dradavan.lynx.sync.model.PhotoFile;

/**
 * Counts of one album. HideFileDatabase.getAlbumStats fills photoCount, videoCount and firstFile
 * (newest pending file that still exists); HideFileManager.scanDir fills imageCount, videoCount
 * and latest (newest item in a cache folder).
 */
public class AlbumStats {
    public int photoCount;
    public int imageCount;
    public int videoCount;
    public PhotoFile firstFile;
    public PhotoFile latest;
}

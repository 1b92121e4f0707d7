/*
 * Plain data holder that GifMovie.readContents fills while parsing, and drawFrame and
 * decodeBitmapData read while decoding. Graphic control fields land in it before the image
 * descriptor that completes it.
 */
package com.dradavan.lynx.gif;

/**
 * One frame of a GIF as read from its image descriptor and graphic control extension: where it
 * sits on the logical screen, how it is drawn and disposed, how long it shows, and where its LZW
 * data starts in the file.
 */
public class GifFrame {
    /** Position and size on the logical screen. */
    public int ix, iy, iw, ih;
    /** Rows stored in the four-pass interlaced order. */
    public boolean interlace;
    /** Whether transIndex marks transparent pixels. */
    public boolean transparency;
    /** 0/1 leave in place, 2 clear to background, 3 restore what was there before. */
    public int dispose;
    /**
     * Compared against decoded colour indexes, not against colours.
     */
    public int transIndex;
    /** Display time in milliseconds. */
    public int delay;
    /** Offset of the LZW minimum code size byte in the data. */
    public int bufferFrameStart;
    /** Local colour table, or null to use the global one. */
    public int[] lct;

    /**
     * Raw value in ms; GifMovie.getDelay replaces values under 20 with 100.
     */
    public int getDelay() {
        return delay;
    }
}

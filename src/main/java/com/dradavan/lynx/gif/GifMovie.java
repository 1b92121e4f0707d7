/*
 * Parses a GIF once into frame descriptors, then composes frames on demand into one ARGB screen
 * buffer. read() resets all per-file state and only records where each frame's compressed data
 * starts. getFrame() decodes lazily and replays earlier frames when the requested one does not
 * follow the last one drawn, because each frame is drawn over the result of the frames before it.
 * The caller drives playback by calling advance(), getFrame() and getDelay() in turn. read,
 * advance, getDelay, getFrame and clear are synchronized, since they share the parse cursor and
 * the decode buffers.
 */
package com.dradavan.lynx.gif;

import android.graphics.Bitmap;

import com.dradavan.lynx.gif.cache.CacheFrameProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * GIF decoder. read() parses the whole file (header, colour tables, frame descriptors); advance()
 * steps to the next frame (looping), getFrame() decodes the current frame's LZW data onto the
 * logical screen (applying the previous frame's disposal) and returns it as a bitmap, getDelay()
 * gives how long it shows. Bitmaps and buffers come from the shared pools of the provider.
 */
public class GifMovie {

    /**
     * read() returns one of these: a null array gives OPEN_ERROR and parse problems give
     * FORMAT_ERROR.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    /**
     * GIF codes are at most 12 bits, so the LZW table never holds more than 4096 entries.
     */
    private static final int MAX_STACK_SIZE = 4096;
    /**
     * getDelay shows a frame asking for less than 20 ms for 100 ms instead; for example, a delay
     * of 10 becomes 100, while 20 is kept.
     */
    private static final int MIN_DELAY = 20;
    private static final int DEFAULT_DELAY = 100;

    private final CacheFrameProvider provider;

    /**
     * pos is the single read cursor, used while parsing and later moved to a frame's data by
     * decodeBitmapData.
     */
    private byte[] data;
    private int pos;
    /**
     * Set to FORMAT_ERROR by readByte or readBlock as soon as they run past the end of data.
     */
    private int status = STATUS_OK;

    private int width;
    private int height;
    /**
     * Global colour table as opaque ARGB values, or null when the header has none.
     */
    private int[] gct;
    private int bgIndex;

    private final List<GifFrame> frames = new ArrayList<GifFrame>();
    /**
     * -1 until the first advance or getFrame. lastDecoded is the frame whose result mainScratch
     * currently holds, or -1 when none.
     */
    private int framePointer = -1;
    private int lastDecoded = -1;

    /**
     * A sub-block's size is one byte, so at most 255 data bytes fit here.
     */
    private final byte[] block = new byte[256];
    /**
     * LZW table: entry i is the string of entry prefix[i] followed by suffix[i]. pixelStack
     * reverses a string while it is unwound.
     */
    private short[] prefix;
    private byte[] suffix;
    private byte[] pixelStack;
    /**
     * Colour indexes of the frame last decoded, taken from the byte pool; it only grows and can be
     * larger than the frame.
     */
    private byte[] mainPixels;
    /**
     * The composed screen, width*height ARGB ints; previousImage is its copy for frames with
     * disposal 3.
     */
    private int[] mainScratch;
    private int[] previousImage;

    /** The last two bitmaps handed out: the one shown and the one before it. */
    private Bitmap shownBitmap;
    private Bitmap previousBitmap;

    public GifMovie(CacheFrameProvider provider) {
        // The provider falls back to plain allocation when its pools are null.
        this.provider = provider;
    }

    /**
     * Parses the GIF in data. Returns the status; on a format error no frame is available and
     * the frame size is 0.
     */
    public synchronized int read(byte[] data) {
        this.data = data;
        this.pos = 0;
        // Everything from a previous file is dropped, so one instance can be reused for another
        // GIF.
        frames.clear();
        framePointer = -1;
        lastDecoded = -1;
        status = STATUS_OK;
        if (data == null) {
            status = STATUS_OPEN_ERROR;
            return status;
        }
        readHeader();
        if (status == STATUS_OK) {
            readContents();
            // A valid header with no usable frame still counts as a format error.
            if (frames.isEmpty()) {
                status = STATUS_FORMAT_ERROR;
            }
        }
        // On any failure the size is 0, which makes getFrame return null.
        if (status != STATUS_OK) {
            width = 0;
            height = 0;
        }
        return status;
    }

    public int getStatus() {
        return status;
    }

    public int getFrameWidth() {
        return width;
    }

    public int getFrameHeight() {
        return height;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public int getCurrentFrameIndex() {
        return framePointer;
    }

    /** Moves to the next frame, back to the first after the last. */
    public synchronized boolean advance() {
        if (frames.isEmpty()) {
            // With no frames the pointer stays where it is.
            return false;
        }
        // Wraps around: with 3 frames the pointer goes -1, 0, 1, 2, 0, and so on.
        framePointer = (framePointer + 1) % frames.size();
        return true;
    }

    /** Display time of the current frame in ms; tiny or missing delays show for 100 ms. */
    public synchronized int getDelay() {
        // Before the first advance the pointer is -1, and the default is returned.
        if (framePointer < 0 || framePointer >= frames.size()) {
            return DEFAULT_DELAY;
        }
        int delay = frames.get(framePointer).delay;
        return delay < MIN_DELAY ? DEFAULT_DELAY : delay;
    }

    /** The current frame drawn on the logical screen, or null when nothing could be read. */
    public synchronized Bitmap getFrame() {
        if (frames.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        // When called before advance, the first frame is shown.
        if (framePointer < 0) {
            framePointer = 0;
        }
        int npix = width * height;
        // A new screen size needs a new buffer; the old snapshot and drawn state no longer match
        // and are dropped.
        if (mainScratch == null || mainScratch.length != npix) {
            mainScratch = new int[npix];
            previousImage = null;
            lastDecoded = -1;
        }
        // Frames build on each other: a jump back (loop) starts over from a clear screen.
        if (framePointer == 0 || lastDecoded < 0 || framePointer != lastDecoded + 1) {
            Arrays.fill(mainScratch, 0);
            lastDecoded = -1;
            // Example: last drawn 2, now 5, so the screen is cleared and frames 0 to 4 are drawn
            // before 5; at frame 0 nothing is replayed.
            for (int i = 0; i < framePointer; i++) {
                drawFrame(i);
            }
        }
        drawFrame(framePointer);

        // The new bitmap is obtained before the old one is released, so the pool can't hand back a
        // bitmap still referenced here.
        Bitmap bitmap = provider.obtain(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(mainScratch, 0, width, 0, 0, width, height);
        // The bitmap before the shown one can no longer be on screen: give it back.
        if (previousBitmap != null) {
            provider.release(previousBitmap);
        }
        // Two bitmaps stay out of the pool: the one just returned and the one before it.
        previousBitmap = shownBitmap;
        shownBitmap = bitmap;
        return bitmap;
    }

    /** Gives the pooled buffers back. */
    public synchronized void clear() {
        // Only the byte buffer goes back to a pool here. With frames cleared, getFrame then
        // returns null and advance returns false.
        if (mainPixels != null) {
            provider.release(mainPixels);
            mainPixels = null;
        }
        data = null;
        frames.clear();
    }

    /**
     * Draws frame index onto mainScratch in three steps: undo the previous frame by its disposal,
     * save a snapshot if this frame needs one, then decode and copy its pixels. Expects
     * mainScratch to hold the result of frame index-1.
     */
    private void drawFrame(int index) {
        GifFrame frame = frames.get(index);
        int[] dest = mainScratch;
        if (index > 0) {
            GifFrame prev = frames.get(index - 1);
            // Example: a previous frame at ix 10 with iw 20 on a 25-wide screen clears each row
            // from column 10 to 25, clipped at the row end rather than spilling into the next row.
            // Cleared pixels become 0, fully transparent.
            if (prev.dispose == 2) {
                // Back to transparent where the previous frame was.
                for (int y = prev.iy; y < Math.min(height, prev.iy + prev.ih); y++) {
                    int from = y * width + prev.ix;
                    int to = Math.min(y * width + width, from + prev.iw);
                    if (from < to) {
                        Arrays.fill(dest, from, to, 0);
                    }
                }
            } else if (prev.dispose == 3 && previousImage != null) {
                System.arraycopy(previousImage, 0, dest, 0, dest.length);
            }
        }
        // Snapshot taken before this frame is drawn, for the next frame to restore.
        if (frame.dispose == 3) {
            if (previousImage == null || previousImage.length != dest.length) {
                previousImage = new int[dest.length];
            }
            System.arraycopy(dest, 0, previousImage, 0, dest.length);
        }
        decodeBitmapData(frame);
        // A local table overrides the global one.
        int[] act = frame.lct != null ? frame.lct : gct;
        // With no colour table the frame leaves the screen unchanged but still counts as drawn, so
        // the next frame follows on.
        if (act == null) {
            lastDecoded = index;
            return;
        }
        int pass = 1;
        int inc = 8;
        int iline = 0;
        for (int i = 0; i < frame.ih; i++) {
            int line = i;
            if (frame.interlace) {
                if (iline >= frame.ih) {
                    pass++;
                    switch (pass) {
                        case 2:
                            iline = 4;
                            break;
                        case 3:
                            iline = 2;
                            inc = 4;
                            break;
                        case 4:
                            iline = 1;
                            inc = 2;
                            break;
                        default:
                            break;
                    }
                }
                line = iline;
                iline += inc;
            }
            line += frame.iy;
            // Lines outside the screen are skipped, not wrapped.
            if (line < 0 || line >= height) {
                continue;
            }
            // dlim is clipped to the end of this screen row, so a frame reaching past the right
            // edge loses its overflow.
            int k = line * width;
            int dx = k + frame.ix;
            int dlim = dx + frame.iw;
            if (k + width < dlim) {
                dlim = k + width;
            }
            // mainPixels holds rows in stored order, so the source row is i, not the interlaced
            // line.
            int sx = i * frame.iw;
            while (dx < dlim) {
                int index2 = mainPixels[sx++] & 0xff;
                // Transparent indexes and indexes beyond the table keep what the screen already
                // shows.
                if (!(frame.transparency && index2 == frame.transIndex) && index2 < act.length) {
                    dest[dx] = act[index2];
                }
                dx++;
            }
        }
        lastDecoded = index;
    }

    /** LZW-decodes the frame's colour indexes into mainPixels. */
    private void decodeBitmapData(GifFrame frame) {
        // npix fits within the screen area, since readContents drops larger frames.
        int npix = frame.iw * frame.ih;
        // The buffer is swapped only when too small, and the old one returns to the pool first.
        if (mainPixels == null || mainPixels.length < npix) {
            if (mainPixels != null) {
                provider.release(mainPixels);
            }
            mainPixels = provider.obtainByteArray(npix);
        }
        // The tables are allocated once per instance and reused for every frame.
        if (prefix == null) {
            prefix = new short[MAX_STACK_SIZE];
            suffix = new byte[MAX_STACK_SIZE];
            pixelStack = new byte[MAX_STACK_SIZE + 1];
        }
        // Moves the shared cursor to the code size byte recorded during parsing.
        pos = frame.bufferFrameStart;
        int dataSize = readByte();
        // Sizes outside 1..11 can't give codes of at most 12 bits; such a frame shows index 0
        // throughout.
        if (dataSize < 1 || dataSize > 11) {
            Arrays.fill(mainPixels, 0, npix, (byte) 0);
            return;
        }
        // Example with dataSize 8: clear is 256, end 257, the first free entry 258, and codes
        // start at 9 bits with mask 511.
        int clear = 1 << dataSize;
        int endOfInformation = clear + 1;
        int available = clear + 2;
        int oldCode = -1;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;
        // Root codes stand for themselves.
        for (int code = 0; code < clear; code++) {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }
        // datum collects bits least significant first. count is what is left of the current
        // sub-block, read at index bi. top is the depth of pixelStack and pi the next output
        // index.
        int datum = 0;
        int bits = 0;
        int count = 0;
        int first = 0;
        int top = 0;
        int pi = 0;
        int bi = 0;
        decode:
        while (pi < npix) {
            if (count == 0) {
                // An empty or missing sub-block ends the data, and the rest is filled with 0
                // below.
                count = readBlock();
                if (count <= 0) {
                    break;
                }
                bi = 0;
            }
            // Each new byte goes above the bits already held, matching GIF's low-bit-first
            // packing.
            datum += (block[bi] & 0xff) << bits;
            bits += 8;
            bi++;
            count--;
            while (bits >= codeSize) {
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                // Clear restarts the table and code width, and the next code is emitted as a root.
                if (code == clear) {
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                } else if (code > available) {
                    break decode;
                } else if (code == endOfInformation) {
                    break decode;
                }
                // The first code after a clear is a root, output directly with nothing to add to
                // the table.
                if (oldCode == -1) {
                    mainPixels[pi++] = suffix[code];
                    oldCode = code;
                    first = code;
                    if (pi >= npix) {
                        break decode;
                    }
                    continue;
                }
                int inCode = code;
                // A code not yet in the table stands for the previous string plus that string's
                // first index, so first is pushed and the previous code is unwound.
                if (code >= available) {
                    pixelStack[top++] = (byte) first;
                    code = oldCode;
                }
                // Walks the prefix chain, pushing indexes from last to first.
                while (code >= clear) {
                    pixelStack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                pixelStack[top++] = (byte) first;
                // Adds the previous string plus first as a new entry. Example at 9 bits: when
                // available reaches 512, 512 & 511 is 0, so codeSize becomes 10 and codeMask 511 +
                // 512 = 1023. At 4096 the table stops growing.
                if (available < MAX_STACK_SIZE) {
                    prefix[available] = (short) oldCode;
                    suffix[available] = (byte) first;
                    available++;
                    if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
                        codeSize++;
                        codeMask += available;
                    }
                }
                // The code as read, not the substitute used above, becomes the previous code.
                oldCode = inCode;
                // Pops the string in order; whatever would pass npix is discarded when top is
                // reset.
                while (top > 0 && pi < npix) {
                    mainPixels[pi++] = pixelStack[--top];
                }
                top = 0;
                if (pi >= npix) {
                    break decode;
                }
            }
        }
        // Missing data shows as colour index 0.
        if (pi < npix) {
            Arrays.fill(mainPixels, pi, npix, (byte) 0);
        }
    }

    /**
     * Checks only that the 6-byte signature starts with GIF; the version is not checked. The
     * screen size is read little-endian.
     */
    private void readHeader() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            id.append((char) readByte());
        }
        if (!id.toString().startsWith("GIF")) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        width = readShort();
        height = readShort();
        int packed = readByte();
        boolean gctFlag = (packed & 0x80) != 0;
        // The low three bits n give 2 << n colours; for example, n 7 gives 256.
        int gctSize = 2 << (packed & 7);
        bgIndex = readByte();
        readByte(); // pixel aspect ratio
        // After a truncated header readByte has already set the error, so no table is read.
        if (gctFlag && status == STATUS_OK) {
            gct = readColorTable(gctSize);
        }
    }

    /**
     * Scans blocks in order. Graphic control data fills current and stays until the image
     * descriptor that completes the frame. The pixel data is only skipped here and is decoded
     * later in getFrame.
     */
    private void readContents() {
        GifFrame current = new GifFrame();
        boolean done = false;
        while (!done && status == STATUS_OK) {
            int code = readByte();
            switch (code) {
                case 0x2C: // image descriptor
                    current.ix = readShort();
                    current.iy = readShort();
                    current.iw = readShort();
                    current.ih = readShort();
                    int packed = readByte();
                    boolean lctFlag = (packed & 0x80) != 0;
                    current.interlace = (packed & 0x40) != 0;
                    int lctSize = 2 << (packed & 7);
                    current.lct = lctFlag ? readColorTable(lctSize) : null;
                    // Recorded so decodeBitmapData can return to this frame's data later.
                    current.bufferFrameStart = pos;
                    readByte(); // LZW minimum code size
                    skip();
                    if (status != STATUS_OK) {
                        break;
                    }
                    // Empty frames and frames larger in area than the screen are dropped together
                    // with their control data.
                    if (current.iw > 0 && current.ih > 0
                            && (long) current.iw * current.ih <= (long) width * height) {
                        frames.add(current);
                    }
                    current = new GifFrame();
                    break;
                case 0x21: // extension
                    int label = readByte();
                    if (label == 0xF9) {
                        readByte(); // block size
                        int flags = readByte();
                        // Bits 2 to 4 hold the disposal; 0 becomes 1, since both leave the frame
                        // in place.
                        current.dispose = (flags & 0x1c) >> 2;
                        if (current.dispose == 0) {
                            current.dispose = 1;
                        }
                        current.transparency = (flags & 1) != 0;
                        // The delay is stored in hundredths of a second, so 5 becomes 50 ms.
                        current.delay = readShort() * 10;
                        current.transIndex = readByte();
                        readByte(); // terminator
                    } else {
                        // Other extensions are skipped sub-block by sub-block, up to the
                        // terminator.
                        skip();
                    }
                    break;
                case 0x3B: // trailer
                    done = true;
                    break;
                // Stray zero bytes between blocks are ignored.
                case 0x00:
                    break;
                default:
                    // Truncated or bad data: keep the frames read so far.
                    done = true;
                    break;
            }
            // Running off the end stops the loop even without a trailer.
            if (pos >= data.length) {
                done = true;
            }
        }
        // A truncated file that yielded at least one frame still reads as OK, so its frames play.
        if (!frames.isEmpty() && status != STATUS_OK) {
            status = STATUS_OK;
        }
    }

    /**
     * Three bytes per entry, stored as opaque ARGB; r 0x12, g 0x34, b 0x56 give 0xff123456.
     */
    private int[] readColorTable(int ncolors) {
        int[] tab = new int[ncolors];
        for (int i = 0; i < ncolors; i++) {
            int r = readByte();
            int g = readByte();
            int b = readByte();
            tab[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return tab;
    }

    /**
     * Consumes sub-blocks through the zero-length terminator, or until an error.
     */
    private void skip() {
        int n;
        do {
            n = readBlock();
        } while (n > 0 && status == STATUS_OK);
    }

    /** Reads one data sub-block into block; returns its length (0 at the terminator). */
    private int readBlock() {
        int blockSize = readByte();
        int n = 0;
        if (blockSize > 0) {
            // A block cut off by the end of data copies what is left and flags the error; for
            // example, pos 100, length 150 and size 80 copy 50 bytes.
            if (pos + blockSize > data.length) {
                blockSize = Math.max(0, data.length - pos);
                status = STATUS_FORMAT_ERROR;
            }
            System.arraycopy(data, pos, block, 0, blockSize);
            pos += blockSize;
            n = blockSize;
        }
        return n;
    }

    private int readByte() {
        // Past the end this yields 0 and flags the error, so parsing runs on with zeros and
        // callers check status.
        if (pos >= data.length) {
            status = STATUS_FORMAT_ERROR;
            return 0;
        }
        return data[pos++] & 0xff;
    }

    private int readShort() {
        // Little-endian: bytes 0x10 and 0x01 give 0x0110, which is 272.
        return readByte() | (readByte() << 8);
    }
}

/*
 * Checks GifMovie by decoding animated GIFs that gif() encodes with javax.imageio, so each
 * expected pixel, delay and frame position is known in advance. A frame is an Object array that
 * gif() unpacks by position into the image and its per-frame metadata; movie() decodes the bytes
 * with bitmap caches. The tests cover whole-frame colour and delay cycling, a partial frame,
 * restore-to-background disposal and interlaced rows, and input that is not a GIF or is missing.
 */
package com.dradavan.lynx.gif;

import android.graphics.Bitmap;

import com.dradavan.lynx.gif.cache.CacheFrameProvider;
import com.dradavan.lynx.gif.cache.LruBitmapCache;
import com.dradavan.lynx.gif.cache.LruSharedCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The viewer's GIF decoder on GIFs built here with javax.imageio. */
@RunWith(RobolectricTestRunner.class)
public class GifMovieTest {
    /**
     * Opaque ARGB colours, in the form Bitmap.getPixel returns.
     */
    public static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF, WHITE = 0xFFFFFFFF;

    /** One frame: its pixels (ARGB rows), place, delay in 1/100 s, disposal, interlace. */
    static Object[] frame(int[][] rows, int x, int y, int delay, String disposal, boolean interlace) {
        // Positions are fixed: gif() reads 0 rows, 1 x, 2 y, 3 delay, 4 disposal, 5 interlace.
        return new Object[]{rows, x, y, delay, disposal, interlace};
    }

    static int[][] fill(int w, int h, int color) {
        // h rows of w pixels, so rows[y][x] addresses a pixel.
        int[][] rows = new int[h][w];
        for (int[] row : rows) {
            java.util.Arrays.fill(row, color);
        }
        return rows;
    }

    /** An animated GIF of the given frames on a w x h screen. */
    public static byte[] gif(Object[]... frames) throws IOException {
        // Takes the first GIF writer ImageIO offers; the test cannot run without one.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            // Null stream metadata leaves the writer's defaults for the whole sequence.
            writer.prepareWriteSequence(null);
            for (Object[] f : frames) {
                int[][] rows = (int[][]) f[0];
                // Frame size comes from the rows: width of the first row, height from the row
                // count.
                BufferedImage img = new BufferedImage(rows[0].length, rows.length, BufferedImage.TYPE_INT_ARGB);
                for (int y = 0; y < rows.length; y++) {
                    img.setRGB(0, y, rows[y].length, 1, rows[y], 0, rows[y].length);
                }
                ImageWriteParam param = writer.getDefaultWriteParam();
                // Starts from the writer's default metadata for this image and edits its native
                // tree, since delay, disposal, position and interlace are set only there.
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(img), param);
                String format = meta.getNativeMetadataFormatName();
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
                IIOMetadataNode gce = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
                gce.setAttribute("disposalMethod", (String) f[4]);
                gce.setAttribute("delayTime", f[3].toString());
                IIOMetadataNode desc = (IIOMetadataNode) root.getElementsByTagName("ImageDescriptor").item(0);
                desc.setAttribute("imageLeftPosition", f[1].toString());
                desc.setAttribute("imageTopPosition", f[2].toString());
                // Upper-cased because the attribute takes TRUE or FALSE.
                desc.setAttribute("interlaceFlag", f[5].toString().toUpperCase());
                // Writes the edited tree back; without this the edits are lost.
                meta.setFromTree(format, root);
                writer.writeToSequence(new IIOImage(img, null, meta), param);
            }
            // Finishes the sequence and ends the GIF stream.
            writer.endWriteSequence();
        }
        return bytes.toByteArray();
    }

    /** Three full frames of one colour each, the last with a delay too short to honour. */
    public static byte[] threeColours() throws IOException {
        // Delays of 10, 25 and 1 hundredths of a second; framesDelaysAndLoop expects 100, 250 and
        // 100 ms.
        return gif(frame(fill(6, 4, RED), 0, 0, 10, "none", false),
                frame(fill(6, 4, GREEN), 0, 0, 25, "none", false),
                frame(fill(6, 4, BLUE), 0, 0, 1, "none", false));
    }

    static GifMovie movie(byte[] data) {
        // 1 MB caches for frames and shared bitmaps, ample for these tiny frames.
        GifMovie movie = new GifMovie(new CacheFrameProvider(new LruBitmapCache(1024 * 1024), new LruSharedCache(1024 * 1024)));
        movie.read(data);
        return movie;
    }

    @Test
    public void framesDelaysAndLoop() throws Exception {
        GifMovie movie = movie(threeColours());
        assertEquals(GifMovie.STATUS_OK, movie.getStatus());
        assertEquals(3, movie.getFrameCount());
        assertEquals(6, movie.getFrameWidth());
        assertEquals(4, movie.getFrameHeight());
        int[] colours = {RED, GREEN, BLUE};
        // Milliseconds: 10 cs gives 100 and 25 cs gives 250, while the 1 cs delay is raised to
        // 100.
        int[] delays = {100, 250, 100};
        // Two rounds check that advance wraps from the last frame back to index 0.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 3; i++) {
                // advance comes before each read, so the first call yields frame 0.
                movie.advance();
                assertEquals(i, movie.getCurrentFrameIndex());
                assertEquals(delays[i], movie.getDelay());
                Bitmap frame = movie.getFrame();
                assertEquals(6, frame.getWidth());
                // Opposite corners of the 6 x 4 frame both carry the colour.
                assertEquals(colours[i], frame.getPixel(0, 0));
                assertEquals(colours[i], frame.getPixel(5, 3));
            }
        }
    }

    @Test
    public void partialFramesDisposalAndInterlace() throws Exception {
        // Rows of distinct colours, stored interlaced (rows 0, 8.., 4, 2, 6, 1, 3, 5, 7).
        int[][] striped = new int[8][4];
        // One distinct colour per row, so a wrong de-interlacing order shows up as a wrong row
        // colour.
        int[] palette = {RED, GREEN, BLUE, WHITE, 0xFF808080, 0xFFFFFF00, 0xFF00FFFF, 0xFFFF00FF};
        for (int y = 0; y < 8; y++) {
            java.util.Arrays.fill(striped[y], palette[y]);
        }
        // All three frames share the 4 x 8 screen set by the first full frame.
        GifMovie movie = movie(gif(frame(striped, 0, 0, 10, "none", true),
                // A 2x2 green square at (1,1), cleared to background after it is shown.
                frame(fill(2, 2, GREEN), 1, 1, 10, "restoreToBackgroundColor", false),
                // A 1x1 blue dot at (3,7) drawn over what the square left.
                frame(fill(1, 1, BLUE), 3, 7, 10, "none", false)));
        assertEquals(3, movie.getFrameCount());

        movie.advance();
        Bitmap first = movie.getFrame();
        for (int y = 0; y < 8; y++) {
            // Every row is back in place after de-interlacing.
            assertEquals("row " + y, palette[y], first.getPixel(2, y));
        }
        movie.advance();
        Bitmap second = movie.getFrame();
        assertEquals(GREEN, second.getPixel(1, 1));
        assertEquals(GREEN, second.getPixel(2, 2));
        // Pixels just outside the square at (1,1) to (2,2) still show the first frame.
        assertEquals(palette[0], second.getPixel(1, 0));
        assertEquals(palette[3], second.getPixel(1, 3));
        movie.advance();
        Bitmap third = movie.getFrame();
        // 0 is transparent black: the square's area was cleared after the second frame, before the
        // dot was drawn.
        assertEquals(0, third.getPixel(1, 1));
        assertEquals(0, third.getPixel(2, 2));
        assertEquals(BLUE, third.getPixel(3, 7));
        // Pixels away from both the square and the dot keep the striped frame.
        assertEquals(palette[4], third.getPixel(0, 4));
    }

    @Test
    public void notAGif() {
        // Bytes without a GIF header give a format error, zero size and no frame.
        GifMovie movie = movie("PNG not a gif at all".getBytes());
        assertEquals(GifMovie.STATUS_FORMAT_ERROR, movie.getStatus());
        assertEquals(0, movie.getFrameWidth());
        assertNull(movie.getFrame());
        // Null data gives an open error, not a format error.
        GifMovie none = movie(null);
        assertEquals(GifMovie.STATUS_OPEN_ERROR, none.getStatus());
    }
}

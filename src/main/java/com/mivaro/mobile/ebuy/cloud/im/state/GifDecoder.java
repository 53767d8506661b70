/*
 * Decodes a whole GIF from a stream into fully composited frames with their display times. read
 * resets the frame lists and parses the header, which sets the screen size, the global palette and
 * a canvas of ARGB ints. It then walks the blocks: a graphic control extension stores disposal,
 * transparency and delay for the next image, and each image is LZW-decoded, painted onto the
 * shared canvas, copied out as a Bitmap and then disposed as requested. Callers check the returned
 * status, then step through the frames with getImage and nextBitmap and use getDelay for timing.
 */
package com.mivaro.mobile.ebuy.cloud.im.state;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态表情GIF解码：读出每一帧（已按处置方式叠加成整图）及其显示时长
 */
public class GifDecoder {

    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    /**
     * The LZW code table has at most 4096 entries, the limit of 12-bit codes.
     */
    private static final int MAX_STACK_SIZE = 4096;

    private InputStream in;
    private int status;
    private int width;
    private int height;
    /**
     * Always 256 entries regardless of the declared size, so any index the image data can hold
     * stays inside the array.
     */
    private int[] globalTable;
    private int bgIndex;
    /**
     * One int per screen pixel, row by row (index y * width + x). It starts at 0, fully
     * transparent, and keeps what earlier frames painted.
     */
    private int[] canvas;

    // Graphic control extension of the next image
    private int dispose;
    private boolean transparency;
    private int transIndex;
    /**
     * Delay is held in milliseconds, already converted from the file's hundredths of a second.
     */
    private int delay;

    private final List<Bitmap> frames = new ArrayList<Bitmap>();
    private final List<Integer> delays = new ArrayList<Integer>();
    /**
     * Index of the frame last returned; getImage sets it to 0 and nextBitmap advances it.
     */
    private int framePointer;

    /**
     * 读取整个GIF，返回状态码（STATUS_OK 表示成功）
     */
    public int read(InputStream is) {
        // State from an earlier read is cleared first, so the decoder can be reused on another
        // stream.
        frames.clear();
        delays.clear();
        framePointer = 0;
        status = STATUS_OK;
        if (is == null) {
            status = STATUS_OPEN_ERROR;
            return status;
        }
        in = new BufferedInputStream(is);
        try {
            readHeader();
            if (status == STATUS_OK) {
                readContents();
            }
        } catch (IOException e) {
            status = STATUS_FORMAT_ERROR;
        } finally {
            try {
                // The caller's stream is always closed, whether decoding succeeded or failed.
                is.close();
            } catch (IOException ignored) {
            }
        }
        // A file that parsed without error but held no image still counts as a format error, so
        // STATUS_OK always means at least one frame.
        if (frames.isEmpty() && status == STATUS_OK) {
            status = STATUS_FORMAT_ERROR;
        }
        return status;
    }

    public int getFrameCount() {
        return frames.size();
    }

    /**
     * 第n帧的显示时长（毫秒）
     */
    public int getDelay(int n) {
        // An index outside the frames gives -1 instead of throwing.
        return (n >= 0 && n < delays.size()) ? delays.get(n) : -1;
    }

    /**
     * 第一帧
     */
    public Bitmap getImage() {
        framePointer = 0;
        return frames.isEmpty() ? null : frames.get(0);
    }

    /**
     * 下一帧，末帧之后回到第一帧
     */
    public Bitmap nextBitmap() {
        if (frames.isEmpty()) {
            return null;
        }
        // Wraps with modulo: with 3 frames, the pointer steps 0, 1, 2, 0, so the first call after
        // getImage returns frame 1.
        framePointer = (framePointer + 1) % frames.size();
        return frames.get(framePointer);
    }

    private int read() throws IOException {
        // Every byte read goes through here, so a truncated file surfaces as an IOException and
        // read reports STATUS_FORMAT_ERROR.
        int b = in.read();
        if (b < 0) {
            throw new IOException("unexpected end of gif");
        }
        return b;
    }

    private int readShort() throws IOException {
        // Little-endian 16-bit value: bytes 0x40 and 0x01 give 0x0140, which is 320.
        return read() | (read() << 8);
    }

    private int[] readColorTable(int size) throws IOException {
        int[] table = new int[256];
        for (int i = 0; i < size; i++) {
            int r = read();
            int g = read();
            int b = read();
            // Each entry becomes an opaque ARGB int from three RGB bytes; entries past size stay
            // 0, which is transparent black.
            table[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return table;
    }

    private void readHeader() throws IOException {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // Six bytes are read as the signature and version, but only the leading "GIF" is
            // checked, so both version forms are accepted.
            id.append((char) read());
        }
        if (!id.toString().startsWith("GIF")) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        width = readShort();
        height = readShort();
        int packed = read();
        bgIndex = read();
        read(); // pixel aspect ratio
        if ((packed & 0x80) != 0) {
            // The low three bits give the palette size as 2 << n: n = 0 gives 2 entries, n = 7
            // gives 256.
            globalTable = readColorTable(2 << (packed & 7));
        }
        // The canvas is sized from the logical screen, so every frame bitmap has the screen's
        // dimensions, whatever the size of its own image.
        canvas = new int[width * height];
    }

    private void readContents() throws IOException {
        while (true) {
            int code = read();
            // 0x2C starts an image descriptor and 0x21 an extension; of the extensions, only the
            // graphic control label 0xF9 is parsed, and all others are skipped by their
            // sub-blocks.
            if (code == 0x2C) {
                readImage();
            } else if (code == 0x21) {
                int label = read();
                if (label == 0xF9) {
                    readGraphicControl();
                } else {
                    skipBlocks();
                }
            } else {
                // 0x3B trailer, or anything unknown ends the file
                return;
            }
        }
    }

    private void readGraphicControl() throws IOException {
        read(); // block size
        int packed = read();
        // Bits 2 to 4 hold the disposal method and bit 0 the transparency flag.
        dispose = (packed & 0x1c) >> 2;
        transparency = (packed & 1) != 0;
        // The file stores hundredths of a second: a stored 5 becomes 50 ms.
        delay = readShort() * 10;
        transIndex = read();
        read(); // block terminator
    }

    private void skipBlocks() throws IOException {
        int size;
        // Sub-blocks are length-prefixed and the chain ends at a zero length byte, which this loop
        // also consumes.
        while ((size = read()) > 0) {
            for (int i = 0; i < size; i++) {
                read();
            }
        }
    }

    private void readImage() throws IOException {
        int ix = readShort();
        int iy = readShort();
        int iw = readShort();
        int ih = readShort();
        int packed = read();
        boolean interlace = (packed & 0x40) != 0;
        int[] table = globalTable;
        // A local palette replaces the global one for this image only; globalTable itself is left
        // unchanged.
        if ((packed & 0x80) != 0) {
            table = readColorTable(2 << (packed & 7));
        }
        if (table == null) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        byte[] pixels = decodePixels(iw * ih);
        // Disposal method 3 needs the canvas as it was before this frame, so a copy is taken
        // before any painting.
        int[] before = dispose == 3 ? canvas.clone() : null;

        for (int row = 0; row < ih; row++) {
            // Interlaced data stores rows in pass order, so the stored row is mapped back to its
            // place on the image.
            int line = interlace ? interlacedRow(row, ih) : row;
            int y = iy + line;
            // Pixels outside the logical screen are skipped, which keeps every write inside the
            // canvas.
            if (y >= height) {
                continue;
            }
            for (int col = 0; col < iw; col++) {
                int x = ix + col;
                if (x >= width) {
                    continue;
                }
                int index = pixels[row * iw + col] & 0xff;
                // Transparent pixels leave the canvas untouched, so whatever earlier frames drew
                // shows through.
                if (transparency && index == transIndex) {
                    continue;
                }
                canvas[y * width + x] = table[index];
            }
        }
        // Each frame is a full-screen image built from the whole canvas, not just from this
        // image's rectangle.
        frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
        // A missing or zero delay is shown as 100 ms.
        delays.add(delay > 0 ? delay : 100);

        // disposal of this frame before the next one is drawn
        if (dispose == 2) {
            // Method 2 clears this frame's rectangle to the background: transparent when the frame
            // used transparency or there is no global palette, otherwise the global background
            // colour.
            int bg = (transparency || globalTable == null) ? 0 : globalTable[bgIndex];
            for (int row = iy; row < Math.min(iy + ih, height); row++) {
                for (int col = ix; col < Math.min(ix + iw, width); col++) {
                    canvas[row * width + col] = bg;
                }
            }
        } else if (dispose == 3 && before != null) {
            canvas = before;
        }
        // Graphic control values apply to one image only, so they are reset; an image without its
        // own control block gets no disposal, no transparency and the default delay.
        dispose = 0;
        transparency = false;
        delay = 0;
    }

    /**
     * Row of the image that the n-th stored row of an interlaced image belongs to.
     */
    private static int interlacedRow(int n, int ih) {
        int[] starts = {0, 4, 2, 1};
        int[] steps = {8, 8, 4, 2};
        for (int pass = 0; pass < 4; pass++) {
            // Rows in a pass are ceil((ih - start) / step). For ih = 10, the passes hold 2, 1, 2
            // and 5 rows, so stored row 3 is the single row of pass 2, which is image row 4.
            int rows = (ih - starts[pass] + steps[pass] - 1) / steps[pass];
            if (rows < 0) {
                rows = 0;
            }
            if (n < rows) {
                return starts[pass] + n * steps[pass];
            }
            n -= rows;
        }
        return 0;
    }

    /**
     * LZW decoding of the image data sub-blocks into colour indexes.
     */
    private byte[] decodePixels(int count) throws IOException {
        byte[] pixels = new byte[count];
        int dataSize = read();
        // With a minimum code size of 8, clear is 256, end is 257, the first free code is 258, and
        // codes start 9 bits wide with mask 511.
        int clear = 1 << dataSize;
        int end = clear + 1;
        int available = clear + 2;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;
        int oldCode = -1;
        short[] prefix = new short[MAX_STACK_SIZE];
        byte[] suffix = new byte[MAX_STACK_SIZE];
        // One longer than the table, so expanding a code while also pushing the first byte of the
        // previous string still fits.
        byte[] stack = new byte[MAX_STACK_SIZE + 1];
        // The root codes below clear each stand for their own single colour index.
        for (int code = 0; code < clear; code++) {
            suffix[code] = (byte) code;
        }
        int datum = 0;
        int bits = 0;
        int first = 0;
        int top = 0;
        int pi = 0;
        int blockSize = 0;
        int blockPos = 0;
        byte[] block = new byte[256];
        boolean done = false;

        while (pi < count && !done) {
            // A non-empty stack still holds pixels of the last code, so those are emitted one per
            // pass before the next code is read.
            if (top == 0) {
                if (bits < codeSize) {
                    if (blockPos == blockSize) {
                        blockSize = read();
                        if (blockSize == 0) {
                            break;
                        }
                        for (int i = 0; i < blockSize; i++) {
                            block[i] = (byte) read();
                        }
                        blockPos = 0;
                    }
                    // Codes are packed least significant bit first and may cross sub-block
                    // boundaries, so bytes are appended above the bits already held.
                    datum += (block[blockPos++] & 0xff) << bits;
                    bits += 8;
                    continue;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                if (code == end) {
                    done = true;
                    continue;
                }
                if (code == clear) {
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }
                // The first code after a clear is always a root, so it is output directly and only
                // becomes the previous code.
                if (oldCode == -1) {
                    stack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int inCode = code;
                // A code not yet in the table (the KwKwK case) stands for the previous string plus
                // that string's first byte, so that byte is pushed first and the previous code is
                // expanded.
                if (code >= available) {
                    stack[top++] = (byte) first;
                    code = oldCode;
                }
                // Walks the prefix chain back to a root, pushing suffixes; the stack thus holds
                // the string in reverse and is popped in the right order.
                while (code >= clear) {
                    stack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                stack[top++] = (byte) first;
                // Once the table holds 4096 entries, no more are added and the code width stays at
                // 12 bits until a clear code.
                if (available < MAX_STACK_SIZE) {
                    prefix[available] = (short) oldCode;
                    suffix[available] = (byte) first;
                    available++;
                    // The code width grows when the next free code reaches a power of two: at 9
                    // bits, reaching 512 raises the width to 10 and the mask to 511 + 512, which
                    // is 1023.
                    if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
                        codeSize++;
                        codeMask += available;
                    }
                }
                oldCode = inCode;
            }
            // Pops one pixel per loop pass. Decoding stops after count pixels, at the end code or
            // at an empty sub-block, and any pixels not reached stay at index 0.
            top--;
            pixels[pi++] = stack[top];
        }
        // skip what is left of the image data
        if (blockSize != 0) {
            skipBlocks();
        }
        return pixels;
    }
}

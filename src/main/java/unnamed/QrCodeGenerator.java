/*
 * Renders the content string as a QR bitmap. Set width and height before calling generate, and
 * each cell of the bit matrix becomes one black or white pixel.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Draws a text as a black-on-white QR code of width by height pixels.
 */
public final class QrCodeGenerator {
    private final String content;
    public int width;
    public int height;

    public QrCodeGenerator(String content) {
        this.content = content;
    }

    public Bitmap generate() {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException e) {
            // An encoding failure comes out as an unchecked exception, so callers need no checked
            // catch.
            throw new IllegalArgumentException(e);
        }
        // The pixels are stored row by row at index y * width + x. For example, x 3 on row 2 of a
        // 100-wide code is index 203.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}

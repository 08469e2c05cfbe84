/*
 * Decodes an image at a reduced size and saves it as a JPEG in a "compressed" folder under the
 * cache directory. compress must run before getBitmap returns anything other than null, and it
 * keeps the decoded bitmap in the instance for later calls.
 */
package app.melvalia.imageHandle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes an image scaled down to at most about 1024 pixels a side and writes it as a JPEG in the
 * cache folder.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1024;

    private Context context;
    private Bitmap bitmap;

    public ImageCompressor(Context context) {
        this.context = context;
    }

    public ImageCompressor compress(String path, String name) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles until the longer side fits. For a 3000x2000 image, 3000/1 and
        // 3000/2 are over 1024, while 3000/4 = 750 is not, so the decode is at quarter size, about
        // 750x500.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // Fresh options, so inJustDecodeBounds from the first pass is not carried over; with it
        // set, the second decode would return no bitmap.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        bitmap = BitmapFactory.decodeFile(path, options);

        File folder = new File(context.getCacheDir(), "compressed");
        folder.mkdirs();
        // An existing file with the same name is overwritten.
        FileOutputStream out = new FileOutputStream(new File(folder, name));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        // Returning this lets a caller chain getBitmap onto compress.
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}

/*
 * Turns a picked image's Uri into a filesystem path. It tries the cheap sources first: the Uri
 * itself, then a MediaStore query. Only when both give nothing does it copy the content into a new
 * cache file.
 */
package app.melvalia.imageHandle;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Finds the file path of a picked image.
 */
public class ImagePathResolver {

    /**
     * A file Uri gives its path. A content Uri gives the MediaStore DATA column, or, when the
     * provider has none, a copy of its stream in the cache folder.
     */
    public String resolvePath(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Only the DATA column is asked for, so the cursor holds at most that one value per row.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // getColumnIndex gives -1 when the provider does not expose DATA. That case and an
            // empty cursor both leave path null and fall through to the copy.
            if (column >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(column);
            }
            cursor.close();
        }
        if (path == null) {
            // The timestamp makes each copy a new file, so a fallback never reuses or overwrites
            // an earlier copy.
            File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            path = file.getPath();
        }
        return path;
    }
}

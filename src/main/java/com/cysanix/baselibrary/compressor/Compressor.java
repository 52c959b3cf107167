/*
 * Reads only the picture's size first, then picks one scale factor that fits both limits but never
 * enlarges. It decodes at a power-of-two sample size that still covers the target, scales to the
 * exact size and compresses with the chosen format and quality. The output name is fileName if
 * set, otherwise the source name without its last extension, followed by the format name in lower
 * case. The File is returned even when nothing was written, so it may not exist.
 */
package com.cysanix.baselibrary.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales a picture down to fit maxWidth x maxHeight and writes it, synchronously, to
 * destinationDirectoryPath/fileName.format (e.g. ".../repair0.jpeg") with the given quality.
 * Made by its Builder.
 */
public class Compressor {

    private static final String TAG = "Compressor";

    private final int maxWidth;
    private final int maxHeight;
    private final int quality;
    private final Bitmap.Config bitmapConfig;
    private final Bitmap.CompressFormat compressFormat;
    private final String destinationDirectoryPath;
    private final String fileName;

    private Compressor(Builder builder) {
        this.maxWidth = builder.maxWidth;
        this.maxHeight = builder.maxHeight;
        this.quality = builder.quality;
        this.bitmapConfig = builder.bitmapConfig;
        this.compressFormat = builder.compressFormat;
        // When no destination is set, the context's cache directory is used; this is the only
        // place the Builder's context is read.
        this.destinationDirectoryPath = builder.destinationDirectoryPath != null
                ? builder.destinationDirectoryPath : builder.context.getCacheDir().getPath();
        this.fileName = builder.fileName;
    }

    /**
     * Returns the written file; when the picture cannot be read or written, the error is logged
     * and the file is left as it was.
     */
    public File compressToFile(File file) {
        File directory = new File(destinationDirectoryPath);
        String name = fileName;
        if (name == null) {
            // lastIndexOf > 0 keeps a name like ".nomedia" whole, while "a.b.jpg" gives "a.b".
            name = file.getName().lastIndexOf('.') > 0
                    ? file.getName().substring(0, file.getName().lastIndexOf('.')) : file.getName();
        }
        File out = new File(directory, name + "." + compressFormat.name().toLowerCase());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight; a size that is
        // not positive means the file could not be read as a picture.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            Log.e(TAG, "not a picture: " + file.getAbsolutePath());
            return out;
        }
        // Example: 1224 x 1632 with limits 612 x 816 gives ratios 0.5 and 0.5, so scale is 0.5 and
        // the target is 612 x 816. A 300 x 400 picture gives ratios above 1, so the cap keeps
        // scale at 1 and the picture is not enlarged.
        float scale = Math.min(1f, Math.min((float) maxWidth / options.outWidth,
                (float) maxHeight / options.outHeight));
        // Math.max keeps a very thin picture from rounding down to 0 px, which createScaledBitmap
        // rejects.
        int width = Math.max(1, Math.round(options.outWidth * scale));
        int height = Math.max(1, Math.round(options.outHeight * scale));
        // Decodes at the largest power-of-two reduction that still covers the target size.
        options.inSampleSize = 1;
        // Trace for 1224 x 1632 to 612 x 816: 612 >= 612 and 816 >= 816, so the sample size
        // becomes 2; then 306 < 612 stops the loop. The decoded bitmap is therefore never smaller
        // than the target.
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        // Must be cleared, or the second decode would again return only the size.
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = bitmapConfig;
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (decoded == null) {
            Log.e(TAG, "cannot decode: " + file.getAbsolutePath());
            return out;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
        FileOutputStream stream = null;
        try {
            // The result of mkdirs is ignored; if the directory cannot be made, FileOutputStream
            // throws FileNotFoundException, which is an IOException and is caught below.
            directory.mkdirs();
            stream = new FileOutputStream(out);
            scaled.compress(compressFormat, quality, stream);
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + out.getAbsolutePath(), e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Log.e(TAG, "cannot close " + out.getAbsolutePath(), e);
                }
            }
            // createScaledBitmap returns the source itself when the size already matches, so that
            // bitmap must not be recycled twice.
            if (scaled != decoded) {
                scaled.recycle();
            }
            // Both bitmaps are recycled whether or not the write succeeded, so neither can be used
            // after this method.
            decoded.recycle();
        }
        return out;
    }

    /**
     * Sets the size limits, quality, format and output of a Compressor. Unset, the picture keeps
     * at most 612 x 816, ARGB_8888, JPEG at 80, written to the app's cache directory under the
     * source file's name.
     */
    public static class Builder {

        private final Context context;
        private int maxWidth = 612;
        private int maxHeight = 816;
        private int quality = 80;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        private String destinationDirectoryPath;
        private String fileName;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setBitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            this.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Compressor build() {
            return new Compressor(this);
        }
    }
}

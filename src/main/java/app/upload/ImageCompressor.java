/*
 * Turns an image URI into a JPEG-named file in a cache subdirectory for upload. A source whose
 * known size is positive and at most 100 KiB is byte-copied unchanged. Otherwise the image is
 * decoded with a sample size chosen from its dimensions, then re-encoded as JPEG at falling
 * quality until it fits the same limit or quality reaches its floor. Size lookup, copying and
 * decoding each open their own stream from the content resolver and close it through closeQuietly.
 */
package app.upload;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class ImageCompressor {

  private static final long IMAGE_LIMIT = 100 * 1024L;
  private static final int MAX_UPLOAD_EDGE = 1080;

  public static File prepareUpload(Context context, Uri sourceUri) throws IOException {
    File tempDirectory = getTempDir(context);
    // Millisecond time plus four UUID characters keeps file names distinct between calls.
    String fileName = "upload_" + System.currentTimeMillis()
      + "_" + UUID.randomUUID().toString().substring(0, 4) + ".jpeg";
    File target = new File(tempDirectory, fileName);

    long size = getUriSize(context, sourceUri);
    // A size of 0 means unknown, so such sources are always re-encoded.
    if (size > 0 && size <= IMAGE_LIMIT) {
      copyUri(context, sourceUri, target);
      return target;
    }
    return decodeAndSave(context, sourceUri, target);
  }

  public static File decodeAndSave(Context context, Uri sourceUri, File target) throws IOException {
    InputStream inputStream = null;
    Bitmap bitmap = null;
    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // The first pass reads only the dimensions; it consumes the stream, so a second stream is
      // opened for the real decode.
      options.inJustDecodeBounds = true;
      inputStream = context.getContentResolver().openInputStream(sourceUri);
      BitmapFactory.decodeStream(inputStream, null, options);
      closeQuietly(inputStream);

      options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight);
      // RGB_565 uses two bytes per pixel instead of four, halving decode memory.
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      options.inJustDecodeBounds = false;

      inputStream = context.getContentResolver().openInputStream(sourceUri);
      bitmap = BitmapFactory.decodeStream(inputStream, null, options);
      closeQuietly(inputStream);

      if (bitmap == null) {
        throw new IOException("图片解码失败");
      }
      saveJpeg(bitmap, target);
      return target;
    } catch (OutOfMemoryError throwable) {
      throwable.printStackTrace();
      // On OutOfMemoryError any partially written file is removed and the failure is reported to
      // the caller.
      target.delete();
      throw new IOException("Out of memory while compressing image", throwable);
    } finally {
      // Closes whichever stream was opened last; a repeat close is harmless because closeQuietly
      // swallows any exception.
      closeQuietly(inputStream);
      if (bitmap != null && !bitmap.isRecycled()) {
        bitmap.recycle();
      }
    }
  }

  public static void saveJpeg(Bitmap bitmap, File target) throws IOException {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    int quality = 100;
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
    // Quality drops by 6 from 100 (94, 88, ... 16, 10) and stops at 10 even if the output is still
    // over the limit.
    while (output.size() > IMAGE_LIMIT && quality > 10) {
      output.reset();
      quality -= 6;
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
    }
    try (FileOutputStream fileOutputStream = new FileOutputStream(target)) {
      output.writeTo(fileOutputStream);
      fileOutputStream.flush();
    }
  }

  public static int calculateSampleSize(int width, int height) {
    // Odd sides are rounded up to even, e.g. 1081 becomes 1082.
    if (width % 2 == 1) {
      width++;
    }
    if (height % 2 == 1) {
      height++;
    }
    // shortSide holds the larger side and longSide the smaller, so aspect lies in (0, 1] for
    // positive sizes.
    int shortSide = Math.max(width, height);
    int longSide = Math.min(width, height);
    float aspect = (float) longSide / shortSide;
    // Near-square images, with a ratio above 9:16, divide the larger side by 1080; e.g. 4000x3000
    // gives 4000 / 1080 = 3.
    if (aspect <= 1 && aspect > 0.5625) {
      if (shortSide < MAX_UPLOAD_EDGE) {
        return 1;
      }
      return shortSide / MAX_UPLOAD_EDGE;
    }
    // Elongated images let the larger side reach 1080 / aspect before sampling; e.g. 4000x16000
    // has aspect 0.25, so 16000 / 4320 truncates to 3. Results below 1 become 1.
    double divisor = (double) shortSide / (MAX_UPLOAD_EDGE / aspect);
    return divisor < 1 ? 1 : (int) divisor;
  }

  public static void copyUri(Context context, Uri sourceUri, File target) throws IOException {
    InputStream inputStream = null;
    OutputStream outputStream = null;
    try {
      inputStream = context.getContentResolver().openInputStream(sourceUri);
      outputStream = new FileOutputStream(target);
      // A null stream from the resolver is reported as an IOException.
      if (inputStream == null) {
        throw new IOException("无法读取源文件");
      }
      byte[] buffer = new byte[8192];
      int length;
      while ((length = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, length);
      }
      outputStream.flush();
    } finally {
      closeQuietly(inputStream);
      closeQuietly(outputStream);
    }
  }

  public static File getTempDir(Context context) {
    // External cache is preferred, and internal cache is used when external storage is
    // unavailable.
    File cacheDir = context.getExternalCacheDir();
    if (cacheDir == null) {
      cacheDir = context.getCacheDir();
    }
    File directory = new File(cacheDir, "ValvazoTmpPic");
    if (!directory.exists()) {
      directory.mkdirs();
    }
    return directory;
  }

  /**
   * 递归删除目录
   *
   * @return 是否成功删除
   */
  public static boolean deleteRecursively(File dir) {
    boolean success = true;
    // Returns false for null, missing or non-directory input. The directory itself is left in
    // place; only its contents are deleted.
    if (dir != null && dir.exists() && dir.isDirectory()) {

      File[] files = dir.listFiles();

      if (files == null) {
        return true;
      }

      for (File file : files) {
        if (file.isDirectory()) {
          // Subdirectories are emptied first because File.delete removes only empty directories.
          // Any failure makes the result false, but the loop still goes on.
          success &= deleteRecursively(file);
        }
        success &= file.delete();
      }
    } else {
      return false;
    }

    return success;
  }

  public static long getUriSize(Context context, Uri uri) {
    long size = 0;
    if (uri == null) {
      return size;
    }
    // Content URIs report their size through the provider's SIZE column and file URIs through the
    // file length; a failed query leaves size at 0.
    if ("content".equals(uri.getScheme())) {
      try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
        if (cursor != null && cursor.moveToFirst()) {
          int index = cursor.getColumnIndex(OpenableColumns.SIZE);
          if (index != -1) {
            size = cursor.getLong(index);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
      File file = new File(uri.getPath());
      if (file.exists()) {
        size = file.length();
      }
    }
    // As a last resort available() is used, which may be an estimate rather than the full length.
    if (size <= 0) {
      InputStream inputStream = null;
      try {
        inputStream = context.getContentResolver().openInputStream(uri);
        if (inputStream != null) {
          size = inputStream.available();
        }
      } catch (Exception ignored) {
        // ignore and fallback
      } finally {
        closeQuietly(inputStream);
      }
    }
    return size;
  }

  public static void closeQuietly(AutoCloseable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (Exception ignored) {
        // ignore close failure
      }
    }
  }
}

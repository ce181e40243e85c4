/*
 * Static helpers for file and path work on Android: they trim names and extensions, format sizes,
 * read and write text and serialized objects, copy and delete trees, and resolve app storage
 * directories. The storage-specific read and write methods build a path from a base directory, an
 * optional subdirectory and a filename, then delegate to readFile or writeFile, which do the
 * actual I/O with a charset that defaults to UTF-8. Stream-based writes funnel through
 * writeFile(FileOutputStream, InputStream), which closes both streams it is given;
 * copyFoldFromAsset and writeFile(String, InputStream) rely on that. Most I/O failures are caught,
 * logged or printed, and turned into a null or false result rather than thrown.
 */
package com.garvorio.mobile.hybrid.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;

/**
 *  文件和路径操作
 */
@SuppressWarnings("unused")
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Charset used by every overload that takes no charset argument: getStringFromFile, readFile
     * and writeFile.
     */
    public static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * Chunk size of 4096 bytes, used for the channel reads in readFile and for the stream copy in
     * writeFile(FileOutputStream, InputStream).
     */
    private static final int BUFFER_SIZE = 4 * 1024;

    /**
     * 截取文件名
     *
     * @param fileString 文件路径
     * @return 结果文件名
     */
    public static String interceptFileName(String fileString) {
        // Whatever StringUtil.isEmpty accepts is handed back unchanged instead of being parsed.
        if (StringUtil.isEmpty(fileString)) {
            return fileString;
        }

        // On Android the separator is "/", so "/sdcard/a/b.txt" gives index 9 and returns "b.txt".
        // A trailing separator, as in "dir/", or no separator at all returns the input whole.
        int index = fileString.lastIndexOf(File.separator);
        if (index != -1 && index < fileString.length() - 1) {
            return fileString.substring(index + 1);
        }
        return fileString;
    }

    /**
     * 文件大小转换成字符串
     * @param fileSize 文件大小
     * @return 结果字符串
     */
    public static String formatFileSizeToString(long fileSize) {
        // Negative sizes have no unit to show, so the caller gets null.
        if (fileSize < 0) {
            return null;
        }

        // The unit steps are powers of 1024. For example, 1536 fails the 1024 test and gives
        // 1536/1024.0 = 1.5, which is formatted as "1.50K", while 500 becomes "500.00B". The
        // decimal separator follows the default locale of DecimalFormat.
        DecimalFormat df = new DecimalFormat("0.00");
        if (fileSize < 1024L) {
            return df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576L) {
            return df.format(fileSize / 1024.0) + "K";
        } else if (fileSize < 1073741824L) {
            return df.format(fileSize / 1048576.0) + "M";
        } else {
            return df.format(fileSize / 1073741824.0) + "G";
        }
    }

    /**
     * 获取文件的扩展名
     * @param filename 文件名
     * @return 结果扩展名
     */
    public static String getExtension(String filename) {
        if (filename != null) {
            int dotPosition = filename.length();
            if (dotPosition > 0) {
                // A dot must sit after the first character and before the last one. "a.tar.gz"
                // gives "gz", while ".bashrc" and "a." both fall through to the empty string.
                if ((dotPosition = filename.lastIndexOf('.')) > 0 && dotPosition < filename.length() - 1) {
                    return filename.substring(dotPosition + 1);
                }
            }
        }
        return "";
    }

    /**
     * 从文件输出读取String
     * @param filePath 文件路径
     * @param charset 字符集
     * @return 读出的String
     */
    public static String getStringFromFile(String filePath, String charset) {
        // An empty path returns null at once, without trying to open anything.
        if (StringUtil.isEmpty(filePath)) {
            return null;
        }

        BufferedReader bfReader = null;
        try {
            bfReader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), charset), 4 * 1024);

            StringBuilder stringBuffer = new StringBuilder();

            String lineString = null;
            // readLine strips line terminators and they are not added back, so a file holding
            // "a\nb" comes back as "ab".
            while ((lineString = bfReader.readLine()) != null) {
                stringBuffer.append(lineString);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            Log.d(TAG, "", e);
        } finally {
            if (bfReader != null) {
                try {
                    bfReader.close();
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                }
            }
        }

        return null;
    }


    /**
     * 从文件输出读取String（UTF-8）
     * @param filePath 文件路径
     * @return 读出的String
     */
    public static String getStringFromFile(String filePath) {
        return getStringFromFile(filePath, DEFAULT_CHARSET);
    }

    /**
     * 从外置文件系统的应用专属目录中读取文件
     * @param context 上下文
     * @param dir 存放目录
     * @param filename 文件名
     * @return 读出的内容
     */
    public static String readFileFromExternalStorage(Context context,
                                                     String dir, String filename) {

        // If external storage is not mounted, null is returned before any path is built.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Log.e(TAG, "当前外置存储设备不可用");
            return null;
        }

        // This only logs: execution continues and the path is built with the filename as given.
        if (StringUtil.isEmpty(filename)) {
            Log.e(TAG, "文件名不能为空");
        }

        // This is the app-specific external files directory, not the shared storage root used by
        // writeFileToExternalStorage.
        String basePath = context.getExternalFilesDir(null).getAbsolutePath();

        String filePath;
        // For example, dir "cache" and filename "a.json" give base + "/cache/a.json", and an empty
        // dir drops the middle segment.
        if (StringUtil.isEmpty(dir)) {
            filePath = basePath + File.separator + filename;
        } else {
            filePath = basePath + File.separator + dir
                    + File.separator + filename;
        }

        // readFile decodes as UTF-8 and returns null when the file does not exist.
        return readFile(filePath);
    }

    /**
     * 从外置文件系统的应用专属目录中读取文件
     * @param context 上下文
     * @param filename 文件名
     * @return 读出的内容
     */
    public static String readFileFromExternalStorage(Context context,
            String filename) {
        return readFileFromExternalStorage(context, null, filename);
    }

    /**
     * 从内部存储中读取指定文件
     * @param context 上下文
     * @param filename 文件名
     * @return 读出的内容
     */
    public static String readFileFromInternalStorage(Context context,
                                                     String filename) {
        return readFileFromInternalStorage(context, null, filename);
    }

    /**
     * 从内部存储中读取指定文件
     * @param context 上下文
     * @param dir 存放目录
     * @param filename 文件名
     * @return 读出的内容
     */
    public static String readFileFromInternalStorage(Context context,
                                                     String dir, String filename) {
        // As in the external variant, an empty filename is only logged and reading still goes
        // ahead.
        if (StringUtil.isEmpty(filename)) {
            Log.e(TAG, "文件名不能为空");
        }

        // The base is the app's private internal files directory.
        String basePath = context.getFilesDir().getAbsolutePath();

        String filePath;
        if (StringUtil.isEmpty(dir)) {
            filePath = basePath + File.separator + filename;
        } else {
            filePath = basePath + File.separator + dir
                    + File.separator + filename;
        }

        return readFile(filePath);
    }

    /**
     * 从指定路径的文件中读取文件内容，并按指定字符集转成String
     * @param filepath 文件路径
     * @param charset 字符集
     * @return 读出的String
     */
    public static String readFile(String filepath, String charset) {
        FileChannel fChannel = null;
        FileInputStream fileInputStream = null;
        String result = null;

        try {
            File file = new File(filepath);
            // A missing file returns null quietly, and the finally block below has nothing open to
            // close.
            if (!file.exists()) {
                return null;
            }

            fileInputStream = new FileInputStream(file);
            fChannel = fileInputStream.getChannel();

            // ByteBuffer.allocate gives a heap buffer, so array() below is backed and usable.
            ByteBuffer byteBuffer = ByteBuffer.allocate(BUFFER_SIZE);

            ByteArrayOutputStream stringBuffer = new ByteArrayOutputStream();
            // read returns -1 at end of file. An empty file therefore skips the loop and decodes
            // to "".
            while (fChannel.read(byteBuffer) > 0) {
                // flip sets position to 0 and limit to the number of bytes just read. The slice
                // kept is therefore exactly the bytes filled in this pass; the whole is decoded at
                // the end, so a character split across two reads stays whole.
                byteBuffer.flip();

                // The offset is position, which is 0 after flip, and the length is limit. So a
                // full pass writes 4096 bytes and a final partial pass writes only the bytes it
                // read, for example 1000.
                stringBuffer.write(byteBuffer.array(),
                        byteBuffer.position(),  byteBuffer.limit());

                // clear resets position to 0 and limit to capacity. Without it the buffer would
                // stay full, the next read would return 0, and the loop would stop early.
                byteBuffer.clear();
            }
            // Decoding happens once over all the bytes. An unknown charset name throws here, and
            // result stays null.
            result = stringBuffer.toString(charset);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            try {
                if (fChannel != null) {
                    fChannel.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e1) {
                Log.e(TAG, "", e1);
            }
        }

        return result;
    }

    /**
     * 按UTF-8码读取文件内容
     * @param filepath 文件路径
     * @return 读出的String
     */
    public static String readFile(String filepath) {
        return readFile(filepath, DEFAULT_CHARSET);
    }

    /**
     * 从指定路径的文件中读出Object
     * @param filepath 文件路径
     * @return 读出的Object
     */
    public static Object readObject(String filepath) {
        // This uses Java serialization. A missing file, a foreign class or corrupt data is printed
        // and gives null, which cannot be told apart from a stored null.
        File file = new File(filepath);
        Object obj = null;
        try {
            // try-with-resources closes the ObjectInputStream first and then the FileInputStream,
            // even when readObject throws.
            try (FileInputStream fis = new FileInputStream(file); ObjectInputStream ois = new ObjectInputStream(fis)) {
                obj = ois.readObject();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 将Object写入指定路径的文件
     * @param filepath 文件路径
     * @param obj 目标对象
     * @return 是否成功
     */
    public static boolean writeObject(String filepath, Object obj) {
        File file = new File(filepath);
        try {
            // FileOutputStream creates or truncates the file but does not create parent
            // directories. A missing parent or an object that is not Serializable throws, and the
            // method returns false.
            try (FileOutputStream fos = new FileOutputStream(file); ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                oos.writeObject(obj);
            }
            return true;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 将String以UTF-8码写入外部存储根目录
     * @param filename 文件名
     * @param content String内容
     * @return 是否成功
     */
    public static boolean writeFileToExternalStorage(String filename, String content) {
        // A null dir places the file directly in the external storage root.
        return writeFileToExternalStorage(null, filename, content);
    }

    /**
     * 将String以UTF-8码写入外部存储中的某目录（若目录不存在则会自行创建）
     * @param dir 存放目录
     * @param filename 文件名
     * @param content 内容
     * @return 是否成功
     */
    public static boolean writeFileToExternalStorage(String dir, String filename, String content) {
        // Writing goes under Environment.getExternalStorageDirectory, the shared root.
        // readFileFromExternalStorage instead reads under the app-specific external files
        // directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdDir = Environment.getExternalStorageDirectory();
            String rootPath = sdDir.toString();
            String path;
            if (!StringUtil.isEmpty(dir)) {
                path = rootPath + File.separator + dir + File.separator + filename;
            } else {
                path = rootPath + File.separator + filename;
            }
            // writeFile creates any missing parent directories, which is how a new dir comes into
            // existence.
            return writeFile(path, content);
        }

        Log.i(TAG, "当前设备无外置存储");
        return false;
    }

    /**
     * 将文件写入应用内部存储根目录
     * @param context 上下文
     * @param filename 文件名
     * @param content 内容
     * @return 是否成功
     */
    public static boolean writeFileToInternalStorage(Context context, String filename, String content) {
        return writeFileToInternalStorage(context, null, filename, content);
    }

    /**
     * 将文件写入应用内部存储中的某目录
     * @param context 上下文
     * @param dir 存放目录
     * @param filename 文件名
     * @param content 内容
     * @return 是否成功
     */
    public static boolean writeFileToInternalStorage(Context context, String dir, String filename, String content) {
        // Unlike the read variants, an empty filename here stops the write and returns false.
        if (StringUtil.isEmpty(filename)) {
            Log.e(TAG, "文件名不能为空");
            return false;
        }

        // The try also covers a failure from the context itself, such as a null context, turning
        // it into false.
        try {
            String basePath = context.getFilesDir().getAbsolutePath();

            String filePath;

            if (StringUtil.isEmpty(dir)) {
                filePath = basePath + File.separator + filename;
            } else {
                filePath = basePath + File.separator + dir
                        + File.separator + filename;
            }

            return writeFile(filePath, content);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return false;
        }
    }

    /**
     * 将String以给定字符集写入文件
     * @param filepath 文件路径
     * @param content 内容
     * @param charset 字符集
     * @return 是否成功
     */
    public static boolean writeFile(String filepath, String content, String charset) {
        // Empty content is rejected, so this cannot be used to truncate an existing file to zero
        // length.
        if (StringUtil.isEmpty(filepath) || StringUtil.isEmpty(content)) {
            return false;
        }

        BufferedOutputStream buOut = null;
        try {
            File file = new File(filepath);
            // mkdirs builds the whole missing parent chain, and its result is not checked, so a
            // failure shows up when the stream opens. A bare name such as "a.txt" has no parent:
            // getParentFile returns null, and the resulting exception is caught and gives false.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            // Opening without append replaces any existing content.
            buOut = new BufferedOutputStream(new FileOutputStream(file));

            buOut.write(content.getBytes(charset));

            // The finally block still runs, and its close flushes the buffered bytes to disk. An
            // error there is only logged, and the true already chosen stands.
            return true;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            try {
                if (buOut != null) {
                    buOut.close();
                }
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }

        return false;
    }

    /**
     * 将String以UTF-8码写入文件
     * @param filepath 文件路径
     * @param content 内容
     * @return 是否成功
     */
    public static boolean writeFile(String filepath, String content) {
        return writeFile(filepath, content, DEFAULT_CHARSET);
    }

    /**
     * 将输入流中的数据写入输出流FileOutputStream
     * @param fos FileOutputStream
     * @param in 输入流
     * @return 是否成功
     */
    public static boolean writeFile(FileOutputStream fos, InputStream in) {
        // The method takes ownership of both streams: fos and in are closed in every outcome, so
        // callers must not reuse them.
        FileChannel outputChannel = null;
        try {
            outputChannel = fos.getChannel();
            byte[] buffer = new byte[BUFFER_SIZE];
            int n = 0;
            // read returns -1 only at end of stream. Each chunk of n bytes, up to 4096, is wrapped
            // so that only the filled part is written.
            while ((n = in.read(buffer)) != -1) {
                outputChannel.write(ByteBuffer.wrap(buffer, 0, n));
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
            // Returning false here still runs the finally block, which closes the channel, the
            // input and fos in that order.
            return false;
        } finally {
            if (outputChannel != null) {
                try {
                    outputChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * 将输入流中的数据写入文件
     * @param filepath 文件路径
     * @param inputStream 输入流
     * @return 是否成功
     */
    public static boolean writeFile(String filepath, InputStream inputStream) {
        // An empty path returns false before the input stream is touched.
        if (StringUtil.isEmpty(filepath)) {
            Log.e(TAG, "文件路径不能为空");
            return false;
        }

        File file = new File(filepath);
        File fileParent = file.getParentFile();
        // The parent chain is created up front so the FileOutputStream below can open.
        if (!fileParent.exists()) {
            fileParent.mkdirs();
        }



        try {
            // If opening fails, writeFile(fos, in) is never reached to close the input stream, so
            // the catch below closes it instead.
            FileOutputStream fos = new FileOutputStream(file);
            return writeFile(fos, inputStream);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 递归式删除指定路径的文件或文件夹
     * @param filepath 文件路径
     * @return 是否删除成功
     */
    public static boolean delFiles(String filepath) {
        // An empty path and a path that does not exist both count as success, since there is
        // nothing to remove.
        if (StringUtil.isEmpty(filepath)) {
            Log.e(TAG, "文件路径不能为空");
            return true;
        }

        File file = new File(filepath);
        if (!file.exists()) {
            Log.e(TAG, "要删除的文件不存在");
            return true;
        }

        boolean delSucc = true;

        // Children are deleted depth-first before the directory itself, because File.delete fails
        // on a non-empty directory.
        if (file.isDirectory()) {
            String[] subPathList = file.list();

            for (String subPath : subPathList) {
                // The recursive call comes before the && so it is never short-circuited, and every
                // child is attempted even after an earlier one fails.
                delSucc = delFiles(filepath + File.separator + subPath) && delSucc;
            }
        }


        // The result is whether this path itself was removed. A directory that still holds an
        // undeleted child stays in place and yields false.
        return file.delete();
    }

    /**
     * 从asset中复制文件到指定的路径（递归）
     * @param am AssetManager
     * @param srcPath asset中的路径
     * @param outPath 文件输出路径
     * @return 是否成功
     */
    public static boolean copyFoldFromAsset(AssetManager am, String srcPath, String outPath) {

        boolean success = false;
        try {
            // AssetManager.list returns the child names of an asset directory. A zero-length
            // listing is taken to mean srcPath is a single asset file.
            String[] files = am.list(srcPath);

            // For example, srcPath "www" holding "index.html" creates outPath and copies
            // "www/index.html" to outPath + "/index.html".
            if (files.length > 0) {
                File outFile = new File(outPath);
                if (!outFile.exists()) {
                    outFile.mkdirs();
                }

                boolean allSuccess = true;
                for (String path : files) {
                    // allSuccess comes first here, so once one entry fails, the remaining
                    // recursive copies are short-circuited and skipped.
                    allSuccess = allSuccess && copyFoldFromAsset(am, srcPath + File.separator + path,
                            outPath + File.separator + path);
                }
                success = allSuccess;
            } else {
                // writeFile(String, InputStream) creates the parent directories and closes the
                // asset stream it is given.
                success = writeFile(outPath, am.open(srcPath));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "从Asset " + srcPath + " 复制文件失败");
        }

        return success;
    }

    /**
     * 从指定路径文件或文件夹复制到另一个文件或文件夹（递归）
     * @param srcPath 原路径
     * @param outPath 输出路径
     * @return 是否成功
     */
    public static boolean copyFiles(String srcPath, String outPath) {
        FileInputStream fin = null;
        FileOutputStream fout = null;
        FileChannel iChannel = null;
        FileChannel oChannel = null;

        try {
            File file = new File(srcPath);

            // Directories are rebuilt under outPath, and each entry is copied recursively with the
            // same relative name.
            if (file.isDirectory()) {
                String[] filenames = file.list();
                File outFile = new File(outPath);
                if (!outFile.exists()) {
                    outFile.mkdirs();
                }
                boolean allCopied = true;
                for (String filename : filenames) {
                    // The recursive call is placed before the &&, so every entry is still copied
                    // after a failure and allCopied records whether all of them succeeded.
                    allCopied = copyFiles(srcPath + File.separator + filename,
                            outPath + File.separator + filename) && allCopied;
                }

                return allCopied;
            }

            // A source that does not exist is not a directory either, so opening it throws, is
            // logged, and gives false.
            fin = new FileInputStream(file);

            File outFile = new File(outPath);
            // The output file is created or truncated, but its parent is not created here. In a
            // recursive copy, the step above has already made it.
            fout = new FileOutputStream(outFile);

            iChannel = fin.getChannel();
            oChannel = fout.getChannel();

            // Bytes are copied between the channels from offset 0 for the source size at the
            // moment of this call.
            iChannel.transferTo(0, iChannel.size(), oChannel);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "从 " + srcPath + " 复制文件失败");
        } finally {
            try {
                if (iChannel != null) {
                    iChannel.close();
                }

                if (fin != null) {
                    fin.close();
                }

                if (oChannel != null) {
                    oChannel.close();
                }

                if (fout != null) {
                    fout.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        return false;
    }

    /**
     * 根据文件名得到该文件在应用数据目录（files目录的上一级）中的完整路径
     * @param context 上下文
     * @param filename 文件名
     * @return 路径
     */
    public static String getInternalPath(Context context, String filename) {
        // getFilesDir().getParent() is the app data directory. If files lives at
        // "/data/data/pkg/files", the result is "/data/data/pkg/" + filename.
        return context.getFilesDir().getParent() + File.separator + filename;
    }

    /**
     * 得到存储内部的带协议头的完整路径
     * @param context 上下文
     * @param filename 文件名
     * @return 完整路径
     */
    public static String getInternalPathWithProtocol(Context context, String filename) {
        return "file://" + getInternalPath(context, filename);
    }

    /**
     * 获得系统缓存空间全路径
     * @param context 上下文
     * @return 系统缓存空间全路径
     */
    public static File getCacheDirectory(Context context) {
        File appCacheDir = null;
        // External cache is tried only when storage is mounted. getExternalCacheDir can still
        // return null, which leads to the internal fallback.
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            appCacheDir = context.getExternalCacheDir();
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        // When both directories are unavailable, this warns and returns null, so callers must
        // handle a null File.
        if (appCacheDir == null) {
            Log.w(TAG, "Can't define system cache directory! The app should be re-installed.");
        }
        return appCacheDir;
    }
}

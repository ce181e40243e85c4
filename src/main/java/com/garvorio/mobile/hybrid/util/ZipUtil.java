/*
 * Unpacks downloaded packages, either zip or gzip-compressed tar, into a local directory and
 * reports the result as a boolean instead of throwing. Before anything is written, each entry's
 * destination is resolved to a canonical path and checked against the target directory. An entry
 * that points outside it ends extraction with false, and files already written stay on disk.
 * Parent directories are created as entries need them.
 */
package com.garvorio.mobile.hybrid.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.utils.IOUtils;

public class ZipUtil {
    /**
     * 解压缩下载的工程包
     *
     * @param fileName 压缩包名字
     */
    public static boolean unZipFiles(String fileName, String localStorePath) {
        return unZipFiles(new File(fileName), localStorePath);
    }

    /**
     * 解压缩下载的工程包
     *
     * @param archiveFile 压缩包文件
     */
    public static boolean unZipFiles(File archiveFile, String localStorePath) {
        ZipFile zipFile = null;
        ZipInputStream inputStream = null;
        try {
            // The archive is opened twice: the stream walks the entries in order, while the
            // ZipFile supplies each entry's bytes by lookup.
            zipFile = new ZipFile(archiveFile);
            // 打开文件输入流
            inputStream = new ZipInputStream(new FileInputStream(archiveFile));
            ZipEntry zipEntry;
            String entryName;
            // Canonicalisation removes the trailing dot, so this resolves to the target directory
            // itself.
            File baseDir = new File(localStorePath + File.separator + ".");
            // 循环读取文件名直到为空
            while ((zipEntry = inputStream.getNextEntry()) != null) {
                entryName = localStorePath + File.separator + zipEntry.getName();
                File file = new File(entryName);
                // Names such as ../x that resolve outside localStorePath are rejected here; the
                // exception reaches the catch below and the method returns false.
                if (!isInsideDirectory(baseDir, file)) {
                    throw new IOException("Entry is outside of the target dir: " + zipEntry.getName());
                }
                // 当前文件是文件夹
                if (zipEntry.isDirectory()) {
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    inputStream.closeEntry();
                } else {// 执行到此处当前文件就是文件
                    // An entry can arrive without an earlier entry for its folder, so the parent
                    // is created here.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    InputStream is = zipFile.getInputStream(zipEntry);
                    FileOutputStream os = new FileOutputStream(file);
                    FileUtil.writeFile(os, is);
                    inputStream.closeEntry();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, whether a bad archive or an escaping entry, stops extraction early, and
            // entries already written are left in place.
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static boolean decompressTGZ(File tgzFile, File extractTo) {
        try (InputStream fi = new FileInputStream(tgzFile);
             BufferedInputStream bi = new BufferedInputStream(fi);
             GzipCompressorInputStream gzi = new GzipCompressorInputStream(bi);
             ArchiveInputStream i = new TarArchiveInputStream(gzi)) {

            // Everything from the first dot onward is dropped, so widget.1.0.tgz gives widget.
            String packageName = tgzFile.getName().replaceFirst("\\..*", "");
            File baseDir = new File(extractTo, ".");

            ArchiveEntry entry = null;
            while ((entry = i.getNextEntry()) != null) {
                // Directory entries are skipped because the parent creation below builds folders
                // for the files.
                if (entry.isDirectory()) continue;
                // The first occurrence of package/ in the entry name is replaced with the package
                // name, so package/index.js becomes widget/index.js under extractTo.
                File curfile = new File(extractTo, entry.getName().replaceFirst("package/", packageName + "/"));
                if (!isInsideDirectory(baseDir, curfile)) {
                    throw new IOException("Entry is outside of the target dir: " + entry.getName());
                }
                File parent = curfile.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }

                try (OutputStream out = new FileOutputStream(curfile)) {
                    // Only the current entry's bytes are copied, because the tar stream ends
                    // reading at the entry's boundary.
                    IOUtils.copy(i, out);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Canonical paths resolve .. segments and symbolic links before the two paths are compared.
     */
    private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = file.getCanonicalPath();
        // Appending the separator stops a sibling such as /data/app2 from matching the base
        // /data/app on a plain prefix test.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

}

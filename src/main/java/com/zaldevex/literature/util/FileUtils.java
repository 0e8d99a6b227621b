package com.zaldevex.literature.util;

import android.text.TextUtils;

import com.zaldevex.literature.common.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/** Files of the cache: chapter texts under Constant.PATH_TXT, comic pages under Constant.PATH_DATA. */
public class FileUtils {

    /** The file of a text chapter, created (empty) if missing. */
    public static File getChapterFile(String bookId, int chapter) {
        File file = new File(Constant.PATH_TXT + bookId + File.separator + chapter + ".txt");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /** The file of a text chapter, or null if there is none. */
    public static File getChapterFileNoCreate(String bookId, int chapter) {
        File file = new File(Constant.PATH_TXT + bookId + File.separator + chapter + ".txt");
        return file.exists() ? file : null;
    }

    /** The folder of a comic chapter's downloaded pages. */
    public static String getCartoonImgPath(String bookId, int chapter) {
        return Constant.PATH_DATA + File.separator + "cartoon" + File.separator + bookId + File.separator + chapter;
    }

    /** The path of page i of a downloaded comic chapter. */
    public static String saveChapterPathImg(String bookId, int chapter, int i) {
        return getCartoonImgPath(bookId, chapter) + File.separator + i + ".jpg";
    }

    /** The file to save page i of a comic chapter in (its folder is created). */
    public static File saveCartoonImageFile(String bookId, int chapter, int i) {
        new File(getCartoonImgPath(bookId, chapter)).mkdirs();
        return new File(saveChapterPathImg(bookId, chapter, i));
    }

    /** Whether pages of a comic chapter were downloaded. */
    public static boolean getCartoonImageFile(String bookId, int chapter) {
        String[] files = new File(getCartoonImgPath(bookId, chapter)).list();
        return files != null && files.length > 0;
    }

    /** Writes content to the file at path (appending if append) in the charset, UTF-8 if empty. */
    public static void writeFile(String path, String content, boolean append, String charset) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, append),
                TextUtils.isEmpty(charset) ? "UTF-8" : charset)) {
            out.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFileOrDirectory(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileOrDirectory(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }
}

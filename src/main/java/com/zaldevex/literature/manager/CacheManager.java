package com.zaldevex.literature.manager;

import com.zaldevex.literature.bean.RederBookBean;
import com.zaldevex.literature.util.FileUtils;

import java.io.File;

/** The downloaded chapters: one file per chapter holding its text as the server sends it. */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    /** The chapter's file, or null if the chapter is not downloaded. */
    public File getChapterFile(String bookId, int chapter) {
        File file = FileUtils.getChapterFileNoCreate(bookId, chapter);
        return file != null && file.length() > 10 ? file : null;
    }

    public boolean isExitChapter(String bookId, int chapter) {
        return getChapterFile(bookId, chapter) != null;
    }

    /** Chapter 0 is the cover page: its placeholder text gets blank lines, as a chapter file needs more than 10 bytes. */
    public void saveChapterFile(String bookId, int chapter, RederBookBean bean) {
        String text = chapter == 0 ? bean.getContent() + "\r\n\r\n\r\n\r\n" : bean.getContent();
        FileUtils.writeFile(FileUtils.getChapterFile(bookId, chapter).getAbsolutePath(), text, false, "");
    }

    public void removeChapter(String bookId, int chapter) {
        FileUtils.deleteFile(FileUtils.getChapterFileNoCreate(bookId, chapter));
    }
}

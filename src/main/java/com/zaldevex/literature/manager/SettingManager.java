/*
 * Every preference goes through the SpUtil singleton under a string key built from the book id
 * and, for per-chapter values, the chapter, so a saver and its getter must build the identical
 * key. Catalogs are Java-serialized into the app cache directory, one file per book. Paywall pages
 * are read and deleted through the greenDAO session. Preference getters fall back to defaults,
 * while catalog and paywall reads return null when nothing is stored.
 */
package com.zaldevex.literature.manager;

import android.content.Context;
import android.provider.Settings;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.BookMark;
import com.zaldevex.literature.bean.ChapterList;
import com.zaldevex.literature.bean.NoSubReaderBean;
import com.zaldevex.literature.bean.NoSubReaderBeanDao;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.SpUtil;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The reader's settings and per-book records: display settings, reading progress, per-chapter
 * values, bookmarks (in SpUtil), cached catalogs (files) and paywall pages (database).
 */
public class SettingManager {

    private static final SettingManager instance = new SettingManager();

    public static SettingManager getInstance() {
        return instance;
    }

    /**
     * The store is looked up on each call rather than held in a field.
     */
    private SpUtil sp() {
        return SpUtil.getInstance();
    }

    public int getReadTheme() {
        return sp().getInt("readTheme", 0);
    }

    public void saveReadTheme(int theme) {
        sp().putInt("readTheme", theme);
    }

    /** The text size in px (18 dp by default). */
    public int getReadFontSize() {
        // The default is computed on every read, so it follows the current screen density until a
        // size is saved.
        return sp().getInt("readFontSize", ScreenUtils.dpToPxInt(18));
    }

    public void saveFontSize(int size) {
        sp().putInt("readFontSize", size);
    }

    /** 0 to 255; by default the system's screen brightness. */
    public int getReadBrightness() {
        // The system brightness serves as the default, with 125 when that setting is missing; a
        // saved value takes precedence.
        int system = Settings.System.getInt(ReaderApplication.sInstance.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 125);
        return sp().getInt("readLightness", system);
    }

    public void saveReadBrightness(int brightness) {
        sp().putInt("readLightness", brightness);
    }

    /** {chapter, begin, end} of the last page read ({0, 0, 0} for a new book). */
    public int[] getReadProgress(String bookId) {
        // The keys are bookId plus "-chapter", "-startPos" and "-endPos"; for example, book "12"
        // uses "12-chapter".
        return new int[]{sp().getInt(bookId + "-chapter", 0), sp().getInt(bookId + "-startPos", 0),
                sp().getInt(bookId + "-endPos", 0)};
    }

    public void saveReadProgress(String bookId, int chapter, int begin, int end) {
        sp().putInt(bookId + "-chapter", chapter);
        sp().putInt(bookId + "-startPos", begin);
        sp().putInt(bookId + "-endPos", end);
    }

    public void saveReadPercent(String bookId, float percent) {
        // Stored as text via String.valueOf; for example, 0.25f is kept as "0.25".
        sp().putString(bookId + "-percent", String.valueOf(percent));
    }

    public String getIs_redpacket(int userId, String bookId, String chapter) {
        // The key joins userId, bookId and chapter, so the value is kept per user: user 3, book
        // "12", chapter "5" gives "is_redpacket3-12-5".
        return sp().getString("is_redpacket" + userId + "-" + bookId + "-" + chapter, "");
    }

    public void saveIs_redpacket(int userId, String bookId, String chapter, String value) {
        sp().putString("is_redpacket" + userId + "-" + bookId + "-" + chapter, value);
    }

    /** The number of words before the chapter ("0" if unknown); PageFactory reads the same key. */
    public String getCurrentChapterUnitlCount(String bookId, String chapter) {
        // The key is "words_until" followed directly by bookId and chapter with no dash, unlike
        // the other per-chapter keys; the saver below builds it the same way.
        return sp().getString("words_until" + bookId + chapter, "0");
    }

    public void saveCurrentChapterUntilCount(String bookId, String chapter, String count) {
        sp().putString("words_until" + bookId + chapter, count);
    }

    /** The byte length of the chapter's text (0 if unknown). */
    public long getCurrentChapterLength(String bookId, String chapter) {
        return sp().getLong("chapterLength" + bookId + "-" + chapter, 0);
    }

    public void saveCurrentChapterLength(long length, String bookId, String chapter) {
        sp().putLong("chapterLength" + bookId + "-" + chapter, length);
    }

    /** The author's note of the chapter ("" if none). */
    public String getIs_authorsay(String bookId, String chapter) {
        return sp().getString("authorsay" + bookId + "-" + chapter, "");
    }

    public void saveIs_authorsay(String bookId, String chapter, String words) {
        sp().putString("authorsay" + bookId + "-" + chapter, words);
    }

    /** The number of comments on the chapter ("0" if unknown). */
    public String getChapterpostscount(String bookId, String chapter) {
        return sp().getString("postscount" + bookId + "-" + chapter, "0");
    }

    public void saveChapterpostscount(String bookId, String chapter, String count) {
        sp().putString("postscount" + bookId + "-" + chapter, count);
    }

    private File chapterListFile(Context context, String bookId) {
        // mkdirs runs on every access, so the folder exists before any read or write.
        File dir = new File(context.getCacheDir(), "chapterList");
        dir.mkdirs();
        return new File(dir, bookId);
    }

    /** The cached catalog of the book, or null. */
    public ChapterList getChapterList(Context context, String bookId) {
        File file = chapterListFile(context, bookId);
        // A book with no file returns null without opening a stream.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (ChapterList) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveChapterList(Context context, String bookId, ChapterList chapterList) {
        // Overwrites any earlier catalog of the book. writeObject needs ChapterList to be
        // Serializable, and a failure is only logged.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(chapterListFile(context, bookId)))) {
            out.writeObject(chapterList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeChapterList(Context context, String bookId) {
        // The result of delete is not checked, so removing a book that has no file is not an
        // error.
        chapterListFile(context, bookId).delete();
    }

    public List<BookMark> getBookMarks(String bookId) {
        // Each call reads a fresh list, so a change only persists once the list is written back
        // with putObject.
        return sp().getObject("marks" + bookId, new ArrayList<BookMark>());
    }

    private static boolean same(BookMark a, BookMark b) {
        // Two bookmarks count as the same place when chapter, startPos and endPos all match; no
        // other field is compared.
        return a.chapter == b.chapter && a.startPos == b.startPos && a.endPos == b.endPos;
    }

    public boolean isBookMarkExit(String bookId, BookMark mark) {
        for (BookMark m : getBookMarks(bookId)) {
            if (same(m, mark)) {
                return true;
            }
        }
        return false;
    }

    /** Adds the bookmark; false if the book already has it. */
    public boolean addBookMark(String bookId, BookMark mark) {
        List<BookMark> marks = getBookMarks(bookId);
        for (BookMark m : marks) {
            if (same(m, mark)) {
                return false;
            }
        }
        marks.add(mark);
        sp().putObject("marks" + bookId, marks);
        return true;
    }

    /** Removes the bookmark at the same place; false if there is none. */
    public boolean deleteBookMarks(String bookId, BookMark mark) {
        List<BookMark> marks = getBookMarks(bookId);
        for (BookMark m : marks) {
            if (same(m, mark)) {
                // Returning right after the removal keeps the for-each loop from advancing over a
                // changed list, which would throw ConcurrentModificationException.
                marks.remove(m);
                sp().putObject("marks" + bookId, marks);
                return true;
            }
        }
        return false;
    }

    public void clearBookMarks(String bookId) {
        // Drops the book's whole stored list in one step.
        sp().remove("marks" + bookId);
    }

    private QueryBuilder<NoSubReaderBean> nosubReaderBeans(String bookId, String chapter) {
        // Matches rows whose Articleid equals the book id and whose Displayorder equals the
        // chapter; both the read and the delete use this query.
        return DaoDbHelper.getInstance().getSession().getNoSubReaderBeanDao().queryBuilder()
                .where(NoSubReaderBeanDao.Properties.Articleid.eq(bookId),
                        NoSubReaderBeanDao.Properties.Displayorder.eq(chapter));
    }

    /** The stored paywall page of the chapter (the latest), or null when the chapter can be read. */
    public NoSubReaderBean getNosubReaderBeanDb(String bookId, String chapter) {
        List<NoSubReaderBean> list = nosubReaderBeans(bookId, chapter).list();
        // Several rows may match, and the last one in query order is taken as the latest.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public void removeCurrentNosubeanDb(String bookId, String chapter) {
        // Deletes every matching row in one statement; entities already loaded stay in the
        // session's identity scope.
        nosubReaderBeans(bookId, chapter).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}

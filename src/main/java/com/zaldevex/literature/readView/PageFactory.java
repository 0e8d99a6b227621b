/*
 * Splits chapters into screen pages and draws them on a Canvas. Besides body text it draws a cover
 * page for chapter 0, an author's-note block with tappable keywords, a discussion entry, and buy
 * or recharge panels for locked chapters. openBook maps one chapter's text read-only, either
 * decrypted here or taken from the AESThrad cache, and curBeginPos/curEndPos are byte offsets into
 * it. pageDown, pageUp and pageLast fill mLines with width-fitted lines, each paragraph chunk
 * closed by an '@'. nextPage, prePage, setPercent and cancelPage move the offsets, while onDraw
 * paints mLines and records the rectangles onTouchEvent later tests.
 */
package com.zaldevex.literature.readView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.ReadActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.BookMark;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.bean.NoSubReaderBean;
import com.zaldevex.literature.bean.RecommendBooks;
import com.zaldevex.literature.common.Constant;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.listeners.OnReadStateChangeListener;
import com.zaldevex.literature.manager.CacheManager;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.thread.AESThrad;
import com.zaldevex.literature.thread.ThreadManager;
import com.zaldevex.literature.util.AESUtil;
import com.zaldevex.literature.util.AppUtils;
import com.zaldevex.literature.util.FileUtils;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.SpUtil;
import com.baidu.tts.client.SpeechSynthesizeBag;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentMap;

/**
 * 负责把章节内容分页，并绘制阅读页面（正文、作者说、购买页等）。
 */

@SuppressLint("WrongConstant")
public class PageFactory {
    /**
     * Host view; nextPage and prePage switch its allowToRigh and allowToLeft flags to block
     * swiping toward a chapter that failed to load.
     */
    public BaseReadView baseReadView;
    private int mWidth;
    private int mHeight;
    /**
     * Body text size in px; the line pitch used by both pagination and drawing is mFontSize +
     * mLineSpace.
     */
    private int mFontSize;
    private String author = "";
    private int mBookTitleSize;
    //行间距
    private int mLineSpace;
    /**
     * Redraws lines that belong to the author's note; mPaintAuthorEndKeyWord below overdraws the
     * clickable keywords in a colour chosen by night mode.
     */
    private Paint mPaintAuthorEnd;
    private Paint mPaintAuthorEndKeyWord;
    private int marginWidth;//左右边距
    private int marginHeight;//上下边距
    private int mNumFontSize;//序列号字体大小
    /**
     * Height available to body lines. onDraw copies tempVisibleHeight back into it at the start of
     * every draw.
     */
    private int mVisibleHeight;//绘制内容的高
    private int tempVisibleHeight;//绘制内容的高
    private int mVisibleWidth;//绘制内容的宽
    /**
     * Lines per page, recomputed at the start of each pageDown, pageUp and pageLast pass and
     * shrunk after the first paragraph.
     */
    private int mPageLineCount;//可显示的行数
    /**
     * Keyword list read from SpUtil under "key_word"; each entry is tried by AuthorEndPage, and
     * only the five words handled there get a tap target.
     */
    private ArrayList<String> keyWord;
    /**
     * Byte offsets into mbBuff, not character indexes; the page on screen covers [curBeginPos,
     * curEndPos).
     */
    private int curEndPos = 0;//结束点
    private int curBeginPos = 0;//起始点
    /**
     * Bounds of the discussion entry, set by drawComment and tested in initAuthorSpeak.
     */
    private float cmLeft, cmTop, cmRigth, cmBottom;
    /**
     * Set by AuthorEndPage when a keyword is found on an author's-note line; initAuthorSpeak only
     * tests keyword targets while it is true.
     */
    private boolean isReward = false;
    public int rewardI = 0;
    /**
     * Baseline positions of each keyword drawn whole, or of its second half when split across
     * lines; read by initAuthorSpeak.
     */
    private float rewardX, rewardY, leaveX, leaveY, commentX, commentY, startX, startY, reCommendX, reCommendY;
    /**
     * Positions of a keyword's first character when that character ends one line and the rest
     * starts the next.
     */
    private float rewardStartX, rewardStartY, leaveStartX, leaveStartY, commentStartX, commentStartY, startStartX, startStartY, reCommendStartX, reCommendStartY;
    private OnReadStateChangeListener listener;
    /**
     * Ends a frame reflecting the last line onDraw tested: true when that line carries the
     * isCommentStr marker, which makes the discussion entry appear.
     */
    private boolean isComment = false;
    /**
     * rectf, rectf2 and rectf3 are the recharge tiles and rectfBtn the recharge button;
     * drawNoMoney rebuilds them each frame and onTouchEvent reads them, so they are null until
     * that panel has been drawn.
     */
    private RectF rectf, rectf2, rectf3, rectfBtn;
    /**
     * Read-only mapping of the current chapter text; a mapping stays usable after the
     * RandomAccessFile that created it is closed.
     */
    private MappedByteBuffer mbBuff;//内存文件
    /**
     * Number of valid bytes in mbBuff; all forward pagination stops there.
     */
    private int mbBufferLen;//缓冲区长度
    private int currentChapter;//当前章节
    private List<CataLogBean> chaptersList;
    /**
     * Lines of the page on screen. An empty vector makes the next onDraw lay out a page starting
     * at curBeginPos.
     */
    private Vector<String> mLines = new Vector<>();
    /**
     * Full-page destination rectangle for the background bitmap.
     */
    private Rect rectF;
    /**
     * Marker openBook appends after the author's note. Lines containing it are never drawn, switch
     * on the discussion entry, and are left out of speech by vector.
     */
    private String isCommentStr = "超牛的判断";
    private String bookId;
    private Paint mPaint, mTitlePaint, mBookTitlePaint;
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");//格式化小数
    private String m_title = "";
    private int percentLen = 0;
    private int chapterSize = 0;
    /**
     * Page number within the chapter sent to the listener; pageLast sets it to the page count and
     * nextPage/prePage step it.
     */
    private int currentPage = 1;
    /**
     * Purchase record of the current chapter, refreshed at the start of each onDraw; non-null
     * means the chapter is locked and a buy or recharge panel is drawn.
     */
    private NoSubReaderBean noSubReaderBean;
    private int preChapterFontNums = 0;
    /**
     * Price captured by draw2 and passed to purchCurrentChapter when the buy button is tapped.
     */
    private String currentPrice = "0";
    /**
     * templeft is the left x of the "need to buy" heading, set by draw1 or drawNoMoney and reused
     * by draw4 and the auto-buy tap target. tempTop is in dp and pushes the whole purchase panel
     * down; at 100dp it cancels the panel's minus-100dp offset.
     */
    private float templeft = 0, tempTop = 100;
    /**
     * Height of the auto-buy icon and width of its label, together the auto-buy tap target;
     * drawComment also overwrites them.
     */
    private float checkheith = 0f, checkwidth = 0f;
    /**
     * Cover image for chapter 0, built lazily by getFristBitmap and recycled by onChapterChanged
     * or onCloseBitmap.
     */
    private Bitmap bookBitmap = null;
    /**
     * Spacing mode 0, 1 or 2 set by setLineSpace; onDraw starts the body 20dp, 10dp or 0dp lower
     * for modes 0, 1 and 2.
     */
    private int lineSpaceModel = 2;//行间距模式
    private String wordTotal = "0";
    /**
     * Position saved by nextPage and prePage before they move, so cancelPage can go back to it.
     */
    private int tempBeginPos, tempChapter;
    /**
     * Decrypted chapter text, with the author's note appended when shown, that openBook writes to
     * temp.txt before mapping.
     */
    String realContent = "";
    private Bitmap mBookPageBg;
    private Paint discussPaint = new Paint();
    private float draLineTop;
    private float top2;
    /**
     * Background decryptor whose map caches decrypted chapters by index; null until setFromSdCard
     * runs, and every use here checks for that.
     */
    private AESThrad aesThrad = null;
    /**
     * Reset at the start of each non-cover draw so AuthorEndPage highlights and records only the
     * first occurrence of each keyword per frame.
     */
    private boolean isOneReward = false, isOneLevae = false, isOneComment = false, isOneStart = false, isOneReCommend = false;
    public ReadActivity activity;
    private Context mContext;
    private RecommendBooks recommendBooks;

    /**
     * Derives layout from the page size. Example: a 1920 px page whose dp values convert to
     * marginHeight 45, mNumFontSize 54 and mLineSpace 45 gives mVisibleHeight 1920 − 90 − 108 − 90
     * = 1632, and a 48 px font gives 1632 / 93 = 17 lines. tempVisibleHeight captures this value
     * before setLineSpace at the end replaces mLineSpace and mVisibleHeight with the saved spacing
     * mode.
     */
    @SuppressLint("ResourceType")
    public PageFactory(Context context, int w, int h, int fontSize, String bookId, List<CataLogBean> chaptersList, RecommendBooks
            recommendBooks, String wordTotal, BaseReadView baseReadView) {
        this.baseReadView = baseReadView;
        mContext = context;
        activity = ((ReadActivity) mContext);
        mWidth = w;
        mHeight = h;
        mFontSize = fontSize;
        this.recommendBooks = recommendBooks;
        this.wordTotal = wordTotal;
        mLineSpace = ScreenUtils.dpToPxInt(15);
        mNumFontSize = ScreenUtils.dpToPxInt(18);
        mBookTitleSize = ScreenUtils.dpToPxInt(14);
        marginWidth = ScreenUtils.dpToPxInt(25); // 左右与边缘的距离
        marginHeight = ScreenUtils.dpToPxInt(15);// 上下与边缘的距离
        mVisibleHeight = mHeight - marginHeight * 2 - mNumFontSize * 2 - mLineSpace * 2;
        tempVisibleHeight = mVisibleHeight;
        mVisibleWidth = mWidth - marginWidth * 2;// 绘制区域宽
        mPageLineCount = (mVisibleHeight) / (mFontSize + mLineSpace);// 可显示的行
        rectF = new Rect(0, 0, mWidth, mHeight);
        keyWord = SpUtil.getInstance().getObject("key_word", null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(mFontSize);
        mPaint.setTextSize(ContextCompat.getColor(context, R.color.chapter_content_day));
        mPaintAuthorEnd = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintAuthorEnd.setTextSize(mFontSize);

        mPaintAuthorEndKeyWord = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintAuthorEndKeyWord.setTextSize(mFontSize);
        mPaintAuthorEndKeyWord.setTextSize(ContextCompat.getColor(context, R.color.chapter_content_day));
        // Night mode uses a fixed keyword colour, day mode the R.color.common resource string;
        // onDraw repeats this choice each frame so a theme switch shows on the next draw.
        if (SpUtil.getInstance().getBoolean("isNight")) {
            mPaintAuthorEndKeyWord.setColor(Color.parseColor("#7D544D"));
        } else {
            mPaintAuthorEndKeyWord.setColor(Color.parseColor(mContext.getString(R.color.common)));

        }
        mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTextSize(mNumFontSize);
        mTitlePaint.setColor(Color.parseColor("#2c2c2c"));
        percentLen = (int) mTitlePaint.measureText("00.00%");

        mBookTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBookTitlePaint.setTextSize(mBookTitleSize);

        mBookTitlePaint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.chapter_title_day));
        this.bookId = bookId;
        this.chaptersList = chaptersList;
        // Applied last because setLineSpace overwrites mLineSpace and mVisibleHeight computed
        // above; mode 2 is the default when nothing is saved.
        lineSpaceModel = SpUtil.getInstance().getInt("line_space", 2);
        setLineSpace(lineSpaceModel);
    }

    /**
     * End offset of the page on screen, in bytes.
     */
    public int getCurEndPos() {
        return curEndPos;
    }

    public int getCurrentChapter() {
        return currentChapter;
    }

    /**
     * Uses the full screen size and the font size saved in SettingManager.
     */
    public PageFactory(Context context, String bookId, List<CataLogBean> chaptersList, RecommendBooks
            recommendBooks, String wordTotal, BaseReadView baseReadView) {
        this(context, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), SettingManager.getInstance()
                .getReadFontSize(), bookId, chaptersList, recommendBooks, wordTotal, baseReadView);
    }

    /**
     * Stored file for a chapter index as resolved by FileUtils.getChapterFile; openBook reads and
     * decrypts it.
     */
    public File getBookFile(int chpater) {

        return FileUtils.getChapterFile(bookId, chpater);
    }

    /**
     * Opens at offset 0; both short overloads open chapter 1, so chapter 0 is reached through the
     * three-argument form or by paging back.
     */
    public void openBook() {
        int i[] = {0, 0};
        openBook(i);
    }

    /**
     * 打开书籍文件
     *
     * @param position [0]beginPos  [1]EndPos
     */
    public void openBook(int position[]) {
        // Chapter 1 with the caller's begin and end offsets.
        openBook(1, position);
    }

    /**
     * Loads a chapter into mbBuff and sets the page start and end from position. Returns 1 on
     * success. Returns 0 when the chapter file is missing, empty or 10 bytes or shorter, an
     * IOException occurs or decryption fails; callers test for 0. Chapter 0 is mapped as is.
     * Other chapters are decrypted, extended with the author's note, written to temp.txt,
     * mapped, and the file is then deleted.
     */
    @SuppressLint("WrongConstant")
    public int openBook(int chapter, int position[]) {
        // The note comes from SettingManager and is stored on the activity, where onDraw,
        // AuthorEndPage and vector read it; an empty string means no note for this chapter.
        rewardI = 0;
        String is_authorsay = SettingManager.getInstance().getIs_authorsay(bookId, chapter + "");
        if (!TextUtils.isEmpty(is_authorsay)) {
            activity.authorsay = is_authorsay;
        } else {
            activity.authorsay = "";
        }
        currentChapter = chapter;
        // Only indexes above the list size are clamped, and to the size itself; onDraw later
        // clamps to the last valid index.
        chapterSize = chaptersList.size();
        if (currentChapter > chapterSize) {
            currentChapter = chapterSize;
        }
        String strFilePath = getBookFile(currentChapter).getPath();
        try {
            File bookFile = new File(strFilePath);
            long lLen = bookFile.length();
            // File.length gives 0 for an absent file as well, so both tests catch a chapter not
            // yet stored; callers treat the 0 return as a load failure.
            if (!bookFile.exists() || lLen == 0) {
                return 0;
            }
            File temp = null;
            realContent = "";
            // The decryptor learns the current and last chapter indexes before its cache is
            // consulted below.
            if (aesThrad != null) {
                aesThrad.setCurrentChapter(currentChapter);
                aesThrad.totalChapter = chaptersList.size() - 1;
            }
            // One scratch file per book; each chapter open overwrites it and a successful open
            // deletes it after mapping.
            String tempPath = Constant.PATH_TXT + bookId + File.separator + "temp.txt";
            if (chapter != 0) {
                ConcurrentMap<Integer, String> maps = aesThrad != null ? aesThrad.getMap() : null;


                // Cache hit: the text is already decrypted in the decryptor's map, so no file read
                // or decryption happens on this path.
                if ((aesThrad != null && maps.containsKey(currentChapter))) {

                    // The note is appended only when the chapter is paid ("1"), not VIP ("0"), or
                    // the book's isFree is "5". Order: text, blank lines, "<author>说" heading, the
                    // note, a blank line, then the isCommentStr marker that later places the
                    // discussion entry.
                    if (!TextUtils.isEmpty(activity.authorsay) && (chaptersList.get(chapter).getIs_paid
                            ().equals("1") || chaptersList.get(chapter).getIs_vip().equals
                            ("0") || recommendBooks.isFree.equals
                            ("5"))) {


                        realContent = maps.get(currentChapter) + "\r\n" + " " + "\r\n" + " " + "\r\n"
                                + " " + recommendBooks.author + "说" + " \r\n" + activity.authorsay + "\r\n\r\n" +
                                "" + isCommentStr + "";
                    } else {
                        realContent = maps.get(currentChapter);
                    }
                    temp = new File(tempPath);
                    if (!temp.exists()) {
                        temp.createNewFile();
                    }
                } else {

                    // Cache miss: the whole stored file is read into memory and decoded as UTF-8
                    // before AESUtil.des decrypts it in mode 2.
                    RandomAccessFile raf = new RandomAccessFile(bookFile, "r");
                    MappedByteBuffer buff = raf.getChannel().map(FileChannel.MapMode.READ_ONLY,
                            0, lLen);
                    byte[] bytes = new byte[(int) lLen];
                    buff.get(bytes);
                    raf.close();
                    String str = new String(bytes, "utf-8");
                    try {
                        // Same note rules as the cache-hit branch; both branches decrypt
                        // identically and differ only in whether the note is appended.
                        if (!TextUtils.isEmpty(activity.authorsay) && (chaptersList.get(chapter)
                                .getIs_paid().equals("1") || chaptersList.get(chapter)
                                .getIs_vip().equals("0") || recommendBooks.isFree.equals
                                ("5"))) {

                            String info = AESUtil.des("key", str, 2);
                            realContent = new String(info.getBytes("utf-8")) + "\r\n" + " " + "\r\n" + " " + "\r\n" + " " + recommendBooks.author + "说" + " \r\n" + activity.authorsay + "\r\n\r\n" + "" + isCommentStr + "";
                        } else {
                            String info = AESUtil.des("key", str, 2);
                            realContent = new String(info.getBytes("utf-8"));
                        }
                    } catch (Exception e) {
                        // A decrypt failure is printed and reported as a load failure.
                        e.printStackTrace();
                        // Any decryption exception turns into the 0 failure return.
                        return 0;
                    }
                }
            }
            // The size test uses the stored file's length, not the decrypted text, so a stored
            // file of 10 bytes or fewer fails regardless of content.
            if (lLen > 10) {
                mbBufferLen = (int) lLen;// 得到当前字符数
                // Chapter 0 is mapped straight from its file without decryption, and no length is
                // saved for it.
                if (chapter == 0) {

                    RandomAccessFile raf = new RandomAccessFile(bookFile, "r");
                    mbBuff = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, lLen);
                    raf.close();
                } else {


                    if (temp == null) {
                        temp = new File(tempPath);
                        if (!temp.exists()) {
                            temp.createNewFile();
                        }
                    }
                    // The decrypted text is written out so it can be memory-mapped like chapter 0;
                    // overwrite mode (false) replaces the previous chapter's text.
                    FileUtils.writeFile(temp.getAbsolutePath(), realContent, false, "");

                    long lenReal = temp.length();

                    // This saved decrypted size in bytes drives saverRead's percentage and
                    // isLastPage.
                    SettingManager.getInstance().saveCurrentChapterLength(lenReal, bookId, currentChapter +
                            "");

                    // Replaces the stored-file length set above, so paging bounds follow the
                    // decrypted text.
                    mbBufferLen = (int) lenReal;
                    RandomAccessFile raf = new RandomAccessFile(temp, "r");

                    mbBuff = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, lenReal);
                    raf.close();

                }

                // Offsets are taken as given; mLines.clear below makes the next onDraw lay out
                // from curBeginPos.
                curBeginPos = position[0];
                curEndPos = position[1];
                onChapterChanged(currentChapter);
                if (aesThrad != null) {
                    aesThrad.bookid = bookId;
                }
                mLines.clear();
                if (temp != null) {
                    FileUtils.deleteFile(temp);
                }
                return 1;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Delegates to the decryptor; does nothing before setFromSdCard has run.
     */
    public void clearReTry() {
        if (aesThrad != null) {
            aesThrad.clearAndReTry();
        }
    }

    //获得字体高度
    private int getFontHeight(Paint paint, float fontSize) {
        // Sets the paint's text size as a side effect. Height is ceil(descent − top) + 2; e.g. top
        // −44.5 and descent 11.7 give ceil(56.2) + 2 = 59.
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * Returns the stored purchase record for the current chapter, or null; callers read non-null
     * as "this chapter must be bought".
     */
    private NoSubReaderBean juedeIsShowPurch() {
        NoSubReaderBean nosubReaderBeanDb = SettingManager.getInstance().getNosubReaderBeanDb(bookId,
                currentChapter + "");
        if (nosubReaderBeanDb == null) {
            return null;

        } else {

            return nosubReaderBeanDb;
        }


    }

    /**
     * Decodes a raw resource as RGB_565, two bytes per pixel instead of four for ARGB_8888. Each
     * call decodes a new bitmap, and onDraw and the panel methods call it on every frame.
     */
    public Bitmap decodeBitmapFromRes(Context context, int id) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(id), null,
                options);

        return bitmap;

    }

    /**
     * Draws one page in this order: background, titles, purchase panel, bookmark icon, chapter
     * heading, then cover page, body text or locked preview, then the discussion entry and a
     * progress save. Later steps rely on fields earlier steps set, such as templeft, top2 and
     * isComment.
     */
    @SuppressLint("ResourceType")
    public synchronized void onDraw(Canvas c) {
        // Every draw resets the height to the construction-time value, so pagination triggered
        // from here uses that height whatever setLineSpace last wrote.
        mVisibleHeight = tempVisibleHeight;
        noSubReaderBean = juedeIsShowPurch();
        if (SpUtil.getInstance().getBoolean("isNight")) {
            mPaintAuthorEndKeyWord.setColor(Color.parseColor("#7D544D"));
        } else {
            mPaintAuthorEndKeyWord.setColor(Color.parseColor(mContext.getString(R.color.common)));

        }
        if (currentChapter < 0) {
            return;
        }
        // Empty mLines means a new layout is needed; curEndPos is rewound so pageDown starts at
        // curBeginPos.
        if (mLines.size() == 0) {
            curEndPos = curBeginPos;
            mLines = pageDown();
        }

        // When the chapter yields no lines nothing is drawn and no progress is saved.
        if (mLines.size() > 0) {

            //书的标题
            int y = ScreenUtils.dpToPxInt(25) + getFontHeight(mBookTitlePaint, mBookTitleSize);
            // Chapter 0, or an absent or recycled background bitmap, falls back to a plain fill:
            // black at night, white by day.
            if (mBookPageBg != null && !mBookPageBg.isRecycled() && currentChapter != 0) {
                c.drawBitmap(mBookPageBg, null, rectF, null);
            } else {
                if (SpUtil.getInstance().getBoolean("isNight", false)) {
                    c.drawColor(Color.BLACK);
                } else {

                    c.drawColor(Color.WHITE);

                }
            }
            if (m_title.equals("") && m_title == null) {
                m_title = recommendBooks.title;
                if (recommendBooks.title.length() > 8) {
                    m_title = recommendBooks.title.substring(0, 7) + "...";
                }
            }
            c.drawText(m_title, marginWidth, y, mBookTitlePaint);

            BookMark mark = new BookMark();// 书签用的
            // Bookmark candidate for this page: chapter plus begin and end offsets, compared with
            // stored bookmarks below.
            int position[] = getPosition();
            mark.chapter = position[0];
            mark.startPos = position[1];
            mark.endPos = position[2];
            // openBook can leave currentChapter equal to the list size; this brings it back to the
            // last valid index before the list is read.
            if (currentChapter >= chaptersList.size()) {
                currentChapter = chaptersList.size() - 1;
            }
            String subhead = "";
            if (currentChapter < chaptersList.size()) {
                subhead = chaptersList.get(currentChapter).getSubhead();

                // A subtitle over 18 characters keeps 17 plus "...". It is drawn right-aligned at
                // the bottom, 10dp inside the right margin, and reused as the in-page chapter
                // heading.
                if (subhead.length() > 18) {
                    subhead = subhead.substring(0, 17) + "...";
                }
            }
            int headWidth = (int) mBookTitlePaint.measureText(subhead);
            int dp10 = (int) ScreenUtils.dpToPx(10);
            c.drawText(subhead, ScreenUtils.getScreenWidth() - marginWidth - headWidth - dp10, mHeight - marginHeight, mBookTitlePaint);
            // Chapter 0 has its own cover layout, so the running book title is skipped there.
            if (currentChapter != 0) {
                //书名
                c.drawText(recommendBooks.title, marginWidth, y, mBookTitlePaint);
            }

            // Locked chapter: a separator line, then the recharge panel when the record has at
            // least three recharge configs and the local config table has rows, otherwise the buy
            // panel; the auto-buy toggle is left out when length_type is 2.
            if (noSubReaderBean != null) {
                drawline(c);
                if (noSubReaderBean.getConfig() != null && noSubReaderBean.getConfig().size() >= 3 &&
                        DaoDbHelper.getInstance().getSession().getConfigBeanDao() != null && DaoDbHelper
                        .getInstance().getSession().getConfigBeanDao().loadAll().size() != 0) {

                    drawNoMoney(c);
                } else {
                    draw1(c);
                    draw2(c);
                    draw3(c);
                    if (recommendBooks.length_type != 2) {

                        draw4(c);
                    }

                }
            }

            // The tag icon is drawn and add-tag mode 1 is set only when no stored bookmark matches
            // this position; otherwise mode 0 is set.
            if (SettingManager.getInstance().isBookMarkExit(bookId, mark) == false) {
                Bitmap bitmapBookTag = decodeBitmapFromRes(mContext, R.mipmap.icon_book_tag);
                c.drawBitmap(bitmapBookTag, ((float) ScreenUtils.getScreenWidth()) - marginWidth - dp10, -5,
                        mBookTitlePaint);//书签

                activity.setAddTagModel(0x00000001);
            } else {
                activity.setAddTagModel(0x00000000);
            }

            int tempSize = mNumFontSize;
            //每章标题
            if (curBeginPos == 0) {

                int titleY = ScreenUtils.dpToPxInt(25) + getFontHeight(mTitlePaint, tempSize);
                mPaint.setTextSize(mNumFontSize);
                mPaint.setFakeBoldText(true);
                c.drawText(subhead, marginWidth, titleY + y, mPaint);
                mPaint.setFakeBoldText(false);
                mPaint.setTextSize(mFontSize);
            }

            // Tighter spacing modes start the body lower: mode 1 adds 10dp and mode 0 adds 20dp on
            // top of mLineSpace + mNumFontSize.
            if (lineSpaceModel == 2) {

                y = y + mLineSpace + mNumFontSize;


            } else if (lineSpaceModel == 1) {
                y = y + mLineSpace + mNumFontSize + ScreenUtils.dpToPxInt(10);
            } else if (lineSpaceModel == 0) {
                y = y + mLineSpace + mNumFontSize + ScreenUtils.dpToPxInt(20);
            }
            if (currentChapter == 0) {
                drawFirstpage(c);
            } else {
                // Per-frame reset so AuthorEndPage records keyword highlights and tap targets
                // afresh for this page.
                isOneReward = false;
                isOneLevae = false;
                isOneComment = false;
                isOneReCommend = false;
                isOneStart = false;
                isComment = false;
                if (noSubReaderBean == null) {
                    isReward = false;

                    // y grows by mLineSpace before each line and by mFontSize after it, the same
                    // mFontSize + mLineSpace pitch that pagination assumes.
                    for (int i = 0; i < mLines.size(); ++i) {

                        String strLine = mLines.get(i);
                        y += mLineSpace;
                        // A trailing '@' closes a paragraph chunk and is stripped before drawing.
                        // A line that is only '@' once trimmed, an empty paragraph, draws nothing
                        // but still takes its line height.
                        if (strLine.endsWith("@")) {
                            if (strLine.trim().length() != 1) {
                                //作者说
                                if (strLine.substring(0, strLine.length() - 1).trim().toString().equals(recommendBooks
                                        .author + "说")) {
                                    mPaint.setTextSize(mFontSize + 5);
                                    mPaint.setStyle(Paint.Style.FILL);
                                    mPaint.setFakeBoldText(true);
                                    float textWidth = mPaint.measureText(strLine.substring(0, strLine.length() - 1).trim());
                                    float startX = ScreenUtils.getScreenWidth() / 2 + (textWidth / 2) + 45;
                                    drawline2(c, startX, y - 14, textWidth);
                                    float startX2 = ScreenUtils.getScreenWidth() / 2 - (textWidth / 2);
                                    // Marker lines are not drawn; because every tested line
                                    // rewrites isComment, the entry appears only when the page's
                                    // last tested line holds the marker.
                                    if (!strLine.contains(isCommentStr)) {
                                        isComment = false;
                                        c.drawText(strLine.substring(0, strLine.length() - 1), startX2, y, mPaint);
                                    } else {
                                        isComment = true;
                                    }

                                } else {
                                    mPaint.setTextSize(mFontSize);
                                    mPaint.setFakeBoldText(false);
                                    if (!strLine.contains(isCommentStr)) {
                                        isComment = false;
                                        c.drawText(strLine.substring(0, strLine.length() - 1), marginWidth, y, mPaint);
                                    } else {
                                        isComment = true;
                                    }
                                    // Lines found in the author's note are drawn again with
                                    // mPaintAuthorEnd, then every configured keyword is tried for
                                    // a highlight and tap target on that line.
                                    if (activity.authorsay.contains(strLine.substring(0, strLine.length() - 1)) ||
                                            activity.authorsay.contains(strLine.substring(0, strLine.length() - 1).trim())) {

                                        if (strLine.substring(0, strLine.length()).contains("@")) {
                                            c.drawText(strLine.substring(0, strLine.length() - 1), marginWidth, y,
                                                    mPaintAuthorEnd);
                                        } else {
                                            c.drawText(strLine.substring(0, strLine.length()), marginWidth, y, mPaintAuthorEnd);
                                        }
                                        if (keyWord != null) {

                                            for (int j = 0; j < keyWord.size(); j++) {
                                                AuthorEndPage(c, strLine, y, i, keyWord.get(j));
                                            }
                                        }
                                    }

                                }
                            }
                        } else {
                            //作者说
                            if (strLine.substring(0, strLine.length() - 1).trim().toString().equals(recommendBooks
                                    .author + "说")) {
                                // Same heading handling for a line without the marker; it is drawn
                                // in full since there is no '@' to strip.
                                mPaint.setTextSize(mFontSize + 5);
                                mPaint.setFakeBoldText(true);
                                float textWidth = mPaint.measureText(strLine.substring(0, strLine.length() - 1).trim());
                                float startX = ScreenUtils.getScreenWidth() / 2 + (textWidth / 2) + 45;
                                drawline2(c, startX, y - 14, textWidth);
                                float startX2 = ScreenUtils.getScreenWidth() / 2 - (textWidth / 2);
                                if (!strLine.contains(isCommentStr)) {
                                    isComment = false;
                                    c.drawText(strLine, startX2, y, mPaint);
                                } else {
                                    isComment = true;
                                }

                            } else {
                                mPaint.setTextSize(mFontSize);
                                mPaint.setFakeBoldText(false);
                                if (!strLine.contains(isCommentStr)) {
                                    isComment = false;
                                    c.drawText(strLine, marginWidth, y, mPaint);
                                } else {
                                    isComment = true;
                                }
                                if (activity.authorsay.contains(strLine.substring(0, strLine.length() - 1)) ||
                                        activity.authorsay.contains(strLine.substring(0, strLine.length() - 1).trim())) {

                                    if (strLine.substring(0, strLine.length()).contains("@")) {
                                        c.drawText(strLine.substring(0, strLine.length() - 1), marginWidth, y, mPaintAuthorEnd);
                                    } else {
                                        c.drawText(strLine.substring(0, strLine.length()), marginWidth, y, mPaintAuthorEnd);
                                    }
                                    if (keyWord != null) {

                                        for (int j = 0; j < keyWord.size(); j++) {
                                            AuthorEndPage(c, strLine, y, i, keyWord.get(j));
                                        }
                                    }
                                }
                            }
                        }

                        y += mFontSize;
                    }
                } else {

                    // Locked preview: only lines fitting in half the base height minus one spacing
                    // are drawn. Example: 1632 / 2 = 816, minus 45 = 771, divided by 93 gives 8
                    // lines, or fewer when the page has fewer.
                    int lines = (mHeight - marginHeight * 2 - mNumFontSize * 2 - mLineSpace * 2);
                    int realLin = ((lines / 2) - mLineSpace) / (mFontSize + mLineSpace);
                    if (realLin > mLines.size()) {
                        realLin = mLines.size();
                    }
                    for (int i = 0; i < realLin; ++i) {
                        String strLine = mLines.get(i);
                        y += mLineSpace;
                        if (strLine.endsWith("@")) {

                            mPaint.setTextSize(mFontSize);
                            mPaint.setFakeBoldText(false);

                            if (!strLine.contains(isCommentStr)) {
                                int x2 = marginWidth;

                                c.drawText(strLine.substring(0, strLine.length() - 1), x2, y, mPaint);
                            }
                        } else {
                            mPaint.setTextSize(mFontSize);
                            mPaint.setFakeBoldText(false);

                            if (!strLine.contains(isCommentStr)) {
                                c.drawText(strLine, marginWidth, y, mPaint);
                            }
                        }
                        y += mFontSize;
                    }
                }
            }
            // The discussion entry goes at the y reached after the last line, and never on a
            // locked chapter.
            if (isComment && juedeIsShowPurch() == null) {

                drawComment(c, y);
            }
            // Null or empty totals are normalised to "0".
            if (wordTotal == null || wordTotal.equals("0") || wordTotal.equals("")) {
                wordTotal = "0";
            }

            // Progress is saved after every successful draw, so just showing a page records it.
            saverRead();
        }

    }


    /**
     * Draws the recharge panel: heading, price and balance, three tiles built from the first three
     * recharge configs, a payment-method row and a recharge button. Tile and button rectangles are
     * kept in fields so onTouchEvent tests the same geometry.
     */
    @SuppressLint("ResourceType")
    private void drawNoMoney(Canvas canvas) {
        float startX = ScreenUtils.getScreenWidth() / 2;
        // Heading baseline: half the screen height minus 100dp, plus 35dp, plus tempTop. If 1dp is
        // 3 px on a 1920 px screen, that is 960 − 300 + 105 + 300 = 1065.
        float top = (int) (ScreenUtils.getScreenHeight() / 2 - ScreenUtils.dpToPx(200) / 2) + ScreenUtils
                .dpToPx(35) + ScreenUtils.dpToPx(tempTop);
        Paint paintTop = new Paint();
        paintTop.setTextSize(ScreenUtils.spToPx(16));
        paintTop.setAntiAlias(true);
        String text = "需要购买后阅读哦~";
        float wyle = paintTop.measureText(text);
        paintTop.setColor(mBookTitlePaint.getColor());
        templeft = startX - (wyle / 2);
        canvas.drawText(text, templeft, top, paintTop);

        //这个是价格+余额
        float startx = ScreenUtils.getScreenWidth() / 2;
        // top2 is shared with draw2 and onTouchEvent, which places the payment-method tap band
        // relative to it.
        top2 = top + ScreenUtils.dpToPx(30);

        String textPrice;
        // Balance shows 0 when no user is logged in, and the "/书券" suffix after the price is
        // omitted when length_type is 2.
        if (ReaderApplication.user != null) {
            if (recommendBooks.length_type == 2) {

                textPrice = "价格: " + noSubReaderBean.getTotalPrice() + mContext.getString(R.string.gold_name) +
                        "   余额: " + ReaderApplication.user.getRemain() + mContext.getString(R.string.gold_name);
            } else {

                textPrice = "价格: " + noSubReaderBean.getTotalPrice() + mContext.getString(R.string.gold_name) +
                        "/书券   余额: " + ReaderApplication.user.getRemain() + mContext.getString(R.string.gold_name);

            }
        } else {
            if (recommendBooks.length_type == 2) {

                textPrice = "价格: " + noSubReaderBean.getTotalPrice() + mContext.getString(R.string.gold_name) +
                        "   余额: " + 0 + mContext.getString(R.string.gold_name);
            } else {

                textPrice = "价格: " + noSubReaderBean.getTotalPrice() + mContext.getString(R.string.gold_name) +
                        "/书券   余额: " + 0 + mContext.getString(R.string.gold_name);
            }
        }
        Paint paintTopBtn = new Paint();
        paintTopBtn.setTextSize(ScreenUtils.spToPx(14));
        paintTopBtn.setAntiAlias(true);
        paintTopBtn.setColor(mBookTitlePaint.getColor());
        canvas.drawText(textPrice, startx - (paintTopBtn.measureText(textPrice) / 2), top2, paintTopBtn);

        //三个充值方块和充值按钮
        float left = ScreenUtils.dpToPx(15);
        float top3 = top2 + ScreenUtils.dpToPx(15);
        // Three equal tiles with four 15dp gaps. Example: 1080 px wide with 15dp = 45 px gives
        // width (1080 − 180) / 3 = 300, so the tiles span 45–345, 390–690 and 735–1035.
        float width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(15) * 4) / 3;
        float height = ScreenUtils.dpToPx(75 - 2);
        float rightEnd = top3 + height;

        // Recharge button: 200dp wide and centred, 55dp below the tiles and 40dp tall.
        float leftBtn = ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dpToPx(200) / 2;
        float endBtn = rightEnd + ScreenUtils.dpToPx(55);
        float rightBtn = ScreenUtils.getScreenWidth() / 2 + ScreenUtils.dpToPx(200) / 2;
        float endBtn2 = endBtn + ScreenUtils.dpToPx(40);

        float right1 = left + width;
        rectf = new RectF(left, top3, right1, rightEnd);
        rectfBtn = new RectF(leftBtn, endBtn, rightBtn, endBtn2);

        float right2 = width * 2 + left * 2;
        rectf2 = new RectF(rectf.right + left, top3, right2, rightEnd);
        float right3 = width * 3 + 3 * left;
        rectf3 = new RectF(rectf2.right + left, top3, right3, rightEnd);
        //选中框
        Paint paintCheckSelect = new Paint();
        paintCheckSelect.setColor(Color.parseColor("#FDEDE4"));
        paintCheckSelect.setAntiAlias(true);
        //未选中框
        Paint paintCheckNo = new Paint();
        paintCheckNo.setColor(Color.parseColor("#FFFFFF"));
        paintCheckNo.setAntiAlias(true);

        canvas.drawRoundRect(rectf, 10, 10, paintCheckNo);
        float left2 = rectf.right + left;
        canvas.drawRoundRect(rectf2, 10, 10, paintCheckNo);
        float left3 = rectf2.right + left;
        canvas.drawRoundRect(rectf3, 10, 10, paintCheckNo);


        // The highlighted tile follows the activity's payMoney "0", "1" or "2"; any other value
        // falls back to the first config marked is_default "1".
        if (activity.payMoney.equals("0")) {
            canvas.drawRoundRect(rectf, 10, 10, paintCheckSelect);

        } else if (activity.payMoney.equals("1")) {
            canvas.drawRoundRect(rectf2, 10, 10, paintCheckSelect);
        } else if (activity.payMoney.equals("2")) {
            canvas.drawRoundRect(rectf3, 10, 10, paintCheckSelect);
        } else {
            if (noSubReaderBean.getConfig().get(0).getIs_default().equals("1")) {
                canvas.drawRoundRect(rectf, 10, 10, paintCheckSelect);
            } else if (noSubReaderBean.getConfig().get(1).getIs_default().equals("1")) {
                canvas.drawRoundRect(rectf2, 10, 10, paintCheckSelect);
            } else if (noSubReaderBean.getConfig().get(2).getIs_default().equals("1")) {
                canvas.drawRoundRect(rectf3, 10, 10, paintCheckSelect);
            }
        }
        // The default tile gets a badge 15dp left of and 10dp above its corner: the first-recharge
        // icon when is_first is "1", otherwise the recommended icon.
        Bitmap checXX = decodeBitmapFromRes(mContext, R.mipmap.read_shouchong);
        if (noSubReaderBean.getConfig().get(0).getIs_default().equals("1") && noSubReaderBean.getIs_first().equals("1")) {
            canvas.drawBitmap(checXX, left - ScreenUtils.dpToPx(15), top3 - ScreenUtils.dpToPx(10), null);
        } else if (noSubReaderBean.getConfig().get(1).getIs_default().equals("1") && noSubReaderBean.getIs_first()
                .equals("1")) {
            canvas.drawBitmap(checXX, left2 - ScreenUtils.dpToPx(15), top3 - ScreenUtils.dpToPx(10), null);
        } else if (noSubReaderBean.getConfig().get(2).getIs_default().equals("1") && noSubReaderBean.getIs_first()
                .equals("1")) {
            canvas.drawBitmap(checXX, left3 - ScreenUtils.dpToPx(15), top3 - ScreenUtils.dpToPx(10), null);
        } else {
            Bitmap checXXfirst = decodeBitmapFromRes(mContext, R.mipmap.read_tuijian);
            if (noSubReaderBean.getConfig().get(0).getIs_default().equals("1")) {
                canvas.drawBitmap(checXXfirst, left - ScreenUtils.dpToPx(15), top3 - ScreenUtils.dpToPx(10), null);
            } else if (noSubReaderBean.getConfig().get(1).getIs_default().equals("1")) {
                canvas.drawBitmap(checXXfirst, left2 - ScreenUtils.dpToPx(15), top3 - ScreenUtils.dpToPx(10), null);
            } else if (noSubReaderBean.getConfig().get(2).getIs_default().equals("1")) {
                canvas.drawBitmap(checXXfirst, left3 - ScreenUtils.dpToPx(15), top3 - ScreenUtils.dpToPx(10), null);
            }

        }

        Paint paintpaintCurr = new Paint();
        paintpaintCurr.setAntiAlias(true);
        paintpaintCurr.setTextSize(ScreenUtils.dpToPx(6));
        paintpaintCurr.setColor(Color.WHITE);


        Bitmap checXXfirst = decodeBitmapFromRes(mContext, R.mipmap.page_bg);
        // A non-zero ratio adds a corner badge reading "多送<ratio>%" rotated 45° about its anchor;
        // the ratio is cut to an int, so "20.5" shows 20.
        if (!noSubReaderBean.getConfig().get(0).getRatio().equals("0")) {
            canvas.drawBitmap(checXXfirst, right1 - ScreenUtils.dpToPx(22), top3, null);
            drawTextRotate(canvas, "多送" + ((int) Double.parseDouble(noSubReaderBean.getConfig().get(0).getRatio())) +
                            "%",
                    right1 - ScreenUtils.dpToPx(15), top3 + 7, paintpaintCurr, 45);

        }
        if (!noSubReaderBean.getConfig().get(1).getRatio().equals("0")) {
            canvas.drawBitmap(checXXfirst, right2 - ScreenUtils.dpToPx(22), top3, null);
            drawTextRotate(canvas, "多送" + ((int) Double.parseDouble(noSubReaderBean.getConfig().get(1).getRatio())) +
                            "%", right2 - ScreenUtils.dpToPx(15),
                    top3 + 7, paintpaintCurr, 45);

        }
        if (!noSubReaderBean.getConfig().get(2).getRatio().equals("0")) {
            canvas.drawBitmap(checXXfirst, right3 - ScreenUtils.dpToPx(22), top3, null);
            drawTextRotate(canvas, "多送" + ((int) Double.parseDouble(noSubReaderBean.getConfig().get(2).getRatio())) +
                            "%", right3 - ScreenUtils.dpToPx(15),
                    top3 + 7, paintpaintCurr, 45);

        }

        Paint paintpaintPrice = new Paint();
        paintpaintPrice.setColor(Color.parseColor("#FF333333"));
        paintpaintPrice.setTextSize(ScreenUtils.dpToPx(12));
        paintpaintPrice.setAntiAlias(true);

        //价格
        String curr1 = (Double.parseDouble(noSubReaderBean.getConfig().get(0).getAmount()) * 100) + mContext
                .getString(R.string.gold_name);
        String curr2 = (Double.parseDouble(noSubReaderBean.getConfig().get(1).getAmount()) * 100) + mContext
                .getString(R.string.gold_name);
        String curr3 = (Double.parseDouble(noSubReaderBean.getConfig().get(2).getAmount()) * 100) + mContext
                .getString(R.string.gold_name);
        canvas.drawText(curr1, ScreenUtils.dpToPx(15) + left, top3 + ScreenUtils.dpToPx(20), paintpaintPrice);
        canvas.drawText(curr2, left2 + ScreenUtils.dpToPx(15), top3 + ScreenUtils.dpToPx(20), paintpaintPrice);
        canvas.drawText(curr3, left3 + ScreenUtils.dpToPx(15), top3 + ScreenUtils.dpToPx(20), paintpaintPrice);

        Paint paintpaintGive = new Paint();
        paintpaintGive.setColor(Color.parseColor("#F29508"));
        paintpaintGive.setTextSize(ScreenUtils.dpToPx(10));
        paintpaintGive.setAntiAlias(true);


        //送的
        String curr_1 = "送" + Double.parseDouble(noSubReaderBean.getConfig().get(0).getAmount()) * Double.parseDouble
                (noSubReaderBean.getConfig().get(0).getRatio()) + "书卷";
        String curr_2 = "送" + Double.parseDouble(noSubReaderBean.getConfig().get(1).getRatio()) * Double.parseDouble
                (noSubReaderBean.getConfig().get(1).getAmount()) + "书卷";
        String curr_3 = "送" + Double.parseDouble(noSubReaderBean.getConfig().get(2).getAmount()) * Double.parseDouble
                (noSubReaderBean.getConfig().get(2).getRatio()) + "书卷";

        if (Double.parseDouble(noSubReaderBean.getConfig().get(0).getAmount()) * Double.parseDouble(noSubReaderBean
                .getConfig().get(0).getRatio()) > 0) {
            canvas.drawText(curr_1, left + ScreenUtils.dpToPx(15), top3 +
                    ScreenUtils.dpToPx(35), paintpaintGive);
        }
        if (Double.parseDouble(noSubReaderBean.getConfig().get(1).getAmount()) * Double.parseDouble(noSubReaderBean
                .getConfig().get(1).getRatio()) > 0) {
            canvas.drawText(curr_2, left2 + ScreenUtils.dpToPx(15), top3 + ScreenUtils.dpToPx(35), paintpaintGive);
        }

        if (Double.parseDouble(noSubReaderBean.getConfig().get(2).getAmount()) * Double.parseDouble(noSubReaderBean
                .getConfig().get(2).getRatio()) > 0) {

            canvas.drawText(curr_3, left3 + ScreenUtils.dpToPx(15), top3 + ScreenUtils.dpToPx(35), paintpaintGive);
        }


        //原价
        Paint paintpaintPrice_2 = new Paint();
        paintpaintPrice_2.setColor(Color.parseColor("#A6A6A6"));
        paintpaintPrice_2.setTextSize(ScreenUtils.dpToPx(10));
        paintpaintPrice_2.setAntiAlias(true);

        //价格
        String curr_1_1 = "" + Double.parseDouble(noSubReaderBean.getConfig().get(0).getAmount()) + "元";
        String curr_1_2 = "" + Double.parseDouble(noSubReaderBean.getConfig().get(1).getAmount()) + "元";
        String curr_1_3 = "" + Double.parseDouble(noSubReaderBean.getConfig().get(2).getAmount()) + "元";

        canvas.drawText(curr_1_1, left + ScreenUtils.dpToPx(15), rightEnd - ScreenUtils.dpToPx(10), paintpaintPrice_2);
        canvas.drawText(curr_1_2, left2 + ScreenUtils.dpToPx(15), rightEnd - ScreenUtils.dpToPx(10), paintpaintPrice_2);
        canvas.drawText(curr_1_3, left3 + ScreenUtils.dpToPx(15), rightEnd - ScreenUtils.dpToPx(10), paintpaintPrice_2);


        paintpaintPrice_2.setTextSize(ScreenUtils.dpToPx(14));
        //支付方式


        canvas.drawText("支付方式：", left + ScreenUtils.dpToPx(8), rightEnd +
                ScreenUtils.dpToPx(30), paintpaintPrice_2);


        // Icon and label switch between two payment methods according to activity.rechargeType.
        Bitmap weiXin;
        if (activity.rechargeType.equals("wechat")) {
            weiXin = decodeBitmapFromRes(mContext, R.mipmap.read_wxicon);
        } else {
            weiXin = decodeBitmapFromRes(mContext, R.mipmap.zfb);
        }
        canvas.drawBitmap(weiXin, left + paintpaintPrice_2.measureText("支付方式") +
                ScreenUtils.dpToPx(30), rightEnd + ScreenUtils.dpToPx(14), null);


        paintpaintPrice_2.setTextSize(ScreenUtils.dpToPx(16));
        if (activity.rechargeType.equals("wechat")) {
            canvas.drawText("微信支付", left + paintpaintPrice_2.measureText("支付方式") + ScreenUtils.dpToPx(65), rightEnd + ScreenUtils.dpToPx(30), paintpaintPrice);
        } else {

            canvas.drawText("支付宝支付", left + paintpaintPrice_2.measureText("支付方式") + ScreenUtils.dpToPx(65), rightEnd + ScreenUtils.dpToPx(30), paintpaintPrice);

        }


        paintpaintPrice_2.setTextSize(ScreenUtils.dpToPx(14));

        canvas.drawBitmap(decodeBitmapFromRes(mContext, R.mipmap.icon_arrow_down), ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(40), rightEnd +
                ScreenUtils.dpToPx(18), null);
        //立即充值
        Paint paintpaintPriceRec = new Paint();
        paintpaintPriceRec.setTextSize(ScreenUtils.spToPx(16));
        paintpaintPriceRec.setAntiAlias(true);
        paintpaintPriceRec.setColor(Color.parseColor(mContext.getString(R.color.common)));
        // Button fill uses the R.color.common colour with 60 px corner radii; the label is centred
        // 25dp below its top.
        canvas.drawRoundRect(rectfBtn, 60, 60, paintpaintPriceRec);

        paintpaintPriceRec.setColor(Color.WHITE);
        text = "立即充值";
        float wyle4 = paintpaintPriceRec.measureText(text);
        canvas.drawText(text, ScreenUtils.getScreenWidth() / 2 - (wyle4 / 2), endBtn + ScreenUtils.dpToPx(25), paintpaintPriceRec);


    }


    /**
     * Rotates the canvas about (x, y), draws, then rotates back by the same angle so later drawing
     * is unaffected; an angle of 0 skips both rotations.
     */
    private void drawTextRotate(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
        if (angle != 0) {
            canvas.rotate(angle, x, y);
        }
        canvas.drawText(text, x, y, paint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }
    }

    /**
     * Highlights one keyword on one author's-note line and records where it was drawn. Cases: the
     * word is wholly in the line; the line ends with its first character and the next line starts
     * with the rest; or the line starts with the rest and the previous line ends with the first
     * character. Offsets are measured with mPaint up to the last occurrence of that character.
     */
    private void AuthorEndPage(Canvas c, String strLine, int y, int i, String keyWord) {
        if (activity.authorsay.contains(strLine.substring(0, strLine.length() - 1)) || activity.authorsay
                .contains(strLine.substring(0, strLine.length() - 1).trim())) {
            if (strLine.trim().toString().contains(keyWord)) {
                isReward = true;
                // Example: line "请大家多打赏" with "打赏": lastIndexOf("打") is 4, so drawing starts at
                // marginWidth plus the width of "请大家多". A keyword other than the five below sets
                // isReward but draws nothing.
                float strLength = mPaint.measureText(strLine.toString().substring(0, strLine.lastIndexOf(keyWord.substring(0,
                        1))));
                if (keyWord.equals("打赏")) {
                    if (!isOneReward) {
                        isOneReward = true;
                        // The reward target begins 20 px left of the drawn word; the other four
                        // begin exactly at it.
                        rewardX = marginWidth + strLength - 20;
                        rewardY = y;
                        c.drawText(keyWord, marginWidth + strLength, y, mPaintAuthorEndKeyWord);
                    }
                } else if (keyWord.equals("留言")) {
                    if (!isOneLevae) {
                        isOneLevae = true;
                        leaveX = marginWidth + strLength;
                        leaveY = y;
                        c.drawText(keyWord, marginWidth + strLength, y, mPaintAuthorEndKeyWord);
                    }
                } else if (keyWord.equals("评论")) {
                    if (!isOneComment) {
                        isOneComment = true;
                        commentX = marginWidth + strLength;
                        commentY = y;
                        c.drawText(keyWord, marginWidth + strLength, y, mPaintAuthorEndKeyWord);
                    }
                } else if (keyWord.equals("星钻")) {
                    if (!isOneStart) {
                        isOneStart = true;
                        startX = marginWidth + strLength;
                        startY = y;
                        c.drawText(keyWord, marginWidth + strLength, y, mPaintAuthorEndKeyWord);
                    }
                } else if (keyWord.equals("推荐")) {
                    if (!isOneReCommend) {
                        isOneReCommend = true;
                        reCommendX = marginWidth + strLength;
                        reCommendY = y;
                        c.drawText(keyWord, marginWidth + strLength, y, mPaintAuthorEndKeyWord);
                    }
                }
            } else {
                //如果本行的结尾是这个词语的首字并且后一行的开头是这个词语的后一个字
                if (strLine.trim().toString().endsWith(keyWord.substring(0, 1)) &&
                        mLines.get(i + 1).trim().toString().startsWith(keyWord.substring(1, keyWord.length()))) {
                    isReward = true;
                    float strLengthEnd = mPaint.measureText(strLine.substring(0, strLine.lastIndexOf
                            (keyWord.substring(0, 1))));
                    if (keyWord.substring(0, 1).equals("打")) {
                        if (!isOneReward) {
                            rewardStartX = marginWidth + strLengthEnd;
                            rewardStartY = y;
                            c.drawText(keyWord.substring(0, 1), marginWidth + strLengthEnd, y, mPaintAuthorEndKeyWord);
                        }
                    } else if (keyWord.substring(0, 1).equals("留")) {
                        if (!isOneLevae) {
                            leaveStartX = marginWidth + strLengthEnd;
                            leaveStartY = y;
                            c.drawText(keyWord.substring(0, 1), marginWidth + strLengthEnd, y, mPaintAuthorEndKeyWord);
                        }
                    } else if (keyWord.substring(0, 1).equals("评")) {
                        if (!isOneComment) {
                            commentStartX = marginWidth + strLengthEnd;
                            commentStartY = y;
                            c.drawText(keyWord.substring(0, 1), marginWidth + strLengthEnd, y, mPaintAuthorEndKeyWord);
                        }
                    } else if (keyWord.substring(0, 1).equals("星")) {
                        if (!isOneStart) {
                            startStartX = marginWidth + strLengthEnd;
                            startStartY = y;
                            c.drawText(keyWord.substring(0, 1), marginWidth + strLengthEnd, y, mPaintAuthorEndKeyWord);
                        }
                    } else if (keyWord.substring(0, 1).equals("推")) {
                        if (!isOneReCommend) {
                            reCommendStartX = marginWidth + strLengthEnd;
                            reCommendStartY = y;
                            c.drawText(keyWord.substring(0, 1), marginWidth + strLengthEnd, y, mPaintAuthorEndKeyWord);
                        }
                    }
                }

                // Second-half case: the offset runs up to the last occurrence of the keyword's
                // second character in this line.
                if (i > 0) {
                    //如果本行的开头是这个词语的后一个字并且前一行的结尾是这个词语的首字
                    if (strLine.trim().toString().startsWith(keyWord.substring(1, keyWord.length())) &&
                            mLines.get(i - 1).trim().toString().endsWith(keyWord.substring(0, 1))) {
                        isReward = true;
                        float strLengthFirst = mPaint.measureText(strLine.substring(0, strLine.lastIndexOf
                                (keyWord.substring(1, 2))));
                        if (keyWord.substring(1, keyWord.length()).equals("赏")) {
                            if (!isOneReward) {
                                rewardX = marginWidth + strLengthFirst;
                                rewardY = y;
                                c.drawText(keyWord.substring(1, keyWord.length()),
                                        marginWidth + strLengthFirst, y, mPaintAuthorEndKeyWord);
                            }
                        } else if (keyWord.substring(1, keyWord.length()).equals("言")) {
                            if (!isOneLevae) {
                                leaveX = marginWidth + strLengthFirst;
                                leaveY = y;
                                c.drawText(keyWord.substring(1, keyWord.length()), marginWidth + strLengthFirst, y, mPaintAuthorEndKeyWord);
                            }
                        } else if (keyWord.substring(1, keyWord.length()).equals("论")) {
                            if (!isOneComment) {
                                commentX = marginWidth + strLengthFirst;
                                commentY = y;
                                c.drawText(keyWord.substring(1, keyWord.length()), marginWidth + strLengthFirst, y, mPaintAuthorEndKeyWord);
                            }
                        } else if (keyWord.substring(1, keyWord.length()).equals("钻")) {
                            if (!isOneStart) {
                                startX = marginWidth + strLengthFirst;
                                startY = y;
                                c.drawText(keyWord.substring(1, keyWord.length()), marginWidth + strLengthFirst, y, mPaintAuthorEndKeyWord);
                            }
                        } else if (keyWord.substring(1, keyWord.length()).equals("荐")) {
                            if (!isOneReCommend) {
                                reCommendX = marginWidth + strLengthFirst;
                                reCommendY = y;
                                c.drawText(keyWord.substring(1, keyWord.length()), marginWidth + strLengthFirst, y, mPaintAuthorEndKeyWord);
                            }
                        }
                    }

                }
            }

        } else {
            // Clearing isReward here means its final value follows the last check made in the
            // frame.
            isReward = false;
        }
    }

    /**
     * Saves chapter, offsets and a percentage curEndPos / saved decrypted length × 100; e.g. 1500
     * of 6000 bytes gives 25.0. Locked chapters save 0 percent, and chapter 0 or a chapter with no
     * cached file saves nothing. The division is floating-point, so a saved length of 0 would give
     * Infinity or NaN rather than throw.
     */
    private void saverRead() {
        if (!(CacheManager.getInstance().getChapterFile(bookId, currentChapter) != null)) {
            return;
        }
        if (currentChapter == 0) {
            return;
        }
        long currentChapterLength = SettingManager.getInstance().getCurrentChapterLength(bookId, currentChapter + "");
        float tempPercent = (float) (curEndPos * 1.0 / currentChapterLength * 100);
        if (noSubReaderBean != null) {

            SettingManager.getInstance().saveReadProgress(bookId, currentChapter, curBeginPos,
                    curEndPos);
            SettingManager.getInstance().saveReadPercent(bookId, 0.0f);
        } else {
            SettingManager.getInstance().saveReadProgress(bookId, currentChapter, curBeginPos,
                    curEndPos);
            SettingManager.getInstance().saveReadPercent(bookId, tempPercent);
        }
    }

    /**
     * Separator above the purchase panel, 20dp in from both edges and 10dp below the panel anchor
     * of half screen − 100dp + tempTop.
     */
    private void drawline(Canvas canvas) {
        draLineTop = (int) (ScreenUtils.getScreenHeight() / 2 - ScreenUtils.dpToPx(200) / 2) + ScreenUtils.dpToPx
                (10) + ScreenUtils.dpToPx(tempTop);
        float draLineLeft = ScreenUtils.dpToPx(20);
        float draLineRight = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(20);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStrokeWidth(2);
        p.setColor(mBookTitlePaint.getColor());
        canvas.drawLine(draLineLeft, draLineTop, draLineRight, draLineTop, p);


    }

    /**
     * Two rules flanking a centred heading: left from 20dp to 19 px before the text, right from
     * startX (centre + half text width + 45 px in onDraw) to 30dp from the right edge.
     */
    private void drawline2(Canvas canvas, float startX, float starrtY, float textWidth) {
        float left = ScreenUtils.dpToPx(20);
        float center = ScreenUtils.getScreenWidth() / 2 - (textWidth / 2) - 19;
        float center1 = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(30);


        Paint paint = new Paint();
        paint.setStrokeWidth(3);
        paint.setColor(mPaintAuthorEnd.getColor());

        canvas.drawLine(startX, starrtY, center1, starrtY, paint);
        canvas.drawLine(left, starrtY, center, starrtY, paint);


    }


    /**
     * Auto-buy checkbox and label 200dp below the panel anchor; the pressed icon shows when
     * activity.pageFactoryIsSubAuto is "1". The icon sits at templeft from draw1 while the label
     * starts 47dp left of centre.
     */
    private void draw4(Canvas canvas) {
        float startX = ScreenUtils.getScreenWidth() / 2;
        float startx = startX - ScreenUtils.dpToPx(100) + ScreenUtils.dpToPx(40);
        //定值
        float top4 = (int) (ScreenUtils.getScreenHeight() / 2 - ScreenUtils.dpToPx(200) / 2) + ScreenUtils.dpToPx(200) +
                ScreenUtils
                        .dpToPx(tempTop);


        Paint paintpaintPriceRec = new Paint();
        paintpaintPriceRec.setTextSize(ScreenUtils.spToPx(15));
        paintpaintPriceRec.setAntiAlias(true);
        // 自动选购
        Bitmap qpan;
        if (activity.pageFactoryIsSubAuto.equals("1")) {


            qpan = decodeBitmapFromRes(mContext, R.mipmap.button_choose1_pressed);
            canvas.drawBitmap(qpan, templeft, top4 + ScreenUtils.dpToPx(6), paintpaintPriceRec);
            // checkheith keeps the icon height; checkwidth briefly holds the icon width and is
            // then replaced by the label width, so the tap target spans from templeft across that
            // width.
            checkheith = qpan.getHeight();
            checkwidth = qpan.getWidth();
        } else {

            qpan = decodeBitmapFromRes(mContext, R.mipmap.button_choose1_normal);
            canvas.drawBitmap(qpan, templeft, top4 + ScreenUtils.dpToPx(6), paintpaintPriceRec);
            checkheith = qpan.getHeight();
            checkwidth = qpan.getWidth();

        }


        paintpaintPriceRec.setColor(mBookTitlePaint.getColor());
        checkwidth = paintpaintPriceRec.measureText("自动购买下一章");


        canvas.drawText("自动购买下一章", startx + ScreenUtils.dpToPx(13), top4 + ScreenUtils.dpToPx(18), paintpaintPriceRec);


    }

    /**
     * Draws the discussion icon and "加入讨论吧 (n)" with the chapter's post count from SettingManager
     * at y = top4, the y reached after the last body line.
     */
    @SuppressLint("ResourceType")
    private void drawComment(Canvas canvas, float top4) {
        float startX = ScreenUtils.getScreenWidth() / 2;
        float startx = startX - ScreenUtils.dpToPx(100) + ScreenUtils.dpToPx(40);

        discussPaint.setTextSize(ScreenUtils.spToPx(15));

        discussPaint.setAntiAlias(true);

        Bitmap qpan;
        qpan = decodeBitmapFromRes(mContext, R.mipmap.read_pinglun);
        canvas.drawBitmap(qpan, startx - ScreenUtils.dpToPx(10), top4, discussPaint);
        checkheith = qpan.getHeight();
        checkwidth = qpan.getWidth();

        String text3 = "加入讨论吧 (" + SettingManager.getInstance().getChapterpostscount(bookId, currentChapter +
                "") + ")";

        checkwidth = discussPaint.measureText(text3);

        // The tap box starts 10dp left of the label's anchor, spans the text width and is only
        // 14dp tall from the icon's top.
        cmLeft = startx - ScreenUtils.dpToPx(10);
        cmTop = top4;

        cmRigth = cmLeft + checkwidth;
        cmBottom = cmTop + ScreenUtils.dpToPx(14);


        canvas.drawText(text3, startx + ScreenUtils.dpToPx(13), top4 + ScreenUtils.dpToPx(14), discussPaint);


    }


    /**
     * Buy button 200dp wide and centred, top at half screen + 40dp + tempTop, 40dp tall; it reads
     * "购买本书" when length_type is 2, otherwise "购买本章". onTouchEvent rebuilds this same rectangle
     * for hit testing.
     */
    @SuppressLint("ResourceType")
    private void draw3(Canvas canvas) {

        float leftBtn = ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dpToPx(200) / 2;
        //定值 但是高度需要变化
        float top4 = ScreenUtils.getScreenHeight() / 2 + ScreenUtils.dpToPx(40) + ScreenUtils.dpToPx(tempTop);
        float rightBtn = ScreenUtils.getScreenWidth() / 2 + ScreenUtils.dpToPx(200) / 2;
        float rightEnd = top4 + ScreenUtils.dpToPx(40);
        RectF re2 = new RectF(leftBtn, top4, rightBtn, rightEnd);

        Paint paintpaintPriceRec = new Paint();
        paintpaintPriceRec.setTextSize(ScreenUtils.spToPx(16));
        paintpaintPriceRec.setAntiAlias(true);
        paintpaintPriceRec.setColor(Color.parseColor(mContext.getString(R.color.common)));
        canvas.drawRoundRect(re2, 60, 60, paintpaintPriceRec);

        paintpaintPriceRec.setColor(Color.WHITE);
        String text4;
        if (recommendBooks.length_type == 2) {
            text4 = "购买本书";
        } else {
            text4 = "购买本章";
        }
        float wyle_ = paintpaintPriceRec.measureText(text4);
        canvas.drawText(text4, ScreenUtils.getScreenWidth() / 2 - (wyle_ / 2), top4 + ScreenUtils.dpToPx(25), paintpaintPriceRec);

    }

    private void draw2(Canvas canvas) {

        // currentPrice is kept for the buy tap, and top2 (anchor + 100dp) for touch geometry.
        currentPrice = noSubReaderBean.getTotalPrice();
        float startX = ScreenUtils.getScreenWidth() / 2;
        top2 = (int) (ScreenUtils.getScreenHeight() / 2 - ScreenUtils.dpToPx(200) / 2) + ScreenUtils.dpToPx(100) +
                ScreenUtils.dpToPx(tempTop);

        String text;
        // Same balance and suffix rules as the recharge panel's price line.
        if (ReaderApplication.user != null) {
            if (recommendBooks.length_type == 2) {

                text = "价格: " + noSubReaderBean.getTotalPrice() + mContext.getString(R.string.gold_name) +
                        "   余额: " + ReaderApplication.user.getRemain() + mContext.getString(R.string.gold_name);
            } else {

                text = "价格: " + noSubReaderBean.getTotalPrice() + mContext.getString(R.string.gold_name) +
                        "/书券   余额: " + ReaderApplication.user.getRemain() + mContext.getString(R.string.gold_name);

            }
        } else {
            if (recommendBooks.length_type == 2) {

                text = "价格: " + noSubReaderBean.getTotalPrice() + mContext.getString(R.string.gold_name) +
                        "   余额: " + 0 + mContext.getString(R.string.gold_name);
            } else {

                text = "价格: " + noSubReaderBean.getTotalPrice() + mContext.getString(R.string.gold_name) +
                        "/书券   余额: " + 0 + mContext.getString(R.string.gold_name);
            }
        }
        Paint paintpaintPriceRec = new Paint();
        paintpaintPriceRec.setTextSize(ScreenUtils.spToPx(14));
        paintpaintPriceRec.setAntiAlias(true);
        paintpaintPriceRec.setColor(mBookTitlePaint.getColor());
        canvas.drawText(text, startX - (paintpaintPriceRec.measureText(text) / 2), top2, paintpaintPriceRec);
    }

    /**
     * Heading at the panel anchor + 70dp, centred; its left edge goes to templeft, where draw4
     * places the auto-buy icon.
     */
    private void draw1(Canvas canvas) {
        float startX = ScreenUtils.getScreenWidth() / 2;
        float top5 = (int) (ScreenUtils.getScreenHeight() / 2 - ScreenUtils.dpToPx(200) / 2) + ScreenUtils.dpToPx(70)
                + ScreenUtils.dpToPx(tempTop);
        Paint paintpaintTop = new Paint();
        paintpaintTop.setTextSize(ScreenUtils.spToPx(16));
        paintpaintTop.setAntiAlias(true);
        String text2 = "需要购买后阅读哦~";
        float wyle2 = paintpaintTop.measureText(text2);
        paintpaintTop.setColor(mBookTitlePaint.getColor());
        templeft = startX - (wyle2 / 2);

        canvas.drawText(text2, templeft, top5, paintpaintTop);
    }

    private void drawFirstpage(Canvas c) {
        try {
            Paint paint = new Paint();
            paint.setTextSize(ScreenUtils.spToPx(15));
            paint.setAntiAlias(true);
            try {
                if (bookBitmap == null) {
                    getFristBitmap();
                }
                // Despite its name, top is the x offset that centres the cover horizontally; the
                // cover's top edge is fixed at 100dp.
                float top = ScreenUtils.getScreenWidth() / 2 - (bookBitmap.getWidth() / 2);
                //定值
                float top2 = ScreenUtils.dpToPx(100);
                c.drawBitmap(bookBitmap, top, top2, paint);

                paint.setFakeBoldText(true);
                float startX = ScreenUtils.getScreenWidth() / 2;
                float startY = top2 + bookBitmap.getHeight() + ScreenUtils.dpToPx(38);
                paint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.black));
                paint.setTextSize(ScreenUtils.spToPx(20));

                float text3 = paint.measureText(recommendBooks.title);
                c.drawText(recommendBooks.title, startX - (text3 / 2), startY, paint);
                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.commonfont));
                paint.setTextSize(ScreenUtils.spToPx(12));
                float author = paint.measureText(recommendBooks.author);
                startX = ScreenUtils.getScreenWidth() / 2 - (author / 2);
                startY += ScreenUtils.dpToPx(31);
                c.drawText(recommendBooks.author, startX, startY, paint);

            } catch (Exception e) {
                e.printStackTrace();
            }

            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.commonfont2));
            paint.setTextSize(ScreenUtils.spToPx(12));
            float author_ = paint.measureText("版权所有 • 侵权必究");
            float startX = ScreenUtils.getScreenWidth() / 2 - (author_ / 2);
            float startY = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(56);
            c.drawText("版权所有 • 侵权必究", startX, startY, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置书籍装入后预读的文字大小
     *
     * @param preChapterFontNum
     */
    public void setPreChapterFontNum(int preChapterFontNum) {
        // Word count before this chapter, as read by onChapterChanged from the "words_until"
        // preference.
        this.preChapterFontNums = preChapterFontNum;
    }

    /**
     * Builds speech utterances from the page: lines accumulate until one ending in '@' closes a
     * paragraph, which becomes one bag whose utterance id is that line's index. Example: ["ab",
     * "cd@"] gives one bag "abcd" with id "1". Text after the page's last '@' is not emitted.
     */
    public List<SpeechSynthesizeBag> vector() {
        if(mLines == null){
            return null;
        }
        List<SpeechSynthesizeBag> mLines2 = new ArrayList<>();
        String readAll = SpUtil.getInstance().getString("is_read_author_say", "0");
        String str = "";
        for (int i = 0; i < mLines.size(); i++) {
            String strLine = mLines.get(i);
            String substring = strLine.substring(0, strLine.length() - 1);
            // Setting "is_read_author_say" "1" reads everything but marker lines; otherwise lines
            // mentioning the author's name or found in the note are dropped too. The filters test
            // each line minus its last character.
            if (readAll.equals("1")) {
                if (!substring.contains(isCommentStr)) {
                    if (strLine.endsWith("@")) {
                        mLines2.add(getSpeechSynthesizeBag(str + strLine.substring(0, strLine.length() - 1), i + ""));
                        str = "";
                    } else {
                        str = str + strLine;
                    }
                }
            } else {
                if (!substring.contains(recommendBooks.author) && !activity.authorsay.contains(substring) &&
                        !activity.authorsay.contains(substring.trim())) {
                    if (!substring.contains(isCommentStr)) {
                        if (strLine.endsWith("@")) {
                            mLines2.add(getSpeechSynthesizeBag(str + strLine.substring(0, strLine.length() - 1), i + ""));
                            str = "";
                        } else {
                            str = str + strLine;
                        }
                    }
                }
            }
        }
        return mLines2;
    }

    private SpeechSynthesizeBag getSpeechSynthesizeBag(String str, String str2) {
        SpeechSynthesizeBag speechSynthesizeBag = new SpeechSynthesizeBag();
        speechSynthesizeBag.setText(str);
        speechSynthesizeBag.setUtteranceId(str2);
        return speechSynthesizeBag;
    }

    /**
     * Moves curBeginPos back by whole paragraphs until they fill a page, then trims from the top
     * so the page ends at the old start. It returns no lines: it leaves curEndPos equal to the new
     * curBeginPos for the pageDown that prePage calls next.
     */
    private void pageUp() {
        String strParagraph = "";
        Vector<String> lines = new Vector<>();
        byte[] parabuffer = new byte[0];
        mPageLineCount = (mVisibleHeight) / (mFontSize + mLineSpace);
        while (lines.size() < mPageLineCount && curBeginPos > 0) {
            Vector<String> paraLines = new Vector<>();

            if (curBeginPos > 0) {
                parabuffer = readParagraphBack(curBeginPos);
            }

            curBeginPos = curBeginPos - parabuffer.length;

            try {
                strParagraph = new String(parabuffer);
            } catch (Exception e) {

                e.printStackTrace();
            }

            // Replacing "\r\n" with two spaces and "\n" with one keeps each string's byte length
            // equal to the bytes read, so line byte counts still match buffer offsets.
            strParagraph = strParagraph.replaceAll("\r\n", "  ");
            strParagraph = strParagraph.replaceAll("\n", " ");

            while (strParagraph.length() > 0) {
                int nSize = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                paraLines.add(strParagraph.substring(0, nSize));
                strParagraph = strParagraph.substring(nSize);
            }

            lines.addAll(0, paraLines);
            // Surplus lines at the top are dropped, each moving curBeginPos forward by its
            // getBytes length; those default-charset lengths must match the buffer's encoding for
            // the offsets to land on line starts.
            while (lines.size() > mPageLineCount) {
                try {
                    curBeginPos += lines.get(0).getBytes().length;
                    lines.remove(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            curEndPos = curBeginPos;
            // After the first paragraph the count shrinks by one spacing: a 1680 px area with 48
            // px font and 45 px spacing allows 1680 / 93 = 18 lines first and 1635 / 93 = 17
            // after. pageDown and pageLast do the same.
            mPageLineCount = (mVisibleHeight - mLineSpace) / (mFontSize + mLineSpace);
        }

    }

    /**
     * Lays out lines forward from curEndPos and advances it past the bytes used; callers set
     * curBeginPos to the same start first.
     */
    private Vector<String> pageDown() {
        String strParagraph = "";
        Vector<String> lines = new Vector<>();
        mPageLineCount = (mVisibleHeight) / (mFontSize + mLineSpace);

        // Each read yields at least one byte because the loop only runs while curEndPos <
        // mbBufferLen, so the '@' step below always has a line to mark.
        while (lines.size() < mPageLineCount && curEndPos < mbBufferLen) {
            byte[] paraBuf = readParagraphForward(curEndPos);
            curEndPos += paraBuf.length;
            try {
                strParagraph = new String(paraBuf);
            } catch (Exception e) {
                e.printStackTrace();
            }
            strParagraph = strParagraph.replaceAll("\r\n", "  ");
            strParagraph = strParagraph.replaceAll("\n", " ");

            while (strParagraph.length() > 0) {
                // breakText gives how many characters fit in mVisibleWidth; each such chunk
                // becomes one line.
                int nSize = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                lines.add(strParagraph.substring(0, nSize));
                strParagraph = strParagraph.substring(nSize);
                if (lines.size() >= mPageLineCount) {
                    break;
                }
            }
            // The last line from each paragraph read gets an '@', including a paragraph cut short
            // because the page filled; onDraw and vector strip it.
            lines.set(lines.size() - 1, lines.get(lines.size() - 1) + "@");

            // Unused text is given back: a 300-byte paragraph with 180 bytes not laid out moves
            // curEndPos back by 180, so the next page starts at the first unshown character.
            if (strParagraph.length() != 0) {
                try {
                    curEndPos -= (strParagraph).getBytes().length;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            mPageLineCount = (mVisibleHeight - mLineSpace) / (mFontSize + mLineSpace);
        }
        dealPunctuation(lines);
        return lines;
    }

    /**
     * 对翻页后开头是标点符号的，进行前移一个字
     *
     * @param lines
     */
    private void dealPunctuation(Vector<String> lines) {
        // Example: ["他说", "，好"] becomes ["他", "说，好"]. On the first line the mark is simply
        // dropped, so "，好" becomes "好". Only the full-width comma, question mark, full stop, colon
        // and exclamation mark are handled.
        for (int i = 0; i < lines.size(); i++) {
            String temp = lines.get(i);
            String forward = "";
            if (i != 0) {
                forward = lines.get(i - 1);
            }
            if (temp.startsWith("，")
                    || temp.startsWith("？")
                    || temp.startsWith("。")
                    || temp.startsWith("：")
                    || temp.startsWith("！")) {

                int a = forward.length();
                if (a != 0) {
                    lines.set(i - 1, forward.substring(0, a - 1));
                    lines.set(i, forward.substring(a - 1, a) + temp);
                } else {
                    lines.set(i, temp.substring(1, temp.length()));
                }
            }
        }
    }

    /**
     * Paginates from curEndPos to the chapter end, keeps only the last page's lines, and leaves
     * curBeginPos/curEndPos on that page. currentPage ends as the page count, e.g. 3 for a
     * three-page chapter; prePage calls this right after openBook set both offsets to 0.
     */
    public Vector<String> pageLast() {
        String strParagraph = "";
        Vector<String> lines = new Vector<>();

        currentPage = 0;

        while (curEndPos < mbBufferLen) {
            mPageLineCount = (mVisibleHeight) / (mFontSize + mLineSpace);
            curBeginPos = curEndPos;
            while (lines.size() < mPageLineCount && curEndPos < mbBufferLen) {
                byte[] paraBuf = readParagraphForward(curEndPos);
                curEndPos += paraBuf.length;
                try {
                    strParagraph = new String(paraBuf);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                strParagraph = strParagraph.replaceAll("\r\n", "  ");
                strParagraph = strParagraph.replaceAll("\n", " ");

                while (strParagraph.length() > 0) {
                    int nSize = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                    lines.add(strParagraph.substring(0, nSize));
                    strParagraph = strParagraph.substring(nSize);
                    if (lines.size() >= mPageLineCount) {
                        break;
                    }
                }
                lines.set(lines.size() - 1, lines.get(lines.size() - 1) + "@");

                if (strParagraph.length() != 0) {
                    try {
                        curEndPos -= (strParagraph).getBytes().length;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                mPageLineCount = (mVisibleHeight - mLineSpace) / (mFontSize + mLineSpace);
            }
            // Every page but the last is discarded, so only the final page's lines survive the
            // loop.
            if (curEndPos < mbBufferLen) {//如果不是最后一页，清空后继续排下一页
                lines.clear();
            }
            currentPage++;

        }
        dealPunctuation(lines);
        return lines;
    }

    /**
     * Returns bytes from nFromPos up to and including the next newline byte (10), or to
     * mbBufferLen. For "ab\ncd", start 0 gives "ab\n" (3 bytes) and start 3 gives "cd".
     */
    private byte[] readParagraphForward(int nFromPos) {
        int nStart = nFromPos;
        int i = nStart;
        byte b0;
        // 以换行符为段落结尾
        while (i < mbBufferLen) {
            b0 = mbBuff.get(i++);
            if (b0 == 10) {
                break;
            }
        }
        int nParaSize = i - nStart;
        byte[] buf = new byte[nParaSize];
        StringBuilder sb = new StringBuilder();
        for (i = 0; i < nParaSize; i++) {
            buf[i] = mbBuff.get(nFromPos + i);
            sb.append((char) buf[i]);
        }
        return buf;
    }

    // 读取上一段落
    private byte[] readParagraphBack(int nFromPos) {
        // Returns the paragraph ending just before nFromPos; a newline directly before nFromPos
        // belongs to it. For "ab\ncd\n" and nFromPos 6, index 5 is skipped, the newline at 2 stops
        // the search, and the result is "cd\n".
        int nEnd = nFromPos;
        int i;
        byte b0;
        i = nEnd - 1 >= mbBuff.limit() ? mbBuff.limit() - 1 : nEnd - 1;
        while (i > 0) {

            b0 = mbBuff.get(i);
            if (b0 == 10 && i != nEnd - 1) {
                i++;
                break;
            }
            i--;

        }

        int nParaSize = nEnd - i;
        int j;
        byte[] buf = new byte[nParaSize];
        for (j = 0; j < nParaSize; j++) {
            // Bytes past the buffer limit are left 0 in the result.
            if (mbBuff.limit() > i + j) {
                buf[j] = mbBuff.get(i + j);
            }

        }
        return buf;
    }

    /**
     * True while a later chapter exists or unread bytes remain in this one.
     */
    public boolean hasNextPage() {
        return (currentChapter < chaptersList.size() - 1) || curEndPos < mbBufferLen;
    }

    /**
     * The cover chapter has no previous page; every later chapter returns true, since backing off
     * its first page opens the previous chapter.
     */
    public boolean hasPrePage() {
        if (currentChapter == 0) {
            return false;
        }
        return currentChapter > 0 || (currentChapter == 0 && curBeginPos > 0);
    }

    //是否存在上一章
    public boolean isExitPreChapterFile() {
        // Chapters 0 and 1 report true without asking CacheManager; later chapters check the
        // previous chapter's cache.
        if (currentChapter == 0 || currentChapter == 1) {
            return true;
        }
        return CacheManager.getInstance().isExitChapter(bookId, currentChapter - 1);
    }

    //是否存在下一章
    public boolean isExitNextChapterFile() {
        return CacheManager.getInstance().isExitChapter(bookId, currentChapter + 1);
    }

    //当前章节是否需要购买
    public boolean isNeedPurChapter() {
        return SettingManager
                .getInstance().getNosubReaderBeanDb(bookId, currentChapter + "") != null;
    }

    /**
     * 画下一页
     *
     * @return
     */
    public BookStatus nextPage() {
        // Saves the position for cancelPage. At the chapter end it opens the next chapter at 0; on
        // failure it restores the index, blocks rightward swipes and reports it. The new page
        // starts where the last one ended, and a new chapter's counter restarts at 1.
        if (!hasNextPage()) {
            return BookStatus.NO_NEXT_PAGE;
        } else {
            tempChapter = currentChapter;
            tempBeginPos = curBeginPos;

            if (curEndPos >= mbBufferLen) {
                currentChapter += 1;
                if (openBook(currentChapter, new int[]{0, 0}) == 0) {
                    onLoadChapterFailure(currentChapter, 1);
                    baseReadView.allowToRigh = false;
                    currentChapter -= 1;
                    return BookStatus.NEXT_CHAPTER_LOAD_FAILURE;
                }
                currentPage = 0;
            }

            baseReadView.allowToRigh = true;
            mLines.clear();
            curBeginPos = curEndPos;

            mLines = pageDown();
            onPageChanged(currentChapter, ++currentPage);
            return BookStatus.LOAD_SUCCESS;
        }
    }

    /**
     * 画前一页
     *
     * @return
     */
    public BookStatus prePage() {
        // At a chapter start, opens the previous chapter and shows its last page through pageLast;
        // a failed load is reported unless the target is chapter 0, where the code goes on to
        // pageLast. Mid-chapter, pageUp finds the previous start and pageDown re-lays it, and the
        // counter drops by one.
        if (!hasPrePage()) {
            return BookStatus.NO_PRE_PAGE;
        }
        tempChapter = currentChapter;
        tempBeginPos = curBeginPos;
        if (curBeginPos <= 0) {
            currentChapter -= 1;
            if (openBook(currentChapter, new int[]{0, 0}) == 0) {
                if (currentChapter != 0) {

                    onLoadChapterFailure(currentChapter, 0);
                    currentChapter += 1;
                    baseReadView.allowToLeft = false;

                    return BookStatus.PRE_CHAPTER_LOAD_FAILURE;
                }
            }
            mLines.clear();
            mLines = pageLast();
            baseReadView.allowToLeft = true;
            onPageChanged(currentChapter, currentPage);
            return BookStatus.LOAD_SUCCESS;
        } else {// 画前一页
            mLines.clear();
            pageUp();
            mLines = pageDown();
            onPageChanged(currentChapter, --currentPage);
            return BookStatus.LOAD_SUCCESS;
        }

    }

    /**
     * Goes back to the chapter and start offset saved by the last nextPage or prePage, reopening
     * that chapter and laying the page out forward from the saved start.
     */
    public void cancelPage() {
        currentChapter = tempChapter;
        curBeginPos = tempBeginPos;
        curEndPos = curBeginPos;

        if (openBook(currentChapter, new int[]{curBeginPos, curEndPos}) == 0) {
            onLoadChapterFailure(currentChapter, 2);
            return;
        }

        mLines.clear();
        mLines = pageDown();
    }

    /**
     * [chapter, begin, end]; onDraw uses the same triple as the bookmark key.
     */
    public int[] getPosition() {
        int[] ints = {currentChapter, curBeginPos, curEndPos};
        return ints;
    }

    /**
     * Returns the first line only when the page has more than one line, otherwise an empty string.
     */
    public String getHeadLineStr() {
        if (mLines != null && mLines.size() > 1) {
            return mLines.get(0);
        } else {
            return "";
        }
    }

    /**
     * Applies the size to the body and author-note paints, then rewinds curEndPos so nextPage
     * re-lays the current page from its start; nextPage also advances currentPage.
     */
    public void setTextFont(int font) {
        mFontSize = font;
        mPaint.setTextSize(mFontSize);
        mPaintAuthorEndKeyWord.setTextSize(mFontSize);
        mPaintAuthorEnd.setTextSize(mFontSize);

        mPageLineCount = (mVisibleHeight) / (mFontSize + mLineSpace);
        curEndPos = curBeginPos;
        nextPage();
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
    }

    public void setTextDiscussColor(int color) {
        discussPaint.setColor(color);
    }

    /**
     * 定位章节进度
     *
     * @param progress
     */
    public void setPercent(int progress) {
        // Example: an 8000-byte buffer at 25 gives offset 2000. nextPage lays a page from there,
        // possibly mid-paragraph; prePage walks back to paragraph starts and re-lays; the last
        // nextPage shows the page after that. At 0 a single nextPage starts from the beginning.
        curEndPos = (int) (mbBufferLen * progress / 100f);
        if (curEndPos == 0) {
            nextPage();
        } else {
            nextPage();
            prePage();
            nextPage();
        }
    }

    /**
     * onDraw also checks isRecycled, so a recycled bitmap falls back to a plain fill.
     */
    public void setBgBitmap(Bitmap BG) {
        if (BG != null) {
            mBookPageBg = BG;
        } else {
            mBookPageBg = null;
        }
    }

    public void setOnReadStateChangeListener(OnReadStateChangeListener listener) {
        this.listener = listener;
    }

    void onChapterChanged(int chapter) {

        // Word count before the chapter is stored under "words_until" + bookId + chapter;
        // Integer.parseInt throws on a non-numeric saved value.
        String wordsUntil = SpUtil.getInstance().getString("words_until" + bookId + chapter);
        if (TextUtils.isEmpty(wordsUntil)) {
            setPreChapterFontNum(0);
        } else {

            setPreChapterFontNum(Integer.parseInt(wordsUntil));
        }

        // The cover bitmap is released once the reader is two or more chapters past the cover.
        if (chapter >= 2 && bookBitmap != null) {
            bookBitmap.recycle();
            bookBitmap = null;
        }


        if (listener != null) listener.onChapterChanged(chapter);
    }

    /**
     * Listeners receive the new page's lines with the chapter and page number.
     */
    void onPageChanged(int chapter, int page) {
        if (listener != null) listener.onPageChanged(chapter, page, mLines);
    }

    void onLoadChapterFailure(int chapter, int reason) {
        // The reason code (1 next, 0 previous, 2 cancel) is not forwarded; the listener only gets
        // the chapter.
        if (listener != null) listener.onLoadChapterFailure(chapter);
    }

    /**
     * 获取第一章的bitmap
     */
    @SuppressLint("WrongConstant")
    public void getFristBitmap() {
        // Renders the cover by inflating an ImageView, loading the book cover into it through
        // PicassoUtil with R.mipmap.zw_icon as placeholder, measuring it at exactly 135×180dp,
        // laying it out and keeping its drawing cache as bookBitmap.
        ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.layout_first_image, null);
        PicassoUtil.setPiscassoLoadImage(mContext, activity.getBookCover(), R.mipmap.zw_icon, imageView);
        imageView.setDrawingCacheEnabled(true);
        imageView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.dpToPxInt(135),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(ScreenUtils.dpToPxInt(180), View.MeasureSpec.EXACTLY));
        imageView.layout(0, 0, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
        imageView.buildDrawingCache();
        bookBitmap = imageView.getDrawingCache();
    }

    /**
     * 清理bitmap
     */
    public void onCloseBitmap() {
        // After this drawFirstpage rebuilds the cover on demand.
        if (bookBitmap != null) {
            bookBitmap.recycle();
            bookBitmap = null;
        }
        if (mBookPageBg != null) {
            mBookPageBg.recycle();
            mBookPageBg = null;
        }
    }


    /**
     * Handles only ACTION_DOWN in chapters after 0; true means the tap was consumed. Author-note
     * keywords and the discussion entry are tried first, then, only for locked chapters, the
     * recharge or buy panel targets. Taps needing an account send logged-out users to login.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (currentChapter > 0) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (initAuthorSpeak(event)) return true;
                }
                if (juedeIsShowPurch() == null) {
                    return false;
                }
                // Unlike onDraw, this test does not consult the local config table before choosing
                // the recharge panel's targets.
                if (noSubReaderBean != null && noSubReaderBean.getConfig() != null && noSubReaderBean.getConfig().size() >= 3) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        // Band from x 60 px to the right edge, between top2 + 98dp + 40 px and +
                        // 130 px, around the payment-method row; a tap there calls dialogRedPay.
                        RectF rf4 = new RectF(60, top2 + ScreenUtils.dpToPx(98) + 40, ScreenUtils.getScreenWidth(),
                                top2 + ScreenUtils.dpToPx(98) + 130);

                        if (rectf != null && rectf.contains(event.getX(), event.getY())) {
                            //选中第一个
                            if (ReaderApplication.user == null) {
                                activity.goLogin();
                            } else {
                                activity.payMoney = "0";
                                activity.notifyPageFactory();
                            }
                            return true;
                        } else if (rectf2 != null && rectf2.contains(event.getX(), event.getY())) {
                            //选中第二个
                            if (ReaderApplication.user == null) {
                                activity.goLogin();
                            } else {
                                activity.payMoney = "1";
                                activity.notifyPageFactory();
                            }
                            return true;
                        } else if (rectf3 != null && rectf3.contains(event.getX(), event.getY())) {
                            //选中第三个
                            if (ReaderApplication.user == null) {
                                activity.goLogin();
                            } else {
                                activity.payMoney = "2";
                                activity.notifyPageFactory();
                            }
                            return true;
                        } else if (rf4.contains(event.getX(), event.getY())) {
                            if (ReaderApplication.user == null) {
                                activity.goLogin();
                            } else {

                                activity.dialogRedPay();
                            }
                            return true;
                        } else if (rectfBtn != null && rectfBtn.contains(event.getX(), event.getY())) {

                            //充值
                            if (ReaderApplication.user == null) {
                                activity.goLogin();
                            } else {
                                // Pays the tile chosen by payMoney, else the first default config;
                                // with neither, nothing happens and the method returns false.
                                if (activity.payMoney.equals("0") || activity.payMoney.equals("1") || activity
                                        .payMoney.equals("2")) {
                                    activity.goWebViewPay(noSubReaderBean.getConfig().get(Integer.parseInt(activity
                                            .payMoney)).getAmount());
                                    return true;
                                } else {
                                    for (int i = 0; i < noSubReaderBean.getConfig().size(); i++) {
                                        if (noSubReaderBean.getConfig().get(i).getIs_default().equals("1")) {
                                            activity.goWebViewPay(noSubReaderBean.getConfig().get(i).getAmount());
                                            return true;
                                        }
                                    }
                                }
                            }
                        }

                    }
                } else {

                    //点击购买本章或者切换自动购买
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        // Rebuilt from the same formulas as draw3 so the buy hit area matches the
                        // drawn button.
                        float leftBtn = ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dpToPx(200) / 2;
                        //定值 但是高度需要变化
                        float top4 = ScreenUtils.getScreenHeight() / 2 + ScreenUtils.dpToPx(40) + ScreenUtils.dpToPx
                                (tempTop);
                        float rightBtn = ScreenUtils.getScreenWidth() / 2 + ScreenUtils.dpToPx(200) / 2;
                        float rightEnd = top4 + ScreenUtils.dpToPx(40);
                        RectF re = new RectF(leftBtn, top4, rightBtn, rightEnd);


                        float top5 = (int) (ScreenUtils.getScreenHeight() / 2 - ScreenUtils.dpToPx(200) / 2) +
                                ScreenUtils.dpToPx(200) + ScreenUtils.dpToPx(tempTop);

                        // Auto-buy box: from templeft across checkwidth, starting 3dp above the
                        // draw4 anchor and checkheith tall, using values left by the last draw.
                        float left = templeft;
                        float top = top5 - ScreenUtils.dpToPx(3);

                        float right_ = left + checkwidth;
                        float bot4 = top + checkheith;
                        RectF re2 = new RectF(left, top, right_, bot4);
                        if (re != null && re.contains(event.getX(), event.getY())) {

                            if (ReaderApplication.user != null) {
                                activity.purchCurrentChapter(currentChapter, currentPrice);
                            } else {
                                activity.goLogin();
                            }

                            return true;
                        } else if (re2 != null && re2.contains(event.getX(), event.getY())) {

                            // Tapping the box toggles auto-buy through the activity based on the
                            // current pageFactoryIsSubAuto value.
                            if (activity.pageFactoryIsSubAuto.equals("1")) {
                                activity.deleteAutoSuc();
                            } else {
                                activity.addSubAutoSuc();
                            }
                            return true;
                        }
                    }
                }
                return false;

            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Each keyword target spans its measured width and runs from baseline − width/2 − 25 px down
     * to the baseline; a 96 px word gives a 73 px box. Whole-word and split-first-half positions
     * are both tested, and the coordinate fields keep values from earlier frames until redrawn.
     */
    private boolean initAuthorSpeak(MotionEvent event) {
        if (isReward) {
            float strLength = mPaintAuthorEndKeyWord.measureText("打赏");
            float strLength_ = mPaintAuthorEndKeyWord.measureText("留言");
            float strLength2_2 = mPaintAuthorEndKeyWord.measureText("评论");
            float strLength3_3 = mPaintAuthorEndKeyWord.measureText("星钻");
            float strLength_4 = mPaintAuthorEndKeyWord.measureText("推荐");

            System.out.println("rewardTop==" + (rewardY - (strLength / 2) - 25) + "---" + rewardY);

            if (new RectF(rewardX, rewardY - (strLength / 2) - 25, rewardX + strLength, rewardY)
                    .contains(event.getX(), event.getY()) || new RectF(rewardStartX, rewardStartY - (strLength / 2) - 25,
                    rewardStartX + strLength, rewardStartY)
                    .contains(event.getX(), event.getY())) {

                activity.dialogReWard("reward");
                return true;
            } else if (new RectF(leaveX, leaveY - (strLength_ / 2) - 25, leaveX + strLength_, leaveY)
                    .contains(event.getX(), event.getY())
                    || new RectF(leaveStartX, leaveStartY - (strLength_ / 2) - 25, leaveStartX +
                    strLength_, leaveStartY).contains(event.getX(), event.getY())) {
                activity.dialogComment();
                return true;
            } else if (new RectF(commentX, commentY - (strLength2_2 / 2) - 25, commentX + strLength2_2, commentY)
                    .contains(event.getX(), event.getY())
                    || new RectF(commentStartX, commentStartY - (strLength2_2 / 2) - 25, commentStartX +
                    strLength2_2, commentStartY).contains(event.getX(), event.getY())) {

                activity.dialogComment();
                return true;
            } else if (new RectF(startX, startY - (strLength3_3 / 2) - 25, startX + strLength3_3, startY)
                    .contains(event.getX(), event.getY())
                    || new RectF(startStartX, startStartY - (strLength3_3 / 2) - 25, startStartX +
                    strLength3_3, startStartY).contains(event.getX(), event.getY())) {

                activity.dialogStarReWard("start");
                return true;
            } else if (new RectF(reCommendX, reCommendY - (strLength_4 / 2) - 25, reCommendX + strLength_4, reCommendY)
                    .contains(event.getX(), event.getY())
                    || new RectF(reCommendStartX, reCommendStartY - (strLength_4 / 2) - 25, reCommendStartX +
                    strLength_4, reCommendStartY).contains(event.getX(), event.getY())) {
                activity.dialogReCommendReWard("reCommend");
                return true;
            }


        }
        // The discussion target is tested whether or not isReward is set, but only while isComment
        // is true.
        if (new RectF(cmLeft, cmTop, cmRigth, cmBottom)
                .contains(event.getX(), event.getY()) && isComment) {


            activity.intentchapterdetail();

            return true;
        }
        return false;
    }

    /**
     * Title and author-note colour; body text colour goes through setTextColor.
     */
    public void setPaintColor(int color) {

        mBookTitlePaint.setColor(color);
        mPaintAuthorEnd.setColor(color);
    }

    /**
     * Forces the next onDraw to lay out a page from curBeginPos.
     */
    public void clearLine() {

        mLines.clear();
    }


    /**
     * Mode 0 uses 5dp spacing and removes 10dp more height; mode 1 uses 10dp and removes 5dp; mode
     * 2 uses 15dp. Other values change nothing. Example, mode 0 with 1920 px height, margins 45,
     * number font 54, spacing 15: 1920 − 90 − 108 − 30 − 30 = 1662.
     */
    public void setLineSpace(int line) {
        switch (line) {
            case 0:
                mLineSpace = ScreenUtils.dpToPxInt(5);
                mVisibleHeight = mHeight - marginHeight * 2 - mNumFontSize * 2 - mLineSpace * 2 - ScreenUtils.dpToPxInt(10);
                lineSpaceModel = 0;
                break;
            case 1:
                mLineSpace = ScreenUtils.dpToPxInt(10);
                mVisibleHeight = mHeight - marginHeight * 2 - mNumFontSize * 2 - mLineSpace * 2 - ScreenUtils.dpToPxInt(5);
                lineSpaceModel = 1;
                break;
            case 2:
                mLineSpace = ScreenUtils.dpToPxInt(15);
                mVisibleHeight = mHeight - marginHeight * 2 - mNumFontSize * 2 - mLineSpace * 2;
                lineSpaceModel = 2;
                break;
        }
    }

    public void setCurrentChapter(int currentChapter) {
        // Sets the index only; no chapter is loaded or drawn.
        this.currentChapter = currentChapter;
    }


    public void setFromSdCard() {
        // Starts the decryptor on ThreadManager's executor; from then on openBook reads decrypted
        // chapters from its map and sends it the current and last chapter indexes.
        aesThrad = new AESThrad();
        ThreadManager.getInstance().ExecutorServiceThread(aesThrad);
    }

    public void removeKey(Integer i) {
        if (aesThrad != null) {
            // Dropping a chapter from the cache makes the next openBook of it decrypt the stored
            // file again.
            aesThrad.getMap().remove(i);
        }
    }


    public void setopThread() {
        if (aesThrad != null) {
            aesThrad.stopThread();
        }
    }

    /**
     * Compares the end offset with the decrypted length openBook saved for this chapter.
     */
    public boolean isLastPage() {
        long currentChapterLength = SettingManager.getInstance().getCurrentChapterLength
                (bookId, currentChapter + "");
        return curEndPos >= currentChapterLength;
    }

    /**
     * True when the page starts at byte 0 of the chapter.
     */
    public boolean isFirstPage() {
        return curBeginPos == 0;
    }

    public void clearMap() {
        // Empties the decryptor's cache of decrypted chapters.
        if (aesThrad != null) {
            aesThrad.getMap().clear();
        }
    }

    public void setAuthor(String mAuthor) {
        // Stored in the author field; the drawing code reads recommendBooks.author.
        author = mAuthor;
    }
}

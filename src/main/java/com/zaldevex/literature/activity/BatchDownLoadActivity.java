/*
 * Downloads a book's chapters in bulk, buying the paid ones first when needed. Intent extras
 * choose the layout: short texts (lengthtype "2") request the article price and use a flat
 * recycler list, while other books use an expandable chapter catalog; getCatalogList fills either
 * list. The adapters report the selected count and cost through getGoldAndCheckNum, which sets
 * model, and the action button runs doRechageDown, which either requests free chapters directly or
 * buys through the presenter, whose purchSuccess and updateMyInfoSuccess callbacks then request
 * the chapters. Each arriving chapter is counted in showChapterRead or showChapterCartoonRead and
 * the progress ratio is posted to handler, which updates the dialog and finishes the batch.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BatchAdapter;
import com.zaldevex.literature.adapter.BatchShortAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.bean.NoSubReaderBean;
import com.zaldevex.literature.bean.RederBookBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IBatchDownView;
import com.zaldevex.literature.interfaceView.ICatalogView;
import com.zaldevex.literature.listeners.BatchDownListener;
import com.zaldevex.literature.manager.CacheManager;
import com.zaldevex.literature.manager.SettingManager;
import com.zaldevex.literature.presenter.BatchDownPresenter;
import com.zaldevex.literature.presenter.CatalogPresenter;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.FileUtils;
import com.zaldevex.literature.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.StringUtils;

/**
 * 批量下载
 * 如果不是短篇则下载界面展示章节列表
 */

public class BatchDownLoadActivity extends BaseAppActivity implements ICatalogView,BatchDownListener,IBatchDownView {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.recyclerlist)
    RecyclerView recyclerView;
    @BindView(R.id.expendlist)
    ExpandableListView expandableListView;
    /**
     * Shows the selected count and cost, e.g. "3章节/120" plus the gold name; long non-comic books
     * append "/券", and comics use "话" instead of "章节".
     */
    @BindView(R.id.select_chapter_anyegold)
    TextView select_chapter_anyegold;
    /**
     * Its text always matches the current model value, so the label tells which branch of
     * doRechageDown a press will run.
     */
    @BindView(R.id.rechage_chaged_down)
    Button rechage_chaged_down;
    @BindView(R.id.balance)
    TextView balance;
    private BatchDownPresenter batchDownPresenter;
    private CatalogPresenter catalogPresenter;
    /**
     * Holds the list from the last catalog delivery; for short texts its size is the denominator
     * of the download progress.
     */
    private List<CataLogBean> cataLogBeanList;//目录列表
    /**
     * The same list instance is passed to whichever adapter is built, and doRechageDown reads each
     * entry's check flag from it.
     */
    private List<CataLogBean> mChapterList = new ArrayList<>();
    private BatchAdapter batchAdapter;
    private BatchShortAdapter batchShortAdapter;
    private String bookid = "";//书籍id
    /**
     * Button state: 0 nothing selected, 1 free download of the selection, 2 paid selection the
     * balance covers, 3 balance too low so the recharge page opens, 4 batch finished so the next
     * press leaves the screen.
     */
    private int model = 0;
    /**
     * Counts chapter callbacks in the current batch; the handler resets it to 0 once the ratio
     * reaches 1.
     */
    private int currentProgress = 0;
    /**
     * Must come with the intent, because initView and later methods call equals on it.
     */
    private String length_type;//是否是短篇
    private String price;//文章价格
    private String is_paid;//判断当前文章是否购买
    /**
     * These dialog views are kept in fields so the handler can update them as chapters arrive.
     */
    TextView tv_progress_info;
    TextView tv_ok_btn;
    ProgressBar progressBar;
    private DialogUtils downDialog;//下载的dialog
    /**
     * Chapters of the current batch; the handler marks exactly these as downloaded and unchecked
     * when the batch completes.
     */
    private List<CataLogBean> selectDownload = new ArrayList<>();//获取下载的数组
    private String booktype;//获取书籍的类型('1'-小说（默认）'2'-漫画)
    /**
     * Comma-joined display orders of the VIP, unpaid chapters in the last purchase, read back by
     * purchSuccess to drop their no-subscription records.
     */
    private String paychapterids = "";//获取的购买的章节
    /**
     * Serialises the counter increment and the progress computation in the two chapter callbacks.
     */
    private Lock lock = new ReentrantLock();//锁对象
    /**
     * Only the value "detail" changes behaviour: after a finished batch the book is opened before
     * this screen closes.
     */
    private String fromflag = "";//跳转来源标志

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_down_load);
        ButterKnife.bind(this);
        bookid = getIntent().getStringExtra("bookid");
        fromflag = getIntent().getStringExtra("fromflag");
        length_type = getIntent().getStringExtra("lengthtype");
        booktype = getIntent().getStringExtra("booktype");
        batchDownPresenter = new BatchDownPresenter(this);
        catalogPresenter = new CatalogPresenter(this);
        // Defaulted before initView, which compares booktype with equals and would throw on null.
        if (TextUtils.isEmpty(booktype)) {
            booktype = "1";
        }
        initView();
        initDialog();
    }
    /**
     * Builds the progress dialog from down_dialog and keeps its progress bar, text and button so
     * the handler can drive them.
     */
    private void initDialog() {
        downDialog = new DialogUtils();
        View loadingView = LayoutInflater.from(context).inflate(R.layout.down_dialog, null);
        tv_progress_info = loadingView.findViewById(R.id.tv_progress_info);
        progressBar = loadingView.findViewById(R.id.progressbar);
        tv_ok_btn = loadingView.findViewById(R.id.ok_btn);
        tv_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The button closes the dialog only while currentProgress equals 1; on completion
               // the handler resets the counter to 0 and closes the dialog itself.
               if(currentProgress == 1){
                   if(downDialog.isShowing()){
                       downDialog.dismissDialog();
                   }
               }
            }
        });
        downDialog.displayDialog(this, loadingView, Gravity.CENTER, true, false);
    }

    /**
     * Chooses the list and the first request by length type, then fills the zero-selection label
     * and the balance; the catalog for short texts is requested later from getArticlePriceSuc.
     */
    private void initView() {
        if(length_type.equals("2")){
            select_chapter_anyegold.setText("0章节/0"+ getString(R.string.gold_name));
            expandableListView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            //获取章节价格
            catalogPresenter.getArticlePrice(bookid);
            if(ReaderApplication.user!=null){
                balance.setText("余额:" + ReaderApplication.user.getRemain() + getString(R.string.gold_name));
            }
        }else {
            select_chapter_anyegold.setText("0章节/0"+ getString(R.string.gold_name)+"/券");
            expandableListView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            //获取章节列表数据
            catalogPresenter.getCataList(bookid);
            if(ReaderApplication.user!=null){
                balance.setText("余额:" + ReaderApplication.user.getRemain() + getString(R.string.gold_name)+"/"+ReaderApplication.user.getRemain2()+ "券");
            }
        }
        // Comics override the labels set above: the count uses "话" and the balance shows gold
        // only.
        if(booktype.equals("2")){
            select_chapter_anyegold.setText("0"+"话/0"+getString(R.string.gold_name));
            if(ReaderApplication.user!=null){
                balance.setText("余额:" + ReaderApplication.user.getRemain() + getString(R.string.gold_name));//漫画没有绢券
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getCatalogList(List<CataLogBean> cataLogBeans) {
        this.cataLogBeanList = cataLogBeans;//章节列表数据
        disPgsLoading();
        mChapterList.addAll(cataLogBeans);
        for (CataLogBean chapter : cataLogBeans) {//检查当前文章是否下载过
            // displayorder doubles as the numeric chapter index for the cache; a non-numeric value
            // makes parseInt throw NumberFormatException.
            int chapterindex = Integer.parseInt(chapter.getDisplayorder());
            // A novel chapter counts as downloaded only when its cached file exists and no
            // no-subscription record is stored for it; a file with such a record is treated as not
            // downloaded.
            if(booktype.equals("1")){
                if(CacheManager.getInstance().getChapterFile(bookid, chapterindex) == null){
                    chapter.setDownload(false);
                }else{
                    if(SettingManager.getInstance().getNosubReaderBeanDb(bookid, chapter.getDisplayorder()) == null){
                        chapter.setDownload(true);
                    }else{
                        chapter.setDownload(false);
                    }
                }
            }else{
                boolean isExist = FileUtils.getCartoonImageFile(bookid, chapterindex);
                if(isExist){
                    chapter.setDownload(true);
                }else{
                    chapter.setDownload(false);
                }
            }
        }
        if(length_type.equals("2")){//短篇
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // price and is_paid come from getArticlePriceSuc, the callback that requests the
            // catalog for short texts.
            batchShortAdapter = new BatchShortAdapter(this,this,mChapterList,price,is_paid);
            recyclerView.setAdapter(batchShortAdapter);
        }else{//长篇
            //初始化adapter
            batchAdapter = new BatchAdapter(this, mChapterList,booktype);
            batchAdapter.setBatchDownListener(this);
            expandableListView.setAdapter(batchAdapter);
            expandableListView.setGroupIndicator(null);//去掉右边的小三角
            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
            // ExpandableListView keeps a single group-click listener, so this one is in effect;
            // returning false lets a tap expand or collapse the group.
            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int childPositions, long id) {//设置是否禁止展开
                    return false;
                }
            });
        }
    }

    /**
     * Puts the screen into model 4, where the next button press opens the book for detail callers
     * and closes this screen.
     */
    private void doDownloadFinsh() {
        model = 4;
        rechage_chaged_down.setText("购买成功，开始阅读");
    }

    /**
     * 网络连接异常
     */
    @Override
    public void netError(String error) {
        disCustomLoading();
        ToastUtils.showSingleToast(error);
    }

    /**
     * 下载章节展示
     * @param readerBookBean 章节
     * @param chapterindex 章节index
     * @param bookid 书籍id
     */
    @Override
    public void showChapterRead(RederBookBean readerBookBean, String chapterindex,String bookid) {
        // Counter update and ratio computation happen in separate locked sections.
        lock.lock();
        currentProgress++;
        lock.unlock();
        // Callbacks that arrive after doRechageDown or getGoldAndCheckNum has reset model to 0
        // take the second branch, which posts message 2.
        if (model == 1) {//选择长篇章节下载
            lock.lock();
            // Ratio of chapters done to chapters selected; with 3 of 4 selected, 300 / 4 = 75.0,
            // then / 100 = 0.75.
            double progessIndex = (double) (currentProgress * 100) / batchAdapter.getTotlaChaperSelect() / 100;
            if (readerBookBean != null) {
                // A null chapter is not stored but still counts toward progress, so the batch can
                // reach 1.
                SettingManager.getInstance().saveCurrentChapterUntilCount(bookid,chapterindex,readerBookBean.getWords_until());
                CacheManager.getInstance().saveChapterFile(bookid,Integer.parseInt(chapterindex), readerBookBean);
            }
            Message message = new Message();
            message.what = 1;
            message.obj = progessIndex;
            handler.sendMessage(message);
            lock.unlock();
        } else {//选中之后付款的数据下载
            lock.lock();
            double progessIndex = 0;
            if(length_type.equals("2")){
                // Short texts measure against the whole catalog size, long books against the
                // adapter's selected total.
                progessIndex = (double) (currentProgress * 100) / cataLogBeanList.size() / 100;
            }else{
                progessIndex = (double) (currentProgress * 100) / batchAdapter.getTotlaChaperSelect() / 100;
            }
            if (readerBookBean != null) {
                SettingManager.getInstance().saveCurrentChapterUntilCount(bookid,chapterindex,readerBookBean.getWords_until());
                CacheManager.getInstance().saveChapterFile(bookid,Integer.parseInt(chapterindex), readerBookBean);
            }
            Message messge2 = new Message();
            messge2.what = 2;
            messge2.obj = progessIndex;
            handler.sendMessage(messge2);
            lock.unlock();
        }
    }

    @Override
    public void showChapterCartoonRead(String chapterindex, String bookid) {
        lock.lock();
        currentProgress++;
        lock.unlock();
        if (model == 1) {//选择长篇章节下载
            lock.lock();
            double progessIndex = (double) (currentProgress * 100) / batchAdapter.getTotlaChaperSelect() / 100;
            Message message = new Message();
            message.what = 1;
            message.obj = progessIndex;
            handler.sendMessage(message);
            lock.unlock();
        } else {//选中之后付款的数据下载
            lock.lock();
            double progessIndex = 0;
            if(length_type.equals("2")){
                progessIndex = (double) (currentProgress * 100) / cataLogBeanList.size() / 100;
            }else{
                progessIndex = (double) (currentProgress * 100) / batchAdapter.getTotlaChaperSelect() / 100;
            }
            Message messge2 = new Message();
            messge2.what = 2;
            messge2.obj = progessIndex;
            handler.sendMessage(messge2);
            lock.unlock();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    double progessIndex1 = (double) msg.obj;
                    // Turns the ratio into a whole percent, e.g. 0.75 becomes 75 for the bar and
                    // the text.
                    int progessIndex1Int = (int) (progessIndex1 * 100);
                    progressBar.setProgress(progessIndex1Int);
                    tv_progress_info.setText("下载完成" + progessIndex1Int + "%");
                    // Cycles the dots by percent modulo 3, e.g. 75 gives one dot, 76 two, 77
                    // three.
                    int flag = progessIndex1Int % 3;
                    if (flag == 0) {
                        tv_ok_btn.setText("下载中.");
                    } else if (flag == 1) {
                        tv_ok_btn.setText("下载中..");
                    } else {
                        tv_ok_btn.setText("下载中...");
                    }
                    // Exact equality works because a full batch yields n*100/n = 100.0 and then
                    // 100.0/100 = 1.0 with no rounding.
                    if (progessIndex1 == 1) {
                        currentProgress = 0;
                        disCustomLoading();
                        if (downDialog.isShowing()) {
                            downDialog.dismissDialog();
                        }
                        // Marks the batch as done so the adapters redraw these chapters as
                        // downloaded.
                        for (CataLogBean batchBean : selectDownload) {
                            batchBean.setCheck(false);
                            batchBean.setDownload(true);
                        }
                        if(length_type.equals("2")){
                            batchShortAdapter.notifyDataSetChanged();
                        }else{
                            // Clears the adapter's selected count and gold total so the next
                            // selection starts from zero.
                            batchAdapter.setTotalChapterSelect(0);
                            batchAdapter.setTotalAnyeGold(0);
                            batchAdapter.notifyDataSetChanged();
                        }
                        doDownloadFinsh();
                    }
                    break;
                // Same completion steps as message 1, with a null check on the dialog button
                // before updating it.
                case 2://选中之后付款的数据下载
                    double progessIndex2 = (double) msg.obj;
                    int progessIndex2Int = (int) (progessIndex2 * 100);
                    if (tv_ok_btn != null) {
                        int flag2 = progessIndex2Int % 3;
                        if (flag2 == 0) {
                            tv_ok_btn.setText("下载中.");
                        } else if (flag2 == 1) {
                            tv_ok_btn.setText("下载中..");
                        } else {
                            tv_ok_btn.setText("下载中...");
                        }
                    }
                    progressBar.setProgress(progessIndex2Int);
                    tv_progress_info.setText("下载完成" + progessIndex2Int + "%");
                    if (progessIndex2 == 1) {
                        currentProgress = 0;
                        if (downDialog.isShowing()) {
                            downDialog.dismissDialog();
                        }
                        disCustomLoading();
                        for (CataLogBean batchBean : selectDownload) {
                            batchBean.setCheck(false);
                            batchBean.setDownload(true);
                        }
                        if(length_type.equals("2")){
                            batchShortAdapter.notifyDataSetChanged();
                        }else{
                            batchAdapter.setTotalChapterSelect(0);
                            batchAdapter.setTotalAnyeGold(0);
                            batchAdapter.notifyDataSetChanged();
                        }
                        doDownloadFinsh();
                    }
                    break;
            }

        }
    };

    /**
     * 无订阅章节信息获取章节信息得到的
     */
    @Override
    public void noSubChapter(NoSubReaderBean noSubReaderBean) {

    }

    /**
     * 请求有权限的章节请求
     */
    @Override
    public void showFailure(String error) {
    }


    /**
     * 购买成功后，请求服务器更新记录
     */
    @Override
    public void purchSuccess(String message) {
        ToastUtils.showSingleToast(message);
        //删除数据库中对应的未订阅章节
        String [] paychaptersids = paychapterids.split(",");
        for (int i = 0; i < paychaptersids.length; i++) {
            SettingManager.getInstance().removeCurrentNosubeanDb(bookid,paychaptersids[i]);
        }
        //更新余额 绢券
        batchDownPresenter.getMyInfo(ReaderApplication.user.getUserid(), true);
    }

    @Override
    public void purchFailure(String error) {
        ToastUtils.showSingleToast(error);
    }

    @Override
    public void updateMyInfoSuccess(boolean isUpdate) {
        //更新后获取总价格
        if (isUpdate) {
            ToastUtils.showSingleToast("更新用户信息成功,开始批量购买");
            if (ReaderApplication.user != null) {//更新余额
                balance.setText("余额:" + ReaderApplication.user.getRemain() + getString(R.string.gold_name));
            }
            downDialog.showDialog();

            // Short texts request every catalog entry through getCartoonData whatever the book
            // type, passing the catalog size along.
            if(length_type.equals("2")){
                for (CataLogBean cataLog : mChapterList) {
                    batchDownPresenter.getCartoonData(Integer.parseInt(cataLog.getDisplayorder()), bookid,mChapterList.size());
                }
            }else{
                // Long books request only the chapters gathered in doRechageDown, choosing the
                // request by book type.
                for (CataLogBean cataLog : selectDownload) {
                    //根据章节id获取章节
                    if(booktype.equals("1")){
                        batchDownPresenter.getChapter(cataLog.getDisplayorder(), bookid);
                    }else{
                        batchDownPresenter.getCartoonData(Integer.parseInt(cataLog.getDisplayorder()), bookid,mChapterList.size());
                    }
                }
            }
        } else {
            ToastUtils.showSingleToast("更新用户信息成功");
        }
        // Resets model and currentProgress to 0, so chapters arriving after this report through
        // message 2.
        getGoldAndCheckNum(0, 0);//更新章节和总的金币数据并与用户账户数据比较获取选择模式
    }

    @Override
    public void showExection() {
        disCustomLoading();
    }

    /**
     * 余额不足需要充值
     */
    @Override
    public void autoMoneyNotEnough() {
        disCustomLoading();
        ToastUtils.showSingleToast("小主需要充值，才能宠信人家哦！！");
    }

    /**
     * 请求失败
     * @param error 错误信息
     */
    @Override
    public void getFailure(String error) {
        disCustomLoading();
        ToastUtils.showSingleToast(error);
    }

    @Override
    public void getArticlePriceSuc(String price, String is_paid) {
        //在获取基本信息成功之后再获取章节的购买状态详情
        catalogPresenter.getCataList(bookid);
        disCustomLoading();
        this.price = price;//获取文章的价格
        this.is_paid = is_paid;//获取文章是否购买
        // A paid article gets a grey, disabled "已下载" button, so doRechageDown cannot be reached
        // from it.
        if(is_paid.equals("1")){//是否购买，控制界面逻辑
            rechage_chaged_down.setBackgroundResource(R.drawable.circle_ret_orange_gay);
            rechage_chaged_down.setText("已下载");
            rechage_chaged_down.setEnabled(false);
        }else{
            rechage_chaged_down.setBackgroundResource(R.drawable.circle_ret_orange);
            rechage_chaged_down.setText("立即下载");
            rechage_chaged_down.setEnabled(true);
        }
    }

    @Override
    public void getArticlePriceFul(String msg) {
        disCustomLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getGoldAndCheckNum(int selectChaperCount, int goldAndMoney) {
        if(length_type.equals("2")){
            select_chapter_anyegold.setText(selectChaperCount + "章节/" + goldAndMoney+ getString(R.string.gold_name));
        }else{
            select_chapter_anyegold.setText(selectChaperCount + "章节/" + goldAndMoney+ getString(R.string.gold_name)+"/券");
        }
        if(booktype.equals("2")){
            select_chapter_anyegold.setText(selectChaperCount+"话/"+goldAndMoney+getString(R.string.gold_name));
        }
        // With nothing selected the counter is reset too, so a stale count cannot distort the next
        // batch.
        if (selectChaperCount == 0) {
            model = 0;
            currentProgress = 0;
            rechage_chaged_down.setText("免费下载");
        } else {//设置为选择模式并初始化
            // A selection costing nothing is a free download, handled as model 1.
            if (goldAndMoney == 0) {//选择模式
                rechage_chaged_down.setText("免费下载");
                model = 1;
            } else {
                // Without a logged-in user model keeps its previous value.
                if(ReaderApplication.user!=null) {
                    // The balance is parsed from a string; a null or non-numeric value makes
                    // parseDouble throw.
                    double currentAnyegold = Double.parseDouble(ReaderApplication.user.getRemain());
                    int currentJvan = 0;
                    String jvan = ReaderApplication.user.getRemain2();
                    // Coupons count as whole units, e.g. "20.9" adds 20.
                    if(!StringUtils.isBlank(jvan)){
                       currentJvan = (int) Double.parseDouble(jvan);
                    }
                    // Short texts compare gold alone; for other books, 30.5 gold plus 20 coupons
                    // against a cost of 50 gives 50.5 and model 2, while a cost of 51 gives model
                    // 3.
                    if (length_type.equals("2")) {
                        if (currentAnyegold >= (double) (goldAndMoney)) {
                            rechage_chaged_down.setText("确认购买");
                            model = 2;//立即付款余额充足
                        } else {
                            rechage_chaged_down.setText("余额不足，去充值并购买");
                            model = 3;//充值模式无法支付
                        }
                    } else {
                        if ((currentAnyegold+currentJvan) >= (double) (goldAndMoney)) {
                            rechage_chaged_down.setText("确认购买");
                            model = 2;//立即付款余额充足
                        } else {
                            rechage_chaged_down.setText("余额不足，去充值并购买");
                            model = 3;//充值模式无法支付
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the action for the current model; for model 4 it always finishes the activity.
     */
    private void doRechageDown() {
        if (model == 0) {
            ToastUtils.showSingleToast("请先选择");
        } else if (model == 1) {//选择长篇章节下载
            // Rebuilds selectDownload from the checked chapters so the handler marks exactly this
            // batch when it completes.
            selectDownload.clear();
            for (CataLogBean cataLog : mChapterList) {//根据选择下载章节
                if (cataLog.isCheck()) {
                    selectDownload.add(cataLog);
                    //根据章节id获取章节
                    if(booktype.equals("2")){
                       batchDownPresenter.getCartoonData(Integer.parseInt(cataLog.getDisplayorder()), bookid,mChapterList.size());
                    }else {
                        batchDownPresenter.getChapter(cataLog.getDisplayorder(), bookid);
                    }
                }
            }
            // The selection is consumed at once, so a second press before new checks only shows
            // the "请先选择" prompt.
            model = 0;
            //初始化金币和选中的章节到界面上
            if(length_type.equals("2")){
                select_chapter_anyegold.setText("0章节/0"+ getString(R.string.gold_name));
            }else{
                select_chapter_anyegold.setText("0章节/0"+ getString(R.string.gold_name)+"/券");
            }
            if(booktype.equals("2")){
                select_chapter_anyegold.setText("0"+"话/0"+getString(R.string.gold_name));
            }
        } else if (model == 2) {//购买
            selectDownload.clear();
            //收集每个分组中章节购买的数据的标识
            List<CataLogBean> cataLogs = new ArrayList<>();
            for (CataLogBean cataLog : mChapterList) {//根据选择下载章节
                if (cataLog.isCheck()) {
                    selectDownload.add(cataLog);
                    if(cataLog.getIs_vip().equals("1")){//vip的且未购买的加进来
                        if(cataLog.getIs_paid().equals("0")){
                            cataLogs.add(cataLog);
                        }
                    }
                }
            }
             //收集批量购买并付款的一些参数
            StringBuilder paychapeIds = new StringBuilder();
            // Joins display orders with commas and drops the trailing one, e.g. 5, 6 and 9 give
            // "5,6,9".
            for (int i = 0; i < cataLogs.size(); i++) {
                paychapeIds.append(cataLogs.get(i).getDisplayorder()+",");
            }
            if(paychapeIds.length() > 0){
                paychapeIds.deleteCharAt(paychapeIds.length()-1);
            }
            paychapterids = paychapeIds.toString();
            //立即付款余额充足
            if(length_type.equals("2")){//短篇
                // A short text is bought as a whole article, so no chapter ids are sent.
                batchDownPresenter.purchCurrentArticle("" + ReaderApplication.user.getUserid(), bookid,"0","0","0");
            }else{//长篇
                // With no chargeable chapter nothing is bought and no download starts, so the
                // checked chapters remain selected.
                if(paychapterids==null || paychapterids.equals("")){
                    disCustomLoading();
                    return;
                }
                // The charged amount is the adapter's gold total, not a sum over the chapters
                // collected here.
                batchDownPresenter.goRechage(bookid, ReaderApplication.user.getUserid() + "", paychapeIds.toString(), batchAdapter.getTotalAnyeGold() + "");
            }

        } else if (model == 3) {//充值模式无法支付
            // Opens the in-app pay page, since the balance cannot cover the selection.
            Intent intent = new Intent();
            intent.putExtra("url", UrlConstant.URL+"/pay/payIndexH5");
            intent.putExtra("source", "pay");//详情到充值
            intent.setClass(this, AdvActivity.class);
            startActivity(intent);
        } else if (model == 4) {
            //下载成功后点击
            if(!TextUtils.isEmpty(fromflag)){//针对详情页面来的判断
                if(fromflag.equals("detail")){
                    if(booktype.equals("1")){//读取详情
                        goReadBookAll(bookid);
                    }else{//漫画详情
                        goCartoonBookAll(bookid,"");
                    }
                }
            }
            finish();
        }
    }

    @Override
    public void showDownDialog() {
        if(!downDialog.isShowing()){
            downDialog.showDialog();
        }
    }

    @OnClick({R.id.rl_back, R.id.rechage_chaged_down})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rechage_chaged_down:
                doRechageDown();
                break;
        }
    }


}

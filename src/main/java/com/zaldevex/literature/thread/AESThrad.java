/*
 * Keeps the decrypted text of the chapters just before and after the current chapter in a map
 * keyed by chapter number, and loads them on a background Runnable. Callers set currentChapter
 * through setCurrentChapter and then call startRunning, which sets isRunning and wakes the worker.
 * One pass of run loads any missing neighbour, clears isRunning and goes back to waiting on the
 * condition. Flag changes and each loading pass happen under the same lock, while getMap readers
 * use the concurrent map without it; stopThread ends the loop and empties the map.
 */
package com.zaldevex.literature.thread;

import com.zaldevex.literature.util.AESUtil;
import com.zaldevex.literature.util.FileUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Cipher;

//双缓存机制 key表示章节 value缓存内容
public class AESThrad implements Runnable {

    public boolean isRunning = false;
    public boolean stopNow = false;
    public int currentChapter = 0;
    public int totalChapter = 0;
    public String bookid = "";
    private Lock lock = new ReentrantLock();//锁对象
    Condition condition = null;//Condition对象通过lock.Condition来获取对象
    /**
     * True only while run is blocked in await, so startRunning and stopThread signal only then; a
     * worker that is not waiting sees the new flags on its next locked check, so no wakeup is
     * lost.
     */
    private boolean iswait = false;

    public AESThrad() {
        condition = lock.newCondition();//返回绑定到此 Lock 实例的新 Condition 实例
    }

    private ConcurrentMap<Integer, String> map = new ConcurrentHashMap<Integer, String>(2);
    /**
     * Chapter numbers that currently fill the previous and next slots, kept so the old entry can
     * be evicted when a slot moves.
     */
    private int firstkey = 0;
    private int secondkey = 1;

    public ConcurrentMap<Integer, String> getMap() {
        return map;
    }

    @Override
    public void run() {
        while (!stopNow) {
            // The lock is held for the whole pass, including file reads, so setCurrentChapter and
            // startRunning block until a running load finishes.
            lock.lock();
            if (isRunning) {

                int tmp_preChapter = currentChapter - 1;
                int tmp_nextChapter = currentChapter + 1;

                // Chapter 1 has no previous chapter to load.
                if (tmp_preChapter > 0) {     //前面1
                    if (!map.containsKey(tmp_preChapter)) {
                        if (map.containsKey(firstkey)) {
                            map.remove(firstkey);
                        }
                        firstkey = tmp_preChapter;
                        public_method(tmp_preChapter,firstkey);
                    }
                }

                if (tmp_nextChapter < totalChapter) {  //后面1
                    if (!map.containsKey(tmp_nextChapter)) {
                        // After a jump of two chapters, the old next chapter becomes the new
                        // previous one and is kept. For example, with 3 and 5 cached and
                        // currentChapter now 6, the step above skips 5 because it is cached, 3 is
                        // removed here, firstkey becomes 5, and 7 is loaded under secondkey.
                        if (secondkey == tmp_preChapter) {
                            if (firstkey != secondkey) {
                                map.remove(firstkey);
                                firstkey = secondkey;
                            }
                        } else if (map.containsKey(secondkey)) {
                            map.remove(secondkey);
                        }
                        secondkey = tmp_nextChapter;
                        public_method(tmp_nextChapter,secondkey);
                    }
                }
                isRunning = false;
            } else {
                try {
                    iswait = true;
                    if (!stopNow) {
                        condition.await();       //当前线程阻塞。
                    }
                    iswait = false;
                } catch (InterruptedException e) {

                }
            }
            lock.unlock();                   // 共享资源释放锁
        }// not stopNow
    }// run


    // 读取章节文件，解密后按 key 放入缓存
    private void public_method(int tmp, int first_or_second_key){
        // If no chapter file exists, nothing is cached for that chapter.
        File file = FileUtils.getChapterFileNoCreate(bookid, tmp);
        if (file == null) {
            return;
        }
        try {
            long size = file.length();
            RandomAccessFile aFile = new RandomAccessFile(file, "r");

            FileChannel fc = aFile.getChannel();
            // Maps the whole file read-only and copies it into one array, which is then decoded as
            // UTF-8 before decryption.
            MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0, size);

            final byte[] result = new byte[(int) size];
            mbb.get(result);
            String content = new String(result, "utf-8");

            fc.close();
            aFile.close();
            mbb.clear();

            // Decrypts in DECRYPT_MODE. Any exception is printed and leaves the chapter out of the
            // map, so a later pass tries it again.
            String decryptContent = AESUtil.des("key", content, Cipher.DECRYPT_MODE);
            String replace_ = new String(decryptContent.getBytes("utf-8"));

            map.put(first_or_second_key, replace_);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearAndReTry() {
        lock.lock();
        int tmp_preChapter = currentChapter - 1;
        int tmp_nextChapter = currentChapter + 1;
        // Dropping both neighbours makes the next pass read and decrypt them again.
        if (map.containsKey(tmp_preChapter)) {
            map.remove(tmp_preChapter);
        }
        if (map.containsKey(tmp_nextChapter)) {
            map.remove(tmp_nextChapter);
        }
        lock.unlock();
        startRunning();
    }

    public void startRunning() {
        lock.lock();
        isRunning = true;
        if (iswait) {
            condition.signal();//唤醒在此 Condition 对象上等待的一个线程。
        }
        lock.unlock();
    }

    public void stopThread() {
        lock.lock();
        // The signal wakes the waiting worker, which then sees stopNow and leaves the loop; a
        // worker in the middle of a pass exits once that pass ends.
        if (iswait) {
            stopNow = true;
            isRunning = false;
            condition.signal();//唤醒在此 Condition 对象上等待的一个线程。
        } else {
            stopNow = true;
        }
        lock.unlock();
        map.clear();
    }

    public void setCurrentChapter(int currentChapter) {
        lock.lock();
        this.currentChapter = currentChapter;
        lock.unlock();
    }
}

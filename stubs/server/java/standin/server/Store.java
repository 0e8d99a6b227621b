/*
 * The stand-in server's in-memory store: users and their balances, shelves, history, purchases,
 * sign-ins and tasks; books, chapters, categories, banners, comments, rewards and votes; SMS codes,
 * orders, notices and feedback. Books, categories, banners, tasks and notices are seeded from
 * standin/seed.json; everything else starts empty and is filled by requests.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class Store {
    static class User {
        int id;
        String phone = "", pwd = "", nickname = "", sex = "1", age = "0", preference = "", logo = "";
        String token = "", inviteCode = "", invitedBy = "", country = "86";
        int coins, vouchers, points, recVotes, stars;
        boolean autoBuy, newUser = true;
        long regTime = System.currentTimeMillis();
        final Set<String> signDays = new LinkedHashSet<>();
        /** Shelf: book id -> time added (ms), in order added. */
        final Map<Integer, Long> shelf = new LinkedHashMap<>();
        /** History: book id -> {chapter idx, time (s)}, most recent last. */
        final Map<Integer, long[]> history = new LinkedHashMap<>();
        final Set<Integer> paid = new LinkedHashSet<>();
        final Set<Integer> autoSub = new LinkedHashSet<>();
        /** Seconds read per day "yyyy-MM-dd". */
        final Map<String, Integer> readSeconds = new LinkedHashMap<>();
        /** Claimed task rewards: "<day>:<task id>" for daily tasks, "<task id>" otherwise. */
        final Set<String> claimed = new LinkedHashSet<>();
        /** Vouchers received: {title, amount, time (ms)}, oldest first. */
        final List<Map<String, Object>> rolls = new ArrayList<>();
        /** Votes gained: {kind ("rec" or "star"), title, amount, time (ms)}, oldest first. */
        final List<Map<String, Object>> voteGains = new ArrayList<>();
        final Set<String> usedCodes = new LinkedHashSet<>();
        final List<Map<String, Object>> consumes = new ArrayList<>();
        final List<Map<String, Object>> recharges = new ArrayList<>();
    }

    static class Book {
        int id, category, channel, type, status, price, views;
        String title, author, desc, tags;
        /** updated; freeUntil: end (seconds) of the book's limited free reading, 0 when none. */
        long updated, freeUntil;
        final List<String> keywords = new ArrayList<>();
        final List<Chapter> chapters = new ArrayList<>();
    }

    static class Chapter {
        int id, bookId, idx, images;
        boolean vip;
        /** redPacket: coins of the chapter's red packet (0: none); say: the author's note. */
        int price, redPacket;
        String title, text = "", say = "";
        long time;
    }

    static class Comment {
        int id, bookId, chapterIdx, userId, grade, replyTo, toUser;
        String message;
        long time = System.currentTimeMillis() / 1000;
        final Set<Integer> likes = new LinkedHashSet<>();
    }

    /** A reward, star (month ticket) or recommendation vote given to a book. */
    static class Gift {
        int userId, bookId, amount;
        String kind;
        long time = System.currentTimeMillis() / 1000;
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Book> books = new LinkedHashMap<>();
    final Map<Integer, Chapter> chapters = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Gift> gifts = new ArrayList<>();
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<String, Integer> searches = new LinkedHashMap<>();
    final Map<String, Integer> counters = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    JsonObject seed;
    int nextUser = 10001, nextComment = 1, nextOrder = 1;

    static Store seeded() {
        Store s = new Store();
        s.seed = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("/standin/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : s.seed.getAsJsonArray("books")) {
            JsonObject o = e.getAsJsonObject();
            Book b = new Book();
            b.id = o.get("id").getAsInt();
            b.title = o.get("title").getAsString();
            b.author = o.get("author").getAsString();
            b.desc = o.get("desc").getAsString();
            b.tags = o.get("tags").getAsString();
            b.category = o.get("category").getAsInt();
            b.channel = o.get("channel").getAsInt();
            b.type = o.get("type").getAsInt();
            b.status = o.get("status").getAsInt();
            b.price = o.get("price").getAsInt();
            b.views = o.get("views").getAsInt();
            b.updated = now - o.get("daysAgo").getAsInt() * 86400L;
            b.freeUntil = o.has("freeDays") ? now + o.get("freeDays").getAsInt() * 86400L : 0;
            for (JsonElement k : o.getAsJsonArray("keywords")) {
                b.keywords.add(k.getAsString());
            }
            int idx = 0;
            for (JsonElement ce : o.getAsJsonArray("chapters")) {
                JsonObject co = ce.getAsJsonObject();
                Chapter c = new Chapter();
                c.bookId = b.id;
                c.idx = ++idx;
                c.id = b.id * 1000 + idx;
                c.title = co.get("title").getAsString();
                c.vip = co.has("vip") && co.get("vip").getAsBoolean();
                c.price = c.vip ? b.price : 0;
                c.redPacket = co.has("redpacket") ? co.get("redpacket").getAsInt() : 0;
                c.say = co.has("say") ? co.get("say").getAsString() : "";
                c.time = b.updated - (o.getAsJsonArray("chapters").size() - idx) * 86400L;
                if (co.has("images")) {
                    c.images = co.get("images").getAsInt();
                } else {
                    // A line break first: the reader draws the chapter title over the text's first line.
                    StringBuilder sb = new StringBuilder("\r\n");
                    for (JsonElement p : co.getAsJsonArray("text")) {
                        sb.append("\u3000\u3000").append(p.getAsString()).append("\r\n");
                    }
                    c.text = sb.toString();
                }
                b.chapters.add(c);
                s.chapters.put(c.id, c);
            }
            s.books.put(b.id, b);
        }
        for (JsonElement e : s.seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = s.newUser(o.get("phone").getAsString(), md5(o.get("password").getAsString()));
            u.coins = o.get("coins").getAsInt();
            u.newUser = false;
        }
        return s;
    }

    JsonArray seedList(String name) {
        return seed.getAsJsonArray(name);
    }

    // ---- lookups ----

    Book book(int id) {
        Book b = books.get(id);
        if (b == null) {
            throw new StandInServer.Fail(500, "书籍不存在");
        }
        return b;
    }

    /** A chapter of a book by its number (1-based), or by its global id. */
    Chapter chapterOf(Book b, int n) {
        if (chapters.containsKey(n) && chapters.get(n).bookId == b.id) {
            return chapters.get(n);
        }
        return n >= 1 && n <= b.chapters.size() ? b.chapters.get(n - 1) : null;
    }

    User userById(int id) {
        return users.get(id);
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    User userByCode(String code) {
        for (User u : users.values()) {
            if (u.inviteCode.equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String phone, String pwd) {
        User u = new User();
        u.id = nextUser++;
        u.phone = phone;
        u.pwd = pwd;
        u.nickname = phone.isEmpty() ? "书友" + u.id : "书友" + phone.substring(Math.max(0, phone.length() - 4));
        u.inviteCode = Integer.toString(u.id * 7 + 100000, 36).toUpperCase();
        u.token = md5(u.id + ":" + System.nanoTime());
        users.put(u.id, u);
        return u;
    }

    /** A book read free for a limited time: its VIP chapters are served whole, unbought. */
    boolean freeNow(Book b) {
        return b.freeUntil > System.currentTimeMillis() / 1000;
    }

    boolean isPaid(User u, Chapter c) {
        return !c.vip || (u != null && u.paid.contains(c.id));
    }

    /** Pays a chapter with vouchers first, then coins. False when the balance is short. */
    boolean buy(User u, Chapter c) {
        if (isPaid(u, c)) {
            return true;
        }
        if (u.vouchers + u.coins < c.price) {
            return false;
        }
        int fromVouchers = Math.min(u.vouchers, c.price);
        u.vouchers -= fromVouchers;
        u.coins -= c.price - fromVouchers;
        u.paid.add(c.id);
        Book b = books.get(c.bookId);
        u.consumes.add(StandInServer.m("title", "订阅《" + b.title + "》" + c.title, "articleid", b.id,
                "money", String.valueOf(c.price), "add_time", date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"),
                "chaptername", c.title));
        return true;
    }

    /** Gives vouchers (valid 30 days in the list of unused ones; the balance itself does not expire). */
    void grant(User u, int amount, String title) {
        u.vouchers += amount;
        u.rolls.add(StandInServer.m("title", title, "amount", amount, "time", System.currentTimeMillis()));
    }

    /** Gives recommendation votes ("rec") or month tickets ("star"), logged for the vote records. */
    void gainVotes(User u, String kind, int amount, String title) {
        if (kind.equals("rec")) {
            u.recVotes += amount;
        } else {
            u.stars += amount;
        }
        u.voteGains.add(StandInServer.m("kind", kind, "title", title, "amount", amount, "time", System.currentTimeMillis()));
    }

    /** A user's records of one kind of vote, gained or given to books, newest first. */
    List<Map<String, Object>> voteRecords(User u, String kind, boolean sent) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (sent) {
            for (Gift g : gifts) {
                if (g.userId == u.id && g.kind.equals(kind)) {
                    out.add(0, StandInServer.m("title", "投给《" + books.get(g.bookId).title + "》", "amount", String.valueOf(g.amount),
                            "add_time", date(g.time * 1000, "yyyy-MM-dd HH:mm")));
                }
            }
        } else {
            for (Map<String, Object> v : u.voteGains) {
                if (v.get("kind").equals(kind)) {
                    out.add(0, StandInServer.m("title", v.get("title"), "amount", String.valueOf(v.get("amount")),
                            "add_time", date((Long) v.get("time"), "yyyy-MM-dd HH:mm")));
                }
            }
        }
        return out;
    }

    /** The vouchers not yet spent, oldest spent first. */
    List<Map<String, Object>> unusedRolls(User u) {
        int spent = -u.vouchers;
        for (Map<String, Object> r : u.rolls) {
            spent += (Integer) r.get("amount");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : u.rolls) {
            int left = (Integer) r.get("amount") - Math.max(0, spent);
            spent -= (Integer) r.get("amount");
            if (left > 0) {
                out.add(StandInServer.m("title", r.get("title"), "amount", String.valueOf(left),
                        "endtime", date((Long) r.get("time") + 30 * 86400000L, "yyyy-MM-dd")));
            }
        }
        return out;
    }

    /** The vouchers spent, oldest spent first. */
    List<Map<String, Object>> usedRolls(User u) {
        int spent = -u.vouchers;
        for (Map<String, Object> r : u.rolls) {
            spent += (Integer) r.get("amount");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : u.rolls) {
            int used = Math.min((Integer) r.get("amount"), Math.max(0, spent));
            spent -= used;
            if (used > 0) {
                out.add(StandInServer.m("title", r.get("title"), "amount", String.valueOf(used),
                        "endtime", date((Long) r.get("time") + 30 * 86400000L, "yyyy-MM-dd")));
            }
        }
        return out;
    }

    int readMinutesToday(User u) {
        return u.readSeconds.getOrDefault(today(), 0) / 60;
    }

    int readMinutesWeek(User u) {
        int s = 0;
        long now = System.currentTimeMillis();
        for (int d = 0; d < 7; d++) {
            s += u.readSeconds.getOrDefault(date(now - d * 86400000L, "yyyy-MM-dd"), 0);
        }
        return s / 60;
    }

    int commentsOf(int bookId) {
        int n = 0;
        for (Comment c : comments) {
            n += c.bookId == bookId ? 1 : 0;
        }
        return n;
    }

    /** A chapter's comments, replies aside. */
    long commentsOf(int bookId, int chapter) {
        return comments.stream().filter(o -> o.bookId == bookId && o.chapterIdx == chapter && o.replyTo == 0).count();
    }

    int giftSum(int bookId, String kind, long since) {
        int n = 0;
        for (Gift g : gifts) {
            if ((bookId == 0 || g.bookId == bookId) && g.kind.equals(kind) && g.time >= since) {
                n += g.amount;
            }
        }
        return n;
    }

    int shelfCount(int bookId) {
        int n = 0;
        for (User u : users.values()) {
            n += u.shelf.containsKey(bookId) ? 1 : 0;
        }
        return n;
    }

    /** Popularity used by rankings: views, shelf adds, votes, rewards and comments. */
    int heat(Book b) {
        return b.views + shelfCount(b.id) * 50 + giftSum(b.id, "rec", 0) * 20 + giftSum(b.id, "star", 0) * 30
                + giftSum(b.id, "reward", 0) + commentsOf(b.id) * 10;
    }

    int words(Book b) {
        int n = 0;
        for (Chapter c : b.chapters) {
            n += c.images > 0 ? 0 : c.text.replaceAll("\\s", "").length();
        }
        return n;
    }

    // ---- helpers ----

    static String today() {
        return date(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    static String date(long ms, String fmt) {
        return new SimpleDateFormat(fmt).format(new Date(ms));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Encrypts the way the app's AESUtil.des("key", text, DECRYPT_MODE) decrypts: AES/ECB/PKCS5 with MD5("key"), Base64. */
    static String encrypt(String text) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest("key".getBytes(StandardCharsets.UTF_8)), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * The stand-in server's book endpoints: home, lists, rankings, categories, search, book details,
 * chapters and their purchase, shelves, reading history, banners, comments, rewards and votes.
 * Lists are computed from the store (see Store.heat for the ranking order).
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Req;
import standin.server.StandInServer.Res;
import standin.server.Store.Book;
import standin.server.Store.Chapter;
import standin.server.Store.Comment;
import standin.server.Store.Gift;
import standin.server.Store.User;

import static standin.server.StandInServer.m;
import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.res;

class BookApi {
    private final StandInServer srv;
    private final Store st;

    BookApi(StandInServer srv, Store st) {
        this.srv = srv;
        this.st = st;
        // ---- home and lists ----
        srv.on("api/index/index", true, r -> {
            List<Object> groups = new ArrayList<>();
            int num = r.i("num", 4);
            User u = srv.user(r, false);
            groups.add(m("title", "猜你喜欢", "tj_id", 7, "list", resps(page(sorted(b -> u == null || !u.shelf.containsKey(b.id), null), 1, num), u)));
            groups.add(m("title", "热门推荐", "tj_id", 1, "list", resps(page(sorted(b -> true, null), 1, num), u)));
            return ok(groups);
        });
        srv.on("api/index/get_recommend_list", true, r -> {
            User u = srv.user(r, false);
            // cid is the store's channel (1 men, 2 women, 0 all); the bestseller grid (3) spans the store.
            int cid = r.i("cid", 0), id = r.i("id", 0);
            Predicate<Book> slot = slot(id, u);
            return ok(resps(page(sorted(b -> slot.test(b) && (cid == 0 || id == 3 || b.channel == cid), id == 2 || id == 8 ? order(4) : null), r.i("page", 1), r.i("num", 10)), u));
        });
        srv.on("api/column/get_book_list", true, r -> {
            // column_id 1-3 is a channel's list by heat (the ranking's own pages); 100 and more is a
            // ranking menu column, channel * 100 + its order (5 finished books); 10-99 is a category,
            // as is a type or fenlei of 10 and more; type 1/2 is novels/comics; status 1 finished,
            // 2 serialising; id (the library's channel filter) 1 men, 2 women, 3 comics.
            int column = r.i("column_id", 0), type = r.i("type", 0), status = r.i("status", 0);
            int channel = column >= 100 ? column / 100 : column > 0 && column < 10 ? column : r.i("id", 0), rank = column >= 100 ? column % 100 : 0;
            int cat = r.i("fenlei", column >= 10 && column < 100 ? column : type >= 10 ? type : 0);
            boolean free = r.i("free", 0) == 1;
            Predicate<Book> p = b -> (status == 0 || b.status == 3 - status) && (type == 0 || type >= 10 || b.type == type)
                    && (cat == 0 || b.category == cat) && (channel == 0 || b.channel == channel)
                    && (!free || b.price == 0) && (rank != 5 || b.status == 2);
            return ok(resps(page(sorted(p, order(rank > 0 ? rank : r.i("order", 1))), r.i("page", 1), r.i("num", 10)), srv.user(r, false)));
        });
        srv.on("api/column/get_list", false, r -> {
            List<Object> cols = new ArrayList<>();
            for (JsonElement e : st.seedList("menus")) {
                JsonObject o = e.getAsJsonObject();
                cols.add(m("id", o.get("type").getAsInt(), "name", o.get("name").getAsString()));
            }
            return ok(m("column_list", cols));
        });
        srv.on("api/column/get_category_list", true, r -> {
            // Filter groups of the book library, each {id, name, select:[{id, name}]}; the fifth
            // holds further groups of the same form.
            List<Object> cats = new ArrayList<>();
            for (JsonElement e : st.seedList("categories")) {
                JsonObject o = e.getAsJsonObject();
                int id = o.get("id").getAsInt();
                cats.add(m("id", String.valueOf(id), "name", o.get("name").getAsString() + "(" + sorted(b -> b.category == id, null).size() + ")"));
            }
            List<Object> groups = new ArrayList<>();
            groups.add(m("id", "fenlei", "name", "类别", "select", cats));
            groups.add(group("type", "类型", "0", "全部", "1", "小说", "2", "漫画"));
            groups.add(group("status", "状态", "0", "全部", "1", "完结", "2", "连载"));
            groups.add(group("order", "排序", "1", "人气", "2", "推荐票", "3", "月票", "4", "最近更新", "6", "字数"));
            groups.add(m("id", "more", "name", "筛选", "select", List.of(group("free", "价格", "0", "全部", "1", "免费"),
                    group("id", "频道", "0", "全部", "1", "男生", "2", "女生", "3", "漫画"))));
            return ok(groups);
        });
        srv.on("bookTop/getTopMenu", true, r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.seedList("menus")) {
                JsonObject o = e.getAsJsonObject();
                // The channel's columns of get_book_list: channel * 100 + the list's order.
                out.add(m("name", o.get("name").getAsString(), "type", String.valueOf(r.i("channel", 1) * 100 + o.get("type").getAsInt()), "is_show", "1"));
            }
            return ok(out);
        });
        srv.on("api/search/search", true, r -> {
            String w = r.need("word").trim();
            st.searches.merge(w, 1, Integer::sum);
            List<Book> found = sorted(b -> b.title.contains(w) || b.author.contains(w) || b.tags.contains(w), null);
            return ok(resps(page(found, r.i("page", 1), r.i("num", 20)), srv.user(r, false)));
        });
        srv.on("api/search/popular_searches", true, r -> {
            List<String> words = new ArrayList<>(st.searches.keySet());
            words.sort(Comparator.comparing(w -> -st.searches.get(w)));
            for (Book b : sorted(b -> true, null)) {
                if (!words.contains(b.title)) {
                    words.add(b.title);
                }
            }
            List<Object> out = new ArrayList<>();
            for (String w : words.subList(0, Math.min(r.i("num", 10), words.size()))) {
                out.add(m("word", w, "num", st.searches.getOrDefault(w, 0)));
            }
            return ok(out);
        });
        srv.on("api/search/recommend", true, r -> ok(resps(page(sorted(b -> true, null), 1, r.i("num", 6)), srv.user(r, false))));
        srv.on("api/common/get_notice_list", true, r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.seedList("notices")) {
                out.add(m("content", e.getAsJsonObject().get("content").getAsString()));
            }
            // This endpoint's callers read code "0" as success.
            return res(0, "成功", out.subList(0, Math.min(r.i("num", 5), out.size())));
        });
        // ---- banners ----
        srv.on("bestChoice/getTopbanner", true, r -> ok(banners("top", r)));
        srv.on("bestChoice/getMidBannerNew", true, r -> ok(banners("mid", r)));
        srv.on("bestChoice/getBottomBanner", true, r -> ok(banners("bottom", r)));
        srv.on("bestChoice/getMidbanner", false, r -> ok(banners("mid", r).get(0)));
        srv.on("discover/getBagMiddleBanner", false, r -> ok(banners("bag", r).get(0)));
        srv.on("bestChoice/updActivityView", false, r -> {
            st.counters.merge("view:" + r.need("id"), 1, Integer::sum);
            return ok(m());
        });
        srv.on("bestChoice/getList", true, r -> ok(books(page(sorted(b -> true, null), 1, r.i("limit", 6)), r)));
        srv.on("bestChoice/getIndexBook", true, r -> {
            // The store's four-book row of a channel (ISWOMAN): comics (3) their books; a novel channel
            // its four entries (positions 0, 1, 3 are book lists, 2 the author centre), each with a book;
            // the author centre's entry has a book of the most read author, whom api/author/center shows.
            int channel = r.i("channel", 1);
            if (channel == 3) {
                return ok(books(page(sorted(b -> b.type == 2, null), 1, 4), r));
            }
            List<Book> top = sorted(b -> b.channel == channel, null);
            List<Object> out = new ArrayList<>();
            String[] names = {"每日荐书", "完本经典", "约会作者", "独家首发"};
            for (int i = 0; i < names.length; i++) {
                Book b = i == 2 ? sorted(x -> true, null).get(0) : top.get(i % top.size());
                out.add(m("name", names[i], "articleid", b.id, "title", b.title, "imagefname", cover(r, b)));
            }
            return ok(out);
        });
        srv.on("bestChoice/getLastChapterRecommend", true, r -> {
            Book cur = st.book(r.needInt("articleid"));
            // Books of the same category or channel first, then the others.
            List<Book> rec = sorted(b -> b.id != cur.id && (b.category == cur.category || b.channel == cur.channel), null);
            rec.addAll(sorted(b -> b.id != cur.id && !(b.category == cur.category || b.channel == cur.channel), null));
            return ok(books(page(rec, 1, 6), r));
        });
        srv.on("discover/yearPayment", true, r -> paymentList(r, b -> b.status == 2));
        srv.on("discover/monthPayment", true, r -> paymentList(r, b -> b.status == 1));
        srv.on("task/hotConversation", true, r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.seedList("topics")) {
                JsonObject o = e.getAsJsonObject();
                Book b = st.book(o.get("book").getAsInt());
                out.add(m("id", o.get("id").getAsInt(), "articleid", b.id, "title", o.get("title").getAsString(),
                        "image", List.of(cover(r, b)), "keyword", o.get("keyword").getAsString(), "num", st.commentsOf(b.id)));
            }
            return ok(page(out, Math.max(1, r.i("page", 1)), 10));
        });
        // ---- book details ----
        srv.on("bookDetails/getBookDetails", false, r -> ok(bookJson(st.book(r.needInt("articleid")), r)));
        srv.on("bookshelf/getBookInfo", false, r -> {
            Book b = st.book(r.needInt("articleid"));
            User u = srv.user(r, false);
            Map<String, Object> j = bookJson(b, r);
            boolean paid = true;
            for (Chapter c : b.chapters) {
                paid &= st.isPaid(u, c);
            }
            j.put("is_paid", paid ? "1" : "0");
            j.put("recentlyRead", u != null && u.history.containsKey(b.id) ? String.valueOf(u.history.get(b.id)[0]) : "1");
            for (String k : new String[]{"articleid", "wordtotal", "length_type", "bookType", "visible", "cartoon_type"}) {
                j.put(k, String.valueOf(j.get(k)));
            }
            return ok(j);
        });
        srv.on("bookshelf/getOutBookRec", true, r -> {
            Book cur = st.book(r.needInt("articleid"));
            User u = srv.user(r, false);
            return ok(books(page(sorted(b -> b.id != cur.id && (u == null || !u.shelf.containsKey(b.id)), null), 1, 3), r));
        });
        srv.on("api/column/get_book_idx", true, r -> {
            Book b = st.book(r.needInt("id"));
            User u = srv.user(r, false);
            List<Object> out = new ArrayList<>();
            for (Chapter c : b.chapters) {
                out.add(m("id", String.valueOf(c.id), "idx", c.idx, "title", c.title, "welth", String.valueOf(st.isPaid(u, c) ? 0 : c.price),
                        "need_pay", c.vip ? "1" : "0", "is_paid", st.isPaid(u, c) ? "1" : "0"));
            }
            return ok(out);
        });
        // ---- chapters ----
        srv.on("api/document/detail", false, r -> {
            Chapter c = st.chapters.get(r.needInt("id"));
            if (c == null) {
                return res(202, "章节不存在", m());
            }
            User u = srv.user(r, false);
            if (!st.isPaid(u, c) && !st.freeNow(st.book(c.bookId)) && !("1".equals(r.s("flag")) && u != null && st.buy(u, c))) {
                return res(500, "本章为VIP章节，订阅后阅读", lockedChapter(c, u));
            }
            return ok(chapterContent(c, u));
        });
        srv.on("api/document/get_redpacket", false, r -> {
            // A chapter's red packet, once per user, paid in vouchers.
            User u = srv.user(r, true);
            Chapter c = st.chapters.get(r.needInt("zid"));
            if (c == null || c.redPacket == 0) {
                return res(201, "本章没有红包", m());
            }
            if (!u.claimed.add("redpacket:" + c.id)) {
                return res(201, "红包已经领过啦", m());
            }
            u.vouchers += c.redPacket;
            return ok("领取成功", m("money", String.valueOf(c.redPacket)));
        });
        srv.on("api/document/author_say", false, r -> {
            // The author's note of a chapter and the number of its comments.
            Chapter c = st.chapters.get(r.needInt("zid"));
            if (c == null) {
                return res(202, "章节不存在", m());
            }
            return ok(m("article_words", c.say, "postsCount", String.valueOf(st.commentsOf(c.bookId, c.idx))));
        });
        srv.on("chapter/getContent", false, r -> {
            Chapter c = chapterParam(r);
            User u = srv.user(r, false);
            if (st.isPaid(u, c)) {
                return ok(chapterContent(c, u));
            }
            if (u != null && (u.autoBuy || u.autoSub.contains(c.bookId))) {
                return st.buy(u, c) ? ok(chapterContent(c, u)) : res(201, "余额不足，请充值", "recharge");
            }
            return res(500, "本章需要订阅后阅读", lockedChapter(c, u));
        });
        srv.on("chapter/getCartoonContent", false, r -> {
            Chapter c = chapterParam(r);
            User u = srv.user(r, false);
            if (!st.isPaid(u, c)) {
                return res(500, "本话需要订阅后阅读", m("articleid", String.valueOf(c.bookId), "chapterid", String.valueOf(c.idx),
                        "totalPrice", String.valueOf(c.price), "balance", String.valueOf(u == null ? 0 : u.coins + u.vouchers),
                        "subhead", c.title, "textid", String.valueOf(c.id), "title", c.title));
            }
            List<Object> pages = new ArrayList<>();
            for (int i = 1; i <= c.images; i++) {
                pages.add(m("img_path", r.base + "/img/page?n=" + c.id + "_" + i));
            }
            return ok(m("articleid", String.valueOf(c.bookId), "chapterid", String.valueOf(c.idx), "title", c.title,
                    "subhead", c.title, "content", pages));
        });
        srv.on("chapter/getArticlePrice", false, r -> {
            Book b = st.book(r.needInt("articleid"));
            User u = srv.user(r, false);
            int price = 0;
            boolean paid = true;
            for (Chapter c : b.chapters) {
                if (!st.isPaid(u, c)) {
                    price += c.price;
                    paid = false;
                }
            }
            return ok(m("price", String.valueOf(price), "is_paid", paid ? "1" : "0"));
        });
        srv.on("chapter/subChapters", false, r -> buyChapters(r, r.ids("chapterid")));
        srv.on("chapter/subChapter", false, r -> {
            List<Integer> idx = r.ids("chapterid");
            if (idx.isEmpty() || idx.get(0) == 0) {
                // "0" asks for every chapter not yet paid (batch download).
                idx.clear();
                for (Chapter c : st.book(r.needInt("articleid")).chapters) {
                    idx.add(c.idx);
                }
            }
            return buyChapters(r, idx);
        });
        srv.on("chapter/subCartoonChapter", false, r -> buyChapters(r, r.ids("chapterid")));
        srv.on("chapter/updUserReadLength", false, r -> {
            Chapter c = chapterParam(r);
            User u = srv.user(r, true);
            u.history.put(c.bookId, new long[]{c.idx, System.currentTimeMillis() / 1000});
            return ok("已记录" + r.s("percent") + "%", m());
        });
        // ---- shelf and history ----
        srv.on("api/user/collect_book", false, r -> {
            // book_id is one id, or several comma-joined (a guest shelf moved to the account).
            User u = srv.user(r, true);
            List<Integer> ids = r.ids("book_id");
            if (ids.isEmpty()) {
                throw new Fail(400, "缺少参数book_id");
            }
            if (ids.size() == 1 && u.shelf.containsKey(st.book(ids.get(0)).id)) {
                return res(201, "已经收藏过了", m());
            }
            for (int id : ids) {
                u.shelf.putIfAbsent(st.book(id).id, System.currentTimeMillis());
            }
            return ok("收藏成功", m());
        });
        srv.on("api/user/discollect_book", false, r -> {
            User u = srv.user(r, true);
            List<Integer> ids = r.ids("book_id");
            if (ids.isEmpty()) {
                throw new Fail(400, "缺少参数book_id");
            }
            ids.forEach(u.shelf::remove);
            return ok("已移出书架", m());
        });
        srv.on("api/user/get_book_collection", true, r -> {
            // A guest has no server shelf: the error sends the app to its local one.
            User u = srv.user(r, true);
            List<Object> out = new ArrayList<>();
            List<Integer> ids = new ArrayList<>(u.shelf.keySet());
            java.util.Collections.reverse(ids);
            for (int id : page(ids, r.i("page", 1), r.i("num", 100))) {
                Map<String, Object> j = resp(st.books.get(id), u);
                j.put("add_time", u.shelf.get(id) / 1000);
                out.add(j);
            }
            return ok(out);
        });
        srv.on("api/user/recent_read", true, r -> ok(history(srv.user(r, true), 3)));
        srv.on("api/user/read_history", true, r -> ok(page(history(srv.user(r, true), 1000), r.i("page", 1), r.i("num", 20))));
        srv.on("my/delRecentlyRead", false, r -> {
            User u = srv.user(r, true);
            for (int id : r.ids("articleid")) {
                u.history.remove(id);
            }
            return ok("删除成功", m());
        });
        srv.on("api/document/add_recent_read", false, r -> {
            User u = srv.user(r, true);
            Chapter c = r.has("bid") ? st.chapterOf(st.book(r.needInt("bid")), r.needInt("zid")) : st.chapters.get(r.needInt("id"));
            if (c == null) {
                throw new Fail(202, "章节不存在");
            }
            u.history.remove(c.bookId);
            u.history.put(c.bookId, new long[]{c.idx, System.currentTimeMillis() / 1000});
            u.readSeconds.merge(Store.today(), Math.max(0, Math.min(r.i("duration", 0), 3600)), Integer::sum);
            st.books.get(c.bookId).views++;
            return ok(m("duration", u.readSeconds.get(Store.today())));
        });
        srv.on("my/getAutoSubList", true, r -> {
            User u = srv.user(r, true);
            if (u.autoSub.isEmpty()) {
                return res(500, "您还没有自动订阅的书籍", new ArrayList<>());
            }
            List<Book> list = new ArrayList<>();
            u.autoSub.forEach(id -> list.add(st.books.get(id)));
            return ok(books(list, r));
        });
        srv.on("my/delAutoSub", false, r -> {
            User u = srv.user(r, true);
            u.autoSub.remove(st.book(r.needInt("articleid")).id);
            return ok("已取消自动订阅", m());
        });
        // ---- comments, rewards, votes ----
        srv.on("bookDetails/getBookCommentList", false, r -> {
            // One object for the comment list, the dialogs and a chapter's comments (with chapterid).
            Book b = st.book(r.needInt("articleid"));
            User u = srv.user(r, false);
            Map<String, Object> j = giftInfo(b, u, r);
            j.putAll(grades(b, u));
            int chapter = r.has("chapterid") ? r.i("chapterid", 0) : -1;
            j.put("commentList", comments(b.id, chapter, u, r));
            // With chapterid, the number of that chapter's comments.
            j.put("postsCount", String.valueOf(chapter < 0 ? st.commentsOf(b.id) : st.commentsOf(b.id, chapter)));
            return ok(j);
        });
        srv.on("bookDetails/getRewardList", false, r -> ok(giftInfo(st.book(r.needInt("articleid")), srv.user(r, false), r)));
        srv.on("bookDetails/getStarList", false, r -> ok(giftInfo(st.book(r.needInt("articleid")), srv.user(r, false), r)));
        srv.on("bookDetails/getRecList", false, r -> ok(giftInfo(st.book(r.needInt("articleid")), srv.user(r, false), r)));
        srv.on("bookDetails/getCommentCount", false, r -> ok(m("postsCount", String.valueOf(st.commentsOf(st.book(r.needInt("articleid")).id)))));
        srv.on("bookDetails/addComment", false, r -> {
            User u = srv.user(r, true);
            Book b = st.book(r.needInt("articleid"));
            String msg = r.need("message").trim();
            int money = r.i("money", 0);
            if (money > 0) {
                if (u.coins + u.vouchers < money) {
                    return res(201, "余额不足，请充值", m("money", "0"));
                }
                gift(u, b, "reward", money);
            }
            Comment c = new Comment();
            c.id = st.nextComment++;
            c.bookId = b.id;
            c.chapterIdx = r.i("chapterid", 0);
            c.userId = u.id;
            c.message = msg;
            c.grade = r.i("grade", 0);
            c.replyTo = r.i("reply_id", 0);
            c.toUser = r.i("touserid", 0);
            st.comments.add(c);
            return ok(c.replyTo > 0 ? "回复成功" : "评论成功", m("money", String.valueOf(money), "pid", c.id));
        });
        srv.on("bookDetails/commentLike", false, r -> {
            User u = srv.user(r, true);
            int pid = r.needInt("pid");
            for (Comment c : st.comments) {
                if (c.id == pid) {
                    boolean liked = c.likes.remove(u.id) || !c.likes.add(u.id);
                    return ok(liked ? "已取消点赞" : "点赞成功", m("like_num", String.valueOf(c.likes.size())));
                }
            }
            throw new Fail(500, "评论不存在");
        });
        srv.on("bookDetails/addPaArticlerate", false, r -> vote(r, "rec"));
        srv.on("bookDetails/voteMonthTicket", false, r -> vote(r, "star"));
        srv.on("discover/selectComment", true, r -> {
            List<Object> out = new ArrayList<>();
            for (int i = st.comments.size() - 1; i >= 0; i--) {
                if (st.comments.get(i).replyTo == 0) {
                    out.add(commentJson(st.comments.get(i), srv.user(r, false), r));
                }
            }
            return ok(page(out, r.i("page", 1), 10));
        });
        srv.on("api/comment/banner", true, r -> ok(banners("mid", r)));
        srv.on("api/book/reward", false, r -> {
            User u = srv.user(r, true);
            Book b = st.book(r.needInt("book_id"));
            int num = Math.max(1, r.i("num", 1)), price = 0;
            for (JsonElement e : st.seedList("gifts")) {
                price = e.getAsJsonObject().get("id").getAsString().equals(r.need("gift_id")) ? e.getAsJsonObject().get("price").getAsInt() : price;
            }
            if (price == 0) {
                throw new Fail(500, "礼物不存在");
            }
            if (u.coins + u.vouchers < price * num) {
                return res(201, "余额不足，请充值", m());
            }
            gift(u, b, "reward", price * num);
            if (r.has("message")) {
                Comment c = new Comment();
                c.id = st.nextComment++;
                c.bookId = b.id;
                c.userId = u.id;
                c.message = r.s("message");
                st.comments.add(c);
            }
            return ok("打赏成功", m("money", String.valueOf(price * num), "remain", String.valueOf(u.coins), "remain2", String.valueOf(u.vouchers)));
        });
        srv.on("api/author/center", false, r -> {
            // count_source names a book or an author number; otherwise the most read author.
            List<String> authors = new ArrayList<>();
            sorted(b -> true, null).forEach(b -> {
                if (!authors.contains(b.author)) {
                    authors.add(b.author);
                }
            });
            int n = r.s("count_source").matches("\\d+") ? Integer.parseInt(r.s("count_source")) : 0;
            String name = st.books.containsKey(n) ? st.books.get(n).author : n >= 1 && n <= authors.size() ? authors.get(n - 1) : authors.get(0);
            User u = srv.user(r, false);
            List<Object> list = new ArrayList<>();
            for (Book b : sorted(b -> b.author.equals(name), null)) {
                list.add(m("articleid", String.valueOf(b.id), "title", b.title, "description", b.desc, "imagefname", cover(r, b),
                        "is_collect", u != null && u.shelf.containsKey(b.id) ? "1" : "0"));
            }
            return ok(m("logo", r.base + "/img/avatar?n=a" + authors.indexOf(name), "pname", name,
                    "authorid", String.valueOf(authors.indexOf(name) + 1), "link", "", "description", name + "，著有" + list.size() + "部作品。", "book", list));
        });
        srv.on("api/activity/special_list", true, r -> ok(specials(r)));
        srv.on("api/activity/special_more", true, r -> {
            List<Object> list = page(specials(r), r.i("page", 1), 10);
            return list.isEmpty() ? res(201, "已全部加载", list) : ok(list);
        });
        srv.on("api/share/content", false, r -> {
            String id = r.need("book_id");
            Book b = id.matches("\\d+") ? st.book(Integer.parseInt(id)) : null;
            String url = r.base + "/share/page?n=" + id + (r.has("uid") ? "&uid=" + r.s("uid") : "");
            if (b == null) {
                return ok(m("title", id.equals("lottery") ? "一起来抽奖" : "好书都在这里", "content", "每日签到领书券，好书免费读。",
                        "image", r.base + "/img/banner?n=" + id, "url", url));
            }
            return ok(m("title", "《" + b.title + "》", "content", b.desc, "image", cover(r, b), "url", url));
        });
        srv.on("share/page", false, r -> {
            // AdvActivity opens a link with "?" and its own parameters added, which end up in n.
            String id = r.s("n").replaceAll("\\?.*", "");
            Book b = id.matches("\\d+") ? st.books.get(Integer.parseInt(id)) : null;
            return StandInServer.page(b == null ? "书城" : b.title, b == null ? "<p>每日签到领书券。</p>" : "<p>" + b.author + "</p><p>" + b.desc + "</p>");
        });
        for (String p : new String[]{"api/share/add_view", "api/share/finish", "api/share/lottery_finish"}) {
            srv.on(p, false, r -> {
                User u = srv.user(r, false);
                st.counters.merge(p + ":" + (u == null ? 0 : u.id) + ":" + r.s("book_id"), 1, Integer::sum);
                return ok(m());
            });
        }
        // ---- images and pages ----
        for (String kind : new String[]{"cover", "page", "avatar", "banner"}) {
            srv.on("img/" + kind, false, r -> image(kind, r.s("n")));
        }
    }

    // ---- list helpers ----

    /**
     * get_recommend_list id: 1 editors' picks (novels), 2 men's new books, 3 bestsellers, 4 finished,
     * 5 male, 6 female, 7 not on the shelf, 8 women's new books (2 and 8 newest first), else all.
     */
    private Predicate<Book> slot(int id, User u) {
        switch (id) {
            case 1: return b -> b.type == 1;
            case 2: return b -> b.channel == 1;
            case 4: return b -> b.status == 2;
            case 5: return b -> b.channel == 1;
            case 6: return b -> b.channel == 2;
            case 7: return b -> u == null || !u.shelf.containsKey(b.id);
            case 8: return b -> b.channel == 2;
            default: return b -> true;
        }
    }

    /** Orders (and get_book_list column ids): 1 heat, 2 recommendation votes, 3 month tickets, 4 newest, 5 heat, 6 words. */
    private Comparator<Book> order(int o) {
        switch (o) {
            case 2: return Comparator.comparing(b -> -st.giftSum(b.id, "rec", 0));
            case 3: return Comparator.comparing(b -> -st.giftSum(b.id, "star", 0));
            case 4: return Comparator.comparing(b -> -b.updated);
            case 6: return Comparator.comparing(b -> -st.words(b));
            case 7: return Comparator.comparing(b -> -st.giftSum(b.id, "reward", 0));
            default: return null;
        }
    }

    List<Book> sorted(Predicate<Book> p, Comparator<Book> c) {
        List<Book> out = new ArrayList<>();
        for (Book b : st.books.values()) {
            if (p.test(b)) {
                out.add(b);
            }
        }
        Comparator<Book> heat = Comparator.comparing(b -> -st.heat(b));
        out.sort(c == null ? heat : c.thenComparing(heat));
        return out;
    }

    static <T> List<T> page(List<T> all, int page, int num) {
        int from = Math.max(0, (page - 1) * num);
        return from >= all.size() || num <= 0 ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + num)));
    }

    private static Map<String, Object> group(String id, String name, String... options) {
        List<Object> select = new ArrayList<>();
        for (int i = 0; i + 1 < options.length; i += 2) {
            select.add(m("id", options[i], "name", options[i + 1]));
        }
        return m("id", id, "name", name, "select", select);
    }

    // ---- JSON shapes ----

    static String cover(Req r, Book b) {
        return r.base + "/img/cover?n=" + b.id;
    }

    /** A BookInfoResp list element. */
    Map<String, Object> resp(Book b, User u) {
        Chapter last = b.chapters.get(b.chapters.size() - 1);
        long[] h = u == null ? null : u.history.get(b.id);
        Chapter cur = h == null ? b.chapters.get(0) : st.chapterOf(b, (int) h[0]);
        int rewarders = 0;
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        for (Gift g : st.gifts) {
            if (g.bookId == b.id && g.kind.equals("reward") && seen.add(g.userId)) {
                rewarders++;
            }
        }
        return m("id", b.id, "bid", b.id, "title", b.title, "book_title", b.title, "desc", b.desc,
                "image", srv.base() + "/img/cover?n=" + b.id, "zuozhe", b.author, "zishu", String.valueOf(st.words(b)),
                "tips", rewarders, "xstype", b.status == 2 ? "1" : "0", "tstype", String.valueOf(b.type),
                "article_count", b.chapters.size(), "update_time", String.valueOf(b.updated),
                "add_time", b.updated, "zid", cur.id, "chapter_idx", cur.idx, "chapter_title", cur.title,
                "shushang", String.valueOf(st.shelfCount(b.id)), "tags", b.tags,
                "article_idx", String.valueOf(last.idx), "article_title", last.title, "article_content", b.desc);
    }

    List<Object> resps(List<Book> list, User u) {
        List<Object> out = new ArrayList<>();
        list.forEach(b -> out.add(resp(b, u)));
        return out;
    }

    /** A Book (Gson field names of bean.Book). */
    Map<String, Object> bookJson(Book b, Req r) {
        User u = srv.user(r, false);
        Chapter last = b.chapters.get(b.chapters.size() - 1);
        String category = "";
        for (JsonElement e : st.seedList("categories")) {
            if (e.getAsJsonObject().get("id").getAsInt() == b.category) {
                category = e.getAsJsonObject().get("name").getAsString();
            }
        }
        // The same story in the other form (novel / comic), when there is one.
        Book rel = null;
        for (Book o : st.books.values()) {
            rel = o.type != b.type && o.title.equals(b.title) ? o : rel;
        }
        Map<String, Object> j = m("id", b.id, "articleid", b.id, "title", b.title, "author", b.author, "description", b.desc,
                "keyword", b.keywords, "imagefname", cover(r, b), "lastupdate", Store.date(b.updated * 1000, "yyyy-MM-dd"),
                "update_time", String.valueOf(b.updated), "totalviews", String.valueOf(b.views),
                "wordtotal", st.words(b), "sortTitle", category, "is_vip", b.price > 0 ? 1 : 0,
                "latest_chapter", last.title, "chapterTitle", last.title, "subhead", last.title, "displayorder", last.idx,
                "all_chapter", String.valueOf(b.chapters.size()), "is_collect", u != null && u.shelf.containsKey(b.id) ? "1" : "0",
                "finishflag", b.status == 2 ? "1" : "0", "length_type", 1, "bookStatus", String.valueOf(b.status),
                "visible", 1, "bookType", b.type, "cartoon_type", b.type == 2 ? 1 : 0, "bookChannel", b.author,
                "is_free", b.price == 0 || st.freeNow(b) ? "1" : "0", "tags", b.tags, "receive", String.valueOf(st.giftSum(b.id, "reward", 0)),
                "star", String.valueOf(st.giftSum(b.id, "star", 0)), "voters", st.giftSum(b.id, "rec", 0),
                "coverimg", cover(r, b), "link", "",
                "recentlyRead", u != null && u.history.containsKey(b.id) ? String.valueOf(u.history.get(b.id)[0]) : "",
                "relatebook", rel == null ? m("articleid", "") : m("articleid", String.valueOf(rel.id), "title", rel.title, "author", rel.author,
                        "imagefname", cover(r, rel), "subhead", rel.chapters.get(rel.chapters.size() - 1).title, "background", ""));
        j.putAll(grades(b, u));
        return j;
    }

    /** The average rating of a book's comments, their number, and whether the user has rated it. */
    private Map<String, Object> grades(Book b, User u) {
        int graded = 0, sum = 0;
        boolean mine = false;
        for (Comment c : st.comments) {
            if (c.bookId == b.id && c.grade > 0) {
                graded++;
                sum += c.grade;
                mine |= u != null && c.userId == u.id;
            }
        }
        return m("grade", graded == 0 ? "0" : String.format("%.1f", sum / (double) graded), "gradenum", String.valueOf(graded),
                "is_grade", mine ? "1" : "0");
    }

    List<Object> books(List<Book> list, Req r) {
        List<Object> out = new ArrayList<>();
        list.forEach(b -> out.add(bookJson(b, r)));
        return out;
    }

    private Res paymentList(Req r, Predicate<Book> p) {
        List<Book> list = sorted(p, null);
        if (r.has("page")) {
            list = page(list, r.i("page", 1), 10);
            if (list.isEmpty()) {
                return res(201, "没有更多了", new ArrayList<>());
            }
        }
        return ok(books(list, r));
    }

    private List<Map<String, Object>> banners(String place, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : st.seedList("banners")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("place").getAsString().equals(place)) {
                Book b = st.book(o.get("book").getAsInt());
                out.add(m("articleid", String.valueOf(b.id), "title", o.get("title").getAsString(),
                        "coverimg", r.base + "/img/banner?n=" + b.id, "link", "", "type", b.type == 2 ? "2" : "1"));
            }
        }
        return out;
    }

    /** Special topics: the seed topics with their view counts (bestChoice/updActivityView). */
    private List<Object> specials(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.seedList("topics")) {
            JsonObject o = e.getAsJsonObject();
            Book b = st.book(o.get("book").getAsInt());
            String id = o.get("id").getAsString();
            out.add(m("id", id, "type", "1", "status", "1", "title", o.get("title").getAsString(), "description", b.desc,
                    "image", r.base + "/img/banner?n=" + b.id, "link", r.base + "/share/page?n=" + b.id,
                    "viewnum", String.valueOf(st.counters.getOrDefault("view:" + id, 0))));
        }
        return out;
    }

    /** A chapter's text; is_redpacket is "1" while the chapter has a red packet the user has not taken. */
    private Map<String, Object> chapterContent(Chapter c, User u) {
        String text = c.images > 0 ? c.title : c.text;
        String red = c.redPacket > 0 && u != null && !u.claimed.contains("redpacket:" + c.id) ? "1" : "0";
        return m("content", Store.encrypt(text), "title", c.title, "word", String.valueOf(text.length()),
                "words_until", String.valueOf(text.length()), "chapterid", String.valueOf(c.id),
                "displayorder", String.valueOf(c.idx), "is_redpacket", red, "config", new ArrayList<>());
    }

    /**
     * The buy page of a VIP chapter: the first paragraph as preview and the price; when the balance
     * does not cover the price, the recharge amounts (config) too, which the reader shows instead of
     * its buy button.
     */
    private Map<String, Object> lockedChapter(Chapter c, User u) {
        String preview = c.text.indexOf("\r\n", 2) > 0 ? c.text.substring(0, c.text.indexOf("\r\n", 2) + 2) : c.text;
        List<Object> config = new ArrayList<>();
        for (JsonElement e : u != null && u.coins + u.vouchers >= c.price ? new com.google.gson.JsonArray() : st.seedList("config")) {
            config.add(StandInServer.GSON.fromJson(e, Map.class));
        }
        return m("content", Store.encrypt(preview), "title", c.title, "chapterid", String.valueOf(c.idx), "articleid", String.valueOf(c.bookId),
                "displayorder", String.valueOf(c.idx), "totalPrice", String.valueOf(c.price), "words_until", String.valueOf(preview.length()),
                "balance", String.valueOf(u == null ? 0 : u.coins + u.vouchers), "is_first", u != null && u.paid.isEmpty() ? "1" : "0",
                "is_redpacket", "0", "config", config);
    }

    private Chapter chapterParam(Req r) {
        Chapter c = st.chapterOf(st.book(r.needInt("articleid")), r.needInt("chapterid"));
        if (c == null) {
            throw new Fail(202, "章节不存在");
        }
        return c;
    }

    /** Buys chapters (by number) of a book; with ispaid=1 the book is also set to buy new chapters automatically. */
    private Res buyChapters(Req r, List<Integer> idx) {
        User u = srv.user(r, true);
        Book b = st.book(r.needInt("articleid"));
        List<Chapter> todo = new ArrayList<>();
        int total = 0;
        for (int n : idx) {
            Chapter c = st.chapterOf(b, n);
            if (c != null && !st.isPaid(u, c)) {
                todo.add(c);
                total += c.price;
            }
        }
        if (idx.isEmpty()) {
            throw new Fail(400, "缺少参数chapterid");
        }
        if (u.coins + u.vouchers < total) {
            return res(500, "余额不足，请充值", "recharge");
        }
        todo.forEach(c -> st.buy(u, c));
        if ("1".equals(r.s("ispaid"))) {
            u.autoSub.add(b.id);
        }
        return ok(todo.isEmpty() ? "已订阅" : "订阅成功，消费" + total + "书币", m("totalPrice", String.valueOf(total)));
    }

    private void gift(User u, Book b, String kind, int amount) {
        if (kind.equals("reward")) {
            int fromVouchers = Math.min(u.vouchers, amount);
            u.vouchers -= fromVouchers;
            u.coins -= amount - fromVouchers;
            u.consumes.add(m("title", "打赏《" + b.title + "》", "articleid", b.id, "money", String.valueOf(amount),
                    "add_time", Store.date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")));
        }
        Gift g = new Gift();
        g.userId = u.id;
        g.bookId = b.id;
        g.kind = kind;
        g.amount = amount;
        st.gifts.add(g);
    }

    private Res vote(Req r, String kind) {
        User u = srv.user(r, true);
        Book b = st.book(r.needInt("articleid"));
        int num = Math.max(1, r.i("num", 1));
        int have = kind.equals("rec") ? u.recVotes : u.stars;
        if (have < num) {
            return res(500, kind.equals("rec") ? "推荐票不足" : "月票不足", m());
        }
        if (kind.equals("rec")) {
            u.recVotes -= num;
        } else {
            u.stars -= num;
        }
        gift(u, b, kind, num);
        return ok("投票成功", m("num", String.valueOf(num)));
    }

    /** Rewards, month tickets and recommendation votes of a book, with the user's own counts. */
    private Map<String, Object> giftInfo(Book b, User u, Req r) {
        long month = java.time.LocalDate.now().withDayOfMonth(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        Map<String, Object> j = m();
        for (String kind : new String[]{"reward", "star", "rec"}) {
            List<Object> list = new ArrayList<>();
            for (int i = st.gifts.size() - 1; i >= 0 && list.size() < 20; i--) {
                Gift g = st.gifts.get(i);
                if (g.bookId == b.id && g.kind.equals(kind)) {
                    User gu = st.userById(g.userId);
                    list.add(m("userid", String.valueOf(g.userId), "nickname", gu.nickname, "logo", srv.logo(r, gu),
                            "num", String.valueOf(g.amount), "money", String.valueOf(g.amount), "time", Store.date(g.time * 1000, "yyyy-MM-dd HH:mm")));
                }
            }
            j.put(kind + "list", list);
            // The number of people who gave (the dialogs show "(N人打赏)").
            j.put(kind + "Count", String.valueOf(st.gifts.stream().filter(g -> g.bookId == b.id && g.kind.equals(kind)).map(g -> g.userId).distinct().count()));
        }
        int monthRec = st.giftSum(b.id, "rec", month), monthStar = st.giftSum(b.id, "star", month);
        List<Book> byStar = sorted(x -> true, order(3));
        int rank = byStar.indexOf(b);
        j.put("starMonthCount", String.valueOf(monthStar));
        j.put("monthRecNum", String.valueOf(monthRec));
        j.put("topNum", String.valueOf(rank + 1));
        j.put("needNum", String.valueOf(rank == 0 ? 0 : st.giftSum(byStar.get(rank - 1).id, "star", 0) - st.giftSum(b.id, "star", 0) + 1));
        j.put("userRec", String.valueOf(u == null ? 0 : u.recVotes));
        j.put("userStar", String.valueOf(u == null ? 0 : u.stars));
        return j;
    }

    /** A comment (fields of CommentList, the comment square and the discover page), with its replies. */
    Map<String, Object> commentJson(Comment c, User me, Req r) {
        User u = st.userById(c.userId);
        Book b = st.books.get(c.bookId);
        List<Object> replies = new ArrayList<>();
        for (Comment o : st.comments) {
            if (o.replyTo == c.id) {
                replies.add(m("authorid", String.valueOf(o.userId), "nickname", st.userById(o.userId).nickname, "message", o.message));
            }
        }
        int money = 0;
        for (Gift g : st.gifts) {
            money += g.userId == c.userId && g.bookId == c.bookId && g.kind.equals("reward") && Math.abs(g.time - c.time) < 5 ? g.amount : 0;
        }
        return m("pid", String.valueOf(c.id), "authorid", String.valueOf(c.userId), "userid", String.valueOf(c.userId),
                "nickname", u.nickname, "logo", srv.logo(r, u), "message", c.message, "replyNum", String.valueOf(replies.size()),
                "reply", replies, "dateline", Store.date(c.time * 1000, "yyyy-MM-dd HH:mm"), "grade", String.valueOf(c.grade),
                "like_num", String.valueOf(c.likes.size()), "is_like", me != null && c.likes.contains(me.id) ? "1" : "0",
                "money", String.valueOf(money), "level", "1", "vip_level", "0", "is_svip", "0",
                "articleid", String.valueOf(c.bookId), "title", b.title, "author", b.author, "imagefname", cover(r, b),
                "chapterid", String.valueOf(c.chapterIdx));
    }

    /** Top-level comments of a book (chapter = -1: all chapters), newest first. */
    List<Object> comments(int bookId, int chapter, User me, Req r) {
        List<Object> out = new ArrayList<>();
        for (int i = st.comments.size() - 1; i >= 0; i--) {
            Comment c = st.comments.get(i);
            if (c.bookId == bookId && c.replyTo == 0 && (chapter < 0 || c.chapterIdx == chapter)) {
                out.add(commentJson(c, me, r));
            }
        }
        return page(out, r.i("page", 1), 20);
    }

    private List<Object> history(User u, int max) {
        List<Object> out = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(u.history.keySet());
        for (int i = ids.size() - 1; i >= 0 && out.size() < max; i--) {
            Map<String, Object> j = resp(st.books.get(ids.get(i)), u);
            j.put("update_time", String.valueOf(u.history.get(ids.get(i))[1]));
            out.add(j);
        }
        return out;
    }

    /** A plain generated PNG (covers, comic pages, banners, avatars), coloured from its name. */
    private Res image(String kind, String name) {
        int w = kind.equals("banner") ? 640 : kind.equals("avatar") ? 120 : 300, h = kind.equals("banner") ? 240 : kind.equals("avatar") ? 120 : 400;
        byte[] up = st.uploads.get(name);
        Res res = new Res();
        res.type = "image/png";
        if (kind.equals("avatar") && up != null) {
            res.raw = up;
            return res;
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillRect(w / 8, h / 3, w * 3 / 4, h / 12);
        g.dispose();
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bo);
            res.raw = bo.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return res;
    }
}

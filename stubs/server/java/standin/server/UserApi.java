/*
 * The stand-in server's account endpoints: phone registration and login with SMS codes (written to
 * the log, since no SMS can be sent here), profile, balances, sign-ins, tasks and reading plans,
 * invitations, messages, feedback, and the H5 pages. Billing and third-party logins are services
 * that cannot be reached here: orders stay unpaid and credit nothing; the platforms answer that
 * they are not available.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Req;
import standin.server.Store.Book;
import standin.server.Store.Comment;
import standin.server.Store.User;

import static standin.server.StandInServer.m;
import static standin.server.StandInServer.ok;
import static standin.server.BookApi.page;
import static standin.server.StandInServer.res;

class UserApi {
    private final StandInServer srv;
    private final Store st;
    private final Random random = new Random();

    UserApi(StandInServer srv, Store st) {
        this.srv = srv;
        this.st = st;
        srv.on("api/index/init", false, r -> {
            User u = srv.user(r, false);
            // key_word: the words the reader highlights in an author's note, each opening its dialog (PageFactory).
            List<Object> words = new ArrayList<>();
            for (String t : new String[]{"打赏", "留言", "评论", "星钻", "推荐"}) {
                words.add(m("key", t, "action", "", "url", ""));
            }
            // The splash picture (jump) comes from the "splash" banner and opens its book; the launch
            // alert (advertise) opens the same book, so it shows that book's cover.
            List<Object> splash = new ArrayList<>();
            String bourn = "", alert = "";
            for (JsonElement e : st.seedList("banners")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("place").getAsString().equals("splash")) {
                    splash.add(r.base + "/img/banner?n=" + o.get("book").getAsString());
                    bourn = o.get("book").getAsString();
                    alert = BookApi.cover(r, st.book(o.get("book").getAsInt()));
                }
            }
            // The update, channel and free-time fields are fixed values and nothing in the request
            // is read for them. The client is therefore never told to update, whatever version it
            // runs.
            Map<String, Object> data = m("latest_version", "1.0.0", "forcibly_update", "0", "update_msg", "", "advertise", alert,
                    "message", u == null ? "" : "欢迎回来，" + u.nickname, "key_word", words, "channel_source", "",
                    "cartoon_status", "1", "is_read_author_say", "0", "free_time", "0", "shelf_order", "0",
                    "jump", m("target", splash.isEmpty() ? "" : "detail", "bourn", bourn, "show_time", "3",
                            "advertise", m("android", splash, "ios", splash)));
            return ok(data);
        });
        // ---- accounts ----
        srv.on("api/user/send_sms_code", false, r -> {
            sendCode(phone(r.need("phone_num")));
            return ok("验证码已发送", true);
        });
        srv.on("api/user/phone_login", false, r -> {
            String phone = phone(r.need("phone_num"));
            checkCode(phone, r.need("vcode"));
            User u = st.userByPhone(phone);
            if (u == null) {
                u = st.newUser(phone, "");
            } else {
                u.newUser = false;
            }
            return ok("登录成功", login(u, r));
        });
        srv.on("api/user/login", false, r -> {
            User u = st.userByPhone(r.need("username").trim());
            if (u == null || u.pwd.isEmpty() || !u.pwd.equalsIgnoreCase(r.need("password"))) {
                return res(500, "账号或密码错误", m());
            }
            u.newUser = false;
            return ok("登录成功", login(u, r));
        });
        srv.on("api/user/register", false, r -> {
            String phone = phone(first(r, "phone_num", "phone", "mobile", "username"));
            String pwd = first(r, "password", "pwd");
            checkCode(phone, first(r, "vcode", "code"));
            if (st.userByPhone(phone) != null) {
                return res(500, "该手机号已注册", m());
            }
            User u = st.newUser(phone, pwd);
            u.country = r.has("country") ? r.s("country") : r.has("area_code") ? r.s("area_code") : "86";
            String invite = r.has("invite") ? r.s("invite") : r.s("invite_code");
            if (!invite.isEmpty()) {
                invite(u, invite);
            }
            return ok("注册成功", login(u, r));
        });
        srv.on("user/sendForgotPwdCode", false, r -> {
            String phone = phone(r.need("username"));
            if (st.userByPhone(phone) == null) {
                return res(500, "该手机号未注册", m());
            }
            sendCode(phone);
            return ok("验证码已发送", m());
        });
        srv.on("user/forgotPwd", false, r -> {
            String phone = phone(r.need("username"));
            User u = st.userByPhone(phone);
            if (u == null) {
                return res(500, "该手机号未注册", m());
            }
            checkCode(phone, r.need("code"));
            u.pwd = r.need("password");
            u.token = Store.md5(u.id + ":" + System.nanoTime());
            return ok("密码已重置，请重新登录", m());
        });
        srv.on("user/sendBindPhoneCode", false, r -> {
            srv.user(r, true);
            sendCode(phone(r.need("mobile")));
            return ok("验证码已发送", m());
        });
        srv.on("user/bindUserPhone", false, r -> {
            User u = srv.user(r, true);
            String phone = phone(r.need("mobile"));
            checkCode(phone, r.need("code"));
            User other = st.userByPhone(phone);
            if (other != null && other != u) {
                return res(500, "该手机号已绑定其他账号", m());
            }
            u.phone = phone;
            if (r.has("country")) {
                u.country = r.s("country");
            }
            if (r.has("invitationcode") && u.invitedBy.isEmpty()) {
                invite(u, r.s("invitationcode"));
            }
            return ok("绑定成功", m());
        });
        for (String p : new String[]{"api/user/wx_login", "api/user/fb_login", "user/qqLogin", "user/weiboLogin"}) {
            srv.on(p, false, r -> res(501, "该登录方式暂不可用", m()));
        }
        // ---- profile and balances ----
        srv.on("api/user/get_info", false, r -> {
            User u = srv.user(r, true);
            Map<String, Object> j = info(u);
            j.putAll(m("phone", u.phone, "nickname", u.nickname, "username", u.nickname, "sex", u.sex, "age", u.age,
                    "preference", u.preference.isEmpty() ? "{}" : u.preference, "logo", srv.logo(r, u), "auto_buy_switch", u.autoBuy ? "1" : "0"));
            return ok(j);
        });
        srv.on("api/user/up_info", false, r -> {
            User u = srv.user(r, true);
            String done = "修改成功";
            if (!r.files.isEmpty()) {
                st.uploads.put(String.valueOf(u.id), r.files.values().iterator().next());
                // A new address for each picture, so that a cached old one is not shown for it.
                u.logo = srv.base() + "/img/avatar?n=" + u.id + "&t=" + System.currentTimeMillis();
                done = "头像已更新";
            }
            if (r.has("auto_buy_switch")) {
                u.autoBuy = "1".equals(r.s("auto_buy_switch"));
                return ok(u.autoBuy ? "已开启自动购买" : "已关闭自动购买", m("avatar", srv.logo(r, u), "nickname", u.nickname));
            }
            if (r.has("nickname")) {
                u.nickname = r.s("nickname").trim();
            }
            if (r.has("sex")) {
                u.sex = r.s("sex");
            }
            if (r.has("age")) {
                u.age = r.s("age");
            }
            if (r.has("preference")) {
                u.preference = r.s("preference");
            }
            return ok(done, m("avatar", srv.logo(r, u), "nickname", u.nickname));
        });
        srv.on("api/user/get_score", false, r -> {
            User u = srv.user(r, true);
            return ok(m("score", String.valueOf(u.coins), "remain2", String.valueOf(u.vouchers), "month_vip_time", "0",
                    "year_vip_time", "0", "diamond", String.valueOf(u.stars), "RecommendedVotes", String.valueOf(u.recVotes)));
        });
        srv.on("api/user/read_duration", false, r -> ok(m("duration", String.valueOf(st.readMinutesToday(srv.user(r, true))))));
        srv.on("api/user/recharge_history", true, r -> {
            User u = srv.user(r, true);
            return u.recharges.isEmpty() ? res(201, "暂无充值记录", new ArrayList<>()) : ok(u.recharges);
        });
        srv.on("api/user/consume_history", true, r -> {
            User u = srv.user(r, true);
            List<Object> list = new ArrayList<>(u.consumes);
            java.util.Collections.reverse(list);
            return list.isEmpty() ? res(201, "暂无消费记录", list) : ok(list);
        });
        srv.on("api/user/book_roll", true, r -> ok("1".equals(r.s("status")) ? st.usedRolls(srv.user(r, true)) : st.unusedRolls(srv.user(r, true))));
        // Vote records: type "rec" (recommendation votes) or "star" (month tickets); status "1" the
        // votes given to books, otherwise the votes gained.
        srv.on("api/user/vote_record", true, r -> ok(st.voteRecords(srv.user(r, true), r.need("type"), "1".equals(r.s("status")))));
        srv.on("api/user/exchange_book_roll", true, r -> {
            User u = srv.user(r, true);
            String code = r.need("code").trim();
            for (JsonElement e : st.seedList("roll_codes")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("code").getAsString().equalsIgnoreCase(code)) {
                    if (!u.usedCodes.add(code.toUpperCase())) {
                        return res(500, "该兑换码已使用", new ArrayList<>());
                    }
                    st.grant(u, o.get("amount").getAsInt(), o.get("title").getAsString());
                    return ok("兑换成功", List.of(st.unusedRolls(u).get(st.unusedRolls(u).size() - 1)));
                }
            }
            return res(500, "兑换码无效", new ArrayList<>());
        });
        // ---- billing service: orders are never paid here ----
        srv.on("api/user/get_shopping_token", false, r -> ok(m("token", shopToken(srv.user(r, true)))));
        srv.on("api/trade/google_products", true, r -> {
            // The appid must be present, but its value is ignored. Every caller gets the same
            // seeded product list.
            r.need("appid");
            return ok(StandInServer.GSON.fromJson(st.seedList("products"), List.class));
        });
        srv.on("api/trade/create_order", false, r -> {
            String uid = cookie(r, "ieasynet_home_uid");
            User u = uid.matches("\\d+") ? st.userById(Integer.parseInt(uid)) : null;
            if (u == null || !shopToken(u).equals(cookie(r, "ieasynet_home_token"))) {
                return res(403, "登录已失效，请重新登录", m());
            }
            Map<String, Object> order = m("order_id", "SO" + (st.nextOrder++), "userid", u.id, "product_id", r.need("product_id"), "status", "unpaid");
            st.orders.add(order);
            return ok("订单已创建", m("order_id", order.get("order_id")));
        });
        srv.on("api/trade/verify_play_order", true, r -> {
            User u = st.userById(Integer.parseInt(r.need("uid").replaceAll("\\D", "0")));
            if (u == null || !shopToken(u).equals(r.need("token"))) {
                return res(403, "登录已失效，请重新登录", new ArrayList<>());
            }
            // The purchase data must be present but is never read or checked. The answer is always
            // 500, so no purchase is ever verified here.
            r.need("INAPP_PURCHASE_DATA");
            return res(500, "支付未完成，未到账", new ArrayList<>());
        });
        srv.on("pay/checkLastOrder", false, r -> {
            User u = srv.user(r, true);
            for (int i = st.orders.size() - 1; i >= 0; i--) {
                if (st.orders.get(i).get("userid").equals(u.id)) {
                    return res(201, "订单" + st.orders.get(i).get("order_id") + "未支付", m());
                }
            }
            return res(201, "没有已支付的订单", m());
        });
        srv.on("pay/payIndexH5", false, r -> StandInServer.page("充值", "<p>充值服务在此不可用，订单不会支付。</p>"));
        srv.on("pay/newPay", false, r -> StandInServer.page("充值", "<p>充值金额：" + esc(r.s("money")) + "元。支付服务在此不可用。</p>"));
        srv.on("vip/superVip", false, r -> StandInServer.page("超级会员", "<p>会员服务在此不可用。</p>"));
        srv.on("task/readPlanExplain", false, r -> StandInServer.page("阅读计划说明", "<p>每周阅读达到目标时长即可领取书券奖励。</p>"));
        srv.on("task/growUpExplain", false, r -> StandInServer.page("成长值说明", "<p>完成任务获得成长值，成长值达到要求即可升级。</p>"));
        srv.on("activity/invite", false, r -> {
            User u = srv.user(r, false);
            return StandInServer.page("邀请有奖", "<p>每邀请一位好友注册得30书券。" + (u == null ? "" : "你的邀请码：" + u.inviteCode) + "</p>");
        });
        srv.on("activity/rewardDial", false, r -> StandInServer.page("幸运转盘", "<p>活动暂未开放。</p>"));
        srv.on("huawei/protocol.htm", false, r -> StandInServer.page("服务协议", "<p>欢迎使用本应用。注册或登录即表示你同意按本协议使用阅读、订阅和充值服务。</p>"));
        srv.on("huawei/privacy.htm", false, r -> StandInServer.page("隐私权政策", "<p>我们只收集提供阅读服务所需的账号、设备和阅读记录信息，不会出售你的个人信息。</p>"));
        srv.on("task/lvIntroduceExplain", false, r -> {
            User u = srv.user(r, false);
            return StandInServer.page("等级说明", "<p>当前等级：" + (u == null ? 0 : level(u)) + "</p>");
        });
        srv.on("help", false, r -> StandInServer.page("使用帮助", "<p>书架：收藏的书和最近阅读。</p><p>书城：推荐、排行和分类。</p>"
                + "<p>阅读：点屏幕中间打开菜单，可翻页、调字号、看目录和下载。</p><p>VIP章节用书币或书券订阅，每日签到可领书券。</p>"));
        // ---- sign-in ----
        srv.on("api/user/checkin", false, r -> {
            User u = srv.user(r, true);
            if (!u.signDays.add(Store.today())) {
                return res(201, "今天已经签过到了", m());
            }
            int reward = task("daily", "1").get("reward").getAsInt();
            st.grant(u, reward, "签到奖励");
            st.gainVotes(u, "rec", 1, "签到奖励");
            return ok("签到成功，获得" + reward + "书券", reward);
        });
        srv.on("bookshelf/getMonthSign", false, r -> {
            User u = srv.user(r, true);
            String month = Store.today().substring(0, 8);
            List<String> dates = new ArrayList<>();
            for (String d : u.signDays) {
                if (d.startsWith(month)) {
                    dates.add(String.valueOf(Integer.parseInt(d.substring(8))));
                }
            }
            Book b = st.book(banner("sign"));
            return ok(m("dates", dates, "recommend", m("coverimg", BookApi.cover(r, b), "articleid", String.valueOf(b.id),
                    "link", "", "title", b.title)));
        });
        srv.on("bookshelf/signTime", false, r -> {
            User u = srv.user(r, true);
            LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
            int n = 0;
            for (String d : u.signDays) {
                n += LocalDate.parse(d).isBefore(monday) ? 0 : 1;
            }
            return ok(String.valueOf(n));
        });
        // ---- tasks and reading plan ----
        srv.on("api/user/get_quest_list", false, r -> {
            User u = srv.user(r, false);
            return ok(m("daytask", tasks(u, "daily"), "activitytask", tasks(u, "activity"), "rewardlist", plan(u)));
        });
        srv.on("api/user/get_quest_reward", false, r -> {
            User u = srv.user(r, true);
            String qid = r.need("qid");
            int got = 0;
            for (String kind : new String[]{"daily", "activity"}) {
                for (Map<String, Object> t : tasks(u, kind)) {
                    if ("1".equals(t.get("status")) && (qid.equals("0") || qid.equals(t.get("type")) || qid.equals(t.get("id")))) {
                        u.claimed.add(claimKey(kind, (String) t.get("type")));
                        got += (Integer) t.get("reward");
                    }
                }
            }
            if (got == 0) {
                return res(500, "没有可领取的奖励", m());
            }
            st.grant(u, got, "任务奖励");
            u.points += got;
            return ok("领取成功，获得" + got + "书券", m("reward", got, "remain2", String.valueOf(u.vouchers)));
        });
        srv.on("task/getTaskInfo", false, r -> {
            User u = srv.user(r, true);
            return ok(m("userinfo", levelInfo(u), "daytask", tasks(u, "daily"), "activitytask", tasks(u, "activity"),
                    "reminder", claimable(u) > 0 ? "你有" + claimable(u) + "个奖励可领取" : ""));
        });
        srv.on("task/activityTask", false, r -> {
            User u = srv.user(r, true);
            String type = r.need("type");
            for (Map<String, Object> t : tasks(u, "activity")) {
                if (type.equals(t.get("type"))) {
                    List<Object> logs = new ArrayList<>();
                    for (User o : st.users.values()) {
                        if (o.invitedBy.equals(u.inviteCode)) {
                            logs.add(m("title", "邀请" + o.nickname + "注册", "add_time", Store.date(o.regTime, "yyyy-MM-dd HH:mm")));
                        }
                    }
                    Map<String, Object> j = m("reminder", t.get("msg"), "condition", t.get("msg"), "logs", logs);
                    j.putAll(t);
                    return ok(j);
                }
            }
            return res(500, "任务不存在", "");
        });
        srv.on("task/readPlan", false, r -> {
            User u = srv.user(r, true);
            int week = st.readMinutesWeek(u);
            int target = 0;
            for (Map<String, Object> p : plan(u)) {
                if (!"2".equals(p.get("status"))) {
                    target = (Integer) p.get("minutes");
                    break;
                }
            }
            return ok(m("msg", target == 0 ? "本周阅读计划已全部完成" : "本周再读" + Math.max(0, target - week) + "分钟可领取奖励",
                    // Times in seconds, as the screen formats them (TimeUtil.getRemindStr).
                    "readtarget", String.valueOf(target * 60), "readtime", String.valueOf(st.readMinutesToday(u) * 60),
                    "weekreadtime", String.valueOf(week * 60), "rewardlist", plan(u)));
        });
        srv.on("task/addReadPlanLog", false, r -> {
            User u = srv.user(r, true);
            String type = r.need("type");
            for (Map<String, Object> p : plan(u)) {
                if (type.equals(p.get("type"))) {
                    if (!"1".equals(p.get("status"))) {
                        return res(500, "2".equals(p.get("status")) ? "本周已领取" : "阅读时长未达到", m());
                    }
                    u.claimed.add(weekKey() + ":plan" + type);
                    st.grant(u, (Integer) p.get("reward"), "阅读计划奖励");
                    st.gainVotes(u, "star", 1, "阅读计划奖励");
                    return ok(p.get("reward") + "书券和1张月票", m());
                }
            }
            return res(500, "奖励不存在", m());
        });
        // ---- invitations ----
        srv.on("user/userInvite", true, r -> {
            User u = srv.user(r, true);
            if (!u.invitedBy.isEmpty()) {
                return res(500, "你已经填写过邀请码", new ArrayList<>());
            }
            invite(u, r.need("code"));
            List<Object> books = new ArrayList<>();
            for (Book b : page(srv.books.sorted(b -> true, null), 1, 3)) {
                books.add(m("articleid", String.valueOf(b.id), "title", b.title, "imagefname", BookApi.cover(r, b),
                        "content_text", b.desc, "num", String.valueOf(st.shelfCount(b.id)), "prompt_type", "1"));
            }
            return ok("邀请码填写成功，获得10书券", books);
        });
        srv.on("my/inviteDetail", false, r -> {
            User u = srv.user(r, true);
            return ok(m("is_use_code", u.invitedBy.isEmpty() ? "0" : "1", "use_code", u.invitedBy, "invite_code", u.inviteCode));
        });
        srv.on("activity/inviteDetail", false, r -> {
            User u = srv.user(r, true);
            List<Object> list = new ArrayList<>();
            for (User o : st.users.values()) {
                if (o.invitedBy.equals(u.inviteCode)) {
                    list.add(m("nickname", o.nickname, "reward", "30", "add_time", Store.date(o.regTime, "yyyy-MM-dd HH:mm")));
                }
            }
            return ok(m("all", String.valueOf(list.size() * 30), "count", String.valueOf(list.size()), "list", page(list, r.i("page", 1), 20)));
        });
        srv.on("activity/inviteTop", true, r -> {
            List<User> users = new ArrayList<>(st.users.values());
            users.removeIf(o -> invitees(o) == 0);
            users.sort((a, b) -> invitees(b) - invitees(a));
            List<Object> out = new ArrayList<>();
            for (User o : page(users, r.i("page", 1), 20)) {
                out.add(m("userid", String.valueOf(o.id), "nickname", o.nickname, "logo", srv.logo(r, o),
                        "count", String.valueOf(invitees(o)), "reward", String.valueOf(invitees(o) * 30)));
            }
            return ok(out);
        });
        srv.on("activity/getLotteryToken", false, r -> {
            User u = srv.user(r, true);
            // The lottery "times" is always "0", so no draw is ever granted here. The token is
            // only an md5 of the login token and is not checked by any route in this class.
            return ok(m("token", Store.md5("lottery:" + u.token), "userid", String.valueOf(u.id), "times", "0"));
        });
        // ---- messages, feedback, counters ----
        srv.on("notify/getNotifyMessage", false, r -> {
            // type "2": system notices; otherwise replies to the user's comments.
            User u = srv.user(r, true);
            List<Object> out = new ArrayList<>();
            if ("2".equals(r.s("type"))) {
                for (JsonElement e : st.seedList("notices")) {
                    JsonObject o = e.getAsJsonObject();
                    out.add(m("content", o.get("content").getAsString(), "add_time", Store.today(),
                            "target", o.has("target") ? o.get("target").getAsString() : "", "articleid", o.has("book") ? o.get("book").getAsString() : ""));
                }
            } else {
                for (int i = st.comments.size() - 1; i >= 0; i--) {
                    Comment c = st.comments.get(i);
                    if (c.userId != u.id && (c.toUser == u.id || mine(c.replyTo, u))) {
                        User from = st.userById(c.userId);
                        Book b = st.books.get(c.bookId);
                        out.add(m("type", "1", "content", c.message, "add_time", Store.date(c.time * 1000, "yyyy-MM-dd HH:mm"),
                                "money", "0", "pid", String.valueOf(c.replyTo), "replyUserID", String.valueOf(from.id),
                                "replyUserName", from.nickname, "replyUserNameAvatar", srv.logo(r, from),
                                "articleID", String.valueOf(b.id), "articleName", b.title));
                    }
                }
            }
            List<Object> pageOut = page(out, r.i("page", 1), 20);
            return pageOut.isEmpty() && r.i("page", 1) > 1 ? res(201, "没有更多了", m("data", pageOut)) : ok(m("data", pageOut));
        });
        for (String p : new String[]{"api/user/feed_back", "my/addFeedback"}) {
            srv.on(p, false, r -> {
                User u = srv.user(r, false);
                st.feedback.add(m("userid", u == null ? 0 : u.id, "message", r.need("message"), "contacts", r.s("contacts"),
                        "info", r.s("info"), "images", r.files.size(), "time", System.currentTimeMillis()));
                return ok("感谢您的反馈", m("id", st.feedback.size()));
            });
        }
        srv.on("function/addCounter", false, r -> {
            JsonObject o = StandInServer.GSON.fromJson(r.need("data"), JsonObject.class);
            for (String k : o.keySet()) {
                st.counters.merge(k, o.get(k).getAsInt(), Integer::sum);
            }
            return ok(m());
        });
    }

    // ---- accounts ----

    private static String first(Req r, String... keys) {
        for (String k : keys) {
            if (r.has(k)) {
                return r.s(k);
            }
        }
        return r.need(keys[0]);
    }

    private static String phone(String p) {
        p = p.trim();
        if (!p.matches("\\d{5,15}")) {
            throw new Fail(500, "请输入正确的手机号");
        }
        return p;
    }

    private void sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        st.smsCodes.put(phone, code);
        System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
    }

    private void checkCode(String phone, String code) {
        if (!code.equals(st.smsCodes.get(phone))) {
            throw new Fail(500, "验证码错误");
        }
        st.smsCodes.remove(phone);
    }

    private void invite(User u, String code) {
        User from = st.userByCode(code.trim());
        if (from == null || from == u) {
            throw new Fail(500, "邀请码无效");
        }
        u.invitedBy = from.inviteCode;
        st.grant(u, 10, "邀请码奖励");
    }

    private int invitees(User u) {
        int n = 0;
        for (User o : st.users.values()) {
            n += o.invitedBy.equals(u.inviteCode) ? 1 : 0;
        }
        return n;
    }

    /** The User bean (field names of greenDAO's UserDao) given out at login. */
    private Map<String, Object> login(User u, Req r) {
        Map<String, Object> j = info(u);
        j.putAll(m("userid", u.id, "username", u.nickname, "sex", u.sex, "isVip", 0, "logo", srv.logo(r, u),
                "isbind", u.phone.isEmpty() ? "0" : "1", "newuser", u.newUser ? "1" : "0", "bindphone", u.phone,
                "regMsg", u.newUser ? "注册成功" : "", "loginMsg", "", "accessToken", u.token));
        return j;
    }

    /** The MyInfo fields (balances, reading time, level) shared by login and get_info. */
    private Map<String, Object> info(User u) {
        int msgs = 0;
        for (Comment c : st.comments) {
            msgs += c.userId != u.id && (c.toUser == u.id || mine(c.replyTo, u)) ? 1 : 0;
        }
        return m("remain", String.valueOf(u.coins), "remain2", String.valueOf(u.vouchers), "vip_level", "0",
                "is_year_payment", "0", "badge", String.valueOf(level(u)), "readTime", String.valueOf(st.readMinutesToday(u)),
                "level", String.valueOf(level(u)), "msgnum", String.valueOf(msgs), "weekReadTime", String.valueOf(st.readMinutesWeek(u)),
                "diamond", String.valueOf(u.stars), "RecommendedVotes", String.valueOf(u.recVotes), "inviteCode", u.inviteCode,
                "is_sign", u.signDays.contains(Store.today()) ? "1" : "0", "sviptime", "0");
    }

    private boolean mine(int commentId, User u) {
        for (Comment c : st.comments) {
            if (c.id == commentId) {
                return c.userId == u.id;
            }
        }
        return false;
    }

    private static String shopToken(User u) {
        return Store.md5("shop:" + u.token);
    }

    private static String cookie(Req r, String name) {
        for (String part : r.cookie.split("[;\\n]")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return kv[1].trim();
            }
        }
        return "";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;");
    }

    // ---- tasks ----

    private JsonObject task(String kind, String type) {
        for (JsonElement e : st.seed.getAsJsonObject("tasks").getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(500, "任务不存在");
    }

    private int banner(String place) {
        for (JsonElement e : st.seedList("banners")) {
            if (e.getAsJsonObject().get("place").getAsString().equals(place)) {
                return e.getAsJsonObject().get("book").getAsInt();
            }
        }
        return st.books.keySet().iterator().next();
    }

    private static String claimKey(String kind, String type) {
        return kind.equals("daily") ? Store.today() + ":" + type : type;
    }

    private static String weekKey() {
        return LocalDate.now().with(DayOfWeek.MONDAY).toString();
    }

    /** Tasks of a kind with the user's progress: status "0" to do, "1" reward ready, "2" reward taken. */
    private List<Map<String, Object>> tasks(User u, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonObject("tasks").getAsJsonArray(kind)) {
            JsonObject t = e.getAsJsonObject();
            String type = t.get("type").getAsString(), goal = t.get("goal").getAsString();
            double rate = u == null ? 0 : progress(u, goal);
            String status = u != null && u.claimed.contains(claimKey(kind, type)) ? "2" : rate >= 1 ? "1" : "0";
            out.add(m("id", type, "type", type, "title", t.get("title").getAsString(), "reward", t.get("reward").getAsInt(),
                    "status", status, "target", t.get("target").getAsString(), "rate", String.format("%.2f", Math.min(1, rate)),
                    "msg", t.has("msg") ? t.get("msg").getAsString() : t.get("title").getAsString(), "link", ""));
        }
        return out;
    }

    private double progress(User u, String goal) {
        long dayStart = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        switch (goal) {
            case "sign": return u.signDays.contains(Store.today()) ? 1 : 0;
            case "read10": return st.readMinutesToday(u) / 10.0;
            case "read30": return st.readMinutesToday(u) / 30.0;
            case "shelf":
                for (long t : u.shelf.values()) {
                    if (t / 1000 >= dayStart) {
                        return 1;
                    }
                }
                return 0;
            case "comment":
                for (Comment c : st.comments) {
                    if (c.userId == u.id && c.time >= dayStart) {
                        return 1;
                    }
                }
                return 0;
            case "bind": return u.phone.isEmpty() ? 0 : 1;
            case "invite": return invitees(u);
            default: return 0;
        }
    }

    private int claimable(User u) {
        int n = 0;
        for (String kind : new String[]{"daily", "activity"}) {
            for (Map<String, Object> t : tasks(u, kind)) {
                n += "1".equals(t.get("status")) ? 1 : 0;
            }
        }
        return n;
    }

    /** The weekly reading plan: rewards for minutes read this week. */
    private List<Map<String, Object>> plan(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        int week = u == null ? 0 : st.readMinutesWeek(u);
        for (JsonElement e : st.seed.getAsJsonObject("tasks").getAsJsonArray("weekly")) {
            JsonObject t = e.getAsJsonObject();
            String type = t.get("type").getAsString();
            int minutes = t.get("minutes").getAsInt();
            String status = u != null && u.claimed.contains(weekKey() + ":plan" + type) ? "2" : week >= minutes ? "1" : "0";
            out.add(m("type", type, "title", t.get("title").getAsString(), "reward", t.get("reward").getAsInt(),
                    "status", status, "target", String.valueOf(minutes), "minutes", minutes));
        }
        return out;
    }

    private int level(User u) {
        int lv = 0;
        for (JsonElement e : st.seedList("levels")) {
            lv += u.points >= e.getAsInt() ? 1 : 0;
        }
        return lv;
    }

    private Map<String, Object> levelInfo(User u) {
        List<Integer> lv = new ArrayList<>();
        st.seedList("levels").forEach(e -> lv.add(e.getAsInt()));
        int l = level(u);
        int next = l < lv.size() ? lv.get(l) : lv.get(lv.size() - 1);
        return m("level", String.valueOf(l), "nextlevel", String.valueOf(Math.min(l + 1, lv.size())),
                "integral", String.valueOf(u.points), "nextintergral", String.valueOf(next),
                "lastintergral", String.valueOf(lv.get(Math.max(0, l - 1))));
    }
}

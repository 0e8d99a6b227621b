package com.zaldevex.literature;

import com.zaldevex.literature.bean.LoginWay;
import com.zaldevex.literature.bean.LoginWayDao;
import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.bean.UserDao;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.util.MapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    @Test
    public void userAndLoginWaySurviveTheDatabase() {
        UserDao users = DaoDbHelper.getInstance().getSession().getUserDao();
        LoginWayDao ways = DaoDbHelper.getInstance().getSession().getLoginWayDao();
        users.insertOrReplace(new User(10001, "书友0001", "1", 0, "12.5", "http://x/logo.png", "3", "2", "1", "60",
                "4", "2", "30", "5", "6", "AB12", "1", "0", "13800000001", "1", "", "", "0", "", "tok"));
        ways.insert(new LoginWay(1, "13800000001", "reader123", "", "", "", "", "", ""));
        User user = users.queryBuilder().build().unique();
        assertEquals(10001, user.getUserid());
        assertEquals("12.5", user.getRemain());
        assertEquals("AB12", user.getInviteCode());
        assertEquals("tok", user.getAccessToken());
        LoginWay way = ways.queryBuilder().build().unique();
        assertEquals(1, way.getLoginWay());
        assertEquals("reader123", way.getPassword());
        users.deleteAll();
        assertEquals(0, users.queryBuilder().build().list().size());
    }

    @Test
    public void signedUrlTemplateTakesTheSignature() throws Exception {
        String[] template = {""};
        Map<String, String> map = MapUtil.getSortMapTime(url -> template[0] = url, "http://127.0.0.1/bookDetails/getBookDetails?", "1700");
        MapUtil.putKeyValue(map, "userid", "7", "articleid", "3");
        String sign = MapUtil.getValueKeyStringMd5(map, "KEY", "bookDetails/getBookDetails");
        StringBuilder pairs = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            pairs.append(pairs.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        assertTrue(pairs.toString().startsWith("articleid=3&channel="));
        byte[] digest = MessageDigest.getInstance("MD5").digest(("bookDetails/getBookDetails?" + pairs + "KEY").getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, digest)), sign);
        String url = String.format(template[0], sign);
        assertTrue(url.startsWith("http://127.0.0.1/bookDetails/getBookDetails?version="));
        assertTrue(url.contains("&time=1700&") && url.endsWith("&token=" + sign));
        assertEquals("{articleid=3, userid=7}", MapUtil.removeBaseKey(map).toString());
    }
}

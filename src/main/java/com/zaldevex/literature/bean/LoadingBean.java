/*
 * Carries a settings payload: version and forced-update fields, messages, keyword links, a channel
 * source, display flags, a jump section with per-platform advertise lists, and a shelf order.
 * Several fields start with non-null defaults, and some getters replace null with a fallback.
 * Nested classes model the jump section and each keyword entry.
 */
package com.zaldevex.literature.bean;

import java.util.ArrayList;
import java.util.List;

public class LoadingBean {

    /**
     * Starts as an empty string, so the getter returns "" rather than null until it is set. After
     * setLatest_version(null), the getter returns null.
     */
    private String latest_version = "";
    private String forcibly_update;
    private String update_msg;
    private String advertise;
    private String message;
    private List<KeyWordBean> key_word;
    private String channel_source = "";
    private String cartoon_status;
    private String is_read_author_say;
    private String free_time;
    private String shelf_order = "0";
    /**
     * Starts as an empty JumpBean, so getJump returns non-null unless setJump(null) is called.
     */
    private JumpBean jump = new JumpBean();

    /**
     * A fresh bean returns the initial "0". If shelf_order was set to null, the getter returns "",
     * not "0".
     */
    public String getShelf_order() {

        return shelf_order == null ? "" : shelf_order;
    }

    public void setShelf_order(String shelf_order) {
        this.shelf_order = shelf_order;
    }

    /**
     * Falls back to "0" on null, so a missing value reads as zero rather than null.
     */
    public String getFree_time() {

        return free_time == null ? "0" : free_time;
    }

    public void setFree_time(String free_time) {
        this.free_time = free_time;
    }

    public String getIs_read_author_say() {

        return is_read_author_say == null ? "" : is_read_author_say;
    }

    public void setIs_read_author_say(String is_read_author_say) {
        this.is_read_author_say = is_read_author_say;
    }

    public JumpBean getJump() {
        return jump;
    }

    public void setJump(JumpBean jump) {
        this.jump = jump;
    }

    public String getCartoon_status() {
        return cartoon_status;
    }

    public void setCartoon_status(String cartoon_status) {
        this.cartoon_status = cartoon_status;
    }

    public String getChannel_source() {
        return channel_source;
    }

    public void setChannel_source(String channel_source) {
        this.channel_source = channel_source;
    }

    public List<KeyWordBean> getKey_word() {
        return key_word;
    }

    public void setKey_word(List<KeyWordBean> key_word) {
        this.key_word = key_word;
    }

    public String getForcibly_update() {
        return forcibly_update;
    }

    public void setForcibly_update(String forcibly_update) {
        this.forcibly_update = forcibly_update;
    }

    public String getUpdate_msg() {
        return update_msg;
    }

    public void setUpdate_msg(String update_msg) {
        this.update_msg = update_msg;
    }

    public String getAdvertise() {
        return advertise;
    }

    public void setAdvertise(String advertise) {
        this.advertise = advertise;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLatest_version() {
        return latest_version;
    }

    public void setLatest_version(String latest_version) {
        this.latest_version = latest_version;
    }


    /**
     * Jump section. target, bourn and show_time start as empty strings and advertise starts as an
     * empty AdvertiseBean, so a default instance has no null members.
     */
    public static class JumpBean {

        private String target = "";
        private String bourn = "";
        private String show_time = "";
        private AdvertiseBean advertise = new AdvertiseBean();

        /**
         * Only show_time gets a null fallback. getTarget and getBourn return null if they were set
         * to null.
         */
        public String getShow_time() {

            return show_time == null ? "" : show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getBourn() {
            return bourn;
        }

        public void setBourn(String bourn) {
            this.bourn = bourn;
        }

        public AdvertiseBean getAdvertise() {
            return advertise;
        }

        public void setAdvertise(AdvertiseBean advertise) {
            this.advertise = advertise;
        }

        /**
         * Keeps separate android and ios lists. Both start empty, so looping over them on a
         * default instance does nothing instead of failing.
         */
        public static class AdvertiseBean {
            private List<String> android = new ArrayList<String>();
            private List<String> ios = new ArrayList<String>();

            public List<String> getAndroid() {
                return android;
            }

            public void setAndroid(List<String> android) {
                this.android = android;
            }

            public List<String> getIos() {
                return ios;
            }

            public void setIos(List<String> ios) {
                this.ios = ios;
            }
        }
    }

    /**
     * One keyword entry. key, action and url have no defaults and may be null.
     */
    public static class KeyWordBean {

        private String key;
        private String action;
        private String url;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

package com.microquation.linkedme.android;

/**
 * Stand-in for LinkedME (com.microquation.linkedme.android, a deep-link service not served by
 * any registry): the one instance; no deep link arrives here, so the setting does nothing.
 */
public class LinkedME {

    private static final LinkedME INSTANCE = new LinkedME();

    public static LinkedME getInstance() {
        return INSTANCE;
    }

    public void setImmediate(boolean immediate) {
    }
}

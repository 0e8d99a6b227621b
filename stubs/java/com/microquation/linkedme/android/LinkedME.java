package com.microquation.linkedme.android;

/**
 * Stand-in for LinkedME (com.microquation.linkedme.android, a deep-link service not served by
 * any registry): the one instance, keeping whether a deep link should be handled at once.
 */
public class LinkedME {

    private static final LinkedME INSTANCE = new LinkedME();
    private boolean immediate;

    public static LinkedME getInstance() {
        return INSTANCE;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }
}

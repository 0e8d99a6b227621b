package com.zaldevex.literature.bean;

import java.io.File;

/**
 * Stand-in written from its callers: one picture attached to a feedback message.
 */
public class PhotoBean {
    public File path;
}

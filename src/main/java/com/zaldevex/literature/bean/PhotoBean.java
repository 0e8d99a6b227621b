package com.zaldevex.literature.bean;

import java.io.File;

/**
 * One picture attached to a feedback message.
 */
public class PhotoBean {
    public File path;
}

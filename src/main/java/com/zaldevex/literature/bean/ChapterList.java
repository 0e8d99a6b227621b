package com.zaldevex.literature.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A book's chapter list as cached by SettingManager.
 */
public class ChapterList implements Serializable {
    public List<CataLogBean> mChapterList;
}

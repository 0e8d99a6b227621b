package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import java.util.List;

/**
 * Results for FindExecuteImpl (free / recommended books).
 */
public interface FindView {
    void netError(String msg);
    void getBestChoice(int freetype, List<Book> list);
}

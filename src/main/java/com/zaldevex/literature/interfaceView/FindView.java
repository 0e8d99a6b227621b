package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.Book;
import java.util.List;

/**
 * Stand-in written from its callers: results for FindExecuteImpl (free / recommended books).
 */
public interface FindView {
    void netError(String msg);
    void getBestChoice(int freetype, List<Book> list);
}

package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.FindView;

/**
 * The free-book list and the task-finished report of the
 * discover side.
 */
public interface IFindExecute {
    void getFreeBook(int freetype, FindView findView);

    void getUserTaskFin(String userid, FindView findView);
}

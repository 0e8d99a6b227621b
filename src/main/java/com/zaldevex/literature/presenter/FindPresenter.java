/*
 * Relays the free-book request to an IFindExecute and passes itself as the FindView callback. Its
 * outcome comes back through netError or getBestChoice and is handed on to the IFindView.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.interfaceView.FindView;
import com.zaldevex.literature.interfaceView.IFindView;
import com.zaldevex.literature.model.FindExecuteImpl;
import com.zaldevex.literature.model.IFindExecute;

import java.util.List;

/**
 * Passes itself to FindExecuteImpl as the FindView and forwards
 * the free-book list to the screen.
 */
public class FindPresenter implements FindView {
    private IFindView iFindView;
    private IFindExecute findExecute = new FindExecuteImpl();

    public FindPresenter(IFindView iFindView) {
        this.iFindView = iFindView;
    }

    public void getFreeBook(int freetype) {
        findExecute.getFreeBook(freetype, this);
    }

    @Override
    public void netError(String msg) {
        iFindView.netError(msg);
    }

    @Override
    public void getBestChoice(int freetype, List<Book> list) {
        // freetype is dropped here, so the screen receives only the list and cannot tell which
        // request it answers.
        iFindView.getFreeBook(list);
    }
}

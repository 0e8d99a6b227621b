package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.CataLogBean;
import java.util.List;

/**
 * Results for the catalogue and chapter price (CatalogPresenter).
 */
public interface ICatalogView {
    void getCatalogList(List<CataLogBean> list);
    void getFailure(String msg);
    void getArticlePriceSuc(String price, String isPaid);
    void getArticlePriceFul(String msg);
}

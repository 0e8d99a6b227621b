/*
 * Reuses the catalogue detail adapter and adds boundData, which writes the parent's list field
 * once the catalogue loads and then redraws.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;

import com.zaldevex.literature.bean.CataLogBean;

import java.util.List;

/**
 * 漫画阅读页侧边目录，列表在目录加载后由boundData传入
 */
public class CartoonLogAdapter extends CataLogDetailAdapter {

    public CartoonLogAdapter(List<CataLogBean> list, Context context) {
        super(list, context);
    }

    public void boundData(List<CataLogBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}

/*
 * Describes one product row with an id, a store product id and three title strings, plus a select
 * flag. select is the only field with a setter and starts false. The other fields are read-only
 * here and stay null unless written by reflection.
 */
package com.zaldevex.literature.bean;

/**
 * One Google Play product of api/trade/google_products, and
 * whether it is selected in the list.
 */
public class IABProduct {
    private String id;
    private String product_id;
    private String title_a;
    private String title_b;
    private String title_c;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getTitle_a() {
        return title_a;
    }

    public String getTitle_b() {
        return title_b;
    }

    public String getTitle_c() {
        return title_c;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

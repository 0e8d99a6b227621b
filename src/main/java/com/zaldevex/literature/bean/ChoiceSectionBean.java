/*
 * Holds lists of Book objects in numbered sections, section1 to section7 plus section14 and
 * section15, together with a combined listAll, and can be passed through Java serialization. It
 * only stores and returns the lists it is given; nothing here fills listAll from the sections.
 */
package com.zaldevex.literature.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing an instance succeeds only if the Book elements are themselves serializable.
 */
public class ChoiceSectionBean implements Serializable {
    private List<Book> section14;
    private List<Book> section15;
    private List<Book> section7;

    public List<Book> getSection14() {
        return section14;
    }

    public void setSection14(List<Book> section14) {
        this.section14 = section14;
    }

    public List<Book> getSection15() {
        return section15;
    }

    public void setSection15(List<Book> section15) {
        this.section15 = section15;
    }

    public List<Book> getSection7() {
        return section7;
    }

    public void setSection7(List<Book> section7) {
        this.section7 = section7;
    }

    public List<Book> getSection5() {
        return section5;
    }

    public void setSection5(List<Book> section5) {
        this.section5 = section5;
    }

    public List<Book> getSection6() {
        return section6;
    }

    public void setSection6(List<Book> section6) {
        this.section6 = section6;
    }

    private List<Book> section5;
    private List<Book> section6;

    /**
     * listAll starts as an empty ArrayList, so getListAll returns a list even if it was never set,
     * while every sectionN stays null until its setter runs.
     */
    private List<Book> listAll = new ArrayList<>();

    public List<Book> getSection1() {
        return section1;
    }

    public void setSection1(List<Book> section1) {
        this.section1 = section1;
    }

    public List<Book> getSection2() {
        return section2;
    }

    public void setSection2(List<Book> section2) {
        this.section2 = section2;
    }

    public List<Book> getSection3() {
        return section3;
    }

    public void setSection3(List<Book> section3) {
        this.section3 = section3;
    }

    public List<Book> getSection4() {
        return section4;
    }

    public void setSection4(List<Book> section4) {
        this.section4 = section4;
    }

    private List<Book> section1;
    private List<Book> section2;
    private List<Book> section3;
    private List<Book> section4;

    public List<Book> getListAll() {
        return listAll;
    }

    public void setListAll(List<Book> listAll) {
        this.listAll = listAll;
    }

    /**
     * Prints only listAll, so section contents do not appear in the output.
     */
    @Override
    public String toString() {
        return "ChoiceSectionBean{" +
            "listAll=" + listAll +
            '}';
    }
}

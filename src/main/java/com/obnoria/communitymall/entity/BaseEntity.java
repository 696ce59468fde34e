/*
 * Generic reply holder: list carries the main payload of type T and total carries a count, while
 * typeList, topicList and infoNumList hold further lists of the same T. There are no setters.
 * Absent fields stay null for the lists and 0 for the counters, so callers must check before use.
 */
package com.obnoria.communitymall.entity;

import java.util.List;

/**
 * Page wrapper the server puts around lists (list + total), and the aggregate replies that
 * carry extra lists and counters beside it.
 */
public class BaseEntity<T> {
    private T list;
    private int total;
    private List<T> typeList;
    private List<T> topicList;
    private List<T> infoNumList;
    private int indentNum;
    private int isSign;

    public T getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public List<T> getTypeList() {
        return typeList;
    }

    public List<T> getTopicList() {
        return topicList;
    }

    public List<T> getInfoNumList() {
        return infoNumList;
    }

    public int getIndentNum() {
        return indentNum;
    }

    public int getIsSign() {
        return isSign;
    }
}

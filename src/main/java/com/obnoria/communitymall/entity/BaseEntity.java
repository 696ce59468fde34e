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

    public BaseEntity() {
    }

    public T getList() {
        return list;
    }

    public void setList(T list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<T> typeList) {
        this.typeList = typeList;
    }

    public List<T> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<T> topicList) {
        this.topicList = topicList;
    }

    public List<T> getInfoNumList() {
        return infoNumList;
    }

    public void setInfoNumList(List<T> infoNumList) {
        this.infoNumList = infoNumList;
    }

    public int getIndentNum() {
        return indentNum;
    }

    public void setIndentNum(int indentNum) {
        this.indentNum = indentNum;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }
}

/*
 * General-purpose record the app reuses for several kinds of list item; only the fields a list
 * needs are set, and the rest stay null, 0 or false. It nests itself through classifyList and
 * sonClassifyList to form a tree. It is Serializable, so an entry can be passed whole where
 * Serializable is required. It implements IPickerViewData so a picker shows its name.
 */
package com.obnoria.communitymall.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A category, forum topic/type, hot search word or help item; the server fills the fields
 * that fit the list it sends.
 */
public class CategoryEntity implements Serializable, IPickerViewData {
    /**
     * Keep this value fixed; changing it makes previously serialized instances fail to read back
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String description;
    private String img;
    private String icon;
    /**
     * An int set in the app through setLocalImg, alongside the string img and icon fields.
     */
    private int localImg;
    private BigDecimal money;
    private List<CategoryEntity> classifyList;
    private List<CategoryEntity> sonClassifyList;
    private String word;
    private String issue;
    private String answer;
    /**
     * Client-side selection state, changed through setCheck; it is serialized along with the other
     * fields.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public String getImg() {
        return img;
    }

    public String getIcon() {
        return icon;
    }

    public int getLocalImg() {
        return localImg;
    }

    public void setLocalImg(int localImg) {
        this.localImg = localImg;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public List<CategoryEntity> getClassifyList() {
        return classifyList;
    }

    public List<CategoryEntity> getSonClassifyList() {
        return sonClassifyList;
    }

    public String getWord() {
        return word;
    }

    public String getIssue() {
        return issue;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public String getPickerViewText() {
        // A null name gives the picker null text.
        return name;
    }
}

/*
 * Holds one drop-down menu entry's label and whether it is checked. Unlike the server beans it has
 * setters, so the list screen can build entries and flip check as the user picks.
 */
package com.obnoria.communitymall.entity;

/**
 * An entry of the shop list's drop-down menu.
 */
public class ShopListDropMenuBean {
    private String menuName;
    private boolean check;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

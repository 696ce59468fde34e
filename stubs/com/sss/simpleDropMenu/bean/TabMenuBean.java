// Stand-in for SimpleDropMenu's TabMenuBean (com.sss.simpleDropMenu.bean), which no registry
// serves: one tab of the menu, its text and whether tapping it opens its drop-down content.
package com.sss.simpleDropMenu.bean;

public class TabMenuBean {
    private String menuTitle;
    private boolean canDropDown;

    public TabMenuBean(String menuTitle, boolean canDropDown) {
        this.menuTitle = menuTitle;
        this.canDropDown = canDropDown;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public boolean isCanDropDown() {
        return canDropDown;
    }
}

// Stand-in for MagicIndicator's PositionData (net.lucode.hackware.magicindicator), which no
// registry serves: where one tab title sits in the navigator, handed to the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    /**
     * Only left and right here; the library also records top, bottom and content bounds.
     */
    public int mLeft;
    public int mRight;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}

// Stand-in for ScaleRatingBar (com.willy.ratingbar), which no registry serves: five stars in
// half-star steps that the user sets by touch (unless android:isIndicator) and the code reads.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class ScaleRatingBar extends RatingBar {
    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed here, while the library reads srb_numStars and srb_stepSize from XML.
        setNumStars(5);
        setStepSize(0.5f);
    }
}

/*
 * A ViewPager for the photo screen that adds nothing beyond the constructor that layout inflation
 * calls.
 */
package com.mivorio.dev936209.app1071145;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The pager of the photo screen. */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Gives each inner Line an offset of one eighth of size, fixed at creation, e.g. 64 gives 8.
 */
package com.selletra.wifi.widget;

import com.selletra.wifi.base.BaseDrawable;

public class GoodDrawable extends BaseDrawable {
    private int size;

    final class LineManager {
        GoodDrawable drawable;
    }

    final class Line {

        private final int offset = size >> 3;


        Line(long dur, long del, int off) {
        }
    }
}

/*
 * Holds three Lines created on the manager's drawable, which must be set first; delays are 0, 300
 * and 600 and offsets 160, 200 and 240.
 */
package com.selletra.wifi.widget;

import java.util.ArrayList;

class LineList extends ArrayList<GoodDrawable.Line> {
    final GoodDrawable.LineManager lineManager;

    LineList(GoodDrawable.LineManager lineManager, int size) {
        super(size);
        this.lineManager = lineManager;
        add(lineManager.drawable.new Line(200, 0, 160));
        add(lineManager.drawable.new Line(200, 300, 200));
        add(lineManager.drawable.new Line(200, 600, 240));
    }
}

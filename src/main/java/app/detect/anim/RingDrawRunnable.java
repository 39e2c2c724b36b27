/*
 * Paints the scan ring into the shared RingResources bitmap: an outer dashed ring, an inner dashed
 * ring and a filled centre disc, all drawn with one reused paint and path.
 */
package app.detect.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

// Renders the shared ring bitmap once; later runs do nothing.
public final class RingDrawRunnable implements Runnable {
    @Override
    public void run() {
        RingResources ringResources = RingResources.instance;
        if (!ringResources.bitmapReady) {
            ringResources.canvas.save();

            // Moving the origin to the bitmap centre lets the circles sit at (0, 0) and lines up
            // the sweep gradients, which are also centred at (0, 0), with the rings.
            ringResources.canvas.translate(ringResources.size >> 1, ringResources.size >> 1);

            ringResources.paint.setStyle(Paint.Style.STROKE);
            ringResources.paint.setStrokeWidth(ringResources.strokeWidthOuter);
            ringResources.paint.setShader(ringResources.midShader);
            ringResources.paint.setPathEffect(ringResources.dashEffect);

            ringResources.path.rewind();
            ringResources.path.addCircle(0.0f, 0.0f, ringResources.radiusOuter, Path.Direction.CCW);

            ringResources.canvas.drawPath(ringResources.path, ringResources.paint);

            ringResources.paint.setStyle(Paint.Style.STROKE);
            ringResources.paint.setStrokeWidth(ringResources.strokeWidthInner);
            ringResources.paint.setShader(ringResources.solidShader);
            ringResources.paint.setPathEffect(ringResources.dashEffect);

            ringResources.path.rewind();
            ringResources.path.addCircle(0.0f, 0.0f, ringResources.radiusMiddle, Path.Direction.CCW);

            ringResources.canvas.drawPath(ringResources.path, ringResources.paint);

            ringResources.paint.setStyle(Paint.Style.FILL);
            ringResources.paint.setShader(ringResources.fadeShader);
            // The paint is shared, so the dash left over from the rings must be cleared to get a
            // solid disc.
            ringResources.paint.setPathEffect(null);

            ringResources.canvas.drawCircle(0.0f, 0.0f, ringResources.radiusCenter, ringResources.paint);

            ringResources.canvas.restore();

            // ScanRingDrawable draws the bitmap only once this flag is set, and it is set only
            // after all three shapes are in.
            ringResources.bitmapReady = true;
        }
    }
}

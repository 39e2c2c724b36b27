/*
 * Holds the single shared bitmap, canvas, paint, shaders and geometry for the scan ring, sized
 * from DetectAnimatorView.size when the class first loads.
 */
package app.detect.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import app.util.AppUtils;

import com.selletra.wifi.module.detect.DetectAnimatorView;

public class RingResources {
    public final Shader fadeShader = new SweepGradient(0.0f, 0.0f, androidx.core.graphics.ColorUtils.setAlphaComponent(-1, 10), androidx.core.graphics.ColorUtils.setAlphaComponent(-1, 128));
    public final Shader solidShader = new SweepGradient(0.0f, 0.0f, androidx.core.graphics.ColorUtils.setAlphaComponent(-1, 10), -1);
    public final Shader midShader = new SweepGradient(0.0f, 0.0f, androidx.core.graphics.ColorUtils.setAlphaComponent(-1, 10), androidx.core.graphics.ColorUtils.setAlphaComponent(-1, 80));
    public final DashPathEffect dashEffect = new DashPathEffect(new float[]{AppUtils.dpToPx(2.0f), AppUtils.dpToPx(2.0f)}, 0.0f);
    /**
     * Flag 7 combines the anti-alias, bitmap filtering and dither flags.
     */
    public final Paint paint = new Paint(7);
    public final Path path = new Path();
    /**
     * Field initialisers run in textual order, so size is read before the bitmap and before every
     * width and radius derived from it.
     */
    public final int size = DetectAnimatorView.size;
    public final Bitmap bitmap = Bitmap.createBitmap(this.size, this.size, Bitmap.Config.ARGB_8888);
    public final Canvas canvas = new Canvas(this.bitmap);
    public final int strokeWidthOuter = this.size >> 4;
    public final int strokeWidthInner = this.size >> 5;
    /**
     * For size 320 the outer stroke is 20 and the inner 10. The outer radius is 150, so that ring
     * spans 140 to 160. The middle radius is 135 (130 to 140) and the centre radius 125, which
     * leaves a 5 px gap before the disc.
     */
    public final int radiusOuter = (this.size - this.strokeWidthOuter) >> 1;
    public final int radiusMiddle = ((this.size - this.strokeWidthInner) >> 1) - this.strokeWidthOuter;
    public final int radiusCenter = (((this.size - strokeWidthInner) >> 1) - strokeWidthOuter) - this.strokeWidthInner;
    public boolean bitmapReady;

    public static RingResources instance = new RingResources();
}

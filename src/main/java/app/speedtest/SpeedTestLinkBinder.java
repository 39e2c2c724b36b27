/*
 * A one-argument function that takes a url, makes the bound view visible and sets the view to
 * start a speed test for that url when clicked. Each call replaces the view's previous click
 * listener.
 */
package app.speedtest;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SpeedTestLinkBinder extends Lambda<Unit> implements Function1<String, Unit> {
    public final View view;
    public final androidx.fragment.app.FragmentActivity host;

    public SpeedTestLinkBinder(View view, androidx.fragment.app.FragmentActivity dVar) {
        super(1);
        this.view = view;
        this.host = dVar;
    }

    @Override
    public Unit invoke(String str) {
        this.view.setVisibility(View.VISIBLE);
        this.view.setOnClickListener(new SpeedTestClickListener(this, str));
        return Unit.INSTANCE;
    }
}

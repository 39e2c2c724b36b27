/*
 * Adds a rounded Exit button at the bottom of the browse screen's extra_view frame, records when
 * the speed test was opened, and makes every finish report RESULT_OK to the caller, while
 * findCachedView keeps findViewById results by id.
 */
package com.selletra.wifi.module.speedtest;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import app.billing.CoroutineUtils;
import app.util.AppUtils;
import app.setting.SettingPrefs;
import app.util2.PrefUtils;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.setting.SimpleBrowseActivity;

import java.util.HashMap;

public final class SpeedTestActivity extends SimpleBrowseActivity {

  /**
   * Created on the first findCachedView call; keys are boxed view ids.
   */
  public HashMap viewCache;

  @Override
  public View findCachedView(int i) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    // A null lookup is stored too, but get then returns null, so a missing view is looked up again
    // on every call.
    View view = (View) this.viewCache.get(i);
    if (view != null) {
      return view;
    }
    View findViewById = findViewById(i);
    this.viewCache.put(i, findViewById);
    return findViewById;
  }

  @Override
  public void setup() {
    FrameLayout frameLayout = (FrameLayout) findViewById(R.id.extra_view);
    int dpToPx = AppUtils.dpToPx(40);
    Button button = new Button(this);
    button.setText(getString(R.string.exit));
    button.setTextColor(-1);
    GradientDrawable gradientDrawable = new GradientDrawable();
    // A radius of half the 40dp height gives the button fully round ends.
    gradientDrawable.setCornerRadius(((float) dpToPx) / 2.0f);
    gradientDrawable.setColor(CoroutineUtils.getColor(R.color.colorPrimary));
    button.setBackground(gradientDrawable);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        SpeedTestActivity.this.finish();
      }
    });
    // Written on every setup call, so it holds the latest time the screen was set up.
    PrefUtils.putPref(SettingPrefs.PREFERENCES, "SPEED_TEST_TIME", System.currentTimeMillis());
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx);
    layoutParams.gravity = 81;
    int margin = AppUtils.dpToPx(24);
    layoutParams.setMarginStart(margin);
    layoutParams.setMarginEnd(margin);
    layoutParams.bottomMargin = margin;
    // One Exit button, however many pages finish loading.
    frameLayout.removeAllViews();
    frameLayout.addView(button, layoutParams);
  }

  @Override
  public void finish() {
    // Set before super.finish so the Exit button and any other call to finish report RESULT_OK.
    setResult(RESULT_OK);
    super.finish();
  }
}

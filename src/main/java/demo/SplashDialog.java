/*
 * Builds a full-screen splash dialog in code and drives its rotating tip line from a main-looper
 * Handler. showSplash shows the dialog and schedules mNextTip, which advances the tip index every
 * TIP_INTERVAL_MS and reposts itself, so the cycle runs until dismissSplash removes it. setTips
 * replaces the list and resets the index that the runnable reads. The other setters only restyle
 * or refill the two text views.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The splash shown while the SDK and the game start: a full-screen dialog with a tip line that
 * turns through the tips every few seconds and a loading percent. Built in code, no layout.
 * Call its members on the UI thread.
 */
public class SplashDialog extends Dialog {
    /**
     * Three seconds: the wait before the first tip change and the delay each repost uses.
     */
    private static final long TIP_INTERVAL_MS = 3000;

    public final LinearLayout mRootView;
    public final TextView mTipView;
    public final TextView mPercentView;
    private String[] mTips = new String[0];
    private int mTipIndex = 0;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mNextTip = new Runnable() {
        @Override
        public void run() {
            // With zero or one tip there is nothing to rotate, but the runnable still reposts
            // below, so a later setTips with more tips starts turning without another showSplash.
            if (mTips.length > 1) {
                // Wraps around: with three tips the index goes 0, 1, 2, 0.
                mTipIndex = (mTipIndex + 1) % mTips.length;
                mTipView.setText(mTips[mTipIndex]);
            }
            mHandler.postDelayed(this, TIP_INTERVAL_MS);
        }
    };

    public SplashDialog(Context context) {
        // The fullscreen no-title theme makes the dialog cover the whole screen, status bar
        // included.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Back does not cancel it, so it stays up until dismissSplash or dismiss is called.
        setCancelable(false);
        mRootView = new LinearLayout(context);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        // Tip and percent stack centred at the bottom, lifted 96 pixels by the bottom padding
        // below.
        mRootView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mRootView.setPadding(0, 0, 0, 96);
        mRootView.setBackgroundColor(Color.BLACK);
        mTipView = new TextView(context);
        mPercentView = new TextView(context);
        for (TextView view : new TextView[]{mTipView, mPercentView}) {
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            mRootView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(mRootView);
    }

    public void showSplash() {
        show();
        // Removing first keeps a repeated showSplash from running two tip cycles at once.
        mHandler.removeCallbacks(mNextTip);
        mHandler.postDelayed(mNextTip, TIP_INTERVAL_MS);
    }

    public void dismissSplash() {
        // Stops the self-reposting cycle even when the dialog is already hidden, so no runnable
        // stays queued on the handler.
        mHandler.removeCallbacks(mNextTip);
        if (isShowing()) {
            dismiss();
        }
    }

    /** Shows one tip in place of the list. */
    public void setTip(String tip) {
        setTips(new String[]{tip});
    }

    public void setTips(String[] tips) {
        mTips = tips;
        mTipIndex = 0;
        // An empty array clears the tip text; the index resets so rotation restarts from the first
        // tip.
        mTipView.setText(tips.length > 0 ? tips[0] : "");
    }

    public void setFontColor(int color) {
        mTipView.setTextColor(color);
        mPercentView.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        mRootView.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        // No clamping: 120 shows as "120%".
        mPercentView.setText(percent + "%");
    }

    /** Shows or hides the tip and the percent. */
    public void showTextInfo(boolean show) {
        // INVISIBLE rather than GONE keeps the space the texts take, so the bottom-aligned layout
        // does not shift.
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        mTipView.setVisibility(visibility);
        mPercentView.setVisibility(visibility);
    }
}

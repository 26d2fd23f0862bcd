/*
 * Shows a full-screen fire-effect preview where touching the content layout spawns animated fire
 * images under the finger. onCreate sizes the content layout to the display and wires the
 * listeners. onTouch adds an image on each down and move event and hands it to
 * removeViewAfterDelay, which removes it after 4 seconds and can bring back the tap hint. fireView
 * and displayMetrics are set here and read by onTouch. The Visit button shows an interstitial ad,
 * and once the ad closes the activity releases BombManager, finishes and opens FireScreenActivity.
 */
package rapid.crack.screen.prank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AdCloseCallback;
import app.ads.BannerAdManager;
import app.ads.InterstitialManager;
import app.lib.core.common.bomb.BombManager;

public class FireScreen_Preview_Activity extends Activity implements View.OnClickListener, View.OnTouchListener {
    public Button visitButton;
    public ImageView backButton;
    public RelativeLayout contentLayout;
    public TextView tapHereText;
    /**
     * Set at the start of onCreate so the ad-close callback can use this activity as a Context.
     */
    public Activity activity;
    /**
     * Holds the most recently created fire image; each added view overwrites it, and the code
     * after the branches reads it to schedule removal and start the animation.
     */
    public ImageView fireView;
    /**
     * Filled once in onCreate; onTouch reads heightPixels from it to choose the image offset.
     */
    public DisplayMetrics displayMetrics;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Removes view after lifeTime milliseconds, on a Handler bound to the calling thread's
     * looper. Once the layout is down to one child, the tap hint is shown again.
     */
    public void removeViewAfterDelay(final float lifeTime, final ImageView view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                contentLayout.removeView(view);
                // The hint returns when exactly one child is left after this removal. For example,
                // if two images were added, the first one expiring leaves a count of 1 and shows
                // the hint while the second is still on screen.
                if (contentLayout.getChildCount() == 1) {
                    Log.e("vahida", "vahida" + contentLayout.getChildCount());
                    tapHereText.setVisibility(View.VISIBLE);

                }
            }
        }, (long) lifeTime);

    }

    @Override
    public void onClick(View view) {
        // Three ids are handled: Visit leaves through an ad, the content layout restores the hint
        // when it has no children, and the back icon finishes. Any other id returns without
        // acting.
        int id = view.getId();

        if (id != R.id.Visit) {
            if (id == R.id.content) {
                if (contentLayout.getChildCount() == 0) {
                    tapHereText.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            if (id != R.id.iv_header_back) {
                return;
            }
            finish();
        } else {
            // Navigation happens only inside onAdClosed, so nothing changes on screen until the ad
            // reports that it closed.
            InterstitialManager.getInstance(this).showInterstitial("yes", this, new AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    // finish runs before startActivity, so this preview is gone from the back
                    // stack and Back from the fire screen does not return here.
                    BombManager.release(activity);
                    finish();
                    startActivity(new Intent(activity, FireScreenActivity.class));
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The title and full-screen flags are applied before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_firescreen_preview);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        BannerAdManager.getInstance(this, this).loadBanner(adContainer);
        contentLayout = findViewById(R.id.content);
        displayMetrics = new DisplayMetrics();
        // The display size is read once here; onTouch reuses this same metrics object for its
        // height checks.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;


        // The content layout is resized in onCreate, before the first layout pass, so it covers
        // the whole display when first measured and touches anywhere on screen reach it.
        contentLayout.getLayoutParams().height = heightPixels;
        contentLayout.getLayoutParams().width = widthPixels;

        visitButton = findViewById(R.id.Visit);
        visitButton.setOnClickListener(this);
        backButton = findViewById(R.id.iv_header_back);
        backButton.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        contentLayout.setOnTouchListener(this);
        tapHereText = findViewById(R.id.tap_here);
        // The hint starts visible until the first touch hides it.
        tapHereText.setVisibility(View.VISIBLE);

    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
    }


    // Spawns a fire animation at the touch point; it is removed again after 4 seconds.
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // On displays taller than 2000 px the image is shifted 250 px up and left of the finger,
        // otherwise 100 px. For example, a touch at (600, 900) on a 2400 px tall display puts the
        // image's top-left corner at (350, 650).
        if (action == MotionEvent.ACTION_DOWN) {

            tapHereText.setVisibility(View.INVISIBLE);
            int heightPixels = displayMetrics.heightPixels;
            if (heightPixels > 2000) {
                this.fireView = new ImageView(this);
                this.fireView.setX(motionEvent.getX() - 250.0f);
                this.fireView.setY(motionEvent.getY() - 250.0f);
                this.fireView.setBackgroundResource(R.drawable.fire_anim);
                // Both branches use the same fixed 150 by 150 px size; only the offset differs.
                contentLayout.addView(this.fireView, new RelativeLayout.LayoutParams(150, 150));

            } else if (heightPixels < 2000 && heightPixels > 500) {
                this.fireView = new ImageView(this);
                this.fireView.setX(motionEvent.getX() - 100.0f);
                this.fireView.setY(motionEvent.getY() - 100.0f);
                this.fireView.setBackgroundResource(R.drawable.fire_anim);
                contentLayout.addView(this.fireView, new RelativeLayout.LayoutParams(150, 150));
            }

        } else if (action == MotionEvent.ACTION_UP) {

            // On lift the hint returns only when no children remain, so images that are still
            // animating keep it hidden.
            if (contentLayout.getChildCount() == 0) {
                tapHereText.setVisibility(View.VISIBLE);
            }
            return true;

        } else if (action != MotionEvent.ACTION_MOVE) {
            // Other actions return before the code that schedules removal and starts the
            // animation.
            return true;
        } else {
            // A move repeats the down logic, so dragging adds one new image per move event, and
            // each image gets its own 4 second timer.
            tapHereText.setVisibility(View.INVISIBLE);
            int heightPixels = displayMetrics.heightPixels;
            if (heightPixels > 2000) {
                this.fireView = new ImageView(this);
                this.fireView.setX(motionEvent.getX() - 250.0f);
                this.fireView.setY(motionEvent.getY() - 250.0f);
                this.fireView.setBackgroundResource(R.drawable.fire_anim);
                contentLayout.addView(this.fireView, new RelativeLayout.LayoutParams(150, 150));

            } else if (heightPixels < 2000 && heightPixels > 500) {
                this.fireView = new ImageView(this);
                this.fireView.setX(motionEvent.getX() - 100.0f);
                this.fireView.setY(motionEvent.getY() - 100.0f);
                this.fireView.setBackgroundResource(R.drawable.fire_anim);
                contentLayout.addView(this.fireView, new RelativeLayout.LayoutParams(150, 150));
            }
        }
        // The fire_anim background must be started explicitly, and the cast requires that drawable
        // to be an AnimationDrawable. Heights of exactly 2000 or at most 500 add no view, so
        // fireView stays null and the touch shows nothing.
        if (this.fireView != null) {
            removeViewAfterDelay(4000, this.fireView);
            ((AnimationDrawable) this.fireView.getBackground()).start();
        }
        // Returning true consumes the event, so the rest of the gesture keeps arriving at this
        // listener.
        return true;
    }
}

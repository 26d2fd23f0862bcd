/*
 * Draws animated fire where the user touches or drags. Each down and move event adds a 150 by 150
 * ImageView with the fire_anim background to a full-screen layout, starts its animation and
 * removes it four seconds later. The screen height, read once in onCreate, chooses the offset for
 * each image. The clean-up button clears every image at once. The menu button and back both open
 * MainActivity, but only the menu button also finishes this screen and sets
 * BombState.mainScreenPending.
 */
package rapid.crack.screen.prank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.bomb.BombState;

import java.util.ArrayList;

public class FireScreenActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
    public RelativeLayout touchLayout;
    public ArrayList<Integer> fireViews = new ArrayList<>();
    /**
     * Most recently added image. The code after the switch in onTouch uses it to schedule removal
     * and start the animation.
     */
    public ImageView lastFireView;

    public ImageView cleanUpButton;
    public ImageView menuButton;
    public DisplayMetrics outMetrics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_screen);
        bindViews();
        outMetrics = new DisplayMetrics();
        getWindowManager()
                .getDefaultDisplay()
                .getMetrics(outMetrics);

        int device_height = outMetrics.heightPixels;
        int device_width = outMetrics.widthPixels;
        Log.e("device_width", device_height + "   " + device_width);

        // Sizes the touch layout to the display's pixel width and height, so touches anywhere on
        // the screen reach onTouch.
        touchLayout.getLayoutParams().height = device_height;
        touchLayout.getLayoutParams().width = device_width;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindViews() {
        touchLayout = findViewById(R.id.rl_transparent_main);
        touchLayout.setOnTouchListener(this);
        cleanUpButton = findViewById(R.id.iv_clean_up);
        cleanUpButton.setOnClickListener(this);
        menuButton = findViewById(R.id.iv_menu1);
        menuButton.setOnClickListener(this);
    }

    public final void returnToMain() {
        finish();
        // finish() only marks the activity to close, so starting MainActivity after it still works
        // from this context.
        startActivity(new Intent(this, MainActivity.class));
        BombState.mainScreenPending = true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this screen stays open under MainActivity instead of closing.
        startActivity(new Intent(this,MainActivity.class));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Screens taller than 2000 px shift the view 250 px up and left, while screens of
                // 501..1999 px shift it by 100 px. For example, a touch at (600, 900) on a 2400 px
                // screen places the view at (350, 650). Heights of exactly 2000 or at most 500 add
                // no view, so lastFireView stays null and the touch shows nothing.
                if (outMetrics.heightPixels > 2000) {
                    lastFireView = new ImageView(this);
                    lastFireView.setX(event.getX() - 250);
                    lastFireView.setY(event.getY() - 250);
                    lastFireView.setBackgroundResource(R.drawable.fire_anim);
                    lastFireView.setLayoutParams(new RelativeLayout.LayoutParams(150, 150));
                    touchLayout.addView(lastFireView);

                } else if (outMetrics.heightPixels < 2000 && outMetrics.heightPixels > 500) {
                    lastFireView = new ImageView(this);
                    lastFireView.setX(event.getX() - 100);
                    lastFireView.setY(event.getY() - 100);
                    lastFireView.setBackgroundResource(R.drawable.fire_anim);
                    lastFireView.setLayoutParams(new RelativeLayout.LayoutParams(150, 150));
                    touchLayout.addView(lastFireView);
                }

                break;
            // Each move event adds another image, so a drag leaves a trail of fires rather than
            // moving one.
            case MotionEvent.ACTION_MOVE:
                if (outMetrics.heightPixels > 2000) {
                    lastFireView = new ImageView(this);
                    lastFireView.setX(event.getX() - 250);
                    lastFireView.setY(event.getY() - 250);
                    lastFireView.setBackgroundResource(R.drawable.fire_anim);
                    lastFireView.setLayoutParams(new RelativeLayout.LayoutParams(150, 150));
                    touchLayout.addView(lastFireView);

                } else if (outMetrics.heightPixels < 2000 && outMetrics.heightPixels > 500) {
                    lastFireView = new ImageView(this);
                    lastFireView.setX(event.getX() - 100);
                    lastFireView.setY(event.getY() - 100);
                    lastFireView.setBackgroundResource(R.drawable.fire_anim);
                    lastFireView.setLayoutParams(new RelativeLayout.LayoutParams(150, 150));
                    touchLayout.addView(lastFireView);
                }

                break;
            default:
                // Other actions, such as up or cancel, are consumed here and add nothing, so the
                // removal and animation code below is skipped.
                return true;
        }
        // The cast requires fire_anim to be an AnimationDrawable (an animation-list). Removal is
        // scheduled before the animation starts, using the same view reference.
        if (lastFireView != null) {
            removeViewDelayed(4000, lastFireView);
            ((AnimationDrawable) lastFireView.getBackground()).start();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu1:
                returnToMain();
                break;
            case R.id.iv_clean_up:
                // Clears every fire at once. Removals still pending then call removeView on views
                // that are no longer children, which does nothing.
                touchLayout.removeAllViews();
                break;
        }
    }

    /**
     * The delay is a float cast to long, so 4000 becomes 4000 ms. Each runnable captures its own
     * view, so it removes that image even after lastFireView points at a newer one.
     */
    public void removeViewDelayed(float delay, final ImageView view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                touchLayout.removeView(view);
            }
        }, (long) delay);
    }
}

/*
 * Presents a five-star rating dialog over an activity and records the user's choice in shared
 * preferences through saveAnswer. Tapping a star sets rating and redraws the stars. Submit with a
 * rating saves a rate answer and opens the app's Play Store page; Later saves a later answer and
 * closes; the optional exit button saves a no answer, closes the dialog and finishes the activity.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import rapid.crack.screen.prank.R;

public class RateDialog extends Dialog implements View.OnClickListener {
    public final Activity activity;
    /**
     * Holds star1 through star5 in order once initViews has run, so updateStars can index them by
     * rating.
     */
    public ImageView[] stars = new ImageView[5];
    public ImageView star1, star2, star3, star4, star5;
    public TextView submitButton, laterButton, exitYesButton;

    public ViewGroup ratingBar;
    /**
     * Number of stars chosen: 0 until a star is tapped, then 1 to 5.
     */
    public int rating = 0;

    public boolean isShowExitButton;

    public RateDialog(Activity activity, boolean isShowExitButton) {
        super(activity);

        this.activity = activity;
        this.isShowExitButton = isShowExitButton;
        // The layout must be set before initViews, because its findViewById calls look up views in
        // this content.
        setContentView(R.layout.dialog_smart_rate2);
        initViews();
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // The exit button is only ever made visible here; when the flag is false it keeps the
        // visibility set in the layout.
        if (isShowExitButton) {
            exitYesButton.setVisibility(View.VISIBLE);
        }
    }

    public final void initViews() {
        submitButton = findViewById(R.id.tv_submit);
        laterButton = findViewById(R.id.tv_later);
        ratingBar = findViewById(R.id.scaleRatingBar);

        submitButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);

        star1 = findViewById(R.id.star_1);
        star2 = findViewById(R.id.star_2);
        star3 = findViewById(R.id.star_3);
        star4 = findViewById(R.id.star_4);
        star5 = findViewById(R.id.star_5);
        exitYesButton = findViewById(R.id.tvExitYes);

        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);

        stars[0] = star1;
        stars[1] = star2;
        stars[2] = star3;
        stars[3] = star4;
        stars[4] = star5;


        // Dismisses the dialog and finishes the host activity.
        exitYesButton.setOnClickListener(v -> {
            saveAnswer("no", "noThisApp");
            dismiss();
            activity.finish();
        });
    }

    /**
     * Stores the answer in "MyPref", where AfterSplashActivity reads it on its next start.
     */
    public final void saveAnswer(String key, String value) {
        activity.getSharedPreferences("MyPref", Activity.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Fills the first rating stars and empties the rest. With rating 3, stars 0 to 2 show starfill
     * and stars 3 and 4 show starunfill.
     */
    public final void updateStars() {
        for (int i = 0; i < stars.length; i++) {
            if (i < rating) {
                stars[i].setImageResource(R.drawable.starfill);
            } else {
                stars[i].setImageResource(R.drawable.starunfill);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.star_1:
                rating = 1;
                updateStars();
                break;
            case R.id.star_2:
                rating = 2;
                updateStars();
                break;
            case R.id.star_3:
                rating = 3;
                updateStars();
                break;
            case R.id.star_4:
                rating = 4;
                updateStars();
                break;
            case R.id.star_5:
                rating = 5;
                updateStars();
                break;
            // With no star picked, the rating bar shakes and nothing is saved. With a rating, the
            // answer is saved and the store page is opened, but the dialog stays open.
            case R.id.tv_submit:
                if (rating > 0) {
                    saveAnswer("rate", "rateThisApp");
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));

                } else {
                    ratingBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
                }
                break;
            case R.id.tv_later:
                saveAnswer("true", "laterThisApp");
                dismiss();
                break;
        }
    }
}

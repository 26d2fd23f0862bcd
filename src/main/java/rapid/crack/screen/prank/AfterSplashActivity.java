/*
 * Shows the menu screen that follows the splash, with a large native ad and five image buttons.
 * Start opens MainActivity, more and rate open store pages, privacy opens PrivacyPolicyActivity,
 * and share sends a plain-text link. onCreate copies three stored answers from the "MyPref"
 * preferences into static fields. onBackPressed reads those fields to choose, on a second press
 * within two seconds, between showing RateDialog and closing the app. A flag set on the first
 * press and cleared by a delayed Handler task tracks the two-press window.
 */
package rapid.crack.screen.prank;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.BannerAdManager;
import app.ads.RateDialog;

import com.google.android.ads.nativetemplates.TemplateViewMain;

public class AfterSplashActivity extends AppCompatActivity {
    public ImageView start, more, privacy, share, rate;
    public Context activityContext;
    public SharedPreferences prefs;
    /**
     * Static, so the values outlive this instance. Each is reassigned only when its key exists, so
     * a value read by an earlier instance stays when the key is absent.
     */
    public static String rateValue, laterValue, noValue;
    /**
     * Set by the first back press and cleared 2000 ms later by the task posted at the end of
     * onBackPressed.
     */
    public boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // Second press within two seconds: offer the rate dialog or leave the app
        if(doubleBackToExitPressedOnce){
            // This is the case where no answer is stored: all three are null or hold other
            // strings. When laterValue is "laterThisApp", the else branch shows the dialog before
            // rate or no are checked. So a stored "rateThisApp" closes the app only when
            // laterValue does not match.
            if(!"rateThisApp".equals(rateValue) && !"laterThisApp".equals(laterValue) && !"noThisApp".equals(noValue)) {
                RateDialog dialog = new RateDialog(AfterSplashActivity.this, true);
                dialog.show();
            } else {
                if("laterThisApp".equals(laterValue)) {
                    RateDialog dialog = new RateDialog(AfterSplashActivity.this, true);
                    dialog.show();
                }else if("noThisApp".equals(noValue) || "rateThisApp".equals(rateValue)){
                    // finishAffinity finishes this activity and every activity below it in the
                    // same task that shares its affinity.
                    finishAffinity();
                }
            }
            // Returning here skips re-arming the flag and showing the toast, so later presses keep
            // taking this branch until the delayed reset runs.
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(getApplicationContext(), "Please click Again", Toast.LENGTH_SHORT).show();
        // Handler() with no Looper binds to the calling thread's looper, here the main thread, so
        // the reset runs on the UI thread.
        new Handler().postDelayed(new Runnable() {@Override public void run() { doubleBackToExitPressedOnce = false;}}, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_after_splash);
        TemplateViewMain template = findViewById(R.id.my_template);
        BannerAdManager adManager = BannerAdManager.getInstance(this,this);
        adManager.loadNativeAdLarge(template);
        activityContext = AfterSplashActivity.this;
        start = findViewById(R.id.start);
        more = findViewById(R.id.more);
        privacy = findViewById(R.id.privacy);
        share = findViewById(R.id.share);
        rate = findViewById(R.id.rate);
        // Key "rate" fills rateValue, key "true" fills laterValue and key "no" fills noValue. The
        // three checks are independent, so any mix of them can be loaded.
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        if(prefs.contains("rate")){
            rateValue = prefs.getString("rate", null);
            Log.d("check sharedPref1", String.valueOf(rateValue));
        } if(prefs.contains("true")){
            laterValue = prefs.getString("true", null);
            Log.d("check sharedPref2",String.valueOf(laterValue));
        } if(prefs.contains("no")){
            noValue= prefs.getString("no", null);
            Log.d("check sharedPref2",String.valueOf(noValue));
        }

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMainActivity();
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY drops the store activity from history once the user leaves it.
                // NEW_DOCUMENT together with MULTIPLE_TASK opens it as its own task in recents.
                int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
                intent.addFlags(flags);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Retries the same address with a plain ACTION_VIEW intent that carries none
                    // of the extra flags.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                }

            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityContext, PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The link is built from getPackageName(), so it points at whatever package this
                // build is installed as.
                sendIntent.putExtra(Intent.EXTRA_TEXT, " Download This Broken Screen Prank New App.: " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flag handling as the more button, but the address is the details page for
                // this app's own package name.
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
                intent.addFlags(flags);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });
    }

    /**
     * NEW_TASK is added but this activity is not finished, so it stays below MainActivity and back
     * can return to it.
     */
    public final void openMainActivity() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}

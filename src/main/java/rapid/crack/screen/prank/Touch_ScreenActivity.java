/*
 * Lets the user pick one of four phone images, stores the choice in BombSettings.selectedPhone and
 * starts the FloatingWindow overlay service once overlay permission is available.
 * checkOverlayPermissionAndStart either opens the system overlay settings with request code 1234
 * or calls startFloatingWindow directly. onActivityResult picks up that path again after the user
 * returns from settings. startFloatingWindow sets the shared mode from the launching intent,
 * restarts the service and closes this task's activities.
 */
package rapid.crack.screen.prank;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.BannerAdManager;
import app.lib.core.common.bomb.BombSettings;
import app.lib.core.common.bomb.BombManager;

import rapid.crack.screen.prank.Service.FloatingWindow;

public class Touch_ScreenActivity extends AppCompatActivity {
    public ImageView phoneOneView, phoneTwoView, phoneThreeView, phoneFourView, headerBackButton;
    public Context context;

    public final void startFloatingWindow() {
        // Only the presence of the extra matters; MainActivity sends it with an empty value.
        boolean shakeMode = getIntent().hasExtra("shake");

        BombSettings.mode = "";

        // Shake mode also resets shakeCount to 0, so counting starts fresh for the new service
        // run.
        if (shakeMode) {
            BombSettings.mode = "shake";
            BombSettings.shakeCount = 0;
        } else {
            BombSettings.mode = "touch";
        }


        Log.e("count_of_intent", "" + BombSettings.countA + (BombSettings.countB));

        Intent serviceIntent = new Intent(this, FloatingWindow.class);
        // Any running instance is stopped before a new start is requested.
        stopService(serviceIntent);
        startService(serviceIntent);
        // Closes this activity and those below it with the same affinity, leaving only the overlay
        // service running.
        finishAffinity();
        BombManager.release(this);


    }


    // Asks for the overlay permission first if it is missing, otherwise starts the overlay service.
    public void checkOverlayPermissionAndStart() {
        int sdkInt = Build.VERSION.SDK_INT;
        // On M and above a missing permission opens the settings screen and returns, and the flow
        // resumes in onActivityResult. Below M the service starts directly.
        if (sdkInt >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                Log.e("SDK_INT", "SDK_INT");
                // The package URI points the settings screen at this app's own entry.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1234);
                return;
            }
        } else if (sdkInt > Build.VERSION_CODES.M) {
            Log.e("Build", "Build");
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1234);
            return;
        }
        startFloatingWindow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result code is not used. On M and above the permission is checked again, so a
        // refusal leaves the user on this screen with nothing started.
        if (requestCode == 1234) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                startFloatingWindow();
            } else if (Settings.canDrawOverlays(this)) {
                startFloatingWindow();
            }
        }
    }




    @Override
    public void onBackPressed() {
        // When an exit is pending, one chained assignment clears both flags. The activity finishes
        // in either branch.
        if (BombSettings.exitPending) {
            BombSettings.exitFlag = BombSettings.exitPending = false;
            finish();
            return;
        }
        finish();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_touch__screen);

        phoneOneView = findViewById(R.id.iv_phone_one);
        phoneTwoView = findViewById(R.id.iv_phone_two);
        phoneThreeView = findViewById(R.id.iv_phone_three);
        phoneFourView = findViewById(R.id.iv_phone_four);


        headerBackButton = findViewById(R.id.iv_header_back);

        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Touch_ScreenActivity.this.onBackPressed();
            }
        });

        phoneOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before the permission check, so it is already set
                // whenever startFloatingWindow runs, whether immediately or after returning from
                // settings.
                BombSettings.selectedPhone = 1;
                checkOverlayPermissionAndStart();
            }
        });

        phoneTwoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BombSettings.selectedPhone = 2;
                checkOverlayPermissionAndStart();
            }
        });

        phoneThreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BombSettings.selectedPhone = 3;
                checkOverlayPermissionAndStart();
            }
        });

        phoneFourView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BombSettings.selectedPhone = 4;
                checkOverlayPermissionAndStart();
            }
        });

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // A banner ad is loaded into the container at the end of setup.
        BannerAdManager.getInstance(this, this).loadBanner(adContainer);

    }
}

/*
 * Home menu where each of five image buttons shows an interstitial ad and opens its screen only
 * when the ad closes. Touch and shake both open Touch_ScreenActivity, and the shake button adds a
 * "shake" extra that the target only checks for presence. The destroy button first sets the shared
 * static BombSettings.mode. The header back icon goes through onBackPressed, and a small native ad
 * is loaded into the template view.
 */
package rapid.crack.screen.prank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdCloseCallback;
import app.ads.BannerAdManager;
import app.ads.InterstitialManager;
import app.lib.core.common.bomb.BombSettings;

import com.google.android.ads.nativetemplates.TemplateViewSmall;

public class MainActivity extends AppCompatActivity {
    public ImageView crackTouchButton, crackShakeButton, destroyButton, electricTouchButton,
                      fireBlowButton, headerBackButton;

    @Override
    public void onBackPressed() {
        // Only defers to the default behaviour; the header back icon calls this so both exits act
        // the same.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        crackTouchButton = findViewById(R.id.iv_crack_screen_touch_btn);
        crackShakeButton = findViewById(R.id.iv_crack_screen_shack_btn);
        destroyButton = findViewById(R.id.iv_destroy_screen_btn);
        electricTouchButton = findViewById(R.id.ic_electric_screen_touch_btn);
        fireBlowButton = findViewById(R.id.ic_fire_screen_blow_btn);
        headerBackButton = findViewById(R.id.iv_header_back);

        TemplateViewSmall nativeBannerAdView = findViewById(R.id.my_template);
        // The small native ad goes into the template view from the layout.
        BannerAdManager.getInstance(this, this).loadNativeAdSmall(nativeBannerAdView);

        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.onBackPressed();
            }
        });

        crackTouchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation lives in the close callback, so the touch screen opens only after
                // the interstitial is dismissed.
                InterstitialManager.getInstance(MainActivity.this).showInterstitial("yes", MainActivity.this, new AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(MainActivity.this, Touch_ScreenActivity.class));
                    }
                });
            }
        });

        crackShakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialManager.getInstance(MainActivity.this).showInterstitial("yes", MainActivity.this, new AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        // Two garbage-collection requests run before the shake screen opens; the
                        // runtime treats both only as hints.
                        System.gc();
                        Runtime.getRuntime().gc();
                        Intent intent = new Intent(MainActivity.this, Touch_ScreenActivity.class);
                        // The value is empty. Touch_ScreenActivity tests only hasExtra("shake"),
                        // so the key's presence alone selects shake mode.
                        intent.putExtra("shake", "" );
                        startActivity(intent);
                    }
                });
            }
        });

        destroyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialManager.getInstance(MainActivity.this).showInterstitial("yes", MainActivity.this, new AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        // The static mode is assigned before startActivity, so it already holds
                        // "destroy" when the next screen is created.
                        BombSettings.mode =  "destroy" ;
                        startActivity(new Intent(MainActivity.this, DestroyActivity.class));
                    }
                });
            }
        });


        electricTouchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialManager.getInstance(MainActivity.this).showInterstitial("yes", MainActivity.this, new AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        // This button leaves BombSettings.mode unchanged, so the mode keeps
                        // whatever value was last assigned.
                        startActivity(new Intent(MainActivity.this, BombScreenActivity.class));
                    }
                });
            }
        });

        fireBlowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialManager.getInstance(MainActivity.this).showInterstitial("yes", MainActivity.this, new AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        // Opens the fire preview, which has its own Visit button leading to the
                        // fire screen.
                        startActivity(new Intent(MainActivity.this, FireScreen_Preview_Activity.class));
                    }
                });
            }
        });

    }
}

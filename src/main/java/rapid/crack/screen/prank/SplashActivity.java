package rapid.crack.screen.prank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdCloseCallback;
import app.ads.InterstitialManager;

import rapid.crack.screen.prank.App.Global;
import rapid.crack.screen.prank.Service.FloatingWindow;

public class SplashActivity extends AppCompatActivity {
    public Context context;
    public Global global;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the framework and support variants of no title are requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context=this;
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        global = Global.getInstance();
        // The label is set after 100 ms. The ad is tried after 6000 ms unless the splash was left,
        // and the next screen opens only when that ad closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                global.setLabel("true");
            }
        }, 100);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A splash that was left in the meantime opens nothing.
                if (isFinishing()) {
                    return;
                }
                InterstitialManager.getInstance(SplashActivity.this).showInterstitial("fix", SplashActivity.this,
                        new AdCloseCallback() {
                            @Override
                            public void onAdClosed() {
                                // Finishing right after the start keeps the splash out of the back
                                // stack.
                                startActivity(new Intent(SplashActivity.this, AfterSplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                finish();
                            }
                        });
            }
        }, 6000);
        // Stops the FloatingWindow overlay service if it is running. Any failure is logged and
        // ignored.
        try {
            this.stopService(new Intent(this, FloatingWindow.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

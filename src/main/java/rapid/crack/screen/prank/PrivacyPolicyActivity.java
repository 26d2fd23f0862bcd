/*
 * Shows a privacy policy page in a full-screen WebView, with an action bar Up button that leaves
 * through onBackPressed. onCreate sets up the WebView, attaches a client that keeps link loads
 * inside it and loads one fixed page.
 */
package rapid.crack.screen.prank;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the action bar's Up button.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // After handling Up, the item still goes to the superclass, and its result is returned.
        return super.onOptionsItemSelected(menuItem);
    }

    // Keeps all navigation inside the WebView.
    private class PrivacyWebViewClient extends WebViewClient {
        private PrivacyWebViewClient() {
        }

        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // Returning false makes the WebView load the requested URL itself instead of passing
            // it to another app.
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_privacy_policy);
        setTitle("Privacy");
        // The theme must provide an action bar here, because getSupportActionBar otherwise returns
        // null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        this.webView = findViewById(R.id.webview);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with the wide viewport scales the page to fit the screen width.
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.webView.setWebViewClient(new PrivacyWebViewClient());
        // This later call overrides the earlier one, so built-in zoom controls end up disabled.
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.loadUrl("https://policy.example/privacy-policy");
    }
}

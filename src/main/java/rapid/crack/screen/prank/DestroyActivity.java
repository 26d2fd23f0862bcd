/*
 * Lets the user pick a weapon (gun, hammer or knife) in a ViewPager, using arrow buttons, under a
 * small native ad. Pressing destroy opens Transparent_Screen_Activity once an interstitial closes.
 * State is shared with other screens through static BombState fields. selectedWeaponName is
 * written as pages scroll. savedPageIndex is stored before leaving and restored when
 * lastScreenName shows the user came back from the transparent screen. returnToMainPending and
 * mainScreenPending steer back navigation.
 */
package rapid.crack.screen.prank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdCloseCallback;
import app.ads.BannerAdManager;
import app.ads.InterstitialManager;
import app.bomb.BombState;
import app.bomb.TransparentScreenHelper;
import app.bomb.WeaponPagerAdapter;
import app.bomb.WeaponPagerBase;

import com.google.android.ads.nativetemplates.TemplateViewSmall;

import java.util.ArrayList;

public class DestroyActivity extends AppCompatActivity {
    /**
     * Drawable IDs in page order. Index 0, 1 and 2 match the GUN, HAMMER and KNIFE names set in
     * onPageScrolled.
     */
    public ArrayList<Integer> weaponIcons=new ArrayList<>();
    public WeaponPagerBase weaponAdapter;
    public ViewPager viewPager;
    /**
     * These fields are assigned on every onCreate.
     */
    public ImageView leftArrow;
    public ImageView rightArrow;
    public ImageView destroyButton;
    public ImageView headerBackButton;
    public TextView weaponNameText;
    public TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_destroy);
        TemplateViewSmall smallTemplate = findViewById(R.id.my_template);
        BannerAdManager adManager = BannerAdManager.getInstance(this,this);
        adManager.loadNativeAdSmall(smallTemplate);
        bindViews();
        // The icons must be loaded before setupViewPager, so the adapter is built over all three
        // entries.
        loadWeaponIcons();
        setupViewPager();
    }

    @Override
    public void onBackPressed() {
        // Both branches finish this screen. When a return to main is pending, that flag is
        // consumed and mainScreenPending is set, but unlike the header back button no MainActivity
        // is started here.
        if (BombState.returnToMainPending) {
            BombState.returnToMainPending=false;
            BombState.mainScreenPending=true;
            finish();
        } else {
            finish();
        }
    }

    public final void bindViews() {
        leftArrow = findViewById(R.id.iv_left);
        rightArrow = findViewById(R.id.iv_right);
        destroyButton = findViewById(R.id.iv_destroy_btn);
        weaponNameText = findViewById(R.id.weapon_name);
        headerBackButton=findViewById(R.id.iv_header_back);
        titleText=findViewById(R.id.title_destroy_textView);

        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Stops at page 0. Any exception from the pager is swallowed, so a failed
                    // click does nothing.
                    if (viewPager.getCurrentItem() != 0) {
                        viewPager.setCurrentItem(viewPager
                                .getCurrentItem() - 1);
                    }
                } catch (Exception e) {
                }
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (viewPager.getCurrentItem() != weaponIcons
                            .size()) {
                        viewPager.setCurrentItem(viewPager
                                .getCurrentItem() + 1);
                    }
                } catch (Exception e) {

                }
            }
        });
        destroyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only in onAdClosed, so the page index is read when the ad
                // closes, not at the moment of the click.
                InterstitialManager.getInstance(DestroyActivity.this).showInterstitial("yes", DestroyActivity.this,
                        new AdCloseCallback() {
                    @Override
                    public void onAdClosed()
                    {
                        // Saved so setupViewPager can reopen this page when the user comes back
                        // from the transparent screen.
                        BombState.savedPageIndex = viewPager.getCurrentItem();
                        TransparentScreenHelper.prepare(DestroyActivity.this);
                        startActivity(new Intent(DestroyActivity.this,Transparent_Screen_Activity.class));
                        // Finishing keeps this screen out of the back stack below the transparent
                        // screen.
                        finish();
                    }
                });
            }
        });
        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity is started only when a return to main is pending. Otherwise the
                // button just finishes, like back.
                if (BombState.returnToMainPending) {
                    startActivity(new Intent(DestroyActivity.this,MainActivity.class));
                    BombState.returnToMainPending=false;
                    BombState.mainScreenPending=true;
                }
                finish();
            }
        });
    }

    public final void loadWeaponIcons() {
        weaponIcons.add(R.drawable.ic_gun);
        weaponIcons.add(R.drawable.ic_hammer);
        weaponIcons.add(R.drawable.ic_knife);
    }

    public final void setupViewPager() {
        viewPager=findViewById(R.id.viewpager);
        weaponAdapter = new WeaponPagerAdapter(this, weaponIcons);
        viewPager.setAdapter(weaponAdapter);
        // The comparison ignores case. lastScreenName is cleared after use, so the saved page is
        // restored only once and later launches start at page 0.
        if (BombState.lastScreenName.equalsIgnoreCase("Transparent_Screen_Activity")) {
            viewPager.setCurrentItem(BombState.savedPageIndex);
            BombState.lastScreenName = "";
        } else {
            viewPager.setCurrentItem(0);
        }
        // onPageScrolled runs on every scroll frame, including settling, so the arrows and the
        // name track the current item. At either end an arrow is made unclickable and dimmed to
        // 0.4 alpha. For example, on page 2 of 3 the right arrow dims.
        viewPager.setOnPageChangeListener((new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {
                if (viewPager.getCurrentItem() == 0) {
                    leftArrow.setClickable(false);
                    leftArrow.setAlpha(0.4f);
                } else {
                    leftArrow.setClickable(true);
                    leftArrow.setAlpha(1f);
                }
                if (viewPager.getCurrentItem() == weaponIcons
                        .size() - 1) {
                    rightArrow.setClickable(false);
                    rightArrow.setAlpha(0.4f);
                } else {
                    rightArrow.setClickable(true);
                    rightArrow.setAlpha(1f);
                }
                // The weapon name is set here rather than in onPageSelected, which is left empty.
                if (viewPager.getCurrentItem() == 0) {
                    weaponNameText.setText("GUN");
                    BombState.selectedWeaponName= "GUN";
                } else if (viewPager.getCurrentItem() == 1) {
                    weaponNameText.setText("HAMMER");
                    BombState.selectedWeaponName= "HAMMER";
                } else if (viewPager.getCurrentItem() == 2) {
                    weaponNameText.setText("KNIFE");
                    BombState.selectedWeaponName= "KNIFE";
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        }));
    }
}

/*
 * Runs a full-screen touch surface that stamps weapon damage images where the user touches and
 * plays a matching sound. onCreate binds the views, fills the hammer drawable list and sizes the
 * root layout to the display. On every event, onTouch reads the shared AppGlobals.weaponType to
 * choose gun, hammer or knife handling. Gun and hammer images are placed on the press. A knife
 * image is placed at the press point and turned along the swipe when the finger lifts, so
 * startX/startY must survive between events. Each placement swaps in a fresh MediaPlayer and calls
 * playSound, and two buttons either clear the images or leave for DestroyActivity.
 */
package rapid.crack.screen.prank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prank.app.common.util.AppGlobals;

import app.bomb.BombState;

import java.util.ArrayList;
import java.util.Random;

/**
 * Registers itself both as the click listener for the two buttons and as the touch listener for
 * the root layout, so a single instance handles all input.
 */
public class Transparent_Screen_Activity extends Activity implements View.OnClickListener, View.OnTouchListener{
    /////////////////////// VARIABLES ///////////////////////

    public ImageView weaponImage;
    /**
     * Every stamped image is added as a child of this layout, which is why clean-up can wipe them
     * all with removeAllViews.
     */
    public RelativeLayout rootLayout;
    public MediaPlayer player;
    /**
     * Records which raw sound was loaded last, and is set just before each MediaPlayer.create
     * call.
     */
    public int soundResId;
    /**
     * Holds three drawable ids after onCreate, and its size of three sets the range of every
     * random index in onTouch.
     */
    public ArrayList<Integer> hammerDrawableIds = new ArrayList<>();
    public ArrayList<Integer> gunDrawableIds = new ArrayList<>();
    public ArrayList<Integer> knifeDrawableIds = new ArrayList<>();
    /**
     * Filled once in onCreate and read on each touch for the screen centre used in rotations and
     * for the height bands that pick scales and offsets.
     */
    public DisplayMetrics metrics;

    /**
     * The knife press point, written on ACTION_DOWN and read again on the later ACTION_UP to
     * measure the swipe and to place the image.
     */
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    /**
     * Swipe vector from press to release, stored in fields so the direction and angle code share
     * one value.
     */
    public float deltaX;
    public float deltaY;
    /**
     * Ends up as one of right, left, down or up, whichever axis of the swipe is longer.
     */
    public String swipeDirection;

    public ImageView cleanUpButton;
    public ImageView menuButton;

    /////////////////////// LIFE CYCLE ///////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_transparent__screen_);

        // Records this screen's name in shared BombState so other screens can read which screen
        // came last.
        BombState.lastScreenName = "Transparent_Screen_Activity";

        bindViews();

        // Has to run before any touch, since the gun and hammer branches draw random indexes from
        // this list's size and nextInt throws on a size of zero.
        addHammerDrawables();

        // Get the screen dimensions
        metrics = new DisplayMetrics();
        // Reads the display size in pixels, and the result is kept in the metrics field for
        // onTouch as well as used here.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int device_height = metrics.heightPixels;
        int device_width  = metrics.widthPixels;
        Log.e("device_width",device_height+"   "+device_width);

        // Set the height and width of the layout to match the device dimensions
        rootLayout.getLayoutParams().height = device_height;
        // Forcing the layout to the full pixel size lets touches anywhere on the screen reach the
        // layout's touch listener.
        rootLayout.getLayoutParams().width  = device_width;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed(){
        // super already finishes the activity; the flag is then set and DestroyActivity is
        // launched, in the same steps as the menu button.
        super.onBackPressed();
        finish();
        BombState.returnToMainPending = true;
        Intent intent = new Intent(Transparent_Screen_Activity.this, DestroyActivity.class);
        startActivity(intent);
    }

    /////////////////////// INITIALIZERS ///////////////////////

    /**
     * Minimize methods in onCreate
     * Bind all resurces into their respective variable ids
     */
    public final void bindViews() {

        // bind RelativeLayout for base
        rootLayout = findViewById(R.id.rl_transparent_main);
        // Touches on the image children are not consumed by them, so they fall through to this
        // layout and reach onTouch.
        rootLayout.setOnTouchListener(this);

        // bind ImageView for cleanup button
        cleanUpButton = findViewById(R.id.iv_clean_up);
        cleanUpButton.setOnClickListener(this);

        // bind ImageView for menu buttton
        menuButton = findViewById(R.id.iv_menu1);
        menuButton.setOnClickListener(this);
    }

    /////////////////////// IMPLEMENTATION MEMBERS ///////////////////////

    @Override
    public void onClick(View v) {
        // Branches on the id of the clicked view, because one listener serves both buttons.
        switch(v.getId()){
            case R.id.iv_clean_up:
                // Removes every stamped image from the root layout.
                rootLayout.removeAllViews();
                break;
            case R.id.iv_menu1:
                finish();
                BombState.returnToMainPending = true;
                Intent intent = new Intent(Transparent_Screen_Activity.this, DestroyActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only DOWN and UP are handled, so MOVE events change nothing but are still consumed
        // because the method returns true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // new image for this touch
                weaponImage = new ImageView(this);
                // Reads the weapon choice set elsewhere, and a value matching no case adds no
                // image on the press.
                switch(AppGlobals.weaponType){
                    case "GUN":
                        // Gives 0, 1 or 2 because the hammer list holds three ids, and each value
                        // picks one scale and offset pair below.
                        int randomIndex = new Random().nextInt(hammerDrawableIds.size());
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.d_dam_handgun);
                        // Angle from the touch point toward the screen centre. For example, on a
                        // 1080x1920 screen a touch at (540, 1760) gives atan2(0, -800) = 180
                        // degrees, and one at (1080, 960) gives atan2(-540, 0) = -90.
                        int degrees = (int)Math.toDegrees(Math.atan2((metrics.widthPixels/2) - event.getX(), (metrics.heightPixels/2) - event.getY()));
                        switch(randomIndex){
                            case 0:
                                // Screens taller than 2000 pixels get the larger scale and offset,
                                // heights between 500 and 2000 get the smaller one, and a height
                                // of exactly 2000 or at most 500 leaves the view without a bitmap.
                                if (metrics.heightPixels > 2000) {
                                    // Scales the decoded bitmap to 70 percent of its size and
                                    // shifts the view up and left by 250 pixels, which moves the
                                    // image back toward the touch point.
                                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() *.7), (int)(bitmap.getHeight() *.7), false);
                                    weaponImage.setX(event.getX() - 250);
                                    weaponImage.setY(event.getY() -250);
                                    weaponImage.setRotation(degrees);
                                    weaponImage.setImageBitmap(bitmap);
                                }else  if (metrics.heightPixels < 2000 && metrics.heightPixels > 500){
                                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() *.4), (int)(bitmap.getHeight() *.4), false);
                                    weaponImage.setX(event.getX() - 100);
                                    weaponImage.setY(event.getY() -100);
                                    weaponImage.setRotation(degrees);
                                    weaponImage.setImageBitmap(bitmap);
                                }
                                break;
                            case 1:
                                if (metrics.heightPixels > 2000) {
                                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() *.5), (int)(bitmap.getHeight() *.5), false);
                                    weaponImage.setX(event.getX() - 150);
                                    weaponImage.setY(event.getY() - 150);
                                    weaponImage.setRotation(degrees);
                                    weaponImage.setImageBitmap(bitmap);
                                }else  if (metrics.heightPixels < 2000 && metrics.heightPixels > 500){
                                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() *.3), (int)(bitmap.getHeight() *.3), false);
                                    weaponImage.setX(event.getX() - 50);
                                    weaponImage.setY(event.getY() - 50);
                                    weaponImage.setRotation(degrees);
                                    weaponImage.setImageBitmap(bitmap);
                                }
                                break;
                            case 2:
                                if (metrics.heightPixels > 2000) {
                                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() *.8), (int)(bitmap.getHeight() *.8), false);
                                    weaponImage.setX(event.getX() - 300);
                                    weaponImage.setY(event.getY() -300);
                                    weaponImage.setRotation(degrees);
                                    weaponImage.setImageBitmap(bitmap);
                                }else  if (metrics.heightPixels < 2000 && metrics.heightPixels > 500){
                                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() *.5), (int)(bitmap.getHeight() *.5), false);
                                    weaponImage.setX(event.getX() - 150);
                                    weaponImage.setY(event.getY() - 150);
                                    weaponImage.setRotation(degrees);
                                    weaponImage.setImageBitmap(bitmap);
                                }
                                break;

                        }

                        // The view is added even when neither height band matched, so it can be
                        // present with no image.
                        rootLayout.addView(weaponImage);
                        // stop the existing sound if playing
                        if (player != null) {
                            // Frees the previous player before a new one is created for this tap.
                            player.release();
                        }
                        try {
                            soundResId = R.raw.handgun;
                            player = MediaPlayer.create(Transparent_Screen_Activity.this, R.raw.handgun);
                        } catch (Exception e) {
                            Log.e("error", "Error message" + e);
                        }
                        // If MediaPlayer.create returned null, the start call inside playSound
                        // throws, and that method catches the exception.
                        playSound();
                        break;
                    case "KNIFE":
                        // Store the current coordinates
                        startX = event.getX();
                        // Only records the press; the knife image is built in the UP branch, which
                        // a knife press also runs.
                        startY = event.getY();
                        break;

                    case "HAMMER":
                        // Uses the same centre-facing angle as the gun branch.
                        degrees = (int)Math.toDegrees(Math.atan2((metrics.widthPixels/2) - event.getX(), (metrics.heightPixels/2) - event.getY()));
                        // One random draw chooses which hammer drawable appears.
                        int drawableIndex = new Random().nextInt(hammerDrawableIds.size());
                        bitmap = BitmapFactory.decodeResource(getResources(), hammerDrawableIds.get(drawableIndex));
                        // A separate random draw picks the scale, so any drawable can appear at
                        // any of the three sizes: 40, 30 or 20 percent, offset by 200, 150 or 100
                        // pixels.
                        int scaleIndex = new Random().nextInt(hammerDrawableIds.size());
                        switch(scaleIndex){
                            case 0:
                                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() *.4), (int)(bitmap.getHeight() *.4), false);
                                weaponImage.setX(event.getX() - 200);
                                weaponImage.setY(event.getY() - 200);
                                weaponImage.setImageBitmap(bitmap);
                                weaponImage.setRotation(degrees);

                                break;
                            case 1:
                                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() *.3), (int)(bitmap.getHeight() *.3), false);
                                weaponImage.setX(event.getX() - 150);
                                weaponImage.setY(event.getY() - 150);
                                weaponImage.setImageBitmap(bitmap);
                                weaponImage.setRotation(degrees);
                                break;
                            case 2:
                                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() *.2), (int)(bitmap.getHeight() *.2), false);
                                weaponImage.setX(event.getX() - 100);
                                weaponImage.setY(event.getY() - 100);
                                weaponImage.setImageBitmap(bitmap);
                                weaponImage.setRotation(degrees);
                                break;
                        }



                        // Hammer sizes do not depend on screen height, so every hammer press adds
                        // a visible image.
                        rootLayout.addView(weaponImage);
                        if (player != null) {
                            player.release();
                        }
                        try {
                            soundResId = R.raw.hammer;
                            player = MediaPlayer.create(Transparent_Screen_Activity.this, R.raw.hammer);
                        } catch (Exception e) {
                            Log.e("error", "Error message" + e);
                        }
                        playSound();
                        break;
                }

                // a knife press is handled like a release as well
                if (!AppGlobals.weaponType.equals("KNIFE")) {
                    // Gun and hammer stop here, while a knife press drops into the ACTION_UP case
                    // below.
                    break;
                }
            // Runs for a real release and for a knife press. On the press, the end point equals
            // the start, so both deltas are 0, atan2(0, 0) gives 0 and the direction becomes up,
            // which places an unrotated knife until the finger lifts.
            case MotionEvent.ACTION_UP:
                switch(AppGlobals.weaponType){
                    case "GUN":
                        break;
                    case "KNIFE":
                        // Store the endpoint coordinates
                        endX = event.getX();
                        endY = event.getY();

                        // Calculate the deltaX and deltaY values
                        deltaX = endX - startX;
                        // Reuses the weaponImage created on the press, so the release moves that
                        // same view instead of making a new one.
                        deltaY = endY - startY;

                        // For example, a swipe from (100, 100) to (400, 150) gives deltaX 300 and
                        // deltaY 50, and the direction becomes right.
                        if (Math.abs(deltaX) > Math.abs(deltaY)) {
                            if (deltaX > 0) {
                                swipeDirection = "right";
                            } else {
                                swipeDirection = "left";
                            }
                        } else {
                            if (deltaY > 0) {
                                swipeDirection = "down";
                            } else {
                                swipeDirection = "up";
                            }
                        }

                        Bitmap bitmap;
                        // Picks the placement offset by screen height: 150 pixels above 2000, 190
                        // between 1500 and 2000, and 170 between 500 and 1500. Heights of exactly
                        // 1500 or 2000, or at most 500, place nothing on release.
                        if (metrics.heightPixels > 2000){
                            Log.e("ladder","1");

                            // Angle of the swipe with the arguments given as x first. A swipe of
                            // deltaX 300 and deltaY 0 gives 90, and the negated value below turns
                            // the image by -90.
                            int degrees = (int)Math.toDegrees(Math.atan2(deltaX, deltaY));

                            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.d_dam_knife);
                            weaponImage.setImageBitmap(bitmap);
                            weaponImage.setRotation(-degrees);
                            weaponImage.setX(startX - 150);
                            weaponImage.setY(startY -150);

                            // On a real release the view is already attached from the press pass,
                            // so it is detached first because addView throws for a child that
                            // already has a parent.
                            if (weaponImage.getParent() != null) {
                                ((ViewGroup) weaponImage.getParent()).removeView(weaponImage);
                            }
                            rootLayout.addView(weaponImage);

                            if (player != null) {
                                player.release();
                            }
                            try {
                                soundResId = R.raw.knife;
                                player = MediaPlayer.create(Transparent_Screen_Activity.this, R.raw.knife);
                            } catch (Exception e) {
                                Log.e("error", "Error message" + e);
                            }
                            playSound();
                            break;
                        }else
                            if (metrics.heightPixels < 2000 && metrics.heightPixels > 1500){
                                Log.e("ladder","2");

                            int degrees = (int)Math.toDegrees(Math.atan2(deltaX, deltaY));

                            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.d_dam_knife);
                            weaponImage.setImageBitmap(bitmap);
                            weaponImage.setRotation(-degrees);
                            weaponImage.setX(startX - 190);
                            weaponImage.setY(startY -190);

                            if (weaponImage.getParent() != null) {
                                ((ViewGroup) weaponImage.getParent()).removeView(weaponImage);
                            }
                            rootLayout.addView(weaponImage);
                            if (player != null) {
                                player.release();
                            }
                            try {
                                soundResId = R.raw.knife;
                                player = MediaPlayer.create(Transparent_Screen_Activity.this, R.raw.knife);
                            } catch (Exception e) {
                                Log.e("error", "Error message" + e);
                            }
                            playSound();
                            break;
                        }else if (metrics.heightPixels < 1500 && metrics.heightPixels > 500){
                                Log.e("ladder","3");

                            int degrees = (int)Math.toDegrees(Math.atan2(deltaX, deltaY));

                            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.d_dam_knife);
                            weaponImage.setImageBitmap(bitmap);
                            weaponImage.setRotation(-degrees);
                            weaponImage.setX(startX - 170);
                            weaponImage.setY(startY - 170);

                            if (weaponImage.getParent() != null) {
                                ((ViewGroup) weaponImage.getParent()).removeView(weaponImage);
                            }
                            rootLayout.addView(weaponImage);
                            if (player != null) {
                                player.release();
                            }
                            try {
                                soundResId = R.raw.knife;
                                player = MediaPlayer.create(Transparent_Screen_Activity.this, R.raw.knife);

                            } catch (Exception e) {
                                Log.e("error", "Error message" + e);
                            }
                            playSound();
                            break;
                        }
                        // Reached when no height band matched, so the knife press leaves no image.
                        break;
                }
                break;
        }

         // Returning true consumes every event, so the layout keeps getting the rest of each
         // gesture, including the ACTION_UP the knife needs.
         return true;
    }


    /////////////////////// CUSTOM METHODS ///////////////////////

    public final void addHammerDrawables(){
        // These three ids fill the list whose size sets the random ranges in onTouch, and each
        // call appends again.
        hammerDrawableIds.add(R.drawable.d_dam_hammer1);
        hammerDrawableIds.add(R.drawable.d_dam_hammer2);
        hammerDrawableIds.add(R.drawable.d_dam_hammer3);
    }
    /**
     *  Raises the music volume to its maximum and plays the current sound.
     */
    public final void playSound() {

            // Get the audio manager
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            // Get the maximum and current volume levels
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The current level is read before the volume is raised.
            int originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // Set the volume level to the maximum
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);

            // The volume is raised to the music stream's maximum first, so the sound always plays
            // at full volume.
            try {
                // Set the media player and play the sound
                player.setLooping(false);
                player.start();

                // Release the media player when the sound is finished playing
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Releases the player once the clip finishes, which frees it without
                        // waiting for the next tap.
                        player.release();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

}

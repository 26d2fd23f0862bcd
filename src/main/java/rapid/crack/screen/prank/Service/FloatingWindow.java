/*
 * Background service that draws a full-screen overlay window on top of other apps and, when
 * triggered, swaps in an effect image and plays a sound. Each start command removes any existing
 * overlay, inflates a new one, adds it with the window type for the running Android version and
 * registers the accelerometer. When BombSettings.mode is "shake", the overlay ignores touches and
 * the first strong sideways shake calls showEffect; in any other mode a tap on the overlay calls
 * it. showEffect picks the image from BombSettings.selectedPhone and re-adds the view as
 * untouchable. playSound plays an asset and posts an ongoing notification that opens
 * SplashActivity.
 */
package rapid.crack.screen.prank.Service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.bomb.NotificationHelper;
import app.lib.core.common.bomb.BombSettings;

import java.io.IOException;
import java.util.List;

import rapid.crack.screen.prank.R;
import rapid.crack.screen.prank.SplashActivity;
import rapid.crack.screen.prank.Touch_ScreenActivity;

public class FloatingWindow extends Service implements SensorEventListener, View.OnClickListener {

    public View overlayView;
    public WindowManager windowManager;
    public Context context;
    public RelativeLayout overlayLayout;
    public WindowManager.LayoutParams layoutParams;
    public MediaPlayer mediaPlayer;
    public AssetFileDescriptor sound_file;
    /**
     * False until the first accelerometer reading after registration arrives; that reading only
     * becomes the baseline.
     */
    public boolean sensorReady;
    public Sensor sensor;
    public SensorManager sensorManager;
    /**
     * Previous accelerometer reading, compared with the next one to measure the change on each
     * axis.
     */
    public float lastX, lastY, lastZ;

    /**
     * Needs overlayView and overlayLayout from inflateOverlay and windowManager from
     * onStartCommand. Android O and above use TYPE_APPLICATION_OVERLAY, and older versions use
     * TYPE_PHONE.
     */
    public final void addOverlayView() {
        int LAYOUT_FLAG;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }
        if (BombSettings.mode.equalsIgnoreCase("shake")) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            layoutParams = new WindowManager.LayoutParams(metrics.widthPixels, metrics.heightPixels, LAYOUT_FLAG, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Replaces the constructor's flags. NOT_TOUCHABLE lets touches pass through to the app
            // underneath, since this mode is triggered by the sensor rather than a tap.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            windowManager.addView(overlayView, layoutParams);
            overlayLayout.setClickable(false);
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The window stays touchable here, so a tap reaches overlayLayout's click listener,
            // while NOT_FOCUSABLE still sends key input to the app behind.
            layoutParams = new WindowManager.LayoutParams(metrics.widthPixels, metrics.heightPixels, LAYOUT_FLAG, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            windowManager.addView(overlayView, layoutParams);
            overlayLayout.setClickable(true);
        }
    }

    @SuppressLint("WrongConstant")
    public final void inflateOverlay() {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        overlayView = inflater.inflate(R.layout.ovelay_window, null);
        overlayLayout = overlayView.findViewById(R.id.overlay_window1);
        overlayLayout.setOnClickListener(this);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = FloatingWindow.this;
    }

    @Override
    public void onDestroy() {
        Log.e("onDestroy", "onDestroy");
        super.onDestroy();
        // Any failure, such as a null sensorManager when no start command ran, is caught and
        // logged, and the remaining steps in the block are skipped.
        try {
            sensorManager.unregisterListener(this);
            windowManager.removeView(overlayView);
            overlayView = null;
            windowManager = null;
            sensorManager = null;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("remove", "exp" + e.getMessage());
        }
        stopSelf();
    }

    @SuppressLint({"WrongConstant", "InflateParams"})
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Every start replaces the overlay with a new one and resets all counters, so each start
        // allows one more shake effect.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Removes the previous overlay first, so repeated starts do not stack windows.
        if (overlayView != null) {
            windowManager.removeView(overlayView);
        }
        BombSettings.effectCount = 0;
        BombSettings.clickCount = 0;
        inflateOverlay();
        addOverlayView();
        BombSettings.shakeCount = 0;
        registerShakeSensor();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Accelerometer values 0, 1 and 2 are acceleration along the x, y and z axes.
        float currentX = sensorEvent.values[0];
        float currentY = sensorEvent.values[1];
        float currentZ = sensorEvent.values[2];
        // The first reading only sets the baseline
        if (!sensorReady) {
            lastX = currentX;
            lastY = currentY;
            lastZ = currentZ;
            sensorReady = true;
        } else {
            float deltaX = Math.abs(lastX - currentX);
            float deltaY = Math.abs(lastY - currentY);
            float deltaZ = Math.abs(lastZ - currentZ);
            // Changes under 7 on x or y count as no movement, and z is measured but never
            // compared. Example: x changing by 9 and y by 3 gives 9 versus 0, a sideways shake,
            // while x by 5 and y by 8 gives 0 versus 8 and does nothing.
            if (deltaX < 7) {
                deltaX = 0.0f;
            }
            if (deltaY < 7) {
                deltaY = 0.0f;
            }
            // The baseline moves to each reading, so deltas compare consecutive samples rather
            // than the first one.
            lastX = currentX;
            lastY = currentY;
            lastZ = currentZ;
            if (deltaX > deltaY) {
                if (BombSettings.mode.equalsIgnoreCase("shake")) {
                    // shakeCount stays above 0 after the first effect, so later shakes do nothing
                    // until onStartCommand resets it.
                    if (BombSettings.shakeCount == 0) {
                        Log.e("shake", "shake");
                        showEffect();
                        BombSettings.shakeCount++;
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onClick(View v) {
        // Only the overlay root reacts here. Shake mode makes it non-clickable and the window
        // untouchable, so this path serves tap mode.
        switch (v.getId()) {
            case R.id.overlay_window1:
                showEffect();
                break;
        }
    }

    @SuppressLint("WrongConstant")
    public final void registerShakeSensor() {
        sensorManager =
                (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        Log.e("phone_shake", "" + deviceSensors.size());
        for (int i = 0; i < deviceSensors.size(); i++) {
            if (sensorManager.getSensorList(Sensor.TYPE_ALL)
                    .get(i)
                    .getType()
                    == Sensor.TYPE_ACCELEROMETER) {
                Log.e("phone_shake", "available");
                sensorReady = false;
                sensor =
                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            } else
                Log.e("phone_shake", "not_available");
        }

    }

    @SuppressLint("WrongConstant")
    public final void showEffect() {
        if (overlayView == null) {
            inflateOverlay();
        }
        if (windowManager == null) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }
        // Phones 1 to 4 pick an image and play the sound. Any other value keeps the current
        // background with no sound but still re-adds the view.
        switch (BombSettings.selectedPhone) {
            case 1:
                overlayView.setBackgroundResource(R.drawable.effectone);
                playSound();
                break;
            case 2:
                overlayView.setBackgroundResource(R.drawable.effecttwo);
                playSound();
                break;
            case 3:
                overlayView.setBackgroundResource(R.drawable.effectthree);
                playSound();
                break;
            case 4:
                overlayView.setBackgroundResource(R.drawable.effectfour);
                playSound();
                break;
        }
        // After any effect the view is untouchable, so in tap mode later taps pass through to the
        // app below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        try {
            // removeView throws when the view is not attached, for example a freshly inflated one;
            // the exception is only logged and addView still runs.
            windowManager.removeView(overlayView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            windowManager.addView(overlayView, layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    public final void playSound() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.getStreamVolume(AudioManager.STREAM_RING);
        try {
            sound_file = getAssets().openFd("sound.wav");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(sound_file.getFileDescriptor(), sound_file.getStartOffset(), sound_file.getLength());
            sound_file.close();
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
            mediaPlayer.start();

            NotificationHelper.Builder nb = new NotificationHelper.Builder(FloatingWindow.this);
            nb.setContentTitle("Broken Screen Prank");

            nb.setContentText("Clear View");
            nb.setSmallIcon(R.drawable.square_logo);


            Intent intent = new Intent(this, SplashActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(Touch_ScreenActivity.class);
            stackBuilder.addNextIntent(intent);
            // FLAG_UPDATE_CURRENT reuses the pending intent for request code 0 and replaces its
            // extras.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            0,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );

            nb.setContentIntent(resultPendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nb.setChannelId("my_channel_01");

            // Ongoing status plus FLAG_ONGOING_EVENT keeps the notification from being swiped
            // away.
            nb.setOngoing(true);
            nb.setAutoCancel(true);
            nb.getNotification().flags |= Notification.FLAG_ONGOING_EVENT;
            // Cancels the notification with id 1 before reposting it under the same id.
            notificationManager.cancel(1);
            // On Android O and above the channel must exist before notify; creating a channel that
            // already exists again has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", "Brocken Screen Prank", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationManager.notify(1, nb.build());

            // Releases each player when its sound finishes playing.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}

package rapid.crack.screen.prank;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rapid.crack.screen.prank.App.Global;

/**
 * Base of the app's tests: Global from the manifest, the lifecycle-process provider set up as the
 * host does, and every launched activity torn down after the test, because ProcessLifecycleOwner
 * outlives a test in its sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RoboTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startProcessLifecycle() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // the rate answers are static and would outlive the test that read them
        AfterSplashActivity.rateValue = AfterSplashActivity.laterValue = AfterSplashActivity.noValue = null;
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent());
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        controllers.add(c);
        return c.setup().get();
    }

    /** Runs the main looper for the given milliseconds, then returns the next started activity. */
    protected static Intent next(Activity activity, long millis) {
        idle(millis);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @After
    public void tearDownActivities() {
        for (ActivityController<?> c : controllers) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        idle(2000);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(Global.appOpenManager);
    }
}

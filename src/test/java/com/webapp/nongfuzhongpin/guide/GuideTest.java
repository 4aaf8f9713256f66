/*
 * Robolectric tests of the launch flow. They cover splash timing for a returning user, the
 * first-run agreement dialog with its refuse, agree and link taps, and the three-page guide that
 * ends on the home screen. Each test seeds the "First" preferences, launches through Launch.start,
 * reads texts with shown and textViews, and follows each started activity with next. The main
 * looper clock is advanced by hand so that delays are checked to the millisecond.
 */
package com.webapp.nongfuzhongpin.guide;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.webapp.nongfuzhongpin.MainActivity;
import com.webapp.nongfuzhongpin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.SystemClock.uptimeMillis;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static com.webapp.nongfuzhongpin.Launch.*;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private final SharedPreferences first = RuntimeEnvironment.getApplication().getSharedPreferences("First", 0);
    private Activity splash;

    private void launch(String firstEntrance) throws Exception {
        // A null value removes the key, and commit writes synchronously so the value is in place
        // before the launch.
        first.edit().putString("FirstEntrance", firstEntrance).commit();
        splash = start();
    }

    private static Activity next(Activity from) throws Exception {
        // The next started intent is consumed once read, and when nothing was started start
        // receives null and returns null.
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static void tap(String text) {
        for (TextView view : textViews()) {
            String shown = view.getText().toString();
            int start = shown.indexOf(text);
            // An exact text match clicks the whole view, while a partial match inside spanned text
            // fires the clickable spans that touch the match's first character, such as a title
            // link in the dialog body.
            if (shown.equals(text)) {
                view.performClick();
            } else if (start >= 0 && view.getText() instanceof Spanned) {
                for (ClickableSpan span : ((Spanned) view.getText()).getSpans(start, start, ClickableSpan.class)) {
                    span.onClick(view);
                }
            }
        }
    }

    /** Asserts that the splash moves on just when the time is up. */
    private Activity after(long since, long millis) throws Exception {
        // Stops one millisecond short of the deadline: with since 1000 and millis 2000 the clock
        // reaches 2999, nothing may have started yet, and the next millisecond at 3000 must finish
        // the splash.
        idleMainLooper(since + millis - 1 - uptimeMillis(), MILLISECONDS);
        assertNull(next(splash));
        idleMainLooper(1, MILLISECONDS);
        assertTrue(splash.isFinishing());
        // Returns the activity the splash started once its time was up.
        return next(splash);
    }

    private Activity agree() throws Exception {
        launch(null);
        tap("同意");
        assertFalse(shown().contains("温馨提示"));
        // The half second is measured from the tap, not from the launch.
        return after(uptimeMillis(), 500);
    }

    @Test
    public void returnLaunchShowsSplashThenHomeAfterTwoSeconds() throws Exception {
        long launched = uptimeMillis();
        launch("FirstEntrance");
        assertEquals("农副产品\n农副产品\n", shown()); // the action bar's title and the splash
        after(launched, 2000);
        assertTrue(shown().contains("这里是首页"));
        launch("FirstEntrance");
        // Back press and destroy must cancel the pending move, so nothing is started even after
        // the full two seconds.
        splash.onBackPressed();
        getInstrumentation().callActivityOnDestroy(splash);
        idleMainLooper(2000, MILLISECONDS);
        assertNull(next(splash));
    }

    @Test
    public void firstLaunchAsksAgainAfterRefusal() throws Exception {
        launch(null);
        assertTrue(shown().contains("温馨提示\n亲，感谢"));
        assertTrue(shown().contains("渠道；\n不同意\n同意\n"));
        tap("不同意");
        idleMainLooper(2000, MILLISECONDS);
        assertNull(next(splash));
        assertTrue(splash.isFinishing());
        // Refusing finishes the splash without starting anything and leaves the key absent, so the
        // next launch asks again.
        assertFalse(first.contains("FirstEntrance"));
        // An empty string counts as a first run just as an absent key does.
        launch("");
        assertTrue(shown().contains("温馨提示"));
    }

    @Test
    public void titlesOpenUserAgreementAndPrivacyPolicy() throws Exception {
        launch(null);
        tap("《用户协议》");
        // Starts the agreement screen so its text appears in a window, while the dialog stays on
        // the splash for the next tap.
        next(splash);
        assertTrue(shown().contains(splash.getString(R.string.user_agreement)));
        tap("《隐私政策》");
        next(splash);
        assertTrue(shown().contains(splash.getString(R.string.privacy_policy)));
    }

    @Test
    public void agreeingOpensGuideAfterHalfASecond() throws Exception {
        assertTrue(agree() instanceof WelcomeAty);
        assertEquals("FirstEntrance", first.getString("FirstEntrance", null));
    }

    private static String dots(Activity guide) {
        ViewGroup dots = guide.findViewById(R.id.welcome_dot);
        String shown = "";
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Marks x for a dot whose background came from the point mipmap and o otherwise, so
            // "xoo" means the first page is selected.
            shown += shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.mipmap.point ? "x" : "o";
        }
        return shown;
    }

    @Test
    public void guideDotsFollowTheThreePagesAndTheLastOneEnters() throws Exception {
        Activity guide = agree();
        assertEquals("xoo", dots(guide));
        ((ViewPager) guide.findViewById(R.id.viewpage)).setCurrentItem(2);
        assertEquals("oox", dots(guide));
        tap("立即体验");
        assertTrue(next(guide) instanceof MainActivity);
        assertTrue(guide.isFinishing());
    }
}

package ai.capitalise.android;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** The host's default handler for exceptions thrown on background threads: printed, as a device logs them, so that
 * Crashlytics (which exits the JVM when no default handler is set) hands them on instead. */
public class HostListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
    }
}

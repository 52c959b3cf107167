package com.cysanix.fd_estate;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric, with a default uncaught-exception handler set before the app's Bugly starts: Bugly
 * would end the JVM on a thread's exception otherwise. The exceptions are kept for AppTest to fail on.
 */
public class AppRunner extends RobolectricTestRunner {

    /**
     * Threads may throw at the same time, so every access locks on the list.
     */
    static final List<Throwable> UNCAUGHT = new ArrayList<>();

    static {
        // This runs when the class loads, before Robolectric starts the app and with it Bugly.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                e.printStackTrace();
                synchronized (UNCAUGHT) {
                    UNCAUGHT.add(e);
                }
            }
        });
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}

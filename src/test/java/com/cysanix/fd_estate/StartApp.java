package com.cysanix.fd_estate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (see README): with the backend stand-in running (AppTest), it launches
 * the app from the launcher its manifest names and prints what the screen shows. The person's input
 * comes from the property start.steps, steps separated by ";": "tap ID", "type ID TEXT", "sms ID"
 * (types the last code the stand-in's SMS gateway sent), "back". A screen the app starts is
 * launched in its turn; one that finishes gives the screen back to the one below it. The person
 * allows the permissions the app asks for.
 */
public class StartApp extends AppTest {

    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in on " + server.url());
        // the person allows what the app asks for
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions);
        // a person touches the screen
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launch(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        for (String step : System.getProperty("start.steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty())
                continue;
            Activity screen = current();
            System.out.println("> " + step.trim());
            if (words[0].equals("tap")) {
                screen.findViewById(id(words[1])).performClick();
            } else if (words[0].equals("type")) {
                ((TextView) screen.findViewById(id(words[1]))).setText(words.length > 2 ? words[2] : "");
            } else if (words[0].equals("sms")) {
                ((TextView) screen.findViewById(id(words[1]))).setText(server.lastCode());
            } else if (words[0].equals("back")) {
                screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            settle();
        }
        print(current());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== a dialog over it");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    /** Lets the app work for a while as a person would wait, launching what it starts. */
    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            step();
            Thread.sleep(10);
            Activity screen = current();
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null && started.getComponent() != null)
                launch(started);
            while (screens.size() > 1 && current().isFinishing())
                screens.remove(screens.size() - 1);
        }
    }

    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.add(Robolectric.buildActivity(type, intent).setup().get());
        System.out.println("Started " + type.getSimpleName());
        settle();
    }

    private Activity current() {
        return screens.get(screens.size() - 1);
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        String name = view.getId() > 0 && RuntimeEnvironment.getApplication().getPackageName().equals(resourcePackage(view))
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString().replace("\n", " ") : "";
        if (name != null || !text.isEmpty())
            System.out.println(indent + (name == null ? "" : name + ": ") + text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // of a pager's pages, only the one on the screen
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX())
                    print(child, indent + "  ");
            }
    }

    private static String resourcePackage(View view) {
        try {
            return view.getResources().getResourcePackageName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}

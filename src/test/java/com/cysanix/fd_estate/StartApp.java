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
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (see README): with the backend stand-in running (AppTest), it launches
 * the app from the launcher its manifest names and prints what the screen shows. The person's input
 * comes from the property start.steps, steps separated by ";": "tap ID", "tap ID N" (the N-th
 * visible view with that id, 0 first), "type ID TEXT", "sms ID" (types the last code the stand-in's
 * SMS gateway sent), "back". A view is looked for in the dialog on top first, then in the screen.
 * A screen the app starts is launched in its turn; one that finishes gives the screen back to the
 * one below it, with its result. The person allows the permissions the app asks for.
 */
public class StartApp extends AppTest {

    /**
     * The screen stack; the last entry is the one on top. It runs parallel to starts, so index i
     * of both lists describes the same screen.
     */
    private final List<Activity> screens = new ArrayList<>();
    /** How each screen was started: its intent and request code (-1: for no result). */
    private final List<ShadowActivity.IntentForResult> starts = new ArrayList<>();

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
        // This throws when the manifest names no launcher screen. When it names several, the first
        // one resolved is used.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // Request code -1 means the launcher screen is started for no result, so finishing it
        // hands nothing back.
        launch(new ShadowActivity.IntentForResult(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name), -1, null));
        // With no property set, the split yields one empty step, which is skipped below. Empty
        // steps such as the middle of "a;;b" are skipped the same way.
        for (String step : System.getProperty("start.steps", "").split(";")) {
            // The limit of 3 keeps the spaces inside TEXT: "type ed_note two words" gives ["type",
            // "ed_note", "two words"].
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty())
                continue;
            Activity screen = current();
            System.out.println("> " + step.trim());
            // Only "tap" reads a third word, as the index; for "type" the third word is the text.
            // A third word after "tap" that is not a number throws NumberFormatException. "back"
            // has no id, so its view stays null.
            View view = words.length > 1 ? find(screen, words[1], words[0].equals("tap") && words.length > 2 ? Integer.parseInt(words[2]) : 0) : null;
            // An unknown id, or an index past the visible matches, only prints this; the step
            // still settles.
            if (view == null && words.length > 1) {
                System.out.println("No visible view has the id " + words[1]);
            } else if (words[0].equals("tap")) {
                tap(view);
            } else if (words[0].equals("type")) {
                ((TextView) view).setText(words.length > 2 ? words[2] : "");
            } else if (words[0].equals("sms")) {
                ((TextView) view).setText(server.lastCode());
            } else if (words[0].equals("back")) {
                // The key goes to the screen that was on top before the step. An unknown verb with
                // no id does nothing but settle.
                screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            settle();
        }
        print(current());
        Dialog dialog = dialogOnTop();
        if (dialog != null) {
            System.out.println("== a dialog over it");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    /** Lets the app work for a while as a person would wait, launching what it starts. */
    private void settle() throws Exception {
        // This uses wall-clock time, so every settle lasts at least 3 s. A launch inside the loop
        // runs its own settle, which adds another 3 s.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            step();
            // scrollers move on as drawing would move them
            computeScroll(current().getWindow().getDecorView());
            Dialog dialog = dialogOnTop();
            if (dialog != null)
                computeScroll(dialog.getWindow().getDecorView());
            Thread.sleep(10);
            // Only one started screen is taken per pass; the next pass takes any later one. An
            // intent with no component names no class here to launch, so it is dropped.
            ShadowActivity.IntentForResult started = shadowOf(current()).getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent() != null)
                launch(started);
            // The bottom screen is never removed, even when it is finishing, so current() always
            // has a screen to return.
            while (screens.size() > 1 && current().isFinishing()) {
                Activity finished = screens.remove(screens.size() - 1);
                // Removing from both lists together keeps starts paired with screens.
                ShadowActivity.IntentForResult start = starts.remove(starts.size() - 1);
                // Android hands the result to the screen that asked for it
                if (start.requestCode >= 0)
                    shadowOf(current()).receiveResult(start.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
        }
    }

    private void launch(ShadowActivity.IntentForResult start) throws Exception {
        Class<? extends Activity> type = Class.forName(start.intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the screen through create, start and resume, so its views exist before
        // settle runs.
        screens.add(Robolectric.buildActivity(type, start.intent).setup().get());
        starts.add(start);
        System.out.println("Started " + type.getSimpleName());
        // This settle may launch again, so launches nest to the depth of the screen chain.
        settle();
    }

    /**
     * Scrollers only advance when computeScroll is called during drawing, so the whole tree is
     * walked here.
     */
    private static void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                computeScroll(((ViewGroup) view).getChildAt(i));
    }

    /** A touch on the view: it takes the click, else the nearest view above it that does, else a list's row does. */
    private static void tap(View view) {
        // The walk climbs until the parent is not a View, which is the window root. If nothing
        // takes the touch, the tap does nothing.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                v.performClick();
                return;
            }
            // This is checked after clickability, so a clickable view inside a row takes its own
            // click. Otherwise the list performs the item click for the row.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    /** The n-th visible view with this id, in the dialog on top, else in the screen; or null. */
    private static View find(Activity screen, String name, int n) {
        // The screen is searched only when the dialog has no visible match. An id present in both
        // therefore resolves to the dialog, and an index past the dialog's matches gives null.
        List<View> found = new ArrayList<>();
        Dialog dialog = dialogOnTop();
        if (dialog != null)
            visible(dialog.getWindow().getDecorView(), id(name), found);
        if (found.isEmpty())
            visible(screen.getWindow().getDecorView(), id(name), found);
        // A negative n throws IndexOutOfBoundsException.
        return n < found.size() ? found.get(n) : null;
    }

    private static void visible(View view, int id, List<View> found) {
        // A view that is not visible hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Id 0 means the name exists in neither package, so nothing matches.
        if (id != 0 && view.getId() == id)
            found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (onScreen(view, child))
                    visible(child, id, found);
            }
    }

    /** Of a pager's pages, only the one on the screen. */
    private static boolean onScreen(View parent, View child) {
        // A pager lays its pages side by side, and the page shown starts at the pager's scroll.
        // For example, with pages 1080 px wide, page 1 has left 1080 and shows when scrollX is
        // 1080.
        return !(parent instanceof ViewPager) || child.getLeft() == parent.getScrollX();
    }

    private static Dialog dialogOnTop() {
        // The list is walked from the end, so the latest dialog still showing counts as the one on
        // top; dismissed dialogs stay in the list.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing())
                return shown.get(i);
        return null;
    }

    private Activity current() {
        return screens.get(screens.size() - 1);
    }

    /** The app's id of this name, else Android's (a dialog's buttons and list rows). */
    private static int id(String name) {
        // getIdentifier returns 0 when the name is unknown.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        return id != 0 ? id : RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "android");
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Ids that come from neither the app nor android, and generated ids, print no name.
        String name = view.getId() > 0 && (RuntimeEnvironment.getApplication().getPackageName().equals(resourcePackage(view)) || "android".equals(resourcePackage(view)))
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        // Newlines are flattened so that each view prints on one line.
        String text = view instanceof TextView ? ((TextView) view).getText().toString().replace("\n", " ") : "";
        // A view with neither a name nor text prints nothing, but its children are still printed
        // one level deeper.
        if (name != null || !text.isEmpty())
            System.out.println(indent + (name == null ? "" : name + ": ") + text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (onScreen(view, child))
                    print(child, indent + "  ");
            }
    }

    private static String resourcePackage(View view) {
        try {
            // An id with no resource throws Resources.NotFoundException, which is a
            // RuntimeException.
            return view.getResources().getResourcePackageName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}

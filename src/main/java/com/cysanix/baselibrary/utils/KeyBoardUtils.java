package com.cysanix.baselibrary.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard: KeyBoardUtils.setInit(context).showKeyBorad(view).
 */
public class KeyBoardUtils {

    private final InputMethodManager imm;

    private KeyBoardUtils(Context context) {
        // Only the manager is kept, not the context; each setInit makes a new instance.
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static KeyBoardUtils setInit(Context context) {
        return new KeyBoardUtils(context);
    }

    /**
     * Shows the keyboard for view; when view cannot take input yet (a popup not shown so far),
     * the keyboard is forced open.
     */
    public void showKeyBorad(View view) {
        view.requestFocus();
        // showSoftInput returns false when the view is not yet the window's input target, e.g. in
        // a popup not yet shown; the toggle then opens the keyboard anyway.
        if (!imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public void hindKeyBorad(View view) {
        // A view not attached to a window has no token, and then nothing is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

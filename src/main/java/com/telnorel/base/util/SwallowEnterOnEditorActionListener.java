/*
 * Consumes Enter from a key press so it is not processed further.
 */
package com.telnorel.base.util;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

//过滤回车
public class SwallowEnterOnEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean retval = false;
        // Only a hardware Enter (IME_NULL) is consumed; IME action buttons return false and keep
        // their default handling.
        if (actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            retval = true;
        }
        return retval;
    }
}

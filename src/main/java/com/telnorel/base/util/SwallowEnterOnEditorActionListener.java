package com.telnorel.base.util;

import android.view.KeyEvent;
import android.widget.TextView;

//过滤回车
public class SwallowEnterOnEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public boolean onEditorAction(TextView view, int event_id, KeyEvent event) {
        boolean retval = false;
        if (event_id == 0 && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            retval = true;
        }
        return retval;
    }
}

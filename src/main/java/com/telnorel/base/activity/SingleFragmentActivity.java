/*
 * Base activity that hosts exactly one fragment in fragmentContainer, with the subclass supplying
 * it through createFragment. onCreate sets the shared single-container layout and adds the
 * fragment only when none is present.
 */
package com.telnorel.base.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telnorel.base.R;

// 只包含一个Fragment的Activity, 子类通过createFragment()提供该Fragment
public abstract class SingleFragmentActivity extends Activity {
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yougubaselib_single_fragment);

        FragmentManager fm = getFragmentManager();
        // After the activity is recreated, the restored fragment is already in the container, so
        // this check prevents adding a duplicate.
        if (fm.findFragmentById(R.id.fragmentContainer) == null) {
            fm.beginTransaction()
                    .add(R.id.fragmentContainer, createFragment())
                    .commit();
        }
    }
}

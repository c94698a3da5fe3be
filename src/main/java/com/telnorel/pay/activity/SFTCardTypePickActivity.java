/*
 * Opens the card type picker with one card type already marked. newIntent stores the index of that
 * type, and createFragment passes it to the fragment as an argument.
 */
package com.telnorel.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telnorel.base.activity.SingleFragmentActivity;
import com.telnorel.pay.fragment.SFTCardTypePickFragment;

public class SFTCardTypePickActivity extends SingleFragmentActivity {
    private static String EXTRA_PICKED_SFT_CARD_TYPE_INDEX = "yougupay_picked_sft_card_type_index";

    public static Intent newIntent(Context context, int pickedCardTypeIndex) {
        Intent i = new Intent(context, SFTCardTypePickActivity.class);
        i.putExtra(EXTRA_PICKED_SFT_CARD_TYPE_INDEX, pickedCardTypeIndex);
        return i;
    }

    @Override
    protected Fragment createFragment() {

        Fragment fragment = SFTCardTypePickFragment.newFragment();
        //设置 fragment 中的附加参数
        Bundle args = new Bundle();
        // An intent without the extra marks index 0.
        args.putInt(SFTCardTypePickFragment.ARG_PICKED_SFT_CARD_TYPE_INDEX, getIntent().getIntExtra(EXTRA_PICKED_SFT_CARD_TYPE_INDEX, 0));
        fragment.setArguments(args);

        return fragment;
    }
}

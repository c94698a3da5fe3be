/*
 * Shows one card's details. newIntent stores the card UUID as a serializable extra, and
 * createFragment copies it into the fragment's arguments under the fragment's own key.
 */
package com.telnorel.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telnorel.base.activity.SingleFragmentActivity;
import com.telnorel.pay.fragment.SFTCardDetailFragment;

import java.util.UUID;

public class SFTCardDetailActivity extends SingleFragmentActivity {
    private static String EXTRA_CARD_ID = "telnorel_pay_card_id";

    @Override
    protected Fragment createFragment() {
        //新建 卡 详细 fragment
        Fragment fragment = SFTCardDetailFragment.newFragment();
        //设置 fragment 中的附加参数
        Bundle args = new Bundle();
        // If the intent lacks the extra, null is stored, so the fragment gets no card ID.
        args.putSerializable(SFTCardDetailFragment.ARG_CARD_ID, getIntent().getSerializableExtra(EXTRA_CARD_ID));
        fragment.setArguments(args);

        return fragment;
    }

    public static Intent newIntent(Context context, UUID cardID) {
        Intent i = new Intent(context, SFTCardDetailActivity.class);
        i.putExtra(EXTRA_CARD_ID, cardID);
        return i;
    }
}

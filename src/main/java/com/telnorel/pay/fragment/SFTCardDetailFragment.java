/*
 * Edits or deletes one SFTCard held in the current PayInfo from PayManager. A UUID from the
 * arguments selects the card, and the card's number, worth price and password fill three edit
 * boxes. Confirm writes the edited values back into that same shared card object, and delete
 * removes it from the shared list. Both actions then finish the host activity, and
 * SFTCardPayFragment picks up the change when it resumes.
 */
package com.telnorel.pay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telnorel.base.util.Util;
import com.telnorel.pay.PayManager;
import com.telnorel.pay.R;
import com.telnorel.pay.model.SFTCard;

import java.util.UUID;

public class SFTCardDetailFragment extends Fragment {

    /**
     * Key for the UUID argument; the fragment must be given arguments that hold a UUID under this
     * key, because onCreateView reads getArguments() without a null check.
     */
    public static String ARG_CARD_ID = "yougupay_card_id";

    private EditText cardNumEditText;
    private EditText worthPriceEditText;
    private EditText passwordEditText;

    private Button confirmButton;
    private Button deleteButton;

    private SFTCard card;

    public static SFTCardDetailFragment newFragment() {
        return new SFTCardDetailFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yougupay_sft_card_detail,container,false);



        cardNumEditText = (EditText)view.findViewById(R.id.card_num_edit_text);
        worthPriceEditText = (EditText)view.findViewById(R.id.worth_price_edit_text);
        passwordEditText = (EditText)view.findViewById(R.id.password_edit_text);
        confirmButton = (Button)view.findViewById(R.id.confirm_button);
        deleteButton = (Button)view.findViewById(R.id.delete_button);

        UUID cardId = (UUID) getArguments().getSerializable(ARG_CARD_ID);
        // The card object is shared with the pay screen's list, so edits made here need no result
        // Intent to be seen there.
        card = PayManager.getCurPayInfo().getSFTCard(cardId);

        //初始化编辑框
        cardNumEditText.setText(card.getCardNum());
        worthPriceEditText.setText(card.getWorthPriceString());
        passwordEditText.setText(card.getPassword());

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cardNum = cardNumEditText.getText().toString();
                String worthPriceString = worthPriceEditText.getText().toString();
                String password = passwordEditText.getText().toString();

                // All three fields must be non-empty per Util.StringIsNullOrEmpty; if any is empty
                // nothing is written to the card and only a toast is shown.
                if(!(Util.StringIsNullOrEmpty(cardNum) || Util.StringIsNullOrEmpty(worthPriceString) || Util.StringIsNullOrEmpty(password))) {
                    card.setCardNum(cardNum);
                    // Converting the price text is left to SFTCard's setter.
                    card.setWorthPriceFromString(worthPriceString);
                    card.setPassword(password);

                    // The edits are already on the shared card, so closing the activity is all
                    // that remains.
                    getActivity().finish();
                }else{
                    Toast.makeText(getActivity(),"卡片信息不能为空",Toast.LENGTH_SHORT).show();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the card from the same list that SFTCardPayFragment's adapter shows, so
                // that row disappears on its next refresh.
                PayManager.getCurPayInfo().getSftCardInfoList().remove(card);
                getActivity().finish();
            }
        });

        return view;
    }
}

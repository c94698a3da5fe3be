/*
 * Shows the card types from SFTCardTypeLab in a three-column grid. Tapping a type returns its
 * index in the lab to the caller and finishes the host activity. The index travels as a decimal
 * string in the result Intent's data Uri with RESULT_OK, and SFTCardPayFragment parses it back
 * with Integer.parseInt. The list is loaded in onCreate, before onCreateView attaches the adapter
 * that reads it.
 */
package com.telnorel.pay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telnorel.pay.R;
import com.telnorel.pay.model.SFTCardType;
import com.telnorel.pay.model.SFTCardTypeLab;

import java.util.List;

//选择充值卡类型，参数为默认卡类型
public class SFTCardTypePickFragment extends Fragment {
    /**
     * Key for the int argument; the fragment needs an arguments Bundle, and Bundle.getInt yields 0
     * when the key is absent.
     */
    public static String ARG_PICKED_SFT_CARD_TYPE_INDEX = "yougupay_picked_sft_card_type_index";

    private RecyclerView cardTypeRecyclerView;
    private RecyclerView.Adapter cardTypeAdapter;

    private List<SFTCardType> cardTypeList;
    private int pickedCardTypeIndex;

    public static SFTCardTypePickFragment newFragment() {
        return new SFTCardTypePickFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list must be set here, before onCreateView, because the adapter's getItemCount reads
        // cardTypeList.
        SFTCardTypeLab sftCardTypeLab = SFTCardTypeLab.get(getActivity());
        cardTypeList = sftCardTypeLab.getCardTypeList();

        pickedCardTypeIndex = getArguments().getInt(ARG_PICKED_SFT_CARD_TYPE_INDEX);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yougupay_sft_card_type_pick,container,false);

        cardTypeRecyclerView = (RecyclerView)view.findViewById(R.id.card_type_recycler_view);
        // The second argument gives a grid of three columns.
        cardTypeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        cardTypeAdapter = new CardTypeAdapter();
        cardTypeRecyclerView.setAdapter(cardTypeAdapter);

        cardTypeAdapter.notifyDataSetChanged();

        return view;
    }

    /**
     * One grid cell; cardType is set on each bind, so a click reports the type the cell currently
     * shows.
     */
    private class CardTypeHolder extends RecyclerView.ViewHolder{

        private Button cardTypeButton;
        private SFTCardType cardType;

        public CardTypeHolder(View itemView) {
            super(itemView);

            cardTypeButton = (Button)itemView.findViewById(R.id.card_type_button);
            cardTypeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent resultIntent = new Intent();
                    SFTCardTypeLab cardTypeLab = SFTCardTypeLab.get(getActivity());

                    // The index comes from the lab rather than from the adapter position, so it
                    // matches what getCardTypeAtIndex expects on the pay screen; e.g. the third
                    // type in the lab gives "2".
                    int id = cardTypeLab.getCardTypeIndex(cardType);
                    resultIntent.setData(Uri.parse(String.valueOf(id)));

                    // The result is set before finish so it reaches the caller's onActivityResult.
                    getActivity().setResult(Activity.RESULT_OK, resultIntent);
                    getActivity().finish();
                }
            });
        }

        public void BindCardType(SFTCardType cardType){
            this.cardType = cardType;
            cardTypeButton.setText(cardType.getName());
        }
    }

    private class CardTypeAdapter extends RecyclerView.Adapter<CardTypeHolder>{

        private Button cardTypeButton;

        @Override
        public CardTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View view = layoutInflater.inflate(R.layout.item_yougupay_sft_card_type,parent,false);
            return new CardTypeHolder(view);
        }

        @Override
        public void onBindViewHolder(CardTypeHolder holder, int position) {
            // A position past the end of the list leaves the holder unbound.
            if(position < cardTypeList.size()){
                SFTCardType currentCardType = cardTypeList.get(position);
                holder.BindCardType(currentCardType);
            }
        }

        @Override
        public int getItemCount() {
            return cardTypeList.size();
        }

    }

}

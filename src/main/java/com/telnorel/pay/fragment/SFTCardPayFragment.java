/*
 * Drives payment with SFT cards. The user picks a card type through SFTCardTypePickActivity, which
 * returns its index, and manages a list of cards that is the same List held by PayManager's
 * current PayInfo. Pay copies the chosen type's payment fields into PayInfo and calls
 * PayManager.createOrder. If the order succeeds it polls the order status, and each outcome
 * finishes the host activity and hands a mapped PayResultInfo to PayManager.FinishCurrentPay.
 * Because the card list is shared, edits made in the detail screen show here after onResume.
 */
package com.telnorel.pay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.telnorel.base.util.Util;
import com.telnorel.pay.PayManager;
import com.telnorel.pay.R;
import com.telnorel.pay.activity.SFTCardDetailActivity;
import com.telnorel.pay.activity.SFTCardTypePickActivity;
import com.telnorel.pay.model.CreateOrderResultInfo;
import com.telnorel.pay.model.ECreateOrderStatus;
import com.telnorel.pay.model.EPayResultStatus;
import com.telnorel.pay.model.EPollStatus;
import com.telnorel.pay.model.ICreateOrderHandler;
import com.telnorel.pay.model.IPollHandler;
import com.telnorel.pay.model.PayInfo;
import com.telnorel.pay.model.PayResultInfo;
import com.telnorel.pay.model.PollResultInfo;
import com.telnorel.pay.model.SFTCard;
import com.telnorel.pay.model.SFTCardType;
import com.telnorel.pay.model.SFTCardTypeLab;

import java.util.List;

public class SFTCardPayFragment extends Fragment {

    private Button cardTypeButton;

    private RecyclerView cardRecyclerView;
    private CardAdapter cardAdapter;

    /**
     * Request code that lets onActivityResult recognise the card-type picker's result.
     */
    private int REQUEST_CODE_PICK_CARD_TYPE = 0;
    /**
     * -1 means no type has been chosen; pay is refused while it is negative.
     */
    private int pickedCardTypeIndex = -1;

    private PayInfo payInfo;
    private List<SFTCard> cards;

    /**
     * PayInfo is read in the constructor, so PayManager must already hold a current PayInfo
     * whenever this fragment is created, including when the system re-creates it.
     */
    public SFTCardPayFragment(){
        super();

        payInfo = PayManager.getCurPayInfo();
        cards = payInfo.getSftCardInfoList();
        // Adds one blank card when the list is empty, so the screen always offers a row to fill
        // in.
        if(cards.size() == 0){
            SFTCard card = new SFTCard();
            cards.add(card);
        }

    }

    public static SFTCardPayFragment newFragment() {
        return new SFTCardPayFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yougupay_sft_card_pay, container, false);

        cardTypeButton = (Button)view.findViewById(R.id.card_type_button);
        cardTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current index to the picker, which is -1 before the first pick.
                Intent intent = SFTCardTypePickActivity.newIntent(getActivity(), pickedCardTypeIndex);
                startActivityForResult(intent, REQUEST_CODE_PICK_CARD_TYPE);
            }
        });

        cardRecyclerView = (RecyclerView)view.findViewById(R.id.cards_recycler_view);
        cardRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        cardAdapter = new CardAdapter();
        cardRecyclerView.setAdapter(cardAdapter);

        Button btnAddCard = (Button)view.findViewById(R.id.btnAddCard);
        btnAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCard();
            }
        });

        Button btnPay = (Button)view.findViewById(R.id.btnPay);
        btnPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(pickedCardTypeIndex < 0){
                    Toast.makeText(getContext(), "请选择卡片类型", Toast.LENGTH_SHORT).show();
                }else {
                    SFTCardTypeLab cardTypeLab = SFTCardTypeLab.get(getActivity());
                    SFTCardType sftCardType = cardTypeLab.getCardTypeAtIndex(pickedCardTypeIndex);

                    // Payment type, institute and channel of the chosen type go into the shared
                    // PayInfo before createOrder is called.
                    payInfo.setSftPaymentType(sftCardType.getPayType());
                    payInfo.setSftPaymentCode(sftCardType.getPayInstitute());
                    payInfo.setSftPayChannel(sftCardType.getPayChannel());


                    PayManager.createOrder(new ICreateOrderHandler() {
                        @Override
                        public void Callback(CreateOrderResultInfo createOrderResultInfo) {
                            // On any status other than Succeed the activity is closed first, then
                            // FailedToCreateTelnorelOrder is reported with the order result's Info
                            // text.
                            if (createOrderResultInfo.Status != ECreateOrderStatus.Succeed) {
                                getActivity().finish();

                                PayResultInfo payResultInfo = new PayResultInfo();
                                payResultInfo.Status = EPayResultStatus.FailedToCreateTelnorelOrder;
                                payResultInfo.Info = createOrderResultInfo.Info;

                                PayManager.FinishCurrentPay(payResultInfo);
                            } else {
                                // Polling starts only after the order was created successfully.
                                PayManager.PollOrderStatus(getActivity(), new IPollHandler() {
                                    @Override
                                    public void PollCallback(PollResultInfo pollResultInfo) {
                                        // Every poll outcome closes the activity before the result
                                        // is reported.
                                        getActivity().finish();

                                        PayResultInfo payResultInfo = new PayResultInfo();
                                        // Maps Succeed to Succeed, PaymentCancelled to Cancelled,
                                        // Failed to Failed and OverTimeCancelled to OverTime; any
                                        // other status leaves Status at PayResultInfo's default.
                                        if (pollResultInfo.Status == EPollStatus.Succeed) {
                                            payResultInfo.Status = EPayResultStatus.Succeed;
                                        } else if (pollResultInfo.Status == EPollStatus.PaymentCancelled) {
                                            payResultInfo.Status = EPayResultStatus.Cancelled;
                                        } else if (pollResultInfo.Status == EPollStatus.Failed) {
                                            payResultInfo.Status = EPayResultStatus.Failed;
                                        } else if (pollResultInfo.Status == EPollStatus.OverTimeCancelled) {
                                            payResultInfo.Status = EPayResultStatus.OverTime;
                                        }

                                        PayManager.FinishCurrentPay(payResultInfo);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The detail screen may have edited or removed cards in the shared list while this
        // fragment was in the background, so every row is rebound.
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == REQUEST_CODE_PICK_CARD_TYPE){
            if(resultCode == Activity.RESULT_OK){
                // The picker returns the index as a decimal string in the Intent's data Uri, e.g.
                // "2" gives index 2; a cancelled pick skips this block and keeps the previous
                // choice.
                pickedCardTypeIndex = Integer.parseInt(data.getData().toString());
                SFTCardTypeLab cardTypeLab = SFTCardTypeLab.get(getActivity());
                SFTCardType currentCardType = cardTypeLab.getCardTypeAtIndex(pickedCardTypeIndex);
                //设置首页卡片类型选择按钮
                cardTypeButton.setText(currentCardType.getName());
            }
        }

    }

    /**
     * One card row; the card field is replaced on each bind, so a recycled row always opens the
     * card it currently shows.
     */
    private class CardHolder extends RecyclerView.ViewHolder{

        private Button cardInfoButton;
        private SFTCard card;

        public CardHolder(View itemView) {
            super(itemView);

            cardInfoButton = (Button)itemView.findViewById(R.id.card_info_button);
            cardInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes only the card's UUID; the detail fragment finds the card by that id
                    // in the shared PayInfo.
                    Intent intent = SFTCardDetailActivity.newIntent(getActivity(), card.getId());
                    startActivity(intent);
                }
            });
        }

        public void BindCardData(SFTCard card) {
            this.card = card;

            //绑定数据
            if(Util.StringIsNullOrEmpty(card.getCardNum())){
                cardInfoButton.setText("输入卡信息");
            }else {
                cardInfoButton.setText("卡号:" + card.getCardNum());
            }
        }
    }

    /**
     * Reads the shared cards list directly, so the item count is always the list's current size.
     */
    private class CardAdapter extends RecyclerView.Adapter<CardHolder>{

        @Override
        public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View view = layoutInflater.inflate(R.layout.item_yougupay_sft_card_info,parent,false);
            return new CardHolder(view);
        }

        @Override
        public void onBindViewHolder(CardHolder holder, int position) {
            holder.BindCardData(cards.get(position));
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }
    }


    //当按下“+”按钮时添加一个卡
    private void addCard(){
        // Appends a blank card to the shared list and rebinds every row, which shows it with the
        // empty-card prompt.
        SFTCard card = new SFTCard();
        cards.add(card);

        cardAdapter.notifyDataSetChanged();
    }

}

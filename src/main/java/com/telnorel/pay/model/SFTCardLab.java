/*
 * One shared card list, created on the first get call without using its context argument; cards
 * keep insertion order and are found or removed by UUID.
 */
package com.telnorel.pay.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SFTCardLab {
    private static SFTCardLab sftCardLab;

    private List<SFTCard> cards;

    public static SFTCardLab get(Context context) {
        if (sftCardLab == null) {
            sftCardLab = new SFTCardLab();
        }
        return sftCardLab;
    }

    public SFTCardLab() {
        cards = new ArrayList<>();
    }

    public List<SFTCard> getCards() {
        return cards;
    }

    public SFTCard getCard(UUID uuid) {
        for (SFTCard card : cards) {
            if (card.getId().equals(uuid)) {
                return card;
            }
        }
        return null;
    }

    public void addCard(SFTCard card) {
        cards.add(card);
    }

    public void deleteCard(UUID uuid) {
        // The break right after remove is required: carrying on with the for-each over a list that
        // was just changed would throw ConcurrentModificationException. Only the first matching
        // card is removed.
        for (SFTCard card : cards) {
            if (card.getId().equals(uuid)) {
                cards.remove(card);
                break;
            }
        }
    }
}

/*
 * Poll outcome delivered to IPollHandler, holding only an EPollStatus.
 */
package com.telnorel.pay.model;

public class PollResultInfo {
    public EPollStatus Status;
}

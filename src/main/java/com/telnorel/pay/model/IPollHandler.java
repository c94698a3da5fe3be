/*
 * Callback that receives a PollResultInfo carrying an EPollStatus.
 */
package com.telnorel.pay.model;

public interface IPollHandler {
    void PollCallback(PollResultInfo info);
}

/*
 * Stand-in for the SMS SDK's cn.smssdk.EventHandler: what SMSSDK tells after an event.
 */
package cn.smssdk;

public abstract class EventHandler {
    public abstract void afterEvent(int event, int result, Object data);
}

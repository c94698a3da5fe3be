/*
 * Stand-in for the SMS SDK (cn.smssdk.SMSSDK): no SMS is sent. getVerificationCode makes a random
 * code and keeps it as that phone's last code; GetLastCode gives it to the account service stand-in
 * (which checks it) and to whoever plays the phone's owner reading the SMS.
 */
package cn.smssdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    private static final int EVENT_GET_VERIFICATION_CODE = 2;

    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
    private static final Map<String, String> lastCodes = new HashMap<String, String>();
    private static final Random random = new Random();

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        List<EventHandler> told;
        synchronized (SMSSDK.class) {
            lastCodes.put(phone, code);
            told = new ArrayList<EventHandler>(handlers);
        }
        System.out.println("[sms] +" + country + " " + phone + ": " + code);
        for (EventHandler handler : told) {
            handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
        }
    }

    /** The last code sent to phone, or null if none was asked. */
    public static synchronized String GetLastCode(String phone) {
        return lastCodes.get(phone);
    }
}

/*
 * Holds the shared names for the payment flow: a string tag for each payment type, and the keys
 * under which order, price, page and URL data are passed as Intent extras.
 */
package com.telnorel.pay;

public class Consts
{
    /**
     * The fields are public and non-final, so any code can reassign them at run time.
     */
    public static String PayType_aliPay = "alipay";
    public static String PayType_sft_wxPay = "wxpay";
    public static String PayType_sft_cardPay = "cardpay";
    public static String PayType_sft_bankPay = "bankpay";

    public static int ActivityRequestCode_PayChannelPick = 10101;
    public static String ExtraName_appOrderIDStr = "appOrderIDStr";
    public static String ExtraName_title = "title";
    public static String ExtraName_content = "content";
    public static String ExtraName_priceStr = "priceStr";

    public static String ExtraName_htmlContent = "htmlContent";

    public static String ExtraName_isPost = "isPost";
    public static String ExtraName_paramsStr = "paramsStr";
    public static String ExtraName_urlStr = "urlStr";
    public static String ExtraName_qrCodeUrl = "qrCodeUrl";
}

package com.telnorel.pay;

public final class R {
    public static final class array {
        public static final int cardTypes_array = 2131230720;
        public static final int worthPrice_array = 2131230721;
    }
    public static final class attr {
        public static final int layoutManager = 2130771968;
        public static final int reverseLayout = 2130771970;
        public static final int spanCount = 2130771969;
        public static final int stackFromEnd = 2130771971;
    }
    public static final class color {
        public static final int colorAccent = 2131296258;
        public static final int colorPrimary = 2131296256;
        public static final int colorPrimaryDark = 2131296257;
        public static final int transparentBlack = 2131296259;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361792;
        public static final int activity_vertical_margin = 2131361793;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361794;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131361796;
        public static final int item_touch_helper_swipe_escape_velocity = 2131361795;
    }
    public static final class drawable {
        public static final int alipaybutton = 2130837508;
        public static final int alipaychoose = 2130837509;
        public static final int alipayn = 2130837510;
        public static final int huanlvbutton = 2130837511;
        public static final int huanlvchoose = 2130837512;
        public static final int huanlvpayn = 2130837513;
        public static final int oncardchoose = 2130837514;
        public static final int oncardpaybutton = 2130837515;
        public static final int onecardpayn = 2130837516;
        public static final int ui_zf_1 = 2130837541;
        public static final int ui_zf_2 = 2130837542;
        public static final int ui_zf_3 = 2130837543;
        public static final int ui_zf_4 = 2130837544;
        public static final int ui_zf_5 = 2130837545;
        public static final int ui_zf_bg = 2130837546;
        public static final int ui_zf_jt = 2130837547;
        public static final int ui_zf_rwmk = 2130837548;
        public static final int weixinchoose = 2130837549;
        public static final int weixinpaybutton = 2130837550;
        public static final int weixinpayn = 2130837551;
        public static final int yougupay_icon_alipay = 2130837552;
    }
    public static final class id {
        public static final int btnAddCard = 2131427385;
        public static final int btnAliPay = 2131427364;
        public static final int btnCancel = 2131427346;
        public static final int btnCardPay = 2131427366;
        public static final int btnPay = 2131427386;
        public static final int btnSetIDCard = 2131427345;
        public static final int btnWXPay = 2131427365;
        public static final int buttonsure = 2131427374;
        public static final int card_info_button = 2131427389;
        public static final int card_num_edit_text = 2131427376;
        public static final int card_type_button = 2131427382;
        public static final int card_type_recycler_view = 2131427388;
        public static final int cards_recycler_view = 2131427384;
        public static final int cardTpyeTextView = 2131427381;
        public static final int cardListTextView = 2131427383;
        public static final int confirm_button = 2131427379;
        public static final int delete_button = 2131427380;
        public static final int etIDCard = 2131427344;
        public static final int fragmentContainer = 2131427360;
        public static final int imageButton = 2131427330;
        public static final int imageView = 2131427331;
        public static final int imageView2 = 2131427332;
        public static final int imageView3 = 2131427333;
        public static final int imageView4 = 2131427367;
        public static final int imageView5 = 2131427334;
        public static final int imageView6 = 2131427339;
        public static final int item_touch_helper_previous_elevation = 2131427328;
        public static final int last_card_type_button = 2131427387;
        public static final int linearLayout = 2131427362;
        public static final int note1 = 2131427342;
        public static final int password_edit_text = 2131427377;
        public static final int text = 2131427373;
        public static final int textprice = 2131427370;
        public static final int textView = 2131427343;
        public static final int textView10 = 2131427337;
        public static final int textView11 = 2131427368;
        public static final int textView12 = 2131427338;
        public static final int textView13 = 2131427372;
        public static final int textView14 = 2131427341;
        public static final int textView15 = 2131427369;
        public static final int textView18 = 2131427371;
        public static final int textView2 = 2131427329;
        public static final int textView3 = 2131427352;
        public static final int textView4 = 2131427361;
        public static final int textView5 = 2131427363;
        public static final int textView8 = 2131427335;
        public static final int textView9 = 2131427336;
        public static final int webView = 2131427375;
        public static final int worth_price_edit_text = 2131427378;
        public static final int ivQRCode = 2131427340;
    }
    public static final class layout {
        public static final int activity_wx_login_picture = 2130968577;
        public static final int activity_wx_weblogin = 2130968578;
        public static final int activity_wxccount_idcard = 2130968579;
        public static final int activity_yougubaselib_single_fragment = 2130968585;
        public static final int activity_yougupay_ali_pay = 2130968586;
        public static final int activity_yougupay_pay_method_pick = 2130968587;
        public static final int activity_yougupay_sft_bank_pay = 2130968588;
        public static final int activity_yougupay_sft_huanlv_pay = 2130968589;
        public static final int activity_yougupay_sft_wx_pay = 2130968590;
        public static final int activity_yougupay_sft_wx_pay2 = 2130968591;
        public static final int base_befor_pay_test_a = 2130968592;
        public static final int fragment_yougubaselib_web_page = 2130968593;
        public static final int fragment_yougupay_sft_card_detail = 2130968594;
        public static final int fragment_yougupay_sft_card_pay = 2130968595;
        public static final int fragment_yougupay_sft_card_type_pick = 2130968596;
        public static final int fragment_yougupay_sft_phone_pay = 2130968597;
        public static final int item_yougupay_sft_card_info = 2130968598;
        public static final int item_yougupay_sft_card_type = 2130968599;
    }
    public static final class mipmap {
        public static final int ic_launcher = 2130903042;
    }
    public static final class raw {
        public static final int yougupay_sft_card_type = 2131165185;
    }
    public static final class string {
        public static final int app_name = 2131034113;
        public static final int hello_blank_fragment = 2131034295;
        public static final int idcard_title = 2131034281;
        public static final int qdzf = 2131034279;
        public static final int qxzf = 2131034280;
        public static final int title_activity_wxpay = 2131034296;
        public static final int telnorelPay_cardNum = 2131034298;
        public static final int telnorelPay_password = 2131034299;
        public static final int telnorelPay_worthPrice = 2131034297;
        public static final int zfts = 2131034278;
    }

    public static final class style {
        public static final int WX_AppTheme = 2131099654;
        public static final int TelnorelBeforPay_AppTheme = 2131099653;
        public static final int TelnorelPay_AppTheme = 2131099655;
    }

    public static final class styleable {
        public static final int[] RecyclerView = { 16842948, 2130771968, 2130771969, 2130771970, 2130771971 };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
    }
}

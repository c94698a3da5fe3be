package com.garreren.gsdk.core;

public final class R
{
    public static final class attr
    {
    }
    public static final class drawable
    {
        public static final int ui_zf_1=0x7f020025;
        public static final int ui_zf_2=0x7f020026;
        public static final int ui_zf_3=0x7f020027;
        public static final int ui_zf_5=0x7f020029;
        public static final int ui_zf_bg=0x7f02002a;
        public static final int ui_zf_jt=0x7f02002b;
        public static final int ui_zf_rwmk=0x7f02002c;
    }
    public static final class dimen
    {
        public static final int activity_horizontal_margin=0x7f0a0000;
        public static final int activity_vertical_margin=0x7f0a0001;
        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f0a0002;
        public static final int item_touch_helper_swipe_escape_max_velocity=0x7f0a0004;
        public static final int item_touch_helper_swipe_escape_velocity=0x7f0a0003;
    }
    public static final class id
    {
        public static final int btnCancel=0x7f0b0012;
        public static final int btnSetIDCard=0x7f0b0011;
        public static final int buttonsure=0x7f0b002e;
        public static final int etIDCard=0x7f0b0010;
        public static final int fragmentContainer=0x7f0b0020;
        public static final int imageButton=0x7f0b0002;
        public static final int imageView=0x7f0b0003;
        public static final int imageView2=0x7f0b0004;
        public static final int imageView3=0x7f0b0005;
        public static final int imageView5=0x7f0b0006;
        public static final int imageView6=0x7f0b000b;
        public static final int ivQRCode=0x7f0b000c;
        public static final int note1=0x7f0b000e;
        public static final int text=0x7f0b002d;
        public static final int textView=0x7f0b000f;
        public static final int textView10=0x7f0b0009;
        public static final int textView12=0x7f0b000a;
        public static final int textView14=0x7f0b000d;
        public static final int textView2=0x7f0b0001;
        public static final int textView8=0x7f0b0007;
        public static final int textView9=0x7f0b0008;
        public static final int webView=0x7f0b002f;
    }
    public static final class layout
    {
        public static final int activity_wx_login_picture=0x7f040001;
        public static final int activity_wx_weblogin=0x7f040002;
        public static final int activity_wxccount_idcard=0x7f040003;
        public static final int activity_yougubaselib_single_fragment=0x7f040009;
        public static final int base_befor_pay_test_a=0x7f040010;
        public static final int fragment_yougubaselib_web_page=0x7f040011;
    }
    public static final class string
    {
        public static final int qdzf=0x7f0500a7;
        public static final int qxzf=0x7f0500a8;
        public static final int zfts=0x7f0500a6;
        public static final int idcard_title=0x7f0500a9;
    }
    public static final class style
    {
        public static final int WX_AppTheme=0x7f060006;
        public static final int TelnorelBeforPay_AppTheme=0x7f060005;
    }
}

package com.telnorel.base;

public final class R { 
    public static final class attr {
    }    
    public static final class layout {    
        public static final int activity_yougubaselib_single_fragment = 0x7f040009;    
        public static final int fragment_yougubaselib_web_page = 0x7f040011;
    }    
    public static final class id { 
        public static final int fragmentContainer = 0x7f0b0020;    
        public static final int webView = 0x7f0b002f;
    }
}

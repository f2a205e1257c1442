package com.selnorel.apps.bt.client.android;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class raw {
        public static final int android2_2_commonize=0x7f030000;
        public static final int back1=0x7f030001;
        public static final int bill_paid=0x7f030002;
        public static final int billtracker=0x7f030003;
        public static final int create=0x7f030004;
        public static final int date=0x7f030005;
        public static final int details=0x7f030006;
        public static final int history=0x7f030007;
        public static final int ic_menu_delete=0x7f030008;
        public static final int inout=0x7f030009;
        public static final int iouheader=0x7f03000a;
        public static final int line_separator=0x7f03000b;
        public static final int list=0x7f03000c;
        public static final int menubutton=0x7f03000d;
        public static final int red_home=0x7f03000e;
        public static final int splash=0x7f03000f;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int application_package_name=0x7f040002;
        public static final int hello=0x7f040000;
        public static final int show_progress_bar=0x7f040003;
    }
}

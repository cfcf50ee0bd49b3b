package com.example.citieshomesdk;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f020085;
        public static final int tysh=0x7f0200f6;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int channelid=0x7f070009;
        public static final int client_err_data=0x7f07000b;
        public static final int client_err_net=0x7f07000c;
        public static final int dialog_net_error=0x7f07000a;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}

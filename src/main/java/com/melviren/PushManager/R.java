package com.melviren.PushManager;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int menu_settings=0x7f070000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int activity_main=0x7f060000;
    }
    public static final class string {
        public static final int app_id=0x7f040004;
        public static final int app_name=0x7f040005;
        public static final int gamehelper_app_misconfigured=0x7f040001;
        public static final int gamehelper_license_failed=0x7f040002;
        public static final int gamehelper_sign_in_failed=0x7f040000;
        public static final int gamehelper_unknown_error=0x7f040003;
        public static final int hello_world=0x7f040006;
        public static final int menu_settings=0x7f040007;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}

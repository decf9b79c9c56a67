package com.gallano.yx.wdbase;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int mc_game_base_loginView = 0x7f030002;
        public static final int mc_game_base_login_bg = 0x7f030003;
        public static final int mc_game_base_login_btn = 0x7f030004;
        public static final int mc_game_base_login_progress = 0x7f030005;
        public static final int mc_game_base_webview_container = 0x7f030006;

        private id() {
        }
    }

    public static final class layout {
        public static final int mc_activity_game_base = 0x7f040001;
        public static final int ui_base_game_login_view = 0x7f040002;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f050000;

        private string() {
        }
    }
}

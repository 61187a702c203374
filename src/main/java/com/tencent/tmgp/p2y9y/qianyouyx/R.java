package com.tencent.tmgp.p2y9y.qianyouyx;

public final class R {

    public static final class dimen {
        public static final int activity_horizontal_margin = 2130837504;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher = 2130903044;
        public static final int pgame_privacy_border = 2130903046;
        public static final int pgame_privacy_btn = 2130903047;

        private drawable() {
        }
    }

    public static final class id {
        public static final int pgame_pri_agree = 2130968576;
        public static final int pgame_pri_disagree = 2130968577;
        public static final int pgame_pri_message = 2130968578;
        public static final int pgame_pri_title = 2130968579;

        private id() {
        }
    }

    public static final class layout {
        public static final int pgame_privacy_show = 2131034112;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int com_game_channel = 2131099649;
        public static final int com_game_name = 2131099650;
        public static final int com_game_pvc = 2131099651;
        public static final int com_game_token = 2131099652;
        public static final int com_game_version = 2131099653;
        public static final int com_pakage_num = 2131099654;
        public static final int domain_host = 2131099655;
        public static final int pgame_sdk_error_default = 2131099656;
        public static final int qy_game_id = 2131099657;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
        public static final int pgame_privacy_style = 2131165186;

        private style() {
        }
    }

    private R() {
    }
}

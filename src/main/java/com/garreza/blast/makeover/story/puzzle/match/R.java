package com.garreza.blast.makeover.story.puzzle.match;

public final class R {
    private R() {  }

    public static final class mipmap {
        public static  int app_icon = 2131755008;
        public static  int app_icon_round = 2131755009;
        public static  int ic_launcher_background = 2131755012;
        public static  int ic_launcher_foreground = 2131755013;

        private mipmap() {  }
    }

    public static final class string {
        public static  int app_name = 2131951664;
        public static  int dpro_account_type = 2131951824;
        public static  int dpro_authority = 2131951825;
        public static  int game_view_content_description = 2131951912;
        public static  int gcm_defaultSenderId = 2131951913;
        public static  int google_api_key = 2131951914;
        public static  int google_app_id = 2131951915;
        public static  int google_crash_reporting_api_key = 2131951916;
        public static  int google_storage_bucket = 2131951917;
        public static  int project_id = 2131952171;

        private string() {  }
    }
}

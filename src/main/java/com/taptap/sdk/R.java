package com.taptap.sdk;

public final class R {
    public static final class style {
        private style() {
        }

        public static final int tds_common_DialogTheme = 2131558768;
        public static final int tds_common_animation_slideSheetDialog_landscape = 2131558769;
        public static final int tds_common_animation_slideSheetDialog_portrait = 2131558770;
        public static final int tds_common_permission_dialog = 2131558771;
    }

    public static final class layout {
        private layout() {
        }

        public static final int fragment_login = 2131296285;
        public static final int fragment_webview_login = 2131296286;
        public static final int sdk_activity_container = 2131296323;
        public static final int tds_common_permission_forward_setting = 2131296328;
        public static final int tds_common_view_alert = 2131296329;
        public static final int tds_common_view_preloading = 2131296330;
        public static final int tds_common_view_refresh_area = 2131296331;
        public static final int tds_common_view_toast = 2131296332;
        public static final int tds_common_view_toast_message = 2131296333;
    }

    public static final class id {
        private id() {
        }

        public static final int close = 2131165265;
        public static final int container = 2131165270;
        public static final int fl_toast_loading = 2131165290;
        public static final int iv_permission_close = 2131165314;
        public static final int iv_toast_loading = 2131165316;
        public static final int preLoadingLinearLayout = 2131165444;
        public static final int progress = 2131165446;
        public static final int refreshAreaLinearLayout = 2131165460;
        public static final int refreshMessageTextView = 2131165461;
        public static final int rl_permission_top = 2131165470;
        public static final int sdk_fg_container = 2131165475;
        public static final int taptap_sdk_container = 2131165514;
        public static final int tds_common_tag_unhandled_key_event_manager = 2131165515;
        public static final int tds_common_tag_unhandled_key_listeners = 2131165516;
        public static final int trickView = 2131165533;
        public static final int tv_alert_button_container = 2131165553;
        public static final int tv_alert_negative = 2131165554;
        public static final int tv_alert_positive = 2131165555;
        public static final int tv_permission_content = 2131165567;
        public static final int tv_permission_setting = 2131165569;
        public static final int tv_permission_title = 2131165570;
        public static final int tv_toast_message = 2131165572;
        public static final int v_divider = 2131165577;
        public static final int web_container = 2131165578;
        public static final int webview = 2131165579;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int cancel = 2131099732;
        public static final int tds_common_alert_negative_gray_bg = 2131099871;
        public static final int tds_common_alert_positive_bg = 2131099872;
        public static final int tds_common_bg_gray_radius_8dp = 2131099873;
        public static final int tds_common_bg_toast = 2131099874;
        public static final int tds_common_bg_white_radius_8dp = 2131099875;
        public static final int tds_common_btn_close = 2131099876;
        public static final int tds_common_ic_avatar_default = 2131099877;
        public static final int tds_common_ic_preloading_avatar = 2131099878;
        public static final int tds_common_ic_refresh = 2131099879;
        public static final int tds_common_loading_toast = 2131099880;
        public static final int tds_common_permission_alert_bg = 2131099881;
        public static final int tds_common_permission_close = 2131099882;
        public static final int tds_common_permission_positive_bg = 2131099883;
        public static final int tds_common_permission_top = 2131099884;
    }

    public static final class anim {
        private anim() {
        }

        public static final int tds_common_anim_loading = 2130771988;
        public static final int tds_common_slide_sheet_land_slide_in = 2130771989;
        public static final int tds_common_slide_sheet_land_slide_out = 2130771990;
        public static final int tds_common_slide_sheet_port_slide_in = 2130771991;
        public static final int tds_common_slide_sheet_port_slide_out = 2130771992;
    }
}

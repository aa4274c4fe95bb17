package com.lanrinex.jjjt.guopan;

public final class R {
        public static final class style {
                public static final int MyDialogStyle = 0x7f040004;
                public static final int UnityThemeSelector = 0x7f040000;
                public static final int nano_share_progress_dialog_style = 0x7f040005;
                public static final int push_alias = 0x7f040002;
                public static final int push_style = 0x7f040001;
                public static final int push_tag = 0x7f040003;
        }
        public static final class string {
                public static final int alias_hint = 0x7f030002;
                public static final int app_name = 0x7f030000;
                public static final int error_alias_empty = 0x7f030005;
                public static final int error_network = 0x7f030008;
                public static final int error_style_empty = 0x7f030004;
                public static final int error_tag_empty = 0x7f030006;
                public static final int error_tag_gs_empty = 0x7f030007;
                public static final int logining = 0x7f030009;
                public static final int setting_su = 0x7f03000a;
                public static final int style_hint = 0x7f030003;
                public static final int tag_hint = 0x7f030001;
        }
        public static final class layout {
                public static final int jpush_customer_notitfication_layout = 0x7f050000;
                public static final int jpush_customer_notitfication_layout_one = 0x7f050001;
                public static final int jpush_popwin_layout = 0x7f050002;
                public static final int jpush_webview_layout = 0x7f050003;
                public static final int nano_share_activity = 0x7f050004;
                public static final int nano_share_plat_item = 0x7f050005;
                public static final int nano_share_progress_dialog = 0x7f050006;
                public static final int nano_splash = 0x7f050007;
        }
        public static final class id {
                public static final int actionbarLayoutId = 0x7f060008;
                public static final int fullWebView = 0x7f06000e;
                public static final int icon = 0x7f060000;
                public static final int imgRichpushBtnBack = 0x7f06000a;
                public static final int imgView = 0x7f06000b;
                public static final int m_icon = 0x7f060003;
                public static final int m_text = 0x7f060005;
                public static final int m_title = 0x7f060004;
                public static final int nano_share_cancel_btn = 0x7f060011;
                public static final int nano_share_content_view = 0x7f06000f;
                public static final int nano_share_gv = 0x7f060010;
                public static final int nano_share_icon_iv = 0x7f060012;
                public static final int nano_share_progress_msg = 0x7f060014;
                public static final int nano_share_title_tv = 0x7f060013;
                public static final int nano_splash_img = 0x7f060016;
                public static final int nano_splash_layout = 0x7f060015;
                public static final int popLayoutId = 0x7f060006;
                public static final int pushPrograssBar = 0x7f06000d;
                public static final int rlRichpushTitleBar = 0x7f060009;
                public static final int text = 0x7f060002;
                public static final int title = 0x7f060001;
                public static final int tvRichpushTitle = 0x7f06000c;
                public static final int wvPopwin = 0x7f060007;
        }
        public static final class drawable {
                public static final int app_banner = 0x7f020000;
                public static final int app_icon = 0x7f020001;
                public static final int border_bg = 0x7f020002;
                public static final int bottom_bg = 0x7f020003;
                public static final int corners_bg = 0x7f020004;
                public static final int jpush_ic_richpush_actionbar_back = 0x7f020005;
                public static final int jpush_ic_richpush_actionbar_divider = 0x7f020006;
                public static final int jpush_richpush_btn_selector = 0x7f020007;
                public static final int jpush_richpush_progressbar = 0x7f020008;
                public static final int jpush_tiledstripes = 0x7f020009;
                public static final int nano_share_ic_loading_bg = 0x7f02000a;
                public static final int nano_share_ic_loading_white_01 = 0x7f02000b;
                public static final int nano_share_ic_loading_white_02 = 0x7f02000c;
                public static final int nano_share_ic_loading_white_03 = 0x7f02000d;
                public static final int nano_share_ic_loading_white_04 = 0x7f02000e;
                public static final int nano_share_ic_loading_white_05 = 0x7f02000f;
                public static final int nano_share_ic_loading_white_06 = 0x7f020010;
                public static final int nano_share_ic_loading_white_07 = 0x7f020011;
                public static final int nano_share_ic_loading_white_08 = 0x7f020012;
                public static final int nano_share_ic_loading_white_09 = 0x7f020013;
                public static final int nano_share_ic_loading_white_10 = 0x7f020014;
                public static final int nano_share_ic_loading_white_11 = 0x7f020015;
                public static final int nano_share_ic_loading_white_12 = 0x7f020016;
                public static final int nano_share_progress_drawable_white = 0x7f020017;
                public static final int nano_share_qq = 0x7f020018;
                public static final int nano_share_qzone = 0x7f020019;
                public static final int nano_share_sinaweibo = 0x7f02001a;
                public static final int nano_share_wechat = 0x7f02001b;
                public static final int nano_share_wechat_moments = 0x7f02001c;
                public static final int nano_splash = 0x7f02001d;
                public static final int stripes = 0x7f02001e;
                public static final int top_bg = 0x7f02001f;
        }
        public static final class attr {
        }
}

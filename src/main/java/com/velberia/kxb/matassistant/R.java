package com.velberia.kxb.matassistant;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int slide_left_in=0x7f040000;
        public static final int slide_left_out=0x7f040001;
        public static final int slide_right_in=0x7f040002;
        public static final int slide_right_out=0x7f040003;
        public static final int toolbar_image_refresh=0x7f040004;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050001;
        public static final int content_fragment_webview_backgroundcolor=0x7f050002;
        public static final int tab_backgroudcolor=0x7f050000;
        public static final int tabbar_textview_color=0x7f050003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int bg_welcome=0x7f020000;
        public static final int home_btn_bg_n=0x7f020001;
        public static final int home_btn_bg_s=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int icon_chat=0x7f020004;
        public static final int icon_chat_current=0x7f020005;
        public static final int icon_role=0x7f020006;
        public static final int icon_role_current=0x7f020007;
        public static final int icon_set=0x7f020008;
        public static final int icon_set_current=0x7f020009;
        public static final int icon_team=0x7f02000a;
        public static final int icon_team_current=0x7f02000b;
        public static final int loading_1=0x7f02000c;
        public static final int loading_10=0x7f02000d;
        public static final int loading_2=0x7f02000e;
        public static final int loading_3=0x7f02000f;
        public static final int loading_4=0x7f020010;
        public static final int loading_5=0x7f020011;
        public static final int loading_6=0x7f020012;
        public static final int loading_7=0x7f020013;
        public static final int loading_8=0x7f020014;
        public static final int loading_9=0x7f020015;
        public static final int shape_count=0x7f020016;
        public static final int tab_item_bg=0x7f020017;
        public static final int tab_item_image_1=0x7f020018;
        public static final int tab_item_image_2=0x7f020019;
        public static final int tab_item_image_3=0x7f02001a;
        public static final int tab_item_image_4=0x7f02001b;
        public static final int tab_top_bg_repeat=0x7f02001c;
        public static final int titlebar_bg_nor_high=0x7f02001d;
        public static final int toolbar_back_icon_d=0x7f02001e;
        public static final int toolbar_back_icon_n=0x7f02001f;
        public static final int toolbar_btn_bg_d_long=0x7f020020;
        public static final int toolbar_btn_bg_d_short=0x7f020021;
        public static final int toolbar_btn_bg_n_long=0x7f020022;
        public static final int toolbar_btn_bg_n_short=0x7f020023;
        public static final int toolbar_btn_long=0x7f020024;
        public static final int toolbar_btn_short=0x7f020025;
        public static final int toolbar_image_back=0x7f020026;
        public static final int toolbar_image_refresh=0x7f020027;
        public static final int toolbar_refresh_icon_d=0x7f020028;
        public static final int toolbar_refresh_icon_n=0x7f020029;
        public static final int welcome=0x7f02002a;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0012;
        public static final int chat_btn_toolbar_view=0x7f0a000c;
        public static final int chat_main_title=0x7f0a000b;
        public static final int chat_tab_top=0x7f0a0009;
        public static final int chat_toolbar_back=0x7f0a000a;
        public static final int fragment_webview=0x7f0a000e;
        public static final int imageView1=0x7f0a0008;
        public static final int main_title=0x7f0a0003;
        public static final int tab1=0x7f0a0004;
        public static final int tab2=0x7f0a0005;
        public static final int tab3=0x7f0a0006;
        public static final int tab4=0x7f0a0007;
        public static final int tab_item_iv=0x7f0a000f;
        public static final int tab_item_tip_num=0x7f0a0011;
        public static final int tab_item_tv=0x7f0a0010;
        public static final int tab_top=0x7f0a0000;
        public static final int toolbar_back=0x7f0a0001;
        public static final int toolbar_refresh=0x7f0a0002;
        public static final int webview_chat=0x7f0a000d;
    }
    public static final class layout {
        public static final int activity_fragment_tab=0x7f030000;
        public static final int activity_splash=0x7f030001;
        public static final int activity_web_view=0x7f030002;
        public static final int fragment_tab_web_view=0x7f030003;
        public static final int tab_item=0x7f030004;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f070002;
        public static final int activity_web_view_btn_toolbar_refuse_all_text=0x7f070015;
        public static final int activity_web_view_btn_toolbar_text=0x7f070014;
        public static final int app_name=0x7f070001;
        public static final int content_fragment_progessdialog_message=0x7f070013;
        public static final int content_fragment_progessdialog_title=0x7f070012;
        public static final int default_encoding=0x7f070000;
        public static final int dialog_update_button_cancel=0x7f07001f;
        public static final int dialog_update_button_update=0x7f07001e;
        public static final int dialog_update_downing=0x7f070020;
        public static final int dialog_update_message=0x7f07001d;
        public static final int dialog_update_message_default=0x7f07001c;
        public static final int dialog_update_title=0x7f07001b;
        public static final int dialog_update_waiting=0x7f070021;
        public static final int main_ask_exit=0x7f070009;
        public static final int main_exit_cancel=0x7f07000b;
        public static final int main_exit_ok=0x7f07000a;
        public static final int main_exit_title=0x7f070008;
        public static final int main_fragment_btn_toolbar_settings_text=0x7f070011;
        public static final int main_fragment_dialog_check_network_button_name_cancel=0x7f07000f;
        public static final int main_fragment_dialog_check_network_button_name_setting=0x7f07000e;
        public static final int main_fragment_dialog_check_network_message=0x7f07000d;
        public static final int main_fragment_dialog_check_network_title=0x7f07000c;
        public static final int main_fragment_quit_text=0x7f070010;
        public static final int main_menu_exit=0x7f070007;
        public static final int main_title=0x7f070006;
        public static final int main_tab_item_1_title=0x7f070017;
        public static final int main_tab_item_2_title=0x7f070018;
        public static final int main_tab_item_3_title=0x7f070019;
        public static final int main_tab_item_4_title=0x7f07001a;
        public static final int notification_ticker=0x7f070016;
        public static final int title_activity_chat=0x7f070004;
        public static final int title_activity_fragment=0x7f070005;
        public static final int title_activity_main=0x7f070003;
    }
    public static final class style {
        public static final int AnimationActivity=0x7f080003;
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int ThemeActivity=0x7f080002;
    }
}

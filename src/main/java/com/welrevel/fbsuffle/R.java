package com.welrevel.fbsuffle;

public final class R {
    public static final class array {
        public static final int days=0x7f080002;
        public static final int days_in_milis=0x7f080003;
        public static final int language=0x7f080000;
        public static final int language_table=0x7f080001;
        public static final int offlineStatus=0x7f080004;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int tabDark=0x7f050001;
        public static final int tabMedium=0x7f050000;
        public static final int tabTransparent=0x7f050002;
        public static final int tabcolor=0x7f050003;
        public static final int tabcolorselected=0x7f050004;
    }
    public static final class dimen {
        public static final int corner_radius=0x7f060000;
        public static final int tab_space=0x7f060002;
        public static final int tab_space_bottom_line=0x7f060004;
        public static final int tab_space_plus1=0x7f060003;
        public static final int tab_space_top=0x7f060001;
        public static final int tab_space_unselected_top=0x7f060005;
    }
    public static final class drawable {
        public static final int aboutus_menu=0x7f020000;
        public static final int all_inactive=0x7f020001;
        public static final int app_background=0x7f020002;
        public static final int back_button_pressed=0x7f020003;
        public static final int back_shuffle=0x7f020004;
        public static final int bar=0x7f020005;
        public static final int bg=0x7f020006;
        public static final int bug=0x7f020007;
        public static final int buttons_bg=0x7f020008;
        public static final int buy=0x7f020009;
        public static final int close=0x7f02000a;
        public static final int copy_active=0x7f02000b;
        public static final int copy_btn_selector=0x7f02000c;
        public static final int copy_inactive=0x7f02000d;
        public static final int delete_active=0x7f02000e;
        public static final int delete_inactive=0x7f02000f;
        public static final int edit_active=0x7f020010;
        public static final int edit_back=0x7f020011;
        public static final int edit_inactive=0x7f020012;
        public static final int facebook_icon=0x7f020013;
        public static final int fav_active=0x7f020014;
        public static final int fav_btn_selectors=0x7f020015;
        public static final int fav_button=0x7f020016;
        public static final int fav_button_active=0x7f020017;
        public static final int fav_inactive=0x7f020018;
        public static final int fav_list_btn_del_selector=0x7f020019;
        public static final int fav_menu=0x7f02001a;
        public static final int fav_normal=0x7f02001b;
        public static final int fav_selected=0x7f02001c;
        public static final int fav_tab=0x7f02001d;
        public static final int favourites=0x7f02001e;
        public static final int fb_active=0x7f02001f;
        public static final int fb_dialog_selector=0x7f020020;
        public static final int fb_inactive=0x7f020021;
        public static final int feedback_menu=0x7f020022;
        public static final int help_factive=0x7f020023;
        public static final int help_helpactive=0x7f020024;
        public static final int help_inactive=0x7f020025;
        public static final int help_tactive=0x7f020026;
        public static final int helpscreen=0x7f020027;
        public static final int home_normal=0x7f020028;
        public static final int home_selected=0x7f020029;
        public static final int home_tab=0x7f02002a;
        public static final int home_tab_hdpi=0x7f02002b;
        public static final int ic_launcher=0x7f02002c;
        public static final int icon=0x7f02002d;
        public static final int more_menu=0x7f02002e;
        public static final int offline_mode_icon=0x7f02002f;
        public static final int poston=0x7f020030;
        public static final int pref_menu=0x7f020031;
        public static final int round_edges=0x7f020032;
        public static final int round_edges_dialog=0x7f020033;
        public static final int round_edges_dialog_post=0x7f020034;
        public static final int search_normal=0x7f020035;
        public static final int search_selected=0x7f020036;
        public static final int seperator=0x7f020037;
        public static final int share_menu=0x7f020038;
        public static final int shuffle_button_pressed=0x7f020039;
        public static final int splash_rayoapps=0x7f02003a;
        public static final int tab_focus=0x7f02003b;
        public static final int tab_home=0x7f02003c;
        public static final int tab_indicator=0x7f02003d;
        public static final int tab_press=0x7f02003e;
        public static final int tab_search=0x7f02003f;
        public static final int tab_selected=0x7f020040;
        public static final int tab_unselected=0x7f020041;
        public static final int tabtextcolor=0x7f020042;
        public static final int textbox=0x7f020043;
        public static final int title_bg=0x7f020044;
        public static final int title_hdmi=0x7f020045;
        public static final int topic_bg=0x7f020046;
        public static final int topic_bg_pressed=0x7f020047;
        public static final int tw_active=0x7f020048;
        public static final int tw_dialog_selector=0x7f020049;
        public static final int tw_inactive=0x7f02004a;
        public static final int updated=0x7f02004b;
    }
    public static final class id {
        public static final int ImageView01=0x7f0b0006;
        public static final int ImageView02=0x7f0b0003;
        public static final int LinearLayout01=0x7f0b0002;
        public static final int RelativeLayout01=0x7f0b0012;
        public static final int RelativeLayout02=0x7f0b0015;
        public static final int TextView01=0x7f0b0007;
        public static final int TextView02=0x7f0b0004;
        public static final int about=0x7f0b0037;
        public static final int btn_buy=0x7f0b0018;
        public static final int btns=0x7f0b0022;
        public static final int cancel_btn=0x7f0b001b;
        public static final int copy_btn=0x7f0b0024;
        public static final int delete_fav_row=0x7f0b001a;
        public static final int et_statusmsg=0x7f0b0025;
        public static final int fav_btn=0x7f0b0023;
        public static final int fav_btn_page=0x7f0b001f;
        public static final int fav_list_items=0x7f0b0019;
        public static final int fav_list_text_id=0x7f0b0030;
        public static final int fb_post_dialog=0x7f0b0011;
        public static final int feedback=0x7f0b0036;
        public static final int help_btn=0x7f0b0028;
        public static final int home_btn=0x7f0b0017;
        public static final int icon=0x7f0b0031;
        public static final int imageView1=0x7f0b0009;
        public static final int linearLayout1=0x7f0b000d;
        public static final int linearLayout2=0x7f0b0000;
        public static final int linearLayout3=0x7f0b0008;
        public static final int linearLayout4=0x7f0b0005;
        public static final int main=0x7f0b002e;
        public static final int mmadview=0x7f0b0014;
        public static final int more_apps=0x7f0b0034;
        public static final int no_elements=0x7f0b0016;
        public static final int nothanks=0x7f0b001d;
        public static final int notification_ok_btn=0x7f0b000c;
        public static final int offline=0x7f0b0033;
        public static final int post_help_ll=0x7f0b0026;
        public static final int post_status=0x7f0b0029;
        public static final int relativeLayout1=0x7f0b000e;
        public static final int relativeLayout2=0x7f0b000f;
        public static final int relativeLayout3=0x7f0b0010;
        public static final int relativeLayout4=0x7f0b0020;
        public static final int relativeLayout5=0x7f0b002a;
        public static final int rl_back=0x7f0b002b;
        public static final int rl_shufflebtn=0x7f0b002c;
        public static final int scrollView2=0x7f0b001e;
        public static final int settings=0x7f0b0038;
        public static final int share=0x7f0b0035;
        public static final int textView1=0x7f0b0001;
        public static final int textView2=0x7f0b000a;
        public static final int textView3=0x7f0b000b;
        public static final int title=0x7f0b0032;
        public static final int tw_post_dialog=0x7f0b0013;
        public static final int tweet_btn=0x7f0b0027;
        public static final int txt_Topic=0x7f0b0021;
        public static final int wall=0x7f0b002f;
        public static final int vf=0x7f0b002d;
        public static final int wv_leadbolt=0x7f0b001c;
    }
    public static final class layout {
        public static final int custom_notification=0x7f030000;
        public static final int custom_notification_fb_tweet=0x7f030001;
        public static final int fav_list=0x7f030002;
        public static final int fav_list_row=0x7f030003;
        public static final int help_screen=0x7f030004;
        public static final int lang=0x7f030005;
        public static final int leadboltwall=0x7f030006;
        public static final int main=0x7f030007;
        public static final int main_activity=0x7f030008;
        public static final int offline_list=0x7f030009;
        public static final int splash=0x7f03000a;
        public static final int tab_indicator=0x7f03000b;
        public static final int tabimplementation=0x7f03000c;
    }
    public static final class menu {
        public static final int fbstatusshuffleactivity=0x7f0a0000;
    }
    public static final class string {
        public static final int About_us=0x7f070009;
        public static final int Share=0x7f07000e;
        public static final int app_name=0x7f070000;
        public static final int eula_title=0x7f070005;
        public static final int favorites=0x7f070008;
        public static final int feedback=0x7f07000d;
        public static final int lang=0x7f070007;
        public static final int more_app=0x7f07000b;
        public static final int msg_came=0x7f070001;
        public static final int msg_came_msg=0x7f070003;
        public static final int msg_came_title=0x7f070002;
        public static final int no_favorites_added=0x7f07000c;
        public static final int offline=0x7f07000a;
        public static final int setting=0x7f070004;
        public static final int topic=0x7f070006;
    }
    public static final class style {
        public static final int ListFont=0x7f090002;
        public static final int app_theme=0x7f090000;
        public static final int sharad_colors=0x7f090001;
    }
    public static final class xml {
        public static final int colors=0x7f040000;
        public static final int dimensions=0x7f040001;
        public static final int preference=0x7f040002;
        public static final int styles=0x7f040003;
    }
}

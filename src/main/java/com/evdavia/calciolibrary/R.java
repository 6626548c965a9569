package com.evdavia.calciolibrary;

public final class R {

    private R() {
    }

    public static final class anim {

        private anim() {
        }

        public static int poll_story_fade_in = 2130772013;

        public static int poll_story_fade_out = 2130772014;

        public static int slide_down = 2130772015;

        public static int slide_up = 2130772016;

        public static int story_ring_pulse = 2130772017;

        public static int tile_scale_in = 2130772018;

        public static int tile_shake = 2130772019;
    }

    public static final class array {

        private array() {
        }

        public static int match_detail_events_selector = 2130903049;

        public static int match_header_segments = 2130903050;

        public static int refresh_interval_values = 2130903051;

        public static int refresh_intervals = 2130903052;

        public static int social_report_reasons = 2130903053;

        public static int startup_screen_ids = 2130903054;

        public static int startup_screen_names = 2130903055;
    }

    public static final class attr {

        private attr() {
        }

        public static int click_remove_id = 2130968819;

        public static int collapsed_height = 2130968838;

        public static int color_accent = 2130968906;

        public static int color_accent_alternate = 2130968907;

        public static int color_accent_secondary = 2130968908;

        public static int color_actionbar_bg = 2130968909;

        public static int color_ad_bg = 2130968910;

        public static int color_bg_primary = 2130968911;

        public static int color_bg_secondary = 2130968912;

        public static int color_bg_tertiary = 2130968913;

        public static int color_border_color = 2130968914;

        public static int color_button_bg_pressed = 2130968915;

        public static int color_button_pressed_bg = 2130968916;

        public static int color_card_border = 2130968917;

        public static int color_card_type1_bg = 2130968918;

        public static int color_card_type2_bg = 2130968919;

        public static int color_card_type3_bg = 2130968920;

        public static int color_field_bg = 2130968921;

        public static int color_field_line = 2130968922;

        public static int color_header_bg = 2130968923;

        public static int color_header_selected_bg = 2130968924;

        public static int color_item_separator = 2130968925;

        public static int color_listitem_alternate = 2130968926;

        public static int color_listitem_primary = 2130968927;

        public static int color_match_recentgoal_bg = 2130968928;

        public static int color_matchstat_away = 2130968929;

        public static int color_matchstat_home = 2130968930;

        public static int color_notification_color = 2130968931;

        public static int color_option_bg_off = 2130968932;

        public static int color_option_bg_on = 2130968933;

        public static int color_playing_video_bg = 2130968934;

        public static int color_shirt_number_bg = 2130968935;

        public static int color_statusbar_bg = 2130968936;

        public static int color_subtitle_bg = 2130968937;

        public static int color_subtitle_selected_bg = 2130968938;

        public static int color_text_actionbar = 2130968939;

        public static int color_text_button = 2130968940;

        public static int color_text_header = 2130968941;

        public static int color_text_header_shadow = 2130968942;

        public static int color_text_live_score = 2130968943;

        public static int color_text_negative_option = 2130968944;

        public static int color_text_option = 2130968945;

        public static int color_text_primary = 2130968946;

        public static int color_text_primary_extra = 2130968947;

        public static int color_text_primary_indicator = 2130968948;

        public static int color_text_primary_info = 2130968949;

        public static int color_transparent = 2130968950;

        public static int color_videoplayer_bg = 2130968951;

        public static int color_view_overlay_alternate_bg = 2130968952;

        public static int color_view_overlay_bg = 2130968953;

        public static int color_winnable_bg_fill = 2130968954;

        public static int color_winnable_bg_lost = 2130968955;

        public static int color_winnable_bg_tied = 2130968956;

        public static int color_winnable_bg_won = 2130968957;

        public static int content_padding = 2130968999;

        public static int content_short_padding = 2130969000;

        public static int drag_enabled = 2130969082;

        public static int drag_handle_id = 2130969083;

        public static int drag_scroll_start = 2130969084;

        public static int drag_start_mode = 2130969085;

        public static int drop_animation_duration = 2130969101;

        public static int fling_handle_id = 2130969178;

        public static int float_alpha = 2130969179;

        public static int float_background_color = 2130969180;

        public static int headerStyle = 2130969254;

        public static int headerTextStyle = 2130969255;

        public static int listItemStyle = 2130969451;

        public static int listItemTitleStyle = 2130969452;

        public static int max_drag_scroll_speed = 2130969553;

        public static int pagerSlidingTabStyle = 2130969652;

        public static int pstsDividerColor = 2130969706;

        public static int pstsDividerPadding = 2130969707;

        public static int pstsIndicatorColor = 2130969708;

        public static int pstsIndicatorHeight = 2130969709;

        public static int pstsScrollOffset = 2130969710;

        public static int pstsShouldExpand = 2130969711;

        public static int pstsTabBackground = 2130969712;

        public static int pstsTabPaddingLeftRight = 2130969713;

        public static int pstsTextAllCaps = 2130969714;

        public static int pstsUnderlineColor = 2130969715;

        public static int pstsUnderlineHeight = 2130969716;

        public static int remove_animation_duration = 2130969741;

        public static int remove_enabled = 2130969742;

        public static int remove_mode = 2130969743;

        public static int size_list_separator = 2130969840;

        public static int size_text_header_shadow = 2130969841;

        public static int slide_shuffle_speed = 2130969842;

        public static int sort_enabled = 2130969853;

        public static int subTabStyle = 2130969892;

        public static int subtitleStyle = 2130969900;

        public static int tabBackground = 2130969923;

        public static int theme_is_dark = 2130970025;

        public static int theme_list_useseparators = 2130970026;

        public static int titleStyle = 2130970068;

        public static int track_drag_sort = 2130970103;

        public static int use_default_controller = 2130970126;
    }

    public static final class bool {

        private bool() {
        }

        public static int supports_left_view = 2131034120;
    }

    public static final class color {

        private color() {
        }

        public static int accent = 2131099673;

        public static int accent_alternate = 2131099674;

        public static int accent_alternate_dark = 2131099675;

        public static int accent_alternate_light = 2131099676;

        public static int accent_dark = 2131099677;

        public static int accent_light = 2131099678;

        public static int accent_secondary = 2131099681;

        public static int accent_secondary_dark = 2131099682;

        public static int accent_secondary_light = 2131099683;

        public static int actionbar_bg = 2131099684;

        public static int actionbar_bg_dark = 2131099685;

        public static int actionbar_bg_light = 2131099686;

        public static int ad_bg = 2131099687;

        public static int ad_bg_dark = 2131099688;

        public static int ad_bg_light = 2131099689;

        public static int bg_primary = 2131099696;

        public static int bg_primary_dark = 2131099697;

        public static int bg_primary_light = 2131099698;

        public static int bg_secondary = 2131099699;

        public static int bg_secondary_dark = 2131099700;

        public static int bg_secondary_light = 2131099701;

        public static int bg_tertiary = 2131099702;

        public static int bg_tertiary_dark = 2131099703;

        public static int bg_tertiary_light = 2131099704;

        public static int border_color = 2131099705;

        public static int border_color_dark = 2131099706;

        public static int border_color_light = 2131099707;

        public static int button_bg_pressed = 2131099718;

        public static int button_bg_pressed_dark = 2131099719;

        public static int button_bg_pressed_light = 2131099720;

        public static int button_pressed_bg = 2131099723;

        public static int button_pressed_bg_dark = 2131099724;

        public static int button_pressed_bg_light = 2131099725;

        public static int card_border = 2131099728;

        public static int card_border_dark = 2131099729;

        public static int card_border_light = 2131099730;

        public static int card_type1_bg = 2131099731;

        public static int card_type1_bg_dark = 2131099732;

        public static int card_type1_bg_light = 2131099733;

        public static int card_type2_bg = 2131099734;

        public static int card_type2_bg_dark = 2131099735;

        public static int card_type2_bg_light = 2131099736;

        public static int card_type3_bg = 2131099737;

        public static int card_type3_bg_dark = 2131099738;

        public static int card_type3_bg_light = 2131099739;

        public static int chip_background = 2131099744;

        public static int chip_sort_background = 2131099745;

        public static int chip_sort_stroke = 2131099746;

        public static int chip_sort_text = 2131099747;

        public static int chip_text = 2131099748;

        public static int fab_bg = 2131099835;

        public static int fab_bg_light = 2131099836;

        public static int field_bg = 2131099837;

        public static int field_bg_dark = 2131099838;

        public static int field_bg_light = 2131099839;

        public static int field_line = 2131099840;

        public static int field_line_dark = 2131099841;

        public static int field_line_light = 2131099842;

        public static int game_card_guess_end = 2131099845;

        public static int game_card_guess_start = 2131099846;

        public static int game_card_polls_end = 2131099847;

        public static int game_card_polls_home_end = 2131099848;

        public static int game_card_polls_home_start = 2131099849;

        public static int game_card_polls_start = 2131099850;

        public static int game_card_quiz_end = 2131099851;

        public static int game_card_quiz_start = 2131099852;

        public static int header_bg = 2131099853;

        public static int header_bg_dark = 2131099854;

        public static int header_bg_light = 2131099855;

        public static int header_selected_bg = 2131099856;

        public static int header_selected_bg_dark = 2131099857;

        public static int header_selected_bg_light = 2131099858;

        public static int item_separator = 2131099861;

        public static int item_separator_dark = 2131099862;

        public static int item_separator_light = 2131099863;

        public static int listitem_alternate = 2131099864;

        public static int listitem_alternate_dark = 2131099865;

        public static int listitem_alternate_light = 2131099866;

        public static int listitem_primary = 2131099867;

        public static int listitem_primary_dark = 2131099868;

        public static int listitem_primary_light = 2131099869;

        public static int match_recentgoal_bg = 2131100311;

        public static int match_recentgoal_bg_dark = 2131100312;

        public static int match_recentgoal_bg_light = 2131100313;

        public static int matchstat_away = 2131100314;

        public static int matchstat_away_dark = 2131100315;

        public static int matchstat_away_light = 2131100316;

        public static int matchstat_home = 2131100317;

        public static int matchstat_home_dark = 2131100318;

        public static int matchstat_home_light = 2131100319;

        public static int notification_color = 2131100540;

        public static int notification_color_dark = 2131100541;

        public static int notification_color_light = 2131100542;

        public static int option_bg_off = 2131100545;

        public static int option_bg_off_dark = 2131100546;

        public static int option_bg_off_light = 2131100547;

        public static int option_bg_on = 2131100548;

        public static int option_bg_on_dark = 2131100549;

        public static int option_bg_on_light = 2131100550;

        public static int playing_video_bg = 2131100551;

        public static int playing_video_bg_dark = 2131100552;

        public static int playing_video_bg_light = 2131100553;

        public static int shirt_number_bg = 2131100569;

        public static int shirt_number_bg_dark = 2131100570;

        public static int shirt_number_bg_light = 2131100571;

        public static int standing_position_bronze = 2131100576;

        public static int standing_position_default = 2131100577;

        public static int standing_position_gold = 2131100578;

        public static int standing_position_silver = 2131100579;

        public static int statusbar_bg = 2131100580;

        public static int statusbar_bg_dark = 2131100581;

        public static int statusbar_bg_light = 2131100582;

        public static int subtitle_bg = 2131100583;

        public static int subtitle_bg_dark = 2131100584;

        public static int subtitle_bg_light = 2131100585;

        public static int subtitle_selected_bg = 2131100586;

        public static int subtitle_selected_bg_dark = 2131100587;

        public static int subtitle_selected_bg_light = 2131100588;

        public static int text_actionbar = 2131100595;

        public static int text_actionbar_dark = 2131100596;

        public static int text_actionbar_light = 2131100597;

        public static int text_button = 2131100598;

        public static int text_button_dark = 2131100599;

        public static int text_button_light = 2131100600;

        public static int text_header = 2131100601;

        public static int text_header_dark = 2131100602;

        public static int text_header_light = 2131100603;

        public static int text_header_shadow = 2131100604;

        public static int text_header_shadow_dark = 2131100605;

        public static int text_header_shadow_light = 2131100606;

        public static int text_live_score = 2131100607;

        public static int text_live_score_dark = 2131100608;

        public static int text_live_score_light = 2131100609;

        public static int text_negative_option = 2131100610;

        public static int text_negative_option_dark = 2131100611;

        public static int text_negative_option_light = 2131100612;

        public static int text_option = 2131100613;

        public static int text_option_dark = 2131100614;

        public static int text_option_light = 2131100615;

        public static int text_primary = 2131100616;

        public static int text_primary_dark = 2131100617;

        public static int text_primary_extra = 2131100618;

        public static int text_primary_extra_dark = 2131100619;

        public static int text_primary_extra_light = 2131100620;

        public static int text_primary_indicator = 2131100621;

        public static int text_primary_indicator_dark = 2131100622;

        public static int text_primary_indicator_light = 2131100623;

        public static int text_primary_info = 2131100624;

        public static int text_primary_info_dark = 2131100625;

        public static int text_primary_info_light = 2131100626;

        public static int text_primary_light = 2131100627;

        public static int transparent = 2131100631;

        public static int transparent_dark = 2131100632;

        public static int transparent_light = 2131100633;

        public static int videoplayer_bg = 2131100634;

        public static int videoplayer_bg_dark = 2131100635;

        public static int videoplayer_bg_light = 2131100636;

        public static int view_overlay_alternate_bg = 2131100637;

        public static int view_overlay_alternate_bg_dark = 2131100638;

        public static int view_overlay_alternate_bg_light = 2131100639;

        public static int view_overlay_bg = 2131100640;

        public static int view_overlay_bg_dark = 2131100641;

        public static int view_overlay_bg_light = 2131100642;

        public static int winnable_bg_fill = 2131100643;

        public static int winnable_bg_fill_dark = 2131100644;

        public static int winnable_bg_fill_light = 2131100645;

        public static int winnable_bg_lost = 2131100646;

        public static int winnable_bg_lost_dark = 2131100647;

        public static int winnable_bg_lost_light = 2131100648;

        public static int winnable_bg_tied = 2131100649;

        public static int winnable_bg_tied_dark = 2131100650;

        public static int winnable_bg_tied_light = 2131100651;

        public static int winnable_bg_won = 2131100652;

        public static int winnable_bg_won_dark = 2131100653;

        public static int winnable_bg_won_light = 2131100654;
    }

    public static final class dimen {

        private dimen() {
        }

        public static int channel_thumb_height = 2131165273;

        public static int channel_thumb_width = 2131165274;

        public static int content_padding_classic = 2131165299;

        public static int content_padding_dark = 2131165300;

        public static int content_padding_light = 2131165301;

        public static int content_padding_short_classic = 2131165302;

        public static int content_padding_short_compact = 2131165303;

        public static int content_padding_short_dark = 2131165304;

        public static int content_padding_short_light = 2131165305;

        public static int facebook_user_thumb_width = 2131165394;

        public static int flag_height = 2131165398;

        public static int flag_width = 2131165399;

        public static int mtrl_alert_dialog_background_inset_bottom = 2131165835;

        public static int mtrl_alert_dialog_background_inset_end = 2131165836;

        public static int mtrl_alert_dialog_background_inset_start = 2131165837;

        public static int mtrl_alert_dialog_background_inset_top = 2131165838;

        public static int option_bg_radius = 2131166048;

        public static int standing_value_margin = 2131166065;

        public static int standing_value_padding = 2131166066;

        public static int team_icon_height = 2131166067;

        public static int team_icon_medium_height = 2131166068;

        public static int team_icon_medium_width = 2131166069;

        public static int team_icon_small_height = 2131166070;

        public static int team_icon_small_width = 2131166071;

        public static int team_icon_width = 2131166072;

        public static int text_noshadow_size = 2131166073;

        public static int text_shadow_size = 2131166074;

        public static int text_size_header = 2131166075;

        public static int text_size_large = 2131166076;

        public static int text_size_medium = 2131166077;

        public static int text_size_normal = 2131166078;

        public static int text_size_small = 2131166079;

        public static int text_size_smaller = 2131166080;

        public static int text_size_tab = 2131166081;

        public static int tv_channel_icon_small_height = 2131166090;

        public static int tv_channel_icon_small_width = 2131166091;

        public static int twitter_action_image_size = 2131166092;
    }
}

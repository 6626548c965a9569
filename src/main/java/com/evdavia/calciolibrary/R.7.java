package com.evdavia.calciolibrary;

public final class R {
	
	public static final class string {
		private string() {}
		public static int tutorial_favorite_description = 2131952811;
		public static int tutorial_favorite_title = 2131952812;
		public static int tutorial_league_description = 2131952813;
		public static int tutorial_league_title = 2131952814;
		public static int tutorial_news_description = 2131952815;
		public static int tutorial_news_title = 2131952816;
		public static int tv_program_live = 2131952818;
		public static int tv_program_notlive = 2131952819;
		public static int url_privacy_policy = 2131952820;
		public static int user_login_success_message = 2131952821;
		public static int user_retweeted = 2131952822;
		public static int video_scheduled_message = 2131952825;
		public static int votes_source_corriere_short = 2131952826;
		public static int votes_source_gazzetta_short = 2131952827;
		public static int votes_source_mediaset_short = 2131952828;
		public static int votes_source_sky_short = 2131952829;
		public static int votes_source_tuttosport_short = 2131952830;
		public static int w_menu_next = 2131952831;
		public static int w_menu_previous = 2131952832;
		public static int webtv_latest_videos = 2131952835;
		public static int webtv_open_button = 2131952836;
	}
	
	public static final class style {
		private style() {}
		public static int ActionBarMenuStyle = 2132017152;
		public static int ActionButton = 2132017153;
		public static int ActionbarTextViewStyle = 2132017154;
		public static int BaseActionBarTitleStyle = 2132017444;
		public static int BaseAppAlertDialog = 2132017445;
		public static int BaseHeaderStyle = 2132017446;
		public static int BaseHeaderTextStyle = 2132017447;
		public static int BaseListItemStyle = 2132017448;
		public static int BaseStyle = 2132017450;
		public static int BaseStyle_AdAttribution = 2132017451;
		public static int BaseStyle_Base = 2132017452;
		public static int BaseStyle_Classic = 2132017453;
		public static int BaseStyle_Classic_Compact = 2132017454;
		public static int BaseStyle_Dark = 2132017455;
		public static int BaseStyle_Dark_Compact = 2132017456;
		public static int BaseStyle_Light = 2132017457;
		public static int BaseStyle_Light_Compact = 2132017458;
		public static int BaseSubtitleStyle = 2132017459;
		public static int BaseTextViewStyle = 2132017460;
		public static int BaseTitleStyle = 2132017461;
		public static int CheckBoxStyle = 2132017465;
		public static int DropDownList = 2132017466;
		public static int ListItemTitleStyle = 2132017505;
		public static int MyActionBar = 2132017540;
		public static int PagerSlidingTabStrip = 2132017542;
		public static int PopupMenu = 2132017557;
		public static int RoundedCornersImage = 2132017589;
		public static int ShapeAppearanceOverlay_App_CornerSize50Percent = 2132017650;
		public static int SlideUpDialogAnimation = 2132017670;
		public static int SubTabStyle = 2132017671;
		public static int ThemeOverlay_App_Card = 2132017906;
		public static int WebTVCalloutTextStyle = 2132018021;
		public static int WebTVTitleStyle = 2132018022;
		public static int Widget_App_CardView = 2132018023;
		public static int contentNormalPadding = 2132018418;
		public static int contentShortMargin = 2132018419;
		public static int contentShortMarginLeftRight = 2132018420;
		public static int contentShortPadding = 2132018421;
		public static int contentShortPaddingLeft = 2132018422;
		public static int contentShortPaddingLeftRight = 2132018423;
		public static int contentShortPaddingRight = 2132018424;
		public static int contentViewStyle = 2132018425;
		public static int flagImageView = 2132018426;
		public static int horizontalBorderStyle = 2132018427;
		public static int listStyle = 2132018428;
		public static int newsImageSmallView = 2132018429;
		public static int newsImageView = 2132018430;
		public static int tabStyle = 2132018431;
	}
	
	public static final class styleable {
		private styleable() {}
		public static int BaseStyle_color_accent = 0;
		public static int BaseStyle_color_accent_alternate = 1;
		public static int BaseStyle_color_accent_secondary = 2;
		public static int BaseStyle_color_actionbar_bg = 3;
		public static int BaseStyle_color_ad_bg = 4;
		public static int BaseStyle_color_bg_primary = 5;
		public static int BaseStyle_color_bg_secondary = 6;
		public static int BaseStyle_color_bg_tertiary = 7;
		public static int BaseStyle_color_border_color = 8;
		public static int BaseStyle_color_button_bg_pressed = 9;
		public static int BaseStyle_color_button_pressed_bg = 10;
		public static int BaseStyle_color_card_border = 11;
		public static int BaseStyle_color_card_type1_bg = 12;
		public static int BaseStyle_color_card_type2_bg = 13;
		public static int BaseStyle_color_card_type3_bg = 14;
		public static int BaseStyle_color_field_bg = 15;
		public static int BaseStyle_color_field_line = 16;
		public static int BaseStyle_color_header_bg = 17;
		public static int BaseStyle_color_header_selected_bg = 18;
		public static int BaseStyle_color_item_separator = 19;
		public static int BaseStyle_color_listitem_alternate = 20;
		public static int BaseStyle_color_listitem_primary = 21;
		public static int BaseStyle_color_match_recentgoal_bg = 22;
		public static int BaseStyle_color_matchstat_away = 23;
		public static int BaseStyle_color_matchstat_home = 24;
		public static int BaseStyle_color_notification_color = 25;
		public static int BaseStyle_color_option_bg_off = 26;
		public static int BaseStyle_color_option_bg_on = 27;
		public static int BaseStyle_color_playing_video_bg = 28;
		public static int BaseStyle_color_shirt_number_bg = 29;
		public static int BaseStyle_color_statusbar_bg = 30;
		public static int BaseStyle_color_subtitle_bg = 31;
		public static int BaseStyle_color_subtitle_selected_bg = 32;
		public static int BaseStyle_color_text_actionbar = 33;
		public static int BaseStyle_color_text_button = 34;
		public static int BaseStyle_color_text_header = 35;
		public static int BaseStyle_color_text_header_shadow = 36;
		public static int BaseStyle_color_text_live_score = 37;
		public static int BaseStyle_color_text_negative_option = 38;
		public static int BaseStyle_color_text_option = 39;
		public static int BaseStyle_color_text_primary = 40;
		public static int BaseStyle_color_text_primary_extra = 41;
		public static int BaseStyle_color_text_primary_indicator = 42;
		public static int BaseStyle_color_text_primary_info = 43;
		public static int BaseStyle_color_transparent = 44;
		public static int BaseStyle_color_videoplayer_bg = 45;
		public static int BaseStyle_color_view_overlay_alternate_bg = 46;
		public static int BaseStyle_color_view_overlay_bg = 47;
		public static int BaseStyle_color_winnable_bg_fill = 48;
		public static int BaseStyle_color_winnable_bg_lost = 49;
		public static int BaseStyle_color_winnable_bg_tied = 50;
		public static int BaseStyle_color_winnable_bg_won = 51;
		public static int BaseStyle_content_padding = 52;
		public static int BaseStyle_content_short_padding = 53;
		public static int BaseStyle_headerStyle = 54;
		public static int BaseStyle_headerTextStyle = 55;
		public static int BaseStyle_listItemStyle = 56;
		public static int BaseStyle_listItemTitleStyle = 57;
		public static int BaseStyle_pagerSlidingTabStyle = 58;
		public static int BaseStyle_size_list_separator = 59;
		public static int BaseStyle_size_text_header_shadow = 60;
		public static int BaseStyle_subTabStyle = 61;
		public static int BaseStyle_subtitleStyle = 62;
		public static int BaseStyle_tabBackground = 63;
		public static int BaseStyle_theme_is_dark = 64;
		public static int BaseStyle_theme_list_useseparators = 65;
		public static int BaseStyle_titleStyle = 66;
		public static int DragSortListView_click_remove_id = 0;
		public static int DragSortListView_collapsed_height = 1;
		public static int DragSortListView_drag_enabled = 2;
		public static int DragSortListView_drag_handle_id = 3;
		public static int DragSortListView_drag_scroll_start = 4;
		public static int DragSortListView_drag_start_mode = 5;
		public static int DragSortListView_drop_animation_duration = 6;
		public static int DragSortListView_fling_handle_id = 7;
		public static int DragSortListView_float_alpha = 8;
		public static int DragSortListView_float_background_color = 9;
		public static int DragSortListView_max_drag_scroll_speed = 10;
		public static int DragSortListView_remove_animation_duration = 11;
		public static int DragSortListView_remove_enabled = 12;
		public static int DragSortListView_remove_mode = 13;
		public static int DragSortListView_slide_shuffle_speed = 14;
		public static int DragSortListView_sort_enabled = 15;
		public static int DragSortListView_track_drag_sort = 16;
		public static int DragSortListView_use_default_controller = 17;
		public static int PagerSlidingTabStrip_pstsDividerColor = 0;
		public static int PagerSlidingTabStrip_pstsDividerPadding = 1;
		public static int PagerSlidingTabStrip_pstsIndicatorColor = 2;
		public static int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
		public static int PagerSlidingTabStrip_pstsScrollOffset = 4;
		public static int PagerSlidingTabStrip_pstsShouldExpand = 5;
		public static int PagerSlidingTabStrip_pstsTabBackground = 6;
		public static int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 7;
		public static int PagerSlidingTabStrip_pstsTextAllCaps = 8;
		public static int PagerSlidingTabStrip_pstsUnderlineColor = 9;
		public static int PagerSlidingTabStrip_pstsUnderlineHeight = 10;
		public static int[] BaseStyle = {
			2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968999, 2130969000, 2130969254, 2130969255, 2130969451, 2130969452, 2130969652, 2130969840, 2130969841, 2130969892, 2130969900, 2130969923, 2130970025, 2130970026, 2130970068
		};
		public static int[] DragSortListView = {
			2130968819, 2130968838, 2130969082, 2130969083, 2130969084, 2130969085, 2130969101, 2130969178, 2130969179, 2130969180, 2130969553, 2130969741, 2130969742, 2130969743, 2130969842, 2130969853, 2130970103, 2130970126
		};
		public static int[] PagerSlidingTabStrip = {
			2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716
		};
	}
	
	public static final class xml {
		private xml() {}
		public static int provider_paths = 2132148228;
		public static int remote_config_defaults = 2132148229;
		public static int searchable = 2132148230;
	}
}

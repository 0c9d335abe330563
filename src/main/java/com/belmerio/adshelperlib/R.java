package com.belmerio.adshelperlib;

public final class R {
    /**
     * Two animation ids, adjacent entries 0x2a and 0x2b under type 0x01.
     */
    public static final class anim {
        public static final int mbridge_reward_activity_open = 0x7f01002a;
        public static final int mbridge_reward_activity_stay = 0x7f01002b;
    }

    /**
     * Six attribute ids, consecutive entries 0x339 through 0x33e under type byte 0x04.
     */
    public static final class attr {
        public static final int mbridge_click = 0x7f040339;
        public static final int mbridge_data = 0x7f04033a;
        public static final int mbridge_effect = 0x7f04033b;
        public static final int mbridge_effect_strategy = 0x7f04033c;
        public static final int mbridge_report = 0x7f04033d;
        public static final int mbridge_strategy = 0x7f04033e;
    }

    /**
     * Dimension ids under type 0x07. The eleven entries run without gaps from 0x4eb to 0x4f5 in name
     * order, so adding a name earlier in the order shifts every later value.
     */
    public static final class dimen {
        public static final int mbridge_video_common_alertview_bg_padding = 0x7f0704eb;
        public static final int mbridge_video_common_alertview_button_height = 0x7f0704ec;
        public static final int mbridge_video_common_alertview_button_margintop = 0x7f0704ed;
        public static final int mbridge_video_common_alertview_button_radius = 0x7f0704ee;
        public static final int mbridge_video_common_alertview_button_textsize = 0x7f0704ef;
        public static final int mbridge_video_common_alertview_button_width = 0x7f0704f0;
        public static final int mbridge_video_common_alertview_content_margintop = 0x7f0704f1;
        public static final int mbridge_video_common_alertview_content_size = 0x7f0704f2;
        public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f0704f3;
        public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f0704f4;
        public static final int mbridge_video_common_alertview_title_size = 0x7f0704f5;
    }

    /**
     * Drawable ids. Each value packs three fields. The top byte 0x7f is the package, the next byte
     * 0x08 is the resource type, and the low 16 bits are the entry index. For mbridge_banner_close,
     * 0x7f0801b7 gives entry 0x01b7, which is 439. These are static final int fields with constant
     * values, so javac copies the number into every class that reads them. A changed value only
     * reaches callers that are compiled again, and a stale caller keeps asking for the old entry.
     */
    public static final class drawable {
        /**
         * The range opens here at entry 0x1b7 and closes at 0x23b with no gaps. 0x23b minus 0x1b7 is
         * 0x84, which is 132, giving 133 drawables in this table.
         */
        public static final int mbridge_banner_close = 0x7f0801b7;
        public static final int mbridge_bottom_media_control = 0x7f0801b8;
        public static final int mbridge_cm_alertview_bg = 0x7f0801b9;
        public static final int mbridge_cm_alertview_cancel_bg = 0x7f0801ba;
        public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f0801bb;
        public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f0801bc;
        public static final int mbridge_cm_alertview_confirm_bg = 0x7f0801bd;
        public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f0801be;
        public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f0801bf;
        public static final int mbridge_cm_backward = 0x7f0801c0;
        public static final int mbridge_cm_backward_disabled = 0x7f0801c1;
        public static final int mbridge_cm_backward_nor = 0x7f0801c2;
        public static final int mbridge_cm_backward_selected = 0x7f0801c3;
        public static final int mbridge_cm_btn_shake = 0x7f0801c4;
        public static final int mbridge_cm_circle_50black = 0x7f0801c5;
        public static final int mbridge_cm_end_animation = 0x7f0801c6;
        public static final int mbridge_cm_exits = 0x7f0801c7;
        public static final int mbridge_cm_exits_nor = 0x7f0801c8;
        public static final int mbridge_cm_exits_selected = 0x7f0801c9;
        public static final int mbridge_cm_feedback_btn_bg = 0x7f0801ca;
        public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f0801cb;
        public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f0801cc;
        public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f0801cd;
        public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f0801ce;
        public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f0801cf;
        public static final int mbridge_cm_forward = 0x7f0801d0;
        public static final int mbridge_cm_forward_disabled = 0x7f0801d1;
        public static final int mbridge_cm_forward_nor = 0x7f0801d2;
        public static final int mbridge_cm_forward_selected = 0x7f0801d3;
        public static final int mbridge_cm_head = 0x7f0801d4;
        public static final int mbridge_cm_highlight = 0x7f0801d5;
        public static final int mbridge_cm_progress = 0x7f0801d6;
        public static final int mbridge_cm_progress_drawable = 0x7f0801d7;
        public static final int mbridge_cm_progress_icon = 0x7f0801d8;
        public static final int mbridge_cm_refresh = 0x7f0801d9;
        public static final int mbridge_cm_refresh_nor = 0x7f0801da;
        public static final int mbridge_cm_refresh_selected = 0x7f0801db;
        public static final int mbridge_cm_tail = 0x7f0801dc;
        public static final int mbridge_demo_star_nor = 0x7f0801dd;
        public static final int mbridge_demo_star_sel = 0x7f0801de;
        /**
         * Entries are numbered in plain character order of the name. So ..._dialog_star_sel takes
         * 0x1df before ..._dilaog_star_nor at 0x1e0, because 'a' sorts ahead of 'l' at the first
         * differing character.
         */
        public static final int mbridge_download_message_dialog_star_sel = 0x7f0801df;
        public static final int mbridge_download_message_dilaog_star_nor = 0x7f0801e0;
        public static final int mbridge_finger_media_control = 0x7f0801e1;
        public static final int mbridge_icon_click_circle = 0x7f0801e2;
        public static final int mbridge_icon_click_hand = 0x7f0801e3;
        public static final int mbridge_icon_play_bg = 0x7f0801e4;
        public static final int mbridge_native_bg_loading_camera = 0x7f0801e5;
        public static final int mbridge_nativex_close = 0x7f0801e6;
        public static final int mbridge_nativex_cta_land_nor = 0x7f0801e7;
        public static final int mbridge_nativex_cta_land_pre = 0x7f0801e8;
        public static final int mbridge_nativex_cta_por_nor = 0x7f0801e9;
        public static final int mbridge_nativex_cta_por_pre = 0x7f0801ea;
        public static final int mbridge_nativex_full_land_close = 0x7f0801eb;
        public static final int mbridge_nativex_full_protial_close = 0x7f0801ec;
        public static final int mbridge_nativex_fullview_background = 0x7f0801ed;
        public static final int mbridge_nativex_pause = 0x7f0801ee;
        public static final int mbridge_nativex_play = 0x7f0801ef;
        public static final int mbridge_nativex_play_bg = 0x7f0801f0;
        public static final int mbridge_nativex_play_progress = 0x7f0801f1;
        /**
         * The eight sound frames sit at consecutive entries 0x1f2 to 0x1f9, so frame n has value
         * 0x7f0801f2 + (n - 1). That spacing holds only while no other name sorts among them. A name
         * ending in sound10 would fall between sound1 and sound2 and push sound2 through sound8 up by
         * one.
         */
        public static final int mbridge_nativex_sound1 = 0x7f0801f2;
        public static final int mbridge_nativex_sound2 = 0x7f0801f3;
        public static final int mbridge_nativex_sound3 = 0x7f0801f4;
        public static final int mbridge_nativex_sound4 = 0x7f0801f5;
        public static final int mbridge_nativex_sound5 = 0x7f0801f6;
        public static final int mbridge_nativex_sound6 = 0x7f0801f7;
        public static final int mbridge_nativex_sound7 = 0x7f0801f8;
        public static final int mbridge_nativex_sound8 = 0x7f0801f9;
        public static final int mbridge_nativex_sound_animation = 0x7f0801fa;
        public static final int mbridge_nativex_sound_bg = 0x7f0801fb;
        public static final int mbridge_nativex_sound_close = 0x7f0801fc;
        public static final int mbridge_nativex_sound_open = 0x7f0801fd;
        public static final int mbridge_order_layout_list_bg = 0x7f0801fe;
        public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f0801ff;
        public static final int mbridge_reward_close = 0x7f080200;
        public static final int mbridge_reward_close_ec = 0x7f080201;
        public static final int mbridge_reward_end_close_shape_oval = 0x7f080202;
        public static final int mbridge_reward_end_land_shape = 0x7f080203;
        public static final int mbridge_reward_end_pager_logo = 0x7f080204;
        public static final int mbridge_reward_end_shape_oval = 0x7f080205;
        /**
         * The cn and en flags are adjacent only because no other name sorts between them. Their values
         * carry no meaning beyond their position.
         */
        public static final int mbridge_reward_flag_cn = 0x7f080206;
        public static final int mbridge_reward_flag_en = 0x7f080207;
        public static final int mbridge_reward_more_offer_default_bg = 0x7f080208;
        public static final int mbridge_reward_notice = 0x7f080209;
        public static final int mbridge_reward_popview_close = 0x7f08020a;
        public static final int mbridge_reward_shape_choice = 0x7f08020b;
        public static final int mbridge_reward_shape_choice_rl = 0x7f08020c;
        public static final int mbridge_reward_shape_end_pager = 0x7f08020d;
        public static final int mbridge_reward_shape_mf_selector = 0x7f08020e;
        public static final int mbridge_reward_shape_mof_like_normal = 0x7f08020f;
        public static final int mbridge_reward_shape_mof_like_pressed = 0x7f080210;
        public static final int mbridge_reward_shape_order = 0x7f080211;
        public static final int mbridge_reward_shape_order_history = 0x7f080212;
        public static final int mbridge_reward_shape_progress = 0x7f080213;
        public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f080214;
        public static final int mbridge_reward_sound_close = 0x7f080215;
        public static final int mbridge_reward_sound_open = 0x7f080216;
        /**
         * Each _land entry comes directly before its _por partner, because "land" sorts ahead of
         * "por". The two zh entries have no such pair and simply follow in order.
         */
        public static final int mbridge_reward_two_title_arabia_land = 0x7f080217;
        public static final int mbridge_reward_two_title_arabia_por = 0x7f080218;
        public static final int mbridge_reward_two_title_en_land = 0x7f080219;
        public static final int mbridge_reward_two_title_en_por = 0x7f08021a;
        public static final int mbridge_reward_two_title_france_land = 0x7f08021b;
        public static final int mbridge_reward_two_title_france_por = 0x7f08021c;
        public static final int mbridge_reward_two_title_germany_land = 0x7f08021d;
        public static final int mbridge_reward_two_title_germany_por = 0x7f08021e;
        public static final int mbridge_reward_two_title_japan_land = 0x7f08021f;
        public static final int mbridge_reward_two_title_japan_por = 0x7f080220;
        public static final int mbridge_reward_two_title_korea_land = 0x7f080221;
        public static final int mbridge_reward_two_title_korea_por = 0x7f080222;
        public static final int mbridge_reward_two_title_russian_land = 0x7f080223;
        public static final int mbridge_reward_two_title_russian_por = 0x7f080224;
        public static final int mbridge_reward_two_title_zh = 0x7f080225;
        public static final int mbridge_reward_two_title_zh_trad = 0x7f080226;
        public static final int mbridge_reward_user = 0x7f080227;
        public static final int mbridge_reward_vast_end_close = 0x7f080228;
        public static final int mbridge_reward_vast_end_ok = 0x7f080229;
        public static final int mbridge_reward_video_icon = 0x7f08022a;
        public static final int mbridge_reward_video_progress_bg = 0x7f08022b;
        public static final int mbridge_reward_video_progressbar_bg = 0x7f08022c;
        public static final int mbridge_reward_video_time_count_num_bg = 0x7f08022d;
        public static final int mbridge_shape_btn = 0x7f08022e;
        public static final int mbridge_shape_line = 0x7f08022f;
        /**
         * The trailing _14 is part of the name and takes part in sorting as characters. It is not read
         * as a number.
         */
        public static final int mbridge_shape_splash_corners_14 = 0x7f080230;
        public static final int mbridge_slide_hand = 0x7f080231;
        public static final int mbridge_slide_rightarrow = 0x7f080232;
        public static final int mbridge_splash_adchoice = 0x7f080233;
        public static final int mbridge_splash_button_bg_gray = 0x7f080234;
        public static final int mbridge_splash_button_bg_gray_55 = 0x7f080235;
        public static final int mbridge_splash_button_bg_green = 0x7f080236;
        public static final int mbridge_splash_close_bg = 0x7f080237;
        public static final int mbridge_splash_notice = 0x7f080238;
        public static final int mbridge_video_common_full_star = 0x7f080239;
        public static final int mbridge_video_common_full_while_star = 0x7f08023a;
        /**
         * Last drawable entry, 0x23b. A value with type byte 0x08 but an entry outside 0x1b7 to 0x23b
         * is not listed in this table.
         */
        public static final int mbridge_video_common_half_star = 0x7f08023b;
    }

    /**
     * View ids under type byte 0x0a, running without gaps from entry 0x264 to 0x2fd. 0x2fd minus 0x264
     * is 0x99, which is 153, so there are 154 ids. Every value here is distinct. They also differ from
     * every drawable, layout or string value, because the second byte differs by type. A view lookup
     * that uses one of these only matches a view whose layout declared the same name. The number is
     * assigned at build time and not written in the layout.
     */
    public static final class id {
        public static final int mbridge_animation_click_view = 0x7f0a0264;
        public static final int mbridge_bottom_finger_bg = 0x7f0a0265;
        public static final int mbridge_bottom_icon_iv = 0x7f0a0266;
        public static final int mbridge_bottom_item_rl = 0x7f0a0267;
        public static final int mbridge_bottom_iv = 0x7f0a0268;
        public static final int mbridge_bottom_play_bg = 0x7f0a0269;
        public static final int mbridge_bottom_ration = 0x7f0a026a;
        public static final int mbridge_bottom_title_tv = 0x7f0a026b;
        /**
         * The same name also appears as a layout, but the two values do not collide. This one is
         * 0x7f0a026c, while the layout is 0x7f0d00a9, and only the type byte tells them apart. Passing
         * one where the other is expected fails the lookup rather than finding the wrong item.
         */
        public static final int mbridge_bt_container = 0x7f0a026c;
        public static final int mbridge_bt_container_root = 0x7f0a026d;
        public static final int mbridge_center_view = 0x7f0a026e;
        public static final int mbridge_choice_frl = 0x7f0a026f;
        public static final int mbridge_choice_one_countdown_tv = 0x7f0a0270;
        public static final int mbridge_cta_layout = 0x7f0a0271;
        public static final int mbridge_ec_layout_center = 0x7f0a0272;
        public static final int mbridge_ec_layout_top = 0x7f0a0273;
        public static final int mbridge_full_animation_content = 0x7f0a0274;
        public static final int mbridge_full_animation_player = 0x7f0a0275;
        public static final int mbridge_full_iv_close = 0x7f0a0276;
        public static final int mbridge_full_pb_loading = 0x7f0a0277;
        public static final int mbridge_full_player_parent = 0x7f0a0278;
        public static final int mbridge_full_rl_close = 0x7f0a0279;
        public static final int mbridge_full_rl_playcontainer = 0x7f0a027a;
        public static final int mbridge_full_tv_display_content = 0x7f0a027b;
        public static final int mbridge_full_tv_display_description = 0x7f0a027c;
        public static final int mbridge_full_tv_display_icon = 0x7f0a027d;
        public static final int mbridge_full_tv_display_title = 0x7f0a027e;
        public static final int mbridge_full_tv_feeds_star = 0x7f0a027f;
        public static final int mbridge_full_tv_install = 0x7f0a0280;
        public static final int mbridge_interstitial_pb = 0x7f0a0281;
        public static final int mbridge_iv_adbanner = 0x7f0a0282;
        public static final int mbridge_iv_adbanner_bg = 0x7f0a0283;
        public static final int mbridge_iv_appicon = 0x7f0a0284;
        public static final int mbridge_iv_close = 0x7f0a0285;
        public static final int mbridge_iv_flag = 0x7f0a0286;
        public static final int mbridge_iv_icon = 0x7f0a0287;
        public static final int mbridge_iv_iconbg = 0x7f0a0288;
        public static final int mbridge_iv_link = 0x7f0a0289;
        public static final int mbridge_iv_logo = 0x7f0a028a;
        public static final int mbridge_iv_pause = 0x7f0a028b;
        public static final int mbridge_iv_play = 0x7f0a028c;
        public static final int mbridge_iv_playend_pic = 0x7f0a028d;
        public static final int mbridge_iv_sound = 0x7f0a028e;
        public static final int mbridge_iv_sound_animation = 0x7f0a028f;
        public static final int mbridge_iv_vastclose = 0x7f0a0290;
        public static final int mbridge_iv_vastok = 0x7f0a0291;
        /**
         * The capital L in bottomLayout takes part in sorting as its character code. The name still
         * lands after the iv_ entries because "l" follows "i" at the first differing position.
         */
        public static final int mbridge_layout_bottomLayout = 0x7f0a0292;
        public static final int mbridge_ll_loading = 0x7f0a0293;
        public static final int mbridge_ll_playerview_container = 0x7f0a0294;
        public static final int mbridge_lv_desc_tv = 0x7f0a0295;
        public static final int mbridge_lv_icon_iv = 0x7f0a0296;
        public static final int mbridge_lv_item_rl = 0x7f0a0297;
        public static final int mbridge_lv_iv = 0x7f0a0298;
        public static final int mbridge_lv_iv_bg = 0x7f0a0299;
        public static final int mbridge_lv_iv_burl = 0x7f0a029a;
        public static final int mbridge_lv_iv_cover = 0x7f0a029b;
        public static final int mbridge_lv_sv_starlevel = 0x7f0a029c;
        public static final int mbridge_lv_title_tv = 0x7f0a029d;
        public static final int mbridge_lv_tv_install = 0x7f0a029e;
        public static final int mbridge_more_offer_ll_item = 0x7f0a029f;
        public static final int mbridge_moreoffer_hls = 0x7f0a02a0;
        public static final int mbridge_my_big_img = 0x7f0a02a1;
        public static final int mbridge_native_ec_controller = 0x7f0a02a2;
        public static final int mbridge_native_ec_layer_layout = 0x7f0a02a3;
        public static final int mbridge_native_ec_layout = 0x7f0a02a4;
        public static final int mbridge_native_endcard_feed_btn = 0x7f0a02a5;
        public static final int mbridge_native_order_camp_controller = 0x7f0a02a6;
        public static final int mbridge_native_order_camp_feed_btn = 0x7f0a02a7;
        public static final int mbridge_native_pb = 0x7f0a02a8;
        public static final int mbridge_native_rl_root = 0x7f0a02a9;
        public static final int mbridge_nativex_webview_layout = 0x7f0a02aa;
        public static final int mbridge_nativex_webview_layout_webview = 0x7f0a02ab;
        public static final int mbridge_order_view_h_lv = 0x7f0a02ac;
        public static final int mbridge_order_view_iv_close = 0x7f0a02ad;
        public static final int mbridge_order_view_lv = 0x7f0a02ae;
        public static final int mbridge_order_viewed_tv = 0x7f0a02af;
        public static final int mbridge_playercommon_ll_loading = 0x7f0a02b0;
        public static final int mbridge_playercommon_ll_sur_container = 0x7f0a02b1;
        public static final int mbridge_playercommon_rl_root = 0x7f0a02b2;
        public static final int mbridge_progress = 0x7f0a02b3;
        /**
         * The bare progressBar sorts before progressBar1 because it is a prefix of it, giving 0x2b4
         * and then 0x2b5.
         */
        public static final int mbridge_progressBar = 0x7f0a02b4;
        public static final int mbridge_progressBar1 = 0x7f0a02b5;
        public static final int mbridge_reward_bottom_widget = 0x7f0a02b6;
        public static final int mbridge_reward_choice_one_like_iv = 0x7f0a02b7;
        public static final int mbridge_reward_click_tv = 0x7f0a02b8;
        public static final int mbridge_reward_cta_layout = 0x7f0a02b9;
        public static final int mbridge_reward_desc_tv = 0x7f0a02ba;
        public static final int mbridge_reward_end_card_item_iv = 0x7f0a02bb;
        public static final int mbridge_reward_end_card_item_title_tv = 0x7f0a02bc;
        public static final int mbridge_reward_end_card_like_tv = 0x7f0a02bd;
        public static final int mbridge_reward_end_card_more_offer_rl = 0x7f0a02be;
        public static final int mbridge_reward_end_card_offer_title_rl = 0x7f0a02bf;
        public static final int mbridge_reward_icon_riv = 0x7f0a02c0;
        public static final int mbridge_reward_logo_iv = 0x7f0a02c1;
        public static final int mbridge_reward_popview = 0x7f0a02c2;
        public static final int mbridge_reward_root_container = 0x7f0a02c3;
        public static final int mbridge_reward_segment_progressbar = 0x7f0a02c4;
        public static final int mbridge_reward_stars_mllv = 0x7f0a02c5;
        public static final int mbridge_reward_title_tv = 0x7f0a02c6;
        public static final int mbridge_rl_content = 0x7f0a02c7;
        public static final int mbridge_rl_mediaview_root = 0x7f0a02c8;
        public static final int mbridge_rl_playing_close = 0x7f0a02c9;
        public static final int mbridge_sound_switch = 0x7f0a02ca;
        public static final int mbridge_sv_starlevel = 0x7f0a02cb;
        public static final int mbridge_tag_icon = 0x7f0a02cc;
        public static final int mbridge_tag_title = 0x7f0a02cd;
        public static final int mbridge_temp_container = 0x7f0a02ce;
        /**
         * Sorting compares raw character codes, so uppercase 'V' (0x56) orders ahead of underscore '_'
         * (0x5f). That places textView at 0x2cf before text_layout at 0x2d0. A lowercase name would
         * sort after the underscore instead.
         */
        public static final int mbridge_textView = 0x7f0a02cf;
        public static final int mbridge_text_layout = 0x7f0a02d0;
        public static final int mbridge_textureview = 0x7f0a02d1;
        public static final int mbridge_title_layout = 0x7f0a02d2;
        public static final int mbridge_top_control = 0x7f0a02d3;
        public static final int mbridge_top_finger_bg = 0x7f0a02d4;
        public static final int mbridge_top_icon_iv = 0x7f0a02d5;
        public static final int mbridge_top_item_rl = 0x7f0a02d6;
        public static final int mbridge_top_iv = 0x7f0a02d7;
        public static final int mbridge_top_play_bg = 0x7f0a02d8;
        public static final int mbridge_top_ration = 0x7f0a02d9;
        public static final int mbridge_top_title_tv = 0x7f0a02da;
        public static final int mbridge_tv_appdesc = 0x7f0a02db;
        public static final int mbridge_tv_apptitle = 0x7f0a02dc;
        public static final int mbridge_tv_count = 0x7f0a02dd;
        public static final int mbridge_tv_cta = 0x7f0a02de;
        public static final int mbridge_tv_desc = 0x7f0a02df;
        public static final int mbridge_tv_install = 0x7f0a02e0;
        public static final int mbridge_tv_number = 0x7f0a02e1;
        public static final int mbridge_tv_number_layout = 0x7f0a02e2;
        public static final int mbridge_tv_reward_status = 0x7f0a02e3;
        public static final int mbridge_tv_title = 0x7f0a02e4;
        public static final int mbridge_tv_vasttag = 0x7f0a02e5;
        public static final int mbridge_tv_vasttitle = 0x7f0a02e6;
        public static final int mbridge_vec_btn = 0x7f0a02e7;
        public static final int mbridge_vec_iv_close = 0x7f0a02e8;
        public static final int mbridge_vec_iv_icon = 0x7f0a02e9;
        public static final int mbridge_vec_tv_desc = 0x7f0a02ea;
        public static final int mbridge_vec_tv_title = 0x7f0a02eb;
        public static final int mbridge_vfpv = 0x7f0a02ec;
        public static final int mbridge_vfpv_fl = 0x7f0a02ed;
        /**
         * The six alert view ids run in name order from 0x2ee to 0x2f3. A new name with this prefix
         * renumbers every id after it.
         */
        public static final int mbridge_video_common_alertview_cancel_button = 0x7f0a02ee;
        public static final int mbridge_video_common_alertview_confirm_button = 0x7f0a02ef;
        public static final int mbridge_video_common_alertview_contentview = 0x7f0a02f0;
        public static final int mbridge_video_common_alertview_contentview_scrollview = 0x7f0a02f1;
        public static final int mbridge_video_common_alertview_line = 0x7f0a02f2;
        public static final int mbridge_video_common_alertview_titleview = 0x7f0a02f3;
        public static final int mbridge_video_progress_bar = 0x7f0a02f4;
        public static final int mbridge_video_templete_container = 0x7f0a02f5;
        public static final int mbridge_video_templete_progressbar = 0x7f0a02f6;
        public static final int mbridge_video_templete_videoview = 0x7f0a02f7;
        public static final int mbridge_video_templete_webview_parent = 0x7f0a02f8;
        public static final int mbridge_videoview_bg = 0x7f0a02f9;
        public static final int mbridge_view_cover = 0x7f0a02fa;
        public static final int mbridge_viewgroup_ctaroot = 0x7f0a02fb;
        public static final int mbridge_windwv_close = 0x7f0a02fc;
        /**
         * Last view id, entry 0x2fd.
         */
        public static final int mbridge_windwv_content_rl = 0x7f0a02fd;
    }

    /**
     * Layout ids under type byte 0x0d: 36 consecutive entries from 0x0a9 to 0x0cc. 0x0cc minus 0x0a9
     * is 0x23, which is 35.
     */
    public static final class layout {
        public static final int mbridge_bt_container = 0x7f0d00a9;
        public static final int mbridge_cm_alertview = 0x7f0d00aa;
        public static final int mbridge_cm_feedbackview = 0x7f0d00ab;
        public static final int mbridge_cm_loading_layout = 0x7f0d00ac;
        public static final int mbridge_more_offer_activity = 0x7f0d00ad;
        public static final int mbridge_nativex_fullbasescreen = 0x7f0d00ae;
        public static final int mbridge_nativex_fullscreen_top = 0x7f0d00af;
        public static final int mbridge_nativex_mbmediaview = 0x7f0d00b0;
        public static final int mbridge_nativex_playerview = 0x7f0d00b1;
        public static final int mbridge_order_layout_item = 0x7f0d00b2;
        public static final int mbridge_order_layout_list_landscape = 0x7f0d00b3;
        public static final int mbridge_order_layout_list_portrait = 0x7f0d00b4;
        public static final int mbridge_playercommon_player_view = 0x7f0d00b5;
        public static final int mbridge_reward_activity_video_templete = 0x7f0d00b6;
        public static final int mbridge_reward_activity_video_templete_transparent = 0x7f0d00b7;
        public static final int mbridge_reward_clickable_cta = 0x7f0d00b8;
        public static final int mbridge_reward_end_card_layout_landscape = 0x7f0d00b9;
        public static final int mbridge_reward_end_card_layout_portrait = 0x7f0d00ba;
        public static final int mbridge_reward_end_card_more_offer_item = 0x7f0d00bb;
        public static final int mbridge_reward_endcard_h5 = 0x7f0d00bc;
        public static final int mbridge_reward_endcard_native_half_landscape = 0x7f0d00bd;
        public static final int mbridge_reward_endcard_native_half_portrait = 0x7f0d00be;
        public static final int mbridge_reward_endcard_native_hor = 0x7f0d00bf;
        public static final int mbridge_reward_endcard_native_land = 0x7f0d00c0;
        public static final int mbridge_reward_endcard_vast = 0x7f0d00c1;
        public static final int mbridge_reward_layer_floor = 0x7f0d00c2;
        /**
         * Digits sort before letters. The plain floor name comes first as a prefix, then _302, _802
         * and _904, then _bottom. That gives entries 0x0c2 through 0x0c6.
         */
        public static final int mbridge_reward_layer_floor_302 = 0x7f0d00c3;
        public static final int mbridge_reward_layer_floor_802 = 0x7f0d00c4;
        public static final int mbridge_reward_layer_floor_904 = 0x7f0d00c5;
        public static final int mbridge_reward_layer_floor_bottom = 0x7f0d00c6;
        public static final int mbridge_reward_more_offer_view = 0x7f0d00c7;
        public static final int mbridge_reward_videoend_cover = 0x7f0d00c8;
        public static final int mbridge_reward_videoview_item = 0x7f0d00c9;
        public static final int mbridge_reward_view_tag_item = 0x7f0d00ca;
        public static final int mbridge_same_choice_one_layout_landscape = 0x7f0d00cb;
        public static final int mbridge_same_choice_one_layout_portrait = 0x7f0d00cc;
    }

    /**
     * String ids under type byte 0x13, eighteen entries from 0x1fc to 0x20d. The id stays the same for
     * every language. The text it yields is chosen by the device locale when it is looked up.
     */
    public static final class string {
        public static final int mbridge_cm_feedback_btn_text = 0x7f1301fc;
        public static final int mbridge_cm_feedback_dialog_close_close = 0x7f1301fd;
        public static final int mbridge_cm_feedback_dialog_close_submit = 0x7f1301fe;
        public static final int mbridge_cm_feedback_dialog_content_balck_screen = 0x7f1301ff;
        public static final int mbridge_cm_feedback_dialog_content_cnr = 0x7f130200;
        public static final int mbridge_cm_feedback_dialog_content_other = 0x7f130201;
        public static final int mbridge_cm_feedback_dialog_content_stuck = 0x7f130202;
        public static final int mbridge_cm_feedback_dialog_title = 0x7f130203;
        public static final int mbridge_reward_appdesc = 0x7f130204;
        public static final int mbridge_reward_apptitle = 0x7f130205;
        public static final int mbridge_reward_clickable_cta_btntext = 0x7f130206;
        public static final int mbridge_reward_endcard_ad = 0x7f130207;
        public static final int mbridge_reward_endcard_vast_notice = 0x7f130208;
        public static final int mbridge_reward_heat_count_unit = 0x7f130209;
        public static final int mbridge_reward_install = 0x7f13020a;
        public static final int mbridge_reward_video_view_reward_time_complete = 0x7f13020b;
        public static final int mbridge_reward_video_view_reward_time_left = 0x7f13020c;
        public static final int mbridge_reward_viewed_text_str = 0x7f13020d;
    }

    /**
     * Four style ids, entries 0x4ab to 0x4ae under type byte 0x14.
     */
    public static final class style {
        public static final int mbridge_common_activity_style = 0x7f1404ab;
        public static final int mbridge_reward_theme = 0x7f1404ac;
        public static final int mbridge_transparent_common_activity_style = 0x7f1404ad;
        public static final int mbridge_transparent_theme = 0x7f1404ae;
    }
}

/*
 * A flat table of named int constants, all public static final, sorted by name with values rising
 * mostly by one. Nothing here computes, checks or looks up the values; callers read them as plain
 * ints.
 */
package com.teltano.sugar;

/**
 * Final, so it cannot be subclassed; it still has the implicit public constructor, but instances
 * carry no state.
 */
public final class ResourceIds
{
    /**
     * A field that is static final and set from a literal is a compile-time constant, so javac
     * copies its value into each class that reads it, and changing the value here needs those
     * callers recompiled.
     */
    public final static int MediaControlView_ad_remaining_time = 2131558400;
    public final static int MediaControlView_ad_skip_wait_time = 2131558401;
    public final static int MediaControlView_ad_text = 2131558402;
    public final static int MediaControlView_audio_track_none_text = 2131558403;
    public final static int MediaControlView_audio_track_number_text = 2131558404;
    public final static int MediaControlView_audio_track_text = 2131558405;
    public final static int MediaControlView_custom_playback_speed_text = 2131558406;
    public final static int MediaControlView_playback_speed_normal = 2131558407;
    public final static int MediaControlView_playback_speed_text = 2131558408;
    public final static int MediaControlView_subtitle_off_text = 2131558409;
    public final static int MediaControlView_subtitle_track_number_and_lang_text = 2131558410;
    public final static int MediaControlView_subtitle_track_number_text = 2131558411;
    public final static int MediaControlView_time_placeholder = 2131558412;
    public final static int MediaControlView_video_quality_auto_text = 2131558413;
    /**
     * Names are ordered by character code, so the capitalized MediaControlView_ group comes before
     * these lower-case names.
     */
    public final static int abc_action_bar_home_description = 2131558414;
    public final static int abc_action_bar_up_description = 2131558415;
    public final static int abc_action_menu_overflow_description = 2131558416;
    public final static int abc_action_mode_done = 2131558417;
    public final static int abc_activity_chooser_view_see_all = 2131558418;
    public final static int abc_activitychooserview_choose_application = 2131558419;
    public final static int abc_capital_off = 2131558420;
    public final static int abc_capital_on = 2131558421;
    public final static int abc_menu_alt_shortcut_label = 2131558422;
    public final static int abc_menu_ctrl_shortcut_label = 2131558423;
    public final static int abc_menu_delete_shortcut_label = 2131558424;
    public final static int abc_menu_enter_shortcut_label = 2131558425;
    public final static int abc_menu_function_shortcut_label = 2131558426;
    public final static int abc_menu_meta_shortcut_label = 2131558427;
    public final static int abc_menu_shift_shortcut_label = 2131558428;
    public final static int abc_menu_space_shortcut_label = 2131558429;
    public final static int abc_menu_sym_shortcut_label = 2131558430;
    public final static int abc_prepend_shortcut_label = 2131558431;
    public final static int abc_search_hint = 2131558432;
    public final static int abc_searchview_description_clear = 2131558433;
    public final static int abc_searchview_description_query = 2131558434;
    public final static int abc_searchview_description_search = 2131558435;
    public final static int abc_searchview_description_submit = 2131558436;
    public final static int abc_searchview_description_voice = 2131558437;
    public final static int abc_shareactionprovider_share_with = 2131558438;
    public final static int abc_shareactionprovider_share_with_application = 2131558439;
    public final static int abc_toolbar_collapse_description = 2131558440;
    public final static int app_name = 2131558441;
    public final static int applovin_list_item_image_description = 2131558442;
    /**
     * The value skips one from the line above; no name in this table holds the number in between.
     */
    public final static int com_facebook_device_auth_instructions = 2131558444;
    public final static int com_facebook_image_download_unknown_error = 2131558445;
    public final static int com_facebook_internet_permission_error_message = 2131558446;
    public final static int com_facebook_internet_permission_error_title = 2131558447;
    public final static int com_facebook_like_button_liked = 2131558448;
    public final static int com_facebook_like_button_not_liked = 2131558449;
    public final static int com_facebook_loading = 2131558450;
    public final static int com_facebook_loginview_cancel_action = 2131558451;
    public final static int com_facebook_loginview_log_in_button = 2131558452;
    public final static int com_facebook_loginview_log_in_button_continue = 2131558453;
    public final static int com_facebook_loginview_log_in_button_long = 2131558454;
    public final static int com_facebook_loginview_log_out_action = 2131558455;
    public final static int com_facebook_loginview_log_out_button = 2131558456;
    public final static int com_facebook_loginview_logged_in_as = 2131558457;
    public final static int com_facebook_loginview_logged_in_using_facebook = 2131558458;
    /**
     * Another one-value gap follows the previous constant.
     */
    public final static int com_facebook_send_button_text = 2131558460;
    public final static int com_facebook_share_button_text = 2131558461;
    public final static int com_facebook_smart_device_instructions = 2131558462;
    public final static int com_facebook_smart_device_instructions_or = 2131558463;
    public final static int com_facebook_smart_login_confirmation_cancel = 2131558464;
    public final static int com_facebook_smart_login_confirmation_continue_as = 2131558465;
    public final static int com_facebook_smart_login_confirmation_title = 2131558466;
    public final static int com_facebook_tooltip_default = 2131558467;
    public final static int com_mopub_nativeads_sponsored_by = 2131558468;
    public final static int common_google_play_services_enable_button = 2131558469;
    public final static int common_google_play_services_enable_text = 2131558470;
    public final static int common_google_play_services_enable_title = 2131558471;
    public final static int common_google_play_services_install_button = 2131558472;
    public final static int common_google_play_services_install_text = 2131558473;
    public final static int common_google_play_services_install_title = 2131558474;
    public final static int common_google_play_services_notification_channel_name = 2131558475;
    public final static int common_google_play_services_notification_ticker = 2131558476;
    public final static int common_google_play_services_unknown_issue = 2131558477;
    public final static int common_google_play_services_unsupported_text = 2131558478;
    public final static int common_google_play_services_update_button = 2131558479;
    public final static int common_google_play_services_update_text = 2131558480;
    public final static int common_google_play_services_update_title = 2131558481;
    public final static int common_google_play_services_updating_text = 2131558482;
    public final static int common_google_play_services_wear_update_text = 2131558483;
    public final static int common_open_on_phone = 2131558484;
    public final static int common_signin_button_text = 2131558485;
    public final static int common_signin_button_text_long = 2131558486;
    /**
     * One value is skipped on each side of this constant, so its neighbours differ from it by two.
     */
    public final static int default_notification_channel_name = 2131558488;
    public final static int exo_controls_fastforward_description = 2131558490;
    public final static int exo_controls_fullscreen_description = 2131558491;
    public final static int exo_controls_hide = 2131558492;
    public final static int exo_controls_next_description = 2131558493;
    public final static int exo_controls_pause_description = 2131558494;
    public final static int exo_controls_play_description = 2131558495;
    public final static int exo_controls_previous_description = 2131558496;
    public final static int exo_controls_repeat_all_description = 2131558497;
    public final static int exo_controls_repeat_off_description = 2131558498;
    public final static int exo_controls_repeat_one_description = 2131558499;
    public final static int exo_controls_rewind_description = 2131558500;
    public final static int exo_controls_show = 2131558501;
    public final static int exo_controls_shuffle_off_description = 2131558502;
    public final static int exo_controls_shuffle_on_description = 2131558503;
    public final static int exo_controls_stop_description = 2131558504;
    public final static int exo_controls_vr_description = 2131558505;
    public final static int exo_download_completed = 2131558506;
    public final static int exo_download_description = 2131558507;
    public final static int exo_download_downloading = 2131558508;
    public final static int exo_download_failed = 2131558509;
    public final static int exo_download_notification_channel_name = 2131558510;
    public final static int exo_download_removing = 2131558511;
    public final static int exo_item_list = 2131558512;
    public final static int exo_track_bitrate = 2131558513;
    public final static int exo_track_mono = 2131558514;
    public final static int exo_track_resolution = 2131558515;
    public final static int exo_track_role_alternate = 2131558516;
    public final static int exo_track_role_closed_captions = 2131558517;
    public final static int exo_track_role_commentary = 2131558518;
    public final static int exo_track_role_supplementary = 2131558519;
    public final static int exo_track_selection_auto = 2131558520;
    public final static int exo_track_selection_none = 2131558521;
    public final static int exo_track_selection_title_audio = 2131558522;
    public final static int exo_track_selection_title_text = 2131558523;
    public final static int exo_track_selection_title_video = 2131558524;
    public final static int exo_track_stereo = 2131558525;
    public final static int exo_track_surround = 2131558526;
    public final static int exo_track_surround_5_point_1 = 2131558527;
    public final static int exo_track_surround_7_point_1 = 2131558528;
    public final static int exo_track_unknown = 2131558529;
    /**
     * Two values are skipped before this constant.
     */
    public final static int fcm_fallback_notification_channel_label = 2131558532;
    /**
     * Six values are skipped before this constant, the largest gap in the table.
     */
    public final static int ia_str_video_error = 2131558539;
    public final static int ia_video_before_skip_format = 2131558540;
    public final static int ia_video_install_now_text = 2131558541;
    public final static int ia_video_skip_text = 2131558542;
    public final static int mcv2_back_button_desc = 2131558543;
    public final static int mcv2_cc_is_off = 2131558544;
    public final static int mcv2_cc_is_on = 2131558545;
    public final static int mcv2_error_dialog_button = 2131558546;
    public final static int mcv2_ffwd_button_desc = 2131558547;
    public final static int mcv2_full_screen_button_desc = 2131558548;
    public final static int mcv2_launch_button_desc = 2131558549;
    public final static int mcv2_music_artist_unknown_text = 2131558550;
    public final static int mcv2_music_title_unknown_text = 2131558551;
    public final static int mcv2_next_button_desc = 2131558552;
    public final static int mcv2_non_music_title_unknown_text = 2131558553;
    public final static int mcv2_overflow_left_button_desc = 2131558554;
    public final static int mcv2_overflow_right_button_desc = 2131558555;
    public final static int mcv2_pause_button_desc = 2131558556;
    public final static int mcv2_play_button_desc = 2131558557;
    public final static int mcv2_playback_error_text = 2131558558;
    public final static int mcv2_previous_button_desc = 2131558559;
    public final static int mcv2_replay_button_desc = 2131558560;
    public final static int mcv2_rewind_button_desc = 2131558561;
    public final static int mcv2_seek_bar_desc = 2131558562;
    public final static int mcv2_settings_button_desc = 2131558563;
    public final static int mcv2_video_quality_button_desc = 2131558564;
    public final static int offline_notification_text = 2131558565;
    public final static int offline_notification_title = 2131558566;
    public final static int offline_opt_in_confirm = 2131558567;
    public final static int offline_opt_in_confirmation = 2131558568;
    public final static int offline_opt_in_decline = 2131558569;
    public final static int offline_opt_in_message = 2131558570;
    public final static int offline_opt_in_title = 2131558571;
    public final static int pause_button_content_description = 2131558572;
    public final static int play_button_content_description = 2131558573;
    /**
     * The value skips one from the line above.
     */
    public final static int s1 = 2131558575;
    public final static int s2 = 2131558576;
    public final static int s3 = 2131558577;
    public final static int s4 = 2131558578;
    public final static int s5 = 2131558579;
    public final static int s6 = 2131558580;
    public final static int s7 = 2131558581;
    public final static int search_menu_title = 2131558582;
    /**
     * A blank final set in a static block is not a compile-time constant. It is read from this
     * class at run time rather than copied into callers, the first read triggers class
     * initialization, and it cannot be used as a switch case label.
     */
    public final static int share_chooser_title;
    static {
        // Java requires this blank static final to be assigned exactly once, and this initializer
        // runs once when the class is initialized.
        share_chooser_title = 2131558583;
    }
    /**
     * Declared after the static block but still set from a literal, so this and the remaining
     * fields are compile-time constants again and are inlined as before.
     */
    public final static int skip_to_next_item_button_content_description = 2131558584;
    public final static int skip_to_previous_item_button_content_description = 2131558585;
    public final static int smaato_sdk_core_browser_hostname_content_description = 2131558586;
    public final static int smaato_sdk_core_btn_browser_backward_content_description = 2131558587;
    public final static int smaato_sdk_core_btn_browser_close_content_description = 2131558588;
    public final static int smaato_sdk_core_btn_browser_forward_content_description = 2131558589;
    public final static int smaato_sdk_core_btn_browser_open_content_description = 2131558590;
    public final static int smaato_sdk_core_btn_browser_refresh_content_description = 2131558591;
    public final static int smaato_sdk_core_fullscreen_dimension = 2131558592;
    public final static int smaato_sdk_core_no_external_browser_found = 2131558593;
    public final static int smaato_sdk_richmedia_collapse_mraid_ad = 2131558594;
    public final static int smaato_sdk_video_close_button_text = 2131558595;
    public final static int smaato_sdk_video_mute_button_text = 2131558596;
    public final static int smaato_sdk_video_skip_button_text = 2131558597;
    public final static int status_bar_notification_info_overflow = 2131558598;
}

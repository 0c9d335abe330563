package com.belmerio.adshelperlib;

/**
 * String ids under type byte 0x13, eighteen entries from 0x1fc to 0x20d. The id stays the same for
 * every language. The text it yields is chosen by the device locale when it is looked up.
 */
public final class R$string {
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

package com.belmerio.adshelperlib;

/**
 * Dimension ids under type 0x07. The eleven entries run without gaps from 0x4eb to 0x4f5 in name
 * order, so adding a name earlier in the order shifts every later value.
 */
public final class R$dimen {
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

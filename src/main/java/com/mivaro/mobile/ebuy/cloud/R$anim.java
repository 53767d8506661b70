/*
 * Holds integer IDs for the app's animation resources, one public static final int per animation,
 * for code that loads or applies an animation by ID. Each value follows the platform's 0xPPTTEEEE
 * layout: 0x7f for the app package, 0x04 for this resource type, and an entry index in the low 16
 * bits.
 */
package com.mivaro.mobile.ebuy.cloud;

public final class R$anim {
    /**
     * Entry indices run from 0x0000 here to 0x001e at wave_scale in the same alphabetical order as
     * the names, which gives 31 IDs, each distinct.
     */
    public static final int activity_slide_left_in = 0x7f040000;
    public static final int activity_slide_left_out = 0x7f040001;
    public static final int activity_slide_right_in = 0x7f040002;
    public static final int activity_slide_right_out = 0x7f040003;
    public static final int anim_draft_listview = 0x7f040004;
    public static final int anim_layout_draft_listview = 0x7f040005;
    public static final int dialog_come_down_in = 0x7f040006;
    public static final int dialog_come_up_out = 0x7f040007;
    public static final int dialog_down_exit = 0x7f040008;
    public static final int dialog_up_in = 0x7f040009;
    public static final int exitalpha = 0x7f04000a;
    public static final int fade_out = 0x7f04000b;
    public static final int im_head_in = 0x7f04000c;
    public static final int im_head_out = 0x7f04000d;
    public static final int im_media_play_left = 0x7f04000e;
    public static final int im_media_play_right = 0x7f04000f;
    public static final int im_media_record_new = 0x7f040010;
    public static final int pop_enter = 0x7f040011;
    public static final int pop_exit = 0x7f040012;
    public static final int popup_anim_in = 0x7f040013;
    public static final int popup_anim_out = 0x7f040014;
    public static final int push_up_in = 0x7f040015;
    public static final int refresh_arrow_down = 0x7f040016;
    public static final int refresh_arrow_up = 0x7f040017;
    public static final int sdk_layout_slide_in = 0x7f040018;
    public static final int sdk_slide_down_in = 0x7f040019;
    public static final int slide_in_from_bottom = 0x7f04001a;
    public static final int slide_in_from_top = 0x7f04001b;
    public static final int slide_out_to_bottom = 0x7f04001c;
    public static final int slide_out_to_top = 0x7f04001d;
    public static final int wave_scale = 0x7f04001e;
}

package com.mivaro.mobile.ebuy.cloud;

public final class R {

    public static final class color {
        /**
         * 浅灰色 （分割线）
         */
        public static final int Silver = 2131230755;
        /**
         * Silver线的深一点
         */
        public static final int Silver11 = 2131230756;
        public static final int Text = 2131230871;
        /**
         * 自营今日特价日期
         */
        public static final int ToDayText = 2131230870;
        public static final int ab_pop_divider = 2131230798;
        public static final int ab_popup_bg = 2131230796;
        public static final int ab_popup_item_bg_focus = 2131230797;
        public static final int abs__background_holo_dark = 2131230736;
        public static final int abs__background_holo_light = 2131230737;
        public static final int abs__bright_foreground_disabled_holo_dark = 2131230740;
        public static final int abs__bright_foreground_disabled_holo_light = 2131230741;
        public static final int abs__bright_foreground_holo_dark = 2131230738;
        public static final int abs__bright_foreground_holo_light = 2131230739;
        public static final int abs__primary_text_disable_only_holo_dark = 2131230959;
        public static final int abs__primary_text_disable_only_holo_light = 2131230960;
        public static final int abs__primary_text_holo_dark = 2131230961;
        public static final int abs__primary_text_holo_light = 2131230962;
        public static final int abs_hint = 2131230799;
        /**
         * 已过期的文字颜色
         */
        public static final int acthistory = 2131230878;
        /**
         * 关注、好友绿色
         */
        public static final int add_friend = 2131230862;
        public static final int adredhalftransparent = 2131230785;
        /**
         * 关注
         */
        public static final int anttention_defautl = 2131230866;
        public static final int anttention_pressed = 2131230867;
        public static final int app_background = 2131230745;
        /**
         * 蒙版颜色
         */
        public static final int background_gray = 2131230778;
        public static final int background_tab_pressed = 2131230947;
        public static final int base_bg_Color = 2131230834;
        public static final int bgColor = 2131230818;
        public static final int bg_adv_model = 2131230788;
        public static final int bg_body = 2131230816;
        public static final int bg_bottom = 2131230815;
        /**
         * 欢迎页背景
         */
        public static final int bg_main = 2131230789;
        public static final int bg_top = 2131230814;
        public static final int bg_webview = 2131230787;
        /**
         * 保存按钮上的文字颜色
         */
        public static final int big_pictrue_save_text = 2131230920;
        public static final int black = 2131230753;
        /**
         * 品牌馆背景色
         */
        public static final int blog_bg_gray = 2131230939;
        public static final int blue = 2131230760;
        public static final int blue_ball = 2131230846;
        /**
         * 自营闪购价格颜色
         */
        public static final int blue_logon = 2131230896;
        public static final int border_line = 2131230819;
        /**
         * 提示语的灰色
         */
        public static final int btm_text = 2131230914;
        public static final int category_bg = 2131230823;
        public static final int city_list_location_fail = 2131230950;
        public static final int comment_progress = 2131230748;
        public static final int comment_tip = 2131230831;
        public static final int comment_user_name = 2131230830;
        public static final int contacts_font1 = 2131230864;
        public static final int contacts_item_selected = 2131230865;
        /**
         * 未来几天的文字颜色
         */
        public static final int countdays = 2131230875;
        /**
         * 优券id为2的背景颜色
         */
        public static final int coupon_color_lj = 2131230957;
        public static final int coupon_color_xy = 2131230956;
        /**
         * 优券id为3的背景颜色
         */
        public static final int coupon_color_yq = 2131230958;
        public static final int dark_blue = 2131230769;
        public static final int dark_yellow = 2131230763;
        public static final int darkgray = 2131230754;
        public static final int detail_blue = 2131230765;
        public static final int detail_gray = 2131230767;
        public static final int detail_red = 2131230766;
        public static final int dialog_button = 2131230844;
        /**
         * 表情区域背景颜色
         */
        public static final int emotion_color_bg = 2131230951;
        /**
         * 普通表情透明背景颜色
         */
        public static final int emotion_color_nor = 2131230953;
        /**
         * 表情按下颜色
         */
        public static final int emotion_color_pre = 2131230952;
        public static final int emotion_type_color = 2131230934;
        /**
         * 全城购店铺详情gridview背景
         */
        public static final int emtion_shop_detail_gridview_bg = 2131230928;
        /**
         * 全城购店铺详情页的店铺类型
         */
        public static final int emtion_shop_detail_name_type = 2131230927;
        public static final int emtion_shop_list_name_big = 2131230925;
        /**
         * 全城购店铺列表的营业所时间、店铺类型、邮编、店铺类型字体颜色
         */
        public static final int emtion_shop_list_name_small = 2131230926;
        public static final int et_right_btn_text_focused = 2131230931;
        public static final int et_text = 2131230930;
        /**
         * 区别于et_text(深色背景的文字颜色)它为白色背景文字颜色
         */
        public static final int et_text_focused = 2131230929;
        public static final int evaluate_content_color = 2131230893;
        public static final int evaluate_goods_name_color = 2131230881;
        /**
         * 我的评论未选中背景色
         */
        public static final int evaluate_no_select_color = 2131230892;
        /**
         * 我的评论选中背景色
         */
        public static final int evaluate_select_color = 2131230891;
        /**
         * 准备购买列表已下架的店铺名称字体颜色
         */
        public static final int evaluate_store_name_color = 2131230880;
        /**
         * 收藏商品的地址分开两部分显示
         */
        public static final int favorite_product_url = 2131230899;
        /**
         * 星光商城字体主色调，用于按钮和背景
         */
        public static final int font_blue = 2131230838;
        public static final int font_color = 2131230822;
        public static final int frameTabBg = 2131230795;
        /**
         * 微博推荐好友文字颜色
         */
        public static final int friend_weibo_send_tv_color = 2131230943;
        public static final int gold = 2131230803;
        public static final int good_detail_divider_gray = 2131230801;
        /**
         * 星光商城 订单详情 查看物流
         */
        public static final int good_detail_goto_detail = 2131230802;
        /**
         * 星光商城 订单详情 商品文字灰色
         */
        public static final int good_detail_text_gray = 2131230800;
        public static final int good_list_divider_gray = 2131230804;
        public static final int goods_name_color = 2131230825;
        /**
         * 需要用户登录不是代表性颜色
         */
        public static final int gray = 2131230820;
        /**
         * 加1h里面的色彩
         */
        public static final int gray_1 = 2131230832;
        /**
         * 星光商城字体灰色调，用于顶部提示按钮和背景
         */
        public static final int gray_2 = 2131230836;
        /**
         * 星光商城灰白色调，用于星光商城背景
         */
        public static final int gray_3 = 2131230837;
        /**
         * 关于星光众筹 首页 标签 选中前颜色
         */
        public static final int gray_yellow = 2131230857;
        /**
         * 产品详情里销量的颜色
         */
        public static final int graycolor = 2131230786;
        /**
         * 关于星光众筹 首页 标签 选中后颜色
         */
        public static final int green_color = 2131230856;
        public static final int green_yellow = 2131230885;
        public static final int grey = 2131230752;
        /**
         * 活动导航背景色
         */
        public static final int group_font_1 = 2131230847;
        /**
         * 分享：微信标题颜色
         */
        public static final int group_font_2 = 2131230848;
        public static final int group_font_3 = 2131230849;
        public static final int group_font_4 = 2131230850;
        /**
         * 分享：微信简介颜色
         */
        public static final int group_font_5 = 2131230851;
        /**
         * 分享：弹框名字颜色。选中状态
         */
        public static final int group_font_6 = 2131230852;
        /**
         * 分享：弹框名字颜色
         */
        public static final int group_font_7 = 2131230853;
        public static final int group_font_8 = 2131230854;
        public static final int group_font_9 = 2131230855;
        public static final int home_bg = 2131230747;
        public static final int hotdarkgray = 2131230783;
        public static final int hothalftransparent = 2131230784;
        public static final int hyaline = 2131230812;
        /**
         * 黑色文字
         */
        public static final int im_black_color = 2131230901;
        /**
         * 深灰色的背景字体
         */
        public static final int im_black_deep = 2131230903;
        public static final int im_contact_normal_strok = 2131230904;
        public static final int im_gray = 2131230908;
        /**
         * 深灰色的背景字体
         */
        public static final int im_gray_deep = 2131230910;
        /**
         * 混合消息顶部背景
         */
        public static final int im_mix_msg_top_bg = 2131230924;
        public static final int im_msg_light_gray = 2131230905;
        /**
         * 会话中橘色继续催单按钮的颜色
         */
        public static final int im_orange_color = 2131230907;
        public static final int im_pressed = 2131230906;
        public static final int im_title_color = 2131230902;
        public static final int im_white_color = 2131230900;
        /**
         * 四周外圈white
         */
        public static final int im_white_side = 2131230909;
        /**
         * 分割栏的淡灰色
         */
        public static final int initial_bg = 2131230946;
        /**
         * 今日开抢的文字颜色
         */
        public static final int istoday = 2131230879;
        /**
         * 促销组件的价格颜色
         */
        public static final int item_cart = 2131230780;
        public static final int item_dark = 2131230771;
        public static final int item_divider = 2131230775;
        /**
         * cart listview中的分割线颜色
         */
        public static final int item_divider_category = 2131230776;
        public static final int item_gray = 2131230777;
        public static final int item_light = 2131230770;
        public static final int item_my_ebuy = 2131230781;
        public static final int item_selected = 2131230773;
        public static final int item_selected2 = 2131230774;
        /**
         * 关于星光众筹 首页 标签 选中前颜色
         */
        public static final int light_gray_yellow = 2131230858;
        /**
         * 关于星光众筹 首页 标签 选中后颜色
         */
        public static final int light_yellow_gray = 2131230859;
        public static final int lightgreen = 2131230757;
        /**
         * 星光商城 全国购 、绿色 字体 链接、按钮
         */
        public static final int link_blue = 2131230839;
        public static final int link_color = 2131230913;
        public static final int link_pre = 2131230744;
        /**
         * 我的 发布 留言 链接颜色
         */
        public static final int link_text_color = 2131230938;
        public static final int loading_circle_bg = 2131230923;
        public static final int loading_circle_bg_stroke = 2131230921;
        public static final int loading_circle_progress = 2131230922;
        /**
         * 用户中心签到文字颜色
         */
        public static final int member_sign_nor = 2131230955;
        public static final int member_sign_pre = 2131230954;
        /**
         * 聊天表情页面的蒙板颜色
         */
        public static final int mengban_color = 2131230933;
        public static final int my_card_bg = 2131230937;
        public static final int mywhite = 2131230821;
        /**
         * 无网络颜色
         */
        public static final int net_fail_bg = 2131230792;
        public static final int new_contacts_bg = 2131230863;
        public static final int new_main = 2131230790;
        /**
         * 星光商城 昵称长按背景 青松石色
         */
        public static final int nick_name = 2131230813;
        /**
         * 未到时间的文字颜色
         */
        public static final int noMonth = 2131230872;
        public static final int no_transparent_white = 2131230782;
        /**
         * 未过期的文字颜色
         */
        public static final int norhistory = 2131230877;
        public static final int normal = 2131230876;
        /**
         * 删除提示的文字颜色
         */
        public static final int notice_multi_title = 2131230884;
        public static final int notice_txt = 2131230883;
        public static final int orange = 2131230768;
        public static final int phone_recharge_account_color = 2131230898;
        public static final int possible_result_points = 2131230809;
        public static final int product_name_color = 2131230746;
        /**
         * 应用宝插件版本更新左右两边字颜色
         */
        public static final int public_text_color = 2131230886;
        public static final int red = 2131230764;
        public static final int red_ball = 2131230845;
        public static final int register_text_blue = 2131230940;
        public static final int register_text_grey = 2131230941;
        public static final int result_points = 2131230811;
        public static final int result_view = 2131230806;
        /**
         * 规则文字颜色
         */
        public static final int rulecolor = 2131230873;
        /**
         * 规则文字锯齿颜色
         */
        public static final int rulepoint = 2131230874;
        public static final int rush_price = 2131230897;
        public static final int sdk_bg_whole_gray = 2131230726;
        public static final int sdk_black_alpha50 = 2131230727;
        public static final int sdk_colorBlack = 2131230720;
        public static final int sdk_colorGray = 2131230721;
        public static final int sdk_colorWhite = 2131230722;
        public static final int sdk_color_bg_letter = 2131230733;
        public static final int sdk_color_blue = 2131230734;
        public static final int sdk_color_hint = 2131230730;
        public static final int sdk_color_line = 2131230735;
        /**
         * 距离的颜色
         */
        public static final int sdk_color_little_black = 2131230728;
        public static final int sdk_color_little_gray = 2131230729;
        public static final int sdk_color_orange = 2131230732;
        public static final int sdk_color_tip = 2131230731;
        public static final int sdk_link_blue = 2131230724;
        public static final int sdk_semitransparent = 2131230723;
        public static final int sdk_transparent = 2131230725;
        public static final int search_hint = 2131230772;
        public static final int sel_et_text = 2131230963;
        public static final int sel_tab_tag_text = 2131230964;
        public static final int select_bg = 2131230824;
        /**
         * 商品详情的底纹颜色
         */
        public static final int seller_service = 2131230882;
        public static final int session_top_btn_divider = 2131230791;
        /**
         * 男/女
         */
        public static final int sex_color = 2131230936;
        /**
         * 商品详情 卖家评级 行 底纹
         */
        public static final int sex_color_bg = 2131230935;
        public static final int shen_black = 2131230758;
        public static final int silver_blue = 2131230761;
        /**
         * 有链接时的浅蓝色
         */
        public static final int software_detail_tv = 2131230835;
        /**
         * 附近的店的蓝色文字
         */
        public static final int store_plus_blue = 2131230793;
        public static final int store_plus_white = 2131230794;
        public static final int storedetailcolor = 2131230828;
        /**
         * detail页面使用的 2dp灰色
         */
        public static final int storelinecolor = 2131230827;
        /**
         * 店铺的抬头文字字体颜色
         */
        public static final int storenamecolor = 2131230826;
        public static final int tab_text_tip = 2131230829;
        public static final int tab_title_selected = 2131230917;
        /**
         * 大日历的颜色
         */
        public static final int tempColor = 2131230869;
        /**
         * 促销组件的其他颜色
         */
        public static final int textColor = 2131230817;
        public static final int text_black = 2131230843;
        public static final int text_color_content = 2131230890;
        /**
         * 字体颜色
         */
        public static final int text_color_orange = 2131230889;
        /**
         * 紫色促销商品的文字颜色
         */
        public static final int text_color_red = 2131230888;
        public static final int text_gray = 2131230842;
        public static final int text_ordercheck_black = 2131230841;
        public static final int text_ordercheck_white = 2131230840;
        public static final int text_selected = 2131230915;
        public static final int title = 2131230779;
        public static final int title_right_btn_nor = 2131230948;
        public static final int title_right_btn_pre = 2131230949;
        public static final int title_text_another_color = 2131230887;
        /**
         * 群弹对话框的字体颜色
         */
        public static final int title_text_color = 2131230860;
        public static final int topic_item = 2131230916;
        public static final int translucent = 2131230868;
        public static final int translucent_background = 2131230932;
        public static final int transparent = 2131230805;
        public static final int unit_rule_context_color = 2131230894;
        public static final int unit_select_bg = 2131230895;
        /**
         * 验证码页面倒计时的灰色
         */
        public static final int verify_code_text = 2131230919;
        /**
         * 微博列表的文字背景颜色 ,也是手机扫描摄像头的预览显示区域的网格
         */
        public static final int viewfinder_frame = 2131230808;
        public static final int viewfinder_laser = 2131230810;
        public static final int viewfinder_mask = 2131230807;
        /**
         * 微博列表的文字背景颜色
         */
        public static final int weibo_detial_bg = 2131230918;
        /**
         * 草稿箱底色
         */
        public static final int weibo_draft_error = 2131230743;
        public static final int weibo_list = 2131230911;
        public static final int weibo_list_active = 2131230912;
        /**
         * 微博发送失败字体颜色
         */
        public static final int weibo_send_fail_tv_color = 2131230945;
        /**
         * 微博正在发送文字颜色
         */
        public static final int weibo_sending_tv_color = 2131230942;
        public static final int weibo_sending_tv_grey = 2131230944;
        /**
         * 标题修改的字体颜色
         */
        public static final int weibo_title_select_color = 2131230861;
        /**
         * 评论处分割线
         */
        public static final int weibo_topic_line = 2131230742;
        public static final int white = 2131230749;
        public static final int white_1 = 2131230750;
        public static final int white_rice = 2131230833;
        public static final int white_smoke = 2131230751;
        public static final int yellow = 2131230762;
        public static final int zise = 2131230759;
    }

    public static final class dimen {
        /**
         * Default height of the ActionBar.
         */
        public static final int abs__action_bar_default_height = 2131296259;
        /**
         * The Action Bar's vertical padding around icons. On long form action bars,
         * this is the padding above and below the icon.
         */
        public static final int abs__action_bar_icon_vertical_padding = 2131296260;
        /**
         * Height of the bottom margin for the Action Bar subtitle text view.
         */
        public static final int abs__action_bar_subtitle_bottom_margin = 2131296264;
        /**
         * Size of text used in the Action Bar subtitle text view.
         */
        public static final int abs__action_bar_subtitle_text_size = 2131296262;
        /**
         * Height of the top margin for the Action Bar subtitle text view.
         */
        public static final int abs__action_bar_subtitle_top_margin = 2131296263;
        /**
         * Size of text used in the Action Bar title text view.
         */
        public static final int abs__action_bar_title_text_size = 2131296261;
        /**
         * A minimal width for items in the action bar.
         */
        public static final int abs__action_button_min_width = 2131296265;
        /**
         * Width of preferred dialogs
         */
        public static final int abs__config_prefDialogWidth = 2131296258;
        public static final int abs__dialog_min_width_major = 2131296271;
        public static final int abs__dialog_min_width_minor = 2131296272;
        public static final int abs__dropdownitem_icon_width = 2131296268;
        public static final int abs__dropdownitem_text_padding_left = 2131296266;
        public static final int abs__dropdownitem_text_padding_right = 2131296267;
        public static final int abs__search_view_preferred_width = 2131296270;
        public static final int abs__search_view_text_min_width = 2131296269;
        public static final int appStore_bottom_height = 2131296283;
        public static final int appStore_item_height = 2131296284;
        public static final int appStore_item_image_height = 2131296285;
        /**
         * 标题高度
         */
        public static final int appStore_title_height = 2131296282;
        public static final int broseckill_length150 = 2131296329;
        public static final int broseckill_length170 = 2131296330;
        public static final int broseckill_length185 = 2131296331;
        public static final int broseckill_length190 = 2131296332;
        public static final int broseckill_length200 = 2131296333;
        public static final int broseckill_length70 = 2131296327;
        public static final int broseckill_length80 = 2131296328;
        public static final int broseckill_padding50 = 2131296326;
        /**
         * 加载的进度条左右边距
         */
        public static final int comp_list_loading_text_margin_left = 2131296343;
        public static final int comp_list_progress_bar_margin_bottom = 2131296342;
        /**
         * 加载进度条上边距
         */
        public static final int comp_list_progress_bar_margin_top = 2131296341;
        /**
         * 底部边距
         */
        public static final int dialog_bottom_margin = 2131296320;
        /**
         * 全局dialog右i按钮右边距
         */
        public static final int dialog_btn_close_right_margin = 2131296321;
        /**
         * 全局dialog右i按钮上边距
         */
        public static final int dialog_btn_close_top_margin = 2131296322;
        /**
         * 左边距
         */
        public static final int dialog_left_margin = 2131296317;
        /**
         * 右边距
         */
        public static final int dialog_right_margin = 2131296319;
        public static final int dialog_title_height = 2131296281;
        /**
         * logo左边距
         */
        public static final int dialog_title_logo_left_margin = 2131296323;
        /**
         * 上边距
         */
        public static final int dialog_top_margin = 2131296318;
        /**
         * 商品详情页里全局Button的大小
         */
        public static final int global_button_height = 2131296339;
        public static final int global_button_width = 2131296340;
        /**
         * 商品详情页里关于item的信息
         */
        public static final int goods_detail_book_margin_right = 2131296351;
        public static final int goods_detail_button_margin_top = 2131296344;
        public static final int goods_detail_divide_height = 2131296350;
        public static final int goods_detail_item_height = 2131296345;
        public static final int goods_detail_margin_left = 2131296347;
        public static final int goods_detail_margin_right = 2131296348;
        public static final int goods_detail_margin_top = 2131296346;
        public static final int goods_detail_padding_bottom = 2131296349;
        public static final int header_footer_left_right_padding = 2131296276;
        public static final int header_footer_top_bottom_padding = 2131296277;
        public static final int homefloor_halfheight = 2131296298;
        /**
         * 第二个底部activity高度
         */
        public static final int homefloor_height = 2131296297;
        public static final int im_activity_horizontal_margin = 2131296307;
        /**
         * 通讯录下标间距
         */
        public static final int im_contact_normal_padding = 2131296302;
        public static final int im_contactselect_okbtn_width = 2131296303;
        /**
         * 相册选择图片的宽度一半
         */
        public static final int im_girdviewsize = 2131296305;
        /**
         * IM界面左右外间距
         */
        public static final int im_list_margin = 2131296308;
        /**
         * IM界面上下的
         */
        public static final int im_list_margin_vertical = 2131296309;
        /**
         * 30
         */
        public static final int im_margin_thirty = 2131296306;
        /**
         * im最大的气泡的宽度
         */
        public static final int im_msg_max_withd = 2131296338;
        /**
         * 信息上未读提示语字体
         */
        public static final int im_msg_unread_number = 2131296311;
        public static final int im_msg_unread_number_botom = 2131296312;
        /**
         * 通信录下标圆点大小
         */
        public static final int im_normal_radius = 2131296301;
        /**
         * IM界面的侧拉
         */
        public static final int im_sidebar_textview_width = 2131296310;
        public static final int im_slidingmenu_offset = 2131296304;
        public static final int imageview = 2131296280;
        public static final int indicator_corner_radius = 2131296274;
        public static final int indicator_internal_padding = 2131296275;
        public static final int indicator_right_padding = 2131296273;
        public static final int navigatebar_height = 2131296300;
        public static final int qiandaoheight = 2131296299;
        public static final int quick_buy_image_paddingTop = 2131296337;
        public static final int quick_buy_top_height = 2131296335;
        public static final int quick_buy_top_padding = 2131296336;
        public static final int sdk_btn_height = 2131296257;
        public static final int sdk_title_hight = 2131296256;
        public static final int secondbuy_btn140 = 2131296334;
        public static final int storeline_height = 2131296295;
        public static final int tab_height = 2131296296;
        public static final int tempate1_bottom = 2131296287;
        public static final int tempate1_top = 2131296286;
        public static final int tempate2_bottom = 2131296289;
        public static final int tempate2_top = 2131296288;
        public static final int template3_bottom = 2131296291;
        public static final int template3_top = 2131296290;
        public static final int template4_bottom = 2131296292;
        public static final int template5_top = 2131296293;
        public static final int template6_bottom = 2131296324;
        public static final int template6_top = 2131296294;
        public static final int template_top = 2131296325;
        /**
         * 专题列表高度
         */
        public static final int topic_height = 2131296313;
        /**
         * 动态头像文字大小
         */
        public static final int tv_big_size = 2131296316;
        /**
         * 半截头像文字大小
         */
        public static final int tv_middle_size = 2131296315;
        /**
         * 圆头像文字大小
         */
        public static final int tv_small_size = 2131296314;
        /**
         * 首页微博的要不要的偏移量
         */
        public static final int weibo_offset = 2131296278;
        /**
         * 首页微博的要不要的偏移量
         */
        public static final int weibo_offset_height = 2131296279;
    }

    public static final class integer {
        public static final int abs__max_action_buttons = 2131623936;
    }

    public static final class menu {
        public static final int action_bar_add_public_account = 2131689472;
        public static final int action_bar_capture = 2131689473;
        public static final int action_bar_confirm = 2131689474;
        public static final int action_bar_draft = 2131689475;
        public static final int action_bar_edit_blog = 2131689476;
        public static final int action_bar_labellistwrite = 2131689477;
        /**
         * 微博发布页面上的定位menu点击事件
         */
        public static final int action_bar_location = 2131689478;
        public static final int action_bar_nearby_person = 2131689479;
        public static final int action_bar_product_seartch = 2131689480;
        public static final int action_bar_searchlabel = 2131689481;
        public static final int action_bar_share = 2131689482;
        public static final int action_bar_share1 = 2131689483;
        public static final int action_bar_store_list = 2131689484;
        public static final int action_bar_store_map = 2131689485;
        public static final int action_bar_topic_finish = 2131689486;
        public static final int actionbar_paccount_carte = 2131689487;
        public static final int add_dianyuan = 2131689488;
        public static final int frame = 2131689489;
        public static final int im_contact = 2131689490;
        public static final int im_newfriend = 2131689491;
        public static final int my_dianyuan_add_dianyuan = 2131689492;
        public static final int newfriend_clearbutton = 2131689493;
        public static final int search_contact = 2131689494;
        public static final int weibocard_menu = 2131689495;
        public static final int weibocard_menu_stranger = 2131689496;
    }

    public static final class raw {
        /**
         * 摇一摇声音文件
         */
        public static final int beep = 2131099648;
        /**
         * 音符文件
         */
        public static final int im_new_msg = 2131099649;
        public static final int suningebuy = 2131099650;
    }
}

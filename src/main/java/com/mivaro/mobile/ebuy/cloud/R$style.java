/*
 * Holds the integer identifiers of the app's style resources, one public static final int field
 * per named style, with no methods and no other state. Code elsewhere passes these numbers to
 * Android APIs that take a style or theme resource id, and the platform resolves each number
 * against the packaged resource table at run time. Every field is a constant variable with a
 * literal initializer, so javac copies the value into each class that reads it, and a caller keeps
 * the old number until that caller is recompiled. The 208 values form one contiguous block from
 * 2131427328 to 2131427535, with no gaps or duplicates.
 */
package com.mivaro.mobile.ebuy.cloud;

/**
 * The class is final and declares only static fields, so it carries no instance state. Each value
 * must equal the id that the packaged resources assign to the same name. If they differ, a lookup
 * resolves to a different style or fails with Resources.NotFoundException.
 */
public final class R$style {

    /**
     * The block starts here. Most later fields are one greater than the field before them; for
     * example, AppTheme holds 2131427328 + 1 = 2131427329.
     */
    public static final int AppBaseTheme = 2131427328;
    public static final int AppTheme = 2131427329;
    /**
     * The three sdk_base_btn entries are not in numeric order. red is declared last but holds
     * 2131427330, below blue at 2131427331 and gray at 2131427332, so the order of declaration
     * cannot be used to work out an id.
     */
    public static final int sdk_base_btn_blue = 2131427331;
    public static final int sdk_base_btn_gray = 2131427332;
    public static final int sdk_base_btn_red = 2131427330;
    /**
     * From here the sdk_ entries run in declared order, from 2131427333 up to sdk_edittext_style
     * at 2131427340.
     */
    public static final int sdk_load_progress_style = 2131427333;
    public static final int sdk_dialog = 2131427334;
    public static final int sdk_dialog_view = 2131427335;
    /**
     * Despite the size-like name, this field is a style id like its neighbours. It is an opaque
     * handle, not a dimension, and its number means nothing as a pixel or point count.
     */
    public static final int sdk_dialog_txt_size = 2131427336;
    public static final int sdk_text_little_gray = 2131427337;
    public static final int sdk_text_little_blue = 2131427338;
    public static final int sdk_text_little_black = 2131427339;
    public static final int sdk_edittext_style = 2131427340;
    public static final int Theme_PrepareCashierActivity = 2131427341;
    /**
     * Widget at 2131427342 opens a long run of entries whose names share prefixes such as
     * Widget_Sherlock_ and TextAppearance_Sherlock_. Most names in the run come as a plain form
     * followed shortly by a Light form.
     */
    public static final int Widget = 2131427342;
    /**
     * Each name with the Sherlock___ prefix sits just before the entries that extend the same name
     * part. Here Sherlock___Widget_ActionBar holds 2131427343, and Widget_Sherlock_ActionBar
     * follows at 2131427344.
     */
    public static final int Sherlock___Widget_ActionBar = 2131427343;
    public static final int Widget_Sherlock_ActionBar = 2131427344;
    public static final int Widget_Sherlock_ActionBar_Solid = 2131427345;
    public static final int Widget_Sherlock_Light_ActionBar = 2131427346;
    public static final int Widget_Sherlock_Light_ActionBar_Solid = 2131427347;
    public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 2131427348;
    public static final int Widget_Sherlock_ActionBar_TabView = 2131427349;
    public static final int Widget_Sherlock_Light_ActionBar_TabView = 2131427350;
    public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 2131427351;
    public static final int Widget_Sherlock_ActionBar_TabBar = 2131427352;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar = 2131427353;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 2131427354;
    public static final int Widget_Sherlock_ActionBar_TabText = 2131427355;
    public static final int Widget_Sherlock_Light_ActionBar_TabText = 2131427356;
    public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 2131427357;
    public static final int Widget_Sherlock_ActionButton = 2131427358;
    public static final int Widget_Sherlock_Light_ActionButton = 2131427359;
    public static final int Widget_Sherlock_ActionButton_CloseMode = 2131427360;
    public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 2131427361;
    public static final int Widget_Sherlock_ActionButton_Overflow = 2131427362;
    public static final int Widget_Sherlock_Light_ActionButton_Overflow = 2131427363;
    /**
     * The same pattern repeats for the action mode group: the prefixed entry holds 2131427364, and
     * the plain, Light and Light Inverse forms follow at 2131427365 to 2131427367.
     */
    public static final int Sherlock___Widget_ActionMode = 2131427364;
    public static final int Widget_Sherlock_ActionMode = 2131427365;
    public static final int Widget_Sherlock_Light_ActionMode = 2131427366;
    public static final int Widget_Sherlock_Light_ActionMode_Inverse = 2131427367;
    public static final int Widget_Sherlock_ListPopupWindow = 2131427368;
    public static final int Widget_Sherlock_Light_ListPopupWindow = 2131427369;
    public static final int Widget_Sherlock_PopupMenu = 2131427370;
    public static final int Widget_Sherlock_Light_PopupMenu = 2131427371;
    public static final int Sherlock___Widget_ActivityChooserView = 2131427372;
    public static final int Widget_Sherlock_ActivityChooserView = 2131427373;
    public static final int Widget_Sherlock_Light_ActivityChooserView = 2131427374;
    public static final int Widget_Sherlock_Button_Small = 2131427375;
    public static final int Widget_Sherlock_Light_Button_Small = 2131427376;
    public static final int Sherlock___Widget_Holo_Spinner = 2131427377;
    public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 2131427378;
    public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 2131427379;
    public static final int Sherlock___Widget_Holo_ListView = 2131427380;
    public static final int Widget_Sherlock_ListView_DropDown = 2131427381;
    public static final int Widget_Sherlock_Light_ListView_DropDown = 2131427382;
    public static final int Sherlock___Widget_Holo_DropDownItem = 2131427383;
    public static final int Widget_Sherlock_DropDownItem_Spinner = 2131427384;
    public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 2131427385;
    public static final int Widget_Sherlock_PopupWindow_ActionMode = 2131427386;
    public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 2131427387;
    public static final int Widget_Sherlock_ProgressBar = 2131427388;
    public static final int Widget_Sherlock_Light_ProgressBar = 2131427389;
    public static final int Widget_Sherlock_ProgressBar_Horizontal = 2131427390;
    public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 2131427391;
    public static final int Widget_Sherlock_TextView_SpinnerItem = 2131427392;
    public static final int Sherlock___Widget_SearchAutoCompleteTextView = 2131427393;
    public static final int Widget_Sherlock_SearchAutoCompleteTextView = 2131427394;
    public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 2131427395;
    /**
     * TextAppearance_ entries are also style ids. The grouping by prefix exists only in the names;
     * nothing in the numbers separates text appearances from widget or theme styles.
     */
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 2131427396;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 2131427397;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 2131427398;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 2131427399;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 2131427400;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 2131427401;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 2131427402;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 2131427403;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 2131427404;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu = 2131427405;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 2131427406;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 2131427407;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 2131427408;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 2131427409;
    public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 2131427410;
    public static final int TextAppearance_Sherlock_Widget_DropDownItem = 2131427411;
    /**
     * Sherlock___TextAppearance_Small at 2131427412 follows the rule from the widget section: it
     * comes just before the plain and Light Small entries at 2131427413 and 2131427414.
     */
    public static final int Sherlock___TextAppearance_Small = 2131427412;
    public static final int TextAppearance_Sherlock_Small = 2131427413;
    public static final int TextAppearance_Sherlock_Light_Small = 2131427414;
    public static final int TextAppearance_Sherlock_Widget_DropDownHint = 2131427415;
    public static final int TextAppearance_Sherlock = 2131427416;
    public static final int TextAppearance_Sherlock_SearchResult = 2131427417;
    public static final int TextAppearance_Sherlock_SearchResult_Title = 2131427418;
    public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 2131427419;
    public static final int TextAppearance_Sherlock_Light_SearchResult = 2131427420;
    public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 2131427421;
    public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 2131427422;
    /**
     * Sherlock___Theme through Theme_Sherlock_Light_NoActionBar hold the eight consecutive ids
     * 2131427423 to 2131427430. Entries whose names start with Theme are the kind of id that an
     * activity theme setter takes.
     */
    public static final int Sherlock___Theme = 2131427423;
    public static final int Sherlock___Theme_Light = 2131427424;
    public static final int Sherlock___Theme_DarkActionBar = 2131427425;
    public static final int Theme_Sherlock = 2131427426;
    public static final int Theme_Sherlock_Light = 2131427427;
    public static final int Theme_Sherlock_Light_DarkActionBar = 2131427428;
    public static final int Theme_Sherlock_NoActionBar = 2131427429;
    public static final int Theme_Sherlock_Light_NoActionBar = 2131427430;
    /**
     * The StorePlus_ entries run without a gap from 2131427431 to 2131427437.
     */
    public static final int StorePlus_Title = 2131427431;
    public static final int StorePlus_Subtitle = 2131427432;
    public static final int StorePlus_ActionBar = 2131427433;
    public static final int StorePlus_PopupMenu = 2131427434;
    public static final int StorePlus_DropDownListView = 2131427435;
    public static final int StorePlus_searchAutoCompleteTextView = 2131427436;
    public static final int StorePlus_Widget = 2131427437;
    /**
     * The three withActionBar variants hold consecutive ids, 2131427438 to 2131427440. The suffix
     * after the underscore is the only thing that tells them apart in code.
     */
    public static final int withActionBar = 2131427438;
    public static final int withActionBar_WhiteBg = 2131427439;
    public static final int withActionBar_NoTitle = 2131427440;
    public static final int popwin_anim_style = 2131427441;
    public static final int Transparent = 2131427442;
    public static final int search_editor_style = 2131427443;
    public static final int search_editor_style1 = 2131427444;
    public static final int Theme_Translucent = 2131427445;
    public static final int Theme_Translucent2 = 2131427446;
    /**
     * dialog and catedialog are separate styles with ids 2131427447 and 2131427448. A call that
     * expects one of them gets a different style if handed the other.
     */
    public static final int dialog = 2131427447;
    public static final int catedialog = 2131427448;
    /**
     * Several names here differ by only a letter or a word. good_detail_rating_bar holds
     * 2131427449 and goods_detail_rating_bar holds 2131427450, so choosing the wrong name compiles
     * without error but applies another style.
     */
    public static final int good_detail_rating_bar = 2131427449;
    public static final int goods_detail_rating_bar = 2131427450;
    public static final int seller_list_rating_bar = 2131427451;
    public static final int send_evaluat_rating_bar = 2131427452;
    public static final int ReboundGallery = 2131427453;
    public static final int ContentOverlay = 2131427454;
    public static final int hotel_rating_bar = 2131427455;
    public static final int order_evaluate_rating_bar = 2131427456;
    public static final int FullHeightDialog = 2131427457;
    /**
     * layout_horizontal and layout_vertical, like layout_full and layout_wrap further down, are
     * style ids and not orientation or size flags. Comparing them with layout constants has no
     * meaning.
     */
    public static final int layout_horizontal = 2131427458;
    public static final int layout_vertical = 2131427459;
    public static final int ScreenStyle = 2131427460;
    /**
     * Theme_UPPay keeps its mixed-case name as declared. Java field names are case-sensitive, so a
     * reference must match this spelling exactly.
     */
    public static final int Theme_UPPay = 2131427461;
    public static final int software_detail_rating_star = 2131427462;
    public static final int software_detail_info_star = 2131427463;
    public static final int myebuy_item_font = 2131427464;
    public static final int signruleTheme = 2131427465;
    public static final int Button_big_white = 2131427466;
    public static final int Button_white = 2131427467;
    public static final int MyCheckBox = 2131427468;
    public static final int MyPublicCheckBox = 2131427469;
    public static final int WeiboSettingCheckBox = 2131427470;
    public static final int AddOrDelFavorite = 2131427471;
    public static final int ShareCheckBox = 2131427472;
    public static final int ShareCheckBox_weibo = 2131427473;
    /**
     * layout_full, layout_wrap and layout_wrap_or_full hold consecutive ids, 2131427474 to
     * 2131427476.
     */
    public static final int layout_full = 2131427474;
    public static final int layout_wrap = 2131427475;
    public static final int layout_wrap_or_full = 2131427476;
    public static final int common_content = 2131427477;
    public static final int common_bg = 2131427478;
    public static final int common_content_style = 2131427479;
    public static final int blue_tv_style = 2131427480;
    public static final int common_btn_blue = 2131427481;
    public static final int ProgressBar_im_download = 2131427482;
    public static final int styleName = 2131427483;
    /**
     * The five topbar_ entries run from 2131427484 to 2131427488. The left and right button styles
     * follow the general topbar_btn entry.
     */
    public static final int topbar_bg = 2131427484;
    public static final int topbar_text = 2131427485;
    public static final int topbar_btn = 2131427486;
    public static final int topbar_left_btn = 2131427487;
    public static final int topbar_right_btn = 2131427488;
    public static final int myRatingBarSmall = 2131427489;
    public static final int comment_rating_star = 2131427490;
    public static final int ButtonTextStyle = 2131427491;
    public static final int SpecialTitle = 2131427492;
    public static final int advise_rating_star = 2131427493;
    public static final int load_progress_style = 2131427494;
    public static final int listview_order_style = 2131427495;
    public static final int small_text_gray = 2131427496;
    public static final int listview_common_style = 2131427497;
    public static final int small_text_black = 2131427498;
    public static final int trans_style = 2131427499;
    /**
     * upomp_bypay_MyDialog, like the other names in this class, is used exactly as spelled. Its id
     * 2131427500 is distinct from my_dialog at 2131427531 and from im_contact_MyDialog at
     * 2131427509.
     */
    public static final int upomp_bypay_MyDialog = 2131427500;
    public static final int dialog_progress = 2131427501;
    public static final int StorePlus_Translucent = 2131427502;
    public static final int Activity_MyDialog = 2131427503;
    /**
     * The im_ entries occupy the consecutive ids 2131427504 to 2131427515, with no other styles
     * mixed in.
     */
    public static final int im_contact_MMListCatalog = 2131427504;
    public static final int im_common_textview_style = 2131427505;
    public static final int im_contact_MMListItem = 2131427506;
    public static final int im_contact_popuStyle = 2131427507;
    public static final int im_contact_ImageloadingDialogStyle = 2131427508;
    public static final int im_contact_MyDialog = 2131427509;
    public static final int im_Text_title = 2131427510;
    public static final int im_menuTitleTextStyle = 2131427511;
    public static final int im_titleButtonStyle = 2131427512;
    public static final int im_HeadScale = 2131427513;
    public static final int im_AnimHead = 2131427514;
    public static final int im_userinfo_text = 2131427515;
    public static final int weibo_wonder_text = 2131427516;
    /**
     * DataSheetAnimation and PopAnimation hold style ids. A call that takes an animation style,
     * rather than a single animation resource, expects a value of this kind.
     */
    public static final int DataSheetAnimation = 2131427517;
    public static final int PopAnimation = 2131427518;
    /**
     * This name is spelled StorePLus_Initial, with a capital L, unlike the StorePlus_ entries
     * above. Writing StorePlus_Initial does not compile.
     */
    public static final int StorePLus_Initial = 2131427519;
    public static final int tvNormal = 2131427520;
    public static final int editBox = 2131427521;
    public static final int editBox1 = 2131427522;
    public static final int etRightBtn = 2131427523;
    public static final int btnCommand = 2131427524;
    public static final int btnTitleCommand = 2131427525;
    /**
     * customdialog and TransparentTheam are the second pair out of numeric order. customdialog is
     * declared first but holds 2131427527, one above TransparentTheam at 2131427526.
     */
    public static final int customdialog = 2131427527;
    public static final int TransparentTheam = 2131427526;
    public static final int NoBackgroundDialog = 2131427528;
    public static final int ShareDialogAnim = 2131427529;
    public static final int transHideActionbar = 2131427530;
    public static final int my_dialog = 2131427531;
    public static final int NotificationText = 2131427532;
    public static final int NotificationTitle = 2131427533;
    /**
     * ProgressBar_Mini and ProgressBar_im_download are separate styles, at 2131427534 and
     * 2131427482.
     */
    public static final int ProgressBar_Mini = 2131427534;
    /**
     * The last entry closes the block. 2131427535 − 2131427328 = 207, plus one for the first id,
     * gives the 208 fields declared above. Any new style entry must take an id that matches the
     * packaged resources rather than simply the next free number.
     */
    public static final int MMTheme_DataSheet = 2131427535;
}

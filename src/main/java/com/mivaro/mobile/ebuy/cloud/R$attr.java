/*
 * Holds integer IDs for custom XML attributes, for places where layouts, styles and themes set
 * these attributes and code reads them back. Each ID uses type byte 0x01 under the 0x7f app
 * package, and the low 16 bits run from 0x0000 (titleTextStyle) to 0x00b7 (lineSpacingExtra).
 * Fields appear in alphabetical order, not value order, so neighbouring lines can be far apart in
 * value. Because these are compile-time constants, Java copies them into each class that reads
 * them, so a changed value only reaches those classes once they are rebuilt.
 */
package com.mivaro.mobile.ebuy.cloud;

public final class R$attr {
	/**
	 * actTitle comes first by name yet holds index 0x008d, while the next line holds 0x000e, so
	 * reading down the list says nothing about index order.
	 */
	public static final int actTitle = 0x7f01008d;
	/**
	 * The action bar entries form a dense run of indices: actionBarTabStyle 0x0006 through
	 * actionBarItemBackground 0x000f, with actionOverflowButtonStyle at 0x0009 filling a slot
	 * further down the list.
	 */
	public static final int actionBarDivider = 0x7f01000e;
	public static final int actionBarItemBackground = 0x7f01000f;
	public static final int actionBarSize = 0x7f01000d;
	public static final int actionBarSplitStyle = 0x7f01000b;
	public static final int actionBarStyle = 0x7f01000a;
	public static final int actionBarTabBarStyle = 0x7f010007;
	public static final int actionBarTabStyle = 0x7f010006;
	public static final int actionBarTabTextStyle = 0x7f010008;
	public static final int actionBarWidgetTheme = 0x7f01000c;
	public static final int actionButtonStyle = 0x7f01003a;
	public static final int actionDropDownStyle = 0x7f010039;
	public static final int actionMenuTextAppearance = 0x7f010010;
	public static final int actionMenuTextColor = 0x7f010011;
	public static final int actionModeBackground = 0x7f010014;
	public static final int actionModeCloseButtonStyle = 0x7f010013;
	public static final int actionModeCloseDrawable = 0x7f010016;
	public static final int actionModePopupWindowStyle = 0x7f010018;
	public static final int actionModeShareDrawable = 0x7f010017;
	public static final int actionModeSplitBackground = 0x7f010015;
	public static final int actionModeStyle = 0x7f010012;
	public static final int actionOverflowButtonStyle = 0x7f010009;
	public static final int actionSpinnerItemStyle = 0x7f01003f;
	public static final int activatedBackgroundIndicator = 0x7f010047;
	public static final int activityChooserViewStyle = 0x7f010046;
	public static final int adapterViewBackground = 0x7f010088;
	public static final int allowSingleTap = 0x7f01007a;
	public static final int animateOnClick = 0x7f01007b;
	public static final int animateOpen = 0x7f01007e;
	public static final int animationDuration = 0x7f010085;
	/**
	 * aspectRatioX and aspectRatioY take adjacent indices 0x00b0 and 0x00b1, with fixAspectRatio
	 * just before at 0x00af and guidelines at 0x00ae, near the top of the range.
	 */
	public static final int aspectRatioX = 0x7f0100b0;
	public static final int aspectRatioY = 0x7f0100b1;
	/**
	 * background, backgroundSplit, height and divider hold indices 0x0002 to 0x0005; with
	 * titleTextStyle at 0x0000 and subtitleTextStyle at 0x0001 they make up the lowest six IDs.
	 */
	public static final int background = 0x7f010002;
	public static final int backgroundSplit = 0x7f010003;
	public static final int backgroundStacked = 0x7f01004f;
	/**
	 * behindOffset, behindWidth and behindScrollScale hold 0x0098 to 0x009a; together with
	 * slidingmenumode, viewAbove and viewBehind at 0x0095 to 0x0097 and the touch mode, shadow,
	 * fade and selector entries up to 0x00a2, they fill one contiguous block spread across the
	 * alphabetical list.
	 */
	public static final int behindOffset = 0x7f010098;
	public static final int behindScrollScale = 0x7f01009a;
	public static final int behindWidth = 0x7f010099;
	public static final int bottomOffset = 0x7f010078;
	public static final int buttonStyleSmall = 0x7f010019;
	public static final int canBack = 0x7f01008c;
	public static final int compartment = 0x7f01007d;
	public static final int content = 0x7f010076;
	public static final int customNavigationLayout = 0x7f010050;
	public static final int displayOptions = 0x7f01004a;
	public static final int divider = 0x7f010005;
	public static final int dividerVertical = 0x7f010038;
	public static final int dropDownHintAppearance = 0x7f010048;
	public static final int dropDownListViewStyle = 0x7f01003c;
	public static final int dropdownListPreferredItemHeight = 0x7f01003e;
	public static final int entries = 0x7f010084;
	public static final int expandActivityOverflowButtonDrawable = 0x7f01005f;
	public static final int face = 0x7f01007c;
	public static final int fadeDegree = 0x7f0100a0;
	public static final int fadeEnabled = 0x7f01009f;
	public static final int fixAspectRatio = 0x7f0100af;
	public static final int gravity = 0x7f010083;
	public static final int guidelines = 0x7f0100ae;
	/**
	 * handle at 0x0075 begins a run through content, orientation, bottomOffset, topOffset and
	 * allowSingleTap up to animateOnClick at 0x007b.
	 */
	public static final int handle = 0x7f010075;
	public static final int headerBackground = 0x7f010059;
	public static final int headerTextColor = 0x7f01008a;
	public static final int height = 0x7f010004;
	public static final int homeAsUpIndicator = 0x7f01003b;
	public static final int homeLayout = 0x7f010051;
	public static final int horizontalDivider = 0x7f010057;
	public static final int icon = 0x7f01004d;
	public static final int iconifiedByDefault = 0x7f010060;
	public static final int imageResource = 0x7f0100b2;
	public static final int indeterminateProgressStyle = 0x7f010053;
	public static final int initialActivityCount = 0x7f01005e;
	public static final int itemBackground = 0x7f01005a;
	public static final int itemIconDisabledAlpha = 0x7f01005c;
	public static final int itemPadding = 0x7f010055;
	public static final int itemTextAppearance = 0x7f010056;
	public static final int lineSpacingExtra = 0x7f0100b7;
	public static final int listHeaderBackground = 0x7f010089;
	public static final int listPopupWindowStyle = 0x7f010045;
	public static final int listPreferredItemHeightSmall = 0x7f010032;
	public static final int listPreferredItemPaddingLeft = 0x7f010033;
	public static final int listPreferredItemPaddingRight = 0x7f010034;
	public static final int logo = 0x7f01004e;
	public static final int mode = 0x7f01008b;
	public static final int navigationMode = 0x7f010049;
	public static final int needTrans = 0x7f01007f;
	public static final int needZoom = 0x7f010080;
	/**
	 * noLinkImage, noDataImage, noDataGravity and noLinkGravity hold 0x0091 to 0x0094, the end of
	 * a run that starts with mode at 0x008b and passes through canBack, actTitle, rightImage,
	 * refreshable and pageDemandingEnable.
	 */
	public static final int noDataGravity = 0x7f010093;
	public static final int noDataImage = 0x7f010092;
	public static final int noLinkGravity = 0x7f010094;
	public static final int noLinkImage = 0x7f010091;
	public static final int orientation = 0x7f010077;
	public static final int pageDemandingEnable = 0x7f010090;
	public static final int popupMenuStyle = 0x7f01003d;
	public static final int preserveIconSpacing = 0x7f01005d;
	public static final int progressBarPadding = 0x7f010054;
	public static final int progressBarStyle = 0x7f010052;
	/**
	 * The psts-prefixed entries fill 0x00a3 to 0x00ad with no gaps, eleven IDs, but their order
	 * here differs from index order: pstsIndicatorColor is lowest and pstsTextAllCaps highest.
	 */
	public static final int pstsDividerColor = 0x7f0100a5;
	public static final int pstsDividerPadding = 0x7f0100a8;
	public static final int pstsIndicatorColor = 0x7f0100a3;
	public static final int pstsIndicatorHeight = 0x7f0100a6;
	public static final int pstsScrollOffset = 0x7f0100aa;
	public static final int pstsShouldExpand = 0x7f0100ac;
	public static final int pstsTabBackground = 0x7f0100ab;
	public static final int pstsTabPaddingLeftRight = 0x7f0100a9;
	public static final int pstsTextAllCaps = 0x7f0100ad;
	public static final int pstsUnderlineColor = 0x7f0100a4;
	public static final int pstsUnderlineHeight = 0x7f0100a7;
	/**
	 * The ptr-prefixed entries fill 0x0062 to 0x0074, nineteen IDs, from
	 * ptrRefreshableViewBackground at the low end to ptrDrawableBottom at the high end.
	 */
	public static final int ptrAdapterViewBackground = 0x7f010072;
	public static final int ptrAnimationStyle = 0x7f01006e;
	public static final int ptrDrawable = 0x7f010068;
	public static final int ptrDrawableBottom = 0x7f010074;
	public static final int ptrDrawableEnd = 0x7f01006a;
	public static final int ptrDrawableStart = 0x7f010069;
	public static final int ptrDrawableTop = 0x7f010073;
	public static final int ptrHeaderBackground = 0x7f010063;
	public static final int ptrHeaderSubTextColor = 0x7f010065;
	public static final int ptrHeaderTextAppearance = 0x7f01006c;
	public static final int ptrHeaderTextColor = 0x7f010064;
	public static final int ptrListViewExtrasEnabled = 0x7f010070;
	public static final int ptrMode = 0x7f010066;
	public static final int ptrOverScroll = 0x7f01006b;
	public static final int ptrRefreshableViewBackground = 0x7f010062;
	public static final int ptrRotateDrawableWhilePulling = 0x7f010071;
	public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01006f;
	public static final int ptrShowIndicator = 0x7f010067;
	public static final int ptrSubHeaderTextAppearance = 0x7f01006d;
	public static final int queryHint = 0x7f010061;
	public static final int reboundGalleryStyle = 0x7f010081;
	public static final int reboundSpinnerStyle = 0x7f010082;
	public static final int refreshable = 0x7f01008f;
	public static final int rightImage = 0x7f01008e;
	/**
	 * searchAutoCompleteTextView at 0x0024 opens a block that runs up to
	 * searchResultListItemHeight at 0x002f and takes in textColorSearchUrl at 0x002e.
	 */
	public static final int searchAutoCompleteTextView = 0x7f010024;
	public static final int searchDropdownBackground = 0x7f010025;
	public static final int searchResultListItemHeight = 0x7f01002f;
	public static final int searchViewCloseIcon = 0x7f010026;
	public static final int searchViewEditQuery = 0x7f01002a;
	public static final int searchViewEditQueryBackground = 0x7f01002b;
	public static final int searchViewGoIcon = 0x7f010027;
	public static final int searchViewSearchIcon = 0x7f010028;
	public static final int searchViewTextField = 0x7f01002c;
	public static final int searchViewTextFieldRight = 0x7f01002d;
	public static final int searchViewVoiceIcon = 0x7f010029;
	public static final int selectableItemBackground = 0x7f01001a;
	public static final int selectorDrawable = 0x7f0100a2;
	public static final int selectorEnabled = 0x7f0100a1;
	public static final int shadowDrawable = 0x7f01009d;
	public static final int shadowWidth = 0x7f01009e;
	public static final int slidingmenumode = 0x7f010095;
	public static final int spacing = 0x7f010086;
	public static final int spinnerDropDownItemStyle = 0x7f010023;
	public static final int spinnerItemStyle = 0x7f010022;
	public static final int subtitle = 0x7f01004c;
	public static final int subtitleTextStyle = 0x7f010001;
	public static final int textAppearanceLargePopupMenu = 0x7f01001c;
	public static final int textAppearanceListItemSmall = 0x7f010035;
	public static final int textAppearanceSearchResultSubtitle = 0x7f010031;
	public static final int textAppearanceSearchResultTitle = 0x7f010030;
	public static final int textAppearanceSmall = 0x7f01001e;
	public static final int textAppearanceSmallPopupMenu = 0x7f01001d;
	/**
	 * textColor, textSize, typeface, textwidth and imageResource, together with lineSpacingExtra,
	 * hold the highest IDs, 0x00b2 to 0x00b7.
	 */
	public static final int textColor = 0x7f0100b6;
	public static final int textColorPrimary = 0x7f01001f;
	public static final int textColorPrimaryDisableOnly = 0x7f010020;
	public static final int textColorPrimaryInverse = 0x7f010021;
	public static final int textColorSearchUrl = 0x7f01002e;
	public static final int textSize = 0x7f0100b5;
	public static final int textwidth = 0x7f0100b3;
	public static final int title = 0x7f01004b;
	public static final int titleTextStyle = 0x7f010000;
	public static final int topOffset = 0x7f010079;
	public static final int touchModeAbove = 0x7f01009b;
	public static final int touchModeBehind = 0x7f01009c;
	public static final int typeface = 0x7f0100b4;
	public static final int unselectedAlpha = 0x7f010087;
	public static final int verticalDivider = 0x7f010058;
	public static final int viewAbove = 0x7f010096;
	public static final int viewBehind = 0x7f010097;
	/**
	 * windowNoTitle at 0x0040 starts the window flags, followed by windowActionBar, its overlay,
	 * the action mode overlay and the split bar at 0x0041 to 0x0044, while windowAnimationStyle
	 * stands apart at 0x005b.
	 */
	public static final int windowActionBar = 0x7f010041;
	public static final int windowActionBarOverlay = 0x7f010042;
	public static final int windowActionModeOverlay = 0x7f010043;
	public static final int windowAnimationStyle = 0x7f01005b;
	public static final int windowContentOverlay = 0x7f01001b;
	public static final int windowMinWidthMajor = 0x7f010036;
	public static final int windowMinWidthMinor = 0x7f010037;
	public static final int windowNoTitle = 0x7f010040;
	public static final int windowSplitActionBar = 0x7f010044;
}

/*
 * Holds attribute tables for custom views. Each view family has an int[] of attribute resource ids
 * and int constants that give each attribute's position in that array. Nothing here runs; all
 * values are compile-time data. If an array is passed to obtainStyledAttributes, the returned
 * TypedArray is read at the same positions, so ProgressWheel_rimColor = 5 reads the sixth id,
 * 0x7f010039. Every array lists its ids in ascending order, as that call requires, so a new id
 * must go in at its sorted position and every index constant after it must move up by one.
 */
package com.cyvovik.gprspush;

/**
 * Styleable attribute indices and attribute id arrays
 */
public final class AttrIds {
	/**
	 * A one-entry table: index 0 is the only valid position in ActionBar.
	 */
	public static final int ActionBar_title = 0;
	public static final int[] ActionBar = { 0x7f010000 /* com.cyvovik.gprspush: title */ };

	/**
	 * Seven indices, 0 to 6, in the same order as the ids below (0x7f01000e through 0x7f010014);
	 * activeType = 6 is the last entry.
	 */
	public static final int CircleFlowIndicator_activeColor = 0;
	public static final int CircleFlowIndicator_inactiveColor = 1;
	public static final int CircleFlowIndicator_circleradius = 2;
	public static final int CircleFlowIndicator_centered = 3;
	public static final int CircleFlowIndicator_fadeOut = 4;
	public static final int CircleFlowIndicator_inactiveType = 5;
	public static final int CircleFlowIndicator_activeType = 6;
	public static final int[] CircleFlowIndicator = {
			0x7f01000e /* com.cyvovik.gprspush: activeColor */,
			0x7f01000f /* com.cyvovik.gprspush: inactiveColor */,
			0x7f010010 /* com.cyvovik.gprspush: circleradius */,
			0x7f010011 /* com.cyvovik.gprspush: centered */,
			0x7f010012 /* com.cyvovik.gprspush: fadeOut */,
			0x7f010013 /* com.cyvovik.gprspush: inactiveType */,
			0x7f010014 /* com.cyvovik.gprspush: activeType */};

	/**
	 * Index 0 is the platform orientation attribute, whose id starts with 0x0101 like every
	 * android_-named entry in this class. Indices 1 to 6 are the app's own ids, 0x7f010004 to
	 * 0x7f010009. Platform ids sort below app ids, which is why they lead the array.
	 */
	public static final int GridLayout_android_orientation = 0;
	public static final int GridLayout_alignmentMode = 1;
	public static final int GridLayout_rowCount = 2;
	public static final int GridLayout_columnCount = 3;
	public static final int GridLayout_useDefaultMargins = 4;
	public static final int GridLayout_rowOrderPreserved = 5;
	public static final int GridLayout_columnOrderPreserved = 6;
	public static final int[] GridLayout = { 0x010100c4, 0x7f010004,
			0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009 };
	/**
	 * Two platform entries (layout_gravity at 0, layout_column at 1) come before the three app
	 * ids, so layout_row is index 2 even though it is the first app-defined attribute here.
	 */
	public static final int GridLayout_Layout_android_layout_gravity = 0;
	public static final int GridLayout_Layout_android_layout_column = 1;
	public static final int GridLayout_Layout_layout_row = 2;
	public static final int GridLayout_Layout_layout_rowSpan = 3;
	public static final int GridLayout_Layout_layout_columnSpan = 4;
	public static final int[] GridLayout_Layout = { 0x010100b3, 0x0101014c,
			0x7f01000a, 0x7f01000b, 0x7f01000c };

	/**
	 * Fifteen entries, indices 0 to 14; contourSize = 14 matches the last id, 0x7f010042, so a new
	 * ProgressWheel attribute needs index 15 and a matching array slot.
	 */
	public static final int ProgressWheel_text = 0;
	public static final int ProgressWheel_textColor = 1;
	public static final int ProgressWheel_textSize = 2;
	public static final int ProgressWheel_startbarColor = 3;
	public static final int ProgressWheel_endbarColor = 4;
	public static final int ProgressWheel_rimColor = 5;
	public static final int ProgressWheel_rimWidth = 6;
	public static final int ProgressWheel_spinSpeed = 7;
	public static final int ProgressWheel_delayMillis = 8;
	public static final int ProgressWheel_circleColor = 9;
	public static final int ProgressWheel_radius = 10;
	public static final int ProgressWheel_barWidth = 11;
	public static final int ProgressWheel_barLength = 12;
	public static final int ProgressWheel_contourColor = 13;
	public static final int ProgressWheel_contourSize = 14;
	public static final int[] ProgressWheel = {
			0x7f010034 /* com.cyvovik.gprspush: text */,
			0x7f010035 /* com.cyvovik.gprspush: textColor */,
			0x7f010036 /* com.cyvovik.gprspush: textSize */,
			0x7f010037 /* com.cyvovik.gprspush: startbarColor */,
			0x7f010038 /* com.cyvovik.gprspush: endbarColor */,
			0x7f010039 /* com.cyvovik.gprspush: rimColor */,
			0x7f01003a /* com.cyvovik.gprspush: rimWidth */,
			0x7f01003b /* com.cyvovik.gprspush: spinSpeed */,
			0x7f01003c /* com.cyvovik.gprspush: delayMillis */,
			0x7f01003d /* com.cyvovik.gprspush: circleColor */,
			0x7f01003e /* com.cyvovik.gprspush: radius */,
			0x7f01003f /* com.cyvovik.gprspush: barWidth */,
			0x7f010040 /* com.cyvovik.gprspush: barLength */,
			0x7f010041 /* com.cyvovik.gprspush: contourColor */,
			0x7f010042 /* com.cyvovik.gprspush: contourSize */

	};

	/**
	 * Eight entries in id order, from roundColor at 0 (0x7f01002c) to style at 7 (0x7f010033).
	 */
	public static final int RoundProgressBar_roundColor = 0;
	public static final int RoundProgressBar_roundProgressColor = 1;
	public static final int RoundProgressBar_roundWidth = 2;
	public static final int RoundProgressBar_roundtextColor = 3;
	public static final int RoundProgressBar_roundtextSize = 4;
	public static final int RoundProgressBar_max = 5;
	public static final int RoundProgressBar_textIsDisplayable = 6;
	public static final int RoundProgressBar_style = 7;
	public static final int[] RoundProgressBar = {
			0x7f01002c /* com.cyvovik.gprspush: roundColor */,
			0x7f01002d /* com.cyvovik.gprspush: roundProgressColor */,
			0x7f01002e /* com.cyvovik.gprspush: roundWidth */,
			0x7f01002f /* com.cyvovik.gprspush: roundtextColor */,
			0x7f010030 /* com.cyvovik.gprspush: roundtextSize */,
			0x7f010031 /* com.cyvovik.gprspush: max */,
			0x7f010032 /* com.cyvovik.gprspush: textIsDisplayable */,
			0x7f010033 /* com.cyvovik.gprspush: style */};

	/**
	 * Eleven entries; customTypeface = 10 is the last position, matching 0x7f01001f.
	 */
	public static final int TitleFlowIndicator_titlePadding = 0;
	public static final int TitleFlowIndicator_clipPadding = 1;
	public static final int TitleFlowIndicator_selectedColor = 2;
	public static final int TitleFlowIndicator_selectedBold = 3;
	public static final int TitleFlowIndicator_selectedSize = 4;
	public static final int TitleFlowIndicator_selectedtextColor = 5;
	public static final int TitleFlowIndicator_selectedtextSize = 6;
	public static final int TitleFlowIndicator_footerLineHeight = 7;
	public static final int TitleFlowIndicator_footerColor = 8;
	public static final int TitleFlowIndicator_footerTriangleHeight = 9;
	public static final int TitleFlowIndicator_customTypeface = 10;
	public static final int[] TitleFlowIndicator = {
			0x7f010015 /* com.cyvovik.gprspush: titlePadding */,
			0x7f010016 /* com.cyvovik.gprspush: clipPadding */,
			0x7f010017 /* com.cyvovik.gprspush: selectedColor */,
			0x7f010018 /* com.cyvovik.gprspush: selectedBold */,
			0x7f010019 /* com.cyvovik.gprspush: selectedSize */,
			0x7f01001a /* com.cyvovik.gprspush: selectedtextColor */,
			0x7f01001b /* com.cyvovik.gprspush: selectedtextSize */,
			0x7f01001c /* com.cyvovik.gprspush: footerLineHeight */,
			0x7f01001d /* com.cyvovik.gprspush: footerColor */,
			0x7f01001e /* com.cyvovik.gprspush: footerTriangleHeight */,
			0x7f01001f /* com.cyvovik.gprspush: customTypeface */};

	/**
	 * Three button attributes at indices 0 to 2, in the same order as the ids 0x7f010001 to
	 * 0x7f010003.
	 */
	public static final int UIButton_btn_title = 0;
	public static final int UIButton_btn_subtitle = 1;
	public static final int UIButton_btn_image = 2;
	public static final int[] UIButton = {
			0x7f010001 /* com.cyvovik.gprspush: btn_title */,
			0x7f010002 /* com.cyvovik.gprspush: btn_subtitle */,
			0x7f010003 /* com.cyvovik.gprspush: btn_image */};

	/**
	 * Single entry; sidebuffer is read at index 0.
	 */
	public static final int ViewFlow_sidebuffer = 0;
	public static final int[] ViewFlow = { 0x7f01000d /* com.cyvovik.gprspush: sidebuffer */ };

	/**
	 * All five entries are platform margin ids, consecutive from 0x010100f6. Index 0 is the
	 * combined margin, and indices 1 to 4 are left, top, right and bottom.
	 */
	public static final int ViewGroup_MarginLayout_android_layout_margin = 0;
	public static final int ViewGroup_MarginLayout_android_layout_marginLeft = 1;
	public static final int ViewGroup_MarginLayout_android_layout_marginTop = 2;
	public static final int ViewGroup_MarginLayout_android_layout_marginRight = 3;
	public static final int ViewGroup_MarginLayout_android_layout_marginBottom = 4;
	public static final int[] ViewGroup_MarginLayout = { 0x010100f6, 0x010100f7,
			0x010100f8, 0x010100f9, 0x010100fa };

	/**
	 * These constants are declared out of array order, but each still equals its attribute's array
	 * position: textColorCenter = 3 points at 0x7f010023, and outsideOffset = 11 points at the
	 * last id, 0x7f01002b. When adding or moving an entry, check positions against the array, not
	 * against the declaration order.
	 */
	public static final int ViewPagerTabs_backgroundColor = 0;
	public static final int ViewPagerTabs_backgroundColorPressed = 1;
	public static final int ViewPagerTabs_lineColorCenter = 4;
	public static final int ViewPagerTabs_outsideOffset = 11;
	public static final int ViewPagerTabs_pager_textColor = 2;
	public static final int ViewPagerTabs_lineHeight = 5;
	public static final int ViewPagerTabs_tabPaddingLeft = 6;
	public static final int ViewPagerTabs_tabPaddingTop = 7;
	public static final int ViewPagerTabs_tabPaddingRight = 8;
	public static final int ViewPagerTabs_tabPaddingBottom = 9;
	public static final int ViewPagerTabs_pager_textSize = 10;
	public static final int ViewPagerTabs_textColorCenter = 3;
	public static final int[] ViewPagerTabs = {
			0x7f010020 /* com.cyvovik.gprspush: backgroundColor */,
			0x7f010021 /* com.cyvovik.gprspush: backgroundColorPressed */,
			0x7f010022 /* com.cyvovik.gprspush: pager_textColor */,
			0x7f010023 /* com.cyvovik.gprspush: textColorCenter */,
			0x7f010024 /* com.cyvovik.gprspush: lineColorCenter */,
			0x7f010025 /* com.cyvovik.gprspush: lineHeight */,
			0x7f010026 /* com.cyvovik.gprspush: tabPaddingLeft */,
			0x7f010027 /* com.cyvovik.gprspush: tabPaddingTop */,
			0x7f010028 /* com.cyvovik.gprspush: tabPaddingRight */,
			0x7f010029 /* com.cyvovik.gprspush: tabPaddingBottom */,
			0x7f01002a /* com.cyvovik.gprspush: pager_textSize */,
			0x7f01002b /* com.cyvovik.gprspush: outsideOffset */};

}

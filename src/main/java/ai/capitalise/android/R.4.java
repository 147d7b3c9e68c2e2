package ai.capitalise.android;

public final class R {

    public static final class string {
        private string() {
        }


        public static final int title_sign_in = 2131952773;
        public static final int title_sign_up = 2131952774;
        public static final int title_two_fa = 2131952775;
        public static final int to = 2131952776;
        public static final int todat_at = 2131952777;
        public static final int tooltip_day = 2131952778;
        public static final int tooltip_exit_loop = 2131952779;
        public static final int tooltip_gtc = 2131952780;
        public static final int tooltip_gtd = 2131952781;
        public static final int tooltip_ioc = 2131952782;
        public static final int tooltip_limit = 2131952783;
        public static final int tooltip_limit_order = 2131952784;
        public static final int tooltip_login_password = 2131952785;
        public static final int tooltip_market = 2131952786;
        public static final int tooltip_skip_exit_once = 2131952787;
        public static final int tooltip_stop_limit_order = 2131952788;
        public static final int tooltip_stop_order = 2131952789;
        public static final int tooltip_stop_px = 2131952790;
        public static final int tooltip_strategy_run_once = 2131952791;
        public static final int tooltip_strategy_will_run_in_loop = 2131952792;
        public static final int tooltip_time_in_force = 2131952793;
        public static final int tooltip_worth = 2131952794;
        public static final int total = 2131952795;
        public static final int totalPL = 2131952796;
        public static final int total_hits = 2131952797;
        public static final int total_sl_tooltip = 2131952798;
        public static final int total_sl_tooltip_2 = 2131952799;
        public static final int total_sl_tooltip_3 = 2131952800;
        public static final int total_sl_tooltip_disabled = 2131952801;
        public static final int total_sl_tooltip_disabled_editing = 2131952802;
        public static final int total_stop_loss = 2131952803;
        public static final int total_strategy_roi = 2131952804;
        public static final int total_value = 2131952805;
        public static final int total_value_error = 2131952806;
        public static final int trade_id = 2131952807;
        public static final int trading_account_api = 2131952808;
        public static final int trading_account_connected_successfully = 2131952809;
        public static final int trading_api = 2131952810;
        public static final int tradingview_credit = 2131952811;
        public static final int try_capitalise_for_free = 2131952812;
        public static final int type_two_factor_code = 2131952813;
        public static final int unable_to_open = 2131952814;
        public static final int unchecked_email_checkbox = 2131952815;
        public static final int units = 2131952816;
        public static final int unknown_error_occurred = 2131952817;
        public static final int unlock = 2131952818;
        public static final int unlock_thousands_of_examples = 2131952819;
        public static final int unlock_thousands_of_examples_templates = 2131952820;
        public static final int unlock_your_account = 2131952821;
        public static final int update = 2131952822;
        public static final int update_app = 2131952823;
        public static final int update_capitalise = 2131952824;
        public static final int update_capitalise_text = 2131952825;
        public static final int update_description = 2131952826;
        public static final int update_the_email_address = 2131952827;
        public static final int update_the_email_address_for = 2131952828;
        public static final int update_to_continue = 2131952829;
        public static final int update_you_email_adress_contact_support = 2131952830;
        public static final int update_your_email_address = 2131952831;
        public static final int updates_and_promotions = 2131952832;
        public static final int use_as_teplate_popup_desc = 2131952833;
        public static final int use_template = 2131952834;
        public static final int use_your_broker_credentials = 2131952835;
        public static final int utc = 2131952836;
        public static final int verify = 2131952837;
        public static final int verify_account_instruction_text = 2131952838;
        public static final int verify_your_account = 2131952839;
        public static final int verify_your_email_address = 2131952840;
        public static final int verify_your_phone_number = 2131952841;
        public static final int videos = 2131952842;
        public static final int videos_desc = 2131952843;
        public static final int view_when_ready = 2131952844;
        public static final int warning_email = 2131952845;
        public static final int warning_password = 2131952846;
        public static final int watch_guide = 2131952847;
        public static final int we_have_sent_an_email_to = 2131952848;
        public static final int we_only_send_the_important_stuff = 2131952849;
        public static final int welcome = 2131952850;
        public static final int welcome_back = 2131952851;
        public static final int what_do_you_trade = 2131952852;
        public static final int what_is_your_email = 2131952853;
        public static final int what_is_your_email_desc = 2131952854;
        public static final int whats_next = 2131952855;
        public static final int win_hits_percent = 2131952856;
        public static final int win_ratio = 2131952857;
        public static final int wining = 2131952858;
        public static final int wizard_entry_actions = 2131952859;
        public static final int wizard_entry_condition = 2131952860;
        public static final int wizard_entry_empty_desc = 2131952861;
        public static final int wizard_exit_empty_desc = 2131952862;
        public static final int wizard_no_condition = 2131952863;
        public static final int wizard_no_condition_desc = 2131952864;
        public static final int wizard_settings = 2131952865;
        public static final int wizard_single_entry_action = 2131952866;
        public static final int x = 2131952867;
        public static final int yes = 2131952868;
        public static final int yes_i_am_sure = 2131952869;
        public static final int yesterday_at = 2131952870;
        public static final int you_have_no_money = 2131952871;
        public static final int your_email = 2131952872;
        public static final int your_execution_account_is_connected = 2131952873;
        public static final int your_form_is_beeing_processed = 2131952874;
        public static final int your_form_is_beeing_processed_description = 2131952875;
        public static final int your_login = 2131952876;
        public static final int your_name = 2131952877;
        public static final int your_password = 2131952878;
        public static final int your_phone = 2131952879;
        public static final int your_phone_number = 2131952880;
        public static final int your_timezone = 2131952881;
        public static final int your_trading_account_could_not_be_connected = 2131952882;
        public static final int your_two_factor_code_text = 2131952883;
    }

    public static final class style {
        private style() {
        }


        public static final int AcyDarkBlackTheme = 2132017152;
        public static final int ApifinyDarkBlackTheme = 2132017164;
        public static final int AppTheme_AppBarOverlay = 2132017165;
        public static final int AppTheme_PopupOverlay = 2132017166;
        public static final int AvaTradeDarkBlackTheme = 2132017167;
        public static final int BinanceDarkBlackTheme = 2132017444;
        public static final int BlueberryDarkBlackTheme = 2132017445;
        public static final int CfiDarkBlackTheme = 2132017449;
        public static final int ChipTextAppearance = 2132017450;
        public static final int CityIndexDarkBlackTheme = 2132017451;
        public static final int CryptoTheme = 2132017452;
        public static final int DarkBlackTheme = 2132017453;
        public static final int DerivDarkBlackTheme = 2132017454;
        public static final int DialogTheme = 2132017455;
        public static final int EightCapDarkBlackTheme = 2132017457;
        public static final int EqonexDarkBlackTheme = 2132017458;
        public static final int ErisXTheme = 2132017459;
        public static final int EuropeFxSapphireTheme = 2132017460;
        public static final int ExnessDarkBlackTheme = 2132017461;
        public static final int FidelityDarkBlackTheme = 2132017462;
        public static final int ForexDarkBlackTheme = 2132017465;
        public static final int FtxSapphireTheme = 2132017466;
        public static final int FtxusSapphireTheme = 2132017467;
        public static final int GhostLoadingAccent = 2132017468;
        public static final int HashtagView = 2132017469;
        public static final int HelperText = 2132017470;
        public static final int MaterialAlertDialog_App_Body_Text = 2132017495;
        public static final int MaterialAlertDialog_App_Title_Text = 2132017496;
        public static final int MaterialAlertDialog_Rounded = 2132017517;
        public static final int PepperstoneDarkBlackTheme = 2132017532;
        public static final int RougeTheme = 2132017547;
        public static final int SapphireTheme = 2132017565;
        public static final int ShapeAppearance_App_SmallComponent = 2132017566;
        public static final int ShapeAppearance_MaterialAlertDialog_Rounded = 2132017604;
        public static final int ShoppingList_BottomSheetDialog = 2132017630;
        public static final int SplashTransparentStatusBarAppTheme = 2132017631;
        public static final int TabBar = 2132017632;
        public static final int TextAppearance_App_CollapsingToolbar_Collapsed = 2132017633;
        public static final int TextAppearance_App_CollapsingToolbar_Expanded = 2132017634;
        public static final int TextInputEdittextheme = 2132017760;
        public static final int ThemeOverlay_App_BottomSheetDialog = 2132017867;
        public static final int ThemeOverlay_App_Card = 2132017868;
        public static final int ThemeOverlay_App_ExposedDropdownMenu = 2132017869;
        public static final int TickmillDarkBlackTheme = 2132017984;
        public static final int ToolTipStyle = 2132017988;
        public static final int TradeViewRougeTheme = 2132017990;
        public static final int Widget_App_Button = 2132017991;
        public static final int Widget_App_CardView = 2132017992;
        public static final int Widget_App_ExposedDropdownMenu = 2132017993;
        public static final int button = 2132018378;
        public static final int checkbox = 2132018379;
        public static final int edittext = 2132018388;
        public static final int materialAlertDialog = 2132018400;
        public static final int materialCalendarDayTodayStyle = 2132018401;
        public static final int materialCalendarHeaderConfirmButton = 2132018402;
        public static final int materialCalendarHeaderLayout = 2132018403;
        public static final int materialCalendarHeaderSelection = 2132018404;
        public static final int materialCalendarHeaderTitle = 2132018405;
        public static final int materialCalendarMonthStyle = 2132018406;
        public static final int materialRangeDatePicker = 2132018407;
        public static final int myMaterialCalendar = 2132018408;
        public static final int navTextAppearance = 2132018409;
        public static final int radiobutton = 2132018410;
        public static final int radiobutton_accent = 2132018411;
        public static final int snackbarstyle = 2132018412;
        public static final int spinner = 2132018413;
        public static final int switchstyle = 2132018414;
        public static final int textview = 2132018415;
    }

    public static final class styleable {
        private styleable() {
        }


        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 1;
        public static final int CustomSeekbar_customSeekbarText = 0;
        public static final int DotsIndicator_dot_clickable = 0;
        public static final int DotsIndicator_dot_height = 1;
        public static final int DotsIndicator_dot_width = 2;
        public static final int DotsIndicator_dots_count = 3;
        public static final int DotsIndicator_margins_between_dots = 4;
        public static final int DotsIndicator_selected_dot_resource = 5;
        public static final int DotsIndicator_selected_dot_scale_factor = 6;
        public static final int DotsIndicator_unselected_dot_resource = 7;
        public static final int DropDownView_containerBackgroundColor = 0;
        public static final int DropDownView_overlayColor = 1;
        public static final int HashtagView_composeMode = 0;
        public static final int HashtagView_dynamicMode = 1;
        public static final int HashtagView_rowDistribution = 2;
        public static final int HashtagView_rowGravity = 3;
        public static final int HashtagView_rowMargin = 4;
        public static final int HashtagView_rowMode = 5;
        public static final int HashtagView_rowsQuantity = 6;
        public static final int HashtagView_selectionMode = 7;
        public static final int HashtagView_tagBackground = 8;
        public static final int HashtagView_tagBackgroundSelected = 9;
        public static final int HashtagView_tagDrawableLeft = 10;
        public static final int HashtagView_tagDrawablePadding = 11;
        public static final int HashtagView_tagDrawableRight = 12;
        public static final int HashtagView_tagEllipsize = 13;
        public static final int HashtagView_tagForeground = 14;
        public static final int HashtagView_tagMargin = 15;
        public static final int HashtagView_tagMaxWidth = 16;
        public static final int HashtagView_tagMinWidth = 17;
        public static final int HashtagView_tagPaddingBottom = 18;
        public static final int HashtagView_tagPaddingLeft = 19;
        public static final int HashtagView_tagPaddingRight = 20;
        public static final int HashtagView_tagPaddingTop = 21;
        public static final int HashtagView_tagSelectedDrawableLeft = 22;
        public static final int HashtagView_tagSelectedDrawableRight = 23;
        public static final int HashtagView_tagTextColor = 24;
        public static final int HashtagView_tagTextColorNormal = 25;
        public static final int HashtagView_tagTextColorSelected = 26;
        public static final int HashtagView_tagTextGravity = 27;
        public static final int HashtagView_tagTextSize = 28;
        public static final int SeekArcTheme_seekArcStyle = 0;
        public static final int SeekArc_arcColor = 0;
        public static final int SeekArc_arcWidth = 1;
        public static final int SeekArc_clockwise = 2;
        public static final int SeekArc_enabled = 3;
        public static final int SeekArc_max = 4;
        public static final int SeekArc_progress = 5;
        public static final int SeekArc_progressColor = 6;
        public static final int SeekArc_progressWidth = 7;
        public static final int SeekArc_rotation = 8;
        public static final int SeekArc_roundEdges = 9;
        public static final int SeekArc_startAngle = 10;
        public static final int SeekArc_sweepAngle = 11;
        public static final int SeekArc_thumb = 12;
        public static final int SeekArc_thumbOffset = 13;
        public static final int SeekArc_touchInside = 14;
        public static final int ShimmerFrameLayout_shimmer_auto_start = 0;
        public static final int ShimmerFrameLayout_shimmer_base_alpha = 1;
        public static final int ShimmerFrameLayout_shimmer_base_color = 2;
        public static final int ShimmerFrameLayout_shimmer_clip_to_children = 3;
        public static final int ShimmerFrameLayout_shimmer_colored = 4;
        public static final int ShimmerFrameLayout_shimmer_direction = 5;
        public static final int ShimmerFrameLayout_shimmer_dropoff = 6;
        public static final int ShimmerFrameLayout_shimmer_duration = 7;
        public static final int ShimmerFrameLayout_shimmer_fixed_height = 8;
        public static final int ShimmerFrameLayout_shimmer_fixed_width = 9;
        public static final int ShimmerFrameLayout_shimmer_height_ratio = 10;
        public static final int ShimmerFrameLayout_shimmer_highlight_alpha = 11;
        public static final int ShimmerFrameLayout_shimmer_highlight_color = 12;
        public static final int ShimmerFrameLayout_shimmer_intensity = 13;
        public static final int ShimmerFrameLayout_shimmer_repeat_count = 14;
        public static final int ShimmerFrameLayout_shimmer_repeat_delay = 15;
        public static final int ShimmerFrameLayout_shimmer_repeat_mode = 16;
        public static final int ShimmerFrameLayout_shimmer_shape = 17;
        public static final int ShimmerFrameLayout_shimmer_start_delay = 18;
        public static final int ShimmerFrameLayout_shimmer_tilt = 19;
        public static final int ShimmerFrameLayout_shimmer_width_ratio = 20;

        public static final int[] ButtonBarContainerTheme = {
                2130969555, 2130969556
        };
        public static final int[] CustomSeekbar = { 2130969062 };
        public static final int[] DotsIndicator = {
                2130969096, 2130969097, 2130969098, 2130969099, 2130969491, 2130969771, 2130969772, 2130970121
        };
        public static final int[] DropDownView = {
                2130969010, 2130969662
        };
        public static final int[] HashtagView = {
                2130969001, 2130969121, 2130969751, 2130969752, 2130969753, 2130969754,
                2130969755, 2130969773, 2130969931, 2130969932, 2130969933, 2130969934,
                2130969935, 2130969936, 2130969937, 2130969938, 2130969939, 2130969940,
                2130969941, 2130969942, 2130969943, 2130969944, 2130969945, 2130969946,
                2130969947, 2130969948, 2130969949, 2130969950, 2130969951
        };
        public static final int[] SeekArc = {
                2130968636, 2130968638, 2130968865, 2130969131, 2130969539, 2130969708,
                2130969711, 2130969712, 2130969745, 2130969748, 2130969854, 2130969897,
                2130970025, 2130970033, 2130970082
        };
        public static final int[] SeekArcTheme = { 2130969766 };
        public static final int[] ShimmerFrameLayout = {
                2130969788, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793,
                2130969794, 2130969795, 2130969796, 2130969797, 2130969798, 2130969799,
                2130969800, 2130969801, 2130969802, 2130969803, 2130969804, 2130969805,
                2130969806, 2130969807, 2130969808
        };
    }
}

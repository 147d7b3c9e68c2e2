package io.intercom.android.sdk.ui;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int vector_tint_color = 0x7f060398;
        public static final int vector_tint_theme_color = 0x7f060399;
    }

    public static final class id {
        private id() {}

        public static final int accessibility_custom_action_0 = 0x7f0a005a;
        public static final int accessibility_custom_action_1 = 0x7f0a005b;
        public static final int accessibility_custom_action_10 = 0x7f0a005c;
        public static final int accessibility_custom_action_11 = 0x7f0a005d;
        public static final int accessibility_custom_action_12 = 0x7f0a005e;
        public static final int accessibility_custom_action_13 = 0x7f0a005f;
        public static final int accessibility_custom_action_14 = 0x7f0a0060;
        public static final int accessibility_custom_action_15 = 0x7f0a0061;
        public static final int accessibility_custom_action_16 = 0x7f0a0062;
        public static final int accessibility_custom_action_17 = 0x7f0a0063;
        public static final int accessibility_custom_action_18 = 0x7f0a0064;
        public static final int accessibility_custom_action_19 = 0x7f0a0065;
        public static final int accessibility_custom_action_2 = 0x7f0a0066;
        public static final int accessibility_custom_action_20 = 0x7f0a0067;
        public static final int accessibility_custom_action_21 = 0x7f0a0068;
        public static final int accessibility_custom_action_22 = 0x7f0a0069;
        public static final int accessibility_custom_action_23 = 0x7f0a006a;
        public static final int accessibility_custom_action_24 = 0x7f0a006b;
        public static final int accessibility_custom_action_25 = 0x7f0a006c;
        public static final int accessibility_custom_action_26 = 0x7f0a006d;
        public static final int accessibility_custom_action_27 = 0x7f0a006e;
        public static final int accessibility_custom_action_28 = 0x7f0a006f;
        public static final int accessibility_custom_action_29 = 0x7f0a0070;
        public static final int accessibility_custom_action_3 = 0x7f0a0071;
        public static final int accessibility_custom_action_30 = 0x7f0a0072;
        public static final int accessibility_custom_action_31 = 0x7f0a0073;
        public static final int accessibility_custom_action_4 = 0x7f0a0074;
        public static final int accessibility_custom_action_5 = 0x7f0a0075;
        public static final int accessibility_custom_action_6 = 0x7f0a0076;
        public static final int accessibility_custom_action_7 = 0x7f0a0077;
        public static final int accessibility_custom_action_8 = 0x7f0a0078;
        public static final int accessibility_custom_action_9 = 0x7f0a0079;
        public static final int androidx_compose_ui_view_composition_context = 0x7f0a00bc;
        public static final int compose_view_saveable_id_tag = 0x7f0a01bc;
        public static final int consume_window_insets_tag = 0x7f0a01eb;
        public static final int hide_in_inspector_tag = 0x7f0a0326;
        public static final int inspection_slot_table_set = 0x7f0a0352;
        public static final int wrapped_composition_tag = 0x7f0a07d2;
    }

    public static final class string {
        private string() {}

        public static final int close_drawer = 0x7f13007d;
        public static final int close_sheet = 0x7f13007e;
        public static final int default_error_message = 0x7f1300d2;
        public static final int default_popup_window_title = 0x7f1300d3;
        public static final int dropdown_menu = 0x7f1300f9;
        public static final int in_progress = 0x7f13015c;
        public static final int indeterminate = 0x7f13015d;
        public static final int navigation_menu = 0x7f130383;
        public static final int not_selected = 0x7f13039e;
        public static final int off = 0x7f1303ac;
        public static final int on = 0x7f1303ae;
        public static final int range_end = 0x7f1303ee;
        public static final int range_start = 0x7f1303ef;
        public static final int selected = 0x7f130424;
        public static final int tab = 0x7f130471;
        public static final int template_percent = 0x7f130475;
    }

    public static final class style {
        private style() {}

        public static final int DialogWindowTheme = 0x7f140130;
        public static final int FloatingDialogTheme = 0x7f140137;
        public static final int FloatingDialogWindowTheme = 0x7f140138;
    }
}

package com.example.giftlock;

public final class R {
    public static final class anim {
        public static final int spinner = 2130968622;
        public static final int spinner1 = 2130968623;
    }
    public static final class color {
        public static final int CadetBlue = 2131230756;
        public static final int DarkSeaGreen3 = 2131230755;
        public static final int black = 2131230745;
        public static final int black_overlay = 2131230759;
        public static final int blue = 2131230746;
        public static final int blue1 = 2131230748;
        public static final int cell_empty = 2131230761;
        public static final int cell_empty_hover = 2131230763;
        public static final int cell_filled = 2131230762;
        public static final int cell_filled_hover = 2131230764;
        public static final int deep_white = 2131230771;
        public static final int drop_target_color1 = 2131230766;
        public static final int drop_target_color2 = 2131230767;
        public static final int drop_target_disabled = 2131230769;
        public static final int drop_target_enabled = 2131230768;
        public static final int gray = 2131230743;
        public static final int green = 2131230751;
        public static final int grey = 2131230757;
        public static final int greyblack = 2131230758;
        public static final int grid_background = 2131230760;
        public static final int layoutblue = 2131230772;
        public static final int light_blue = 2131230747;
        public static final int light_gray = 2131230744;
        public static final int listcolor = 2131230773;
        public static final int newblack = 2131230770;
        public static final int red = 2131230765;
        public static final int slide_panel = 2131230754;
        public static final int tabbottomcolor = 2131230775;
        public static final int tabcolor = 2131230774;
        public static final int transparent = 2131230752;
        public static final int transparentWhite = 2131230753;
        public static final int white = 2131230749;
        public static final int white_bg = 2131230750;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131427328;
        public static final int activity_vertical_margin = 2131427329;
    }
    public static final class drawable {
        public static final int app_icon = 2130837642;
        public static final int appicon = 2130837643;
        public static final int appicon_large = 2130837644;
        public static final int appicon_medium = 2130837645;
        public static final int appicon_small = 2130837646;
        public static final int arrow = 2130837660;
        public static final int arrow_s = 2130837661;
        public static final int arrowsel = 2130837664;
        public static final int downloadicon = 2130838008;
        public static final int downloadicon_s = 2130838009;
        public static final int downloadsel = 2130838010;
        public static final int green = 2130839101;
        public static final int ic_launcher = 2130838629;
        public static final int progrssstylecolor = 2130838891;
        public static final int selectstrip = 2130838934;
        public static final int spinner_0 = 2130838981;
        public static final int spinner_1 = 2130838982;
        public static final int spinner_10 = 2130838983;
        public static final int spinner_11 = 2130838984;
        public static final int spinner_2 = 2130838985;
        public static final int spinner_3 = 2130838986;
        public static final int spinner_4 = 2130838987;
        public static final int spinner_5 = 2130838988;
        public static final int spinner_6 = 2130838989;
        public static final int spinner_7 = 2130838990;
        public static final int spinner_8 = 2130838991;
        public static final int spinner_9 = 2130838992;
        public static final int strip_s = 2130838996;
    }
    public static final class id {
        public static final int button1 = 2131296865;
        public static final int imageButton1 = 2131296453;
        public static final int imageView1 = 2131296450;
        public static final int listView1 = 2131296448;
        public static final int mainrelative = 2131297094;
        public static final int message = 2131297140;
        public static final int pager = 2131297037;
        public static final int pager_title_strip = 2131297038;
        public static final int rel = 2131297097;
        public static final int rel11 = 2131297095;
        public static final int rel12 = 2131297096;
        public static final int relay = 2131296449;
        public static final int spinnerImageView = 2131297139;
        public static final int textView1 = 2131296451;
        public static final int textView2 = 2131296452;
        public static final int txtheader = 2131297036;
    }
    public static final class integer {
        public static final int textLength = 2131361793;
    }
    public static final class layout {
        public static final int app = 2130903071;
        public static final int applist = 2130903072;
        public static final int best = 2130903077;
        public static final int game = 2130903201;
        public static final int gamelist = 2130903202;
        public static final int gift_activity_main = 2130903205;
        public static final int giftboxset = 2130903206;
        public static final int latest = 2130903227;
        public static final int latestlist = 2130903228;
        public static final int layoutxml = 2130903229;
        public static final int listitem = 2130903234;
        public static final int progress_hud = 2130903254;
        public static final int progrssstylecolor = 2130903255;
    }
    public static final class string {
        public static final int action_settings = 2131165217;
        public static final int app_name = 2131165216;
        public static final int hello_world = 2131165218;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131099653;
        public static final int AppTheme = 2131099655;
        public static final int ProgressHUD = 2131099654;
    }
}

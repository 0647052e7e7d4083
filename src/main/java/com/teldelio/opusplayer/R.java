package com.teldelio.opusplayer;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int btn_bg = 2131165272;
        public static final int cercle = 2131165281;
        public static final int ic_baseline_audiotrack_24 = 2131165308;
        public static final int ic_baseline_delete_outline_24 = 2131165309;
        public static final int ic_baseline_favorite_border_24 = 2131165310;
        public static final int ic_baseline_favorite_empty = 2131165311;
        public static final int ic_baseline_home_24 = 2131165312;
        public static final int ic_baseline_pause_24 = 2131165313;
        public static final int ic_baseline_play_arrow_24 = 2131165314;
        public static final int ic_baseline_skip_next_24 = 2131165315;
        public static final int ic_baseline_skip_previous_24 = 2131165316;
        public static final int ic_launcher_background = 2131165319;
        public static final int ic_launcher_foreground = 2131165320;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_background = 2131558401;
        public static final int ic_launcher_foreground = 2131558402;
        public static final int ic_launcher_round = 2131558403;

        private mipmap() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int favorites_list = 2131427375;
        public static final int fragment_favorites = 2131427376;
        public static final int fragment_main = 2131427377;
        public static final int playmodal = 2131427432;
        public static final int recyclerview_item = 2131427433;

        private layout() {
        }
    }

    public static final class menu {
        public static final int options_menu = 2131492864;
        public static final int toolbar = 2131492865;

        private menu() {
        }
    }

    public static final class string {
        public static final int app_id = 2131689500;
        public static final int app_name = 2131689501;
        public static final int banner_ad = 2131689503;
        public static final int hello_blank_fragment = 2131689533;
        public static final int inter_ad = 2131689536;
        public static final int tab_text_1 = 2131689624;
        public static final int tab_text_2 = 2131689625;

        private string() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131886080;
        public static final int data_extraction_rules = 2131886081;

        private xml() {
        }
    }

    public static final class id {
        public static final int animalListRecyclerView = 2131230798;
        public static final int date = 2131230870;
        public static final int delete = 2131230876;
        public static final int end_timing = 2131230913;
        public static final int fav = 2131230920;
        public static final int id_elem = 2131230955;
        public static final int listFragment = 2131230978;
        public static final int mainfragfav = 2131230981;
        public static final int next_btn = 2131231049;
        public static final int path = 2131231071;
        public static final int pdp = 2131231073;
        public static final int playpause = 2131231077;
        public static final int prev_btn = 2131231080;
        public static final int rate_us = 2131231084;
        public static final int recyclerFav = 2131231087;
        public static final int recyclerviewItem = 2131231088;
        public static final int saveto = 2131231098;
        public static final int seekbar = 2131231117;
        public static final int start_timing = 2131231152;
        public static final int tabs = 2131231161;
        public static final int textViewOptions = 2131231186;
        public static final int title = 2131231197;
        public static final int view_pager = 2131231219;

        private id() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int blueColor = 2131034146;
        public static final int colorAccent = 2131034164;
        public static final int greyColor = 2131034222;
        public static final int pinkColor = 2131034700;
        public static final int primaryColor = 2131034701;
        public static final int primaryTextColor = 2131034702;
        public static final int purple_200 = 2131034711;
        public static final int purple_500 = 2131034712;
        public static final int purple_700 = 2131034713;
        public static final int secondaryColor = 2131034717;
        public static final int teal_200 = 2131034728;
        public static final int teal_700 = 2131034729;
        public static final int white = 2131034735;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099730;
        public static final int activity_vertical_margin = 2131099731;
        public static final int appbar_padding = 2131099732;
        public static final int appbar_padding_top = 2131099733;
        public static final int fab_margin = 2131099800;

        private dimen() {
        }
    }

    public static final class style {
        public static final int Progress_color = 2131755314;
        public static final int Theme_OpusPlayer = 2131755615;
        public static final int Theme_OpusPlayer_AppBarOverlay = 2131755616;
        public static final int Theme_OpusPlayer_NoActionBar = 2131755617;
        public static final int Theme_OpusPlayer_PopupOverlay = 2131755618;

        private style() {
        }
    }
}

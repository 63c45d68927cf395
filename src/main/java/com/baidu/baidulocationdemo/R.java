package com.baidu.baidulocationdemo;

public final class R {
    public static final class array {
        public static final int dwa_entries = 2131492868;
        public static final int language_entries = 2131492864;
        public static final int language_values = 2131492865;
        public static final int punc_entries = 2131492866;
        public static final int punc_values = 2131492867;
        public static final int voicer_cloud_entries = 2131492869;
        public static final int voicer_cloud_values = 2131492870;
    }

    public static final class color {
        public static final int btn_login_disabled = 2131099660;
        public static final int btn_login_normal_2 = 2131099661;
        public static final int darkgray = 2131099654;
        public static final int dimgrey = 2131099656;
        public static final int ivory = 2131099658;
        public static final int lightgrey = 2131099655;
        public static final int plum = 2131099659;
        public static final int white = 2131099657;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165191;
        public static final int activity_vertical_margin = 2131165192;
        public static final int desc_title_size = 2131165200;
        public static final int main_title_size = 2131165198;
        public static final int second_title_size = 2131165199;
    }

    public static final class drawable {
        public static final int app_icon_voice = 2130837507;
        public static final int arrow_down = 2130837508;
        public static final int arrow_up = 2130837510;
        public static final int bg_search_item = 2130837524;
        public static final int bg_set_origion_text = 2130837525;
        public static final int btn_ok = 2130837541;
        public static final int btn_ok_1 = 2130837542;
        public static final int btn_ok_2 = 2130837543;
        public static final int c = 2130837557;
        public static final int center_drvier_selector = 2130837565;
        public static final int center_narmal = 2130837566;
        public static final int center_press = 2130837567;
        public static final int circle = 2130837568;
        public static final int current_position = 2130837579;
        public static final int daohang = 2130837580;
        public static final int drawable_topbar_bg = 2130837590;
        public static final int driver_position = 2130837591;
        public static final int flight_title_back_normal = 2130837611;
        public static final int github_loading_inner = 2130837616;
        public static final int github_loading_outer = 2130837617;
        public static final int ic_launcher = 2130837631;
        public static final int icon_back_normal = 2130837637;
        public static final int icon_go_there = 2130837641;
        public static final int icon_location = 2130837643;
        public static final int icon_openmap_focuse_mark = 2130837645;
        public static final int icon_openmap_mark = 2130837646;
        public static final int lib_story_img_search_bt = 2130837669;
        public static final int lib_story_search_box_background = 2130837670;
        public static final int location = 2130837677;
        public static final int location_expand = 2130837678;
        public static final int location_tips = 2130837679;
        public static final int login_delete_data_icon = 2130837683;
        public static final int mylocation = 2130837702;
        public static final int my_radio = 2130837701;
        public static final int navigation = 2130837703;
        public static final int pd_right_icon = 2130837719;
        public static final int phone = 2130837720;
        public static final int popup = 2130837723;
        public static final int radio_nor = 2130837733;
        public static final int radio_sel = 2130837734;
        public static final int rotate_loading_github = 2130837738;
        public static final int round1 = 2130837739;
        public static final int searchbg = 2130837741;
        public static final int sound_start = 2130837776;
        public static final int sound_stop = 2130837777;
        public static final int speech = 2130837778;
        public static final int tips_bg = 2130837795;
        public static final int zoom_selector = 2130837861;
    }

    public static final class id {
        public static final int Describe = 2131427670;
        public static final int Director = 2131427672;
        public static final int TextView01 = 2131427659;
        public static final int TextView02 = 2131427667;
        public static final int TextView03 = 2131427671;
        public static final int TextView04 = 2131427669;
        public static final int action_settings = 2131427736;
        public static final int alarmlog = 2131427657;
        public static final int autonotify_distance = 2131427530;
        public static final int autonotify_selectMode = 2131427534;
        public static final int autonotify_start = 2131427539;
        public static final int autonotify_time = 2131427532;
        public static final int bmapView = 2131427363;
        public static final int btnBack = 2131427507;
        public static final int btn_ok = 2131427371;
        public static final int btn_query = 2131427686;
        public static final int btn_shipments = 2131427675;
        public static final int btn_shipsmentd = 2131427685;
        public static final int call_back_content = 2131427712;
        public static final int call_back_distance = 2131427654;
        public static final int call_back_title = 2131427711;
        public static final int docenter = 2131427370;
        public static final int docenter_layout = 2131427369;
        public static final int driver_position = 2131427701;
        public static final int error_code_content = 2131427710;
        public static final int error_code_title = 2131427709;
        public static final int et_search_key = 2131427377;
        public static final int frequence = 2131427664;
        public static final int functionList = 2131427609;
        public static final int geofencelog = 2131427665;
        public static final int geolocation = 2131427666;
        public static final int iat_text = 2131427610;
        public static final int icon = 2131427510;
        public static final int img_back = 2131427365;
        public static final int img_search = 2131427717;
        public static final int img_selected = 2131427621;
        public static final int iv_arrow = 2131427375;
        public static final int iv_delete = 2131427378;
        public static final int iv_phone = 2131427674;
        public static final int iv_start = 2131427611;
        public static final int layout_search_bar = 2131427376;
        public static final int layout_search_topbar = 2131427715;
        public static final int layout_timer = 2131427679;
        public static final int lin_top = 2131427364;
        public static final int line = 2131427366;
        public static final int ll_bottom = 2131427387;
        public static final int ll_city = 2131427373;
        public static final int ll_contacts = 2131427509;
        public static final int ll_navigation = 2131427502;
        public static final int ll_progressBar = 2131427541;
        public static final int ll_route = 2131427676;
        public static final int ll_title = 2131427513;
        public static final int loading_tv = 2131427382;
        public static final int locationName = 2131427699;
        public static final int locationTips = 2131427700;
        public static final int lv_city = 2131427379;
        public static final int lv_near = 2131427514;
        public static final int lv_poi = 2131427383;
        public static final int lv_search = 2131427380;
        public static final int main_title = 2131427708;
        public static final int mapView = 2131427501;
        public static final int modeinfor = 2131427538;
        public static final int my_progress = 2131427384;
        public static final int notifystart = 2131427693;
        public static final int phone = 2131427512;
        public static final int plus_layout = 2131427470;
        public static final int poiCheckBox = 2131427668;
        public static final int pop_home_layout = 2131427698;
        public static final int progressBar1 = 2131427381;
        public static final int radio_bd09 = 2131427663;
        public static final int radio_bd09ll = 2131427662;
        public static final int radio_cheap = 2131427505;
        public static final int radio_device = 2131427537;
        public static final int radio_free = 2131427504;
        public static final int radio_gcj02 = 2131427661;
        public static final int radio_group = 2131427462;
        public static final int radio_hight = 2131427535;
        public static final int radio_low = 2131427536;
        public static final int radio_short = 2131427503;
        public static final int rl_progress = 2131427372;
        public static final int rl_tran = 2131427678;
        public static final int scrollView1 = 2131427527;
        public static final int scrollView2 = 2131427656;
        public static final int selectCoordinates = 2131427660;
        public static final int selectMode = 2131427658;
        public static final int sound_switch = 2131427687;
        public static final int start = 2131427673;
        public static final int startlocationalarm = 2131427655;
        public static final int sub_layout = 2131427471;
        public static final int textView = 2131427529;
        public static final int textView1 = 2131427348;
        public static final int textView2 = 2131427533;
        public static final int textView3 = 2131427531;
        public static final int textView4 = 2131427528;
        public static final int tips_msg = 2131427542;
        public static final int titlebar = 2131427506;
        public static final int topbar_search_voice = 2131427368;
        public static final int tv = 2131427549;
        public static final int tv_add = 2131427410;
        public static final int tv_address = 2131427511;
        public static final int tv_city = 2131427374;
        public static final int tv_hour = 2131427680;
        public static final int tv_items = 2131427620;
        public static final int tv_minute = 2131427682;
        public static final int tv_name = 2131427474;
        public static final int tv_route = 2131427677;
        public static final int tv_search = 2131427716;
        public static final int tv_search_key = 2131427367;
        public static final int tv_second = 2131427684;
        public static final int tv_timer_divider = 2131427681;
        public static final int tv_timer_divider2 = 2131427683;
        public static final int txtTitle = 2131427508;
    }

    public static final class layout {
        public static final int activity_contacts_address = 2130903044;
        public static final int activity_contacts_address1 = 2130903045;
        public static final int activity_routeplan = 2130903058;
        public static final int activity_routeplan1 = 2130903059;
        public static final int activity_search = 2130903060;
        public static final int autonotifyconfig = 2130903064;
        public static final int custom_progress_dialog = 2130903066;
        public static final int function_list = 2130903084;
        public static final int iat = 2130903085;
        public static final int item_city = 2130903088;
        public static final int item_search = 2130903097;
        public static final int item_suggest_key = 2130903099;
        public static final int layout_city_select = 2130903101;
        public static final int layout_load_loading = 2130903104;
        public static final int layout_search = 2130903110;
        public static final int locationalarm = 2130903113;
        public static final int locationconfig = 2130903114;
        public static final int locationfilter = 2130903115;
        public static final int locationfilter2 = 2130903116;
        public static final int notify = 2130903119;
        public static final int pop_map_centure = 2130903122;
        public static final int pop_map_centure1 = 2130903123;
        public static final int quest_activity = 2130903127;
        public static final int titlebar_search = 2130903130;
    }

    public static final class menu {
        public static final int main = 2131558400;
    }

    public static final class string {
        public static final int action_settings = 2131296258;
        public static final int app_name = 2131296256;
        public static final int device_sensor_desc = 2131296279;
        public static final int diy_call_back = 2131296274;
        public static final int diy_call_back_ps = 2131296275;
        public static final int error_code_desc = 2131296273;
        public static final int error_code_detail = 2131296280;
        public static final int hello_world = 2131296257;
        public static final int hight_accuracy_desc = 2131296277;
        public static final int pref_key_iat_show = 2131296283;
        public static final int pref_title_iat_show = 2131296285;
        public static final int qa_callback = 2131296281;
        public static final int qa_callback_mail = 2131296282;
        public static final int qa_title = 2131296276;
        public static final int saving_battery_desc = 2131296278;
        public static final int startlocation = 2131296271;
        public static final int stoplocation = 2131296272;
        public static final int text_begin = 2131296284;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361794;
        public static final int AppTheme = 2131361793;
        public static final int SplashBaseTheme = 2131361796;
        public static final int SplashTheme = 2131361795;
        public static final int TopbarStyle = 2131361797;
        public static final int mydialog = 2131361798;
    }

    public static final class xml {
        public static final int iat_setting = 2131034112;
    }
}

package com.ixmevio.app;

/**
 * Helper class for referencing resources.
 */
public final class R {
    private R() {
    }

    public static final class anim {
        public static final int blink_anim=0x7f01000c;
        public static final int bounce=0x7f01000d;
        public static final int fadein=0x7f01001e;
        public static final int fadeout=0x7f01001f;
        public static final int lefttoright=0x7f010021;
        public static final int mixed_anim=0x7f010022;
        public static final int righttoleft=0x7f010026;
        public static final int rotate=0x7f010027;
        public static final int sample_anim=0x7f010028;
        public static final int zoomin=0x7f010030;
        public static final int zoomout=0x7f010031;

        private anim() {}
    }

    public static final class color {
        public static final int black=0x7f050033;
        public static final int blue=0x7f050034;
        public static final int grey=0x7f05007f;
        public static final int purple_200=0x7f05025e;
        public static final int purple_500=0x7f05025f;
        public static final int purple_700=0x7f050260;
        public static final int teal_200=0x7f05026e;
        public static final int teal_700=0x7f05026f;
        public static final int white=0x7f0502ab;

        private color() {}
    }

    public static final class drawable {
        public static final int action_bar_blue=0x7f070060;
        public static final int bg=0x7f070089;
        public static final int close_24=0x7f070092;
        public static final int copy_24=0x7f0700a6;
        public static final int down_grey_24=0x7f0700ac;
        public static final int fg=0x7f0700ad;
        public static final int holo_round_grey=0x7f0700b0;
        public static final int ic_launcher_background=0x7f0700b3;
        public static final int ic_launcher_foreground=0x7f0700b4;
        public static final int icon=0x7f0700bc;
        public static final int info_24=0x7f0700bd;
        public static final int left_24=0x7f0700be;
        public static final int open_24=0x7f0700e9;
        public static final int option_menu_24=0x7f0700ea;
        public static final int right_24=0x7f0700eb;
        public static final int right_grey_24=0x7f0700ec;
        public static final int round_blue=0x7f0700ed;
        public static final int round_white=0x7f0700ee;
        public static final int search_24=0x7f0700f1;
        public static final int semi_round_blue=0x7f0700f2;
        public static final int share_24=0x7f0700f3;
        public static final int switch_off=0x7f0700f4;
        public static final int switch_on=0x7f0700f5;
        public static final int switch_selector=0x7f0700f6;

        private drawable() {}
    }

    public static final class font {
        public static final int lato_bold=0x7f080000;
        public static final int lato_light=0x7f080001;

        private font() {}
    }

    public static final class id {
        public static final int ab=0x7f09000e;
        public static final int about=0x7f09000f;
        public static final int about_txt=0x7f090010;
        public static final int animationView=0x7f09005e;
        public static final int app_name_text=0x7f090061;
        public static final int app_name_txt=0x7f090062;
        public static final int app_name_txt0=0x7f090063;
        public static final int app_name_txt2=0x7f090064;
        public static final int app_pkgName_text=0x7f090065;
        public static final int appsInfo=0x7f090066;
        public static final int back_btn=0x7f09006f;
        public static final int banner_container=0x7f090071;
        public static final int change_theme=0x7f090090;
        public static final int close_btn=0x7f09009e;
        public static final int copy_btn=0x7f0900aa;
        public static final int dark_theme=0x7f0900b2;
        public static final int expandableListView=0x7f0900dd;
        public static final int expandedListItem=0x7f0900de;
        public static final int iconImg=0x7f0900fd;
        public static final int icon_Img=0x7f0900fe;
        public static final int icon_img=0x7f090100;
        public static final int info_btn=0x7f09010b;
        public static final int info_sheet=0x7f09010c;
        public static final int launch_btn=0x7f09011c;
        public static final int listTitle=0x7f090126;
        public static final int loading=0x7f090129;
        public static final int menu_btn=0x7f090141;
        public static final int name_txt=0x7f090167;
        public static final int rate=0x7f09019e;
        public static final int rt=0x7f0901b0;
        public static final int search_btn=0x7f0901bd;
        public static final int search_edt=0x7f0901c1;
        public static final int share=0x7f0901ca;
        public static final int share_btn=0x7f0901cb;
        public static final int show_system_apps=0x7f0901d2;
        public static final int shr=0x7f0901d3;

        private id() {}
    }

    public static final class layout {
        public static final int activity_about=0x7f0c001c;
        public static final int activity_main=0x7f0c001d;
        public static final int activity_splash=0x7f0c001e;
        public static final int info_sheet_layout=0x7f0c0034;
        public static final int list_group=0x7f0c0035;
        public static final int list_item=0x7f0c0036;
        public static final int menu_dialog=0x7f0c0057;
        public static final int recycler_view_ad_layout=0x7f0c007b;
        public static final int recycler_view_layout=0x7f0c007c;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher=0x7f0e0000;
        public static final int ic_launcher_background=0x7f0e0001;
        public static final int ic_launcher_foreground=0x7f0e0002;
        public static final int ic_launcher_round=0x7f0e0003;

        private mipmap() {}
    }

    public static final class raw {
        public static final int loading_spinner=0x7f100000;

        private raw() {}
    }

    public static final class string {
        public static final int about=0x7f11001b;
        public static final int aboutC=0x7f11001c;
        public static final int about_app=0x7f11001d;
        public static final int about_txt=0x7f11001e;
        public static final int appKey=0x7f110022;
        public static final int app_id_admob=0x7f110023;
        public static final int app_name=0x7f110024;
        public static final int apps_name=0x7f110027;
        public static final int change_theme=0x7f11002a;
        public static final int checkout=0x7f11002e;
        public static final int contact=0x7f110043;
        public static final int copied=0x7f110044;
        public static final int double_tap=0x7f110046;
        public static final int enabled=0x7f110047;
        public static final int install_dt=0x7f110051;
        public static final int launcher_activity=0x7f110053;
        public static final int min_version=0x7f110081;
        public static final int native_id_admob=0x7f1100a8;
        public static final int package_name=0x7f1100b2;
        public static final int permissions=0x7f1100b8;
        public static final int rate=0x7f1100b9;
        public static final int search_hint=0x7f1100c1;
        public static final int seprator=0x7f1100c3;
        public static final int share=0x7f1100c4;
        public static final int share_m=0x7f1100c5;
        public static final int show_system_apps=0x7f1100c6;
        public static final int source_directory=0x7f1100c7;
        public static final int target_version=0x7f1100ca;
        public static final int update_dt=0x7f110159;
        public static final int version=0x7f11015a;

        private string() {}
    }

    public static final class style {
        public static final int AppNameStyle=0x7f120008;
        public static final int BottomSheetStyle=0x7f120112;
        public static final int BottomSheetTheme=0x7f120113;
        public static final int Theme_APKinfo=0x7f1201df;

        private style() {}
    }
}

package com.zenronia.app;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorPrimary = 0x7f060037;
    public static int iconBackground = 0x7f060080;
    public static int notification_icon_color = 0x7f0603bc;
    public static int splashscreen_background = 0x7f0603cf;
  }

  public static final class drawable {
    private drawable() {}

    public static int __node_modules_pnpm_exporouter57021_35596819167a4519d5d0e495c4e1bb08_node_modules_exporouter_assets_arrow_down = 0x7f080028;
    public static int __node_modules_pnpm_exporouter57021_35596819167a4519d5d0e495c4e1bb08_node_modules_exporouter_assets_arrow_right = 0x7f080029;
    public static int __node_modules_pnpm_exporouter57021_35596819167a4519d5d0e495c4e1bb08_node_modules_exporouter_assets_checkmark = 0x7f08002a;
    public static int __node_modules_pnpm_exporouter57021_35596819167a4519d5d0e495c4e1bb08_node_modules_exporouter_assets_error = 0x7f08002b;
    public static int __node_modules_pnpm_exporouter57021_35596819167a4519d5d0e495c4e1bb08_node_modules_exporouter_assets_file = 0x7f08002c;
    public static int __node_modules_pnpm_exporouter57021_35596819167a4519d5d0e495c4e1bb08_node_modules_exporouter_assets_forward = 0x7f08002d;
    public static int __node_modules_pnpm_exporouter57021_35596819167a4519d5d0e495c4e1bb08_node_modules_exporouter_assets_pkg = 0x7f08002e;
    public static int __node_modules_pnpm_exporouter57021_35596819167a4519d5d0e495c4e1bb08_node_modules_exporouter_assets_reactnavigation_elements_backicon = 0x7f08002f;
    public static int __node_modules_pnpm_exporouter57021_35596819167a4519d5d0e495c4e1bb08_node_modules_exporouter_assets_reactnavigation_elements_backiconmask = 0x7f080030;
    public static int __node_modules_pnpm_exporouter57021_35596819167a4519d5d0e495c4e1bb08_node_modules_exporouter_assets_reactnavigation_elements_clearicon = 0x7f080031;
    public static int __node_modules_pnpm_exporouter57021_35596819167a4519d5d0e495c4e1bb08_node_modules_exporouter_assets_reactnavigation_elements_closeicon = 0x7f080032;
    public static int __node_modules_pnpm_exporouter57021_35596819167a4519d5d0e495c4e1bb08_node_modules_exporouter_assets_reactnavigation_elements_searchicon = 0x7f080033;
    public static int __node_modules_pnpm_exporouter57021_35596819167a4519d5d0e495c4e1bb08_node_modules_exporouter_assets_sitemap = 0x7f080034;
    public static int __node_modules_pnpm_exporouter57021_35596819167a4519d5d0e495c4e1bb08_node_modules_exporouter_assets_unmatched = 0x7f080035;
    public static int ic_launcher_background = 0x7f080121;
    public static int notification_icon = 0x7f0801bf;
    public static int rn_edit_text_material = 0x7f0801cb;
    public static int splashscreen_logo = 0x7f0801d3;
    public static int src_assets_images_artist_profile_album1 = 0x7f0801d4;
    public static int src_assets_images_artist_profile_album2 = 0x7f0801d5;
    public static int src_assets_images_artist_profile_artist_profile_1 = 0x7f0801d6;
    public static int src_assets_images_artist_profile_eventartist1 = 0x7f0801d7;
    public static int src_assets_images_artist_profile_galleryimage1 = 0x7f0801d8;
    public static int src_assets_images_artist_profile_galleryimage2 = 0x7f0801d9;
    public static int src_assets_images_artist_profile_galleryimage3 = 0x7f0801da;
    public static int src_assets_images_artist_profile_galleryimage4 = 0x7f0801db;
    public static int src_assets_images_artistapplicationreceived = 0x7f0801dc;
    public static int src_assets_images_feed_album = 0x7f0801dd;
    public static int src_assets_images_feed_frontartist = 0x7f0801de;
    public static int src_assets_images_feed_leftartist = 0x7f0801df;
    public static int src_assets_images_feed_rightartist = 0x7f0801e0;
    public static int src_assets_images_group_img = 0x7f0801e1;
    public static int src_assets_images_logo = 0x7f0801e2;
    public static int src_assets_images_lukasgraham = 0x7f0801e3;
    public static int src_assets_images_no_profile_picture = 0x7f0801e4;
    public static int src_assets_images_onboarding_fantutorial = 0x7f0801e5;
    public static int src_assets_images_signup_artist = 0x7f0801e6;
    public static int src_assets_images_signup_finishup = 0x7f0801e7;
    public static int src_assets_images_signup_user = 0x7f0801e8;
    public static int src_assets_images_tmp_images_media_cards_blue = 0x7f0801e9;
    public static int src_assets_images_tmp_images_media_cards_guitar = 0x7f0801ea;
    public static int src_assets_images_tmp_images_vote_banner = 0x7f0801eb;
    public static int src_assets_images_user_domain_selection = 0x7f0801ec;
    public static int src_assets_images_user_profile_artist1 = 0x7f0801ed;
    public static int src_assets_images_user_profile_artist2 = 0x7f0801ee;
    public static int src_assets_images_user_profile_artist3 = 0x7f0801ef;
    public static int src_assets_images_user_profile_artist4 = 0x7f0801f0;
    public static int src_assets_images_user_profile_personalize_artistcollage = 0x7f0801f1;
    public static int src_assets_images_user_profile_personalize_rectangle4 = 0x7f0801f2;
    public static int src_assets_images_user_profile_recent1 = 0x7f0801f3;
    public static int src_assets_images_user_profile_recent3 = 0x7f0801f4;
    public static int src_assets_images_user_profile_recent4 = 0x7f0801f5;
    public static int src_assets_images_user_profile_recent6 = 0x7f0801f6;
    public static int src_assets_images_user_profile_userset = 0x7f0801f7;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f0b004a;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f100000;
    public static int ic_launcher_foreground = 0x7f100001;
    public static int ic_launcher_round = 0x7f100002;
  }

  public static final class raw {
    private raw() {}

    public static int __node_modules_pnpm_expogooglefontsmaterialsymbols0438_node_modules_expogooglefonts_materialsymbols_400regular_materialsymbols_400regular = 0x7f120000;
    public static int keep = 0x7f120002;
    public static int src_assets_fonts_poppinsblack = 0x7f120003;
    public static int src_assets_fonts_poppinsbold = 0x7f120004;
    public static int src_assets_fonts_poppinsextrabold = 0x7f120005;
    public static int src_assets_fonts_poppinslight = 0x7f120006;
    public static int src_assets_fonts_poppinsmedium = 0x7f120007;
    public static int src_assets_fonts_poppinsregular = 0x7f120008;
    public static int src_assets_fonts_poppinssemibold = 0x7f120009;
    public static int src_assets_videos_smsessionvideo = 0x7f12000a;
    public static int src_assets_videos_video = 0x7f12000b;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f130021;
    public static int expo_splash_screen_resize_mode = 0x7f1300c2;
    public static int gcm_defaultSenderId = 0x7f1300d1;
    public static int google_api_key = 0x7f1300d5;
    public static int google_app_id = 0x7f1300d6;
    public static int google_crash_reporting_api_key = 0x7f1300d7;
    public static int google_storage_bucket = 0x7f1300d8;
    public static int project_id = 0x7f1301b0;
    public static int react_native_dev_server_ip = 0x7f1301b4;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f14000d;
    public static int Theme_App_SplashScreen = 0x7f14028b;
  }
}

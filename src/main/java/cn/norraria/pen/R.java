package cn.norraria.pen;

public final class R {
  private R() {
  }

  public static final class animator {
    public static final int book_page_toggle = 0x7f020000;

    private animator() {
    }
  }

  public static final class attr {
    public static final int closeMode = 0x7f0400d9;

    public static final int countDownFormat = 0x7f040135;

    public static final int horizontalOffset = 0x7f0401f5;

    public static final int lightToolBar = 0x7f040291;

    public static final int navigationIconTint = 0x7f04030b;

    public static final int noExitOnCloseMode = 0x7f040312;

    public static final int ratio = 0x7f040356;

    public static final int text = 0x7f0403f4;

    public static final int verticalOffset = 0x7f040492;

    private attr() {
    }
  }

  public static final class color {
    public static final int back_icon_dark_toolbar = 0x7f06001d;

    public static final int back_icon_light_toolbar = 0x7f06001e;

    public static final int black = 0x7f060023;

    public static final int book_page_list_order_tint = 0x7f060024;

    public static final int count_down_tint = 0x7f060032;

    public static final int edit_pages_add_tag_btn = 0x7f06005d;

    public static final int edit_pages_delete_btn = 0x7f06005e;

    public static final int edit_pages_share_btn = 0x7f06005f;

    public static final int edit_recordings_delete_btn = 0x7f060060;

    public static final int groups_tab = 0x7f06006d;

    public static final int ic_home_bottom_menu_tint = 0x7f060070;

    public static final int ic_launcher_background = 0x7f060071;

    public static final int item_popup_menu_text_color = 0x7f060072;

    public static final int primary = 0x7f06024f;

    public static final int primary_variant = 0x7f060258;

    public static final int ripple_color = 0x7f060285;

    public static final int tint_cloud_sync = 0x7f060295;

    public static final int tint_tag = 0x7f060296;

    public static final int white = 0x7f0602b5;

    private color() {
    }
  }

  public static final class dimen {
    public static final int book_page_toggle_offset = 0x7f070053;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int bg_alert = 0x7f080057;

    public static final int bg_book_list_search = 0x7f080058;

    public static final int bg_book_page = 0x7f080059;

    public static final int bg_book_page_time = 0x7f08005a;

    public static final int bg_book_page_title = 0x7f08005b;

    public static final int bg_btn_outlined = 0x7f08005c;

    public static final int bg_btn_outlined_red = 0x7f08005d;

    public static final int bg_btn_plain = 0x7f08005e;

    public static final int bg_btn_primary = 0x7f08005f;

    public static final int bg_group = 0x7f080060;

    public static final int bg_group_new_request = 0x7f080061;

    public static final int bg_groups_badge = 0x7f080062;

    public static final int bg_groups_tab_indicator = 0x7f080063;

    public static final int bg_item_book_page_bottom = 0x7f080064;

    public static final int bg_item_home = 0x7f080065;

    public static final int bg_login_input = 0x7f080066;

    public static final int bg_popup_book_page_background = 0x7f080067;

    public static final int bg_search_input = 0x7f080068;

    public static final int bg_selectable_item = 0x7f080069;

    public static final int bg_selectable_item_borderless = 0x7f08006a;

    public static final int bg_selectable_item_oval = 0x7f08006b;

    public static final int bg_tag = 0x7f08006c;

    public static final int bg_tag_edit = 0x7f08006d;

    public static final int ic_back = 0x7f0800ca;

    public static final int ic_check = 0x7f0800cb;

    public static final int ic_close = 0x7f0800cd;

    public static final int ic_cloud_download = 0x7f0800ce;

    public static final int ic_cloud_upload = 0x7f0800cf;

    public static final int ic_image = 0x7f0800d0;

    public static final int ic_launcher_foreground = 0x7f0800d2;

    public static final int ic_pdf = 0x7f0800da;

    public static final int ic_pen_toolbar = 0x7f0800db;

    public static final int ic_play_fill = 0x7f0800dc;

    public static final int ic_round_check_fill = 0x7f0800dd;

    public static final int ic_share = 0x7f0800de;

    public static final int ic_stop_fill = 0x7f0800df;

    private drawable() {
    }
  }

  public static final class id {
    public static final int aboutBtn = 0x7f0a000e;

    public static final int acceptBtn = 0x7f0a0010;

    public static final int account = 0x7f0a0032;

    public static final int addTagBtn = 0x7f0a004b;

    public static final int agreeBtn = 0x7f0a004c;

    public static final int agreement = 0x7f0a004d;

    public static final int agreementBtn = 0x7f0a004e;

    public static final int avatar = 0x7f0a005f;

    public static final int avatarBtn = 0x7f0a0060;

    public static final int backgroundBtn = 0x7f0a0061;

    public static final int badgeView = 0x7f0a0062;

    public static final int battery = 0x7f0a0065;

    public static final int bookCount = 0x7f0a006a;

    public static final int bookIdSpinner = 0x7f0a006b;

    public static final int bookName = 0x7f0a006c;

    public static final int bookPageSpinner = 0x7f0a006d;

    public static final int bookPageViewDown = 0x7f0a006e;

    public static final int bookPageViewUp = 0x7f0a006f;

    public static final int bottomNav = 0x7f0a0071;

    public static final int bottomWrapper = 0x7f0a0072;

    public static final int boundDeviceRecyclerView = 0x7f0a0079;

    public static final int boundDeviceWrapper = 0x7f0a007a;

    public static final int brief = 0x7f0a007b;

    public static final int btn = 0x7f0a007c;

    public static final int cancelBtn = 0x7f0a0084;

    public static final int changePasswordBtn = 0x7f0a0091;

    public static final int checkBox = 0x7f0a0092;

    public static final int checkbox = 0x7f0a0093;

    public static final int clientSupport = 0x7f0a009d;

    public static final int closeBtn = 0x7f0a00a1;

    public static final int closeEditImageBtn = 0x7f0a00a2;

    public static final int cloudSyncBtn = 0x7f0a00a4;

    public static final int commonProgressBar = 0x7f0a00a8;

    public static final int connectBtn = 0x7f0a00ab;

    public static final int connectedDeviceWrapper = 0x7f0a00ac;

    public static final int contentWrapper = 0x7f0a00b1;

    public static final int countDownBtn = 0x7f0a00b8;

    public static final int createBtn = 0x7f0a00ba;

    public static final int curBook = 0x7f0a00bb;

    public static final int deleteBtn = 0x7f0a00c6;

    public static final int deleteImageBtn = 0x7f0a00c7;

    public static final int disagreeBtn = 0x7f0a00d6;

    public static final int disconnectBtn = 0x7f0a00d7;

    public static final int divider = 0x7f0a00d9;

    public static final int doneWrapper = 0x7f0a00da;

    public static final int dotsBtn = 0x7f0a00db;

    public static final int editBtn = 0x7f0a00eb;

    public static final int editImageConfirmBtn = 0x7f0a00ec;

    public static final int editImageToolbar = 0x7f0a00ed;

    public static final int editTitle = 0x7f0a00ee;

    public static final int editWrapper = 0x7f0a00ef;

    public static final int email = 0x7f0a00f4;

    public static final int emptyBtn = 0x7f0a00f5;

    public static final int emptyTv = 0x7f0a00f6;

    public static final int emptyWrapper = 0x7f0a00f7;

    public static final int eraserBtn = 0x7f0a00fd;

    public static final int errorWrapper = 0x7f0a00fe;

    public static final int fragmentContainer = 0x7f0a0148;

    public static final int groupBtn = 0x7f0a0153;

    public static final int hint = 0x7f0a015a;

    public static final int home = 0x7f0a015b;

    public static final int icRight = 0x7f0a015f;

    public static final int icon = 0x7f0a0160;

    public static final int imageBtn = 0x7f0a0166;

    public static final int imageView = 0x7f0a0167;

    public static final int input = 0x7f0a0170;

    public static final int inputCaptchaWrapper = 0x7f0a0171;

    public static final int inputPassword = 0x7f0a0172;

    public static final int inputPassword1 = 0x7f0a0173;

    public static final int inputPassword2 = 0x7f0a0174;

    public static final int inputPasswordWrapper = 0x7f0a0175;

    public static final int inputPasswordWrapper1 = 0x7f0a0176;

    public static final int inputPasswordWrapper2 = 0x7f0a0177;

    public static final int inputPhoneWrapper = 0x7f0a0178;

    public static final int institutionBtn = 0x7f0a0179;

    public static final int intro = 0x7f0a017a;

    public static final int introduceBtn = 0x7f0a017b;

    public static final int inviteBtn = 0x7f0a017d;

    public static final int joinedGroupTab = 0x7f0a0189;

    public static final int laboratoryBtn = 0x7f0a018d;

    public static final int lastBook = 0x7f0a018e;

    public static final int linesBtn = 0x7f0a0199;

    public static final int loading = 0x7f0a019d;

    public static final int loadingView = 0x7f0a019e;

    public static final int loadingWrapper = 0x7f0a019f;

    public static final int loginBtn = 0x7f0a01a0;

    public static final int loginOptionsBtn = 0x7f0a01a1;

    public static final int logo = 0x7f0a01a2;

    public static final int logoutBtn = 0x7f0a01a3;

    public static final int lostPasswordBtn = 0x7f0a01a4;

    public static final int markPenBtn = 0x7f0a01a6;

    public static final int menuBtn = 0x7f0a01c0;

    public static final int message = 0x7f0a01c3;

    public static final int myBooksBtn = 0x7f0a01e6;

    public static final int myDeviceBtn = 0x7f0a01e7;

    public static final int myGroupTab = 0x7f0a01e8;

    public static final int name = 0x7f0a01e9;

    public static final int newDeviceRecyclerView = 0x7f0a01f4;

    public static final int newDeviceWrapper = 0x7f0a01f5;

    public static final int newReqBtn = 0x7f0a01f6;

    public static final int nextBtn = 0x7f0a01f7;

    public static final int nickname = 0x7f0a01f8;

    public static final int offline = 0x7f0a0203;

    public static final int offlineSyncing = 0x7f0a0204;

    public static final int okBtn = 0x7f0a0205;

    public static final int pageCount = 0x7f0a020f;

    public static final int pageNumber = 0x7f0a0210;

    public static final int pageOrderBtn = 0x7f0a0211;

    public static final int pageWrapper = 0x7f0a0212;

    public static final int pagesRecyclerView = 0x7f0a0213;

    public static final int pdfBtn = 0x7f0a021c;

    public static final int penBindBtn = 0x7f0a021e;

    public static final int penDisconnectBtn = 0x7f0a021f;

    public static final int penInfoTV = 0x7f0a0220;

    public static final int penMac = 0x7f0a0221;

    public static final int penName = 0x7f0a0222;

    public static final int pencilBtn = 0x7f0a0223;

    public static final int phone = 0x7f0a0225;

    public static final int phoneBtn = 0x7f0a0226;

    public static final int pickBook = 0x7f0a0227;

    public static final int playBtn = 0x7f0a0229;

    public static final int playStopBtn = 0x7f0a022a;

    public static final int privacyBtn = 0x7f0a022f;

    public static final int progressBar = 0x7f0a0231;

    public static final int pullBtn = 0x7f0a0244;

    public static final int qqBtn = 0x7f0a0245;

    public static final int realNameBtn = 0x7f0a0248;

    public static final int recordingBtn = 0x7f0a0249;

    public static final int recordingStartBtn = 0x7f0a024a;

    public static final int recordingStopBtn = 0x7f0a024b;

    public static final int recordingTime = 0x7f0a024c;

    public static final int recyclerView = 0x7f0a024f;

    public static final int refreshBtn = 0x7f0a0251;

    public static final int refreshLayout = 0x7f0a0252;

    public static final int registerBtn = 0x7f0a0253;

    public static final int rejectBtn = 0x7f0a0254;

    public static final int renameBtn = 0x7f0a0255;

    public static final int reqReceivedTab = 0x7f0a0256;

    public static final int reqSentTab = 0x7f0a0257;

    public static final int saveBtn = 0x7f0a0266;

    public static final int searchBtn = 0x7f0a0272;

    public static final int sendCaptchaBtn = 0x7f0a0281;

    public static final int settingsBtn = 0x7f0a0282;

    public static final int shareBtn = 0x7f0a0283;

    public static final int smallProgressBar = 0x7f0a028e;

    public static final int step1 = 0x7f0a02ae;

    public static final int step2 = 0x7f0a02af;

    public static final int stopBtn = 0x7f0a02b1;

    public static final int syncStatus = 0x7f0a02b8;

    public static final int tab1 = 0x7f0a02b9;

    public static final int tag = 0x7f0a02bb;

    public static final int tags = 0x7f0a02c9;

    public static final int tagsRecyclerView = 0x7f0a02ca;

    public static final int tagsWrapper = 0x7f0a02cb;

    public static final int timeOrderBtn = 0x7f0a02e6;

    public static final int timeText = 0x7f0a02e7;

    public static final int title = 0x7f0a02e8;

    public static final int titleView = 0x7f0a02ea;

    public static final int toolbar = 0x7f0a02ef;

    public static final int tv1 = 0x7f0a02fe;

    public static final int tv2 = 0x7f0a02ff;

    public static final int tv3 = 0x7f0a0300;

    public static final int unbindBtn = 0x7f0a0312;

    public static final int updateTime = 0x7f0a0317;

    public static final int userWrapper = 0x7f0a0319;

    public static final int versionName = 0x7f0a031a;

    public static final int viewPager = 0x7f0a031f;

    public static final int webView = 0x7f0a032a;

    public static final int wxBtn = 0x7f0a0337;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_about = 0x7f0d001c;

    public static final int activity_accept_invitation = 0x7f0d001d;

    public static final int activity_book_list = 0x7f0d001e;

    public static final int activity_book_page_list = 0x7f0d001f;

    public static final int activity_book_page_tag_edit = 0x7f0d0020;

    public static final int activity_book_pages = 0x7f0d0021;

    public static final int activity_connect = 0x7f0d0022;

    public static final int activity_create_group = 0x7f0d0023;

    public static final int activity_group_invitations = 0x7f0d0024;

    public static final int activity_group_member_list = 0x7f0d0025;

    public static final int activity_groups = 0x7f0d0026;

    public static final int activity_home = 0x7f0d0027;

    public static final int activity_invite = 0x7f0d0028;

    public static final int activity_login = 0x7f0d0029;

    public static final int activity_main = 0x7f0d002a;

    public static final int activity_member_book_list = 0x7f0d002b;

    public static final int activity_my_pen = 0x7f0d002c;

    public static final int activity_profile = 0x7f0d002d;

    public static final int activity_recording_list = 0x7f0d002e;

    public static final int activity_reset_introduce = 0x7f0d002f;

    public static final int activity_reset_password = 0x7f0d0030;

    public static final int activity_reset_phone = 0x7f0d0031;

    public static final int activity_search = 0x7f0d0032;

    public static final int activity_set_profile = 0x7f0d0033;

    public static final int activity_test = 0x7f0d0034;

    public static final int activity_web_view = 0x7f0d0035;

    public static final int activty_settings = 0x7f0d0036;

    public static final int dialog_book_options = 0x7f0d0047;

    public static final int dialog_create_book = 0x7f0d0048;

    public static final int dialog_entry_agreement = 0x7f0d0049;

    public static final int dialog_group_options = 0x7f0d004a;

    public static final int dialog_loading = 0x7f0d004b;

    public static final int dialog_rename_group = 0x7f0d004c;

    public static final int dialog_share = 0x7f0d004d;

    public static final int dialog_sync_options = 0x7f0d004e;

    public static final int dialog_update = 0x7f0d004f;

    public static final int fragment_account = 0x7f0d005b;

    public static final int fragment_bind_phone = 0x7f0d005c;

    public static final int fragment_book_page = 0x7f0d005d;

    public static final int fragment_connect_first = 0x7f0d005e;

    public static final int fragment_connect_second = 0x7f0d005f;

    public static final int fragment_home = 0x7f0d0060;

    public static final int fragment_joined_group = 0x7f0d0061;

    public static final int fragment_list = 0x7f0d0062;

    public static final int fragment_login = 0x7f0d0063;

    public static final int fragment_login_entry = 0x7f0d0064;

    public static final int fragment_login_options = 0x7f0d0065;

    public static final int fragment_my_group = 0x7f0d0066;

    public static final int fragment_profile = 0x7f0d0067;

    public static final int fragment_register = 0x7f0d0068;

    public static final int fragment_reset_phone_new = 0x7f0d0069;

    public static final int fragment_reset_phone_old = 0x7f0d006a;

    public static final int fragment_set_password = 0x7f0d006b;

    public static final int item_add_book = 0x7f0d006c;

    public static final int item_book = 0x7f0d006d;

    public static final int item_book_page = 0x7f0d006e;

    public static final int item_book_page_time = 0x7f0d006f;

    public static final int item_bottom_loading_status = 0x7f0d0070;

    public static final int item_device = 0x7f0d0071;

    public static final int item_divider = 0x7f0d0072;

    public static final int item_group = 0x7f0d0073;

    public static final int item_group_member = 0x7f0d0074;

    public static final int item_home_menu = 0x7f0d0075;

    public static final int item_my_device = 0x7f0d0076;

    public static final int item_pick_book = 0x7f0d0077;

    public static final int item_recording = 0x7f0d0078;

    public static final int item_request = 0x7f0d0079;

    public static final int item_tag = 0x7f0d007a;

    public static final int item_tag_edit = 0x7f0d007b;

    public static final int item_text_menu = 0x7f0d007c;

    public static final int popup_book_page_background = 0x7f0d00bc;

    private layout() {
    }
  }

  public static final class menu {
    public static final int home_bottom = 0x7f0e0000;

    private menu() {
    }
  }

  public static final class mipmap {
    public static final int bg_add_book = 0x7f0f0000;

    public static final int bg_book_big = 0x7f0f0001;

    public static final int ic_account_inactive = 0x7f0f0002;

    public static final int ic_account_pen = 0x7f0f0003;

    public static final int ic_account_right = 0x7f0f0004;

    public static final int ic_background = 0x7f0f0005;

    public static final int ic_bg_dots = 0x7f0f0006;

    public static final int ic_bg_lines = 0x7f0f0007;

    public static final int ic_book = 0x7f0f0008;

    public static final int ic_clear = 0x7f0f0009;

    public static final int ic_delete = 0x7f0f000a;

    public static final int ic_eraser = 0x7f0f000b;

    public static final int ic_group = 0x7f0f000c;

    public static final int ic_home_active = 0x7f0f000d;

    public static final int ic_image = 0x7f0f000e;

    public static final int ic_launcher = 0x7f0f000f;

    public static final int ic_launcher_round = 0x7f0f0010;

    public static final int ic_logo = 0x7f0f0011;

    public static final int ic_mark_pen = 0x7f0f0012;

    public static final int ic_more_black = 0x7f0f0013;

    public static final int ic_notification = 0x7f0f0014;

    public static final int ic_order_page = 0x7f0f0015;

    public static final int ic_order_time = 0x7f0f0016;

    public static final int ic_pen = 0x7f0f0017;

    public static final int ic_pen_toolbar_offline = 0x7f0f0018;

    public static final int ic_pen_toolbar_online = 0x7f0f0019;

    public static final int ic_pencil_down = 0x7f0f001a;

    public static final int ic_pencil_top = 0x7f0f001b;

    public static final int ic_profile_right = 0x7f0f001c;

    public static final int ic_qq = 0x7f0f001d;

    public static final int ic_record_start = 0x7f0f001e;

    public static final int ic_record_stop = 0x7f0f001f;

    public static final int ic_recordings = 0x7f0f0020;

    public static final int ic_refresh = 0x7f0f0021;

    public static final int ic_search = 0x7f0f0022;

    public static final int ic_settings = 0x7f0f0023;

    public static final int ic_share = 0x7f0f0024;

    public static final int ic_version = 0x7f0f0025;

    public static final int ic_wx = 0x7f0f0026;

    public static final int img_empty = 0x7f0f0027;

    public static final int img_pen_connect = 0x7f0f0028;

    public static final int img_pen_mac = 0x7f0f0029;

    private mipmap() {
    }
  }

  public static final class raw {
    public static final int pen = 0x7f110000;

    private raw() {
    }
  }

  public static final class string {
    public static final int app_name = 0x7f12001c;

    public static final int copyright = 0x7f120025;

    public static final int entry_agreement = 0x7f120026;

    private string() {
    }
  }

  public static final class style {
    public static final int BaseBottomSheetDialog = 0x7f13010e;

    public static final int BaseBottomSheetStyle = 0x7f13010f;

    public static final int BaseDialog = 0x7f130110;

    public static final int PlainInput = 0x7f13014f;

    public static final int ShapeAppearanceOverlay_Circle = 0x7f130190;

    public static final int ShapeAppearance_MyApp_TopRounded = 0x7f13018c;

    public static final int Theme_SmartPen = 0x7f130290;

    public static final int Theme_SmartPen_WhiteAccent = 0x7f130291;

    private style() {
    }
  }

  public static final class styleable {
    public static final int[] BadgeLayout = { 0x7f0401f5, 0x7f040492 };

    public static final int BadgeLayout_horizontalOffset = 0x00000000;

    public static final int BadgeLayout_verticalOffset = 0x00000001;

    public static final int[] CountDownButton = { 0x7f040135, 0x7f0403f4 };

    public static final int CountDownButton_countDownFormat = 0x00000000;

    public static final int CountDownButton_text = 0x00000001;

    public static final int[] RatioLayout = { 0x7f040356 };

    public static final int RatioLayout_ratio = 0x00000000;

    public static final int[] ToolbarWithBackIcon = { 0x7f0400d9, 0x7f040291, 0x7f04030b, 0x7f040312 };

    public static final int ToolbarWithBackIcon_closeMode = 0x00000000;

    public static final int ToolbarWithBackIcon_lightToolBar = 0x00000001;

    public static final int ToolbarWithBackIcon_navigationIconTint = 0x00000002;

    public static final int ToolbarWithBackIcon_noExitOnCloseMode = 0x00000003;

    private styleable() {
    }
  }

  public static final class xml {
    public static final int backup_rules = 0x7f150000;

    public static final int data_extraction_rules = 0x7f150001;

    public static final int filepaths = 0x7f150002;

    private xml() {
    }
  }
}

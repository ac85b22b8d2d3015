package com.dratefen;

public final class R {
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int acti_costmanage=0x7f030001;
        public static final int actionbar_util_task=0x7f030002;
        public static final int activity_daily_report_setting=0x7f030003;
        public static final int activity_main=0x7f030004;
        public static final int activity_process_apply=0x7f030005;
        public static final int activity_third_login=0x7f030006;
        public static final int adapter_costmanager=0x7f030007;
        public static final int alarm_activity=0x7f030008;
        public static final int auth_employ_list=0x7f030009;
        public static final int auth_employee_setting=0x7f03000a;
        public static final int auth_employee_setting_1=0x7f03000b;
        public static final int auth_employee_setting_11=0x7f03000c;
        public static final int auth_employee_setting_item=0x7f03000d;
        public static final int auth_moudle_lv_item=0x7f03000e;
        public static final int auth_moudle_lv_item1=0x7f03000f;
        public static final int auth_role_details=0x7f030010;
        public static final int auth_role_list=0x7f030011;
        public static final int auth_setting=0x7f030012;
        public static final int auth_setting_window_item=0x7f030013;
        public static final int auth_simpletextview=0x7f030014;
        public static final int bpartner_detail=0x7f030015;
        public static final int businesspartner=0x7f030016;
        public static final int capture=0x7f030017;
        public static final int category_edit=0x7f030018;
        public static final int category_first=0x7f030019;
        public static final int category_group=0x7f03001a;
        public static final int category_group_test=0x7f03001b;
        public static final int category_item=0x7f03001c;
        public static final int category_product_item=0x7f03001d;
        public static final int category_product_item_test=0x7f03001e;
        public static final int change_pwd=0x7f03001f;
        public static final int commonuse_setting=0x7f030020;
        public static final int contact_info_activity=0x7f030021;
        public static final int contact_info_dialog=0x7f030022;
        public static final int costmanager_classify=0x7f030023;
        public static final int costmanager_creat=0x7f030024;
        public static final int costmanagerpayment=0x7f030025;
        public static final int crop_image_activity=0x7f030026;
        public static final int customtitleofbutton=0x7f030027;
        public static final int daily_report=0x7f030028;
        public static final int daily_report_adapter=0x7f030029;
        public static final int demopage2=0x7f03002a;
        public static final int device_list=0x7f03002b;
        public static final int device_name=0x7f03002c;
        public static final int dialog_partner_function=0x7f03002d;
        public static final int feedback=0x7f03002e;
        public static final int figurebudgetchart=0x7f03002f;
        public static final int figurechart=0x7f030030;
        public static final int figurechart_lv_item=0x7f030031;
        public static final int group_view=0x7f030032;
        public static final int help_details=0x7f030033;
        public static final int helplist=0x7f030034;
        public static final int helplist_lv_item=0x7f030035;
        public static final int helpvedio_lv_item=0x7f030036;
        public static final int history_lv_group_item=0x7f030037;
        public static final int import_contact=0x7f030038;
        public static final int import_contact_list_item=0x7f030039;
        public static final int income_summary_data=0x7f03003a;
        public static final int incoming_of_payment_bpartner=0x7f03003b;
        public static final int introduction_dialog=0x7f03003c;
        public static final int inventory_check=0x7f03003d;
        public static final int inventory_check_lv=0x7f03003e;
        public static final int jackin_powadapter=0x7f03003f;
        public static final int jackin_powlist=0x7f030040;
        public static final int layout_widget_employee=0x7f030041;
        public static final int layout_widget_role=0x7f030042;
        public static final int layout_widget_store=0x7f030043;
        public static final int list_item=0x7f030044;
        public static final int loading=0x7f030045;
        public static final int login=0x7f030046;
        public static final int login_old=0x7f030047;
        public static final int lost_password=0x7f030048;
        public static final int lost_password2=0x7f030049;
        public static final int main=0x7f03004a;
        public static final int main_set_new=0x7f03004b;
        public static final int main_setting=0x7f03004c;
        public static final int main_setting_group_title=0x7f03004d;
        public static final int main_setting_item_bottom=0x7f03004e;
        public static final int main_setting_item_middle=0x7f03004f;
        public static final int main_setting_item_self=0x7f030050;
        public static final int main_setting_item_top=0x7f030051;
        public static final int main_setting_parent_linear_layout=0x7f030052;
        public static final int mainmenu_gridview=0x7f030053;
        public static final int manage_user_item=0x7f030054;
        public static final int manager_user=0x7f030055;
        public static final int mcs=0x7f030056;
        public static final int mcs1=0x7f030057;
        public static final int mcs2=0x7f030058;
        public static final int mehelp=0x7f030059;
        public static final int n_mcs=0x7f03005a;
        public static final int nfc=0x7f03005b;
        public static final int order_details=0x7f03005c;
        public static final int order_details_lv_item=0x7f03005d;
        public static final int order_number_input=0x7f03005e;
        public static final int orderdetails=0x7f03005f;
        public static final int orderdetails2=0x7f030060;
        public static final int ordernummakesetting=0x7f030061;
        public static final int partner_item=0x7f030062;
        public static final int payment=0x7f030063;
        public static final int payment_details=0x7f030064;
        public static final int payment_lv=0x7f030065;
        public static final int payment_lv_item=0x7f030066;
        public static final int product_category_list=0x7f030067;
        public static final int product_category_list1=0x7f030068;
        public static final int product_category_listselect=0x7f030069;
        public static final int product_category_listselect22=0x7f03006a;
        public static final int product_change_price=0x7f03006b;
        public static final int product_change_quantity=0x7f03006c;
        public static final int product_detail=0x7f03006d;
        public static final int product_details=0x7f03006e;
        public static final int product_item=0x7f03006f;
        public static final int product_item1=0x7f030070;
        public static final int product_list=0x7f030071;
        public static final int product_select_item=0x7f030072;
        public static final int product_type_list=0x7f030073;
        public static final int productcategory_item=0x7f030074;
        public static final int productcategory_item1=0x7f030075;
        public static final int productquickselect=0x7f030076;
        public static final int purchase_create=0x7f030077;
        public static final int purchase_detail_listview_by_day=0x7f030078;
        public static final int purchase_detail_listview_by_month=0x7f030079;
        public static final int purchase_list_group_item=0x7f03007a;
        public static final int purchase_list_group_item1=0x7f03007b;
        public static final int purchase_list_item=0x7f03007c;
        public static final int purchase_listview=0x7f03007d;
        public static final int purchase_lv=0x7f03007e;
        public static final int purchase_lv1=0x7f03007f;
        public static final int purchase_lv_item=0x7f030080;
        public static final int purchase_quick=0x7f030081;
        public static final int purchases_change=0x7f030082;
        public static final int purchasse_new=0x7f030083;
        public static final int push_guide=0x7f030084;
        public static final int quicklyhelp=0x7f030085;
        public static final int register=0x7f030086;
        public static final int register_shop=0x7f030087;
        public static final int register_staff=0x7f030088;
        public static final int report_business_lv_item=0x7f030089;
        public static final int report_loading=0x7f03008a;
        public static final int report_pay_lv_item=0x7f03008b;
        public static final int report_pay_lv_item2=0x7f03008c;
        public static final int report_purchase_lv_item=0x7f03008d;
        public static final int report_purchase_lv_item1=0x7f03008e;
        public static final int report_purchase_lv_item3=0x7f03008f;
        public static final int report_sales=0x7f030090;
        public static final int report_sales_details=0x7f030091;
        public static final int report_sales_lv_item=0x7f030092;
        public static final int report_sales_lv_item1=0x7f030093;
        public static final int report_sales_lv_item2=0x7f030094;
        public static final int role_list_item=0x7f030095;
        public static final int rolelist=0x7f030096;
        public static final int select_operation=0x7f030097;
        public static final int set_releasenotes=0x7f030098;
        public static final int setting=0x7f030099;
        public static final int share_adapter=0x7f03009a;
        public static final int sharecode=0x7f03009b;
        public static final int simpletextview_23=0x7f03009c;
        public static final int simpletextview_3_1=0x7f03009d;
        public static final int simpletextview_5=0x7f03009e;
        public static final int simpletextview_5_1=0x7f03009f;
        public static final int simpletextview_6=0x7f0300a0;
        public static final int simpletextview_8=0x7f0300a1;
        public static final int simpletextview_9=0x7f0300a2;
        public static final int simpletextview_purchasesitemlist=0x7f0300a3;
        public static final int slect_activity=0x7f0300a4;
        public static final int snyc=0x7f0300a5;
        public static final int softupdate_progress=0x7f0300a6;
        public static final int spinner=0x7f0300a7;
        public static final int start_main=0x7f0300a8;
        public static final int start_main1=0x7f0300a9;
        public static final int stock_in_out=0x7f0300aa;
        public static final int stock_move_lv_item=0x7f0300ab;
        public static final int stockmove=0x7f0300ac;
        public static final int stockmove_details=0x7f0300ad;
        public static final int store=0x7f0300ae;
        public static final int store_detail=0x7f0300af;
        public static final int store_listview_item=0x7f0300b0;
        public static final int store_stock=0x7f0300b1;
        public static final int sub_menu_item=0x7f0300b2;
        public static final int synchro=0x7f0300b3;
        public static final int term=0x7f0300b4;
        public static final int textview_aw=0x7f0300b5;
        public static final int ui_title=0x7f0300b6;
        public static final int ui_title1=0x7f0300b7;
        public static final int ui_title2=0x7f0300b8;
        public static final int ui_title_bp=0x7f0300b9;
        public static final int user_display=0x7f0300ba;
        public static final int user_edit=0x7f0300bb;
        public static final int user_management=0x7f0300bc;
        public static final int warehouse=0x7f0300bd;
        public static final int warehouse_detail=0x7f0300be;
        public static final int warehouse_stock=0x7f0300bf;
        public static final int xlistview_footer=0x7f0300c0;
        public static final int xlistview_header=0x7f0300c1;
        public static final int zom_image=0x7f0300c2;
    }

    public static final class raw {
        public static final int beep=0x7f060000;
        public static final int laiqian=0x7f060001;
    }

    public static final class menu {
        public static final int import_export_menu=0x7f0d0000;
        public static final int main=0x7f0d0001;
        public static final int stock_detail=0x7f0d0002;
        public static final int store1=0x7f0d0003;
    }

    public static final class style {
        public static final int AlertDialogCustom=0x7f0c00b7;

        public static final int DialogStyleBottom=0x7f0c00bb;

        public static final int InfoPopAnimation=0x7f0c00b2;

        public static final int LinkStyle=0x7f0c0054;

        public static final int RadioButton_style=0x7f0c006f;

        public static final int WindowTitle=0x7f0c004e;

        public static final int XTheme=0x7f0c00b0;

        public static final int XWindowTitle=0x7f0c004f;

        public static final int about_button_relativelayout_style=0x7f0c0028;

        public static final int about_button_style=0x7f0c0020;

        public static final int autoCompleteTextView_linearLayout_style=0x7f0c006d;

        public static final int autoCompleteTextView_style=0x7f0c006e;

        public static final int black_text=0x7f0c00ac;

        public static final int blue_button_style=0x7f0c006a;

        public static final int border_style=0x7f0c0050;

        public static final int border_style_manuel=0x7f0c0051;

        public static final int border_style_manuel_1=0x7f0c0052;

        public static final int bottomButton_linearlayout_style=0x7f0c0092;

        public static final int bottom_grey_button_style=0x7f0c006c;

        public static final int bottom_red_button_style=0x7f0c006b;

        public static final int brandName_style=0x7f0c008c;

        public static final int transparentFrameWindowStyle=0x7f0c00bc;

        public static final int cb_option=0x7f0c00be;

        public static final int checkBox_style=0x7f0c0070;

        public static final int child_linearLayout_style=0x7f0c0077;

        public static final int clickable_linearLayout_d=0x7f0c003a;

        public static final int clickable_linearLayout_m=0x7f0c0038;

        public static final int clickable_linearLayout_m1=0x7f0c0039;

        public static final int clickable_linearLayout_rounded_rectangle=0x7f0c0029;

        public static final int clickable_linearLayout_rounded_rectangle1=0x7f0c002b;

        public static final int clickable_linearLayout_rounded_rectangle2=0x7f0c002a;

        public static final int clickable_linearLayout_u=0x7f0c0034;

        public static final int clickable_linearLayout_u1=0x7f0c0035;

        public static final int clickable_linearLayout_u2=0x7f0c0036;

        public static final int clickable_linearLayout_u3=0x7f0c0037;

        public static final int common_round_corner_linearLayout=0x7f0c00a0;

        public static final int common_textview_black_style=0x7f0c0089;

        public static final int common_textview_white_shadow_style=0x7f0c005d;

        public static final int content_In_commonRoundCornerLinearLayout=0x7f0c00a3;

        public static final int copyright_style=0x7f0c0090;

        public static final int dark_linearLayout_d=0x7f0c003f;

        public static final int dark_linearLayout_m=0x7f0c003e;

        public static final int dark_linearLayout_u=0x7f0c003b;

        public static final int dark_linearLayout_u1=0x7f0c003c;

        public static final int dark_linearLayout_u2=0x7f0c003d;

        public static final int editable_edittext_style=0x7f0c0001;

        public static final int editable_edittext_style1=0x7f0c0005;

        public static final int editable_edittext_style11=0x7f0c0002;

        public static final int editable_edittext_style2=0x7f0c0004;

        public static final int editable_edittext_style3=0x7f0c0003;

        public static final int editable_linearLayout_rounded_rectangle=0x7f0c002c;

        public static final int editext_feedback_style=0x7f0c0091;

        public static final int edittext_default=0x7f0c00ad;

        public static final int edittext_hender_style=0x7f0c005e;

        public static final int edittext_hender_style1=0x7f0c005f;

        public static final int edittext_value_style=0x7f0c0008;

        public static final int functionlistarea_layout_style=0x7f0c004d;

        public static final int gd_ll_style=0x7f0c0018;

        public static final int grey_background=0x7f0c0057;

        public static final int grey_button_style=0x7f0c0066;

        public static final int grey_button_style1=0x7f0c0067;

        public static final int groupItem_title_style=0x7f0c0082;

        public static final int guide_RelativeLayout_style=0x7f0c000c;

        public static final int guide_bg_style=0x7f0c0009;

        public static final int guide_framelayout_style=0x7f0c000b;

        public static final int guide_image_style=0x7f0c000d;

        public static final int guide_red_button_style=0x7f0c00ab;

        public static final int guide_txt_style=0x7f0c000a;

        public static final int help_style=0x7f0c007f;

        public static final int his_btn=0x7f0c00b8;

        public static final int homepage_largeImage_style=0x7f0c000f;

        public static final int homepage_logo_style=0x7f0c0017;

        public static final int homepage_rectangleImage_style=0x7f0c0010;

        public static final int homepage_smallImage_style=0x7f0c0011;

        public static final int homepage_subMenuImage_style=0x7f0c0012;

        public static final int homepage_submenu_imageview_style=0x7f0c0019;

        public static final int homepage_submenu_parent_gridview_style=0x7f0c001c;

        public static final int homepage_submenu_parent_linearlayout_style=0x7f0c001b;

        public static final int homepage_submenu_textview_style=0x7f0c001a;

        public static final int imageview_arrow_style=0x7f0c0079;

        public static final int imageview_arrow_style1=0x7f0c007a;

        public static final int imageview_arrow_style2=0x7f0c007b;

        public static final int imageview_mcsIcon_style=0x7f0c008b;

        public static final int income_summary_data_txt_style=0x7f0c0088;

        public static final int inputarea_layout_style=0x7f0c0046;

        public static final int inputarea_layout_style1=0x7f0c0047;

        public static final int inputarea_text_style=0x7f0c0048;

        public static final int lable_In_commonRoundCornerLinearLayout=0x7f0c00a2;

        public static final int lable_lightgrey_style=0x7f0c0085;

        public static final int lable_lightgrey_style1=0x7f0c0086;

        public static final int line=0x7f0c00ba;

        public static final int linearLayout_In_commonRoundCornerLinearLayout=0x7f0c00a1;

        public static final int linearLayout_before_pencil=0x7f0c0040;

        public static final int linearLayout_border_center_style=0x7f0c0061;

        public static final int linearLayout_border_center_style1=0x7f0c0062;

        public static final int linearLayout_rectangle_unupdown=0x7f0c00a9;

        public static final int linearLayout_round_corner_down=0x7f0c00aa;

        public static final int linearLayout_round_corner_up=0x7f0c00a8;

        public static final int linearLayout_rounded_other_login=0x7f0c002f;

        public static final int linearLayout_rounded_rectangle_d=0x7f0c0032;

        public static final int linearLayout_rounded_rectangle_d1=0x7f0c0033;

        public static final int linearLayout_rounded_rectangle_m=0x7f0c0030;

        public static final int linearLayout_rounded_rectangle_m1=0x7f0c0031;

        public static final int linearLayout_rounded_rectangle_u=0x7f0c002e;

        public static final int listviewItem_highlight_value_style=0x7f0c0084;

        public static final int listviewItem_title_style=0x7f0c0081;

        public static final int listviewLinkStyle=0x7f0c0055;

        public static final int listview_chartlayout_style=0x7f0c0045;

        public static final int listview_layout_style=0x7f0c0041;

        public static final int listview_layout_style1=0x7f0c0044;

        public static final int listview_layout_style2=0x7f0c0042;

        public static final int listview_layout_style3=0x7f0c0043;

        public static final int listview_linearLayout_singleline_style=0x7f0c0071;

        public static final int listview_linearLayout_style=0x7f0c0073;

        public static final int listview_linearLayout_style1=0x7f0c0076;

        public static final int listview_linearLayout_style12=0x7f0c0075;

        public static final int listview_linearLayout_style4=0x7f0c0074;

        public static final int login_edittext_style=0x7f0c0000;

        public static final int login_grey_background=0x7f0c0058;

        public static final int main_bottom_selected=0x7f0c00a6;

        public static final int main_bottom_unselected=0x7f0c00a7;

        public static final int main_menu_animstyle=0x7f0c00bd;

        public static final int main_tab_bottom_selected=0x7f0c00a4;

        public static final int main_tab_bottom_unselected=0x7f0c00a5;

        public static final int manageUserItem_style=0x7f0c0083;

        public static final int mcs_bg_style=0x7f0c000e;

        public static final int mcs_menu_btn_style=0x7f0c0021;

        public static final int mcs_menu_btn_style1=0x7f0c0025;

        public static final int mcs_menu_btn_style2=0x7f0c0024;

        public static final int mcs_menu_btn_style3=0x7f0c0026;

        public static final int mcs_menu_btn_style4=0x7f0c0022;

        public static final int mcs_menu_btn_style5=0x7f0c0023;

        public static final int mcs_menu_style=0x7f0c001d;

        public static final int mycheckbox=0x7f0c00ae;

        public static final int nfc_button_style=0x7f0c0068;

        public static final int normalText=0x7f0c00b6;

        public static final int notEditable_edittext_style=0x7f0c0007;

        public static final int pencil_style=0x7f0c007d;

        public static final int pencil_style1=0x7f0c007e;

        public static final int pop_arrow_style=0x7f0c007c;

        public static final int radio_button=0x7f0c00b9;

        public static final int red_button_style=0x7f0c0069;

        public static final int reportarea_layout_style=0x7f0c004b;

        public static final int required_editable_edittext_style=0x7f0c0006;

        public static final int retangle_button_style=0x7f0c001e;

        public static final int salesNew_addProduct_linearLayout=0x7f0c002d;

        public static final int Theme_IOSched=0x7f0c00b3;

        public static final int salesNew_listviewItem_linearLayout=0x7f0c0072;

        public static final int salesNew_listview_style=0x7f0c0099;

        public static final int salesNew_listview_style1=0x7f0c009a;

        public static final int scan_btn_style=0x7f0c0080;

        public static final int search_txt_style=0x7f0c0053;

        public static final int AppBaseTheme=0x7f0c00bf;

        public static final int StatusBarBackground=0x7f0c00b1;

        public static final int searcharea_layout_style=0x7f0c004c;

        public static final int second_right_gd_ll_style=0x7f0c0016;

        public static final int setting_button_relativelayout_style=0x7f0c0027;

        public static final int setting_button_style=0x7f0c001f;

        public static final int setting_group_title=0x7f0c00b4;

        public static final int setting_lv=0x7f0c00b5;

        public static final int showinfoarea_layout_style=0x7f0c0049;

        public static final int showinfoarea_text_style=0x7f0c004a;

        public static final int slogan_style=0x7f0c008e;

        public static final int standard_list_item_title=0x7f0c00af;

        public static final int stock_listItem_linearLayout=0x7f0c009c;

        public static final int stock_listview_linearLayout_style=0x7f0c0096;

        public static final int stock_listview_style=0x7f0c0098;

        public static final int textview_above_round_corner_linearLayout=0x7f0c009f;

        public static final int textview_forgetpassword=0x7f0c0063;

        public static final int textview_in_rounded_rectangle_style=0x7f0c0060;

        public static final int textview_user_notice=0x7f0c0064;

        public static final int textview_user_qq_notice=0x7f0c0065;

        public static final int titlebar_left_btn=0x7f0c0059;

        public static final int titlebar_right_btn=0x7f0c005c;

        public static final int titlebar_right_spinner=0x7f0c005a;

        public static final int titlebar_txt=0x7f0c005b;

        public static final int totalAmount_linearLayout=0x7f0c0093;

        public static final int transparentButton=0x7f0c0094;

        public static final int transparentSpinner_style=0x7f0c0078;

        public static final int txtTopmenu_1=0x7f0c0013;

        public static final int txtTopmenu_2=0x7f0c0014;

        public static final int txtTopmenu_aboutus=0x7f0c0015;

        public static final int unit_textview_style=0x7f0c008a;

        public static final int value_lightgrey_style=0x7f0c0087;

        public static final int versionInfo_style=0x7f0c008f;

        public static final int versionNumber_style=0x7f0c008d;

        public static final int warehouse_listItem_amount_style=0x7f0c009e;

        public static final int warehouse_listItem_linearLayout=0x7f0c009b;

        public static final int warehouse_listItem_value_lightgrey_style=0x7f0c009d;

        public static final int warehouse_listview_linearLayout_style=0x7f0c0095;

        public static final int warehouse_listview_style=0x7f0c0097;

        public static final int white_background=0x7f0c0056;
    }

    public static final class xml {
        public static final int nfc_tech_filter=0x7f050000;
    }
}

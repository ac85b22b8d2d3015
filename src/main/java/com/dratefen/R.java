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
	public static final class anim {
		public static final int darkbackground_rounded_rectangle_down = 0x7f040000;
		public static final int darkbackground_rounded_rectangle_unupdown = 0x7f040001;
		public static final int darkbackground_rounded_rectangle_up = 0x7f040002;
		public static final int push_bottom_in = 0x7f040003;
		public static final int push_bottom_out = 0x7f040004;
		public static final int sales_new_add_product = 0x7f040005;
		public static final int selector_rounded_rectangle = 0x7f040006;
		public static final int selector_rounded_rectangle1 = 0x7f040007;
		public static final int selector_rounded_rectangle_down = 0x7f040008;
		public static final int selector_rounded_rectangle_unupdown = 0x7f040009;
		public static final int selector_rounded_rectangle_up = 0x7f04000a;
		public static final int shape_rounded_rectangle = 0x7f04000b;
		public static final int shape_rounded_rectangle_down = 0x7f04000c;
		public static final int shape_rounded_rectangle_otherlogin = 0x7f04000d;
		public static final int shape_rounded_rectangle_unupdown = 0x7f04000e;
		public static final int shape_rounded_rectangle_up = 0x7f04000f;
		public static final int umeng_share_popup_enter = 0x7f040010;
		public static final int umeng_share_popup_exit = 0x7f040011;
	}
	public static final class array {
		public static final int HelpTitle = 0x7f070006;
		public static final int HelpVedioCategory = 0x7f070008;
		public static final int HelpVedioTitle = 0x7f070007;
		public static final int UMageList = 0x7f070004;
		public static final int UMgenderList = 0x7f070005;
		public static final int business_type1 = 0x7f07000b;
		public static final int business_type1_code = 0x7f07000d;
		public static final int business_type2 = 0x7f07000c;
		public static final int business_type2_code = 0x7f07000e;
		public static final int entriesValue_BPartnerSort = 0x7f070003;
		public static final int entriesValue_DataRetention = 0x7f070002;
		public static final int entriesValue_defaultWay_preference = 0x7f070001;
		public static final int entries_defaultWay_preference = 0x7f070000;
		public static final int planets_arry = 0x7f07000f;
		public static final int vediosize = 0x7f070009;
		public static final int vediosize1 = 0x7f07000a;
	}
	public static final class attr {
	}
	public static final class color {
		public static final int AppBackgroundColor = 0x7f0800e4;
		public static final int BgColor = 0x7f0800ea;
		public static final int TextColorBlack = 0x7f0800e5;
		public static final int TextColorBlue = 0x7f0800e7;
		public static final int TextColorGray = 0x7f0800e8;
		public static final int TextColorRed = 0x7f0800e9;
		public static final int TextColorWhite = 0x7f0800e6;
		public static final int ads_background_color = 0x7f080028;
		public static final int adsbar_background_end_color = 0x7f080022;
		public static final int adsbar_background_start_color = 0x7f080021;
		public static final int adsbar_text_color = 0x7f080023;
		public static final int aliceblue = 0x7f080074;
		public static final int antiquewhite = 0x7f08006a;
		public static final int aqua = 0x7f0800ca;
		public static final int aquamarine = 0x7f0800ab;
		public static final int azure = 0x7f080072;
		public static final int background_color = 0x7f08002f;
		public static final int basic_color = 0x7f080000;
		public static final int basic_color1 = 0x7f080001;
		public static final int beige = 0x7f08006f;
		public static final int bisque = 0x7f080055;
		public static final int black = 0x7f0800d9;
		public static final int blanchedalmond = 0x7f080053;
		public static final int blue = 0x7f0800d5;
		public static final int blueviolet = 0x7f0800a3;
		public static final int bottom_button_selected_bg = 0x7f080033;
		public static final int bottom_button_selected_text = 0x7f080031;
		public static final int bottom_button_unselected_bg = 0x7f080034;
		public static final int bottom_button_unselected_text = 0x7f080032;
		public static final int brown = 0x7f080098;
		public static final int burlywood = 0x7f08007c;
		public static final int cadetblue = 0x7f0800b9;
		public static final int chartreuse = 0x7f0800ac;
		public static final int chocolate = 0x7f080087;
		public static final int common_deepgrey_txt = 0x7f08003e;
		public static final int common_lightgrey_txt = 0x7f08003d;
		public static final int contents_text = 0x7f080002;
		public static final int coral = 0x7f08005f;
		public static final int corner_round_title_background_color = 0x7f080029;
		public static final int corner_round_title_background_color1 = 0x7f08002a;
		public static final int cornflowerblue = 0x7f0800b8;
		public static final int cornsilk = 0x7f08004f;
		public static final int crimson = 0x7f08007f;
		public static final int cyan = 0x7f0800cb;
		public static final int darkblue = 0x7f0800d7;
		public static final int darkcyan = 0x7f0800d1;
		public static final int darkgoldenrod = 0x7f08008f;
		public static final int darkgray = 0x7f080096;
		public static final int darkgreen = 0x7f0800d4;
		public static final int darkgrey = 0x7f080097;
		public static final int darkkhaki = 0x7f08008c;
		public static final int darkmagenta = 0x7f0800a1;
		public static final int darkolivegreen = 0x7f0800ba;
		public static final int darkorange = 0x7f08005e;
		public static final int darkorchid = 0x7f08009a;
		public static final int darkred = 0x7f0800a2;
		public static final int darksalmon = 0x7f080079;
		public static final int darkseagreen = 0x7f08009f;
		public static final int darkslateblue = 0x7f0800bd;
		public static final int darkslategray = 0x7f0800c3;
		public static final int darkslategrey = 0x7f0800c4;
		public static final int darkturquoise = 0x7f0800cf;
		public static final int darkviolet = 0x7f08009c;
		public static final int deeppink = 0x7f080063;
		public static final int deepskyblue = 0x7f0800d0;
		public static final int deletebtn_end_color = 0x7f08002e;
		public static final int deletebtn_start_color = 0x7f08002d;
		public static final int dimgray = 0x7f0800b5;
		public static final int dimgrey = 0x7f0800b6;
		public static final int dodgerblue = 0x7f0800c8;
		public static final int editable_edittext_hint = 0x7f08003b;
		public static final int editable_edittext_value_txt = 0x7f08003a;
		public static final int encode_view = 0x7f080003;
		public static final int firebrick = 0x7f080090;
		public static final int floralwhite = 0x7f08004d;
		public static final int focused = 0x7f080045;
		public static final int forestgreen = 0x7f0800c6;
		public static final int frontEnd_green_background = 0x7f080037;
		public static final int frontEnd_grey_background = 0x7f080035;
		public static final int frontEnd_grey_background1 = 0x7f080036;
		public static final int fuchsia = 0x7f080064;
		public static final int funtionlistarea_background_color = 0x7f080025;
		public static final int gainsboro = 0x7f08007e;
		public static final int ghostwhite = 0x7f08006c;
		public static final int gold = 0x7f080059;
		public static final int goldenrod = 0x7f080081;
		public static final int gray = 0x7f0800a6;
		public static final int green = 0x7f0800d3;
		public static final int greenyellow = 0x7f080094;
		public static final int grey = 0x7f0800a7;
		public static final int help_button_view = 0x7f080004;
		public static final int help_view = 0x7f080005;
		public static final int honeydew = 0x7f080073;
		public static final int hotpink = 0x7f080060;
		public static final int huise = 0x7f0800e2;
		public static final int huise_back = 0x7f0800e3;
		public static final int indianred = 0x7f080089;
		public static final int indigo = 0x7f0800bb;
		public static final int ivory = 0x7f080049;
		public static final int khaki = 0x7f080075;
		public static final int lavender = 0x7f08007a;
		public static final int lavenderblush = 0x7f080051;
		public static final int lawngreen = 0x7f0800ad;
		public static final int lemonchiffon = 0x7f08004e;
		public static final int lightblue = 0x7f080095;
		public static final int lightcoral = 0x7f080076;
		public static final int lightcyan = 0x7f08007b;
		public static final int lightgoldenrodyellow = 0x7f080068;
		public static final int lightgray = 0x7f080084;
		public static final int lightgreen = 0x7f08009e;
		public static final int lightgrey = 0x7f080085;
		public static final int lightgrey_lable = 0x7f08003f;
		public static final int lightpink = 0x7f08005b;
		public static final int lightsalmon = 0x7f08005d;
		public static final int lightseagreen = 0x7f0800c7;
		public static final int lightskyblue = 0x7f0800a4;
		public static final int lightslategray = 0x7f0800af;
		public static final int lightslategrey = 0x7f0800b0;
		public static final int lightsteelblue = 0x7f080092;
		public static final int lightyellow = 0x7f08004a;
		public static final int lime = 0x7f0800cd;
		public static final int limegreen = 0x7f0800c2;
		public static final int linen = 0x7f080069;
		public static final int link_color = 0x7f080047;
		public static final int listview_background_color = 0x7f080024;
		public static final int login_edittext_txt = 0x7f080038;
		public static final int login_edittext_value_txt = 0x7f080039;
		public static final int magenta = 0x7f080065;
		public static final int main_background_end_color = 0x7f080020;
		public static final int main_background_start_color = 0x7f08001f;
		public static final int main_feed_background_color = 0x7f0800da;
		public static final int main_text_color = 0x7f08001e;
		public static final int maroon = 0x7f0800aa;
		public static final int mediumaquamarine = 0x7f0800b7;
		public static final int mediumblue = 0x7f0800d6;
		public static final int mediumorchid = 0x7f08008e;
		public static final int mediumpurple = 0x7f08009d;
		public static final int mediumseagreen = 0x7f0800c1;
		public static final int mediumslateblue = 0x7f0800ae;
		public static final int mediumspringgreen = 0x7f0800ce;
		public static final int mediumturquoise = 0x7f0800bc;
		public static final int mediumvioletred = 0x7f08008a;
		public static final int midnightblue = 0x7f0800c9;
		public static final int mintcream = 0x7f08006d;
		public static final int mistyrose = 0x7f080054;
		public static final int moccasin = 0x7f080056;
		public static final int navajowhite = 0x7f080057;
		public static final int navy = 0x7f0800d8;
		public static final int notEditable_edittext_value_txt = 0x7f08003c;
		public static final int oldlace = 0x7f080067;
		public static final int olive = 0x7f0800a8;
		public static final int olivedrab = 0x7f0800b3;
		public static final int orange = 0x7f08005c;
		public static final int orangered = 0x7f080062;
		public static final int orchid = 0x7f080082;
		public static final int orderOperationActivity_textColor = 0x7f08000c;
		public static final int palegoldenrod = 0x7f080077;
		public static final int palegreen = 0x7f08009b;
		public static final int paleturquoise = 0x7f080093;
		public static final int palevioletred = 0x7f080080;
		public static final int papayawhip = 0x7f080052;
		public static final int peachpuff = 0x7f080058;
		public static final int peru = 0x7f080088;
		public static final int pink = 0x7f08005a;
		public static final int plum = 0x7f08007d;
		public static final int possible_result_points = 0x7f080006;
		public static final int powderblue = 0x7f080091;
		public static final int pressed = 0x7f080043;
		public static final int productOperation_textColor = 0x7f08000a;
		public static final int product_type_detail_textColor = 0x7f08000b;
		public static final int purple = 0x7f0800a9;
		public static final int red = 0x7f080066;
		public static final int required_edittext_hint = 0x7f080040;
		public static final int result_image_border = 0x7f080007;
		public static final int result_minor_text = 0x7f080008;
		public static final int result_points = 0x7f08000d;
		public static final int result_text = 0x7f08000e;
		public static final int result_view = 0x7f08000f;
		public static final int rosybrown = 0x7f08008d;
		public static final int royalblue = 0x7f0800bf;
		public static final int saddlebrown = 0x7f0800a0;
		public static final int salmon = 0x7f08006b;
		public static final int sandybrown = 0x7f080071;
		public static final int sbc_header_text = 0x7f080010;
		public static final int sbc_header_view = 0x7f080011;
		public static final int sbc_layout_view = 0x7f080013;
		public static final int sbc_list_item = 0x7f080012;
		public static final int sbc_page_number_text = 0x7f080014;
		public static final int sbc_snippet_text = 0x7f080015;
		public static final int seagreen = 0x7f0800c5;
		public static final int searcharea_background_color = 0x7f080026;
		public static final int seashell = 0x7f080050;
		public static final int selected = 0x7f080044;
		public static final int share_text = 0x7f080016;
		public static final int share_view = 0x7f080017;
		public static final int sienna = 0x7f080099;
		public static final int silver = 0x7f08008b;
		public static final int simiple_button_color = 0x7f080046;
		public static final int skyblue = 0x7f0800a5;
		public static final int slateblue = 0x7f0800b4;
		public static final int slategray = 0x7f0800b1;
		public static final int slategrey = 0x7f0800b2;
		public static final int sliding_menu_background = 0x7f0800e0;
		public static final int sliding_menu_body_background = 0x7f0800e1;
		public static final int sliding_menu_item_down = 0x7f0800de;
		public static final int sliding_menu_item_release = 0x7f0800df;
		public static final int snow = 0x7f08004c;
		public static final int springgreen = 0x7f0800cc;
		public static final int startscreen_progress_end = 0x7f08002c;
		public static final int startscreen_progress_start = 0x7f08002b;
		public static final int status_text = 0x7f080019;
		public static final int status_view = 0x7f080018;
		public static final int steelblue = 0x7f0800be;
		public static final int stockCheck_details_textColor = 0x7f080009;
		public static final int tan = 0x7f080086;
		public static final int teal = 0x7f0800d2;
		public static final int text_color = 0x7f080030;
		public static final int thistle = 0x7f080083;
		public static final int title_bar_text_color = 0x7f080041;
		public static final int titlebar_background_color = 0x7f080027;
		public static final int titlebar_button_text = 0x7f0800dc;
		public static final int titlebar_button_text_disable = 0x7f0800dd;
		public static final int titlebar_title_text = 0x7f0800db;
		public static final int tomato = 0x7f080061;
		public static final int transparent = 0x7f08001a;
		public static final int turquoise = 0x7f0800c0;
		public static final int unfocused = 0x7f080042;
		public static final int viewfinder_frame = 0x7f08001b;
		public static final int viewfinder_laser = 0x7f08001c;
		public static final int viewfinder_mask = 0x7f08001d;
		public static final int violet = 0x7f080078;
		public static final int wheat = 0x7f080070;
		public static final int white = 0x7f080048;
		public static final int whitesmoke = 0x7f08006e;
		public static final int yellow = 0x7f08004b;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f090000;
		public static final int activity_vertical_margin = 0x7f090001;
		public static final int padding_large = 0x7f090003;
		public static final int padding_medium = 0x7f090002;
		public static final int padding_small = 0x7f090004;
	}
}

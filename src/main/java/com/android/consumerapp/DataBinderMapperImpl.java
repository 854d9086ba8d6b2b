/*
 * Turns a view inflated from one of the app's layouts into its ViewDataBinding object, and answers
 * the reverse lookups that the data binding runtime asks a mapper for. A static SparseIntArray,
 * filled once when the class loads, translates an R.layout id into a small local constant.
 * getDataBinder switches on that constant, checks the view's tag against the one string accepted
 * for that layout, and constructs the matching binding class from app.ui.binding. getLayoutId goes
 * the other way, from tag string to R.layout id, through a HashMap in a nested holder class, and
 * convertBrIdToString reads a two-entry name table. The shown code only reads these tables after
 * static initialization, and collectDependencies returns two further mappers.
 */
package com.android.consumerapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A layout id this class does not hold gives null from getDataBinder and 0 from getLayoutId rather
 * than an exception, which a caller holding several mappers can read as "not mine". A layout it
 * does hold, but with a missing or wrong tag, throws instead. Both getDataBinder overloads share
 * INTERNAL_LAYOUT_ID_LOOKUP; getLayoutId and convertBrIdToString use their own holder classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold,
   * and getDataBinder treats only a result above 0 as its own layout. Adding a layout takes four
   * matching edits: a new constant with an unused positive value, a put into
   * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and a tag entry in
   * InnerLayoutIdLookup. Leaving out the case makes that layout return null without a check;
   * leaving out the tag entry makes getLayoutId return 0 for it.
   */
  private static final int LAYOUT_ACCOUNTITEMROW = 1;

  private static final int LAYOUT_ACTIVITYACCOUNT = 2;

  private static final int LAYOUT_ACTIVITYALERTLOCATION = 3;

  private static final int LAYOUT_ACTIVITYALERTSSETTING = 4;

  private static final int LAYOUT_ACTIVITYBOOKINGCONFIRMATION = 5;

  /**
   * This constant is paired with R.layout.activity_belnoro_webview, so the constant's name and the
   * resource name differ. Searching for the resource name finds the put and the case that use this
   * constant, not its declaration.
   */
  private static final int LAYOUT_ACTIVITYCARPAYWEBVIEW = 6;

  private static final int LAYOUT_ACTIVITYDRAWERMENU = 7;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 8;

  private static final int LAYOUT_ACTIVITYESTIMATESCREEN = 9;

  private static final int LAYOUT_ACTIVITYEULA = 10;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 11;

  private static final int LAYOUT_ACTIVITYFORGOTPIN = 12;

  private static final int LAYOUT_ACTIVITYFRAGMENTWRAPPER = 13;

  private static final int LAYOUT_ACTIVITYGEOFENCE = 14;

  private static final int LAYOUT_ACTIVITYHELP = 15;

  private static final int LAYOUT_ACTIVITYHOMENEW = 16;

  private static final int LAYOUT_ACTIVITYINFORMATION = 17;

  private static final int LAYOUT_ACTIVITYPLACESCITY = 18;

  private static final int LAYOUT_ACTIVITYPLACESVISITS = 19;

  private static final int LAYOUT_ACTIVITYPROFILE = 20;

  private static final int LAYOUT_ACTIVITYRECALLDETAILS = 21;

  private static final int LAYOUT_ACTIVITYRECALLNOTICELIST = 22;

  /**
   * The tag accepted for this layout begins with layout-v21/ rather than layout/, so both its case
   * in getDataBinder and its key in InnerLayoutIdLookup carry that prefix. A view tagged
   * layout/activity_repair_booking_step_one_0 would be rejected with IllegalArgumentException.
   */
  private static final int LAYOUT_ACTIVITYREPAIRBOOKINGSTEPONE = 23;

  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 24;

  private static final int LAYOUT_ACTIVITYSCANNER = 25;

  private static final int LAYOUT_ACTIVITYSHOPFILTER = 26;

  /**
   * This entry and LAYOUT_ACTIVITYSIGNIN (28) differ only by resource name: activity_sign_up
   * versus activity_signin. Tags are compared as whole strings, so layout/activity_sign_up_0
   * selects this entry and layout/activity_signin_0 selects the next one, with no overlap.
   */
  private static final int LAYOUT_ACTIVITYSIGNUP = 27;

  private static final int LAYOUT_ACTIVITYSIGNIN = 28;

  private static final int LAYOUT_ACTIVITYSIGNUPSTEPFOUR = 29;

  private static final int LAYOUT_ACTIVITYSIGNUPSTEPONE = 30;

  private static final int LAYOUT_ACTIVITYSIGNUPSTEPTHREE = 31;

  private static final int LAYOUT_ACTIVITYSIGNUPSTEPTWO = 32;

  private static final int LAYOUT_ACTIVITYSUPPORT = 33;

  private static final int LAYOUT_ACTIVITYTHEME = 34;

  private static final int LAYOUT_ACTIVITYTRIPALERTS = 35;

  private static final int LAYOUT_ACTIVITYTRIPTIMELINE = 36;

  private static final int LAYOUT_ACTIVITYVEHICLERECOVERY = 37;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 38;

  private static final int LAYOUT_ACTIVITYWELCOMESCREEN = 39;

  /**
   * Values 40 to 55 cover the adapter_ layouts. A number carries no meaning beyond being unique
   * and above 0, since both the put and the case refer to it by name. Renumbering therefore
   * changes nothing else, as long as no two constants collide.
   */
  private static final int LAYOUT_ADAPTERALERTHISTORY = 40;

  private static final int LAYOUT_ADAPTERBUSINESSPLACES = 41;

  private static final int LAYOUT_ADAPTERCITYPLACES = 42;

  private static final int LAYOUT_ADAPTERGEOFENCES = 43;

  private static final int LAYOUT_ADAPTERMOVINGITEM = 44;

  private static final int LAYOUT_ADAPTERPLACES = 45;

  private static final int LAYOUT_ADAPTERRECALLNOTICELIST = 46;

  private static final int LAYOUT_ADAPTERREPORTALERT = 47;

  private static final int LAYOUT_ADAPTERSUPPORT = 48;

  private static final int LAYOUT_ADAPTERTHEME = 49;

  private static final int LAYOUT_ADAPTERTIMELINE = 50;

  private static final int LAYOUT_ADAPTERTRIPALERTS = 51;

  private static final int LAYOUT_ADAPTERTRIPCALENDAR = 52;

  private static final int LAYOUT_ADAPTERTRIPS = 53;

  private static final int LAYOUT_ADAPTERTRIPSNSPIRE = 54;

  private static final int LAYOUT_ADAPTERVEHICLERECOVERY = 55;

  private static final int LAYOUT_ALERTBOTTOMDETAILS = 56;

  private static final int LAYOUT_COMMONREPAIRFRAGMENT = 57;

  private static final int LAYOUT_DRIVESHIFTLAYOUT = 58;

  private static final int LAYOUT_DRIVERSCORECARDFRAGMENT = 59;

  private static final int LAYOUT_FINDASHOPFRAGMENT = 60;

  private static final int LAYOUT_FINDASHOPITEM = 61;

  /**
   * Values 62 to 92 cover the fragment_ layouts in the same put order. A collision with another
   * constant would make two cases share one label, which Java rejects as a duplicate case label. A
   * collision is therefore caught when building rather than at run time.
   */
  private static final int LAYOUT_FRAGMENTACCOUNT = 62;

  private static final int LAYOUT_FRAGMENTALERTS = 63;

  private static final int LAYOUT_FRAGMENTALERTSINHOME = 64;

  private static final int LAYOUT_FRAGMENTBASEDASHBOARD = 65;

  private static final int LAYOUT_FRAGMENTBASEMAP = 66;

  /**
   * This constant is paired with R.layout.fragment_belnoro_home_card. As with value 6, the
   * constant's name does not repeat the resource name, so the put and the case are the places that
   * tie them together.
   */
  private static final int LAYOUT_FRAGMENTCARPAYHOMECARD = 67;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 68;

  private static final int LAYOUT_FRAGMENTDETAILS = 69;

  private static final int LAYOUT_FRAGMENTDRIVER = 70;

  private static final int LAYOUT_FRAGMENTGEOFENCE = 71;

  private static final int LAYOUT_FRAGMENTGETANESTIMATE = 72;

  private static final int LAYOUT_FRAGMENTHFTPDASHBOARD = 73;

  private static final int LAYOUT_FRAGMENTHOMENONUBI = 74;

  /**
   * The case for this value builds RefreshListBinding.ScrollRefreshBindingImpl. It is constructed
   * with new and no enclosing instance, so it is a static nested class of RefreshListBinding, and
   * that outer class itself serves fragment_trips under value 91.
   */
  private static final int LAYOUT_FRAGMENTINDIVIDUALMETRICS = 75;

  /**
   * The case for this value shares its binding class, EmptyLayoutBinding, with
   * LAYOUT_SAMPLEACTIVITY (110). The two still need separate constants because each layout has its
   * own R.layout id and its own accepted tag string.
   */
  private static final int LAYOUT_FRAGMENTLASTKNOWNLOCATION = 76;

  private static final int LAYOUT_FRAGMENTLEADCONFIRMATIONDIALOG = 77;

  private static final int LAYOUT_FRAGMENTMAP = 78;

  private static final int LAYOUT_FRAGMENTMULTIVEHICLEACCOUNT = 79;

  private static final int LAYOUT_FRAGMENTMYVEHICLECARD = 80;

  private static final int LAYOUT_FRAGMENTNSPIREDASHBOARD = 81;

  private static final int LAYOUT_FRAGMENTPLACES = 82;

  private static final int LAYOUT_FRAGMENTRECALLCARDHOME = 83;

  private static final int LAYOUT_FRAGMENTRECALLNOTICELIST = 84;

  private static final int LAYOUT_FRAGMENTREPAIR = 85;

  private static final int LAYOUT_FRAGMENTSTOLENVEHICLE = 86;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONINFO = 87;

  private static final int LAYOUT_FRAGMENTTIMELINE = 88;

  private static final int LAYOUT_FRAGMENTTIPS = 89;

  private static final int LAYOUT_FRAGMENTTRIPACTIVITY = 90;

  private static final int LAYOUT_FRAGMENTTRIPS = 91;

  private static final int LAYOUT_FRAGMENTVEHICLERECOVERY = 92;

  /**
   * Values 93 to 96 cover the item_ layouts, and values 97 to 102 the layout_ ones. Keep each
   * value used by exactly one put and one case, because the switch only sees the number.
   */
  private static final int LAYOUT_ITEMINDIVIDUALMETRIC = 93;

  private static final int LAYOUT_ITEMPIELEGEND = 94;

  private static final int LAYOUT_ITEMRECALLCHILD = 95;

  private static final int LAYOUT_ITEMRECALLGROUP = 96;

  private static final int LAYOUT_LAYOUTALERTMARKER = 97;

  private static final int LAYOUT_LAYOUTALERTMENU = 98;

  private static final int LAYOUT_LAYOUTAPPRATING = 99;

  private static final int LAYOUT_LAYOUTERRORMSG = 100;

  /**
   * As with value 23, the accepted tag for this layout is layout-v21/layout_progress_dialog_0, not
   * the plain layout/ form used by most entries.
   */
  private static final int LAYOUT_LAYOUTPROGRESSDIALOG = 101;

  private static final int LAYOUT_LAYOUTSELECTEDEVENTMARKER = 102;

  private static final int LAYOUT_MULTIACCOUNTROWITEM = 103;

  private static final int LAYOUT_NAVHEADER = 104;

  private static final int LAYOUT_REPAIRPALNOMAKEFOUND = 105;

  private static final int LAYOUT_REPAIRSERVICEFRAGMENT = 106;

  /**
   * Values 107 to 109 are paired with the galrivo_list_header, galrivo_list_item and
   * galrivo_vehicle_selection_item resources, even though the constant names read REPAIRPAL. The
   * put lines, not the names, decide which resource reaches which case.
   */
  private static final int LAYOUT_REPAIRPALLISTHEADER = 107;

  private static final int LAYOUT_REPAIRPALLISTITEM = 108;

  private static final int LAYOUT_REPAIRPALVEHICLESELECTIONITEM = 109;

  /**
   * The case for this value builds EmptyLayoutBinding, the same class used for
   * fragment_last_known_location under value 76.
   */
  private static final int LAYOUT_SAMPLEACTIVITY = 110;

  private static final int LAYOUT_SCHEDULEDMAINTAINANCEFRAGMENT = 111;

  private static final int LAYOUT_SEARCHTOOLBAR = 112;

  private static final int LAYOUT_SHOPSCHEDULEDROPDOWNLAYOUT = 113;

  private static final int LAYOUT_SHOPSCHEDULEDROPDOWNROWITEMLAYOUT = 114;

  /**
   * The tag layout/toolbar_0 cannot capture the other toolbar tags. String.equals compares whole
   * strings, so layout/toolbar_home_0 reaches value 116 and never this entry, whatever order the
   * cases come in.
   */
  private static final int LAYOUT_TOOLBAR = 115;

  private static final int LAYOUT_TOOLBARHOME = 116;

  private static final int LAYOUT_TOOLBARONBOARDING = 117;

  private static final int LAYOUT_TOOLBARTRIP = 118;

  private static final int LAYOUT_TOOLBARVIEWNEW = 119;

  private static final int LAYOUT_TOOLBARVIEWWITHCOUNT = 120;

  private static final int LAYOUT_VEHICLECARD = 121;

  private static final int LAYOUT_VEHICLEGROUP = 122;

  /**
   * Values 123 to 125 cover the vr_ layouts. Like every value here, they sit below the last
   * constant, so the table and the switch stay in step only through these names.
   */
  private static final int LAYOUT_VRCONTACTPOLICE = 123;

  private static final int LAYOUT_VRINFONEEDEDSUPPORT = 124;

  private static final int LAYOUT_VRVEHICLEINFONEEDEDBYPOLICE = 125;

  /**
   * This is the highest local id. The same number, 126, is passed as the initial capacity to
   * INTERNAL_LAYOUT_ID_LOOKUP and to the tag HashMap. A capacity is only a starting size, so
   * adding entries past it costs a resize, not an error.
   */
  private static final int LAYOUT_WELCOMESCREENVIEWPAGERITEM = 126;

  // Maps layout resource ids to the local ids used in getDataBinder
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(126);

  static {
    // Each put keys the table by the R.layout id, a number the resource build assigns, and stores
    // the fixed local constant as the value. If two puts ever used the same key, the later one
    // would overwrite the earlier, and the first layout would fall into the other layout's case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.account_item_row, LAYOUT_ACCOUNTITEMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_account, LAYOUT_ACTIVITYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_alert_location, LAYOUT_ACTIVITYALERTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_alerts_setting, LAYOUT_ACTIVITYALERTSSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_booking_confirmation, LAYOUT_ACTIVITYBOOKINGCONFIRMATION);
    // Here the belnoro resource is tied to LAYOUT_ACTIVITYCARPAYWEBVIEW; the switch reaches that
    // resource's tag check through this constant only.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_belnoro_webview, LAYOUT_ACTIVITYCARPAYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_drawer_menu, LAYOUT_ACTIVITYDRAWERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_estimate_screen, LAYOUT_ACTIVITYESTIMATESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_eula, LAYOUT_ACTIVITYEULA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_forgot_pin, LAYOUT_ACTIVITYFORGOTPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_fragment_wrapper, LAYOUT_ACTIVITYFRAGMENTWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_geofence, LAYOUT_ACTIVITYGEOFENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_help, LAYOUT_ACTIVITYHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_home_new, LAYOUT_ACTIVITYHOMENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_information, LAYOUT_ACTIVITYINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_places_city, LAYOUT_ACTIVITYPLACESCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_places_visits, LAYOUT_ACTIVITYPLACESVISITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_recall_details, LAYOUT_ACTIVITYRECALLDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_recall_notice_list, LAYOUT_ACTIVITYRECALLNOTICELIST);
    // One R.layout id stands for a resource name across all its qualifier folders. This key is
    // therefore the plain activity_repair_booking_step_one id, while the folder shows up only in
    // the tag string the case checks.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_repair_booking_step_one, LAYOUT_ACTIVITYREPAIRBOOKINGSTEPONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_scanner, LAYOUT_ACTIVITYSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_shop_filter, LAYOUT_ACTIVITYSHOPFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_sign_up, LAYOUT_ACTIVITYSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_signin, LAYOUT_ACTIVITYSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_signup_step_four, LAYOUT_ACTIVITYSIGNUPSTEPFOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_signup_step_one, LAYOUT_ACTIVITYSIGNUPSTEPONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_signup_step_three, LAYOUT_ACTIVITYSIGNUPSTEPTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_signup_step_two, LAYOUT_ACTIVITYSIGNUPSTEPTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_support, LAYOUT_ACTIVITYSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_theme, LAYOUT_ACTIVITYTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_trip_alerts, LAYOUT_ACTIVITYTRIPALERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_trip_timeline, LAYOUT_ACTIVITYTRIPTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_vehicle_recovery, LAYOUT_ACTIVITYVEHICLERECOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_welcome_screen, LAYOUT_ACTIVITYWELCOMESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.adapter_alert_history, LAYOUT_ADAPTERALERTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.adapter_business_places, LAYOUT_ADAPTERBUSINESSPLACES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.adapter_city_places, LAYOUT_ADAPTERCITYPLACES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.adapter_geo_fences, LAYOUT_ADAPTERGEOFENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.adapter_moving_item, LAYOUT_ADAPTERMOVINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.adapter_places, LAYOUT_ADAPTERPLACES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.adapter_recall_notice_list, LAYOUT_ADAPTERRECALLNOTICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.adapter_report_alert, LAYOUT_ADAPTERREPORTALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.adapter_support, LAYOUT_ADAPTERSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.adapter_theme, LAYOUT_ADAPTERTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.adapter_timeline, LAYOUT_ADAPTERTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.adapter_trip_alerts, LAYOUT_ADAPTERTRIPALERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.adapter_trip_calendar, LAYOUT_ADAPTERTRIPCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.adapter_trips, LAYOUT_ADAPTERTRIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.adapter_trips_nspire, LAYOUT_ADAPTERTRIPSNSPIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.adapter_vehicle_recovery, LAYOUT_ADAPTERVEHICLERECOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.alert_bottom_details, LAYOUT_ALERTBOTTOMDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.common_repair_fragment, LAYOUT_COMMONREPAIRFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.drive_shift_layout, LAYOUT_DRIVESHIFTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.driver_score_card_fragment, LAYOUT_DRIVERSCORECARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.find_a_shop_fragment, LAYOUT_FINDASHOPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.find_a_shop_item, LAYOUT_FINDASHOPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_alerts, LAYOUT_FRAGMENTALERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_alerts_in_home, LAYOUT_FRAGMENTALERTSINHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_base_dashboard, LAYOUT_FRAGMENTBASEDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_base_map, LAYOUT_FRAGMENTBASEMAP);
    // The belnoro home card resource is tied to LAYOUT_FRAGMENTCARPAYHOMECARD, the second pair
    // whose constant and resource names differ.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_belnoro_home_card, LAYOUT_FRAGMENTCARPAYHOMECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_details, LAYOUT_FRAGMENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_driver, LAYOUT_FRAGMENTDRIVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_geo_fence, LAYOUT_FRAGMENTGEOFENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_get_an_estimate, LAYOUT_FRAGMENTGETANESTIMATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_hftp_dashboard, LAYOUT_FRAGMENTHFTPDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_home_non_ubi, LAYOUT_FRAGMENTHOMENONUBI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_individual_metrics, LAYOUT_FRAGMENTINDIVIDUALMETRICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_last_known_location, LAYOUT_FRAGMENTLASTKNOWNLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_lead_confirmation_dialog, LAYOUT_FRAGMENTLEADCONFIRMATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_multi_vehicle_account, LAYOUT_FRAGMENTMULTIVEHICLEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_my_vehicle_card, LAYOUT_FRAGMENTMYVEHICLECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_nspire_dashboard, LAYOUT_FRAGMENTNSPIREDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_places, LAYOUT_FRAGMENTPLACES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_recall_card_home, LAYOUT_FRAGMENTRECALLCARDHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_recall_notice_list, LAYOUT_FRAGMENTRECALLNOTICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_repair, LAYOUT_FRAGMENTREPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_stolen_vehicle, LAYOUT_FRAGMENTSTOLENVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_subscription_info, LAYOUT_FRAGMENTSUBSCRIPTIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_timeline, LAYOUT_FRAGMENTTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_tips, LAYOUT_FRAGMENTTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_trip_activity, LAYOUT_FRAGMENTTRIPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_trips, LAYOUT_FRAGMENTTRIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.fragment_vehicle_recovery, LAYOUT_FRAGMENTVEHICLERECOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.item_individual_metric, LAYOUT_ITEMINDIVIDUALMETRIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.item_pie_legend, LAYOUT_ITEMPIELEGEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.item_recall_child, LAYOUT_ITEMRECALLCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.item_recall_group, LAYOUT_ITEMRECALLGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.layout_alert_marker, LAYOUT_LAYOUTALERTMARKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.layout_alert_menu, LAYOUT_LAYOUTALERTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.layout_app_rating, LAYOUT_LAYOUTAPPRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.layout_error_msg, LAYOUT_LAYOUTERRORMSG);
    // As with the booking layout, the id here has no folder in it; the layout-v21 part lives only
    // in the tag compared inside the case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.layout_progress_dialog, LAYOUT_LAYOUTPROGRESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.layout_selected_event_marker, LAYOUT_LAYOUTSELECTEDEVENTMARKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.multi_account_row_item, LAYOUT_MULTIACCOUNTROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.nav_header, LAYOUT_NAVHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.repair_pal_no_make_found, LAYOUT_REPAIRPALNOMAKEFOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.repair_service_fragment, LAYOUT_REPAIRSERVICEFRAGMENT);
    // The three galrivo resources are linked here to the REPAIRPAL constants 107, 108 and 109, in
    // that order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.galrivo_list_header, LAYOUT_REPAIRPALLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.galrivo_list_item, LAYOUT_REPAIRPALLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.galrivo_vehicle_selection_item, LAYOUT_REPAIRPALVEHICLESELECTIONITEM);
    // sample_activity gets its own local id even though its case builds the same binding class as
    // fragment_last_known_location.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.sample_activity, LAYOUT_SAMPLEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.scheduled_maintainance_fragment, LAYOUT_SCHEDULEDMAINTAINANCEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.search_toolbar, LAYOUT_SEARCHTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.shop_schedule_dropdown_layout, LAYOUT_SHOPSCHEDULEDROPDOWNLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.shop_schedule_dropdown_row_item_layout, LAYOUT_SHOPSCHEDULEDROPDOWNROWITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.toolbar, LAYOUT_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.toolbar_home, LAYOUT_TOOLBARHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.toolbar_onboarding, LAYOUT_TOOLBARONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.toolbar_trip, LAYOUT_TOOLBARTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.toolbar_view_new, LAYOUT_TOOLBARVIEWNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.toolbar_view_with_count, LAYOUT_TOOLBARVIEWWITHCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.vehicle_card, LAYOUT_VEHICLECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.vehicle_group, LAYOUT_VEHICLEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.vr_contact_police, LAYOUT_VRCONTACTPOLICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.vr_info_needed_support, LAYOUT_VRINFONEEDEDSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.vr_vehicle_info_needed_by_police, LAYOUT_VRVEHICLEINFONEEDEDBYPOLICE);
    // This is the last put, for value 126. After the static block ends, the shown code only reads
    // the table, with get.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.welcome_screen_viewpager_item, LAYOUT_WELCOMESCREENVIEWPAGERITEM);
  }

  /**
   * Resolves a single root view to its binding in three steps: translate the R.layout id to a
   * local constant, require a tag on the view, then let that constant's case compare the tag with
   * its one accepted string. A match gives a new binding. A known layout with another tag throws
   * IllegalArgumentException, a known layout with no tag throws RuntimeException, and an id
   * missing from the table gives null. Example: layoutId R.layout.toolbar with tag
   * "layout/toolbar_0" yields local id 115 and a new ToolbarOnlyBinding(component, view).
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table comes back as 0, the SparseIntArray default, so an unknown
    // layout skips every check below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive ids belong to this mapper. For an unknown layout the view's tag is never read,
    // so a view with no tag passes through to null without throwing.
    if(localizedLayoutId > 0) {
      // The tag is typed Object. The cases call equals on the string literal, so a non-String tag
      // simply fails to match and ends in IllegalArgumentException rather than ClassCastException.
      final Object tag = view.getTag();
      // A known layout with no tag fails here with its own message. Without this check the case
      // would still reject it, but through IllegalArgumentException with "Received: null", which
      // hides that the tag is absent rather than wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns or throws, so none falls through to the next. A value with no
      // case leaves the switch and reaches the final return null.
      switch(localizedLayoutId) {
        // Cases share one shape: a brace-scoped block, one exact tag to accept with the binding
        // built from (component, view), and a throw for anything else. Tags end in _0, the only
        // suffix any case accepts, so a view tagged layout/account_item_row_1 is rejected.
        case  LAYOUT_ACCOUNTITEMROW: {
          if ("layout/account_item_row_0".equals(tag)) {
            return new app.ui.binding.ListItemHeaderBinding(component, view);
          }
          // The message names the layout and appends the received tag by string concatenation,
          // which calls the tag's toString. A present but wrong tag is therefore visible in the
          // failure.
          throw new IllegalArgumentException("The tag for account_item_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNT: {
          if ("layout/activity_account_0".equals(tag)) {
            return new app.ui.binding.ToolbarRecyclerBinding(component, view);
          }
          // The switch is chosen by layoutId, and the tag only confirms it. A view tagged
          // layout/activity_profile_0 but passed with activity_account's id ends here, rather than
          // building activity_profile's binding.
          throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALERTLOCATION: {
          if ("layout/activity_alert_location_0".equals(tag)) {
            return new app.ui.binding.ToolbarAlertDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alert_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALERTSSETTING: {
          if ("layout/activity_alerts_setting_0".equals(tag)) {
            return new app.ui.binding.SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alerts_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBOOKINGCONFIRMATION: {
          if ("layout/activity_booking_confirmation_0".equals(tag)) {
            return new app.ui.binding.ProfileEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_booking_confirmation is invalid. Received: " + tag);
        }
        // This case is reached through LAYOUT_ACTIVITYCARPAYWEBVIEW, while its tag and error text
        // use the resource name activity_belnoro_webview. The constant, this case and the put that
        // links them must change together.
        case  LAYOUT_ACTIVITYCARPAYWEBVIEW: {
          if ("layout/activity_belnoro_webview_0".equals(tag)) {
            return new app.ui.binding.WebScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_belnoro_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDRAWERMENU: {
          if ("layout/activity_drawer_menu_0".equals(tag)) {
            return new app.ui.binding.AboutDrawerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_drawer_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPROFILE: {
          if ("layout/activity_edit_profile_0".equals(tag)) {
            return new app.ui.binding.FormToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYESTIMATESCREEN: {
          if ("layout/activity_estimate_screen_0".equals(tag)) {
            return new app.ui.binding.ToolbarBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_estimate_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEULA: {
          if ("layout/activity_eula_0".equals(tag)) {
            return new app.ui.binding.ButtonWebBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_eula is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new app.ui.binding.LoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPIN: {
          if ("layout/activity_forgot_pin_0".equals(tag)) {
            return new app.ui.binding.OnboardingBinding4(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_pin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRAGMENTWRAPPER: {
          if ("layout/activity_fragment_wrapper_0".equals(tag)) {
            return new app.ui.binding.FrameScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fragment_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGEOFENCE: {
          if ("layout/activity_geofence_0".equals(tag)) {
            return new app.ui.binding.ToolbarLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_geofence is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELP: {
          if ("layout/activity_help_0".equals(tag)) {
            return new app.ui.binding.OnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMENEW: {
          if ("layout/activity_home_new_0".equals(tag)) {
            return new app.ui.binding.HomeNavBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINFORMATION: {
          if ("layout/activity_information_0".equals(tag)) {
            return new app.ui.binding.GeofenceEditBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_information is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLACESCITY: {
          if ("layout/activity_places_city_0".equals(tag)) {
            return new app.ui.binding.ToolbarFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_places_city is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLACESVISITS: {
          if ("layout/activity_places_visits_0".equals(tag)) {
            return new app.ui.binding.SettingsFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_places_visits is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new app.ui.binding.RecallDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECALLDETAILS: {
          if ("layout/activity_recall_details_0".equals(tag)) {
            return new app.ui.binding.RecallDetailsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recall_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECALLNOTICELIST: {
          if ("layout/activity_recall_notice_list_0".equals(tag)) {
            return new app.ui.binding.ToolbarScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recall_notice_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPAIRBOOKINGSTEPONE: {
          // The accepted tag carries the layout-v21 folder. InnerLayoutIdLookup holds the
          // identical string, so getLayoutId and this check agree on the same tag.
          if ("layout-v21/activity_repair_booking_step_one_0".equals(tag)) {
            return new app.ui.binding.CalendarScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_repair_booking_step_one is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESETPASSWORD: {
          if ("layout/activity_reset_password_0".equals(tag)) {
            return new app.ui.binding.LoginFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANNER: {
          if ("layout/activity_scanner_0".equals(tag)) {
            return new app.ui.binding.ScannerBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOPFILTER: {
          if ("layout/activity_shop_filter_0".equals(tag)) {
            return new app.ui.binding.FilterSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shop_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUP: {
          if ("layout/activity_sign_up_0".equals(tag)) {
            return new app.ui.binding.OnboardingFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNIN: {
          if ("layout/activity_signin_0".equals(tag)) {
            return new app.ui.binding.OnboardingBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUPSTEPFOUR: {
          if ("layout/activity_signup_step_four_0".equals(tag)) {
            return new app.ui.binding.OnboardingFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signup_step_four is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUPSTEPONE: {
          if ("layout/activity_signup_step_one_0".equals(tag)) {
            return new app.ui.binding.FormBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signup_step_one is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUPSTEPTHREE: {
          if ("layout/activity_signup_step_three_0".equals(tag)) {
            return new app.ui.binding.ListingActionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signup_step_three is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUPSTEPTWO: {
          if ("layout/activity_signup_step_two_0".equals(tag)) {
            return new app.ui.binding.FormScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signup_step_two is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUPPORT: {
          if ("layout/activity_support_0".equals(tag)) {
            return new app.ui.binding.RecyclerToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_support is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTHEME: {
          if ("layout/activity_theme_0".equals(tag)) {
            return new app.ui.binding.RecyclerCoordinatorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_theme is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRIPALERTS: {
          if ("layout/activity_trip_alerts_0".equals(tag)) {
            return new app.ui.binding.MainListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trip_alerts is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRIPTIMELINE: {
          if ("layout/activity_trip_timeline_0".equals(tag)) {
            return new app.ui.binding.SlidingPanelBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trip_timeline is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVEHICLERECOVERY: {
          if ("layout/activity_vehicle_recovery_0".equals(tag)) {
            return new app.ui.binding.ToolbarFrameBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vehicle_recovery is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new app.ui.binding.WebViewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOMESCREEN: {
          if ("layout/activity_welcome_screen_0".equals(tag)) {
            return new app.ui.binding.ActionButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERALERTHISTORY: {
          if ("layout/adapter_alert_history_0".equals(tag)) {
            return new app.ui.binding.AlertCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_alert_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERBUSINESSPLACES: {
          if ("layout/adapter_business_places_0".equals(tag)) {
            return new app.ui.binding.CardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_business_places is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCITYPLACES: {
          if ("layout/adapter_city_places_0".equals(tag)) {
            return new app.ui.binding.PlaceDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_city_places is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERGEOFENCES: {
          if ("layout/adapter_geo_fences_0".equals(tag)) {
            return new app.ui.binding.GeofenceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_geo_fences is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERMOVINGITEM: {
          if ("layout/adapter_moving_item_0".equals(tag)) {
            return new app.ui.binding.ConstraintTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_moving_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPLACES: {
          if ("layout/adapter_places_0".equals(tag)) {
            return new app.ui.binding.CityPlacesCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_places is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECALLNOTICELIST: {
          if ("layout/adapter_recall_notice_list_0".equals(tag)) {
            return new app.ui.binding.RecallItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_recall_notice_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERREPORTALERT: {
          if ("layout/adapter_report_alert_0".equals(tag)) {
            return new app.ui.binding.NumberedListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_report_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSUPPORT: {
          if ("layout/adapter_support_0".equals(tag)) {
            return new app.ui.binding.ActionRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_support is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERTHEME: {
          if ("layout/adapter_theme_0".equals(tag)) {
            return new app.ui.binding.CardFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_theme is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERTIMELINE: {
          if ("layout/adapter_timeline_0".equals(tag)) {
            return new app.ui.binding.ToolbarButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_timeline is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERTRIPALERTS: {
          if ("layout/adapter_trip_alerts_0".equals(tag)) {
            return new app.ui.binding.ActionCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_trip_alerts is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERTRIPCALENDAR: {
          if ("layout/adapter_trip_calendar_0".equals(tag)) {
            return new app.ui.binding.CalendarItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_trip_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERTRIPS: {
          if ("layout/adapter_trips_0".equals(tag)) {
            return new app.ui.binding.TripCardBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_trips is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERTRIPSNSPIRE: {
          if ("layout/adapter_trips_nspire_0".equals(tag)) {
            return new app.ui.binding.TripItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_trips_nspire is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERVEHICLERECOVERY: {
          if ("layout/adapter_vehicle_recovery_0".equals(tag)) {
            return new app.ui.binding.CardLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_vehicle_recovery is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTBOTTOMDETAILS: {
          if ("layout/alert_bottom_details_0".equals(tag)) {
            return new app.ui.binding.InfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_bottom_details is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONREPAIRFRAGMENT: {
          if ("layout/common_repair_fragment_0".equals(tag)) {
            return new app.ui.binding.ExpandableDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for common_repair_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DRIVESHIFTLAYOUT: {
          if ("layout/drive_shift_layout_0".equals(tag)) {
            return new app.ui.binding.LabelPairBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for drive_shift_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DRIVERSCORECARDFRAGMENT: {
          if ("layout/driver_score_card_fragment_0".equals(tag)) {
            return new app.ui.binding.ScoreCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for driver_score_card_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FINDASHOPFRAGMENT: {
          if ("layout/find_a_shop_fragment_0".equals(tag)) {
            return new app.ui.binding.GalriVoListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for find_a_shop_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FINDASHOPITEM: {
          if ("layout/find_a_shop_item_0".equals(tag)) {
            return new app.ui.binding.WelcomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for find_a_shop_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNT: {
          if ("layout/fragment_account_0".equals(tag)) {
            return new app.ui.binding.HomeBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALERTS: {
          if ("layout/fragment_alerts_0".equals(tag)) {
            return new app.ui.binding.HomeToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alerts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALERTSINHOME: {
          if ("layout/fragment_alerts_in_home_0".equals(tag)) {
            return new app.ui.binding.HomeBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alerts_in_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASEDASHBOARD: {
          if ("layout/fragment_base_dashboard_0".equals(tag)) {
            return new app.ui.binding.RelativeLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASEMAP: {
          if ("layout/fragment_base_map_0".equals(tag)) {
            return new app.ui.binding.FabMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_map is invalid. Received: " + tag);
        }
        // This is the second case reached through a CARPAY-named constant, with belnoro in its tag
        // and message.
        case  LAYOUT_FRAGMENTCARPAYHOMECARD: {
          if ("layout/fragment_belnoro_home_card_0".equals(tag)) {
            return new app.ui.binding.ListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_belnoro_home_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new app.ui.binding.DashboardBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILS: {
          if ("layout/fragment_details_0".equals(tag)) {
            return new app.ui.binding.DividedSectionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRIVER: {
          if ("layout/fragment_driver_0".equals(tag)) {
            return new app.ui.binding.VehicleGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_driver is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGEOFENCE: {
          if ("layout/fragment_geo_fence_0".equals(tag)) {
            return new app.ui.binding.HomeScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_geo_fence is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGETANESTIMATE: {
          if ("layout/fragment_get_an_estimate_0".equals(tag)) {
            return new app.ui.binding.GalriVoSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_get_an_estimate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHFTPDASHBOARD: {
          if ("layout/fragment_hftp_dashboard_0".equals(tag)) {
            return new app.ui.binding.ShiftDashboardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hftp_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMENONUBI: {
          if ("layout/fragment_home_non_ubi_0".equals(tag)) {
            return new app.ui.binding.CoordinatorPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_non_ubi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINDIVIDUALMETRICS: {
          if ("layout/fragment_individual_metrics_0".equals(tag)) {
            // The binding is a static nested class of RefreshListBinding. The case at value 91
            // constructs the outer class, so renaming or moving either affects two layouts.
            return new app.ui.binding.RefreshListBinding.ScrollRefreshBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_individual_metrics is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLASTKNOWNLOCATION: {
          if ("layout/fragment_last_known_location_0".equals(tag)) {
            // Each call constructs a new binding. Nothing here caches one, so two views of this
            // layout get two separate EmptyLayoutBinding instances.
            return new app.ui.binding.EmptyLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_last_known_location is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEADCONFIRMATIONDIALOG: {
          if ("layout/fragment_lead_confirmation_dialog_0".equals(tag)) {
            return new app.ui.binding.ButtonBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lead_confirmation_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAP: {
          if ("layout/fragment_map_0".equals(tag)) {
            return new app.ui.binding.TripDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMULTIVEHICLEACCOUNT: {
          if ("layout/fragment_multi_vehicle_account_0".equals(tag)) {
            return new app.ui.binding.TabsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_multi_vehicle_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYVEHICLECARD: {
          if ("layout/fragment_my_vehicle_card_0".equals(tag)) {
            return new app.ui.binding.AccountDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_vehicle_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNSPIREDASHBOARD: {
          if ("layout/fragment_nspire_dashboard_0".equals(tag)) {
            return new app.ui.binding.DashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nspire_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLACES: {
          if ("layout/fragment_places_0".equals(tag)) {
            return new app.ui.binding.FormSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_places is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECALLCARDHOME: {
          if ("layout/fragment_recall_card_home_0".equals(tag)) {
            return new app.ui.binding.CardListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recall_card_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECALLNOTICELIST: {
          if ("layout/fragment_recall_notice_list_0".equals(tag)) {
            return new app.ui.binding.DashboardScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recall_notice_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPAIR: {
          if ("layout/fragment_repair_0".equals(tag)) {
            return new app.ui.binding.TabbedPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_repair is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTOLENVEHICLE: {
          if ("layout/fragment_stolen_vehicle_0".equals(tag)) {
            return new app.ui.binding.CardItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stolen_vehicle is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSCRIPTIONINFO: {
          if ("layout/fragment_subscription_info_0".equals(tag)) {
            return new app.ui.binding.HomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMELINE: {
          if ("layout/fragment_timeline_0".equals(tag)) {
            return new app.ui.binding.RecyclerBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_timeline is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIPS: {
          if ("layout/fragment_tips_0".equals(tag)) {
            return new app.ui.binding.AutoFitRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRIPACTIVITY: {
          if ("layout/fragment_trip_activity_0".equals(tag)) {
            return new app.ui.binding.FragmentTripActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trip_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRIPS: {
          if ("layout/fragment_trips_0".equals(tag)) {
            // The outer RefreshListBinding class serves this layout, while its nested
            // ScrollRefreshBindingImpl serves fragment_individual_metrics.
            return new app.ui.binding.RefreshListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trips is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVEHICLERECOVERY: {
          if ("layout/fragment_vehicle_recovery_0".equals(tag)) {
            return new app.ui.binding.VrHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vehicle_recovery is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINDIVIDUALMETRIC: {
          if ("layout/item_individual_metric_0".equals(tag)) {
            return new app.ui.binding.MetricScoreBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_individual_metric is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPIELEGEND: {
          if ("layout/item_pie_legend_0".equals(tag)) {
            return new app.ui.binding.StatusCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pie_legend is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECALLCHILD: {
          if ("layout/item_recall_child_0".equals(tag)) {
            return new app.ui.binding.TextOnlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recall_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECALLGROUP: {
          if ("layout/item_recall_group_0".equals(tag)) {
            return new app.ui.binding.IconLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recall_group is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTALERTMARKER: {
          if ("layout/layout_alert_marker_0".equals(tag)) {
            return new app.ui.binding.ImageOverlayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_alert_marker is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTALERTMENU: {
          if ("layout/layout_alert_menu_0".equals(tag)) {
            return new app.ui.binding.BadgeCountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_alert_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAPPRATING: {
          if ("layout/layout_app_rating_0".equals(tag)) {
            return new app.ui.binding.SearchViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_app_rating is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTERRORMSG: {
          if ("layout/layout_error_msg_0".equals(tag)) {
            return new app.ui.binding.TextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_error_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROGRESSDIALOG: {
          // As with the repair booking layout, only the layout-v21 form of this tag is accepted;
          // "layout/layout_progress_dialog_0" would throw.
          if ("layout-v21/layout_progress_dialog_0".equals(tag)) {
            return new app.ui.binding.LabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_progress_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSELECTEDEVENTMARKER: {
          if ("layout/layout_selected_event_marker_0".equals(tag)) {
            return new app.ui.binding.ImageFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_selected_event_marker is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTIACCOUNTROWITEM: {
          if ("layout/multi_account_row_item_0".equals(tag)) {
            return new app.ui.binding.AccountDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_account_row_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVHEADER: {
          if ("layout/nav_header_0".equals(tag)) {
            return new app.ui.binding.LabelIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_header is invalid. Received: " + tag);
        }
        case  LAYOUT_REPAIRPALNOMAKEFOUND: {
          if ("layout/repair_pal_no_make_found_0".equals(tag)) {
            return new app.ui.binding.TitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for repair_pal_no_make_found is invalid. Received: " + tag);
        }
        case  LAYOUT_REPAIRSERVICEFRAGMENT: {
          if ("layout/repair_service_fragment_0".equals(tag)) {
            return new app.ui.binding.RecyclerListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for repair_service_fragment is invalid. Received: " + tag);
        }
        // This case is reached through a REPAIRPAL constant but checks a galrivo tag. The message
        // likewise uses the resource name, which helps when matching an error to its XML.
        case  LAYOUT_REPAIRPALLISTHEADER: {
          if ("layout/galrivo_list_header_0".equals(tag)) {
            return new app.ui.binding.HeaderTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for galrivo_list_header is invalid. Received: " + tag);
        }
        case  LAYOUT_REPAIRPALLISTITEM: {
          if ("layout/galrivo_list_item_0".equals(tag)) {
            return new app.ui.binding.HeaderRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for galrivo_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REPAIRPALVEHICLESELECTIONITEM: {
          if ("layout/galrivo_vehicle_selection_item_0".equals(tag)) {
            return new app.ui.binding.HeaderRowBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for galrivo_vehicle_selection_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SAMPLEACTIVITY: {
          if ("layout/sample_activity_0".equals(tag)) {
            // sample_activity also builds EmptyLayoutBinding; the tag string is the only thing
            // that tells this case apart from value 76 at run time.
            return new app.ui.binding.EmptyLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sample_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEDMAINTAINANCEFRAGMENT: {
          if ("layout/scheduled_maintainance_fragment_0".equals(tag)) {
            return new app.ui.binding.SimpleRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scheduled_maintainance_fragment is invalid. Received: " + tag);
        }
        // The tag "layout/search_toolbar_0" ends with toolbar_0, yet it never matches the plain
        // toolbar case, because the full strings differ.
        case  LAYOUT_SEARCHTOOLBAR: {
          if ("layout/search_toolbar_0".equals(tag)) {
            return new app.ui.binding.SearchBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for search_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOPSCHEDULEDROPDOWNLAYOUT: {
          if ("layout/shop_schedule_dropdown_layout_0".equals(tag)) {
            return new app.ui.binding.CardListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for shop_schedule_dropdown_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOPSCHEDULEDROPDOWNROWITEMLAYOUT: {
          if ("layout/shop_schedule_dropdown_row_item_layout_0".equals(tag)) {
            return new app.ui.binding.TextOnlyBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for shop_schedule_dropdown_row_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          // Only this exact string is accepted for R.layout.toolbar. The longer toolbar tags reach
          // their own constants through their own R.layout ids.
          if ("layout/toolbar_0".equals(tag)) {
            return new app.ui.binding.ToolbarOnlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARHOME: {
          if ("layout/toolbar_home_0".equals(tag)) {
            return new app.ui.binding.ToolbarHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_home is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARONBOARDING: {
          if ("layout/toolbar_onboarding_0".equals(tag)) {
            return new app.ui.binding.ToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARTRIP: {
          if ("layout/toolbar_trip_0".equals(tag)) {
            return new app.ui.binding.ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_trip is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARVIEWNEW: {
          if ("layout/toolbar_view_new_0".equals(tag)) {
            return new app.ui.binding.ToolbarTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_view_new is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARVIEWWITHCOUNT: {
          if ("layout/toolbar_view_with_count_0".equals(tag)) {
            return new app.ui.binding.ToolbarBadgeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_view_with_count is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLECARD: {
          if ("layout/vehicle_card_0".equals(tag)) {
            return new app.ui.binding.AssetCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLEGROUP: {
          if ("layout/vehicle_group_0".equals(tag)) {
            return new app.ui.binding.RelativeTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_group is invalid. Received: " + tag);
        }
        case  LAYOUT_VRCONTACTPOLICE: {
          if ("layout/vr_contact_police_0".equals(tag)) {
            return new app.ui.binding.PsapDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for vr_contact_police is invalid. Received: " + tag);
        }
        case  LAYOUT_VRINFONEEDEDSUPPORT: {
          if ("layout/vr_info_needed_support_0".equals(tag)) {
            return new app.ui.binding.ContactFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for vr_info_needed_support is invalid. Received: " + tag);
        }
        case  LAYOUT_VRVEHICLEINFONEEDEDBYPOLICE: {
          if ("layout/vr_vehicle_info_needed_by_police_0".equals(tag)) {
            return new app.ui.binding.AssetDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for vr_vehicle_info_needed_by_police is invalid. Received: " + tag);
        }
        // This is the last case, for value 126. Any case added later must also return or throw,
        // keeping the switch free of fall-through.
        case  LAYOUT_WELCOMESCREENVIEWPAGERITEM: {
          if ("layout/welcome_screen_viewpager_item_0".equals(tag)) {
            return new app.ui.binding.TextBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_screen_viewpager_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id has no entry in the table, or its local id has no case. Returning
    // null rather than throwing leaves the layout to another mapper, such as those listed by
    // collectDependencies.
    return null;
  }

  /**
   * Overload taking several root views for one layout. For a known layout it only requires that
   * the first view carries a tag, throwing RuntimeException otherwise. It constructs no binding,
   * so it returns null for every input that does not throw, including a null or empty array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null and empty arrays return early so that views[0] below cannot throw NullPointerException
    // or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same translation as the single-view overload: 0 for an unknown id, so unknown
    // layouts go straight to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the remaining views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Known layouts with a tagged first view and unknown layouts both end here with null.
    return null;
  }

  /**
   * Reverse of the tag check: maps a tag such as "layout/vehicle_card_0" to R.layout.vehicle_card
   * through InnerLayoutIdLookup. A result of 0 means not found, the same value that
   * INTERNAL_LAYOUT_ID_LOOKUP gives for an unknown id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, so InnerLayoutIdLookup is not initialized by
    // such a call.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that class's static block. The tag map is
    // therefore built lazily on the first non-null call, not when DataBinderMapperImpl loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // before the int is returned.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a variable id into its name through InnerBrLookup: 0 gives "_all" and 1 gives
   * "hftp". Any other id gives null, the SparseArray default, with no exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with getLayoutId, this first read initializes the holder class, so its two puts run only
    // when a name is first asked for.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers this module relies on: the androidx base adapters mapper and one more mapper
   * from another package. Each call builds a new list with new instances, so callers cannot share
   * or alter a cached list through it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 2 matches the two adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // This is the androidx library's own mapper for its base adapters package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.callador.android.reusable.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its static table is built on first use through convertBrIdToString, not when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The keys are contiguous from 0, and 2 is the starting capacity for the two entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // In androidx data binding, BR._all is 0 and stands for all properties at once, so this name
      // pairs with that id.
      sKeys.put(0, "_all");
      // This is the only other entry; convertBrIdToString(1) returns this string, and 2 or higher
      // returns null.
      sKeys.put(1, "hftp");
    }
  }

  /**
   * Holds the tag-to-layout map used by getLayoutId. Its keys must be the same strings the
   * getDataBinder cases accept; otherwise a tag resolved here would be rejected there with
   * IllegalArgumentException.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity matches the local id count. HashMap grows past its load factor on its
     * own, so the capacity only affects resizing, not correctness.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(126);

    static {
      // Keys are full tag strings, with folder prefix and _0 suffix, and values are R.layout ids.
      // Example: getLayoutId("layout/account_item_row_0") returns R.layout.account_item_row, which
      // INTERNAL_LAYOUT_ID_LOOKUP maps to 1, so both directions reach LAYOUT_ACCOUNTITEMROW.
      sKeys.put("layout/account_item_row_0", com.android.consumerapp.R.layout.account_item_row);
      sKeys.put("layout/activity_account_0", com.android.consumerapp.R.layout.activity_account);
      sKeys.put("layout/activity_alert_location_0", com.android.consumerapp.R.layout.activity_alert_location);
      sKeys.put("layout/activity_alerts_setting_0", com.android.consumerapp.R.layout.activity_alerts_setting);
      sKeys.put("layout/activity_booking_confirmation_0", com.android.consumerapp.R.layout.activity_booking_confirmation);
      sKeys.put("layout/activity_belnoro_webview_0", com.android.consumerapp.R.layout.activity_belnoro_webview);
      sKeys.put("layout/activity_drawer_menu_0", com.android.consumerapp.R.layout.activity_drawer_menu);
      sKeys.put("layout/activity_edit_profile_0", com.android.consumerapp.R.layout.activity_edit_profile);
      sKeys.put("layout/activity_estimate_screen_0", com.android.consumerapp.R.layout.activity_estimate_screen);
      sKeys.put("layout/activity_eula_0", com.android.consumerapp.R.layout.activity_eula);
      sKeys.put("layout/activity_forgot_password_0", com.android.consumerapp.R.layout.activity_forgot_password);
      sKeys.put("layout/activity_forgot_pin_0", com.android.consumerapp.R.layout.activity_forgot_pin);
      sKeys.put("layout/activity_fragment_wrapper_0", com.android.consumerapp.R.layout.activity_fragment_wrapper);
      sKeys.put("layout/activity_geofence_0", com.android.consumerapp.R.layout.activity_geofence);
      sKeys.put("layout/activity_help_0", com.android.consumerapp.R.layout.activity_help);
      sKeys.put("layout/activity_home_new_0", com.android.consumerapp.R.layout.activity_home_new);
      sKeys.put("layout/activity_information_0", com.android.consumerapp.R.layout.activity_information);
      sKeys.put("layout/activity_places_city_0", com.android.consumerapp.R.layout.activity_places_city);
      sKeys.put("layout/activity_places_visits_0", com.android.consumerapp.R.layout.activity_places_visits);
      sKeys.put("layout/activity_profile_0", com.android.consumerapp.R.layout.activity_profile);
      sKeys.put("layout/activity_recall_details_0", com.android.consumerapp.R.layout.activity_recall_details);
      sKeys.put("layout/activity_recall_notice_list_0", com.android.consumerapp.R.layout.activity_recall_notice_list);
      // This key keeps the layout-v21 prefix exactly as the booking case compares it. Only the
      // prefixed form is found here; the plain layout/ form returns 0.
      sKeys.put("layout-v21/activity_repair_booking_step_one_0", com.android.consumerapp.R.layout.activity_repair_booking_step_one);
      sKeys.put("layout/activity_reset_password_0", com.android.consumerapp.R.layout.activity_reset_password);
      sKeys.put("layout/activity_scanner_0", com.android.consumerapp.R.layout.activity_scanner);
      sKeys.put("layout/activity_shop_filter_0", com.android.consumerapp.R.layout.activity_shop_filter);
      sKeys.put("layout/activity_sign_up_0", com.android.consumerapp.R.layout.activity_sign_up);
      sKeys.put("layout/activity_signin_0", com.android.consumerapp.R.layout.activity_signin);
      sKeys.put("layout/activity_signup_step_four_0", com.android.consumerapp.R.layout.activity_signup_step_four);
      sKeys.put("layout/activity_signup_step_one_0", com.android.consumerapp.R.layout.activity_signup_step_one);
      sKeys.put("layout/activity_signup_step_three_0", com.android.consumerapp.R.layout.activity_signup_step_three);
      sKeys.put("layout/activity_signup_step_two_0", com.android.consumerapp.R.layout.activity_signup_step_two);
      sKeys.put("layout/activity_support_0", com.android.consumerapp.R.layout.activity_support);
      sKeys.put("layout/activity_theme_0", com.android.consumerapp.R.layout.activity_theme);
      sKeys.put("layout/activity_trip_alerts_0", com.android.consumerapp.R.layout.activity_trip_alerts);
      sKeys.put("layout/activity_trip_timeline_0", com.android.consumerapp.R.layout.activity_trip_timeline);
      sKeys.put("layout/activity_vehicle_recovery_0", com.android.consumerapp.R.layout.activity_vehicle_recovery);
      sKeys.put("layout/activity_webview_0", com.android.consumerapp.R.layout.activity_webview);
      sKeys.put("layout/activity_welcome_screen_0", com.android.consumerapp.R.layout.activity_welcome_screen);
      sKeys.put("layout/adapter_alert_history_0", com.android.consumerapp.R.layout.adapter_alert_history);
      sKeys.put("layout/adapter_business_places_0", com.android.consumerapp.R.layout.adapter_business_places);
      sKeys.put("layout/adapter_city_places_0", com.android.consumerapp.R.layout.adapter_city_places);
      sKeys.put("layout/adapter_geo_fences_0", com.android.consumerapp.R.layout.adapter_geo_fences);
      sKeys.put("layout/adapter_moving_item_0", com.android.consumerapp.R.layout.adapter_moving_item);
      sKeys.put("layout/adapter_places_0", com.android.consumerapp.R.layout.adapter_places);
      sKeys.put("layout/adapter_recall_notice_list_0", com.android.consumerapp.R.layout.adapter_recall_notice_list);
      sKeys.put("layout/adapter_report_alert_0", com.android.consumerapp.R.layout.adapter_report_alert);
      sKeys.put("layout/adapter_support_0", com.android.consumerapp.R.layout.adapter_support);
      sKeys.put("layout/adapter_theme_0", com.android.consumerapp.R.layout.adapter_theme);
      sKeys.put("layout/adapter_timeline_0", com.android.consumerapp.R.layout.adapter_timeline);
      sKeys.put("layout/adapter_trip_alerts_0", com.android.consumerapp.R.layout.adapter_trip_alerts);
      sKeys.put("layout/adapter_trip_calendar_0", com.android.consumerapp.R.layout.adapter_trip_calendar);
      sKeys.put("layout/adapter_trips_0", com.android.consumerapp.R.layout.adapter_trips);
      sKeys.put("layout/adapter_trips_nspire_0", com.android.consumerapp.R.layout.adapter_trips_nspire);
      sKeys.put("layout/adapter_vehicle_recovery_0", com.android.consumerapp.R.layout.adapter_vehicle_recovery);
      sKeys.put("layout/alert_bottom_details_0", com.android.consumerapp.R.layout.alert_bottom_details);
      sKeys.put("layout/common_repair_fragment_0", com.android.consumerapp.R.layout.common_repair_fragment);
      sKeys.put("layout/drive_shift_layout_0", com.android.consumerapp.R.layout.drive_shift_layout);
      sKeys.put("layout/driver_score_card_fragment_0", com.android.consumerapp.R.layout.driver_score_card_fragment);
      sKeys.put("layout/find_a_shop_fragment_0", com.android.consumerapp.R.layout.find_a_shop_fragment);
      sKeys.put("layout/find_a_shop_item_0", com.android.consumerapp.R.layout.find_a_shop_item);
      sKeys.put("layout/fragment_account_0", com.android.consumerapp.R.layout.fragment_account);
      sKeys.put("layout/fragment_alerts_0", com.android.consumerapp.R.layout.fragment_alerts);
      sKeys.put("layout/fragment_alerts_in_home_0", com.android.consumerapp.R.layout.fragment_alerts_in_home);
      sKeys.put("layout/fragment_base_dashboard_0", com.android.consumerapp.R.layout.fragment_base_dashboard);
      sKeys.put("layout/fragment_base_map_0", com.android.consumerapp.R.layout.fragment_base_map);
      sKeys.put("layout/fragment_belnoro_home_card_0", com.android.consumerapp.R.layout.fragment_belnoro_home_card);
      sKeys.put("layout/fragment_dashboard_0", com.android.consumerapp.R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_details_0", com.android.consumerapp.R.layout.fragment_details);
      sKeys.put("layout/fragment_driver_0", com.android.consumerapp.R.layout.fragment_driver);
      sKeys.put("layout/fragment_geo_fence_0", com.android.consumerapp.R.layout.fragment_geo_fence);
      sKeys.put("layout/fragment_get_an_estimate_0", com.android.consumerapp.R.layout.fragment_get_an_estimate);
      sKeys.put("layout/fragment_hftp_dashboard_0", com.android.consumerapp.R.layout.fragment_hftp_dashboard);
      sKeys.put("layout/fragment_home_non_ubi_0", com.android.consumerapp.R.layout.fragment_home_non_ubi);
      sKeys.put("layout/fragment_individual_metrics_0", com.android.consumerapp.R.layout.fragment_individual_metrics);
      sKeys.put("layout/fragment_last_known_location_0", com.android.consumerapp.R.layout.fragment_last_known_location);
      sKeys.put("layout/fragment_lead_confirmation_dialog_0", com.android.consumerapp.R.layout.fragment_lead_confirmation_dialog);
      sKeys.put("layout/fragment_map_0", com.android.consumerapp.R.layout.fragment_map);
      sKeys.put("layout/fragment_multi_vehicle_account_0", com.android.consumerapp.R.layout.fragment_multi_vehicle_account);
      sKeys.put("layout/fragment_my_vehicle_card_0", com.android.consumerapp.R.layout.fragment_my_vehicle_card);
      sKeys.put("layout/fragment_nspire_dashboard_0", com.android.consumerapp.R.layout.fragment_nspire_dashboard);
      sKeys.put("layout/fragment_places_0", com.android.consumerapp.R.layout.fragment_places);
      sKeys.put("layout/fragment_recall_card_home_0", com.android.consumerapp.R.layout.fragment_recall_card_home);
      sKeys.put("layout/fragment_recall_notice_list_0", com.android.consumerapp.R.layout.fragment_recall_notice_list);
      sKeys.put("layout/fragment_repair_0", com.android.consumerapp.R.layout.fragment_repair);
      sKeys.put("layout/fragment_stolen_vehicle_0", com.android.consumerapp.R.layout.fragment_stolen_vehicle);
      sKeys.put("layout/fragment_subscription_info_0", com.android.consumerapp.R.layout.fragment_subscription_info);
      sKeys.put("layout/fragment_timeline_0", com.android.consumerapp.R.layout.fragment_timeline);
      sKeys.put("layout/fragment_tips_0", com.android.consumerapp.R.layout.fragment_tips);
      sKeys.put("layout/fragment_trip_activity_0", com.android.consumerapp.R.layout.fragment_trip_activity);
      sKeys.put("layout/fragment_trips_0", com.android.consumerapp.R.layout.fragment_trips);
      sKeys.put("layout/fragment_vehicle_recovery_0", com.android.consumerapp.R.layout.fragment_vehicle_recovery);
      sKeys.put("layout/item_individual_metric_0", com.android.consumerapp.R.layout.item_individual_metric);
      sKeys.put("layout/item_pie_legend_0", com.android.consumerapp.R.layout.item_pie_legend);
      sKeys.put("layout/item_recall_child_0", com.android.consumerapp.R.layout.item_recall_child);
      sKeys.put("layout/item_recall_group_0", com.android.consumerapp.R.layout.item_recall_group);
      sKeys.put("layout/layout_alert_marker_0", com.android.consumerapp.R.layout.layout_alert_marker);
      sKeys.put("layout/layout_alert_menu_0", com.android.consumerapp.R.layout.layout_alert_menu);
      sKeys.put("layout/layout_app_rating_0", com.android.consumerapp.R.layout.layout_app_rating);
      sKeys.put("layout/layout_error_msg_0", com.android.consumerapp.R.layout.layout_error_msg);
      // As with the booking layout, the key carries layout-v21, so
      // getLayoutId("layout/layout_progress_dialog_0") returns 0.
      sKeys.put("layout-v21/layout_progress_dialog_0", com.android.consumerapp.R.layout.layout_progress_dialog);
      sKeys.put("layout/layout_selected_event_marker_0", com.android.consumerapp.R.layout.layout_selected_event_marker);
      sKeys.put("layout/multi_account_row_item_0", com.android.consumerapp.R.layout.multi_account_row_item);
      sKeys.put("layout/nav_header_0", com.android.consumerapp.R.layout.nav_header);
      sKeys.put("layout/repair_pal_no_make_found_0", com.android.consumerapp.R.layout.repair_pal_no_make_found);
      sKeys.put("layout/repair_service_fragment_0", com.android.consumerapp.R.layout.repair_service_fragment);
      // The galrivo tags map to their own R.layout ids, which INTERNAL_LAYOUT_ID_LOOKUP then maps
      // to the REPAIRPAL constants 107 to 109.
      sKeys.put("layout/galrivo_list_header_0", com.android.consumerapp.R.layout.galrivo_list_header);
      sKeys.put("layout/galrivo_list_item_0", com.android.consumerapp.R.layout.galrivo_list_item);
      sKeys.put("layout/galrivo_vehicle_selection_item_0", com.android.consumerapp.R.layout.galrivo_vehicle_selection_item);
      sKeys.put("layout/sample_activity_0", com.android.consumerapp.R.layout.sample_activity);
      sKeys.put("layout/scheduled_maintainance_fragment_0", com.android.consumerapp.R.layout.scheduled_maintainance_fragment);
      sKeys.put("layout/search_toolbar_0", com.android.consumerapp.R.layout.search_toolbar);
      sKeys.put("layout/shop_schedule_dropdown_layout_0", com.android.consumerapp.R.layout.shop_schedule_dropdown_layout);
      sKeys.put("layout/shop_schedule_dropdown_row_item_layout_0", com.android.consumerapp.R.layout.shop_schedule_dropdown_row_item_layout);
      sKeys.put("layout/toolbar_0", com.android.consumerapp.R.layout.toolbar);
      sKeys.put("layout/toolbar_home_0", com.android.consumerapp.R.layout.toolbar_home);
      sKeys.put("layout/toolbar_onboarding_0", com.android.consumerapp.R.layout.toolbar_onboarding);
      sKeys.put("layout/toolbar_trip_0", com.android.consumerapp.R.layout.toolbar_trip);
      sKeys.put("layout/toolbar_view_new_0", com.android.consumerapp.R.layout.toolbar_view_new);
      sKeys.put("layout/toolbar_view_with_count_0", com.android.consumerapp.R.layout.toolbar_view_with_count);
      sKeys.put("layout/vehicle_card_0", com.android.consumerapp.R.layout.vehicle_card);
      sKeys.put("layout/vehicle_group_0", com.android.consumerapp.R.layout.vehicle_group);
      sKeys.put("layout/vr_contact_police_0", com.android.consumerapp.R.layout.vr_contact_police);
      sKeys.put("layout/vr_info_needed_support_0", com.android.consumerapp.R.layout.vr_info_needed_support);
      sKeys.put("layout/vr_vehicle_info_needed_by_police_0", com.android.consumerapp.R.layout.vr_vehicle_info_needed_by_police);
      // This is the last key, for the resource tied to local id 126. A layout added to the switch
      // needs a matching key here too.
      sKeys.put("layout/welcome_screen_viewpager_item_0", com.android.consumerapp.R.layout.welcome_screen_viewpager_item);
    }
  }
}

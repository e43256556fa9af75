/*
 * Maps layout resource ids to binding objects for the app's 69 data-bound layouts, and maps tag
 * strings and variable ids back the other way. A static SparseIntArray turns each R.layout id into
 * a dense internal number from 1 to 69. getDataBinder uses that number to pick one of two switch
 * methods, checks the root view's tag against the expected "layout/<name>_0" string, and builds
 * the matching binding class. getLayoutId goes the other way, from tag string to resource id,
 * through a HashMap. convertBrIdToString turns small variable ids into names. Each layout must
 * appear in the constants, the SparseIntArray, one switch case and the tag map, or the lookups
 * stop agreeing.
 */
package cn.norraria.pen;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.norraria.pen.databinding.ActivityAboutBindingImpl;
import cn.norraria.pen.databinding.ActivityAcceptInvitationBindingImpl;
import cn.norraria.pen.databinding.ActivityBookListBindingImpl;
import cn.norraria.pen.databinding.ActivityBookPageListBindingImpl;
import cn.norraria.pen.databinding.ActivityBookPageTagEditBindingImpl;
import cn.norraria.pen.databinding.ActivityBookPagesBindingImpl;
import cn.norraria.pen.databinding.ActivityConnectBindingImpl;
import cn.norraria.pen.databinding.ActivityCreateGroupBindingImpl;
import cn.norraria.pen.databinding.ActivityGroupInvitationsBindingImpl;
import cn.norraria.pen.databinding.ActivityGroupMemberListBindingImpl;
import cn.norraria.pen.databinding.ActivityGroupsBindingImpl;
import cn.norraria.pen.databinding.ActivityHomeBindingImpl;
import cn.norraria.pen.databinding.ActivityInviteBindingImpl;
import cn.norraria.pen.databinding.ActivityLoginBindingImpl;
import cn.norraria.pen.databinding.ActivityMainBindingImpl;
import cn.norraria.pen.databinding.ActivityMemberBookListBindingImpl;
import cn.norraria.pen.databinding.ActivityMyPenBindingImpl;
import cn.norraria.pen.databinding.ActivityProfileBindingImpl;
import cn.norraria.pen.databinding.ActivityRecordingListBindingImpl;
import cn.norraria.pen.databinding.ActivityResetIntroduceBindingImpl;
import cn.norraria.pen.databinding.ActivityResetPasswordBindingImpl;
import cn.norraria.pen.databinding.ActivityResetPhoneBindingImpl;
import cn.norraria.pen.databinding.ActivitySearchBindingImpl;
import cn.norraria.pen.databinding.ActivitySetProfileBindingImpl;
import cn.norraria.pen.databinding.ActivityTestBindingImpl;
import cn.norraria.pen.databinding.ActivityWebViewBindingImpl;
import cn.norraria.pen.databinding.ActivtySettingsBindingImpl;
import cn.norraria.pen.databinding.DialogBookOptionsBindingImpl;
import cn.norraria.pen.databinding.DialogCreateBookBindingImpl;
import cn.norraria.pen.databinding.DialogEntryAgreementBindingImpl;
import cn.norraria.pen.databinding.DialogGroupOptionsBindingImpl;
import cn.norraria.pen.databinding.DialogLoadingBindingImpl;
import cn.norraria.pen.databinding.DialogRenameGroupBindingImpl;
import cn.norraria.pen.databinding.DialogShareBindingImpl;
import cn.norraria.pen.databinding.DialogSyncOptionsBindingImpl;
import cn.norraria.pen.databinding.DialogUpdateBindingImpl;
import cn.norraria.pen.databinding.FragmentAccountBindingImpl;
import cn.norraria.pen.databinding.FragmentBindPhoneBindingImpl;
import cn.norraria.pen.databinding.FragmentBookPageBindingImpl;
import cn.norraria.pen.databinding.FragmentConnectFirstBindingImpl;
import cn.norraria.pen.databinding.FragmentConnectSecondBindingImpl;
import cn.norraria.pen.databinding.FragmentHomeBindingImpl;
import cn.norraria.pen.databinding.FragmentJoinedGroupBindingImpl;
import cn.norraria.pen.databinding.FragmentListBindingImpl;
import cn.norraria.pen.databinding.FragmentLoginBindingImpl;
import cn.norraria.pen.databinding.FragmentLoginEntryBindingImpl;
import cn.norraria.pen.databinding.FragmentLoginOptionsBindingImpl;
import cn.norraria.pen.databinding.FragmentMyGroupBindingImpl;
import cn.norraria.pen.databinding.FragmentProfileBindingImpl;
import cn.norraria.pen.databinding.FragmentRegisterBindingImpl;
import cn.norraria.pen.databinding.FragmentResetPhoneNewBindingImpl;
import cn.norraria.pen.databinding.FragmentResetPhoneOldBindingImpl;
import cn.norraria.pen.databinding.FragmentSetPasswordBindingImpl;
import cn.norraria.pen.databinding.ItemAddBookBindingImpl;
import cn.norraria.pen.databinding.ItemBookBindingImpl;
import cn.norraria.pen.databinding.ItemBookPageBindingImpl;
import cn.norraria.pen.databinding.ItemBookPageTimeBindingImpl;
import cn.norraria.pen.databinding.ItemBottomLoadingStatusBindingImpl;
import cn.norraria.pen.databinding.ItemDeviceBindingImpl;
import cn.norraria.pen.databinding.ItemGroupBindingImpl;
import cn.norraria.pen.databinding.ItemGroupMemberBindingImpl;
import cn.norraria.pen.databinding.ItemHomeMenuBindingImpl;
import cn.norraria.pen.databinding.ItemMyDeviceBindingImpl;
import cn.norraria.pen.databinding.ItemPickBookBindingImpl;
import cn.norraria.pen.databinding.ItemRecordingBindingImpl;
import cn.norraria.pen.databinding.ItemRequestBindingImpl;
import cn.norraria.pen.databinding.ItemTagBindingImpl;
import cn.norraria.pen.databinding.ItemTagEditBindingImpl;
import cn.norraria.pen.databinding.PopupBookPageBackgroundBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not a layout of this mapper". The constants run from 1 to 69 in the same order as the
   * lookup table and the switch cases. That order sets which of the two switch methods handles
   * each layout.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYACCEPTINVITATION = 2;

  private static final int LAYOUT_ACTIVITYBOOKLIST = 3;

  private static final int LAYOUT_ACTIVITYBOOKPAGELIST = 4;

  private static final int LAYOUT_ACTIVITYBOOKPAGETAGEDIT = 5;

  private static final int LAYOUT_ACTIVITYBOOKPAGES = 6;

  private static final int LAYOUT_ACTIVITYCONNECT = 7;

  private static final int LAYOUT_ACTIVITYCREATEGROUP = 8;

  private static final int LAYOUT_ACTIVITYGROUPINVITATIONS = 9;

  private static final int LAYOUT_ACTIVITYGROUPMEMBERLIST = 10;

  private static final int LAYOUT_ACTIVITYGROUPS = 11;

  private static final int LAYOUT_ACTIVITYHOME = 12;

  private static final int LAYOUT_ACTIVITYINVITE = 13;

  private static final int LAYOUT_ACTIVITYLOGIN = 14;

  private static final int LAYOUT_ACTIVITYMAIN = 15;

  private static final int LAYOUT_ACTIVITYMEMBERBOOKLIST = 16;

  private static final int LAYOUT_ACTIVITYMYPEN = 17;

  private static final int LAYOUT_ACTIVITYPROFILE = 18;

  private static final int LAYOUT_ACTIVITYRECORDINGLIST = 19;

  private static final int LAYOUT_ACTIVITYRESETINTRODUCE = 20;

  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 21;

  private static final int LAYOUT_ACTIVITYRESETPHONE = 22;

  private static final int LAYOUT_ACTIVITYSEARCH = 23;

  private static final int LAYOUT_ACTIVITYSETPROFILE = 24;

  private static final int LAYOUT_ACTIVITYTEST = 25;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 26;

  private static final int LAYOUT_ACTIVTYSETTINGS = 27;

  private static final int LAYOUT_DIALOGBOOKOPTIONS = 28;

  private static final int LAYOUT_DIALOGCREATEBOOK = 29;

  private static final int LAYOUT_DIALOGENTRYAGREEMENT = 30;

  private static final int LAYOUT_DIALOGGROUPOPTIONS = 31;

  private static final int LAYOUT_DIALOGLOADING = 32;

  private static final int LAYOUT_DIALOGRENAMEGROUP = 33;

  private static final int LAYOUT_DIALOGSHARE = 34;

  private static final int LAYOUT_DIALOGSYNCOPTIONS = 35;

  private static final int LAYOUT_DIALOGUPDATE = 36;

  private static final int LAYOUT_FRAGMENTACCOUNT = 37;

  private static final int LAYOUT_FRAGMENTBINDPHONE = 38;

  private static final int LAYOUT_FRAGMENTBOOKPAGE = 39;

  private static final int LAYOUT_FRAGMENTCONNECTFIRST = 40;

  private static final int LAYOUT_FRAGMENTCONNECTSECOND = 41;

  private static final int LAYOUT_FRAGMENTHOME = 42;

  private static final int LAYOUT_FRAGMENTJOINEDGROUP = 43;

  private static final int LAYOUT_FRAGMENTLIST = 44;

  private static final int LAYOUT_FRAGMENTLOGIN = 45;

  private static final int LAYOUT_FRAGMENTLOGINENTRY = 46;

  private static final int LAYOUT_FRAGMENTLOGINOPTIONS = 47;

  private static final int LAYOUT_FRAGMENTMYGROUP = 48;

  private static final int LAYOUT_FRAGMENTPROFILE = 49;

  /**
   * Value 50 is the last id in the first block, because (50 - 1) / 50 = 0. Adding a layout before
   * this point moves every later id up by one and can push a layout across into the second method.
   */
  private static final int LAYOUT_FRAGMENTREGISTER = 50;

  /**
   * Value 51 is the first id sent to internalGetViewDataBinding1, because (51 - 1) / 50 = 1 in
   * integer division.
   */
  private static final int LAYOUT_FRAGMENTRESETPHONENEW = 51;

  private static final int LAYOUT_FRAGMENTRESETPHONEOLD = 52;

  private static final int LAYOUT_FRAGMENTSETPASSWORD = 53;

  private static final int LAYOUT_ITEMADDBOOK = 54;

  private static final int LAYOUT_ITEMBOOK = 55;

  private static final int LAYOUT_ITEMBOOKPAGE = 56;

  private static final int LAYOUT_ITEMBOOKPAGETIME = 57;

  private static final int LAYOUT_ITEMBOTTOMLOADINGSTATUS = 58;

  private static final int LAYOUT_ITEMDEVICE = 59;

  private static final int LAYOUT_ITEMGROUP = 60;

  private static final int LAYOUT_ITEMGROUPMEMBER = 61;

  private static final int LAYOUT_ITEMHOMEMENU = 62;

  private static final int LAYOUT_ITEMMYDEVICE = 63;

  private static final int LAYOUT_ITEMPICKBOOK = 64;

  private static final int LAYOUT_ITEMRECORDING = 65;

  private static final int LAYOUT_ITEMREQUEST = 66;

  private static final int LAYOUT_ITEMTAG = 67;

  private static final int LAYOUT_ITEMTAGEDIT = 68;

  /**
   * This is the highest internal id. The initial capacities of INTERNAL_LAYOUT_ID_LOOKUP and
   * InnerLayoutIdLookup.sKeys are set to the same count, 69.
   */
  private static final int LAYOUT_POPUPBOOKPAGEBACKGROUND = 69;

  /**
   * Keys are the R.layout ids assigned by the resource build; values are the dense internal ids
   * declared above. A capacity of 69 matches the number of entries, so filling the table does not
   * grow its backing arrays. SparseIntArray keeps its keys sorted and finds them by binary search,
   * so insertion order does not affect lookups.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(69);

  static {
    // The static block runs once, when the class is first initialized, so the table is complete
    // before any getDataBinder call can read it. A second put with the same resource id would
    // replace the earlier internal id and leave one layout unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_accept_invitation, LAYOUT_ACTIVITYACCEPTINVITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_list, LAYOUT_ACTIVITYBOOKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_page_list, LAYOUT_ACTIVITYBOOKPAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_page_tag_edit, LAYOUT_ACTIVITYBOOKPAGETAGEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_pages, LAYOUT_ACTIVITYBOOKPAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connect, LAYOUT_ACTIVITYCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_group, LAYOUT_ACTIVITYCREATEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_invitations, LAYOUT_ACTIVITYGROUPINVITATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_member_list, LAYOUT_ACTIVITYGROUPMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_groups, LAYOUT_ACTIVITYGROUPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite, LAYOUT_ACTIVITYINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_book_list, LAYOUT_ACTIVITYMEMBERBOOKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_pen, LAYOUT_ACTIVITYMYPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recording_list, LAYOUT_ACTIVITYRECORDINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_introduce, LAYOUT_ACTIVITYRESETINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_phone, LAYOUT_ACTIVITYRESETPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_profile, LAYOUT_ACTIVITYSETPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activty_settings, LAYOUT_ACTIVTYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_book_options, LAYOUT_DIALOGBOOKOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_create_book, LAYOUT_DIALOGCREATEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_entry_agreement, LAYOUT_DIALOGENTRYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_group_options, LAYOUT_DIALOGGROUPOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rename_group, LAYOUT_DIALOGRENAMEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share, LAYOUT_DIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sync_options, LAYOUT_DIALOGSYNCOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bind_phone, LAYOUT_FRAGMENTBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_page, LAYOUT_FRAGMENTBOOKPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connect_first, LAYOUT_FRAGMENTCONNECTFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connect_second, LAYOUT_FRAGMENTCONNECTSECOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_joined_group, LAYOUT_FRAGMENTJOINEDGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list, LAYOUT_FRAGMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_entry, LAYOUT_FRAGMENTLOGINENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_options, LAYOUT_FRAGMENTLOGINOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_group, LAYOUT_FRAGMENTMYGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reset_phone_new, LAYOUT_FRAGMENTRESETPHONENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reset_phone_old, LAYOUT_FRAGMENTRESETPHONEOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_password, LAYOUT_FRAGMENTSETPASSWORD);
    // The item_* entries hold internal ids 54 through 68. They fall entirely in the second block,
    // so their bindings come from internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_book, LAYOUT_ITEMADDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book, LAYOUT_ITEMBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_page, LAYOUT_ITEMBOOKPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_page_time, LAYOUT_ITEMBOOKPAGETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bottom_loading_status, LAYOUT_ITEMBOTTOMLOADINGSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device, LAYOUT_ITEMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group, LAYOUT_ITEMGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_member, LAYOUT_ITEMGROUPMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_menu, LAYOUT_ITEMHOMEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_device, LAYOUT_ITEMMYDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pick_book, LAYOUT_ITEMPICKBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recording, LAYOUT_ITEMRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_request, LAYOUT_ITEMREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tag, LAYOUT_ITEMTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tag_edit, LAYOUT_ITEMTAGEDIT);
    // This last put pairs the highest internal id, 69, with its resource id. An id missing from
    // this table makes getDataBinder return null for that layout, even though a switch case exists
    // for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_book_page_background, LAYOUT_POPUPBOOKPAGEBACKGROUND);
  }

  /**
   * Handles internal ids 1 to 50. Each case compares the tag with one exact literal using
   * String.equals. Called on the literal, equals returns false for a tag that is not a String,
   * without throwing a ClassCastException. A matching tag builds that layout's binding from the
   * component and view. Any mismatch throws instead of returning null, so a wrong or stale tag
   * fails loudly.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case block ends in a return or a throw, so no case falls through into the next.
    switch(internalId) {
      case  LAYOUT_ACTIVITYABOUT: {
        // Example: a root view tagged "layout/activity_about_0" inflated from
        // R.layout.activity_about gets internal id 1, enters this case, and yields an
        // ActivityAboutBindingImpl. The literal is identical to the key stored for this layout in
        // InnerLayoutIdLookup, which keeps getLayoutId and this check in step.
        if ("layout/activity_about_0".equals(tag)) {
          return new ActivityAboutBindingImpl(component, view);
        }
        // Reached when the id selects activity_about but the tag differs, for example
        // "layout/activity_home_0". The message names the layout and the tag that was received. A
        // null tag never gets here, because getDataBinder rejects it first.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCEPTINVITATION: {
        if ("layout/activity_accept_invitation_0".equals(tag)) {
          return new ActivityAcceptInvitationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_accept_invitation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBOOKLIST: {
        if ("layout/activity_book_list_0".equals(tag)) {
          return new ActivityBookListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_book_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBOOKPAGELIST: {
        if ("layout/activity_book_page_list_0".equals(tag)) {
          return new ActivityBookPageListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_book_page_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBOOKPAGETAGEDIT: {
        if ("layout/activity_book_page_tag_edit_0".equals(tag)) {
          return new ActivityBookPageTagEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_book_page_tag_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBOOKPAGES: {
        if ("layout/activity_book_pages_0".equals(tag)) {
          return new ActivityBookPagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_book_pages is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONNECT: {
        if ("layout/activity_connect_0".equals(tag)) {
          return new ActivityConnectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_connect is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCREATEGROUP: {
        if ("layout/activity_create_group_0".equals(tag)) {
          return new ActivityCreateGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROUPINVITATIONS: {
        if ("layout/activity_group_invitations_0".equals(tag)) {
          return new ActivityGroupInvitationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_invitations is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROUPMEMBERLIST: {
        if ("layout/activity_group_member_list_0".equals(tag)) {
          return new ActivityGroupMemberListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_member_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROUPS: {
        if ("layout/activity_groups_0".equals(tag)) {
          return new ActivityGroupsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_groups is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOME: {
        if ("layout/activity_home_0".equals(tag)) {
          return new ActivityHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINVITE: {
        if ("layout/activity_invite_0".equals(tag)) {
          return new ActivityInviteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_invite is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEMBERBOOKLIST: {
        if ("layout/activity_member_book_list_0".equals(tag)) {
          return new ActivityMemberBookListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_member_book_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYPEN: {
        if ("layout/activity_my_pen_0".equals(tag)) {
          return new ActivityMyPenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_pen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROFILE: {
        if ("layout/activity_profile_0".equals(tag)) {
          return new ActivityProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECORDINGLIST: {
        if ("layout/activity_recording_list_0".equals(tag)) {
          return new ActivityRecordingListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recording_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETINTRODUCE: {
        if ("layout/activity_reset_introduce_0".equals(tag)) {
          return new ActivityResetIntroduceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_introduce is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETPASSWORD: {
        if ("layout/activity_reset_password_0".equals(tag)) {
          return new ActivityResetPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETPHONE: {
        if ("layout/activity_reset_phone_0".equals(tag)) {
          return new ActivityResetPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCH: {
        if ("layout/activity_search_0".equals(tag)) {
          return new ActivitySearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETPROFILE: {
        if ("layout/activity_set_profile_0".equals(tag)) {
          return new ActivitySetProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEST: {
        if ("layout/activity_test_0".equals(tag)) {
          return new ActivityTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_web_view_0".equals(tag)) {
          return new ActivityWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
      }
      // The layout name in this case, its tag literal and its binding class all use the same
      // spelling, and the three must match for the check to succeed.
      case  LAYOUT_ACTIVTYSETTINGS: {
        if ("layout/activty_settings_0".equals(tag)) {
          return new ActivtySettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activty_settings is invalid. Received: " + tag);
      }
      // The dialog_* cases cover internal ids 28 to 36. They work like the activity cases: one
      // exact tag literal per layout, and a throw on mismatch.
      case  LAYOUT_DIALOGBOOKOPTIONS: {
        if ("layout/dialog_book_options_0".equals(tag)) {
          return new DialogBookOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_book_options is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCREATEBOOK: {
        if ("layout/dialog_create_book_0".equals(tag)) {
          return new DialogCreateBookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_create_book is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGENTRYAGREEMENT: {
        if ("layout/dialog_entry_agreement_0".equals(tag)) {
          return new DialogEntryAgreementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_entry_agreement is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGROUPOPTIONS: {
        if ("layout/dialog_group_options_0".equals(tag)) {
          return new DialogGroupOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_group_options is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOADING: {
        if ("layout/dialog_loading_0".equals(tag)) {
          return new DialogLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRENAMEGROUP: {
        if ("layout/dialog_rename_group_0".equals(tag)) {
          return new DialogRenameGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rename_group is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSHARE: {
        if ("layout/dialog_share_0".equals(tag)) {
          return new DialogShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSYNCOPTIONS: {
        if ("layout/dialog_sync_options_0".equals(tag)) {
          return new DialogSyncOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sync_options is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUPDATE: {
        if ("layout/dialog_update_0".equals(tag)) {
          return new DialogUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
      }
      // The fragment_* cases from 37 through 50 sit in this method. The remaining fragment
      // layouts, 51 to 53, are handled in internalGetViewDataBinding1.
      case  LAYOUT_FRAGMENTACCOUNT: {
        if ("layout/fragment_account_0".equals(tag)) {
          return new FragmentAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBINDPHONE: {
        if ("layout/fragment_bind_phone_0".equals(tag)) {
          return new FragmentBindPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bind_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOOKPAGE: {
        if ("layout/fragment_book_page_0".equals(tag)) {
          return new FragmentBookPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_book_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONNECTFIRST: {
        if ("layout/fragment_connect_first_0".equals(tag)) {
          return new FragmentConnectFirstBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_connect_first is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONNECTSECOND: {
        if ("layout/fragment_connect_second_0".equals(tag)) {
          return new FragmentConnectSecondBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_connect_second is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTJOINEDGROUP: {
        if ("layout/fragment_joined_group_0".equals(tag)) {
          return new FragmentJoinedGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_joined_group is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIST: {
        if ("layout/fragment_list_0".equals(tag)) {
          return new FragmentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINENTRY: {
        if ("layout/fragment_login_entry_0".equals(tag)) {
          return new FragmentLoginEntryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINOPTIONS: {
        if ("layout/fragment_login_options_0".equals(tag)) {
          return new FragmentLoginOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_options is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYGROUP: {
        if ("layout/fragment_my_group_0".equals(tag)) {
          return new FragmentMyGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_group is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILE: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new FragmentProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      // Id 50 is the last id this method accepts. An id past it belongs to the second method, and
      // passing one here skips the switch and returns null.
      case  LAYOUT_FRAGMENTREGISTER: {
        if ("layout/fragment_register_0".equals(tag)) {
          return new FragmentRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId is outside 1 to 50. getDataBinder routes only ids with (id - 1)
    // / 50 == 0 here, so that path never gets a null from this line.
    return null;
  }

  /**
   * Handles internal ids 51 to 69 with the same rule as the first method: an exact tag match
   * builds the binding, a mismatch throws IllegalArgumentException, and an id outside the range
   * returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // First case of the second block. Internal id 51 gives (51 - 1) / 50 = 1, which is how
      // getDataBinder sends it here.
      case  LAYOUT_FRAGMENTRESETPHONENEW: {
        if ("layout/fragment_reset_phone_new_0".equals(tag)) {
          return new FragmentResetPhoneNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reset_phone_new is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRESETPHONEOLD: {
        if ("layout/fragment_reset_phone_old_0".equals(tag)) {
          return new FragmentResetPhoneOldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reset_phone_old is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETPASSWORD: {
        if ("layout/fragment_set_password_0".equals(tag)) {
          return new FragmentSetPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_password is invalid. Received: " + tag);
      }
      // The item_* cases start at internal id 54 and run through 68. Adapters and dialogs that
      // inflate these rows reach their binding classes through these cases.
      case  LAYOUT_ITEMADDBOOK: {
        if ("layout/item_add_book_0".equals(tag)) {
          return new ItemAddBookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_book is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBOOK: {
        if ("layout/item_book_0".equals(tag)) {
          return new ItemBookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_book is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBOOKPAGE: {
        if ("layout/item_book_page_0".equals(tag)) {
          return new ItemBookPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_book_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBOOKPAGETIME: {
        if ("layout/item_book_page_time_0".equals(tag)) {
          return new ItemBookPageTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_book_page_time is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBOTTOMLOADINGSTATUS: {
        if ("layout/item_bottom_loading_status_0".equals(tag)) {
          return new ItemBottomLoadingStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bottom_loading_status is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEVICE: {
        if ("layout/item_device_0".equals(tag)) {
          return new ItemDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGROUP: {
        if ("layout/item_group_0".equals(tag)) {
          return new ItemGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGROUPMEMBER: {
        if ("layout/item_group_member_0".equals(tag)) {
          return new ItemGroupMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_group_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEMENU: {
        if ("layout/item_home_menu_0".equals(tag)) {
          return new ItemHomeMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYDEVICE: {
        if ("layout/item_my_device_0".equals(tag)) {
          return new ItemMyDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPICKBOOK: {
        if ("layout/item_pick_book_0".equals(tag)) {
          return new ItemPickBookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pick_book is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECORDING: {
        if ("layout/item_recording_0".equals(tag)) {
          return new ItemRecordingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recording is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREQUEST: {
        if ("layout/item_request_0".equals(tag)) {
          return new ItemRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_request is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTAG: {
        if ("layout/item_tag_0".equals(tag)) {
          return new ItemTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTAGEDIT: {
        if ("layout/item_tag_edit_0".equals(tag)) {
          return new ItemTagEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tag_edit is invalid. Received: " + tag);
      }
      // Highest internal id. (69 - 1) / 50 = 1, so it still falls in this second block. A layout
      // numbered 101 or above would give a quotient of 2, which matches neither case in
      // getDataBinder.
      case  LAYOUT_POPUPBOOKPAGEBACKGROUND: {
        if ("layout/popup_book_page_background_0".equals(tag)) {
          return new PopupBookPageBackgroundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_book_page_background is invalid. Received: " + tag);
      }
    }
    // Reached only for internal ids outside 51 to 69. getDataBinder never sends such an id here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, so a layout from another module, or a
    // layout without data binding, ends up at the final return null instead of a switch case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong to this mapper, so views of other
      // layouts are never checked for a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is reported as an error rather than as null. This keeps "view not set up
        // for binding" apart from "layout not handled here", which returns null.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split across two lookup methods in blocks of 50.
      switch((localizedLayoutId-1)/50) {
        // The quotient picks the block by integer division. Id 1 gives 0 / 50 = 0, id 50 gives 49
        // / 50 = 0, id 51 gives 50 / 50 = 1, and id 69 gives 68 / 50 = 1. With 69 ids the quotient
        // is never above 1.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Ids 51 to 69 reach this case.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null here means this mapper does not know layoutId.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read. Without it, a null array would throw NullPointerException
    // and an empty one ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same resource-id lookup as the single-view form: 0 means the layout is not in this
    // mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // The early return keeps a null tag from reaching InnerLayoutIdLookup, so that class is not
      // initialized just to reject it.
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys starts that nested class's static initializer,
    // which builds the 69-entry map. Checking for null before returning keeps a missing key from
    // causing a NullPointerException when the Integer is unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Fixed table of variable ids 0 to 4 and their names, built when the class is first used. The
   * capacity of 5 equals the number of entries.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "it");
      sKeys.put(2, "message");
      sKeys.put(3, "status");
      sKeys.put(4, "vm");
    }
  }

  /**
   * Tag-to-resource-id table used only by getLayoutId. Each key is exactly the literal its
   * layout's switch case compares against. So a tag taken from getLayoutId and passed back into
   * getDataBinder with the returned id reaches a case that accepts it. HashMap(69) starts with 128
   * buckets and a resize threshold of 96, so all 69 entries fit without rehashing.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(69);

    static {
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_accept_invitation_0", R.layout.activity_accept_invitation);
      sKeys.put("layout/activity_book_list_0", R.layout.activity_book_list);
      sKeys.put("layout/activity_book_page_list_0", R.layout.activity_book_page_list);
      sKeys.put("layout/activity_book_page_tag_edit_0", R.layout.activity_book_page_tag_edit);
      sKeys.put("layout/activity_book_pages_0", R.layout.activity_book_pages);
      sKeys.put("layout/activity_connect_0", R.layout.activity_connect);
      sKeys.put("layout/activity_create_group_0", R.layout.activity_create_group);
      sKeys.put("layout/activity_group_invitations_0", R.layout.activity_group_invitations);
      sKeys.put("layout/activity_group_member_list_0", R.layout.activity_group_member_list);
      sKeys.put("layout/activity_groups_0", R.layout.activity_groups);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_invite_0", R.layout.activity_invite);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_member_book_list_0", R.layout.activity_member_book_list);
      sKeys.put("layout/activity_my_pen_0", R.layout.activity_my_pen);
      sKeys.put("layout/activity_profile_0", R.layout.activity_profile);
      sKeys.put("layout/activity_recording_list_0", R.layout.activity_recording_list);
      sKeys.put("layout/activity_reset_introduce_0", R.layout.activity_reset_introduce);
      sKeys.put("layout/activity_reset_password_0", R.layout.activity_reset_password);
      sKeys.put("layout/activity_reset_phone_0", R.layout.activity_reset_phone);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_set_profile_0", R.layout.activity_set_profile);
      sKeys.put("layout/activity_test_0", R.layout.activity_test);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/activty_settings_0", R.layout.activty_settings);
      sKeys.put("layout/dialog_book_options_0", R.layout.dialog_book_options);
      sKeys.put("layout/dialog_create_book_0", R.layout.dialog_create_book);
      sKeys.put("layout/dialog_entry_agreement_0", R.layout.dialog_entry_agreement);
      sKeys.put("layout/dialog_group_options_0", R.layout.dialog_group_options);
      sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
      sKeys.put("layout/dialog_rename_group_0", R.layout.dialog_rename_group);
      sKeys.put("layout/dialog_share_0", R.layout.dialog_share);
      sKeys.put("layout/dialog_sync_options_0", R.layout.dialog_sync_options);
      sKeys.put("layout/dialog_update_0", R.layout.dialog_update);
      sKeys.put("layout/fragment_account_0", R.layout.fragment_account);
      sKeys.put("layout/fragment_bind_phone_0", R.layout.fragment_bind_phone);
      sKeys.put("layout/fragment_book_page_0", R.layout.fragment_book_page);
      sKeys.put("layout/fragment_connect_first_0", R.layout.fragment_connect_first);
      sKeys.put("layout/fragment_connect_second_0", R.layout.fragment_connect_second);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_joined_group_0", R.layout.fragment_joined_group);
      sKeys.put("layout/fragment_list_0", R.layout.fragment_list);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_login_entry_0", R.layout.fragment_login_entry);
      sKeys.put("layout/fragment_login_options_0", R.layout.fragment_login_options);
      sKeys.put("layout/fragment_my_group_0", R.layout.fragment_my_group);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_register_0", R.layout.fragment_register);
      sKeys.put("layout/fragment_reset_phone_new_0", R.layout.fragment_reset_phone_new);
      sKeys.put("layout/fragment_reset_phone_old_0", R.layout.fragment_reset_phone_old);
      sKeys.put("layout/fragment_set_password_0", R.layout.fragment_set_password);
      sKeys.put("layout/item_add_book_0", R.layout.item_add_book);
      sKeys.put("layout/item_book_0", R.layout.item_book);
      sKeys.put("layout/item_book_page_0", R.layout.item_book_page);
      sKeys.put("layout/item_book_page_time_0", R.layout.item_book_page_time);
      sKeys.put("layout/item_bottom_loading_status_0", R.layout.item_bottom_loading_status);
      sKeys.put("layout/item_device_0", R.layout.item_device);
      sKeys.put("layout/item_group_0", R.layout.item_group);
      sKeys.put("layout/item_group_member_0", R.layout.item_group_member);
      sKeys.put("layout/item_home_menu_0", R.layout.item_home_menu);
      sKeys.put("layout/item_my_device_0", R.layout.item_my_device);
      sKeys.put("layout/item_pick_book_0", R.layout.item_pick_book);
      sKeys.put("layout/item_recording_0", R.layout.item_recording);
      sKeys.put("layout/item_request_0", R.layout.item_request);
      sKeys.put("layout/item_tag_0", R.layout.item_tag);
      sKeys.put("layout/item_tag_edit_0", R.layout.item_tag_edit);
      // Last of the 69 entries. A layout added to the switch methods but not to this map still
      // binds through getDataBinder, but getLayoutId returns 0 for its tag.
      sKeys.put("layout/popup_book_page_background_0", R.layout.popup_book_page_background);
    }
  }
}

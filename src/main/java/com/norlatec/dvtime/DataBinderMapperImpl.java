/*
 * Maps this package's layout resource ids and root-view tags to their generated binding classes,
 * so that a binding object can be built from an inflated root view. A layout id first goes through
 * INTERNAL_LAYOUT_ID_LOOKUP, which gives a local number from 1 to 47. getDataBinder switches on
 * that number, checks the root view's tag against the one string that layout expects, and
 * constructs the matching BindingImpl. getLayoutId works in the other direction: it turns such a
 * tag string back into a layout id through InnerLayoutIdLookup. convertBrIdToString resolves
 * binding-variable ids through InnerBrLookup. Static initializers fill every table once, and after
 * that the tables are only read.
 */
package com.norlatec.dvtime;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlatec.dvtime.databinding.ActivityAboutUsBindingImpl;
import com.norlatec.dvtime.databinding.ActivityConnectDeviceBindingImpl;
import com.norlatec.dvtime.databinding.ActivityDataUpdateBindingImpl;
import com.norlatec.dvtime.databinding.ActivityDeviceInformationBindingImpl;
import com.norlatec.dvtime.databinding.ActivityDeviceSettingBindingImpl;
import com.norlatec.dvtime.databinding.ActivityDeviceUpgradBindingImpl;
import com.norlatec.dvtime.databinding.ActivityDeviceVideoFileBindingImpl;
import com.norlatec.dvtime.databinding.ActivityEventFileBindingImpl;
import com.norlatec.dvtime.databinding.ActivityFirmwareUpdateBindingImpl;
import com.norlatec.dvtime.databinding.ActivityGSensorFileBindingImpl;
import com.norlatec.dvtime.databinding.ActivityHotSpotModeBindingImpl;
import com.norlatec.dvtime.databinding.ActivityLocalPhotoBindingImpl;
import com.norlatec.dvtime.databinding.ActivityLocalVideoBindingImpl;
import com.norlatec.dvtime.databinding.ActivityLoginBindingImpl;
import com.norlatec.dvtime.databinding.ActivityMainBindingImpl;
import com.norlatec.dvtime.databinding.ActivityNetConfigBindingImpl;
import com.norlatec.dvtime.databinding.ActivityPhotoFileBindingImpl;
import com.norlatec.dvtime.databinding.ActivityPlayerBindingImpl;
import com.norlatec.dvtime.databinding.ActivityRadarUpdateBindingImpl;
import com.norlatec.dvtime.databinding.ActivityRegisterBindingImpl;
import com.norlatec.dvtime.databinding.ActivityShowImagesBindingImpl;
import com.norlatec.dvtime.databinding.ActivitySimpleWebviewBindingImpl;
import com.norlatec.dvtime.databinding.ActivitySplashBindingImpl;
import com.norlatec.dvtime.databinding.ActivityUpdataDeviceSuccessBindingImpl;
import com.norlatec.dvtime.databinding.ActivityUpdateDataDeviceBindingImpl;
import com.norlatec.dvtime.databinding.DialogShareImageBindingImpl;
import com.norlatec.dvtime.databinding.DialogTishi1LayoutBindingImpl;
import com.norlatec.dvtime.databinding.DialogTishi2LayoutBindingImpl;
import com.norlatec.dvtime.databinding.DialogTishiLayoutBindingImpl;
import com.norlatec.dvtime.databinding.FragmentCarBindingImpl;
import com.norlatec.dvtime.databinding.FragmentEventFileBindingImpl;
import com.norlatec.dvtime.databinding.FragmentForderBindingImpl;
import com.norlatec.dvtime.databinding.FragmentGSensorFileBindingImpl;
import com.norlatec.dvtime.databinding.FragmentMineBindingImpl;
import com.norlatec.dvtime.databinding.FragmentPhotoFileBindingImpl;
import com.norlatec.dvtime.databinding.FragmentTestBindingImpl;
import com.norlatec.dvtime.databinding.FragmentVideoFileBindingImpl;
import com.norlatec.dvtime.databinding.ItemLocalPhotoBindingImpl;
import com.norlatec.dvtime.databinding.ItemLocalVideoBindingImpl;
import com.norlatec.dvtime.databinding.ItemVideoContentLayoutBindingImpl;
import com.norlatec.dvtime.databinding.ItemVideoLayoutBindingImpl;
import com.norlatec.dvtime.databinding.ViewBaseBindingImpl;
import com.norlatec.dvtime.databinding.ViewErrorBindingImpl;
import com.norlatec.dvtime.databinding.ViewLoadingBindingImpl;
import com.norlatec.dvtime.databinding.ViewNoDataBindingImpl;
import com.norlatec.dvtime.databinding.ViewNoNetworkBindingImpl;
import com.norlatec.dvtime.databinding.VlcStreamViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class holds no instance state, because every member reads the static tables. Any number of
 * instances therefore behave the same, and collectDependencies adds one more mapper from the data
 * binding library.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats 0 as an unknown layout. A new layout would take the next unused number,
   * 48, and needs a lookup entry, a switch case and a tag entry.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYCONNECTDEVICE = 2;

  private static final int LAYOUT_ACTIVITYDATAUPDATE = 3;

  private static final int LAYOUT_ACTIVITYDEVICEINFORMATION = 4;

  private static final int LAYOUT_ACTIVITYDEVICESETTING = 5;

  /**
   * The constant, the R.layout field, the tag string and the binding class for a layout all share
   * one stem, as they stand. Renaming one of them without the others breaks either the lookup or
   * the tag comparison.
   */
  private static final int LAYOUT_ACTIVITYDEVICEUPGRAD = 6;

  private static final int LAYOUT_ACTIVITYDEVICEVIDEOFILE = 7;

  private static final int LAYOUT_ACTIVITYEVENTFILE = 8;

  private static final int LAYOUT_ACTIVITYFIRMWAREUPDATE = 9;

  private static final int LAYOUT_ACTIVITYGSENSORFILE = 10;

  private static final int LAYOUT_ACTIVITYHOTSPOTMODE = 11;

  private static final int LAYOUT_ACTIVITYLOCALPHOTO = 12;

  private static final int LAYOUT_ACTIVITYLOCALVIDEO = 13;

  private static final int LAYOUT_ACTIVITYLOGIN = 14;

  private static final int LAYOUT_ACTIVITYMAIN = 15;

  private static final int LAYOUT_ACTIVITYNETCONFIG = 16;

  private static final int LAYOUT_ACTIVITYPHOTOFILE = 17;

  private static final int LAYOUT_ACTIVITYPLAYER = 18;

  private static final int LAYOUT_ACTIVITYRADARUPDATE = 19;

  private static final int LAYOUT_ACTIVITYREGISTER = 20;

  private static final int LAYOUT_ACTIVITYSHOWIMAGES = 21;

  private static final int LAYOUT_ACTIVITYSIMPLEWEBVIEW = 22;

  private static final int LAYOUT_ACTIVITYSPLASH = 23;

  private static final int LAYOUT_ACTIVITYUPDATADEVICESUCCESS = 24;

  private static final int LAYOUT_ACTIVITYUPDATEDATADEVICE = 25;

  /**
   * The numbers follow the alphabetical order of the layout names, so the dialog layouts begin at
   * 26 only because of that order. The numbers are private and are used only inside this class.
   */
  private static final int LAYOUT_DIALOGSHAREIMAGE = 26;

  private static final int LAYOUT_DIALOGTISHI1LAYOUT = 27;

  private static final int LAYOUT_DIALOGTISHI2LAYOUT = 28;

  private static final int LAYOUT_DIALOGTISHILAYOUT = 29;

  private static final int LAYOUT_FRAGMENTCAR = 30;

  private static final int LAYOUT_FRAGMENTEVENTFILE = 31;

  private static final int LAYOUT_FRAGMENTFORDER = 32;

  private static final int LAYOUT_FRAGMENTGSENSORFILE = 33;

  private static final int LAYOUT_FRAGMENTMINE = 34;

  private static final int LAYOUT_FRAGMENTPHOTOFILE = 35;

  private static final int LAYOUT_FRAGMENTTEST = 36;

  private static final int LAYOUT_FRAGMENTVIDEOFILE = 37;

  private static final int LAYOUT_ITEMLOCALPHOTO = 38;

  private static final int LAYOUT_ITEMLOCALVIDEO = 39;

  private static final int LAYOUT_ITEMVIDEOCONTENTLAYOUT = 40;

  private static final int LAYOUT_ITEMVIDEOLAYOUT = 41;

  private static final int LAYOUT_VIEWBASE = 42;

  private static final int LAYOUT_VIEWERROR = 43;

  private static final int LAYOUT_VIEWLOADING = 44;

  private static final int LAYOUT_VIEWNODATA = 45;

  private static final int LAYOUT_VIEWNONETWORK = 46;

  /**
   * This is the highest local number, and it equals the capacity 47 given to both lookup tables.
   * The switch in getDataBinder has exactly one case for each number from 1 up to here.
   */
  private static final int LAYOUT_VLCSTREAMVIEW = 47;

  /**
   * Keys are the app's R.layout ids and values are the local numbers above. An id that was never
   * put here reads back as 0, which makes getDataBinder return null. The capacity 47 only presizes
   * storage; the array grows if more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(47);

  static {
    // Each put pairs one layout resource with its local number. The same layout must also appear
    // in InnerLayoutIdLookup with its tag string, or getLayoutId returns 0 for that tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connect_device, LAYOUT_ACTIVITYCONNECTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_data_update, LAYOUT_ACTIVITYDATAUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_information, LAYOUT_ACTIVITYDEVICEINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_setting, LAYOUT_ACTIVITYDEVICESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_upgrad, LAYOUT_ACTIVITYDEVICEUPGRAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_video_file, LAYOUT_ACTIVITYDEVICEVIDEOFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_event_file, LAYOUT_ACTIVITYEVENTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_firmware_update, LAYOUT_ACTIVITYFIRMWAREUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_g_sensor_file, LAYOUT_ACTIVITYGSENSORFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hot_spot_mode, LAYOUT_ACTIVITYHOTSPOTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_local_photo, LAYOUT_ACTIVITYLOCALPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_local_video, LAYOUT_ACTIVITYLOCALVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    // For example, R.layout.activity_main is stored with 15, so a later
    // get(R.layout.activity_main) yields 15 and selects the LAYOUT_ACTIVITYMAIN case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_net_config, LAYOUT_ACTIVITYNETCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_file, LAYOUT_ACTIVITYPHOTOFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_radar_update, LAYOUT_ACTIVITYRADARUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_images, LAYOUT_ACTIVITYSHOWIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simple_webview, LAYOUT_ACTIVITYSIMPLEWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_updata_device_success, LAYOUT_ACTIVITYUPDATADEVICESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_data_device, LAYOUT_ACTIVITYUPDATEDATADEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share_image, LAYOUT_DIALOGSHAREIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tishi1_layout, LAYOUT_DIALOGTISHI1LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tishi2_layout, LAYOUT_DIALOGTISHI2LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tishi_layout, LAYOUT_DIALOGTISHILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_car, LAYOUT_FRAGMENTCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_file, LAYOUT_FRAGMENTEVENTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forder, LAYOUT_FRAGMENTFORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_g_sensor_file, LAYOUT_FRAGMENTGSENSORFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_file, LAYOUT_FRAGMENTPHOTOFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_test, LAYOUT_FRAGMENTTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_file, LAYOUT_FRAGMENTVIDEOFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_local_photo, LAYOUT_ITEMLOCALPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_local_video, LAYOUT_ITEMLOCALVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_content_layout, LAYOUT_ITEMVIDEOCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_layout, LAYOUT_ITEMVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_base, LAYOUT_VIEWBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_error, LAYOUT_VIEWERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_loading, LAYOUT_VIEWLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_no_data, LAYOUT_VIEWNODATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_no_network, LAYOUT_VIEWNONETWORK);
    // This is the last of the 47 entries. The static block runs once, during class initialization,
    // before any getDataBinder call can read the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vlc_stream_view, LAYOUT_VLCSTREAMVIEW);
  }

  /**
   * Builds the binding for a single root view inflated from layoutId. It returns null only when
   * layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. For a listed layout it either returns a new
   * binding or throws, because every case ends in a return or a throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key reads as 0, which the next check treats as a layout this mapper does not list.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is read only inside this branch, so a view whose layout is not listed here may carry
    // no tag without causing an error.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag on a listed layout throws rather than returning null. This keeps the
      // missing-tag case apart from the unknown-layout case, which ends in the null return.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with equals against exactly one literal. A tag that differs in
      // any character, or is not a String at all, reaches that case's throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTUS: {
          // equals is called on the literal, not on the tag. A non-String tag, such as an Integer,
          // therefore gives false instead of a ClassCastException.
          if ("layout/activity_about_us_0".equals(tag)) {
            // A new binding object is constructed on every call; nothing here keeps or reuses an
            // earlier one.
            return new ActivityAboutUsBindingImpl(component, view);
          }
          // The tag actually received is appended to the message, so the failure shows what the
          // view carried instead of the expected literal.
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONNECTDEVICE: {
          if ("layout/activity_connect_device_0".equals(tag)) {
            return new ActivityConnectDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_connect_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDATAUPDATE: {
          if ("layout/activity_data_update_0".equals(tag)) {
            return new ActivityDataUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_data_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEINFORMATION: {
          if ("layout/activity_device_information_0".equals(tag)) {
            return new ActivityDeviceInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_information is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICESETTING: {
          if ("layout/activity_device_setting_0".equals(tag)) {
            return new ActivityDeviceSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEUPGRAD: {
          if ("layout/activity_device_upgrad_0".equals(tag)) {
            return new ActivityDeviceUpgradBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_upgrad is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEVIDEOFILE: {
          if ("layout/activity_device_video_file_0".equals(tag)) {
            return new ActivityDeviceVideoFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_video_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEVENTFILE: {
          if ("layout/activity_event_file_0".equals(tag)) {
            return new ActivityEventFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_event_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFIRMWAREUPDATE: {
          if ("layout/activity_firmware_update_0".equals(tag)) {
            return new ActivityFirmwareUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_firmware_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGSENSORFILE: {
          if ("layout/activity_g_sensor_file_0".equals(tag)) {
            return new ActivityGSensorFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_g_sensor_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOTSPOTMODE: {
          if ("layout/activity_hot_spot_mode_0".equals(tag)) {
            return new ActivityHotSpotModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hot_spot_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCALPHOTO: {
          if ("layout/activity_local_photo_0".equals(tag)) {
            return new ActivityLocalPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_local_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCALVIDEO: {
          if ("layout/activity_local_video_0".equals(tag)) {
            return new ActivityLocalVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_local_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Trace: layoutId R.layout.activity_main gives local 15 and lands here. The tag
        // "layout/activity_main_0" returns an ActivityMainBindingImpl, while
        // "layout/activity_main_1" or "layout/fragment_car_0" reaches the throw below.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNETCONFIG: {
          if ("layout/activity_net_config_0".equals(tag)) {
            return new ActivityNetConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_net_config is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOFILE: {
          if ("layout/activity_photo_file_0".equals(tag)) {
            return new ActivityPhotoFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYER: {
          if ("layout/activity_player_0".equals(tag)) {
            return new ActivityPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRADARUPDATE: {
          if ("layout/activity_radar_update_0".equals(tag)) {
            return new ActivityRadarUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_radar_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOWIMAGES: {
          if ("layout/activity_show_images_0".equals(tag)) {
            return new ActivityShowImagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_show_images is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIMPLEWEBVIEW: {
          if ("layout/activity_simple_webview_0".equals(tag)) {
            return new ActivitySimpleWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_simple_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATADEVICESUCCESS: {
          if ("layout/activity_updata_device_success_0".equals(tag)) {
            return new ActivityUpdataDeviceSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_updata_device_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATEDATADEVICE: {
          if ("layout/activity_update_data_device_0".equals(tag)) {
            return new ActivityUpdateDataDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_data_device is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHAREIMAGE: {
          if ("layout/dialog_share_image_0".equals(tag)) {
            return new DialogShareImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share_image is invalid. Received: " + tag);
        }
        // These three dialog layouts share a stem and differ only in a digit. The full tag
        // compared by equals, not a prefix, keeps them apart, so "layout/dialog_tishi1_layout_0"
        // matches here and nowhere else.
        case  LAYOUT_DIALOGTISHI1LAYOUT: {
          if ("layout/dialog_tishi1_layout_0".equals(tag)) {
            return new DialogTishi1LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tishi1_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTISHI2LAYOUT: {
          if ("layout/dialog_tishi2_layout_0".equals(tag)) {
            return new DialogTishi2LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tishi2_layout is invalid. Received: " + tag);
        }
        // Under alphabetical order the stem without a digit sorts after the digit forms, which is
        // why it takes 29 rather than 27.
        case  LAYOUT_DIALOGTISHILAYOUT: {
          if ("layout/dialog_tishi_layout_0".equals(tag)) {
            return new DialogTishiLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tishi_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAR: {
          if ("layout/fragment_car_0".equals(tag)) {
            return new FragmentCarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_car is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTFILE: {
          if ("layout/fragment_event_file_0".equals(tag)) {
            return new FragmentEventFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_file is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORDER: {
          if ("layout/fragment_forder_0".equals(tag)) {
            return new FragmentForderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGSENSORFILE: {
          if ("layout/fragment_g_sensor_file_0".equals(tag)) {
            return new FragmentGSensorFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_g_sensor_file is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOFILE: {
          if ("layout/fragment_photo_file_0".equals(tag)) {
            return new FragmentPhotoFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_file is invalid. Received: " + tag);
        }
        // This case works like the others. A layout listed in the lookup must keep its case here,
        // or its number would fall out of the switch to the null return.
        case  LAYOUT_FRAGMENTTEST: {
          if ("layout/fragment_test_0".equals(tag)) {
            return new FragmentTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOFILE: {
          if ("layout/fragment_video_file_0".equals(tag)) {
            return new FragmentVideoFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCALPHOTO: {
          if ("layout/item_local_photo_0".equals(tag)) {
            return new ItemLocalPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_local_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCALVIDEO: {
          if ("layout/item_local_video_0".equals(tag)) {
            return new ItemLocalVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_local_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOCONTENTLAYOUT: {
          if ("layout/item_video_content_layout_0".equals(tag)) {
            return new ItemVideoContentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOLAYOUT: {
          if ("layout/item_video_layout_0".equals(tag)) {
            return new ItemVideoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_layout is invalid. Received: " + tag);
        }
        // The view_ layouts go through the same single-view path with a one-string tag check;
        // nothing in this mapper treats them differently from activity or fragment layouts.
        case  LAYOUT_VIEWBASE: {
          if ("layout/view_base_0".equals(tag)) {
            return new ViewBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_base is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWERROR: {
          if ("layout/view_error_0".equals(tag)) {
            return new ViewErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_error is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOADING: {
          if ("layout/view_loading_0".equals(tag)) {
            return new ViewLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNODATA: {
          if ("layout/view_no_data_0".equals(tag)) {
            return new ViewNoDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_no_data is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNONETWORK: {
          if ("layout/view_no_network_0".equals(tag)) {
            return new ViewNoNetworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_no_network is invalid. Received: " + tag);
        }
        // This is the last case. The switch has no default branch, so only a number put in the
        // lookup without a matching case could leave the switch and reach the null return.
        case  LAYOUT_VLCSTREAMVIEW: {
          if ("layout/vlc_stream_view_0".equals(tag)) {
            return new VlcStreamViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vlc_stream_view is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only when the lookup gave 0, that is, for a layout id this mapper does
    // not list.
    return null;
  }

  /**
   * This is the form for a layout inflated into several root views. For every layout listed here
   * it returns null after the tag check, so none of them gets a binding through this form. Null or
   * empty input and unknown layouts also return null, without reading a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The guard protects views[0] below from a null array and from an
    // ArrayIndexOutOfBoundsException on an empty one.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view form, a listed layout with an untagged first view throws instead
        // of returning null.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Takes a root tag string and returns the R.layout id whose case in getDataBinder accepts it, or
   * 0 when the tag is null or not listed. For example, "layout/fragment_car_0" gives
   * R.layout.fragment_car, while "fragment_car" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same value used below for a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static initializer, so the tag table is
    // built on the first call here rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The boxed result is tested for null before it is unboxed, because unboxing a missing entry
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a binding-variable id. Id 0 gives "_all", and every other id gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key it does not hold, and this method passes that null
    // back unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call. The list holds one new mapper from the data binding library's
   * base adapters package and nothing from this package.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table from binding-variable ids to names in its own class, so the table is filled
   * only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * The capacity 2 only presizes the array; a single entry is put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is the only key and is named "_all", so every other id reads as null in
      // convertBrIdToString.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-layout table. Java's class initialization rules fill it only when getLayoutId
   * first reads sKeys, and run that initialization once even if several threads call at the same
   * time.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The table is presized for the 47 tags below, which pair one for one with the 47 entries of
     * INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(47);

    static {
      // Each key is the same literal that the matching case in getDataBinder compares with. A tag
      // accepted there therefore maps back here to the same R.layout id that selected the case.
      sKeys.put("layout/activity_about_us_0", R.layout.activity_about_us);
      sKeys.put("layout/activity_connect_device_0", R.layout.activity_connect_device);
      sKeys.put("layout/activity_data_update_0", R.layout.activity_data_update);
      sKeys.put("layout/activity_device_information_0", R.layout.activity_device_information);
      sKeys.put("layout/activity_device_setting_0", R.layout.activity_device_setting);
      sKeys.put("layout/activity_device_upgrad_0", R.layout.activity_device_upgrad);
      sKeys.put("layout/activity_device_video_file_0", R.layout.activity_device_video_file);
      sKeys.put("layout/activity_event_file_0", R.layout.activity_event_file);
      sKeys.put("layout/activity_firmware_update_0", R.layout.activity_firmware_update);
      sKeys.put("layout/activity_g_sensor_file_0", R.layout.activity_g_sensor_file);
      sKeys.put("layout/activity_hot_spot_mode_0", R.layout.activity_hot_spot_mode);
      sKeys.put("layout/activity_local_photo_0", R.layout.activity_local_photo);
      sKeys.put("layout/activity_local_video_0", R.layout.activity_local_video);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_net_config_0", R.layout.activity_net_config);
      sKeys.put("layout/activity_photo_file_0", R.layout.activity_photo_file);
      sKeys.put("layout/activity_player_0", R.layout.activity_player);
      sKeys.put("layout/activity_radar_update_0", R.layout.activity_radar_update);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_show_images_0", R.layout.activity_show_images);
      sKeys.put("layout/activity_simple_webview_0", R.layout.activity_simple_webview);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_updata_device_success_0", R.layout.activity_updata_device_success);
      sKeys.put("layout/activity_update_data_device_0", R.layout.activity_update_data_device);
      sKeys.put("layout/dialog_share_image_0", R.layout.dialog_share_image);
      sKeys.put("layout/dialog_tishi1_layout_0", R.layout.dialog_tishi1_layout);
      sKeys.put("layout/dialog_tishi2_layout_0", R.layout.dialog_tishi2_layout);
      sKeys.put("layout/dialog_tishi_layout_0", R.layout.dialog_tishi_layout);
      sKeys.put("layout/fragment_car_0", R.layout.fragment_car);
      sKeys.put("layout/fragment_event_file_0", R.layout.fragment_event_file);
      sKeys.put("layout/fragment_forder_0", R.layout.fragment_forder);
      sKeys.put("layout/fragment_g_sensor_file_0", R.layout.fragment_g_sensor_file);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_photo_file_0", R.layout.fragment_photo_file);
      sKeys.put("layout/fragment_test_0", R.layout.fragment_test);
      sKeys.put("layout/fragment_video_file_0", R.layout.fragment_video_file);
      sKeys.put("layout/item_local_photo_0", R.layout.item_local_photo);
      sKeys.put("layout/item_local_video_0", R.layout.item_local_video);
      sKeys.put("layout/item_video_content_layout_0", R.layout.item_video_content_layout);
      sKeys.put("layout/item_video_layout_0", R.layout.item_video_layout);
      sKeys.put("layout/view_base_0", R.layout.view_base);
      sKeys.put("layout/view_error_0", R.layout.view_error);
      sKeys.put("layout/view_loading_0", R.layout.view_loading);
      sKeys.put("layout/view_no_data_0", R.layout.view_no_data);
      sKeys.put("layout/view_no_network_0", R.layout.view_no_network);
      // This is the last tag entry. A layout added to INTERNAL_LAYOUT_ID_LOOKUP needs its tag here
      // as well, or getLayoutId returns 0 for it.
      sKeys.put("layout/vlc_stream_view_0", R.layout.vlc_stream_view);
    }
  }
}

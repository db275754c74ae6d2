/*
 * Turns layout resource ids and root-view tags into concrete ViewDataBinding objects for fifteen
 * layouts, and converts tags and BR ids back to layout ids and names. A layout id is first reduced
 * through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 15, which getDataBinder switches
 * on. The view's tag must then equal the single expected "layout/<name>_0" string before the
 * matching BindingImpl is built. getLayoutId runs the reverse path from tag to layout id through
 * InnerLayoutIdLookup. All tables are static and are filled once by static initializers, so they
 * are never written after class setup.
 */
package com.norriren.ojoeventlite;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "layout not handled here".
   */
  private static final int LAYOUT_ACTIVITYACCOMMODATION = 1;

  private static final int LAYOUT_ACTIVITYCALENDAR = 2;

  private static final int LAYOUT_ACTIVITYCHAT = 3;

  private static final int LAYOUT_ACTIVITYCHATGROUPS = 4;

  private static final int LAYOUT_ACTIVITYCONTACTS = 5;

  private static final int LAYOUT_ACTIVITYEDITPASSWORD = 6;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 7;

  private static final int LAYOUT_ACTIVITYFEEDS = 8;

  private static final int LAYOUT_ACTIVITYGROUPMEMBERS = 9;

  private static final int LAYOUT_ACTIVITYHOME = 10;

  private static final int LAYOUT_ACTIVITYLOGIN = 11;

  private static final int LAYOUT_ACTIVITYMAIN = 12;

  private static final int LAYOUT_ACTIVITYSETTINGS = 13;

  private static final int LAYOUT_ACTIVITYSOS = 14;

  private static final int LAYOUT_DIALOGHINT = 15;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ numbers; the capacity of 15 matches the
   * fifteen puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // A layout added here also needs its own case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup, or a lookup would find it and then fail.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_accommodation, LAYOUT_ACTIVITYACCOMMODATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_calendar, LAYOUT_ACTIVITYCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_groups, LAYOUT_ACTIVITYCHATGROUPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contacts, LAYOUT_ACTIVITYCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_password, LAYOUT_ACTIVITYEDITPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feeds, LAYOUT_ACTIVITYFEEDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_members, LAYOUT_ACTIVITYGROUPMEMBERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sos, LAYOUT_ACTIVITYSOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_hint, LAYOUT_DIALOGHINT);
  }

  /**
   * For an unknown layout id this returns null. For a known one the view must carry the exact
   * expected tag, otherwise it throws, so a view is never bound with the binding class of another
   * layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: any layout id outside the fifteen puts yields 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is treated as an error, not as "no binding".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: activity_login maps to 11, so only the tag "layout/activity_login_0" yields an
      // ActivityLoginBindingImpl; "layout/activity_login_1" or any other value throws
      // IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOMMODATION: {
          // equals is called on the literal, so a tag that is not a String compares false and
          // falls through to the throw instead of failing on a cast.
          if ("layout/activity_accommodation_0".equals(tag)) {
            return new com.norriren.ojoeventlite.databinding.ActivityAccommodationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_accommodation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCALENDAR: {
          if ("layout/activity_calendar_0".equals(tag)) {
            return new com.norriren.ojoeventlite.databinding.ActivityCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHAT: {
          if ("layout/activity_chat_0".equals(tag)) {
            return new com.norriren.ojoeventlite.databinding.ActivityChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATGROUPS: {
          if ("layout/activity_chat_groups_0".equals(tag)) {
            return new com.norriren.ojoeventlite.databinding.ActivityChatGroupsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_groups is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACTS: {
          if ("layout/activity_contacts_0".equals(tag)) {
            return new com.norriren.ojoeventlite.databinding.ActivityContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPASSWORD: {
          if ("layout/activity_edit_password_0".equals(tag)) {
            return new com.norriren.ojoeventlite.databinding.ActivityEditPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPROFILE: {
          if ("layout/activity_edit_profile_0".equals(tag)) {
            return new com.norriren.ojoeventlite.databinding.ActivityEditProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDS: {
          if ("layout/activity_feeds_0".equals(tag)) {
            return new com.norriren.ojoeventlite.databinding.ActivityFeedsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feeds is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPMEMBERS: {
          if ("layout/activity_group_members_0".equals(tag)) {
            return new com.norriren.ojoeventlite.databinding.ActivityGroupMembersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_members is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new com.norriren.ojoeventlite.databinding.ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new com.norriren.ojoeventlite.databinding.ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new com.norriren.ojoeventlite.databinding.ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new com.norriren.ojoeventlite.databinding.ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSOS: {
          if ("layout/activity_sos_0".equals(tag)) {
            return new com.norriren.ojoeventlite.databinding.ActivitySosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sos is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHINT: {
          if ("layout/dialog_hint_0".equals(tag)) {
            return new com.norriren.ojoeventlite.databinding.DialogHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_hint is invalid. Received: " + tag);
        }
      }
    }
    // Only unknown layout ids reach this line, since every one of the fifteen cases either returns
    // or throws.
    return null;
  }

  /**
   * The multi-view overload rejects null or empty arrays, checks the first view's tag for a known
   * layout, and then returns null, because none of the fifteen layouts has a case here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; the other views in the array are never inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to a layout resource id. Example: "layout/activity_home_0"
   * gives R.layout.activity_home, while null or an unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading sKeys here first loads InnerLayoutIdLookup, which runs its static block on that
    // first access.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is needed because unboxing a missing entry straight into the int return would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for any id other than 0 and 1, so callers get null rather than an
   * exception for unknown BR ids.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Each call builds a fresh one-element list holding a new instance of the mapper from
   * androidx.databinding.library.baseAdapters.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built only when sKeys is first read, in convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Ids 0 and 1 are the same values as BR._all and BR.user.
      sKeys.put(0, "_all");
      sKeys.put(1, "user");
    }
  }

  /**
   * Maps each tag string back to its R.layout id; the keys are the same literals the switch cases
   * in getDataBinder compare against, so both directions agree for every layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // Each key takes the form "layout/<layout name>_0", and a tag is matched only when it is
      // exactly equal to one of these strings.
      sKeys.put("layout/activity_accommodation_0", com.norriren.ojoeventlite.R.layout.activity_accommodation);
      sKeys.put("layout/activity_calendar_0", com.norriren.ojoeventlite.R.layout.activity_calendar);
      sKeys.put("layout/activity_chat_0", com.norriren.ojoeventlite.R.layout.activity_chat);
      sKeys.put("layout/activity_chat_groups_0", com.norriren.ojoeventlite.R.layout.activity_chat_groups);
      sKeys.put("layout/activity_contacts_0", com.norriren.ojoeventlite.R.layout.activity_contacts);
      sKeys.put("layout/activity_edit_password_0", com.norriren.ojoeventlite.R.layout.activity_edit_password);
      sKeys.put("layout/activity_edit_profile_0", com.norriren.ojoeventlite.R.layout.activity_edit_profile);
      sKeys.put("layout/activity_feeds_0", com.norriren.ojoeventlite.R.layout.activity_feeds);
      sKeys.put("layout/activity_group_members_0", com.norriren.ojoeventlite.R.layout.activity_group_members);
      sKeys.put("layout/activity_home_0", com.norriren.ojoeventlite.R.layout.activity_home);
      sKeys.put("layout/activity_login_0", com.norriren.ojoeventlite.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.norriren.ojoeventlite.R.layout.activity_main);
      sKeys.put("layout/activity_settings_0", com.norriren.ojoeventlite.R.layout.activity_settings);
      sKeys.put("layout/activity_sos_0", com.norriren.ojoeventlite.R.layout.activity_sos);
      sKeys.put("layout/dialog_hint_0", com.norriren.ojoeventlite.R.layout.dialog_hint);
    }
  }
}

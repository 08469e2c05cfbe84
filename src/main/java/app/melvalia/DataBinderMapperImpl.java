/*
 * Turns inflated Android views into data binding objects for this app's layouts. getDataBinder
 * maps a layout resource id through layoutIds to a case number, checks that the root view's tag
 * equals the expected "layout/<name>_0" string, and builds the matching binding class. getLayoutId
 * works the other way, from a tag string to a layout resource id, using the nested LayoutTagLookup
 * table. collectDependencies hands the framework one more mapper from the base adapters library.
 * Both static tables are filled once when their class is initialized, and nothing in this file
 * changes them after that.
 */
package app.melvalia;

import android.databinding.ViewDataBinding;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import app.melvalia.databinding.RecyclerViewBindingImpl;
import app.melvalia.databinding.QuestionItemBinding;
import app.melvalia.databinding.FragmentSignUpBinding;
import app.melvalia.databinding.EditFormBinding;
import app.melvalia.databinding.ImageTextBindingImpl;
import app.melvalia.databinding.ImageProgressBindingImpl;
import app.melvalia.databinding.LinearTextBindingImpl;
import app.melvalia.databinding.ImageLinearTextBindingImpl;
import app.melvalia.databinding.MenuLayoutBinding;
import app.melvalia.databinding.NotificationsItemBindingImpl;
import app.melvalia.databinding.TipsPopupBindingImpl;
import app.melvalia.databinding.ActivityMainBinding;
import app.melvalia.databinding.CategoriesItemBindingImpl;
import app.melvalia.databinding.EndTestPopupBindingImpl;
import app.melvalia.databinding.ExamsItemBindingImpl;
import app.melvalia.databinding.FragmentAboutUsBinding;
import app.melvalia.databinding.FragmentActivationBinding;
import app.melvalia.databinding.FragmentBookCodeBindingImpl;
import app.melvalia.databinding.CategoriesBindingImpl;
import app.melvalia.databinding.FormBindingImpl;
import app.melvalia.databinding.ExamsListBindingImpl;
import app.melvalia.databinding.SearchBindingImpl;
import app.melvalia.databinding.LoginFormBinding;
import app.melvalia.databinding.BookCodePopupBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Three places must stay in sync for each layout: the layoutIds entry, the matching switch case
 * with its tag string, and the LayoutTagLookup entry. Adding a layout to only one of them makes it
 * fail one way but not the other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the case numbers used in getDataBinder.
  private static final SparseIntArray layoutIds = new SparseIntArray(24);
  static {
    // The case numbers run from 1 to 24 in alphabetical order of layout name. No layout gets 0,
    // because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "not a
    // layout of this module".
    layoutIds.put(R.layout.activity_main, 1);
    layoutIds.put(R.layout.book_code_popup, 2);
    layoutIds.put(R.layout.categories_item, 3);
    layoutIds.put(R.layout.end_test_popup, 4);
    layoutIds.put(R.layout.exams_item, 5);
    layoutIds.put(R.layout.fragment_about_us, 6);
    layoutIds.put(R.layout.fragment_activation, 7);
    layoutIds.put(R.layout.fragment_book_code, 8);
    layoutIds.put(R.layout.fragment_categories, 9);
    layoutIds.put(R.layout.fragment_change_password, 10);
    layoutIds.put(R.layout.fragment_exams, 11);
    layoutIds.put(R.layout.fragment_forget_password, 12);
    layoutIds.put(R.layout.fragment_login, 13);
    layoutIds.put(R.layout.fragment_notifications, 14);
    layoutIds.put(R.layout.fragment_questions, 15);
    layoutIds.put(R.layout.fragment_sign_up, 16);
    layoutIds.put(R.layout.fragment_suggestions, 17);
    layoutIds.put(R.layout.fragment_terms, 18);
    layoutIds.put(R.layout.fragment_zoom, 19);
    layoutIds.put(R.layout.links_item, 20);
    layoutIds.put(R.layout.menu_item, 21);
    layoutIds.put(R.layout.menu_layout, 22);
    layoutIds.put(R.layout.notifications_item, 23);
    layoutIds.put(R.layout.tips_popup, 24);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unregistered id yields 0, which skips the whole block and returns null. For example, a
    // layout id from another library gives 0 here, and the method returns null without reading the
    // view's tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag is read only for known layouts. A null tag throws before any case is
      // chosen, so a registered layout that was inflated without its tag fails loudly instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, compared with equals. For example,
      // R.layout.fragment_login gives 13, and the tag must be "layout/fragment_login_0" to produce
      // a LoginFormBinding; any other tag throws IllegalArgumentException, with the received tag
      // in the message.
      switch(localizedLayoutId) {
        case  1: {
          // ActivityMainBinding is constructed directly. Some other cases construct classes whose
          // names end in Impl, so the constructor name in each case must match the class that
          // actually exists in the databinding package.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/book_code_popup_0".equals(tag)) {
            return new BookCodePopupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for book_code_popup is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/categories_item_0".equals(tag)) {
            return new CategoriesItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for categories_item is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/end_test_popup_0".equals(tag)) {
            return new EndTestPopupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for end_test_popup is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/exams_item_0".equals(tag)) {
            return new ExamsItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for exams_item is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_about_us_0".equals(tag)) {
            return new FragmentAboutUsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_us is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_activation_0".equals(tag)) {
            return new FragmentActivationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activation is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_book_code_0".equals(tag)) {
            return new FragmentBookCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_code is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_categories_0".equals(tag)) {
            return new CategoriesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_categories is invalid. Received: " + tag);
        }
        // The binding class does not always follow the layout's name. Here
        // fragment_change_password builds FormBindingImpl, and further down
        // fragment_forget_password builds SearchBindingImpl and fragment_notifications builds
        // RecyclerViewBindingImpl. Renaming a layout or a binding class means checking this
        // pairing by hand.
        case  10: {
          if ("layout/fragment_change_password_0".equals(tag)) {
            return new FormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_exams_0".equals(tag)) {
            return new ExamsListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exams is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_forget_password_0".equals(tag)) {
            return new SearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forget_password is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new LoginFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_notifications_0".equals(tag)) {
            return new RecyclerViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
        }
        // fragment_questions builds QuestionItemBinding, and fragment_suggestions below builds
        // EditFormBinding. The pairing comes from these lines, not from the names.
        case  15: {
          if ("layout/fragment_questions_0".equals(tag)) {
            return new QuestionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_questions is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_sign_up_0".equals(tag)) {
            return new FragmentSignUpBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_suggestions_0".equals(tag)) {
            return new EditFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_suggestions is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_terms_0".equals(tag)) {
            return new ImageTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terms is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_zoom_0".equals(tag)) {
            return new ImageProgressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zoom is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/links_item_0".equals(tag)) {
            return new LinearTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for links_item is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/menu_item_0".equals(tag)) {
            return new ImageLinearTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for menu_item is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/menu_layout_0".equals(tag)) {
            return new MenuLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for menu_layout is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/notifications_item_0".equals(tag)) {
            return new NotificationsItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for notifications_item is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/tips_popup_0".equals(tag)) {
            return new TipsPopupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tips_popup is invalid. Received: " + tag);
        }
      }
    }
    // Null signals that this mapper has no binding for the given id. Callers get null, not an
    // exception, for ids that layoutIds does not contain.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. The other entries in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so callers only need to test for 0
    // rather than handling two cases.
    if (tag == null) {
      return 0;
    }
    // The lookup returns a boxed Integer. Checking for null before unboxing keeps an unknown tag
    // from throwing a NullPointerException; it yields 0 instead.
    Integer tmpVal = LayoutTagLookup.tags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity is 1 because exactly one dependency mapper is added below.
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because the dependency class has the same simple name as
    // this class. A new instance is created on every call.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The tag table is kept in a nested class, so the JVM builds it when LayoutTagLookup is first
   * used, which is the first getLayoutId call with a non-null tag. It is not built when
   * DataBinderMapperImpl itself loads.
   */
  private static class LayoutTagLookup {
    /**
     * Each key must match, character for character, the string tested in the corresponding
     * getDataBinder case, including the "_0" suffix. A mismatch lets getLayoutId find a layout
     * whose view getDataBinder then rejects.
     */
    final static HashMap<String, Integer> tags = new HashMap<String, Integer>(24);
    static {
      // For example, the tag "layout/activity_main_0" maps back to R.layout.activity_main. Passing
      // that id to getDataBinder gives case 1, which accepts the same tag.
      tags.put("layout/activity_main_0", R.layout.activity_main);
      tags.put("layout/book_code_popup_0", R.layout.book_code_popup);
      tags.put("layout/categories_item_0", R.layout.categories_item);
      tags.put("layout/end_test_popup_0", R.layout.end_test_popup);
      tags.put("layout/exams_item_0", R.layout.exams_item);
      tags.put("layout/fragment_about_us_0", R.layout.fragment_about_us);
      tags.put("layout/fragment_activation_0", R.layout.fragment_activation);
      tags.put("layout/fragment_book_code_0", R.layout.fragment_book_code);
      tags.put("layout/fragment_categories_0", R.layout.fragment_categories);
      tags.put("layout/fragment_change_password_0", R.layout.fragment_change_password);
      tags.put("layout/fragment_exams_0", R.layout.fragment_exams);
      tags.put("layout/fragment_forget_password_0", R.layout.fragment_forget_password);
      tags.put("layout/fragment_login_0", R.layout.fragment_login);
      tags.put("layout/fragment_notifications_0", R.layout.fragment_notifications);
      tags.put("layout/fragment_questions_0", R.layout.fragment_questions);
      tags.put("layout/fragment_sign_up_0", R.layout.fragment_sign_up);
      tags.put("layout/fragment_suggestions_0", R.layout.fragment_suggestions);
      tags.put("layout/fragment_terms_0", R.layout.fragment_terms);
      tags.put("layout/fragment_zoom_0", R.layout.fragment_zoom);
      tags.put("layout/links_item_0", R.layout.links_item);
      tags.put("layout/menu_item_0", R.layout.menu_item);
      tags.put("layout/menu_layout_0", R.layout.menu_layout);
      tags.put("layout/notifications_item_0", R.layout.notifications_item);
      // There are 24 entries, matching the initial HashMap capacity and the 24 entries in
      // layoutIds.
      tags.put("layout/tips_popup_0", R.layout.tips_popup);
    }
  }
}

/*
 * Resolves this module's four data-binding layouts to their binding classes and back. A layout
 * resource id is first translated through layoutIds into a local constant. The root view's tag is
 * then checked against the expected "layout/<name>_0" string, and the matching binding class is
 * constructed. getLayoutId runs the reverse lookup from that tag string through LayoutTagMap.
 * collectDependencies supplies the mappers of other modules, and BrIdNames turns numeric bindable
 * ids into property names.
 */
package app.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.tomato.base.core.CoreBinderMapper;
import app.databinding.layouts.AlarmHandBindingImpl;
import app.databinding.layouts.ClockBindingImpl;
import app.databinding.layouts.PickTimeBinding;
import app.databinding.layouts.TaskItemBinding;

import com.heytap.wearable.tomatotimer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityDataBinderMapper extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 means
   * the layout does not belong to this mapper.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(4);

  private static final int LAYOUT_ACTIVITYALARMHAND = 1;

  private static final int LAYOUT_ACTIVITYCLOCK = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYPICKTIME = 4;

  static {
    layoutIds.put(R.layout.activity_alarm_hand, LAYOUT_ACTIVITYALARMHAND);
    layoutIds.put(R.layout.activity_clock, LAYOUT_ACTIVITYCLOCK);
    layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(R.layout.activity_pick_time, LAYOUT_ACTIVITYPICKTIME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_clock maps to 2, while a layout from another module gets 0,
    // skips the tag check and yields null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is the only evidence of which layout variant the view came from, so a missing one
      // throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALARMHAND: {
          if ("layout/activity_alarm_hand_0".equals(tag)) {
            return new AlarmHandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alarm_hand is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLOCK: {
          if ("layout/activity_clock_0".equals(tag)) {
            return new ClockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clock is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new TaskItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICKTIME: {
          if ("layout/activity_pick_time_0".equals(tag)) {
            return new PickTimeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pick_time is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup; for a mapped layout the first view's tag
    // is required.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or one missing from LayoutTagMap, gives 0, the same not-found value that
    // layoutIds uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutTagIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper and CoreBinderMapper are returned so their layouts and ids can be
    // resolved alongside this module's.
    final ArrayList<DataBinderMapper> result = new ArrayList<>(2);
    result.add(new DataBinderMapperImpl());
    result.add(new CoreBinderMapper());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 15; for example, 14 gives "task".
    return BrIdNames.brIdNames.get(localId);
  }

  public static class BrIdNames {
    public static final SparseArray<String> brIdNames = new SparseArray<>(16);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "absorbed");
      brIdNames.put(2, "clockModel");
      brIdNames.put(3, "countDownFT");
      brIdNames.put(4, "countDownRT");
      brIdNames.put(5, "currentCycles");
      brIdNames.put(6, "currentStatus");
      brIdNames.put(7, "finish");
      brIdNames.put(8, "focusTime");
      brIdNames.put(9, "hasDone");
      brIdNames.put(10, "numOfCycles");
      brIdNames.put(11, "pause");
      brIdNames.put(12, "pickTimeMode");
      brIdNames.put(13, "restTime");
      brIdNames.put(14, "task");
      brIdNames.put(15, "viewModel");
    }
  }

  /**
   * Keys here must stay identical to the tag strings compared in getDataBinder, or a view that
   * binds could not be looked up again by its tag.
   */
  public static class LayoutTagMap {
    public static final HashMap<String, Integer> layoutTagIds = new HashMap<>(4);

    static {
      layoutTagIds.put("layout/activity_alarm_hand_0", R.layout.activity_alarm_hand);
      layoutTagIds.put("layout/activity_clock_0", R.layout.activity_clock);
      layoutTagIds.put("layout/activity_main_0", R.layout.activity_main);
      layoutTagIds.put("layout/activity_pick_time_0", R.layout.activity_pick_time);
    }
  }
}

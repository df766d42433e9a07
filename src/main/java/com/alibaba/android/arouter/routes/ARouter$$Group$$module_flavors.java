/*
 * Registers one fragment route in the module_flavors group by adding its RouteMeta to the map that
 * ARouter passes to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.king.HwMusicDialogFragment;

import java.util.Map;

public class ARouter$$Group$$module_flavors implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key repeats the route path; put replaces any entry already under that key, and the
    // inline HashMap declares one parameter, stage, with its type code.
    atlas.put("/module_flavors/gy", RouteMeta.build(RouteType.FRAGMENT, HwMusicDialogFragment.class, "/module_flavors/gy", "module_flavors", new java.util.HashMap<String, Integer>(){{put("stage", 3); }}, -1, -2147483648));
  }
}

/*
 * Registers the one route of the module_flavor group, so that building "/module_flavor/home" gives
 * an HwHomeFragment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.king.HwHomeFragment;

import java.util.Map;

public class ARouter$$Group$$module_flavor implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path's first segment, module_flavor, must match the group name passed beside it.
    atlas.put("/module_flavor/home", RouteMeta.build(RouteType.FRAGMENT, HwHomeFragment.class, "/module_flavor/home", "module_flavor", null, -1, -2147483648));
  }
}

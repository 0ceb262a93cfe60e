/*
 * Runs on the main thread for the AppMaps screen and turns each message code into a UI update or a
 * background lookup. Location fixes (4659, 4660, 4663) start a GeocodeThread. Address results
 * (3000) and the fallbacks for failed geocoding (1001, 250) start an AddressResolveThread that
 * carries the map version from settings. Coverage answers (4661) set the hint, redraw the marker
 * and move the camera. The handler reads and writes only the AppMaps instance it was built with.
 * Both kinds of thread are handed maps.positionHandler. Hint texts come from settings keys when
 * those are non-empty, and otherwise from built-in defaults.
 */
package com.cyvovik.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cmcc.api.fpp.bean.CmccLocation;
import com.cyvovik.gprspush.R;
import com.cyvovik.util.DialogUtils;
import com.cyvovik.util.MapUtils;
import com.cyvovik.util.PrefsHelper;

import java.util.HashMap;

final class MapMessageHandler
  extends Handler
{
  MapMessageHandler(AppMaps appMaps){
	  maps=appMaps;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    // Every message, unknown codes included, resets the location button icon first, because the
    // default case only returns after this line.
    maps.locationButton.setImageResource(R.drawable.start_map);
    switch (msg.what)
    {
    default:
      return;
    case 0:
      // A non-empty fixedPositionError setting replaces the built-in hint; an empty or absent one
      // keeps the default.
      if(!"".equals(PrefsHelper.getString(maps.appContext, "fixedPositionError", ""))){
          maps.hintText.setText(PrefsHelper.getString(maps.appContext, "fixedPositionError", ""));
      }else{
    	  maps.hintText.setText("您当前所在区域的位置数据还在完善中,敬请期待");  
      }
      
      // Only with a ready map does it move the camera to fixed coordinates at zoom 5 and resolve
      // coverage for that same point, with "定位失败" as the address name.
      if(MapUtils.isMapReady(maps, maps.aMap)){
    	  maps.moveCamera(30.274089D, 120.15506900000003D, 5);
    	  
    	  // The version is re-read from settings into the static AppMaps.mapsVersion on each
    	  // lookup, then passed to the thread as a string.
    	  AppMaps.mapsVersion=PrefsHelper.getInt(maps.appContext,"appmapsVersion");
          (new AddressResolveThread(maps,maps.positionHandler, "30.274089", "120.15506900000003",AppMaps.mapsVersion+"", "定位失败", "", 1)).start();
      }
      return;
    case 1001:
     
      // msg.obj must be a map holding mlat and mlon; if either key is absent, toString throws.
      HashMap<String, Object> hashMap2 = (HashMap)msg.obj;
      String lat = hashMap2.get("mlat").toString();
      String lon = hashMap2.get("mlon").toString();
    	  // Cases 1001 and 250 differ only in their toast. Both still resolve coverage for the raw
    	  // coordinates, with a placeholder address name.
    	  AppMaps.mapsVersion=PrefsHelper.getInt(maps.appContext,"appmapsVersion");
          (new AddressResolveThread(maps,maps.positionHandler, lat,lon,AppMaps.mapsVersion+"", "没获取到中文地理位置", "", 1)).start();
          Toast.makeText(maps.getApplicationContext(),
        		  "请检查网络连接是否正确?",
				 Toast.LENGTH_SHORT).show();
      return;
    case 250:
         HashMap<String,Object> hashMap3 = (HashMap<String,Object>)msg.obj;
         String lat2 = hashMap3.get("mlat").toString();
         String lon2 = hashMap3.get("mlon").toString();
         AppMaps.mapsVersion=PrefsHelper.getInt(maps.appContext,"appmapsVersion");
         (new AddressResolveThread(maps,maps.positionHandler,lat2,lon2,AppMaps.mapsVersion+"","没获取到中文地理位置", "", 1)).start();
         Toast.makeText(maps.getApplicationContext(),
         		  "没有获取到中文地理位置",
 				 Toast.LENGTH_SHORT).show();
         return;
    case 3000:
      HashMap<String, Object> hashMap1 = (HashMap)msg.obj;
      String addressName = hashMap1.get("addressName").toString();
      String locationName = "";
      // locationName stays empty unless locaTion holds a non-empty string.
      if(hashMap1.get("locaTion").toString()!=null && !"".equals(hashMap1.get("locaTion").toString())){
          locationName = hashMap1.get("locaTion").toString();
      }
      String latitude = hashMap1.get("mlat").toString();
      String longitude= hashMap1.get("mlon").toString();
      // Coverage is looked up only when the address name contains 浙江. Otherwise the
      // provinceScopeFalse hint, or its default, ends handling and no thread is started.
      if(!addressName.contains("浙江")){
        if(!"".equals(PrefsHelper.getString(maps.appContext, "provinceScopeFalse", ""))){
        	maps.hintText.setText(PrefsHelper.getString(maps.appContext, "provinceScopeFalse", ""));
        }else{
            maps.hintText.setText("您当前不在浙江省内,暂无法获取覆盖信息");  
        }
        return;
      }
      AppMaps.mapsVersion=PrefsHelper.getInt(maps.appContext,"appmapsVersion");
      (new AddressResolveThread(maps,maps.positionHandler, latitude, longitude,AppMaps.mapsVersion+"", hashMap1.get("addressName").toString(),locationName, 1)).start();
      return;
      
    case 4661:
     
        maps.showProgress(false,"正在定位中..."); 
        // arg2 carries the coverage answer. A value of 0 marks not covered and 1 marks covered,
        // and each sets hint_name and the hint text. A value of 5 shows the re-login dialog. Any
        // other value leaves the map as the sender filled it.
        int urlmark = msg.arg2;
        HashMap<String,Object> map  = (HashMap<String,Object>)msg.obj;
        // Earlier markers are removed so that only this result's marker is shown.
        maps.aMap.clear();
        switch (urlmark)
        {
          case 0:
                  map.put("hint_name", "4G未覆盖");
                  if(!"".equals(PrefsHelper.getString(maps.appContext, "scopeFalse", ""))){
                  	maps.hintText.setText(PrefsHelper.getString(maps.appContext, "scopeFalse", ""));
                  }else{
                      maps.hintText.setText("您当前可能不在4G网络覆盖区内,我们正在努力建设完善中,敬请期待");  
                  }
            break;
          case 1:
               map.put("hint_name", "4G已覆盖");
               if(!"".equals(PrefsHelper.getString(maps.appContext, "scopetrue", ""))){
                 	maps.hintText.setText(PrefsHelper.getString(maps.appContext, "scopetrue", ""));
               }else{
                     maps.hintText.setText("您当前在4G网络覆盖区内,和4G一起改变生活");  
               }
            break;
          case 5:
            DialogUtils.showTokenDialog("检测到您的账号登录异常，请重新登录", "认证失败", maps, 1, null);
            break;
          default:
            break;
        }
        
        // With a non-empty locaTion, the marker gets it along with addressName as the title.
        // Otherwise it gets null and an empty title.
        if (!"".equals(map.get("locaTion"))) {
            String title="";
            if(map.get("addressName")!=null && !"".equals(map.get("addressName"))){
                title=map.get("addressName").toString();
            }
          maps.addLocationMarker(Double.parseDouble(map.get("lat").toString()), Double.parseDouble(map.get("lon").toString()), map.get("locaTion").toString(), map.get("hint_name").toString(),title);
        } else {
          	maps.addLocationMarker(Double.parseDouble(map.get("lat").toString()), Double.parseDouble(map.get("lon").toString()), null, map.get("hint_name").toString(),"");
        }
        
        //根据地理位置信息，移动摄像头
          maps.moveCamera(Double.parseDouble(map.get("lat").toString()), Double.parseDouble(map.get("lon").toString()), 14);
      return;
    case 4660:
    {
    	 CmccLocation location = (CmccLocation)msg.obj;
      // A fix is dropped if the map is not ready or if either coordinate is exactly zero.
      if (!MapUtils.isMapReady(maps, maps.aMap)
          || location.getLongitude()==0 
          || location.getLatitude()==0 
          || location.getLongitude() == 0 
          || location.getLatitude() == 0) {
        return;
      }
      (new GeocodeThread(maps,maps.positionHandler, location.getLatitude(),location.getLongitude(),"")).start();
         
      return;
    }
    case 4659:
    {
        CmccLocation location = (CmccLocation)msg.obj;
      if (!MapUtils.isMapReady(maps, maps.aMap)
          || location.getLongitude()==0 
          || location.getLatitude()==0 
          || location.getLongitude() == 0 
          || location.getLatitude() == 0) {
        return;
      }
      // Cases 4659 and 4663 clear the markers and geocode with the fix's detail, or with "您的位置"
      // when the detail is null or empty. Case 4660 keeps the markers and passes an empty
      // description.
      maps.aMap.clear();
      location.getDetail();
      //如果有详细的地理位置描述，添加详细的地址信息
      if(location.getDetail()!=null 
    		  && !"".equals(location.getDetail())){
    	  (new GeocodeThread(maps,maps.positionHandler, location.getLatitude(), location.getLongitude(), location.getDetail())).start();
      }else{
    	  (new GeocodeThread(maps,maps.positionHandler, location.getLatitude(), location.getLongitude(), "您的位置")).start();
      }
      return;
    }
    // Search finished.
    case 4662:
        // Search has finished. The handler calls showProgressDialog with false, then either opens
        // the result panel in mode 1 and shows markers for resultMaps, or toasts that nothing was
        // found.
        maps.showProgressDialog("正在搜索中...", false);
        if (maps.resultMaps.size() > 0) {
          maps.resetSearchPanel(1);
          maps.showSearchMarkers();
      } else {
          Toast.makeText(maps, "未搜索到结果,请输入浙江省内地名", Toast.LENGTH_SHORT).show();
      }
      return;
    case 4663:
    {
        CmccLocation location = (CmccLocation)msg.obj;
        if (!MapUtils.isMapReady(maps,maps.aMap)
            || location.getLongitude()==0 
            || location.getLatitude()==0 
            || location.getLongitude() == 0 
            || location.getLatitude() == 0) {
          return;
        }
        maps.aMap.clear();
        
        //如果有详细的地理位置描述，添加详细的地址信息
        if(location.getDetail()!=null 
      		  && !"".equals(location.getDetail())){  
        	    (new GeocodeThread(maps,maps.positionHandler, location.getLatitude(), location.getLongitude(), location.getDetail())).start();
        }else{
        	    (new GeocodeThread(maps,maps.positionHandler, location.getLatitude(), location.getLongitude(), "您的位置")).start();
        }
        
      return;
    }
    }
  }
  
  /**
   * Set once in the constructor; every case reads its views, map, context and handler.
   */
  final AppMaps maps;
}

/*
 * Decides whether the active connection goes through a WAP proxy. No network or a Wi-Fi network
 * gives false. Otherwise the proxy of the preferred APN row is compared with a fixed address. If
 * reading the APN throws, the network's extra info is checked against two fixed labels instead.
 */
package com.pelvania.c2u.util;

import android.content.Context;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.net.Uri;

import com.pelvania.c2u.PushEngine;

public class WapUtil
{
  public static final String TAG = "WapUtil";

  /**
   * Reads the proxy column of the first row from the preferred-APN content URI. It returns null
   * when the cursor is null or the query throws. On an empty cursor getString throws after the APN
   * was created, so that APN is returned with proxy "". The cursor is always closed.
   */
  public APN getApn(Context context)
  {
    Uri uri = Uri.parse("content://telephony/carriers/preferapn");
    Cursor cursor = null;
    APN result = null;
    try
    {
      cursor = context.getContentResolver().query(uri, null, null, null, null);
      if (cursor != null)
      {
        cursor.moveToFirst();
        result = new APN();
        result.proxy = cursor.getString(cursor.getColumnIndex("proxy"));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
    return result;
  }

  public boolean judgeWap()
  {
    NetworkInfo activeNetInfo = NetworkUtil.getNetworkInfo();
    if ((activeNetInfo == null) || (activeNetInfo.getTypeName().equals("WIFI"))) {
      return false;
    }

    try {
      // A null from getApn makes this dereference throw NullPointerException, and that exception
      // leads into the fallback below.
      String proxy = getApn(PushEngine.context).proxy;
      if ((proxy != null) && (proxy.equals("10.0.0.172"))) {
        LogUtil.w(TAG, "Current network type --> Wap");
        return true;
      }
    } catch (Exception e) {
      // no usable APN record: fall back to the network's extra info
      if ("cmnet".equals(activeNetInfo.getExtraInfo())) {
        LogUtil.w(TAG, "Current network type -->Net");
        return false;
      }if ("cmwap".equals(activeNetInfo.getExtraInfo())) {
        LogUtil.w(TAG, "Current network type -->Wap");
        return true;
      }
    }
    // Reached when the proxy is null or differs from the fixed address, or when neither extra-info
    // label matches.
    return false;
  }

  /**
   * A non-static inner class, so it can only be created through a WapUtil instance, as getApn
   * does.
   */
  public class APN
  {
    public String proxy = "";
    
    public APN()
    {
      
    }
  }
}

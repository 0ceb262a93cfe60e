/*
 * Turns mobile data on or off by calling ConnectivityManager's setMobileDataEnabled(boolean)
 * through reflection.
 */
package com.cyvovik.gprspush;

import android.content.Context;
import android.net.ConnectivityManager;

import java.lang.reflect.InvocationTargetException;

/**
 * 
 * 开启关闭移动数据
 * 
 */
public final class MobileDataSwitcher {

    private Context context;
    private ConnectivityManager connectivityManager;

    public MobileDataSwitcher(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 开启或关闭移动数据
     */
    public final void setMobileData(boolean enabled)
            throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // getMethod finds only public methods and throws NoSuchMethodException when none named
        // setMobileDataEnabled takes a boolean. An exception thrown inside the method arrives
        // wrapped in InvocationTargetException. Both are passed on to the caller.
        this.connectivityManager
                .getClass()
                .getMethod("setMobileDataEnabled",
                        Boolean.TYPE)
                .invoke(this.connectivityManager, enabled);
    }
}

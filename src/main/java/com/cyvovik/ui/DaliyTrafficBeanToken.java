/*
 * A Gson TypeToken for DaliyTrafficBean; because it is a subclass, the type argument is kept for
 * Gson to read at runtime.
 */
package com.cyvovik.ui;

import com.google.gson.reflect.TypeToken;
import com.cyvovik.model.DaliyTrafficBean;

final class DaliyTrafficBeanToken
  extends TypeToken<DaliyTrafficBean>
{
	DaliyTrafficBeanToken(){
	}
}

/* Stand-in for the amap map SDK core (not served): the members the project's mapcore files call only; a map is a renderer, so nothing is drawn. */
package com.amap.api.mapcore;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface IResourceProxy {
	/** The map's bundled images, named as their files (name + ".png"). */
	enum bitmap {
	}

	Bitmap getBitmap(bitmap id);

	Drawable getDrawable(bitmap id);
}

package com.cyvovik;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import android.app.TabActivity;
import android.widget.TabHost;

/**
 * Host setting (robolectric.properties), not part of the app: Robolectric's own TabActivity shadow
 * answers getTabHost() with a new, empty TabHost instead of the one in the activity's layout, on
 * which TabHost.setup() fails. This shadow lets TabActivity.getTabHost() run as Android runs it.
 */
@Implements(TabActivity.class)
public class RealTabHostShadow extends ShadowTabActivity {
	@RealObject
	private TabActivity activity;

	@Implementation
	@Override
	protected TabHost getTabHost() {
		return reflector(TabActivityReflector.class, activity).getTabHost();
	}

	@ForType(TabActivity.class)
	interface TabActivityReflector {
		@Direct
		TabHost getTabHost();
	}
}

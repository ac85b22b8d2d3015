package com.dratefen.setting;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's TabActivity shadow hands out a TabHost of its own that is not in the window, so the
 * views of a tab screen (authEmployeeSetting1) and its custom title are not found: this one runs
 * Android's own getTabHost, which puts the tab host into the window.
 */
@Implements(TabActivity.class)
public class RealTabActivityShadow extends ShadowTabActivity {
	@RealObject
	private TabActivity real;

	@Implementation
	@Override
	protected TabHost getTabHost() {
		return reflector(TabActivityReflector.class, real).getTabHost();
	}

	@ForType(TabActivity.class)
	interface TabActivityReflector {
		@Direct
		TabHost getTabHost();
	}
}

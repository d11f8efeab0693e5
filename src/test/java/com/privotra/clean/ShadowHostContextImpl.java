/*
 * The target is read from the running test application, so the targetSdkVersion a test is
 * configured with decides whether implicit service intents are checked at all; below Lollipop the
 * call returns without a check.
 */
package com.privotra.clean;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's rule for implicit service intents as Android keeps it: only apps that target
 * Lollipop or later must name the service. Robolectric refuses them for every target.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowHostContextImpl extends ShadowContextImpl {
	@Override
	protected void validateServiceIntent(Intent intent) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion
				>= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(intent);
		}
	}
}

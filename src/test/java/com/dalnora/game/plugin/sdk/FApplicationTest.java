/*
 * Checks under Robolectric that the app's application object is an FApplication and that starting
 * it has left the Mimo SDK reporting ready.
 */
package com.dalnora.game.plugin.sdk;

import static org.junit.Assert.assertTrue;

import com.miui.zeus.mimo.sdk.MimoSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FApplicationTest {

    @Test
    public void appStartStartsTheMimoSdkFromTheConfig() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FApplication);
        assertTrue(MimoSdk.isSdkReady());
    }
}

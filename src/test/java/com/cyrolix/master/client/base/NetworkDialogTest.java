/*
 * Shows that a screen, LoginActivity here, answers connectivity broadcasts by showing a dialog
 * with a confirm button when offline and dismissing it when back online, and that the confirm
 * button opens the system settings. setConnected fakes the change: it sets the active network in
 * the shadow ConnectivityManager, sends CONNECTIVITY_ACTION as the system would, and drains the
 * main looper so the receiver has run before the test looks.
 */
package com.cyrolix.master.client.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.cyrolix.master.client.R;
import com.cyrolix.master.client.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Every screen warns when the network goes and stops warning when it comes back. */
@RunWith(RobolectricTestRunner.class)
public class NetworkDialogTest {

    private void setConnected(Activity activity, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The detailed and coarse states are set to match, describing available Wi-Fi with subtype
        // 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // The shadow sends no broadcast by itself, so the change is announced by hand.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void losingTheNetworkShowsTheDialogAndGettingItBackDismissesIt() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        setConnected(activity, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The confirm button shows that the latest dialog is the network warning and not some
        // other dialog.
        assertTrue(dialog.findViewById(R.id.btn_confirm) != null);

        setConnected(activity, true);
        // The dialog captured while offline is the one that is now dismissed.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsOpensTheSystemSettings() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        setConnected(activity, false);

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();

        // One click both dismisses the warning and starts ACTION_SETTINGS.
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}

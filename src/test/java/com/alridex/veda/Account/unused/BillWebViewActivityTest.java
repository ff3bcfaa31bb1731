/*
 * Robolectric tests for the bill screen. start() commits the user id, public key and primary
 * colour to the default preferences, then builds the activity with the extras of one fee bill, so
 * every test begins from a resumed screen. The tests check the loaded address, header and
 * mixed-content mode, the toolbar title, up arrow and colours, and that a notice broadcast shows a
 * dialog only before the screen is paused.
 */
package com.alridex.veda.Account.unused;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.alridex.tasirenglishsecondaryschool.R;
import com.alridex.veda.Constants.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BillWebViewActivityTest {
    private static final String PRIMARY_COLOR = "#1E88E5";

    /**
     * commit() writes the preferences at once, before setup() creates the activity and runs it
     * through create, start, postCreate, resume and visible in that order.
     */
    private ActivityController<BillWebViewActivity> start() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("app_user_id", "u7")
                .putString("publicKey", "pk-1")
                .putString("primaryColor", PRIMARY_COLOR)
                .commit();
        // The extras type, fiscalYearId and number appear as the path fee/7/42 in the expected
        // address, and title becomes the action bar title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillWebViewActivity.class)
                .putExtra("type", "fee")
                .putExtra("fiscalYearId", "7")
                .putExtra("number", "42")
                .putExtra("title", "Bill 42");
        return Robolectric.buildActivity(BillWebViewActivity.class, intent).setup();
    }

    /**
     * LocalBroadcastManager posts delivery to the main looper instead of running receivers inside
     * sendBroadcast, so the looper is idled before any dialog can be checked.
     */
    private void sendNotice() {
        Intent notice = new Intent("1000").putExtra("title", "Fees due").putExtra("message", "Pay by Friday");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(notice);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheBillWithTheStoredUserKeyAndColours() {
        BillWebViewActivity activity = start().get();

        WebView webView = activity.findViewById(R.id.webview1);
        ShadowWebView shadowWebView = shadowOf(webView);
        // The query joins the stored user id u7 with the app id constant.
        assertEquals("https://school-portal.example/school/billingApi/getBillView/fee/7/42?app_user_id=u7&app_id="
                + AppConstants.appId, shadowWebView.getLastLoadedUrl());
        assertEquals("pk-1", shadowWebView.getLastAdditionalHttpHeaders().get("Public-key"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals("Bill 42", actionBar.getTitle());
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        int primary = Color.parseColor(PRIMARY_COLOR);
        assertEquals(primary, ((ColorDrawable) toolbar.getBackground()).getColor());

        float[] primaryHsv = new float[3];
        float[] statusHsv = new float[3];
        Color.colorToHSV(primary, primaryHsv);
        Color.colorToHSV(activity.getWindow().getStatusBarColor(), statusHsv);
        // #1E88E5 has a hue of about 208 and a value of 229/255, about 0.90; the status bar colour
        // must keep the hue within one degree, which allows for rounding back to whole channel
        // values, and must have a lower value.
        assertEquals(primaryHsv[0], statusHsv[0], 1f);
        assertTrue(statusHsv[2] < primaryHsv[2]);
    }

    @Test
    public void upArrowFinishesTheScreen() {
        BillWebViewActivity activity = start().get();

        // Simulates the up arrow by passing the home item to the screen's options menu handling.
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void noticeBroadcastPopsADialogOnlyWhileNotPaused() {
        ActivityController<BillWebViewActivity> controller = start();

        sendNotice();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Fees due", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Pay by Friday", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Dismiss", dialog.getButton(Dialog.BUTTON_POSITIVE).getText().toString());

        dialog.dismiss();
        // reset() forgets the dialog just dismissed, so the null check below can only fail if the
        // second notice opens a new one.
        ShadowDialog.reset();
        controller.pause();
        sendNotice();

        assertNull(ShadowDialog.getLatestDialog());
    }
}

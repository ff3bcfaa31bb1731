/*
 * Shows a bill as a web page inside a themed screen. onCreate reads the bill number, fiscal year
 * id, type and title from the starting intent. It then loads the stored theme color and builds the
 * status bar, toolbar and web view in that order, since each of them uses values set before it.
 * The page request carries the stored user id and app id in its query string and the stored public
 * key as a header. While the screen is started, a local broadcast receiver turns incoming messages
 * into alert dialogs.
 */
package com.alridex.veda.Account.unused;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.alridex.tasirenglishsecondaryschool.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.ColorGenerator;

import im.delight.android.webview.AdvancedWebView;

public class BillWebViewActivity extends AppCompatActivity {
    private Toolbar toolbar;
    AdvancedWebView mWebView;
    String number, fiscalYearId,type;
    String title = "";
    private String primaryColor;
    private SharedPreferences sharedPreferences;


    /**
     * Shows each broadcast's title and message extras in a dialog whose only button just closes
     * it; the isFinishing check keeps a dialog from being attached to a window that is going away.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //extract our message from intent
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BillWebViewActivity.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }

        }
    };

    /**
     * ColorGenerator returns HSV components of a darker shade of the stored primary color, and
     * HSVToColor turns them back into a color for the status bar, which can only be set from API
     * 21. Color.parseColor throws IllegalArgumentException on an empty or malformed string, so
     * getThemeColor must have loaded a valid value first.
     */
    private void setStatusBarColor() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
            window.setStatusBarColor(Color.HSVToColor(colorGenerator.generateDarkColor()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_web_view);
        Intent intent = getIntent();
        number = intent.getStringExtra("number");
        fiscalYearId = intent.getStringExtra("fiscalYearId");
        type = intent.getStringExtra("type");
        title = intent.getStringExtra("title");
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // getThemeColor must run before setStatusBarColor and initializeToolbar, because both of
        // them parse primaryColor.
        getThemeColor();
        setStatusBarColor();

        //initialize view
        initializeView();
        // The toolbar field is null until initializeView has found it, so that call has to come
        // before this one.
        initializeToolbar();
        loadWebView();

    }

    /**
     * Missing preferences fall back to empty strings, so the request still goes out with an empty
     * user id or public key. Null intent extras appear in the path as the text "null" through
     * string concatenation.
     */
    private void loadWebView() {
        String appUserId = sharedPreferences.getString("app_user_id", "");
        mWebView = findViewById(R.id.webview1);
        // With mixed content refused, http resources inside the https page are not loaded; zoom
        // still works by pinching because only the on-screen buttons are hidden.
        mWebView.setMixedContentAllowed(false);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        String publicKey = sharedPreferences.getString("publicKey", "");
        // The header is added before loadUrl so that the first request already carries it.
        mWebView.addHttpHeader("Public-key", publicKey);
        // Path segments go type, fiscal year id, number: type "x", fiscal year "5" and number "12"
        // end the path in "/x/5/12", followed by the query.
        String url = "https://school-portal.example/school/billingApi/getBillView/" + type + "/" + fiscalYearId + "/" + number + "?app_user_id=" + appUserId + "&app_id=" + AppConstants.appId;
        mWebView.loadUrl(url);


    }

    private void initializeView() {
        toolbar = findViewById(R.id.toolbar);
    }

    /*
     * get preferences or themes color
     * */
    private void getThemeColor() {
        primaryColor = sharedPreferences.getString("primaryColor", "");
    }

    /*
     * initialize toolbar color and title
     * */
    private void initializeToolbar() {
        setSupportActionBar(toolbar);

        // setTitle on the activity is shown in the support action bar. If there is none, the
        // title, the up button and the toolbar color are all skipped.
        if (getSupportActionBar() != null) {
            setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    /*
     * finish this activity
     * call when toolbar back button is pressed
     * */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the up arrow enabled in initializeToolbar; the event still goes on to super, and
        // its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onStart() {
        // Listens only for local broadcasts with the action string "1000". Because registration
        // happens only here, after onPause the receiver stays off until the next onStart.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onStart();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }
}

/*
 * Fetches a JSON array of promotions over HTTP, picks one entry at random, and shows it in a
 * dialog only when the package named by its appid is not installed on the device. The dialog's
 * button opens the entry's link through an ACTION_VIEW intent. getNotification must run first
 * because it creates the static dialog that showPopup fills and its close listener dismisses. A
 * static counter gates showing across calls.
 */
package com.sample.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.phanna.learnenglishconversation.R;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUtil {
    private static Dialog myDialog;
    private static AsyncHttpClient asyncHttpClient;
    /**
     * Static, so the count outlives any single getNotification call or activity while the class
     * stays loaded.
     */
    private static int countPopupLoaded;

    /**
     * Read once when the class loads: the base comes from the api.url system property with a
     * built-in fallback, and the fixed path is appended, so a supplied base needs a trailing
     * slash.
     */
    private static String API_URL_NOTIFICATION = System.getProperty("api.url", "https://notifications.example/") + "android-notification/notification_edu_random.json";

    private static void showPopup(final Context context, String title, String thumbnail, String link) {
        // Setting the content view on each call replaces any views an earlier call put into this
        // dialog.
        myDialog.setContentView(R.layout.popup_notification);
        TextView txtTitle = myDialog.findViewById(R.id.notification_title);
        ImageView imgThumbnail = myDialog.findViewById(R.id.notification_thumbnail);
        TextView txtclose = myDialog.findViewById(R.id.txtclose);
        Button btnLink = myDialog.findViewById(R.id.notification_link);
        txtTitle.setText(title);
        // Picasso loads the image asynchronously, so the thumbnail may appear after the dialog is
        // already visible.
        Picasso.get().load(thumbnail).into(imgThumbnail);
        // The link rides on the button's tag and the click listener reads it back from the clicked
        // view.
        btnLink.setTag(link);

        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        btnLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after the link is launched; only the close text dismisses
                // it.
                loadURL(context, v.getTag().toString());
            }
        });
        // Applied before show so the window draws no default background around the custom layout.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is shown only once per process
        if(countPopupLoaded==0) {
            countPopupLoaded++;
            myDialog.show();
        }

    }

    private static int generateRandomNumber(int begin, int end) {
        // Both ends are inclusive: nextInt(end - begin + 1) yields 0 to end - begin, then begin
        // shifts it. For begin 0 and end 3, nextInt(4) gives 0 to 3. If end is below begin, the
        // bound is not positive and nextInt throws.
        return new Random().nextInt((end - begin) + 1) + begin;
    }


    public static void getNotification(final Context context) {
        // A new dialog bound to this context and a new client are made on each call.
        myDialog = new Dialog(context);
        asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.get(context, API_URL_NOTIFICATION, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset.
                String responseString = new String(responseBody);
                System.out.println(responseString);

                try {

                    JSONArray jsonArray = new JSONArray(responseString);
                    // An empty array shows nothing.
                    if (jsonArray.length() == 0)
                        return;
                    // For an array of 5 entries the bound is 4, so pos falls in 0 to 4.
                    int pos = generateRandomNumber(0, jsonArray.length() - 1);
                    JSONObject jsonObject = new JSONObject(jsonArray.get(pos).toString());
                    System.out.println(pos);
                    System.out.println(jsonObject);
                    // get throws JSONException when a key is absent; the catch below then ends
                    // handling and no popup appears.
                    boolean isInstalled = appInstalledOrNot(context, jsonObject.get("appid").toString());
                    System.out.println(isInstalled);

                    // Only one entry is tried: if its app is installed, nothing is shown and no
                    // other entry is picked.
                    if (!isInstalled) {
                        System.out.println(jsonObject.get("title").toString());
                        System.out.println(jsonObject.get("thumbnail").toString());
                        System.out.println(jsonObject.get("link").toString());
                        showPopup(context, jsonObject.get("title").toString(), jsonObject.get("thumbnail").toString(), jsonObject.get("link").toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // A failed request shows nothing and leaves no trace.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    private static boolean appInstalledOrNot(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // A successful lookup means the package is installed; NameNotFoundException falls
            // through to false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    private static void loadURL(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // If no installed activity can handle the URI, a toast is shown instead.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}

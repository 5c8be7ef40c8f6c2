/*
 * Runs MainActivity under Robolectric with native graphics and waits until the drawer and the list
 * both have entries. It then prints the toolbar title, each drawer entry with the selected one
 * marked, each row's name and any popup title. Finally it draws the decor view into a PNG.
 */
package com.sample;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.phanna.learnenglishconversation.R;
import com.sample.view.MainActivity;
import com.squareup.picasso.PicassoProvider;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android would, against the server that api.url names, prints what the screen shows
 * and draws it to target/screen.png. The README's start command runs it; the tests leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // Picasso.get() takes its context from PicassoProvider, so the provider is created before
        // the activity's first bind loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        RecyclerView list = activity.findViewById(R.id.main_recyclerview);
        // waitFor fails the run after its step limit if the server never answers. settle then
        // gives later answers, such as the popup feed, time to arrive.
        TestHost.waitFor(() -> menu.size() > 0 && list.getChildCount() > 0);
        TestHost.settle();

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        for (int i = 0; i < menu.size(); i++) {
            // Selection is read from the drawable resource each icon was created from, the same
            // resources MainActivity swaps between.
            boolean selected = shadowOf(menu.getItem(i).getIcon()).getCreatedFromResId() == R.drawable.ic_category_selected;
            System.out.println("Drawer: " + menu.getItem(i).getTitle() + (selected ? " (selected)" : ""));
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("Row: " + TestHost.rowName(list, i));
        }
        // The latest dialog need not be the popup (it may be one shown while loading), so the
        // title view is checked for null.
        TextView popupTitle = ShadowDialog.getLatestDialog().findViewById(R.id.notification_title);
        if (popupTitle != null) {
            System.out.println("Popup: " + popupTitle.getText());
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. The target directory must exist before
        // the file is written.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}

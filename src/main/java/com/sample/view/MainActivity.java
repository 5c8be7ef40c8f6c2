/*
 * Builds the main screen: a drawer of categories and a list of the chosen category's
 * subcategories, both filled by UtilDataServer from the server. Picking a drawer item reloads the
 * list by that item's title and moves the selected icon to it. Tapping a row opens
 * PlayListActivity with the playlist id and name read from the row's tag, which RowAdapter sets.
 * At start it asks for the categories, lists the subcategories at position 0 and asks
 * NotificationUtil for its popup.
 */
package com.sample.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.phanna.learnenglishconversation.R;
import com.sample.api.Constant;
import com.sample.listener.RecyclerItemClickListener;
import com.sample.utils.NotificationUtil;
import com.sample.utils.UtilDataServer;

import java.util.List;

/**
 * The launcher: the categories in the drawer, the picked category's subcategories in the list.
 */
public class MainActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private RecyclerView subCategoryRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        subCategoryRecyclerView = findViewById(R.id.main_recyclerview);
        subCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The icons keep their own colours, so the selected category shows.
        navigationView.setItemIconTintList(null);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // The category is looked up by the picked item's title, not by its position in the
                // menu.
                UtilDataServer.setSubCategory(MainActivity.this, item.getTitle().toString(), subCategoryRecyclerView);
                Menu menu = navigationView.getMenu();
                // Every item is reset first, so exactly one icon shows as selected after the loop,
                // whatever was picked before.
                for (int i = 0; i < menu.size(); i++) {
                    menu.getItem(i).setIcon(R.drawable.ic_category);
                }
                item.setIcon(R.drawable.ic_category_selected);
                drawerLayout.closeDrawers();
                return true;
            }
        });

        subCategoryRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The name view's tag holds the playlist id, then the name.
                List<String> tag = (List<String>) view.findViewById(R.id.name).getTag();
                Intent intent = new Intent(MainActivity.this, PlayListActivity.class);
                intent.putExtra(Constant.INTENT_PROPERTY_PLAYLISTID, tag.get(0));
                intent.putExtra(Constant.INTENT_PROPERTY_PLAYLISTNAME, tag.get(1));
                startActivity(intent);
            }
        }));

        UtilDataServer.setCategory(this, navigationView.getMenu());
        // Position 0 lists the first category's subcategories without a drawer pick; with
        // MainActivityTest's data that is Shop from Daily.
        UtilDataServer.setSubCategory(this, 0, subCategoryRecyclerView);
        NotificationUtil.getNotification(this);
    }
}

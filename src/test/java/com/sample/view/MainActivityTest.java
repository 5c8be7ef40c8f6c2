/*
 * Serves a two-category tree and checks the main screen against it. The checks cover the drawer
 * titles, which icon marks the selection, the rows listed and the playlist a tap starts. They also
 * check that loading ends when an answer lacks a name or the category. setUp waits until the
 * drawer has both categories and the list its one Daily row, so each test starts from that state.
 */
package com.sample.view;

import static com.sample.TestHost.rowName;
import static com.sample.TestHost.serve;
import static com.sample.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.phanna.learnenglishconversation.R;
import com.sample.TestHost;
import com.sample.api.Constant;
import com.sample.utils.UtilDataServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Daily holds Shop (PL1) and Work holds Office (PL2) and Meeting (PL3), so one row or two
     * tells which category is listed.
     */
    private static final String CATEGORIES = "[{\"name\":\"Daily\",\"children\":[{\"name\":\"Shop\",\"id\":\"PL1\",\"urlIcon\":\"x\"}]},"
            + "{\"name\":\"Work\",\"children\":[{\"name\":\"Office\",\"id\":\"PL2\",\"urlIcon\":\"x\"},{\"name\":\"Meeting\",\"id\":\"PL3\",\"urlIcon\":\"x\"}]}]";
    private MainActivity activity;
    private Menu menu;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestHost.reset();
        // The route key is the category address without the base, here category.json.
        serve(Constant.API_URL_CATEGORY.substring(TestHost.URL.length()), 200, CATEGORIES);
        activity = Robolectric.setupActivity(MainActivity.class);
        menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        list = activity.findViewById(R.id.main_recyclerview);
        waitFor(() -> menu.size() == 2 && list.getChildCount() == 1);
    }

    private int icon(int item) {
        // Gives the drawable resource an item's icon was built from, which tells ic_category from
        // ic_category_selected.
        return shadowOf(menu.getItem(item).getIcon()).getCreatedFromResId();
    }

    @Test
    public void startFillsTheDrawerWithTheFirstSelectedAndListsItsSubcategories() {
        assertEquals("Daily", menu.getItem(0).getTitle());
        assertEquals("Work", menu.getItem(1).getTitle());
        assertEquals(R.drawable.ic_category_selected, icon(0));
        assertEquals(R.drawable.ic_category, icon(1));
        assertEquals("Shop", rowName(list, 0));
    }

    @Test
    public void pickInTheDrawerListsThatCategoryAndMarksItSelected() {
        ((MenuBuilder) menu).performItemAction(menu.getItem(1), 0);
        // Two rows means Work's children are listed, loaded through the drawer listener by the
        // picked title.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Office", rowName(list, 0));
        assertEquals("Meeting", rowName(list, 1));
        assertEquals(R.drawable.ic_category, icon(0));
        assertEquals(R.drawable.ic_category_selected, icon(1));
    }

    @Test
    public void tapOnASubcategoryOpensItsPlayList() {
        // Row 0 is Shop, so its tag carries PL1 and Shop into the intent extras.
        TestHost.tap(list, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("PL1", started.getStringExtra(Constant.INTENT_PROPERTY_PLAYLISTID));
        assertEquals("Shop", started.getStringExtra(Constant.INTENT_PROPERTY_PLAYLISTNAME));
    }

    @Test
    public void subCategoriesAtAPositionAreThatCategorysChildren() {
        // Position 1 is Work, the second element of the served array.
        UtilDataServer.setSubCategory(activity, 1, list);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Office", rowName(list, 0));
        assertEquals("Meeting", rowName(list, 1));
    }

    @Test
    public void loadingEndsWhenTheAnswerLacksANameOrTheCategory() {
        // [{}] is a category without a name. The test only requires that the dialog shown while
        // loading is dismissed.
        serve(Constant.API_URL_CATEGORY.substring(TestHost.URL.length()), 200, "[{}]");
        UtilDataServer.setCategory(activity, menu);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // [] has no category at all for the picked title Work, the second case that must still end
        // loading.
        serve(Constant.API_URL_CATEGORY.substring(TestHost.URL.length()), 200, "[]");
        ((MenuBuilder) menu).performItemAction(menu.getItem(1), 0);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}

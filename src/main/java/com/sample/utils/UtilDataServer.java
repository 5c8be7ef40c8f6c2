/*
 * Loads category JSON and YouTube playlist pages over HTTP and feeds them into an Android Menu or
 * RecyclerViews. setCategory adds one menu item per top-level category, and both setSubCategory
 * overloads fetch the same category JSON again and fill a fresh adapter with the children of one
 * category, picked by name or by array index. setEventPlayList resets the shared paging state,
 * installs the adapter and listeners and creates the client, so it must run before setPlayList.
 * setPlayList then fetches one page at a time, appending to the shared list and storing the next
 * page token. All state is static, so each new setup replaces the list and adapter of the previous
 * one.
 */
package com.sample.utils;

import static com.sample.api.Constant.API_PROPERTY_CHILDREN;
import static com.sample.api.Constant.API_PROPERTY_ID;
import static com.sample.api.Constant.API_PROPERTY_NAME;
import static com.sample.api.Constant.API_PROPERTY_URLICON;
import static com.sample.api.Constant.API_URL_CATEGORY;
import static com.sample.api.Constant.API_YOUTUBE_PLAYLIST;
import static com.sample.api.Constant.INTENT_PROPERTY_YOUTUBEID;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.phanna.learnenglishconversation.R;
import com.sample.adapters.PlayListAdapter;
import com.sample.adapters.SubCategoryAdapter;
import com.sample.gsons.PlayListGson;
import com.sample.listener.RecyclerItemClickListener;
import com.sample.models.PlayListModel;
import com.sample.models.SubCategoryModel;
import com.sample.view.PlayVideoActivity;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilDataServer {
    /**
     * Each kind of request has its own client, recreated by its setup method.
     */
    private static AsyncHttpClient categoryAsyncHttpClient;
    private static AsyncHttpClient subCategoryAsyncHttpClient;
    private static AsyncHttpClient playListAsyncHttpClient;

    /**
     * Each field holds the dialog from the latest call, and the matching callback dismisses
     * whatever the field holds when it runs.
     */
    private static ProgressDialog categoryLoadingDialog;
    private static ProgressDialog subCategoryLoadingDialog;
    private static ProgressDialog playListLoadingDialog;

    /**
     * Scratch holder for the item being built; only the list keeps the items.
     */
    private static SubCategoryModel subCategoryModel;
    private static List<SubCategoryModel> subCategoryModelList;
    private static SubCategoryAdapter subCategoryAdapter;

    private static PlayListModel playListModel;
    private static List<PlayListModel> playListModelList;
    private static PlayListAdapter playListAdapter;

    private static Gson gson = new Gson();
    /**
     * Empty asks for the first page; after each response it holds the next page token, or null
     * after the last page.
     */
    private static String playListPageToken = "";

    /**
     * Gates the scroll listener: while true no page is requested. It turns false only after a page
     * that has a next token, or after a failed request.
     */
    private static boolean playListLoading = true;
    /**
     * Written by the scroll listener on each downward scroll and read only there.
     */
    private static int playListPastVisibleItems = 0, playListVisibleItemCount = 0, playListTotalItemCount = 0;


    public static void setCategory(Context context, final Menu menu) {
        categoryAsyncHttpClient = new AsyncHttpClient();
        // The dialog uses the load_data string and is dismissed in both callbacks.
        categoryLoadingDialog = ProgressDialog.show(context, "", context.getString(R.string.load_data), true);
        categoryAsyncHttpClient.get(context, API_URL_CATEGORY, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseString = new String(responseBody);
                try {
                    JSONArray jsonArray = new JSONArray(responseString);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is written back to a string and parsed again into its own
                        // JSONObject.
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                        // The first category is shown as selected
                        int drawable = R.drawable.ic_category;
                        if (i == 0)
                            drawable = R.drawable.ic_category_selected;
                        // Items are appended in response order and the menu is not cleared first,
                        // so a second call adds a second set.
                        menu.add(jsonObject.get(API_PROPERTY_NAME).toString()).setIcon(drawable);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on parse errors too; an element without a name throws and ends the
                    // loop, keeping the items added before it.
                    categoryLoadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                categoryLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the whole category list again and keeps only the children of the category whose name
     * matches.
     */
    public static void setSubCategory(Context context, final String categoryName, RecyclerView recyclerView) {
        subCategoryAsyncHttpClient = new AsyncHttpClient();
        // The adapter is attached to an empty list at once, so the view stays empty until the
        // response arrives.
        subCategoryModelList = new ArrayList<>();
        subCategoryAdapter = new SubCategoryAdapter(context, subCategoryModelList);
        recyclerView.setAdapter(subCategoryAdapter);

        subCategoryLoadingDialog = ProgressDialog.show(context, "", context.getString(R.string.load_data), true);
        subCategoryAsyncHttpClient.get(context, API_URL_CATEGORY, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseString = new String(responseBody);
                try {

                    JSONArray jsonArray = new JSONArray(responseString);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                        // The match is exact and case-sensitive. If no category matches, the list
                        // stays empty.
                        if (jsonObject.get(API_PROPERTY_NAME).toString().equals(categoryName)) {
                            // The children field is turned into a string and reparsed; if it is
                            // absent, the JSONException ends parsing.
                            JSONArray jsonArraySubCat = new JSONArray(jsonObject.get(API_PROPERTY_CHILDREN).toString());
                            for (int j = 0; j < jsonArraySubCat.length(); j++) {
                                JSONObject jsonSubCat = new JSONObject(jsonArraySubCat.get(j).toString());
                                // Each child needs name, id and icon URL keys; a missing one
                                // throws and stops the parse at that child.
                                subCategoryModel = new SubCategoryModel(jsonSubCat.get(API_PROPERTY_NAME).toString(), jsonSubCat.get(API_PROPERTY_ID).toString(), jsonSubCat.get(API_PROPERTY_URLICON).toString());
                                subCategoryModelList.add(subCategoryModel);
                            }
                            subCategoryAdapter.notifyDataSetChanged();
                            // Stops at the first category with the name, so a duplicate name later
                            // in the array is never read.
                            break;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    subCategoryLoadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                subCategoryLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Loads the children of the category at categoryPosition in the response.
     */
    public static void setSubCategory(Context context, final int categoryPosition, RecyclerView recyclerView) {
        subCategoryAsyncHttpClient = new AsyncHttpClient();
        subCategoryModelList = new ArrayList<>();
        subCategoryAdapter = new SubCategoryAdapter(context, subCategoryModelList);
        recyclerView.setAdapter(subCategoryAdapter);

        subCategoryLoadingDialog = ProgressDialog.show(context, "", context.getString(R.string.load_data), true);
        subCategoryAsyncHttpClient.get(context, API_URL_CATEGORY, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseString = new String(responseBody);
                try {
                    JSONArray jsonArray = new JSONArray(responseString);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                        // Index is zero-based over the response array, the same order setCategory
                        // adds menu items in. For categoryPosition 2 the third element is used; a
                        // negative or too-large index leaves the list empty.
                        if (i == categoryPosition) {
                            JSONArray jsonArraySubCat = new JSONArray(jsonObject.get(API_PROPERTY_CHILDREN).toString());
                            for (int j = 0; j < jsonArraySubCat.length(); j++) {
                                JSONObject jsonSubCat = new JSONObject(jsonArraySubCat.get(j).toString());
                                subCategoryModel = new SubCategoryModel(jsonSubCat.get(API_PROPERTY_NAME).toString(), jsonSubCat.get(API_PROPERTY_ID).toString(), jsonSubCat.get(API_PROPERTY_URLICON).toString());
                                subCategoryModelList.add(subCategoryModel);
                            }
                            subCategoryAdapter.notifyDataSetChanged();
                            break;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    subCategoryLoadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                subCategoryLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Resets paging state and installs item-click and scroll listeners. It leaves playListLoading
     * true, so scrolling cannot request a page until a setPlayList call is answered. The first page
     * has to be requested through setPlayList.
     */
    public static void setEventPlayList(final Context context, RecyclerView recyclerView, final String playListId) {
        playListPageToken = "";
        playListLoading = true;
        playListPastVisibleItems = 0;
        playListVisibleItemCount = 0;
        playListTotalItemCount = 0;
        // setPlayList sends through this client, which is why this setup has to come first.
        playListAsyncHttpClient = new AsyncHttpClient();
        playListModelList = new ArrayList<>();
        playListAdapter = new PlayListAdapter(context, playListModelList);
        recyclerView.setAdapter(playListAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, PlayVideoActivity.class);
                View txt = view.findViewById(R.id.name);
                // Expects the row's name view to carry a List of strings with the video id first;
                // the unchecked cast fails on any other tag.
                intent.putExtra(INTENT_PROPERTY_YOUTUBEID, ((List<String>) txt.getTag()).get(0));
                context.startActivity(intent);
            }
        }));

        // Load the next page when scrolled down to the end of the list
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked, so scrolling up never triggers a load.
                if (dy > 0) {
                    playListVisibleItemCount = recyclerView.getLayoutManager().getChildCount();
                    playListTotalItemCount = recyclerView.getLayoutManager().getItemCount();
                    // The cast requires the RecyclerView to use a LinearLayoutManager.
                    playListPastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (!playListLoading) {
                        // Fires when the last item is on screen. With 6 visible children, first
                        // visible position 14 and 20 items, 6 + 14 = 20 reaches 20 and a page is
                        // requested; with first visible 13 the sum is 19 and nothing happens.
                        if ((playListVisibleItemCount + playListPastVisibleItems) >= playListTotalItemCount) {
                            // Set before the request so scroll events during it cannot start a
                            // second one.
                            playListLoading = true;
                            setPlayList(context, recyclerView, playListId);
                        }
                    }
                }
            }
        });

    }

    public static void setPlayList(final Context context, final RecyclerView recyclerView, final String playListId) {
        // The format string takes the playlist id, then the stored token, which is empty on the
        // first request.
        String apiUrl = String.format(API_YOUTUBE_PLAYLIST, playListId, playListPageToken);
        playListLoadingDialog = ProgressDialog.show(context, "", context.getString(R.string.load_data), true);
        playListAsyncHttpClient.get(context, apiUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseString = new String(responseBody);
                // Gson maps the response onto PlayListGson; the loop below relies on getItems
                // being present.
                PlayListGson playListGson = gson.fromJson(responseString, PlayListGson.class);
                playListPageToken = playListGson.getNextPageToken();
                for (int i = 0; i < playListGson.getItems().size(); i++) {
                    String youTubeId = playListGson.getItems().get(i).getSnippet().getResourceId().getVideoId();
                    String name = playListGson.getItems().get(i).getSnippet().getTitle();
                    // The thumbnail address is built from the video id, not taken from the
                    // response.
                    String thumbnail = "https://i.ytimg.com/vi/" + youTubeId + "/hqdefault.jpg";
                    // The response's thumbnails only decide whether an item is kept; with 50 items
                    // of which 2 lack thumbnails, 48 are appended.
                    if (playListGson.getItems().get(i).getSnippet().getThumbnails() != null) {
                        playListModel = new PlayListModel(youTubeId, name, thumbnail);
                        playListModelList.add(playListModel);
                    }
                }
                // The whole adapter is refreshed even though items were only appended at the end.
                playListAdapter.notifyDataSetChanged();
                // The last page has no next token, so loading stays off after it.
                playListLoading = playListPageToken == null;
                playListLoadingDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The same page is asked for again on the next scroll to the end.
                playListLoading = false;
                playListLoadingDialog.dismiss();
            }

        });
    }
}

package com.sample.adapters;

import android.content.Context;

import com.sample.models.SubCategoryModel;

import java.util.List;

/**
 * One row per subcategory: its icon and name, tagged with its playlist id.
 */
public class SubCategoryAdapter extends RowAdapter<SubCategoryModel> {

    public SubCategoryAdapter(Context context, List<SubCategoryModel> subCategoryModelList) {
        super(context, subCategoryModelList);
    }

    @Override
    protected String[] row(SubCategoryModel subCategoryModel) {
        return new String[]{subCategoryModel.getId(), subCategoryModel.getName(), subCategoryModel.getUrlIcon()};
    }
}

/*
 * Persists the chosen categories under the "selectLabel" key in PreferenceStore and reads them
 * back either as a list or as their resource ids. Saving a null or empty list clears the key
 * instead. After that, load returns null and both id getters return empty results.
 */
package com.galleza.hulu.login.util;

import com.galleza.hulu.common.PreferenceStore;
import com.galleza.hulu.entity.store.Category;

import java.util.List;

import org.json.JSONArray;

public class SelectedLabels {

    /**
     * 保存所选栏目
     *
     * @param categories 所选栏目列表
     */
    public static void save(List<Category> categories) {
        if (categories != null && categories.size() > 0) {
            PreferenceStore.getInstance().putObject("selectLabel", categories);
        } else {
            clear();
        }
    }

    /**
     * 读取所选栏目
     *
     * @return 所选栏目列表
     */
    public static List<Category> load() {
        Object categories = PreferenceStore.getInstance().getObject("selectLabel");
        if (categories != null && categories instanceof List) {
            // Only the List type is checked here, not the element type.
            return (List<Category>) categories;
        } else {
            return null;
        }
    }

    /**
     * 通过所选栏目列表读取栏目的id的字符串，逗号相隔
     *
     * @return 所选栏目列表的id的字符串
     */
    public static String getIdsString() {
        List<Category> categories = load();
        String categoryIds = "";
        if (categories != null && categories.size() > 0) {
            for (Category category : categories) {
                categoryIds += category.getResourceId() + ",";
            }
            // Drops the trailing comma, so ids 3 and 7 give "3,7"; this is reached only with at
            // least one category, so the string is never empty at this point.
            categoryIds = categoryIds.substring(0, categoryIds.length() - 1);
        }
        return categoryIds;
    }

    public static JSONArray getIdsJsonArray() {
        List<Category> categories = load();
        JSONArray jsonArray = new JSONArray();
        if (categories != null && categories.size() > 0) {
            for (Category category : categories) {
                jsonArray.put(category.getResourceId());
            }
        }
        return jsonArray;
    }

    public static void clear() {
        PreferenceStore.getInstance().remove("selectLabel");
    }

}

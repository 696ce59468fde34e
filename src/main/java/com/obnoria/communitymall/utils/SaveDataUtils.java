/*
 * Reads, prepends to and clears one search-history list, stored as JSON text under a preference
 * key. Every call reloads the stored list, so instances hold no copy, and two instances for the
 * same key see the same data.
 */
package com.obnoria.communitymall.utils;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history for one key (Contents.SEARCHSHOP, Contents.SEARCHSERVICE), kept in
 * SharedPreferences as a JSON list, newest first, without repeats.
 */
public class SaveDataUtils {
    private final String key;

    private SaveDataUtils(String key) {
        this.key = key;
    }

    public static SaveDataUtils getInstance(String key) {
        // Returns a fresh object on each call; it holds only the key.
        return new SaveDataUtils(key);
    }

    public void saveSearchHistory(String word) {
        List<String> list = getSearchHistory();
        // Removing first keeps one copy of the word: saving "tea" to [milk, tea] gives [tea,
        // milk]. The list has no size limit and grows with each new word.
        list.remove(word);
        list.add(0, word);
        SharedPreferencesUtils.setParam(key, GsonUtils.gsonToString(list));
    }

    public List<String> getSearchHistory() {
        List<String> list = GsonUtils.gsonToList((String) SharedPreferencesUtils.getParam(key, ""), String.class);
        // When the parser returns null, an empty list is returned instead, so callers never get
        // null.
        return list == null ? new ArrayList<String>() : list;
    }

    public void clearData() {
        // Writes an empty string instead of removing the key. getSearchHistory then falls back to
        // an empty list whenever the parser gives null.
        SharedPreferencesUtils.setParam(key, "");
    }
}

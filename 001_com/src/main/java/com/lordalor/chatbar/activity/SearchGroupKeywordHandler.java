package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds keyword suggestions. A response whose keyword no longer matches the trimmed input is
 * dropped, so a late reply cannot overwrite a newer one.
 */
final class SearchGroupKeywordHandler extends ResultResponseHandler {
    final SearchGroupActivity activity;
    private final String keyword;

    SearchGroupKeywordHandler(SearchGroupActivity searchGroupActivity, String str) {
        this.activity = searchGroupActivity;
        this.keyword = str;
    }

    @Override
    public final boolean onError(ResultEntity resultEntity) {
        // Only error code 233002 for the current keyword empties the suggestion list; other errors
        // change nothing.
        if (233002 == resultEntity.error_code && this.keyword.equals(this.activity.searchInput.getText().toString().trim())) {
            this.activity.historyItems.clear();
            this.activity.keyword = this.keyword;
            this.activity.listView.setAdapter(this.activity.historyAdapter);
            this.activity.listView.setCanLoadMore(false);
            this.activity.listView.setCanRefresh(false);
            this.activity.historyAdapter.footerVisibility = 8;
            this.activity.historyAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        if (this.keyword.equals(this.activity.searchInput.getText().toString().trim())) {
            boolean z;
            this.activity.historyItems.clear();
            // History entries come first, matched by case-sensitive prefix.
            for (int i = 0; i < this.activity.searchHistory.size(); i++) {
                String str = (String) this.activity.searchHistory.get(i);
                if (str.startsWith(this.keyword)) {
                    this.activity.historyItems.add(str);
                }
            }
            try {
                // Append the server's tag names that are not already listed from history
                JSONArray jSONArray = new JSONArray(resultEntity.getResultListEntity().list);
                String string;
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i2);
                    z = false;
                    // A missing tagname throws into the catch. The adapter, flags and mode then
                    // stay unchanged, even though historyItems has already been refilled.
                    string = jSONObject.getString("tagname");
                    int i3 = 0;
                    while (i3 < this.activity.historyItems.size()) {
                        if (((String) this.activity.historyItems.get(i3)).equals(string)) {
                            z = true;
                            break;
                        }
                        i3++;
                    }
                    if (!z) {
                        this.activity.historyItems.add(string);
                    }
                }
                // The keyword is recorded only once the list is complete.
                this.activity.keyword = this.keyword;
                this.activity.listView.setAdapter(this.activity.historyAdapter);
                this.activity.listView.setCanLoadMore(false);
                this.activity.listView.setCanRefresh(false);
                this.activity.historyAdapter.footerVisibility = 8;
                this.activity.historyAdapter.notifyDataSetChanged();
                this.activity.mode = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}

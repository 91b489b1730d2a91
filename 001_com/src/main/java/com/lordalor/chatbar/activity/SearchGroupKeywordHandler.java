/*
 * Response handler for keyword suggestions while the user types in SearchGroupActivity. It
 * captures the keyword at request time and ignores any reply whose keyword no longer matches the
 * trimmed search box, so a slow reply cannot overwrite newer suggestions. On success it fills
 * historyItems with saved history entries that start with the keyword, followed by server tag
 * names that are not already present. It then shows these through the history adapter with the
 * footer hidden.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

final class SearchGroupKeywordHandler extends ResultResponseHandler {
    final SearchGroupActivity activity;
    private final String keyword;

    SearchGroupKeywordHandler(SearchGroupActivity searchGroupActivity, String keyword) {
        this.activity = searchGroupActivity;
        this.keyword = keyword;
    }

    @Override
    public final boolean onError(ResultEntity resultEntity) {
        // Error 233002 for the current keyword empties the suggestions and switches the list to
        // the history adapter; any other error changes nothing on screen.
        if (233002 == resultEntity.error_code && this.keyword.equals(this.activity.searchInput.getText().toString().trim())) {
            this.activity.historyItems.clear();
            this.activity.keyword = this.keyword;
            this.activity.listView.setAdapter(this.activity.historyAdapter);
            this.activity.listView.setCanLoadMore(false);
            this.activity.listView.setCanRefresh(false);
            this.activity.historyAdapter.footerVisibility = View.GONE;
            this.activity.historyAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        if (this.keyword.equals(this.activity.searchInput.getText().toString().trim())) {
            boolean found;
            this.activity.historyItems.clear();
            // History matches come first and keep their saved order; the match is a case-sensitive
            // prefix test.
            for (int i = 0; i < this.activity.searchHistory.size(); i++) {
                String entry = this.activity.searchHistory.get(i);
                if (entry.startsWith(this.keyword)) {
                    this.activity.historyItems.add(entry);
                }
            }
            try {
                // Append the server's tag names that are not already listed from history
                JSONArray jSONArray = new JSONArray(resultEntity.getResultListEntity().list);
                String tagName;
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    found = false;
                    tagName = jSONObject.getString("tagname");
                    int j = 0;
                    // A linear duplicate check. For example, history ["cat"] plus tags ["cat",
                    // "cats"] gives ["cat", "cats"].
                    while (j < this.activity.historyItems.size()) {
                        if (this.activity.historyItems.get(j).equals(tagName)) {
                            found = true;
                            break;
                        }
                        j++;
                    }
                    if (!found) {
                        this.activity.historyItems.add(tagName);
                    }
                }
                this.activity.keyword = this.keyword;
                this.activity.listView.setAdapter(this.activity.historyAdapter);
                this.activity.listView.setCanLoadMore(false);
                this.activity.listView.setCanRefresh(false);
                this.activity.historyAdapter.footerVisibility = View.GONE;
                this.activity.historyAdapter.notifyDataSetChanged();
                this.activity.mode = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}

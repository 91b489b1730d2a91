/*
 * Opens PicSearchActivity for a tapped star, putting the entity's id in the "id" extra and its
 * starname in the "starname" extra. stars is the same sublist that the page's StarGridAdapter
 * shows, so the grid position indexes it directly. A null or empty list ignores the tap.
 */
package com.lordalor.chatbar.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordalor.chatbar.activity.PicSearchActivity;
import com.lordalor.chatbar.entity.StarEntity;

import java.util.List;

final class StarItemClickListener implements AdapterView.OnItemClickListener {
    final StarPagerAdapter adapter;
    private final List stars;

    StarItemClickListener(StarPagerAdapter starPagerAdapter, List list) {
        this.adapter = starPagerAdapter;
        this.stars = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.stars != null && this.stars.size() > 0) {
            StarEntity starEntity = (StarEntity) this.stars.get(position);
            Intent intent = new Intent();
            intent.setClass(this.adapter.context, PicSearchActivity.class);
            intent.putExtra("id", starEntity.id);
            intent.putExtra("starname", starEntity.starname);
            this.adapter.context.startActivity(intent);
        }
    }
}

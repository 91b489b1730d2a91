/*
 * Shared click handler for city labels: it reads the City from the clicked view's tag and hands it
 * to the adapter's callback, or, with no callback set, just shows the city name in a short toast.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.bean.City;

final class CityClickListener implements View.OnClickListener {
    final CityExpandableAdapter owner;

    CityClickListener(CityExpandableAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null)
            owner.listener.onClick((City) v.getTag());
        else
            Toast.makeText(owner.context, ((City) v.getTag()).getName(), Toast.LENGTH_SHORT).show();
    }
}

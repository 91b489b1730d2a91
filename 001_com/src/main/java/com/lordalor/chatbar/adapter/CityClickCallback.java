/*
 * Receives the City whose name the user tapped in the province list.
 */
package com.lordalor.chatbar.adapter;

import com.lordalor.chatbar.bean.City;

public interface CityClickCallback {

    void onClick(City city);
}

/*
 * Fills CreateServiceDialog's category arrays from a map of category to subcategories and binds
 * both wheels to them. Top-level categories are copied in the key set's iteration order, and the
 * entries with id 47 and id 6 swap places when both are present. Subcategory rows are then built
 * in that final order, so subCategories[i] always belongs to categories[i]. A null or empty map
 * dismisses the dialog instead.
 */
package com.lordalor.chatbar.dialog;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.ServiceCategoryCallback;
import com.lordalor.chatbar.bean.ServiceCategory;
import com.lordalor.chatbar.view.wheelview.adapters.ArrayWheelAdapter;

import java.util.List;
import java.util.Map;
import java.util.Set;

final class CategoriesCallback implements ServiceCategoryCallback {
    
    final CreateServiceDialog dialog;
    
    CategoriesCallback(CreateServiceDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onServiceCategoriesLoaded(Map<ServiceCategory, List<ServiceCategory>> maps) {
        if (maps == null || maps.size() == 0) {
            dialog.dismiss();
            return;
        }
        ServiceCategory gemCat = null;
        ServiceCategory massageCat = null;
        int gemIndex = 0, massageIndex = 0, index = 0;
        dialog.categories = new ServiceCategory[maps.size()];
        dialog.subCategories = new ServiceCategory[maps.size()][];
        Set<ServiceCategory> catSet = maps.keySet();
        for (ServiceCategory cat : catSet) {
            if (cat.id == 47) {
                gemCat = cat;
                gemIndex = index;
            }
            if (cat.id == 6) {
                massageCat = cat;
                massageIndex = index;
            }
            dialog.categories[index] = cat;
            index++;
        }
        // Example: key order [A, id 6, B, id 47] records massageIndex 1 and gemIndex 3, giving [A,
        // id 47, B, id 6]; with only one of them present nothing moves.
        if (massageCat != null && gemCat != null) {
            dialog.categories[gemIndex] = massageCat;
            dialog.categories[massageIndex] = gemCat;
        }
        // Rows are looked up through the reordered array, not the set, so each row follows its
        // category after the swap.
        for (int i = 0; i < dialog.categories.length; i++) {
            List<ServiceCategory> subCats = maps.get(dialog.categories[i]);
            dialog.subCategories[i] = new ServiceCategory[subCats.size()];
            int j = 0;
            for (ServiceCategory subCat : subCats) {
                dialog.subCategories[i][j] = subCat;
                j++;
            }
        }
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<ServiceCategory>(dialog.activity,
                dialog.categories);
        adapter.setItemResource(R.layout.text_view_wheel_item);
        dialog.typeWheel.setViewAdapter(adapter);
        // The sub wheel starts on row 0, matching the default categoryIndex of 0.
        adapter = new ArrayWheelAdapter<ServiceCategory>(dialog.activity, dialog.subCategories[0]);
        adapter.setItemResource(R.layout.text_view_wheel_item);
        dialog.subTypeWheel.setViewAdapter(adapter);
    }
}

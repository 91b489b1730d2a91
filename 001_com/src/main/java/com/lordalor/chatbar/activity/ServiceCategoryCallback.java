/*
 * Callback given the category map that WelcomeActivity loads, which maps each top-level category
 * to its subcategories.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.bean.ServiceCategory;

import java.util.List;
import java.util.Map;

public interface ServiceCategoryCallback{
	public void onServiceCategoriesLoaded(
			Map<ServiceCategory, List<ServiceCategory>> serviceCategories);
}

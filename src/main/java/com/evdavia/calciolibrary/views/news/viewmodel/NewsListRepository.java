/*
 * Starts JSON requests for the news screen through the inherited startLoader. One request fetches
 * the category list and the other fetches one page of a section's news; both use MODE_RAW and
 * deliver results to the caller's JSONHandler.
 */
package com.evdavia.calciolibrary.views.news.viewmodel;

import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.repository.JSONLoaderRepository;
import com.evdavia.calciolibrary.model.CalcioNewsSection;
import com.evdavia.calciolibrary.utils.URLFactory;

public class NewsListRepository extends JSONLoaderRepository {

    public void loadNewsCategories(JSONHandler handler) {
        JSONLoader loader = new JSONLoader(URLFactory.getNewsCategoriesURL(), handler, JSONLoader.MODE_RAW);
        startLoader(loader);
    }

    public void loadNewsList(CalcioNewsSection section, int page, JSONHandler handler) {
        // The URL is built from the section's type, id and page number, so a new page needs a new
        // request.
        JSONLoader loader = new JSONLoader(URLFactory.getNewsListURL(section.type, section.id, page), handler, JSONLoader.MODE_RAW);
        startLoader(loader);
    }

}

/*
 * Starts a raw JSON load of one page's sections from a URL built from text_page_sections and the
 * page's id, and the supplied handler receives the result.
 */
package com.evdavia.calciolibrary.views.textpage.viewmodel;

import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.repository.JSONLoaderRepository;
import com.evdavia.calciolibrary.utils.URLFactory;

public class TextPageRepository extends JSONLoaderRepository {

    public void getTextPage(final TextPageViewModel.TextPage textPage, JSONHandler handler) {

        // Only textPage.id is read, and a null textPage throws here before any loader starts.
        JSONLoader jsonLoader = new JSONLoader(URLFactory.getBaseURL("text_page_sections", "[code]", textPage.id), handler, JSONLoader.MODE_RAW);
        //start loading data
        startLoader(jsonLoader);
    }
}

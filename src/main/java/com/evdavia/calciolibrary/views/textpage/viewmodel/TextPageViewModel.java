/*
 * Holds one text page request and its result: load asks the repository for the page's sections,
 * with a handler that parses the response as a TextPage into textPageData for observers. It also
 * defines the TextPage and TextSection models, whose public fields the Parcelable wrappers read
 * and write directly.
 */
package com.evdavia.calciolibrary.views.textpage.viewmodel;

import com.evdavia.calciolibrary.data.viewmodel.BaseRemoteViewModel;
import com.evdavia.calciolibrary.data.viewmodel.StatefulLiveData;

import java.util.List;

import org.parceler.Parcel;

public class TextPageViewModel extends BaseRemoteViewModel {


    public TextPage textPage;
    TextPageRepository repository;

    //data
    public StatefulLiveData<TextPage> textPageData;

    public TextPageViewModel(TextPage textPage) {
        this.textPage = textPage;
        this.repository = new TextPageRepository();
        //data
        textPageData = new StatefulLiveData<>();
    }

    @Override
    public void load() {
        repository.getTextPage(textPage, new LiveDataJacksonHandler<>(TextPage.class, textPageData));
    }



    @Parcel
    public static class TextPage {
        public String id;
        public String name;
        public List<TextSection> sections;

        /**
         * Needed by the Parcelable wrapper's read, which creates an empty page and then fills its
         * fields.
         */
        public TextPage() {

        }

        public TextPage(String id, String name) {
            this.id = id;
            this.name = name;

        }
    }

    @Parcel
    public static class TextSection {
        public String title;
        public String body;
    }
}

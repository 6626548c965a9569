/*
 * Map from image key to ImageInformation whose lookup always rebuilds the entry's URL from the key
 * and optional ids.
 */
package com.evdavia.calciolibrary.model.base;

import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.URLFactory;

import java.util.HashMap;

public class ImageInformationSet extends HashMap<String, ImageInformation> {

    // Public Methods
    public ImageInformation getImageInfo(String key, String... uids) {
        // Make sure some stuff exists
        ImageInformation imageInformation = get(key);
        // A missing key yields a fresh object that is not put into the map, so later lookups still
        // miss.
        if (imageInformation == null) {
            imageInformation = new ImageInformation();
        }

        // Complete URL
        imageInformation.data = URLFactory.getBaseURL(key, UrlConfig.UNCRYPTED, null, uids).getUrl();
        return imageInformation;
    }
}

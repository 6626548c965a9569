// Stand-in for the Criteo Publisher SDK (com.criteo.publisher), which the registry does not serve: a banner size.
package com.criteo.publisher.model;

public class AdSize {

    public AdSize(int width, int height) {
    }
}

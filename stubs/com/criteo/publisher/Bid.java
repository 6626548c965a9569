// Stand-in for the Criteo Publisher SDK (com.criteo.publisher), which the registry does not serve: a bid, which this stand-in never returns.
package com.criteo.publisher;

public final class Bid {

    private Bid() {
    }
}

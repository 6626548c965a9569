// Stand-in for the Criteo Publisher SDK (com.criteo.publisher), which the registry does not serve: an ad slot to bid on.
package com.criteo.publisher.model;

public abstract class AdUnit {
}

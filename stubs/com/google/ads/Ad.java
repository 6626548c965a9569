// Stand-in for the old AdMob SDK (com.google.ads), which no registry serves: an ad that never loads.
package com.google.ads;

public interface Ad {
}

/*
 * Callbacks for a screen's resume, pause and destroy events.
 */
package com.evdavia.calciolibrary.utils.appstatus;

public interface IAppScreenLifecycleListener {

    public void screenResumed();
    public void screenPaused();
    public void screenDestroyed();

}

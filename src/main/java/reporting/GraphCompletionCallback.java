/*
 * Completion callback for a Facebook Graph request. It forwards the response, together with the
 * list it was built with, to a report handler chosen once at construction.
 */
package reporting;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.crashreport.CrashHandler;

import java.util.List;

public final class GraphCompletionCallback implements GraphRequest.Callback {
    // 0 reports to the ANR handler, anything else to the crash handler
    public final int kind;
    /**
     * Stored as a raw List and passed unchanged to the handler, so its element type is not checked
     * here.
     */
    public final List items;

    public GraphCompletionCallback(List list, int i) {
            this.kind = i;
            this.items = list;
        }

    @Override // com.facebook.GraphRequest.Callback
    public final void onCompleted(GraphResponse graphResponse) {
        // The branch depends only on the final kind, so one instance always reports to the same
        // handler.
        switch (this.kind) {
            case 0:
                ANRHandler.b(this.items, graphResponse);
                return;
            default:
                CrashHandler.Companion companion = null;
                companion.a(this.items, graphResponse);
                return;
        }
    }
}

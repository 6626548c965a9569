/*
 * Runs a thread that takes RequestMessage items from a blocking queue and dispatches them by type
 * to the abstract callbacks: 0 starts, 1 cancels, 2 reports an error and 3 finishes. Types 2 and 3
 * end the loop, so a handler serves a single request lifecycle. Callers put messages on the queue
 * from getRequests, and the thread must be started for them to be consumed. Each instance puts
 * itself in its own handlers map under a key built from the name and UniqueId.next(). It removes
 * that entry when the loop exits.
 */
package com.torvetia.app.sdk;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

abstract class RequestHandler extends Thread {
    Map<String, RequestHandler> handlers;
    private boolean terminated;
    private AppLogger logger;
    private String handlerKey;
    private BlockingQueue<RequestMessage> requests;

    public RequestHandler(String name, AppLogger logger) {
        terminated = false;
        handlers = new LinkedHashMap<>();
        this.logger = null;
        handlerKey = "";
        requests = null;
        // The key becomes both the map key and the thread name; for example, name "upload" with
        // next id 7 gives "upload_7".
        handlerKey = handlerKey + name + '_' + UniqueId.next();
        this.logger = logger;
        setName(handlerKey);
        // Creates the queue eagerly, so the queue is never null when run calls take.
        getRequests();
        handlers.put(handlerKey, this);
    }

    /**
     * Creates the queue on first call and returns the same unbounded queue afterwards, so a
     * caller's put does not block.
     */
    public BlockingQueue<RequestMessage> getRequests() {
        if (requests == null)
            requests = new LinkedBlockingQueue<>();
        return requests;
    }

    @Override
    public void run() {
        try {
            try {
                while (!terminated) {
                    try {
                        RequestMessage message = requests.take();
                        if (message != null) {
                            // Unknown types are skipped and the loop waits for the next message.
                            switch (message.getType()) {
                                case 0: {
                                    onStart(message.getData(), message.getTimestamp());
                                    break;
                                }
                                case 1: {
                                    onCancel(message.getData(), message.getTimestamp());
                                    break;
                                }
                                case 2: {
                                    onError(message.getData(), message.getTimestamp(), message.getResponse(), message.getException());
                                    // Messages still queued after a terminal type stay unread.
                                    terminated = true;
                                    break;
                                }
                                case 3: {
                                    onFinish(message.getData(), message.getTimestamp(), message.getResponse());
                                    terminated = true;
                                    break;
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interruption while waiting is reported with timestamp 0 and no
                        // response, then the loop stops.
                        onError("Application was suspended or terminated while waiting sending information from the caller object", 0, null,
                                e);
                        break;
                    } catch (Exception ex) {
                        onError("Application was suspended or terminated while waiting sending information from the caller object", 0, null,
                                ex);
                        break;
                    }
                }
            } finally {
                // Remove this handler from the registry once the loop ends
                if (handlers != null && handlerKey != null)
                    handlers.remove(handlerKey);
            }
        } catch (UnsupportedOperationException ex1) {
            // Exceptions that escape the loop or the cleanup go through onError. Errors at 560 are
            // only logged.
            onError("Application was suspended or terminated while waiting sending information from the caller object", 0, null,
                    ex1);
        } catch (Exception e) {
            onError("Application was suspended or terminated while waiting sending information from the caller object", 0, null,
                    e);
        } catch (Error er) {
            logger.logException(er, 'E', "An unrecoverable error encountered inside AppRequestManager#AppRequestHandler thread : %s ", new Object[]{er.getMessage()});
        }
    }

    public abstract void onFinish(String data, long timestamp, HttpResponse response);

    public abstract void onStart(String data, long timestamp);

    public abstract void onError(String data, long timestamp, HttpResponse response, Exception e);

    public abstract void onCancel(String data, long timestamp);
}

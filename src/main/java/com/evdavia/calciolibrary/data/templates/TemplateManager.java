/*
 * Loads HTML templates by id, caches them, and fans a single load out to every handler waiting on
 * that id. loadTemplate answers at once from the cache. Otherwise it records the handler and
 * starts a JSONLoader, but only if none is running for that id. The inner TemplateJsonHandler then
 * fills the cache on success, calls each recorded handler, and clears the id's handler list and
 * loader entry. The three tables are keyed by template id and are shared between the manager and
 * its inner handlers.
 */
package com.evdavia.calciolibrary.data.templates;

import com.evdavia.calciolibrary.data.GsonHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioHTMLTemplate;
import com.evdavia.calciolibrary.utils.URLFactory;

import java.util.ArrayList;
import java.util.Hashtable;

public class TemplateManager {

    /**
     * Created lazily by getInstance on first use. The public constructor still allows separate
     * managers, each with its own tables.
     */
    static TemplateManager instance;

    Hashtable<String, CalcioHTMLTemplate> templates = null;
    Hashtable<String, JSONLoader> loaders = null;
    Hashtable<String, ArrayList<TemplateHandler>> handlers = null;

    public TemplateManager() {
        templates = new Hashtable<String, CalcioHTMLTemplate>();
        loaders = new Hashtable<String, JSONLoader>();
        handlers = new Hashtable<String, ArrayList<TemplateHandler>>();
    }

    public static TemplateManager getInstance() {
        if (instance == null) {
            instance = new TemplateManager();
        }

        return instance;
    }

    public boolean hasTemplate(String id) {
        return templates.containsKey(id);
    }

    public void loadTemplate(String id, TemplateHandler handler) {
        if (hasTemplate(id)) {
            // Cached templates are delivered synchronously, before loadTemplate returns, and
            // nothing is registered.
            handler.templateLoaded(id, templates.get(id));
            return;
        }

        if (!handlers.containsKey(id)) {
            handlers.put(id, new ArrayList<TemplateHandler>());
        }

        // contains uses equals, so a handler that asks twice while a load is pending is called
        // back only once.
        if (!handlers.get(id).contains(handler)) {
            handlers.get(id).add(handler);
        }

        // start a loader only if none is already running for this template
        if (!loaders.containsKey(id)) {
            JSONLoader loader = new JSONLoader(URLFactory.getHTMLTemplateURL(id), new TemplateJsonHandler(id), JSONLoader.MODE_RAW);

            loaders.put(id, loader);

            loader.start();
        }
    }

    /**
     * Completion callback for one template id. As an inner class, it writes straight into the
     * manager's tables.
     */
    public class TemplateJsonHandler extends GsonHandler<CalcioHTMLTemplate> {

        String templateId;

        public TemplateJsonHandler(String templateId) {
            super(CalcioHTMLTemplate.class);

            this.templateId = templateId;
        }

        @Override
        public void handleObject(CalcioHTMLTemplate object) throws Exception {
            // Caching comes first, so a handler that calls loadTemplate from inside templateLoaded
            // is answered from the cache instead of starting another load.
            templates.put(templateId, object);

            // notify observers
            if (handlers.containsKey(templateId)) {
                ArrayList<TemplateHandler> list = handlers.get(templateId);
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    list.get(i).templateLoaded(templateId, object);
                }
            }

            // handlers can be released
            handlers.remove(templateId);
            // Dropping the loader entry lets a later loadTemplate start a fresh loader for this
            // id.
            loaders.remove(templateId);
        }

        @Override
        public void handleError(Exception error) {
            // Errors are not cached. Because the loader entry is removed afterwards, the next
            // loadTemplate for this id starts a new download.
            if (handlers.containsKey(templateId)) {
                ArrayList<TemplateHandler> list = handlers.get(templateId);
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    list.get(i).templateError(error);
                }
            }

            // handlers can be released
            handlers.remove(templateId);
            loaders.remove(templateId);
        }

    }
}

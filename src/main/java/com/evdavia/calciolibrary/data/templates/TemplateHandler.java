/*
 * Callback for a template request, which receives either the loaded template with its id or the
 * error.
 */
package com.evdavia.calciolibrary.data.templates;

import com.evdavia.calciolibrary.model.CalcioHTMLTemplate;

public interface TemplateHandler {
    void templateLoaded(String id, CalcioHTMLTemplate template);
    void templateError(Exception error);
}

/*
 * Lets an implementer hand its AbstractTemplate to code that styles views.
 */
package com.ralvevex.app645.models.templates;

public interface TemplateProvider {
    AbstractTemplate provideTemplate();
}

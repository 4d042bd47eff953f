/*
 * Maps an AppBrand template id to a newly built template, creating a fresh instance on each call.
 */
package com.ralvevex.app645.models.templates;

import com.ralvevex.app645.models.settings.AppBrand;

public class TemplateFactory {

    public static AbstractTemplate create(int typeId) {
        AbstractTemplate template = null;
        switch (typeId) {
            case AppBrand.Template.DEFAULT:
                template = new DefaultTemplate();
                break;
            case AppBrand.Template.FASHION:
                template = new FashionTemplate();
                break;
            case AppBrand.Template.RESTAURANT:
                template = new RestaurantTemplate();
                break;
            case AppBrand.Template.FLOWERS:
                template = new FlowersTemplate();
                break;
            // Unknown ids fall back to DefaultTemplate, so create never returns null.
            default:
                template = new DefaultTemplate();
        }
        return template;
    }
}

package com.ralvevex.app645.models.templates;

public class TemplateFactory {

    /**
     * Ids 0 to 3 map to default, fashion, restaurant and flowers. Any other id, including
     * negatives, falls back to DefaultTemplate, so the result is never null.
     */
    public static AbstractTemplate create(int typeId) {
        AbstractTemplate template = null;
        switch (typeId) {
            case 0:
                template = new DefaultTemplate();
                break;
            case 1:
                template = new FashionTemplate();
                break;
            case 2:
                template = new RestaurantTemplate();
                break;
            case 3:
                template = new FlowersTemplate();
                break;
            default:
                template = new DefaultTemplate();
        }
        return template;
    }
}

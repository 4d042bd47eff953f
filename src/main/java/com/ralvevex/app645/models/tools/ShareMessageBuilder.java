/*
 * Builds plain-text share messages from string resources, the app name, product data and
 * Configuration.SHARE_URL. Lines are joined with the platform line separator, and in the product
 * and gallery messages a blank line comes before the link.
 */
package com.ralvevex.app645.models.tools;

import android.content.Context;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.R;
import com.ralvevex.app645.models.shop.ShopProductModel;

public class ShareMessageBuilder {

    /**
     * Puts the resource text and the link on one line, separated by a single space.
     */
    public static String createShareAppMessage(Context context) {
        return context.getString(R.string.SHARE_APP_MESSAGE) + " " + Configuration.SHARE_URL;
    }

    /**
     * Layout: an invitation naming the app; the name, a space and formattedPrice; the description;
     * a blank line; the link. formattedPrice is used as given, with no formatting here.
     */
    public static String createShareProductMessage(Context context, ShopProductModel product, String formattedPrice) {
        StringBuilder shareMessageBuilder = new StringBuilder();

        String appName = context.getString(R.string.app_name);
        String invitation = context.getString(R.string.PRODUCT_SHARE_INVITATION, appName);
        shareMessageBuilder.append(invitation);
        shareMessageBuilder.append(System.getProperty("line.separator"));
        shareMessageBuilder.append(product.name());
        shareMessageBuilder.append(" ");
        shareMessageBuilder.append(formattedPrice);
        shareMessageBuilder.append(System.getProperty("line.separator"));
        shareMessageBuilder.append(product.description());
        shareMessageBuilder.append(System.getProperty("line.separator")).append(System.getProperty("line.separator"));
        shareMessageBuilder.append(Configuration.SHARE_URL);

        return shareMessageBuilder.toString();
    }

    /**
     * Same shape as the product message without the product lines: the invitation, a blank line,
     * then the link.
     */
    public static String createShareGalleryMessage(Context context) {
        StringBuilder messageBuilder = new StringBuilder();

        String appName = context.getString(R.string.app_name);
        String invitation = context.getString(R.string.GALLERY_SHARE_INVITATION, appName);
        messageBuilder.append(invitation);
        messageBuilder.append(System.getProperty("line.separator")).append(System.getProperty("line.separator"));
        messageBuilder.append(Configuration.SHARE_URL);

        return messageBuilder.toString();
    }
}

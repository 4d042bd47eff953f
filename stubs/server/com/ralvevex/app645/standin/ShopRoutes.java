package com.ralvevex.app645.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.IdentityHashMap;
import java.util.Map;

import static com.ralvevex.app645.standin.StandInServer.array;
import static com.ralvevex.app645.standin.StandInServer.bool;
import static com.ralvevex.app645.standin.StandInServer.copy;
import static com.ralvevex.app645.standin.StandInServer.dbl;
import static com.ralvevex.app645.standin.StandInServer.error;
import static com.ralvevex.app645.standin.StandInServer.find;
import static com.ralvevex.app645.standin.StandInServer.json;
import static com.ralvevex.app645.standin.StandInServer.num;
import static com.ralvevex.app645.standin.StandInServer.pick;
import static com.ralvevex.app645.standin.StandInServer.priceIn;
import static com.ralvevex.app645.standin.StandInServer.str;
import static com.ralvevex.app645.standin.StandInServer.where;

/**
 * Stands in for the backend's shop ("categories" with parentId, "products", "coupons",
 * "wishes", "purchases") and for the card processor's payment page: the page answers unpaid
 * (the purchase stays unpaid and the page ends on the failure URL) unless a test has set
 * {@link StandInServer#cardPaymentApprover}.
 */
final class ShopRoutes {

    static final String PAY_PATH = "api/payment/pay/";
    static final String SUCCESS_PATH = "api/payment/success";
    static final String FAILURE_PATH = "api/payment/failure";
    static final String[] PRODUCT_KEYS = {"id", "name", "description", "quantity", "isDiscount", "discount", "prices",
            "files", "dimensions", "subProducts", "categorySubProducts"};

    private ShopRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", "CategoryProduct/app/{}", false, call -> {
            Long parentId = call.arg(0).isEmpty() ? null : (long) call.intArg(0);
            if (parentId != null) {
                s.mustFind("categories", parentId, "ERROR_CATEGORY_ID_IS_INCORRECT");
            }
            JsonArray answer = new JsonArray();
            for (JsonElement element : s.arr("categories")) {
                JsonObject category = element.getAsJsonObject();
                long parent = num(category, "parentId", -1);
                if (parentId == null ? parent == -1 : parent == parentId) {
                    JsonObject model = pick(category, "id", "name", "imageName");
                    model.addProperty("isAnySubCategory", !where(s.arr("categories"), "parentId",
                            num(category, "id", -1)).isEmpty());
                    answer.add(model);
                }
            }
            return answer;
        });
        s.route("GET", "Product/App/ByCategory/{}", false, call -> {
            s.mustFind("categories", call.intArg(0), "ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT");
            JsonArray answer = new JsonArray();
            for (JsonObject product : where(s.arr("products"), "categoryId", call.intArg(0))) {
                answer.add(product(s, product, call.userId()));
            }
            return answer;
        });
        s.route("GET", "Product/App/{}", false, call ->
                product(s, s.mustFind("products", call.intArg(0), "ERROR_PRODUCT_ID_IS_INCORRECT"), call.userId()));
        s.route("GET", "Wish", true, call -> {
            JsonArray answer = new JsonArray();
            for (JsonObject wish : where(s.arr("wishes"), "userId", call.userId())) {
                JsonObject product = s.findById("products", num(wish, "productId", -1));
                if (product != null) {
                    answer.add(product(s, product, call.userId()));
                }
            }
            return answer;
        });
        s.route("POST", "Wish", true, call -> {
            long productId = num(call.json(), "productId", -1);
            s.mustFind("products", productId, "ERROR_PRODUCT_ID_IS_INCORRECT");
            if (wish(s, call.userId(), productId) == null) {
                s.arr("wishes").add(json("userId", call.userId(), "productId", productId));
            }
            return new JsonObject();
        });
        s.route("DELETE", "Wish/{}", true, call -> {
            JsonObject wish = wish(s, call.userId(), call.intArg(0));
            if (wish == null) {
                throw error("ERROR_PRODUCT_ID_IS_INCORRECT");
            }
            s.arr("wishes").remove(wish);
            return new JsonObject();
        });
        s.route("GET", "Coupon/{}", false, call -> json("discountAmount", coupon(s, call.arg(0)).get("discountAmount")));
        s.route("POST", "Purchase", true, call -> purchase(s, call));
        s.route("GET", "Product/ByPurchase/{}", true, call -> {
            JsonObject purchase = s.findById("purchases", call.intArg(0));
            if (purchase == null || num(purchase, "userId", -1) != call.userId()) {
                throw error("ERROR_PURCHASE_ID_IS_INCORRECT");
            }
            return copy(purchase.get("items"));
        });
        s.route("GET", "payment/pay/{}", false, call -> payPage(s, payable(s, call.intArg(0))));
        s.route("POST", "payment/pay/{}", false, call -> {
            JsonObject purchase = payable(s, call.intArg(0));
            boolean paid = s.cardPaymentApprover.test((JsonObject) copy(purchase));
            s.arr("paymentAttempts").add(json("purchaseId", purchase.get("id"), "paid", paid,
                    "time", System.currentTimeMillis()));
            purchase.addProperty("isPaid", paid);
            return StandInServer.Raw.redirect(s.baseUrl() + (paid ? SUCCESS_PATH : FAILURE_PATH)
                    + "?purchaseId=" + purchase.get("id"));
        });
        s.route("GET", "payment/success", false, call ->
                StandInServer.Raw.html("<html><body><p>Payment completed.</p></body></html>"));
        s.route("GET", "payment/failure", false, call ->
                StandInServer.Raw.html("<html><body><p>Payment declined.</p></body></html>"));
    }

    private static JsonObject product(StandInServer s, JsonObject product, Integer userId) {
        JsonObject model = pick(product, PRODUCT_KEYS);
        for (String key : new String[]{"prices", "files"}) {
            if (!model.has(key)) {
                model.add(key, new JsonArray());
            }
        }
        model.addProperty("isAnySubProduct", array(product, "subProducts").size() > 0
                || array(product, "categorySubProducts").size() > 0);
        model.addProperty("isWished", userId != null && wish(s, userId, num(product, "id", -1)) != null);
        return model;
    }

    private static JsonObject wish(StandInServer s, int userId, long productId) {
        for (JsonObject wish : where(s.arr("wishes"), "userId", userId)) {
            if (num(wish, "productId", -1) == productId) {
                return wish;
            }
        }
        return null;
    }

    private static JsonObject coupon(StandInServer s, String code) {
        JsonObject coupon = StandInServer.findBy(s.arr("coupons"), "code", code);
        if (coupon == null) {
            throw error("ERROR_COUPON_CODE_IS_INVALID");
        }
        return coupon;
    }

    /** A price with its percentage discount taken off, as the app's models work it out. */
    private static double discounted(JsonObject item, int currencyId) {
        double price = priceIn(array(item, "prices"), currencyId);
        return bool(item, "isDiscount") ? price - price / 100 * dbl(item, "discount", 0) : price;
    }

    private static JsonObject subProduct(JsonObject product, long id) {
        JsonObject found = find(array(product, "subProducts"), "id", id);
        for (JsonElement category : array(product, "categorySubProducts")) {
            if (found == null) {
                found = find(array(category.getAsJsonObject(), "subProducts"), "id", id);
            }
        }
        return found;
    }

    /**
     * Stores the order for the caller with its lines and totals (products, shipping, coupon
     * discount) in the caller's currency and takes the amounts off the stock. A card payment
     * answers the payment page's URL; cash answers an empty one.
     */
    private static Object purchase(StandInServer s, StandInServer.Call call) {
        JsonObject body = call.json();
        JsonObject user = call.user;
        if (str(user, "phoneNumber") == null || str(user, "phoneNumber").isEmpty()) {
            throw error("ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED");
        }
        int currencyId = s.currencyIdOf(user);
        JsonObject currency = find(array(s.appConfig(), "currencies"), "id", currencyId);
        String symbol = str(currency, "symbolNative");
        String couponCode = str(body, "couponCode");
        JsonObject coupon = couponCode == null || couponCode.isEmpty() ? null : coupon(s, couponCode);
        JsonArray lines = array(body, "orderProducts");
        if (lines.size() == 0) {
            throw error("ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
        }
        Map<JsonObject, Long> needed = new IdentityHashMap<>();
        JsonArray items = new JsonArray();
        double productsTotal = 0;
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = s.mustFind("products", num(line, "productId", -1), "ERROR_PRODUCT_ID_IS_INCORRECT");
            long amount = num(line, "amount", 0);
            JsonObject stock = product;
            if (line.has("dimensionId") && !line.get("dimensionId").isJsonNull()) {
                stock = find(array(product, "dimensions"), "id", num(line, "dimensionId", -1));
                if (stock == null) {
                    throw error("ERROR_PRODUCT_ID_IS_INCORRECT");
                }
            }
            long total = needed.containsKey(stock) ? needed.get(stock) + amount : amount;
            if (amount < 1 || total > num(stock, "quantity", 0)) {
                throw error("ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
            }
            needed.put(stock, total);
            double unit = discounted(stock, currencyId);
            double perUnit = unit;
            JsonArray subItems = new JsonArray();
            for (JsonElement subElement : array(line, "subProducts")) {
                JsonObject picked = subElement.getAsJsonObject();
                JsonObject sub = subProduct(product, num(picked, "subProductId", -1));
                if (sub == null) {
                    throw error("ERROR_SUB_PRODUCT_ID_IS_INCORRECT");
                }
                long subAmount = num(picked, "amount", 1);
                double subPrice = priceIn(array(sub, "prices"), currencyId) * subAmount;
                perUnit += subPrice;
                JsonObject subItem = pick(sub, "id", "name", "description", "prices", "files");
                subItem.addProperty("price", subPrice);
                subItem.addProperty("currencySymbol", symbol);
                subItem.addProperty("amount", subAmount);
                subItems.add(subItem);
            }
            productsTotal += amount * perUnit;
            JsonObject item = pick(product, "id", "name", "description", "prices", "files");
            item.addProperty("price", unit);
            item.addProperty("currencySymbol", symbol);
            item.addProperty("amount", amount);
            item.addProperty("dimensionName", stock == product ? null : str(stock, "name"));
            item.add("subProducts", subItems);
            items.add(item);
        }
        JsonObject delivery = body.has("delivery") && body.get("delivery").isJsonObject()
                ? body.getAsJsonObject("delivery") : new JsonObject();
        double shipping = 0;
        if (num(delivery, "type", 1) == 0 && array(s.appConfig(), "shipmentProviders").size() > 0) {
            JsonObject provider = find(array(s.appConfig(), "shipmentProviders"), "id",
                    num(delivery, "shipmentProviderId", -1));
            if (provider == null) {
                throw error("AN_INTERNAL_SERVER_ERROR");
            }
            JsonObject price = find(array(provider, "shipmentPrices"), "currencyId", currencyId);
            shipping = dbl(price, "value", 0);
            if (bool(provider, "isMinimumPriceEnabled") && productsTotal >= dbl(price, "minimumPriceForFreeShipping", 0)) {
                shipping = 0;
            }
        }
        double discount = coupon == null ? 0 : productsTotal / 100 * dbl(coupon, "discountAmount", 0);
        for (Map.Entry<JsonObject, Long> entry : needed.entrySet()) {
            entry.getKey().addProperty("quantity", num(entry.getKey(), "quantity", 0) - entry.getValue());
        }
        int id = s.nextId("purchases");
        long paymentType = num(body, "paymentType", 1);
        JsonObject purchase = json("id", id, "userId", call.userId(), "orderProducts", copy(lines),
                "paymentType", paymentType, "delivery", copy(delivery), "comment", str(body, "comment"),
                "couponCode", couponCode, "currencyId", currencyId, "productsTotal", round(productsTotal),
                "shipping", round(shipping), "discount", round(discount),
                "price", round(productsTotal + shipping - discount), "status", 0, "isPaid", false,
                "orderedTime", System.currentTimeMillis(), "deliveredTime", 0, "items", items);
        s.arr("purchases").add(purchase);
        return json("redirectUrl", paymentType == 0 ? s.baseUrl() + PAY_PATH + id : "");
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static JsonArray purchasesOf(StandInServer s, int userId) {
        JsonArray answer = new JsonArray();
        for (JsonObject purchase : where(s.arr("purchases"), "userId", userId)) {
            JsonObject model = pick(purchase, "id", "price", "status", "orderedTime", "deliveredTime");
            model.add("currency", copy(find(array(s.appConfig(), "currencies"), "id", num(purchase, "currencyId", -1))));
            answer.add(model);
        }
        return answer;
    }

    private static JsonObject payable(StandInServer s, int purchaseId) {
        JsonObject purchase = s.findById("purchases", purchaseId);
        if (purchase == null || num(purchase, "paymentType", 1) != 0) {
            throw error("ERROR_PURCHASE_ID_IS_INCORRECT");
        }
        return purchase;
    }

    private static Object payPage(StandInServer s, JsonObject purchase) {
        if (bool(purchase, "isPaid")) {
            return StandInServer.Raw.redirect(s.baseUrl() + SUCCESS_PATH + "?purchaseId=" + purchase.get("id"));
        }
        JsonObject currency = find(array(s.appConfig(), "currencies"), "id", num(purchase, "currencyId", -1));
        return StandInServer.Raw.html("<html><body><h1>Payment</h1><p>Order " + purchase.get("id") + ": "
                + str(currency, "symbolNative") + dbl(purchase, "price", 0) + "</p>"
                + "<form method=\"post\" action=\"" + s.baseUrl() + PAY_PATH + purchase.get("id") + "\">"
                + "<input name=\"card\" placeholder=\"Card number\"/><button type=\"submit\">Pay</button></form>"
                + "</body></html>");
    }
}

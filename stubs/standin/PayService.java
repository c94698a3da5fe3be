/*
 * Part of the stand-in for the game's servers (see GameServer): the GSDK order service (the manifest's
 * create- and check-order URLs, and a legacy GetOrderURL that also hands out an identifier) and the
 * Telnorel pay API (api.pay.example) that PayManager and its PayMethod classes call. Each answer is
 * computed from the request and the orders in memory, checking the tokens the client signs.
 * An order stays unpaid until Pay plays the payer who pays it on the page, QR code or cards it was
 * created for.
 */
package standin;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayService {
    /** The keys the manifest gives the client: GSDK_PayKey, GSDK_CheckOrderKey, YOUGUPAY_SECRET. */
    public static final String PayKey = "hylm-gsdk-paykey";
    public static final String CheckOrderKey = "hylm-gsdk-checkorderkey";
    public static final String Secret = "hylm-yougupay-secret";
    public static final String ORDERS = "orders.gsdk.example";
    public static final String API = "api.pay.example";

    private static class Order {
        String Money;
        /** alipay, weixin, huanlv or shengpay once a pay order is created for it. */
        String PayType;
        boolean Paid;
    }

    /** GSDK orders by orderid, and legacy ones also by their identifier. */
    private static final Map<String, Order> orders = new HashMap<String, Order>();
    private static long nextOrderID = 100001;
    private static long nextIdentifier = 900001;

    public static void Register() {
        GameServer.Register(ORDERS, "/order/create", PayService::CreateOrder);
        GameServer.Register(ORDERS, "/order/legacy", PayService::CreateLegacyOrder);
        GameServer.Register(ORDERS, "/order/check", PayService::CheckOrder);
        GameServer.Register(API, "/pay/gettimestamp", r -> String.valueOf(System.currentTimeMillis() / 1000));
        GameServer.Register(API, "/pay/create", PayService::CreatePayOrder);
        GameServer.Register(API, "/pay/orderquery", PayService::QueryPayOrder);
        GameServer.Register(API, "/pay/huanlv", r -> "<html><body><p>环旅支付</p><p>订单 " + r.Param("partnerOrderId") + "</p></body></html>");
    }

    /** The payer pays order (orderid or identifier) where it was created to be paid; false if there is no pay order for it. */
    public static synchronized boolean Pay(String order) {
        Order o = orders.get(order);
        if (o == null || o.PayType == null) {
            return false;
        }
        o.Paid = true;
        return true;
    }

    // new mode: token = MD5(gid + cid + uid + money + privateData + time + PayKey)
    private static synchronized Object CreateOrder(GameServer.Request r) throws Exception {
        String sign = r.Param("gid") + r.Param("cid") + r.Param("uid") + r.Param("money") + r.Param("privateData") + r.Param("time") + PayKey;
        if (!Md5(sign).equals(r.Param("token"))) {
            return new JSONObject().put("status", -1).put("msg", "token error");
        }
        long orderID = NewOrder(r.Param("money"));
        return new JSONObject().put("status", 1).put("data", new JSONObject().put("orderid", orderID));
    }

    private static synchronized Object CreateLegacyOrder(GameServer.Request r) throws Exception {
        long orderID = NewOrder(r.Param("money"));
        long identifier = nextIdentifier++;
        orders.put(String.valueOf(identifier), orders.get(String.valueOf(orderID)));
        return new JSONObject().put("status", 1).put("data", orderID).put("identifier", identifier);
    }

    private static long NewOrder(String money) {
        Order o = new Order();
        o.Money = String.valueOf(Long.parseLong(money));
        long orderID = nextOrderID++;
        orders.put(String.valueOf(orderID), o);
        return orderID;
    }

    // token = MD5(orderid + time + CheckOrderKey); status 1: paid
    private static synchronized Object CheckOrder(GameServer.Request r) throws Exception {
        if (!Md5(r.Param("orderid") + r.Param("time") + CheckOrderKey).equals(r.Param("token"))) {
            return new JSONObject().put("status", -1).put("msg", "token error");
        }
        Order o = orders.get(r.Param("orderid"));
        return new JSONObject().put("status", o != null && o.Paid ? 1 : 0);
    }

    private static synchronized Object CreatePayOrder(GameServer.Request r) throws Exception {
        String error = CheckToken(r);
        Order o = orders.get(r.Param("partnerOrderId"));
        String payType = r.Param("paytype");
        if (error == null && o == null) {
            error = "unknown partnerOrderId";
        }
        if (error == null && !(o.Money.equals(r.Param("chargeAmonut")) && o.Money.equals(r.Param("totalAmonut")))) {
            error = "amount does not match the order";
        }
        if (error == null && "shengpay".equals(payType)) {
            error = CheckCards(r, Long.parseLong(o.Money));
        }
        if (error != null) {
            return new JSONObject().put("status", 0).put("data", new JSONObject()).put("msg", error);
        }

        String order = r.Param("partnerOrderId");
        Object answer;
        if ("alipay".equals(payType)) {
            answer = "<html><body><p>支付宝收银台</p><p>订单 " + order + "</p><p>金额 " + o.Money + " 元</p></body></html>";
        } else if ("weixin".equals(payType)) {
            answer = new JSONObject().put("status", 1).put("data", new JSONObject().put("code_url", "weixin://wxpay/bizpayurl?pr=" + order));
        } else if ("huanlv".equals(payType)) {
            answer = new JSONObject().put("status", 1).put("data", "http://" + API + "/pay/huanlv?partnerOrderId=" + order);
        } else if ("shengpay".equals(payType)) {
            answer = new JSONObject().put("status", 1).put("data", new JSONObject().put("transStatus", "01"));
        } else {
            return new JSONObject().put("status", 0).put("data", new JSONObject()).put("msg", "unknown paytype");
        }
        o.PayType = payType;
        return answer;
    }

    // each card needs number, password and a face value; the face values together cover the amount
    private static String CheckCards(GameServer.Request r, long amount) throws Exception {
        if (Empty(r.Param("paymentType")) || Empty(r.Param("paymentCode")) || Empty(r.Param("paychannel"))) {
            return "card type missing";
        }
        JSONArray cards = new JSONArray(r.Param("cardInfo"));
        long total = 0;
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            String faceval = card.getString("faceval");
            if (Empty(card.getString("card")) || Empty(card.getString("passwd")) || !faceval.matches("[1-9][0-9]*")) {
                return "card " + (i + 1) + " incomplete";
            }
            total += Long.parseLong(faceval);
        }
        return total < amount ? "card face values " + total + " below amount " + amount : null;
    }

    // status 1 with data.status: 0 unpaid, 2 paid
    private static synchronized Object QueryPayOrder(GameServer.Request r) throws Exception {
        String error = CheckToken(r);
        Order o = orders.get(r.Param("partnerOrderId"));
        if (error != null || o == null || o.PayType == null) {
            return new JSONObject().put("status", 0).put("msg", error == null ? "no pay order" : error);
        }
        return new JSONObject().put("status", 1).put("data", new JSONObject().put("status", o.Paid ? 2 : 0));
    }

    // token = MD5(the values of the other params in key order + Secret)
    private static String CheckToken(GameServer.Request r) throws Exception {
        StringBuilder sign = new StringBuilder();
        for (Map.Entry<String, String> param : new TreeMap<String, String>(r.Params).entrySet()) {
            if (!param.getKey().equals("token")) {
                sign.append(param.getValue());
            }
        }
        return Md5(sign + Secret).equals(r.Param("token")) ? null : "token error";
    }

    private static boolean Empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String Md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}

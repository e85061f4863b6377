// Stand-in for the app's server: Apis/TbPay.aspx and Apis/WxPay.aspx (an order's Alipay payment page address and WeChat prepay fields) and gateway/app/pay (that payment page). Billing: no payment goes through here, an order stays unpaid.
package com.daldarel.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

public class PayHandler implements Handler {

    /** A payment the app asked for: the order it names, the payer, the prepay id; never paid. */
    private static class Payment {
        final String orderNo;
        final Store.User payer;
        final String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");

        Payment(String orderNo, Store.User payer) {
            this.orderNo = orderNo;
            this.payer = payer;
        }
    }

    /** The merchant number the WeChat prepay fields name. */
    private static final String PARTNER_ID = "1900000001";
    private final Map<String, Payment> payments = new LinkedHashMap<>();

    @Override
    public synchronized Object handle(String action, Request request, BackendServer server) {
        if ("pay".equals(action)) {
            Payment payment = payments.get(request.text("order_no"));
            if (payment == null) {
                return null;
            }
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><head><meta charset=\"utf-8\"></head><body><h3>Payment</h3><p>Order: " + payment.orderNo
                            + "</p><p>Payer: " + payment.payer.info.getString("show_username") + "</p><p>Status: unpaid</p></body></html>");
        }
        Store.User user = server.store().byToken(request.text("token"));
        if (user == null) {
            throw new ApiError(ApiError.LOGIN_EXPIRED, "please sign in again");
        }
        // the app names the order by paysign, or by str with its tag
        String orderNo = request.text("paysign").isEmpty() ? request.text("str") : request.text("paysign");
        if (orderNo.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "no order to pay");
        }
        Payment payment = payments.get(orderNo);
        if (payment == null || payment.payer != user) {
            payment = new Payment(orderNo, user);
            payments.put(orderNo, payment);
        }
        switch (action) {
            case "TbPay.aspx":
                return BackendServer.ok("ok", HttpUrl.parse(server.baseUrlFor(request) + "gateway/app/pay").newBuilder()
                        .addQueryParameter("order_no", orderNo).build().toString());
            case "WxPay.aspx": {
                JSONObject result = new JSONObject(true);
                result.put("prepayid", payment.prepayId);
                result.put("partnerid", PARTNER_ID);
                result.put("package", "Sign=WXPay");
                result.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                result.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                StringBuilder signed = new StringBuilder();
                for (String key : new String[]{"noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
                    signed.append(signed.length() == 0 ? "" : "&").append(key).append('=').append(result.getString(key));
                }
                result.put("sign", Store.md5(signed.toString()).toUpperCase());
                return BackendServer.ok("ok", result);
            }
            default:
                return null;
        }
    }
}

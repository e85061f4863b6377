// Stand-in for the app's server: api_im/transfer/* and api_im/attention/transferPick (transfers in a chat: send, details, receive once).
package com.daldarel.backend;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.seltador.bears.entity.TransferAttachment;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class TransferHandler implements Handler {

    /** Already received, or no longer open. */
    public static final int RECEIVED_OR_OVER = 40111;
    /** A transfer not received within a day goes back to the sender. */
    public static final long LIFETIME_MS = 24L * 3600 * 1000;

    private static class Transfer {
        String orderNo;
        String fromUid;
        String toUid;
        String coinId;
        BigDecimal amount;
        String title;
        long created;
        long picked;
        /** "0" waiting, "2" received, "-1" gone back to the sender. */
        String status = "0";
    }

    private final TradeState state;
    private final SecureHandler secure;
    private final Map<String, Transfer> transfers = new LinkedHashMap<>();
    private long nextOrder = 1;

    /** state holds the coins a transfer is paid from, secure the trade passwords it is paid with. */
    public TransferHandler(TradeState state, SecureHandler secure) {
        this.state = state;
        this.secure = secure;
    }

    @Override
    public Object handle(String action, Request request, BackendServer server) {
        synchronized (state) {
            return answer(action, request, server);
        }
    }

    private Object answer(String action, Request request, BackendServer server) {
        Store store = server.store();
        switch (action) {
            case "sendTo":
                return send(store, store.auth(request), request);
            case "detail": {
                Store.User user = store.auth(request);
                Transfer transfer = find(request);
                if (!user.uid.equals(transfer.fromUid) && !user.uid.equals(transfer.toUid)) {
                    throw new ApiError(ApiError.DENIED, "not your transfer");
                }
                return BackendServer.ok("ok", detail(transfer));
            }
            case "receive":
            case "transferPick": {
                Store.User user = store.auth(request);
                Transfer transfer = find(request);
                if (!user.uid.equals(transfer.toUid)) {
                    throw new ApiError(ApiError.DENIED, "this transfer is for someone else");
                }
                expire(transfer);
                if (!transfer.status.equals("0")) {
                    throw new ApiError(RECEIVED_OR_OVER, "this transfer is no longer open");
                }
                state.pay(transfer.fromUid, transfer.toUid, transfer.coinId, transfer.amount);
                transfer.status = "2";
                transfer.picked = System.currentTimeMillis();
                return BackendServer.ok("received", detail(transfer));
            }
            default:
                return null;
        }
    }

    private Object send(Store store, Store.User user, Request request) {
        Store.User to = store.find("im_accid", request.text("to_accid"));
        if (to == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such user");
        }
        if (to == user) {
            throw new ApiError(ApiError.BAD_PARAM, "you cannot transfer to yourself");
        }
        String coinId = request.text("coin_id");
        if (coinId.isEmpty()) {
            coinId = state.baseCoinId;
        }
        TradeState.Coin coin = state.coin(coinId);
        BigDecimal amount = RedCouponHandler.amount(request.text("amount"));
        RedCouponHandler.checkPay(secure, user, request);
        // Held until the receiver takes it or it goes back.
        state.freeze(user.uid, coinId, amount);

        Transfer transfer = new Transfer();
        transfer.orderNo = "TR" + System.currentTimeMillis() + (nextOrder++);
        transfer.fromUid = user.uid;
        transfer.toUid = to.uid;
        transfer.coinId = coinId;
        transfer.amount = amount;
        transfer.title = request.text("title");
        transfer.created = System.currentTimeMillis();
        transfers.put(transfer.orderNo, transfer);

        TransferAttachment attachment = new TransferAttachment();
        attachment.setOrderNo(transfer.orderNo);
        attachment.setTitle(transfer.title);
        attachment.setAmount(amount.toPlainString());
        attachment.setCoinId(coinId);
        attachment.setCoinName(coin.name);
        attachment.setStatus(transfer.status);
        attachment.setCreator(user.info.getString("im_accid"));
        ImServer.sendAs(user.info.getString("im_accid"), to.info.getString("im_accid"), SessionTypeEnum.P2P,
                transfer.title, attachment);

        JSONObject result = new JSONObject(true);
        result.put("order_no", transfer.orderNo);
        result.put("open_url", "");
        return BackendServer.ok("transfer sent", result);
    }

    private JSONObject detail(Transfer transfer) {
        expire(transfer);
        JSONObject result = new JSONObject(true);
        result.put("order_no", transfer.orderNo);
        result.put("from_id", transfer.fromUid);
        result.put("to_id", transfer.toUid);
        result.put("status", transfer.status);
        result.put("amount", transfer.amount.toPlainString());
        result.put("coin_name", state.coin(transfer.coinId).name);
        result.put("title", transfer.title);
        result.put("create_time", RedCouponHandler.time(transfer.created));
        result.put("pick_time", transfer.picked == 0 ? "" : RedCouponHandler.time(transfer.picked));
        return result;
    }

    private Transfer find(Request request) {
        Transfer transfer = transfers.get(request.text("order_no"));
        if (transfer == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such transfer");
        }
        return transfer;
    }

    /** A transfer left waiting past its lifetime goes back to the sender. */
    private void expire(Transfer transfer) {
        if (transfer.status.equals("0") && System.currentTimeMillis() > transfer.created + LIFETIME_MS) {
            state.unfreeze(transfer.fromUid, transfer.coinId, transfer.amount);
            transfer.status = "-1";
        }
    }
}

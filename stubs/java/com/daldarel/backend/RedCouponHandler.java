// Stand-in for the app's server: api_im/redcoupon/* (team red bags: send, open, details, who took what).
package com.daldarel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.seltador.bears.entity.RedBagAttachment;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RedCouponHandler implements Handler {

    /** Already taken, all taken or expired: the app then shows the red bag's details. */
    public static final int PICKED_OR_OVER = 40111;
    /** A red bag can be opened for a day; what is left then goes back to the sender. */
    public static final long LIFETIME_MS = 24L * 3600 * 1000;

    /** One share taken. */
    private static class Pick {
        final String uid;
        final String imAccid;
        final BigDecimal amount;
        final long time = System.currentTimeMillis();

        Pick(String uid, String imAccid, BigDecimal amount) {
            this.uid = uid;
            this.imAccid = imAccid;
            this.amount = amount;
        }
    }

    private static class RedBag {
        String orderNo;
        String senderUid;
        String teamId;
        String coinId;
        String title;
        String packType;
        BigDecimal total;
        int count;
        List<String> onlyUsers;
        long created;
        /** The shares not yet taken, in the order they go out. */
        final List<BigDecimal> shares = new ArrayList<>();
        final List<Pick> picks = new ArrayList<>();
        /** What was left went back to the sender when the red bag expired. */
        boolean refunded;
    }

    private final TradeState state;
    private final SecureHandler secure;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, RedBag> bags = new LinkedHashMap<>();
    private long nextOrder = 1;

    /** state holds the coins a red bag is paid from, secure the trade passwords it is paid with. */
    public RedCouponHandler(TradeState state, SecureHandler secure) {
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
            case "createToTeam":
                return create(store.auth(request), request);
            case "pickFromTeam":
                return pick(store.auth(request), request);
            case "getDetail": {
                Store.User user = store.auth(request);
                RedBag bag = find(request);
                return BackendServer.ok("ok", detail(bag, user));
            }
            case "getPickedUserList": {
                store.auth(request);
                RedBag bag = find(request);
                JSONArray list = new JSONArray();
                for (Pick pick : bag.picks) {
                    Store.User picker = store.get(pick.uid);
                    JSONObject item = new JSONObject(true);
                    item.put("im_accid", pick.imAccid);
                    item.put("avatar_url", picker == null ? "" : picker.info.getString("avatar_url"));
                    item.put("amount", pick.amount.toPlainString());
                    item.put("create_time", time(pick.time));
                    list.add(item);
                }
                JSONObject result = new JSONObject(true);
                result.put("list", list);
                return BackendServer.ok("ok", result);
            }
            default:
                return null;
        }
    }

    private Object create(Store.User user, Request request) {
        String teamId = request.text("team_id");
        String imAccid = user.info.getString("im_accid");
        if (teamId.isEmpty() || !ImServer.isTeamMember(teamId, imAccid)) {
            throw new ApiError(ApiError.DENIED, "you are not in this team");
        }
        String coinId = request.text("coin_id");
        TradeState.Coin coin = state.coin(coinId);
        String packType = request.text("pack_type");
        if (!packType.equals("1") && !packType.equals("2")) {
            throw new ApiError(ApiError.BAD_PARAM, "unknown red bag type");
        }
        BigDecimal total = amount(request.text("total_amount"));
        int count;
        try {
            count = Integer.parseInt(request.text("max_pick_count"));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "number of red bags is required");
        }
        if (count < 1) {
            throw new ApiError(ApiError.BAD_PARAM, "number of red bags is required");
        }
        BigDecimal unit = BigDecimal.ONE.movePointLeft(total.scale());
        if (total.compareTo(unit.multiply(BigDecimal.valueOf(count))) < 0) {
            throw new ApiError(ApiError.BAD_PARAM, "each red bag needs at least " + unit.toPlainString());
        }
        checkPay(secure, user, request);
        // The whole amount is held until it is taken or the red bag expires.
        state.freeze(user.uid, coinId, total);

        RedBag bag = new RedBag();
        bag.orderNo = "RB" + System.currentTimeMillis() + (nextOrder++);
        bag.senderUid = user.uid;
        bag.teamId = teamId;
        bag.coinId = coinId;
        bag.title = request.text("title");
        bag.packType = packType;
        bag.total = total;
        bag.count = count;
        bag.created = System.currentTimeMillis();
        String only = request.text("only_user_list");
        bag.onlyUsers = only.isEmpty() ? null : Arrays.asList(only.split(","));
        bag.shares.addAll(split(total, count, packType.equals("1")));
        bags.put(bag.orderNo, bag);

        RedBagAttachment attachment = new RedBagAttachment();
        attachment.setOrderNo(bag.orderNo);
        attachment.setTitle(bag.title);
        attachment.setTotalAmount(total.toPlainString());
        attachment.setCoinId(coinId);
        attachment.setCoinName(coin.name);
        attachment.setCreator(imAccid);
        ImServer.sendAs(imAccid, teamId, SessionTypeEnum.Team, bag.title, attachment);

        JSONObject result = new JSONObject(true);
        result.put("order_no", bag.orderNo);
        return BackendServer.ok("red bag sent", result);
    }

    /**
     * Equal shares (pack type "2") or random ones ("1"), each at least one unit of the total's
     * last decimal place, adding up to the total. A random share is at most twice the mean of
     * what is left.
     */
    private List<BigDecimal> split(BigDecimal total, int count, boolean lucky) {
        int scale = total.scale();
        BigDecimal unit = BigDecimal.ONE.movePointLeft(scale);
        List<BigDecimal> shares = new ArrayList<>();
        BigDecimal left = total;
        for (int i = count; i > 1; i--) {
            BigDecimal share;
            if (lucky) {
                BigDecimal max = left.divide(BigDecimal.valueOf(i), scale, RoundingMode.DOWN).multiply(BigDecimal.valueOf(2));
                BigDecimal room = left.subtract(unit.multiply(BigDecimal.valueOf(i - 1)));
                if (max.compareTo(room) > 0) {
                    max = room;
                }
                long units = max.movePointRight(scale).longValue();
                share = BigDecimal.valueOf(1 + (long) (random.nextDouble() * Math.max(1, units - 1)), scale);
                if (share.compareTo(max) > 0) {
                    share = max;
                }
            } else {
                share = total.divide(BigDecimal.valueOf(count), scale, RoundingMode.DOWN);
            }
            shares.add(share);
            left = left.subtract(share);
        }
        // The last share takes what is left, so the shares add up to the total.
        shares.add(left);
        return shares;
    }

    private Object pick(Store.User user, Request request) {
        RedBag bag = find(request);
        String imAccid = user.info.getString("im_accid");
        if (!ImServer.isTeamMember(bag.teamId, imAccid) || !request.text("team_id").equals(bag.teamId)) {
            throw new ApiError(ApiError.DENIED, "you are not in this team");
        }
        if (bag.onlyUsers != null && !bag.onlyUsers.contains(imAccid)) {
            throw new ApiError(ApiError.DENIED, "this red bag is for other members");
        }
        if (picked(bag, user) != null) {
            throw new ApiError(PICKED_OR_OVER, "you have opened this red bag");
        }
        if (expired(bag)) {
            refund(bag);
            throw new ApiError(PICKED_OR_OVER, "this red bag has expired");
        }
        if (bag.shares.isEmpty()) {
            throw new ApiError(PICKED_OR_OVER, "all taken");
        }
        Pick pick = new Pick(user.uid, imAccid, bag.shares.remove(0));
        bag.picks.add(pick);
        state.pay(bag.senderUid, user.uid, bag.coinId, pick.amount);
        JSONObject result = new JSONObject(true);
        result.put("order_no", bag.orderNo);
        result.put("amount", pick.amount.toPlainString());
        return BackendServer.ok("opened", result);
    }

    private JSONObject detail(RedBag bag, Store.User user) {
        if (expired(bag)) {
            refund(bag);
        }
        BigDecimal left = BigDecimal.ZERO;
        for (BigDecimal share : bag.shares) {
            left = left.add(share);
        }
        String imAccid = user.info.getString("im_accid");
        String status = bag.shares.isEmpty() ? "2" : expired(bag) ? "3" : "1";
        JSONObject result = new JSONObject(true);
        result.put("order_no", bag.orderNo);
        result.put("coin_id", bag.coinId);
        result.put("coin_name", state.coin(bag.coinId).name);
        result.put("total_amount", bag.total.toPlainString());
        result.put("max_pick_count", String.valueOf(bag.count));
        result.put("pack_type", bag.packType);
        result.put("title", bag.title);
        result.put("create_time", time(bag.created));
        result.put("expire_time", time(bag.created + LIFETIME_MS));
        // What has not been taken yet.
        result.put("freeze_amount", left.toPlainString());
        result.put("picked_count", String.valueOf(bag.picks.size()));
        result.put("status", status);
        result.put("out_trade_no", bag.orderNo);
        result.put("open_url", "");
        result.put("is_only_user_list", bag.onlyUsers != null);
        result.put("can_pick", status.equals("1") && picked(bag, user) == null
                && (bag.onlyUsers == null || bag.onlyUsers.contains(imAccid)));
        return result;
    }

    private RedBag find(Request request) {
        RedBag bag = bags.get(request.text("order_no"));
        if (bag == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such red bag");
        }
        return bag;
    }

    private static Pick picked(RedBag bag, Store.User user) {
        for (Pick pick : bag.picks) {
            if (pick.uid.equals(user.uid)) {
                return pick;
            }
        }
        return null;
    }

    /** Gives what was not taken back to the sender, once. */
    private void refund(RedBag bag) {
        if (bag.refunded) {
            return;
        }
        bag.refunded = true;
        for (BigDecimal share : bag.shares) {
            state.unfreeze(bag.senderUid, bag.coinId, share);
        }
    }

    private static boolean expired(RedBag bag) {
        return System.currentTimeMillis() > bag.created + LIFETIME_MS;
    }

    /** A positive amount with at most 8 decimal places, at least 2. */
    static BigDecimal amount(String text) {
        BigDecimal value;
        try {
            value = new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "amount is required");
        }
        if (value.signum() <= 0 || value.stripTrailingZeros().scale() > 8) {
            throw new ApiError(ApiError.BAD_PARAM, "wrong amount");
        }
        return value.setScale(Math.max(2, value.stripTrailingZeros().scale()), RoundingMode.UNNECESSARY);
    }

    /**
     * A user with a trade password pays with it; one without pays directly, as the app offers
     * (DialogDirectPay).
     */
    static void checkPay(SecureHandler secure, Store.User user, Request request) {
        if ("1".equals(user.info.getString("is_trade_passwd"))) {
            secure.checkTradePassword(user, request.text("trade_passwd"));
        }
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }
}

// Stand-in for the app's server: api/wallet/* and api/config/imWallet (the user's wallet: its coins and balance; recharge and withdraw go through C2C orders).
package com.daldarel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class WalletHandler implements Handler {

    private final TradeState state;
    private final C2cHandler c2c;

    /** c2c places the buy of a recharge and the sale of a withdrawal. */
    public WalletHandler(TradeState state, C2cHandler c2c) {
        this.state = state;
        this.c2c = c2c;
    }

    @Override
    public Object handle(String action, Request request, BackendServer server) {
        synchronized (state) {
            TradeState.Coin wallet = state.coin(state.baseCoinId);
            switch (action) {
                case "imWallet": {
                    JSONObject result = new JSONObject(true);
                    result.put("im_wallet_coin_id", wallet.id);
                    result.put("im_wallet_coin_name", wallet.name);
                    return BackendServer.ok("ok", result);
                }
                case "walletInfo": {
                    Store.User user = server.store().auth(request);
                    TradeState.Coin coin = request.text("coin_id").isEmpty() ? wallet : state.coin(request.text("coin_id"));
                    JSONObject result = new JSONObject(true);
                    result.put("im_wallet_coin_id", coin.id);
                    result.put("im_wallet_coin_name", coin.name);
                    result.put("balance", TradeState.plain(state.open(user.uid, coin.id)));
                    return BackendServer.ok("ok", result);
                }
                case "getWalletList": {
                    server.store().auth(request);
                    JSONArray list = new JSONArray();
                    for (TradeState.Coin coin : state.coins.values()) {
                        JSONObject item = new JSONObject(true);
                        item.put("coin_id", coin.id);
                        item.put("coin_name", coin.name);
                        list.add(item);
                    }
                    JSONObject result = new JSONObject(true);
                    result.put("list", list);
                    return BackendServer.ok("ok", result);
                }
                case "recharge":
                    return c2c.place("buy", server.store().auth(request), request, server);
                case "withdraw":
                    return c2c.place("sale", server.store().auth(request), request, server);
                default:
                    return null;
            }
        }
    }
}

package com.seltador.bears.app;

import android.content.Context;

import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.PayTypeV2Entity;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay types (account kinds) the screens share, kept by the list's purpose: "viewList" (all,
 * for showing), "set" (kinds a user may add), "match" (kinds for merchant matching), ...
 */
public final class AccountTypeManager {

    private static final Map<String, Object> MAP_TYPE = new HashMap<>();

    private AccountTypeManager() {
    }

    public static Map<String, Object> getMapType() {
        return MAP_TYPE;
    }

    /** Loads the pay type list of the given purpose for the signed-in user and stores it under it. */
    public static void getV2List(Context context, final String type) {
        SignInEntity.ResultBean user = SPUtil.getUser();
        if (user == null) {
            return;
        }
        long t = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_WALLET_GET_PAY_TYPE_LIST_V2)
                .params("sign", MD5.getStringMD5(user.getUid() + user.getAcctoken() + t))
                .params("uid", user.getUid())
                .params("t", t)
                .params("type", type)
                .params("desc", 2)
                .execute(new StringDataCallBack<PayTypeV2Entity>(context, null, PayTypeV2Entity.class) {
                    @Override
                    public void onSuccess(String msg, String body, PayTypeV2Entity entity) {
                        if (entity != null && entity.getResult() != null && entity.getResult().getPay_type_list() != null) {
                            MAP_TYPE.put(type, entity.getResult().getPay_type_list());
                        }
                    }
                });
    }
}

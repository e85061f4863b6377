/*
 * Keeps a locally stored list of the URLs the current user has collected. The key is COLLECT_DATA
 * followed by the user id, so each user has a separate list. The list can be replaced from a
 * server response or edited one URL at a time. Every write saves the whole list back under the
 * same key.
 */
package com.seltador.bear.ec.main.base;

import com.seltador.bear.ec.main.look.entity.CollectionEntity;
import com.seltador.bears.app.Bears;
import com.seltador.bears.util.Constants;

import java.util.ArrayList;

public class CollectManager {
    public static void updateData(CollectionEntity collectionEntity) {
        // A missing or empty server list returns early, so old local data is kept rather than
        // cleared.
        if (collectionEntity.getResult().getUser() == null
                ||
                collectionEntity.getResult().getUser().size() == 0) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        for (CollectionEntity.ResultBean.UserBean userBean : collectionEntity.getResult().getUser()) {
            list.add(userBean.getExternal_url());
        }
        // Overwrites the stored list with the server's URLs, in server order.
        com.seltador.bears.util.storage.SPUtil.put(Constants.COLLECT_DATA + Bears.getUserId(), list);
    }

    public static boolean isCollected(String postUrl) {
        ArrayList<String> list;
        // With no stored list, nothing counts as collected.
        if ((list = (ArrayList<String>) com.seltador.bears.util.storage.SPUtil.get(Constants.COLLECT_DATA + Bears.getUserId(), null)) == null) {
            return false;
        }
        if (list.contains(postUrl)) {
            return true;
        }
        return false;
    }

    public static void addCollect(String postUrl) {
        ArrayList<String> list = (ArrayList<String>) com.seltador.bears.util.storage.SPUtil.get(Constants.COLLECT_DATA + Bears.getUserId(), null);
        if (list == null) {
            list = new ArrayList<>();
            list.add(postUrl);
        } else {
            // Skips duplicates, so each URL is stored at most once.
            if (!list.contains(postUrl)) {
                list.add(postUrl);
            }
        }
        com.seltador.bears.util.storage.SPUtil.put(Constants.COLLECT_DATA + Bears.getUserId(), list);
    }

    public static void removeCollect(String postUrl) {
        ArrayList<String> list = (ArrayList<String>) com.seltador.bears.util.storage.SPUtil.get(Constants.COLLECT_DATA + Bears.getUserId(), null);
        // With no stored list, an empty list is saved, so the key exists afterwards.
        if (list == null) {
            list = new ArrayList<>();
        } else if (list.contains(postUrl)) {
            list.remove(postUrl);
        }
        com.seltador.bears.util.storage.SPUtil.put(Constants.COLLECT_DATA + Bears.getUserId(), list);
    }
}

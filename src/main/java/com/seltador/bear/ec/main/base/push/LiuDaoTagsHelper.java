/*
 * Keeps one in-memory set of enabled push tag strings, loaded from SPUtil storage the first time
 * getInstance is called. If nothing is stored, or the stored set is empty, it is filled with all
 * five enum tags. Every add or remove updates the set, writes it back to storage and hands the
 * whole set to PushChangeTagHelper for any registered listener.
 */
package com.seltador.bear.ec.main.base.push;

import com.seltador.bears.util.storage.SPUtil;

import java.util.HashSet;
import java.util.Set;

public class LiuDaoTagsHelper {
    /**
     * Static set shared by the single instance; getLiuDaoTags returns this same object, so edits
     * made through it skip storage and the listener.
     */
    private static Set<String> LIU_DAO_TAGS;

    /**
     * The holder class is initialised only on the first getInstance call, and class initialisation
     * runs once, so one instance exists.
     */
    private static class Holder {
        private static final LiuDaoTagsHelper INSTANCE = new LiuDaoTagsHelper();
    }

    LiuDaoTagsHelper() {
        LIU_DAO_TAGS = SPUtil.getPushInfo();
        if (LIU_DAO_TAGS == null) {
            LIU_DAO_TAGS = new HashSet<>();
        }
        // Whether loaded or newly created, an empty set is refilled with every tag; when this
        // runs, the listener is notified here and again below.
        if (LIU_DAO_TAGS.size() == 0) {
            initTags();
        }
        PushChangeTagHelper.changeTag(LIU_DAO_TAGS);
    }

    public static LiuDaoTagsHelper getInstance() {
        return Holder.INSTANCE;
    }

    public void removeLiuDaoTags(LiuDaoPushTagsKey key) {
        LIU_DAO_TAGS.remove(key.getTag());
        SPUtil.setPushInfo(LIU_DAO_TAGS);
        PushChangeTagHelper.changeTag(LIU_DAO_TAGS);
    }


    /**
     * Adding a tag that is already present leaves the set unchanged but still rewrites storage and
     * notifies.
     */
    public void addLiuDaoTags(LiuDaoPushTagsKey key) {
        LIU_DAO_TAGS.add(key.getTag());
        SPUtil.setPushInfo(LIU_DAO_TAGS);
        PushChangeTagHelper.changeTag(LIU_DAO_TAGS);
    }

    public Set<String> getLiuDaoTags() {
        return LIU_DAO_TAGS;
    }

    private void initTags() {//初始化数据
        LIU_DAO_TAGS.add(LiuDaoPushTagsKey.PUSH_NEWS.getTag());
        LIU_DAO_TAGS.add(LiuDaoPushTagsKey.PUSH_VOICE.getTag());
        LIU_DAO_TAGS.add(LiuDaoPushTagsKey.PUSH_ZHENGDONG.getTag());
        LIU_DAO_TAGS.add(LiuDaoPushTagsKey.PUSH_MSG_DETAIL.getTag());
        LIU_DAO_TAGS.add(LiuDaoPushTagsKey.PUSH_VOICE_VIDEO.getTag());
        SPUtil.setPushInfo(LIU_DAO_TAGS);
        PushChangeTagHelper.changeTag(LIU_DAO_TAGS);
    }
}

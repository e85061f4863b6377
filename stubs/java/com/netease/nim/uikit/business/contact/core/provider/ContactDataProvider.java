// Stand-in for the IM UI kit's contact source: the current account's friends (item type 1), sorted by pinyin.
package com.netease.nim.uikit.business.contact.core.provider;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.IContact;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ContactDataProvider {
    private static final int ITEM_TYPE_FRIEND = 1;

    private final int[] itemTypes;

    public ContactDataProvider(int... itemTypes) {
        this.itemTypes = itemTypes;
    }

    /** The contacts of the item types that match the query (all of them when it is null). */
    public List<AbsContactItem> provide(TextQuery query) {
        List<AbsContactItem> items = new ArrayList<>();
        for (int type : itemTypes) {
            // Only item type 1 gives contacts in this stub. The kit's provider also fills other
            // item types, such as teams, from their own sources.
            if (type == ITEM_TYPE_FRIEND) {
                items.addAll(friends(query));
            }
        }
        return items;
    }

    private static List<ContactItem> friends(TextQuery query) {
        List<ContactItem> items = new ArrayList<>();
        for (final String account : NIMClient.getService(FriendService.class).getFriendAccounts()) {
            final String name = UserInfoHelper.getUserDisplayName(account);
            if (query == null || matches(query.text, account, name)) {
                items.add(new ContactItem(new IContact() {
                    @Override
                    public String getContactId() {
                        return account;
                    }

                    @Override
                    public String getDisplayName() {
                        return name;
                    }
                }, ITEM_TYPE_FRIEND));
            }
        }
        Collections.sort(items, new Comparator<ContactItem>() {
            @Override
            public int compare(ContactItem a, ContactItem b) {
                return PinYin.getPinYin(a.getContact().getDisplayName())
                        .compareTo(PinYin.getPinYin(b.getContact().getDisplayName()));
            }
        });
        return items;
    }

    /** The text is in the name, its pinyin or the account, case aside. */
    private static boolean matches(String text, String account, String name) {
        String t = text.toLowerCase(Locale.ROOT);
        return name.toLowerCase(Locale.ROOT).contains(t)
                || PinYin.getPinYin(name).contains(t.replace(" ", ""))
                || account.toLowerCase(Locale.ROOT).contains(t);
    }
}

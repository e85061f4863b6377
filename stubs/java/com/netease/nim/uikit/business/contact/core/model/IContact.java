// Stand-in for the IM UI kit's contact: an account with the name it is shown by.
package com.netease.nim.uikit.business.contact.core.model;

public interface IContact {
    String getContactId();

    String getDisplayName();
}

/*
 * Supplies private-deployment settings that NimSDKOptionConfig.configServerAddress reads.
 * getAppKey and getServerAddresses return null, so the SDK keeps its default app key and servers.
 */
package com.seltador.bear.ec.main.chat;

import com.netease.nimlib.sdk.ServerAddresses;

class PrivatizationConfig {

    static String getAppKey() {
        return null;
    }

    /**
     * Builds an address set with HTTPS enabled for NOS upload and download.
     */
    static ServerAddresses getGlobalCountryAddresses() {
        ServerAddresses addresses = new ServerAddresses();
        addresses.defaultLink = "link-sg.netease.im:7000";
        addresses.lbs = "https://lbs.netease.im/lbs/conf.jsp";
        addresses.nosUploadLbs = "https://wannos.127.net/lbs";
        addresses.nosUploadDefaultLink = "https://nosup-hz1.127.net";
        addresses.nosDownloadUrlFormat = "{bucket}-nosdn.netease.im/{object}";
        addresses.nosUpload = "nosup-hz1.127.net";
        addresses.nosSupportHttps = true;
        return addresses;
    }

    /**
     * 私有化定制服务器地址
     */
    private static ServerAddresses get() {
        // The access address is a template whose {bucket} and {object} parts are filled in per
        // file.
        ServerAddresses addresses = new ServerAddresses();
        addresses.nosDownload = "nos.netease.com";

        addresses.nosAccess = "{bucket}.nosdn.127.net/{object}"; // bucket对象外网访问地址
        return addresses;
    }

    static ServerAddresses getServerAddresses() {
        return null;
    }
}

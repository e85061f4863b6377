package com.netease.nim.uikit.business;

/**
 * Reply of CommonAPI.URL_GET_FRIEND_SESSION_OPTION: the options two friends share for their chat.
 * client_data is a JSON object text of the options set so far (e.g. {"expiredTime":"600"}).
 */
public class FriendSharedOptBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /** False while no option of the chat has been set. */
        private boolean exist;
        private String client_data;

        public boolean isExist() {
            return exist;
        }

        public void setExist(boolean exist) {
            this.exist = exist;
        }

        public String getClient_data() {
            return client_data;
        }

        public void setClient_data(String client_data) {
            this.client_data = client_data;
        }
    }
}

/*
 * Holds the reply listing the user's discover categories, split into cate and noCate. Both item
 * types carry the same two fields, an int id and a name, yet are separate classes with no shared
 * type, so an item moved from one list to the other has to be copied field by field into a new
 * object. Nothing here checks or defaults a value.
 */
package com.seltador.bear.ec.main.look.entity;

import java.util.List;

/**
 * Reply of CommonAPI.URL_USERlabel: the user's discover categories.
 */
public class LookLabelEntity {

    private String code;
    private String msg;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * The two lists are held separately; nothing here stops a category_id from appearing in
         * both, or twice in one.
         */
        private List<CateBean> cate;
        private List<NoCateBean> noCate;

        public List<CateBean> getCate() {
            return cate;
        }

        public void setCate(List<CateBean> cate) {
            this.cate = cate;
        }

        public List<NoCateBean> getNoCate() {
            return noCate;
        }

        public void setNoCate(List<NoCateBean> noCate) {
            this.noCate = noCate;
        }

        /**
         * A category the user shows.
         */
        public static class CateBean {

            /**
             * An int, so an unset id reads as 0 in both item types.
             */
            private int category_id;
            private String category_name;

            public int getCategory_id() {
                return category_id;
            }

            public void setCategory_id(int category_id) {
                this.category_id = category_id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }
        }

        /**
         * A category the user does not show.
         */
        public static class NoCateBean {

            /**
             * Same fields and accessors as CateBean but no shared type, so code that handles both
             * lists needs a separate branch or copy for each.
             */
            private int category_id;
            private String category_name;

            public int getCategory_id() {
                return category_id;
            }

            public void setCategory_id(int category_id) {
                this.category_id = category_id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }
        }

    }

}

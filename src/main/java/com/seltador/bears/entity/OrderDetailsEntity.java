/*
 * Models an order detail response: an outer object with a code, a message and one ResultBean
 * holding the order's amounts, times, status, permission flags and payment account data.
 * ResultBean keeps flat account fields and also two nested account beans, one under
 * merchant_pay_account and one under user_pay_account_data, each with its own bank extension bean.
 * No method computes, validates or copies anything. Keeping the flat and nested account fields
 * consistent with each other, and status consistent with status_text, is left to whatever fills
 * the object.
 */
package com.seltador.bears.entity;

import java.io.Serializable;
import java.util.List;

/**
 * code is a String, so comparing it against an expected value needs equals rather than ==, and it
 * is null until set.
 */
public class OrderDetailsEntity extends BaseEntity {

    private String code;
    private String msg;
    /**
     * Null until setResult is called, so callers must check getResult before reading order fields
     * from it.
     */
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

    /**
     * Every non-transient field of a Serializable class must itself be serializable when written.
     * The nested bean types implement Serializable too, and pay_account_list serializes only if
     * the list object assigned to it does. No serialVersionUID is declared, so the JVM derives one
     * from the class shape. Adding or removing a field changes it, and data written before the
     * change then fails to read back with InvalidClassException.
     */
    public static class ResultBean implements Serializable {

        /**
         * type is kept as raw text; nothing here limits it to a fixed set of values.
         */
        private String type;
        /**
         * Money, fee, price and quantity values are held as strings exactly as set, with no
         * parsing or rounding. Code that calculates with them must parse them itself and handle
         * null or non-numeric text, for example a fee of "" rather than "0".
         */
        private String total_money;
        private String buss_mun;
        private String fee;
        private String coin_price;
        private String coin_total_mun;
        /**
         * Times are plain strings in whatever format they were given; nothing converts them to
         * dates or checks their order.
         */
        private String matching_time;
        private String end_time;
        private String avg_time;
        private String remark;
        /**
         * status and status_text are independent fields, and setting one never updates the other.
         */
        private String status;
        private String status_text;
        private String target_field;
        private String target_level_name;
        private String target_show_name;
        /**
         * These flat account fields repeat names also found in the two nested account beans. No
         * code copies values between them, so each place can hold different data.
         */
        private String pay_account_type;
        private String account_name;
        private String account_no;
        private String account_qrcode_url;
        /**
         * Primitive booleans start as false, so a flag that is never set reads as false rather
         * than unknown.
         */
        private boolean can_appeal;
        private boolean must_paid_prove;
        private boolean can_cancel;
        private boolean can_remind;
        /**
         * Both nested account beans may be null, and callers must check before reading their
         * fields.
         */
        private MerchantPayAccountBean merchant_pay_account;
        private UserPayAccountDataBean user_pay_account_data;
        /**
         * Stored by reference without copying, and null until set.
         */
        private List<String> pay_account_list;
        private String real_name;//姓名
        private String pay_account_id;//账户id
        private String bank_name;
        private String bank_sub_name;
        /**
         * Like the other flags, these default to false when never set.
         */
        private boolean can_prove;
        private boolean must_received_prove_name;
        private String business_no;
        private String merchant_remark;
        /**
         * merchant_profit is text like the other amounts and is not derived from total_money or
         * fee here.
         */
        private String merchant_profit;
        private String target_imid;
        private String alert_open_url;//限制订单提示弹出框打开的网页地址
        private String create_type;
        /**
         * conflict_msg is stored as given; no other field is set from it.
         */
        private String conflict_msg;

        public String getConflict_msg() {
            return conflict_msg;
        }

        public void setConflict_msg(String conflict_msg) {
            this.conflict_msg = conflict_msg;
        }

        public String getMerchant_profit() {
            return merchant_profit;
        }

        public void setMerchant_profit(String merchant_profit) {
            this.merchant_profit = merchant_profit;
        }

        public String getAlert_open_url() {
            return alert_open_url;
        }

        public void setAlert_open_url(String alert_open_url) {
            this.alert_open_url = alert_open_url;
        }

        public String getTarget_imid() {
            return target_imid;
        }

        public void setTarget_imid(String target_imid) {
            this.target_imid = target_imid;
        }

        public String getBusiness_no() {
            return business_no;
        }

        public void setBusiness_no(String business_no) {
            this.business_no = business_no;
        }

        /**
         * Returns the stored string unchanged, possibly null.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCreate_type() {
            return create_type;
        }

        public void setCreate_type(String create_type) {
            this.create_type = create_type;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getCoin_price() {
            return coin_price;
        }

        public void setCoin_price(String coin_price) {
            this.coin_price = coin_price;
        }

        public String getCoin_total_mun() {
            return coin_total_mun;
        }

        public void setCoin_total_mun(String coin_total_mun) {
            this.coin_total_mun = coin_total_mun;
        }

        public String getMatching_time() {
            return matching_time;
        }

        public void setMatching_time(String matching_time) {
            this.matching_time = matching_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getBuss_mun() {
            return buss_mun;
        }

        public void setBuss_mun(String buss_mun) {
            this.buss_mun = buss_mun;
        }

        public String getAvg_time() {
            return avg_time;
        }

        public void setAvg_time(String avg_time) {
            this.avg_time = avg_time;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getPay_account_id() {
            return pay_account_id;
        }

        public void setPay_account_id(String pay_account_id) {
            this.pay_account_id = pay_account_id;
        }


        public String getPay_account_type() {
            return pay_account_type;
        }

        public void setPay_account_type(String pay_account_type) {
            this.pay_account_type = pay_account_type;
        }

        public String getAccount_name() {
            return account_name;
        }

        public void setAccount_name(String account_name) {
            this.account_name = account_name;
        }

        public String getAccount_no() {
            return account_no;
        }

        public void setAccount_no(String account_no) {
            this.account_no = account_no;
        }

        public String getAccount_qrcode_url() {
            return account_qrcode_url;
        }

        public void setAccount_qrcode_url(String account_qrcode_url) {
            this.account_qrcode_url = account_qrcode_url;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_sub_name() {
            return bank_sub_name;
        }

        public void setBank_sub_name(String bank_sub_name) {
            this.bank_sub_name = bank_sub_name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getMerchant_remark() {
            return merchant_remark;
        }

        public void setMerchant_remark(String merchant_remark) {
            this.merchant_remark = merchant_remark;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        public String getTarget_field() {
            return target_field;
        }

        public void setTarget_field(String target_field) {
            this.target_field = target_field;
        }

        public String getTarget_level_name() {
            return target_level_name;
        }

        public void setTarget_level_name(String target_level_name) {
            this.target_level_name = target_level_name;
        }

        public String getTarget_show_name() {
            return target_show_name;
        }

        public void setTarget_show_name(String target_show_name) {
            this.target_show_name = target_show_name;
        }

        public MerchantPayAccountBean getMerchant_pay_account() {
            return merchant_pay_account;
        }

        public void setMerchant_pay_account(MerchantPayAccountBean merchant_pay_account) {
            this.merchant_pay_account = merchant_pay_account;
        }

        public UserPayAccountDataBean getUser_pay_account_data() {
            return user_pay_account_data;
        }

        public void setUser_pay_account_data(UserPayAccountDataBean user_pay_account_data) {
            this.user_pay_account_data = user_pay_account_data;
        }

        public List<String> getPay_account_list() {
            return pay_account_list;
        }

        public void setPay_account_list(List<String> pay_account_list) {
            this.pay_account_list = pay_account_list;
        }

        /**
         * Boolean getters use the is-prefix on the snake_case name. Bean introspection therefore
         * derives the property name can_appeal from isCan_appeal, matching the field.
         */
        public boolean isCan_appeal() {
            return can_appeal;
        }

        public void setCan_appeal(boolean can_appeal) {
            this.can_appeal = can_appeal;
        }

        public boolean isMust_paid_prove() {
            return must_paid_prove;
        }

        public void setMust_paid_prove(boolean must_paid_prove) {
            this.must_paid_prove = must_paid_prove;
        }

        public boolean isCan_cancel() {
            return can_cancel;
        }

        public void setCan_cancel(boolean can_cancel) {
            this.can_cancel = can_cancel;
        }

        public boolean isCan_remind() {
            return can_remind;
        }

        public void setCan_remind(boolean can_remind) {
            this.can_remind = can_remind;
        }

        public boolean isCan_prove() {
            return can_prove;
        }

        public void setCan_prove(boolean can_prove) {
            this.can_prove = can_prove;
        }

        public boolean isMust_received_prove_name() {
            return must_received_prove_name;
        }

        public void setMust_received_prove_name(boolean must_received_prove_name) {
            this.must_received_prove_name = must_received_prove_name;
        }

        /**
         * Holds one payment account: type, name, number, QR code path and URL, nickname, ids,
         * status, remark, times and a bank extension bean. account_qrcode_path and
         * account_qrcode_url are separate fields, and neither is derived from the other.
         */
        public static class MerchantPayAccountBean implements Serializable {
            private String pay_account_type;
            private String account_name;
            private String account_no;
            private String account_qrcode_path;
            private String account_qrcode_url;
            private String account_nick;
            private String pay_account_id;
            private String uid;
            private String status;
            /**
             * May be null. It holds the bank-specific fields kept apart from the main account
             * fields.
             */
            private AccountExtInfoBean account_ext_info;
            private String remark;
            private String create_time;
            private String modify_time;

            public String getAccount_nick() {
                return account_nick;
            }

            public void setAccount_nick(String account_nick) {
                this.account_nick = account_nick;
            }

            public String getPay_account_id() {
                return pay_account_id;
            }

            public void setPay_account_id(String pay_account_id) {
                this.pay_account_id = pay_account_id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getPay_account_type() {
                return pay_account_type;
            }

            public void setPay_account_type(String pay_account_type) {
                this.pay_account_type = pay_account_type;
            }

            public String getAccount_name() {
                return account_name;
            }

            public void setAccount_name(String account_name) {
                this.account_name = account_name;
            }

            public String getAccount_no() {
                return account_no;
            }

            public void setAccount_no(String account_no) {
                this.account_no = account_no;
            }

            /**
             * Returns the path exactly as stored. Nothing here joins it to a host or converts it
             * into the URL field.
             */
            public String getAccount_qrcode_path() {
                return account_qrcode_path;
            }

            public void setAccount_qrcode_path(String account_qrcode_path) {
                this.account_qrcode_path = account_qrcode_path;
            }

            public AccountExtInfoBean getAccount_ext_info() {
                return account_ext_info;
            }

            public void setAccount_ext_info(AccountExtInfoBean account_ext_info) {
                this.account_ext_info = account_ext_info;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getModify_time() {
                return modify_time;
            }

            public void setModify_time(String modify_time) {
                this.modify_time = modify_time;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getAccount_qrcode_url() {
                return account_qrcode_url;
            }

            public void setAccount_qrcode_url(String account_qrcode_url) {
                this.account_qrcode_url = account_qrcode_url;
            }

            /**
             * Four bank strings, each null until set. swift_code and ifsc_code are not checked for
             * length or format.
             */
            public static class AccountExtInfoBean implements Serializable {
                private String bank_name;
                private String bank_sub_name;
                private String swift_code;
                private String ifsc_code;

                public String getBank_name() {
                    return bank_name;
                }

                public void setBank_name(String bank_name) {
                    this.bank_name = bank_name;
                }

                public String getBank_sub_name() {
                    return bank_sub_name;
                }

                public void setBank_sub_name(String bank_sub_name) {
                    this.bank_sub_name = bank_sub_name;
                }

                public String getSwift_code() {
                    return swift_code;
                }

                public void setSwift_code(String swift_code) {
                    this.swift_code = swift_code;
                }

                public String getIfsc_code() {
                    return ifsc_code;
                }

                public void setIfsc_code(String ifsc_code) {
                    this.ifsc_code = ifsc_code;
                }

            }
        }

        /**
         * Has the same field set as MerchantPayAccountBean but is a separate type with no shared
         * supertype. An instance of one can't be passed where the other is expected, and
         * converting between them means copying field by field.
         */
        public static class UserPayAccountDataBean implements Serializable {

            private String pay_account_type;
            private String account_name;
            private String account_no;
            private String account_qrcode_path;
            private String account_qrcode_url;
            private String pay_account_id;
            private String uid;
            private String status;
            private String account_nick;
            /**
             * AccountExtInfoBeanX has the same four fields as AccountExtInfoBean but is a distinct
             * class, so the two can't be assigned to each other.
             */
            private AccountExtInfoBeanX account_ext_info;
            private String remark;
            private String create_time;
            private String modify_time;

            public String getAccount_nick() {
                return account_nick;
            }

            public void setAccount_nick(String account_nick) {
                this.account_nick = account_nick;
            }

            public String getPay_account_id() {
                return pay_account_id;
            }

            public void setPay_account_id(String pay_account_id) {
                this.pay_account_id = pay_account_id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getPay_account_type() {
                return pay_account_type;
            }

            public void setPay_account_type(String pay_account_type) {
                this.pay_account_type = pay_account_type;
            }

            public String getAccount_name() {
                return account_name;
            }

            public void setAccount_name(String account_name) {
                this.account_name = account_name;
            }

            public String getAccount_no() {
                return account_no;
            }

            public void setAccount_no(String account_no) {
                this.account_no = account_no;
            }

            public String getAccount_qrcode_path() {
                return account_qrcode_path;
            }

            public void setAccount_qrcode_path(String account_qrcode_path) {
                this.account_qrcode_path = account_qrcode_path;
            }

            /**
             * Returns the stored reference, which is null unless setAccount_ext_info was called.
             */
            public AccountExtInfoBeanX getAccount_ext_info() {
                return account_ext_info;
            }

            public void setAccount_ext_info(AccountExtInfoBeanX account_ext_info) {
                this.account_ext_info = account_ext_info;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getModify_time() {
                return modify_time;
            }

            public void setModify_time(String modify_time) {
                this.modify_time = modify_time;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getAccount_qrcode_url() {
                return account_qrcode_url;
            }

            public void setAccount_qrcode_url(String account_qrcode_url) {
                this.account_qrcode_url = account_qrcode_url;
            }

            /**
             * Field-for-field twin of AccountExtInfoBean. Any change to the bank fields must be
             * made in both classes to keep the two account beans alike.
             */
            public static class AccountExtInfoBeanX implements Serializable {

                private String bank_name;
                private String bank_sub_name;
                private String swift_code;
                private String ifsc_code;

                public String getBank_name() {
                    return bank_name;
                }

                public void setBank_name(String bank_name) {
                    this.bank_name = bank_name;
                }

                public String getBank_sub_name() {
                    return bank_sub_name;
                }

                public void setBank_sub_name(String bank_sub_name) {
                    this.bank_sub_name = bank_sub_name;
                }

                public String getSwift_code() {
                    return swift_code;
                }

                /**
                 * Stores the value as given; an empty or malformed code is accepted.
                 */
                public void setSwift_code(String swift_code) {
                    this.swift_code = swift_code;
                }

                public String getIfsc_code() {
                    return ifsc_code;
                }

                public void setIfsc_code(String ifsc_code) {
                    this.ifsc_code = ifsc_code;
                }
            }
        }
    }


}

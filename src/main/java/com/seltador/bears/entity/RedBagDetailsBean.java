/*
 * Holds a code, a message and one detail object, and passes all of it through an Android Parcel.
 * The outer writeToParcel writes code and msg as strings and then writes the detail object through
 * writeParcelable. The Parcel constructor undoes this with readParcelable and ResultBean's
 * CREATOR. The detail object holds thirteen strings and two booleans, and every count, amount and
 * time stays a string that is never parsed here. Each writeToParcel and its matching constructor
 * must list the same fields in the same order, since a Parcel has no field names to match on.
 */
package com.seltador.bears.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RedBagDetailsBean implements Parcelable {

    private String code;
    private String msg;
    /**
     * May be null; writeParcelable writes a null marker for it and readParcelable then returns
     * null, so an absent detail survives the round trip.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.msg);
        // Passing flags on lets the nested write see the same flags as the outer one.
        dest.writeParcelable(this.result, flags);
    }

    /**
     * Leaves code, msg and result null; only the Parcel constructor or the setters fill them.
     */
    public RedBagDetailsBean() {
    }

    protected RedBagDetailsBean(Parcel in) {
        this.code = in.readString();
        this.msg = in.readString();
        // The class loader lets the Parcel resolve the class name written by writeParcelable back
        // to ResultBean.
        this.result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    public static final Creator<RedBagDetailsBean> CREATOR = new Creator<RedBagDetailsBean>() {
        @Override
        public RedBagDetailsBean createFromParcel(Parcel source) {
            return new RedBagDetailsBean(source);
        }

        @Override
        public RedBagDetailsBean[] newArray(int size) {
            return new RedBagDetailsBean[size];
        }
    };

    /**
     * Holds the detail fields. Both booleans are primitives, so they default to false and can
     * never be null, unlike the thirteen strings.
     */
    public static class ResultBean implements Parcelable {

        private String coin_id;
        private String coin_name;
        private String total_amount;
        private String max_pick_count;
        private String pack_type;
        private String title;
        private String create_time;
        private String expire_time;
        private String freeze_amount;
        private String picked_count;
        private String status;
        private String out_trade_no;
        private String open_url;
        /**
         * Written and read after can_pick even though it is declared before it; the parcel order,
         * not the declaration order, is what both sides must agree on.
         */
        private boolean is_only_user_list;
        private boolean can_pick;

        /**
         * The getter name isIs_only_user_list makes bean introspection see a property named
         * is_only_user_list, the same as the field.
         */
        public boolean isIs_only_user_list() {
            return is_only_user_list;
        }

        public void setIs_only_user_list(boolean is_only_user_list) {
            this.is_only_user_list = is_only_user_list;
        }

        public String getCoin_id() {
            return coin_id;
        }

        public void setCoin_id(String coin_id) {
            this.coin_id = coin_id;
        }

        public String getCoin_name() {
            return coin_name;
        }

        public void setCoin_name(String coin_name) {
            this.coin_name = coin_name;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getMax_pick_count() {
            return max_pick_count;
        }

        public void setMax_pick_count(String max_pick_count) {
            this.max_pick_count = max_pick_count;
        }

        public String getPack_type() {
            return pack_type;
        }

        public void setPack_type(String pack_type) {
            this.pack_type = pack_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getFreeze_amount() {
            return freeze_amount;
        }

        public void setFreeze_amount(String freeze_amount) {
            this.freeze_amount = freeze_amount;
        }

        public String getPicked_count() {
            return picked_count;
        }

        public void setPicked_count(String picked_count) {
            this.picked_count = picked_count;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getOpen_url() {
            return open_url;
        }

        public void setOpen_url(String open_url) {
            this.open_url = open_url;
        }

        public boolean isCan_pick() {
            return can_pick;
        }

        public void setCan_pick(boolean can_pick) {
            this.can_pick = can_pick;
        }

        public ResultBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.coin_id);
            dest.writeString(this.coin_name);
            dest.writeString(this.total_amount);
            dest.writeString(this.max_pick_count);
            dest.writeString(this.pack_type);
            dest.writeString(this.title);
            dest.writeString(this.create_time);
            dest.writeString(this.expire_time);
            dest.writeString(this.freeze_amount);
            dest.writeString(this.picked_count);
            dest.writeString(this.status);
            dest.writeString(this.out_trade_no);
            dest.writeString(this.open_url);
            // Booleans are written as one byte each, 1 for true and 0 for false; for example,
            // can_pick true and is_only_user_list false write the bytes 1 then 0.
            dest.writeByte(this.can_pick ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_only_user_list ? (byte) 1 : (byte) 0);

        }

        protected ResultBean(Parcel in) {
            this.coin_id = in.readString();
            this.coin_name = in.readString();
            this.total_amount = in.readString();
            this.max_pick_count = in.readString();
            this.pack_type = in.readString();
            this.title = in.readString();
            this.create_time = in.readString();
            this.expire_time = in.readString();
            this.freeze_amount = in.readString();
            this.picked_count = in.readString();
            this.status = in.readString();
            this.out_trade_no = in.readString();
            this.open_url = in.readString();
            // Any nonzero byte reads as true. Reading the two bytes in the other order would swap
            // the flags, turning the example bytes 1 then 0 into can_pick false and
            // is_only_user_list true.
            this.can_pick = in.readByte() != 0;
            this.is_only_user_list = in.readByte() != 0;
        }

        /**
         * readParcelable uses this nested CREATOR to rebuild the detail object; newArray only
         * allocates an empty array.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };
    }

}

/*
 * Carries a code, a message and a list of results, and moves them through an Android Parcel in
 * both directions. writeToParcel writes code, msg and then the list, and the Parcel constructor
 * reads them back in that order. Each list element is flattened by ResultBean's own writeToParcel
 * and rebuilt through its CREATOR. The two sides must stay in step, because a field added to one
 * side but not the other shifts every later read.
 */
package com.seltador.bears.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PublicNoBean implements Parcelable {

    private String code;
    private String msg;
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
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
        // writeList writes each element as a typed value, so every element must be a type the
        // Parcel can write, such as ResultBean; any other element type makes the write fail.
        dest.writeList(this.result);
    }

    public PublicNoBean() {
    }

    protected PublicNoBean(Parcel in) {
        this.code = in.readString();
        this.msg = in.readString();
        // Creating the list first means result is a non-null list after unparceling; readList then
        // appends the elements in their written order.
        this.result = new ArrayList<ResultBean>();
        // The class loader lets the Parcel find ResultBean when it reads each element's class name
        // back.
        in.readList(this.result, ResultBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild the object.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<PublicNoBean> CREATOR = new Creator<PublicNoBean>() {
        @Override
        public PublicNoBean createFromParcel(Parcel source) {
            return new PublicNoBean(source);
        }

        @Override
        public PublicNoBean[] newArray(int size) {
            return new PublicNoBean[size];
        }
    };

    /**
     * Holds six strings per entry, photo included, and parcels itself so PublicNoBean's list can
     * carry it.
     */
    public static class ResultBean implements Parcelable {

        private String attention_id;
        private String attention_appid;
        private String attention_name;
        private String attention_username;
        private String photo;
        private String im_accid;


        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getAttention_id() {
            return attention_id;
        }

        public void setAttention_id(String attention_id) {
            this.attention_id = attention_id;
        }

        public String getAttention_appid() {
            return attention_appid;
        }

        public void setAttention_appid(String attention_appid) {
            this.attention_appid = attention_appid;
        }

        public String getAttention_name() {
            return attention_name;
        }

        public void setAttention_name(String attention_name) {
            this.attention_name = attention_name;
        }

        public String getAttention_username() {
            return attention_username;
        }

        public void setAttention_username(String attention_username) {
            this.attention_username = attention_username;
        }

        public String getIm_accid() {
            return im_accid;
        }

        public void setIm_accid(String im_accid) {
            this.im_accid = im_accid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcel constructor must read these six strings back in this same order. A new field
         * has to be added at the same position on both sides.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.attention_id);
            dest.writeString(this.attention_appid);
            dest.writeString(this.attention_name);
            dest.writeString(this.attention_username);
            dest.writeString(this.im_accid);
            dest.writeString(this.photo);
        }

        public ResultBean() {
        }

        /**
         * Reads im_accid before photo, matching writeToParcel rather than the order in which the
         * fields are declared.
         */
        protected ResultBean(Parcel in) {
            this.attention_id = in.readString();
            this.attention_appid = in.readString();
            this.attention_name = in.readString();
            this.attention_username = in.readString();
            this.im_accid = in.readString();
            this.photo = in.readString();
        }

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

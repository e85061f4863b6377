/*
 * Holds a response of code, message and a result that contains a totals entry and a per-coin list,
 * and makes each level Parcelable so it can travel inside Android parcels. Each type writes its
 * fields in a fixed order in writeToParcel and reads them back in the same order in a protected
 * Parcel constructor, which is reached through its static CREATOR. The outer object writes its
 * result with writeParcelable, which runs ResultBean's writeToParcel; ResultBean in turn writes
 * TotalBean the same way and writes its DataBean list with writeList. Any change to a field list
 * must update the write side and the read side together.
 */
package com.seltador.bears.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseEntity, but writeToParcel here writes only the three fields declared in this class.
 */
public class UserInfoEntity extends BaseEntity implements Parcelable {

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order code, msg, result must match the reads in the Parcel constructor; swapping two
        // writeString calls would silently swap the two strings on the receiving side.
        dest.writeString(this.code);
        dest.writeString(this.msg);
        // writeParcelable accepts null, and readParcelable then returns null, so an unset result
        // comes back as null after the round trip.
        dest.writeParcelable(this.result, flags);
    }

    public UserInfoEntity() {
    }

    /**
     * Protected, so that CREATOR and subclasses build instances from a parcel; ResultBean's class
     * loader is passed to readParcelable so the nested class can be resolved.
     */
    protected UserInfoEntity(Parcel in) {
        this.code = in.readString();
        this.msg = in.readString();
        this.result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    /**
     * Android rebuilds parcelables through a public static field named CREATOR, so renaming or
     * removing it breaks unparceling.
     */
    public static final Parcelable.Creator<UserInfoEntity> CREATOR = new Parcelable.Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel source) {
            return new UserInfoEntity(source);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            // Creates arrays of this type; for example, newArray(3) gives an array with three null
            // slots.
            return new UserInfoEntity[size];
        }
    };

    public static class ResultBean implements Parcelable {

        private TotalBean total;
        private List<DataBean> data;

        public TotalBean getTotal() {
            return total;
        }

        public void setTotal(TotalBean total) {
            this.total = total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.total, flags);
            // writeList writes the list size followed by each element, so every DataBean in the
            // list is written through its own writeToParcel.
            dest.writeList(this.data);
        }

        public ResultBean() {
        }

        protected ResultBean(Parcel in) {
            // Read before the list because total was written first.
            this.total = in.readParcelable(TotalBean.class.getClassLoader());
            // readList adds into an existing list, so a list must be created first; as a result,
            // data is a non-null list after this constructor returns.
            this.data = new ArrayList<DataBean>();
            in.readList(this.data, DataBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<ResultBean> CREATOR = new Parcelable.Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        /**
         * Writes and reads four strings in the order assets_name, total_assets, open_assets,
         * stop_assets; amounts are kept as text, so no numeric parsing or rounding happens here.
         */
        public static class TotalBean implements Parcelable {

            private String assets_name;
            private String total_assets;
            private String open_assets;
            private String stop_assets;

            public String getAssets_name() {
                return assets_name;
            }

            public void setAssets_name(String assets_name) {
                this.assets_name = assets_name;
            }

            public String getTotal_assets() {
                return total_assets;
            }

            public void setTotal_assets(String total_assets) {
                this.total_assets = total_assets;
            }

            public String getOpen_assets() {
                return open_assets;
            }

            public void setOpen_assets(String open_assets) {
                this.open_assets = open_assets;
            }

            public String getStop_assets() {
                return stop_assets;
            }

            public void setStop_assets(String stop_assets) {
                this.stop_assets = stop_assets;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.assets_name);
                dest.writeString(this.total_assets);
                dest.writeString(this.open_assets);
                dest.writeString(this.stop_assets);
            }

            public TotalBean() {
            }

            protected TotalBean(Parcel in) {
                this.assets_name = in.readString();
                this.total_assets = in.readString();
                this.open_assets = in.readString();
                this.stop_assets = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<TotalBean> CREATOR = new Parcelable.Creator<TotalBean>() {
                @Override
                public TotalBean createFromParcel(Parcel source) {
                    return new TotalBean(source);
                }

                @Override
                public TotalBean[] newArray(int size) {
                    return new TotalBean[size];
                }
            };
        }

        /**
         * Follows the same pattern as TotalBean, with coin_id and coin_name ahead of the three
         * asset strings; the write order and read order must stay identical.
         */
        public static class DataBean implements Parcelable {

            private String coin_id;
            private String coin_name;
            private String total_assets;
            private String open_assets;
            private String stop_assets;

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

            public String getTotal_assets() {
                return total_assets;
            }

            public void setTotal_assets(String total_assets) {
                this.total_assets = total_assets;
            }

            public String getOpen_assets() {
                return open_assets;
            }

            public void setOpen_assets(String open_assets) {
                this.open_assets = open_assets;
            }

            public String getStop_assets() {
                return stop_assets;
            }

            public void setStop_assets(String stop_assets) {
                this.stop_assets = stop_assets;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.coin_id);
                dest.writeString(this.coin_name);
                dest.writeString(this.total_assets);
                dest.writeString(this.open_assets);
                dest.writeString(this.stop_assets);
            }

            public DataBean() {
            }

            /**
             * Reads coin_id first because writeToParcel writes it first; a mismatch would shift
             * every later string into the wrong field.
             */
            protected DataBean(Parcel in) {
                this.coin_id = in.readString();
                this.coin_name = in.readString();
                this.total_assets = in.readString();
                this.open_assets = in.readString();
                this.stop_assets = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }


}

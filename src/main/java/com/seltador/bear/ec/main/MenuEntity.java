/*
 * Carries the menu reply as a status pair (code, msg) and a list of named entries, over two
 * serialization paths. Java serialization writes the whole object graph. The Parcel path is
 * hand-written: writeToParcel and the Parcel constructor must handle the same fields in the same
 * order (code, msg, then the typed list). ResultBean repeats that scheme for its one field.
 */
package com.seltador.bear.ec.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The menu of api/config/menuList (or the app_menu of the user config): one entry a bottom tab
 * or switch, by name ("IM", "ASSETS", "ARTICLE", "ARTICLE2", "ME", "TEMPCHAT", "PWALLET").
 * Kept in SPUtil (Serializable) and passed in fragment arguments (Parcelable).
 */
public class MenuEntity implements Parcelable, Serializable {

    private String code;
    private String msg;
    private List<ResultBean> result;

    public MenuEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so editing one side alone shifts every
     * later read. Each list element is rebuilt through ResultBean.CREATOR.
     */
    protected MenuEntity(Parcel in) {
        code = in.readString();
        msg = in.readString();
        result = in.createTypedArrayList(ResultBean.CREATOR);
    }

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
        dest.writeString(code);
        dest.writeString(msg);
        // A null list goes out as an empty one, so after a Parcel round trip getResult returns a
        // list of size zero, not null.
        dest.writeTypedList(result == null ? new ArrayList<ResultBean>() : result);
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<MenuEntity> CREATOR = new Creator<MenuEntity>() {
        @Override
        public MenuEntity createFromParcel(Parcel in) {
            return new MenuEntity(in);
        }

        @Override
        public MenuEntity[] newArray(int size) {
            return new MenuEntity[size];
        }
    };

    /**
     * Any field added here must go into both writeToParcel and the Parcel constructor at the same
     * position. It must also be serializable, or writing the outer object fails.
     */
    public static class ResultBean implements Parcelable, Serializable {

        private String name;

        public ResultBean() {
        }

        protected ResultBean(Parcel in) {
            name = in.readString();
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
        }

        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };
    }
}

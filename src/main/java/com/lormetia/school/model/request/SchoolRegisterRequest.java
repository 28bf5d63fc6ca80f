/*
 * Bundles a business scope identifier with a nested Campus into one parcelable registration
 * request. Campus holds address and contact fields as text only, including the coordinates. The
 * outer writeToParcel writes the identifier first and then hands the Campus to its own
 * writeToParcel through writeParcelable. The outer Parcel constructor reads the two back in the
 * same order.
 */
package com.lormetia.school.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolRegisterRequest implements Parcelable {
    private String businessScopeId;
    private Campus campusReq;

    public String getBusinessScopeId() {
        return businessScopeId;
    }

    public void setBusinessScopeId(String businessScopeId) {
        this.businessScopeId = businessScopeId;
    }

    public Campus getCampusReq() {
        return campusReq;
    }

    public void setCampusReq(Campus campusReq) {
        this.campusReq = campusReq;
    }

    public SchoolRegisterRequest() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.businessScopeId);
        // writeParcelable records the Campus class name before its fields, and flags are passed on
        // unchanged. A null campusReq is written as null and read back as null.
        dest.writeParcelable(this.campusReq, flags);
    }

    protected SchoolRegisterRequest(Parcel in) {
        this.businessScopeId = in.readString();
        // The Campus class loader lets the recorded class name be resolved to the nested type when
        // reading.
        this.campusReq = in.readParcelable(Campus.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SchoolRegisterRequest> CREATOR = new Parcelable.Creator<SchoolRegisterRequest>() {
        @Override
        public SchoolRegisterRequest createFromParcel(Parcel source) {
            return new SchoolRegisterRequest(source);
        }

        @Override
        public SchoolRegisterRequest[] newArray(int size) {
            return new SchoolRegisterRequest[size];
        }
    };

    /**
     * Nested parcelable for the campus part of the request. Its five strings are written and read
     * in the same fixed order, and any of them may be null. Coordinates are strings here, while
     * CampusRequest keeps them as Double.
     */
    public static class Campus implements Parcelable {
        private String addressLat;
        private String addressLng;
        private String addressName;
        private String name;
        private String phone;

        public String getAddressLat() {
            return addressLat;
        }

        public void setAddressLat(String addressLat) {
            this.addressLat = addressLat;
        }

        public String getAddressLng() {
            return addressLng;
        }

        public void setAddressLng(String addressLng) {
            this.addressLng = addressLng;
        }

        public String getAddressName() {
            return addressName;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public Campus() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.addressLat);
            dest.writeString(this.addressLng);
            dest.writeString(this.addressName);
            dest.writeString(this.name);
            dest.writeString(this.phone);
        }

        protected Campus(Parcel in) {
            this.addressLat = in.readString();
            this.addressLng = in.readString();
            this.addressName = in.readString();
            this.name = in.readString();
            this.phone = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The platform uses this creator to rebuild a Campus, including during the outer
         * readParcelable call.
         */
        public static final Creator<Campus> CREATOR = new Creator<Campus>() {
            @Override
            public Campus createFromParcel(Parcel source) {
                return new Campus(source);
            }

            @Override
            public Campus[] newArray(int size) {
                return new Campus[size];
            }
        };
    }
}

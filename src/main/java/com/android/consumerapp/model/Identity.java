/*
 * Models an identity as an account part and a user part, and the user part also holds an Address.
 * Each part is a Parcelable with public string fields. Identity nests both parts with
 * writeParcelable and reads them back with each class's loader. Each part writes its strings by
 * position, so every writer and its matching Parcel constructor must list the fields in the same
 * order.
 */
package com.android.consumerapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Identity
implements Parcelable {
    /**
     * Android calls this creator to rebuild Identity objects and arrays from a parcel.
     */
    public static final Parcelable.Creator<Identity> CREATOR = new Parcelable.Creator<Identity>() {
        @Override
        public Identity createFromParcel(Parcel in) {
            return new Identity(in);
        }

        @Override
        public Identity[] newArray(int size) {
            return new Identity[size];
        }
    };
    /**
     * Both parts start as fresh objects, so a new Identity has non-null parts. The Parcel
     * constructor replaces them with the values it reads.
     */
    public accountModel account = new accountModel();
    public userModel user = new userModel();

    public Identity() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each part is written as a nested parcelable. A null account or user is written as a null
     * entry and reads back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable((Parcelable)this.account, flags);
        dest.writeParcelable((Parcelable)this.user, flags);
    }

    /**
     * Reads account and then user, mirroring writeToParcel. The class loaders let the nested
     * creators be found.
     */
    protected Identity(Parcel in) {
        this.account = in.readParcelable(accountModel.class.getClassLoader());
        this.user = in.readParcelable(userModel.class.getClassLoader());
    }

    /**
     * Account record of eleven strings. loginEnabled, brandName and updatedBy are explicitly null
     * by default, and the rest are null implicitly.
     */
    public static class accountModel implements Parcelable {
        public static final Parcelable.Creator<accountModel> CREATOR = new Parcelable.Creator<accountModel>() {
            @Override
            public accountModel createFromParcel(Parcel in) {
                return new accountModel(in);
            }

            @Override
            public accountModel[] newArray(int size) {
                return new accountModel[size];
            }
        };
        public String createdBy;
        public String dateCreated;
        public String description;
        public String id;
        public String lastUpdated;
        public String loginEnabled = null;
        public String name;
        public String status;
        public String type;
        public String brandName = null;
        public String updatedBy = null;

        public accountModel() {
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes all eleven strings in declaration order, and the Parcel constructor below reads
         * the same sequence. Adding a field on only one side shifts every later value into the
         * wrong field.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.createdBy);
            dest.writeString(this.dateCreated);
            dest.writeString(this.description);
            dest.writeString(this.id);
            dest.writeString(this.lastUpdated);
            dest.writeString(this.loginEnabled);
            dest.writeString(this.name);
            dest.writeString(this.status);
            dest.writeString(this.type);
            dest.writeString(this.brandName);
            dest.writeString(this.updatedBy);
        }
        protected accountModel(Parcel in) {
            this.createdBy = in.readString();
            this.dateCreated = in.readString();
            this.description = in.readString();
            this.id = in.readString();
            this.lastUpdated = in.readString();
            this.loginEnabled = in.readString();
            this.name = in.readString();
            this.status = in.readString();
            this.type = in.readString();
            this.brandName = in.readString();
            this.updatedBy = in.readString();
        }

    }

    /**
     * User record of eleven strings plus an Address that starts as a new object.
     */
    public static class userModel implements Parcelable {
        public static final Parcelable.Creator<userModel> CREATOR = new Parcelable.Creator<userModel>() {
            @Override
            public userModel createFromParcel(Parcel in) {
                return new userModel(in);
            }

            @Override
            public userModel[] newArray(int size) {
                return new userModel[size];
            }
        };
        public String createdBy = null;
        public String dateCreated = null;
        public String email;
        public String firstName;
        public String id;
        public String globalId = null;
        public String lastName;
        public String lastUpdated = null;
        public String phone;
        public String updatedBy = null;
        public String username = null;
        public Address address = new Address();

        public userModel() {
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes the eleven strings, then the address as a nested parcelable. The cast requires
         * Address to implement Parcelable at run time, and the order must match userModel(Parcel).
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.createdBy);
            dest.writeString(this.dateCreated);
            dest.writeString(this.email);
            dest.writeString(this.firstName);
            dest.writeString(this.id);
            dest.writeString(this.globalId);
            dest.writeString(this.lastName);
            dest.writeString(this.lastUpdated);
            dest.writeString(this.phone);
            dest.writeString(this.updatedBy);
            dest.writeString(this.username);
            dest.writeParcelable((Parcelable)this.address, flags);
        }

        /**
         * Reads the eleven strings and then the address in write order, using Address's class
         * loader to find its creator.
         */
        protected userModel(Parcel in) {
            this.createdBy = in.readString();
            this.dateCreated = in.readString();
            this.email = in.readString();
            this.firstName = in.readString();
            this.id = in.readString();
            this.globalId = in.readString();
            this.lastName = in.readString();
            this.lastUpdated = in.readString();
            this.phone = in.readString();
            this.updatedBy = in.readString();
            this.username = in.readString();
            this.address = in.readParcelable(Address.class.getClassLoader());
        }
    }

}

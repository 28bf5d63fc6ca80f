/*
 * Holds one class's id and name and implements Parcelable so it can travel inside a Bundle. The
 * Parcel constructor, writeToParcel and CREATOR together define how it is written and read back.
 */
package com.lormetia.student.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One class the student is in; passed to the ranking page as a Parcelable argument.
 */
public class ClassListResponse implements Parcelable {
    private String classId;
    private String name;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ClassListResponse() {
    }

    /**
     * Reads classId then name, the same order writeToParcel writes them; changing one order
     * without the other swaps the two values.
     */
    protected ClassListResponse(Parcel in) {
        this.classId = in.readString();
        this.name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classId);
        dest.writeString(this.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds the rebuilding factory through a public static final field with exactly this
     * name, so renaming it breaks unparcelling.
     */
    public static final Creator<ClassListResponse> CREATOR = new Creator<ClassListResponse>() {
        @Override
        public ClassListResponse createFromParcel(Parcel source) {
            return new ClassListResponse(source);
        }

        @Override
        public ClassListResponse[] newArray(int size) {
            return new ClassListResponse[size];
        }
    };
}

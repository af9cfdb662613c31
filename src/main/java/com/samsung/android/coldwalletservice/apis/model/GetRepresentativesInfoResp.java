/*
 * Read-only carrier of a name and an address: the class declares no setter and no constructor that
 * assigns them, and toString prints name before address.
 */
package com.samsung.android.coldwalletservice.apis.model;

public class GetRepresentativesInfoResp {

    private String address;
    private String name;

    public String getAddress() {
        return this.address;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return "GetRepresentativesInfoResp{" +
                "name='" + this.name + '\'' +
                ", address='" + this.address + '\'' +
                '}';
    }
}

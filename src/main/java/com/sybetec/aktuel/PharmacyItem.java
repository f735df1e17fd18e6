package com.sybetec.aktuel;

/**
 * An on-duty pharmacy (Pharmacy screen, InListAdapter mode 10).
 */
public final class PharmacyItem {

    // the day the entry was listed under
    public final String date;
    public final String name;
    // the district
    public final String district;
    public final String phone;
    public final String address;
    public final String locationInfo;
    public final String openingHours;

    /**
     * All seven fields are String, so only the argument order (date, name, district, phone,
     * address, locationInfo, openingHours) keeps them apart.
     */
    public PharmacyItem(String date, String name, String district, String phone, String address,
                        String locationInfo, String openingHours) {
        this.date = date;
        this.name = name;
        this.district = district;
        this.phone = phone;
        this.address = address;
        this.locationInfo = locationInfo;
        this.openingHours = openingHours;
    }
}

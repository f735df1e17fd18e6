package com.sybetec.aktuel;

/**
 * One country row: its code, the name of its flag drawable (the same as the code) and its display
 * name.
 */
public final class StoreItem2 {

    public final String code;
    public final String flag;
    public final String name;

    /**
     * flag is always the code. No separate flag name can be given.
     */
    public StoreItem2(String code, String name) {
        this.code = code;
        this.flag = code;
        this.name = name;
    }
}

package com.ixneren.dxkt.modules.discovery.domain;

public class ClozeOptionsUserBean {
    private int position;
    private int i;
    private int j;
    private int k;

    /**
     * An immutable record of four ints, position, i, j and k, set once here and only read back.
     */
    public ClozeOptionsUserBean(int position, int i, int j, int k) {
        this.position = position;
        this.i = i;
        this.j = j;
        this.k = k;
    }

    public int getPosition() {
        return position;
    }

    public int getI() {
        return i;
    }

    public int getJ() {
        return j;
    }

    public int getK() {
        return k;
    }
}
